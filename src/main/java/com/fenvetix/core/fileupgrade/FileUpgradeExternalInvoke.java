/*
 * Downloads the files named in a server list when a listed version is newer than the one recorded
 * in LklPreferences. getInstance fills in a default list URL and target directory, writing them
 * into the config object it is given, and startUpgrade then runs the whole pass on the calling
 * thread. Each entry is checked against the preference key file_version_ plus its name. A newer
 * entry is fetched from the base URL plus its path, written under its name in the target
 * directory, and only then recorded.
 */
package com.fenvetix.core.fileupgrade;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BaseRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 文件升级：从服务器读取文件清单（名称、版本、下载路径），下载比本地新的文件。须在后台线程调用。
 */
public class FileUpgradeExternalInvoke {

    private final ConfigEntity config;

    private FileUpgradeExternalInvoke(ConfigEntity config) {
        this.config = config;
    }

    public static FileUpgradeExternalInvoke getInstance(ConfigEntity config) {
        if (config == null) {
            config = new ConfigEntity();
        }
        if (config.listUrl == null) {
            config.listUrl = Config.getBaseUrl() + "fileupgrade/list";
        }
        if (config.targetDir == null) {
            config.targetDir = new File(ApplicationEx.getInstance().getFilesDir(), "upgrade");
        }
        return new FileUpgradeExternalInvoke(config);
    }

    /**
     * 升级全部文件，返回下载的文件数；读不到清单时为0
     */
    public int startUpgrade() {
        // This count is returned even after a failure, so it holds the files finished before the
        // exception stopped the loop.
        int count = 0;
        try {
            BaseRes res = BaseRes.parse(new String(fetch(config.listUrl), StandardCharsets.UTF_8));
            JSONArray files = (JSONArray) res.getRetData();
            config.targetDir.mkdirs();
            LklPreferences preferences = LklPreferences.getInstance();
            for (int i = 0; files != null && i < files.size(); i++) {
                JSONObject file = files.getJSONObject(i);
                String name = file.getString("name");
                long version = file.getLongValue("version");
                // A missing stored version reads as 0. Listed 4 against stored 3 downloads, 3
                // against 3 is skipped, and a listed 0 is never downloaded.
                if (version <= preferences.getLong("file_version_" + name, 0L)) {
                    continue;
                }
                byte[] data = fetch(Config.getBaseUrl() + file.getString("path"));
                OutputStream out = new FileOutputStream(new File(config.targetDir, name));
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
                // The version is saved only after the write completes, so a file whose download
                // failed is tried again on the next run.
                preferences.putLong("file_version_" + name, version);
                count++;
            }
        } catch (Exception e) {
            // Any error ends the whole pass. Files finished earlier stay written and recorded.
            Log.e("FileUpgrade", "upgrade failed", e);
        }
        return count;
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            try {
                return in.readAllBytes();
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
