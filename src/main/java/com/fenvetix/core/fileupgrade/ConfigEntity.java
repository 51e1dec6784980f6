package com.fenvetix.core.fileupgrade;

import java.io.File;

/**
 * 文件升级配置：清单地址与存放目录，为空时用默认值
 */
public class ConfigEntity {

    /**
     * 文件清单地址
     */
    public String listUrl;
    /**
     * 文件存放目录
     */
    public File targetDir;
}
