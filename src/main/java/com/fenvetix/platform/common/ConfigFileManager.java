/*
 * Lazy singleton that reads files/upgrade/config.json from the app's internal storage and parses
 * it into a JSON object.
 */
package com.fenvetix.platform.common;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 配置文件：首次启动时文件升级从服务器取得的 config.json（存放于 files/upgrade）
 */
public class ConfigFileManager {

    private static ConfigFileManager instance;

    public static synchronized ConfigFileManager getInstance() {
        if (instance == null) {
            instance = new ConfigFileManager();
        }
        return instance;
    }

    /**
     * 读取配置文件，文件不存在或不是合法JSON时抛出异常
     */
    public JSONObject getConfigJson() throws IOException, JSONException {
        // Needs ApplicationEx to be created already, since getFilesDir is called on its instance.
        File file = new File(ApplicationEx.getInstance().getFilesDir(), "upgrade/config.json");
        InputStream in = new FileInputStream(file);
        try {
            // Reads the whole file into memory as UTF-8 before parsing.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            // The finally block closes the stream even when reading or parsing throws.
            in.close();
        }
    }
}
