/*
 * Helpers for storage paths, creating directory trees and deleting a file or directory
 * recursively.
 */
package com.fenvetix.library.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 外部存储是否可写
     */
    public static boolean isExternalStorageAvailable() {
        // Only the fully mounted state counts; a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static String getInternalStoragePath(Context context) {
        return context.getFilesDir().getPath();
    }

    /**
     * 创建目录（含上级目录），目录已存在或创建成功时返回true
     */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        // isDirectory is checked first because mkdirs returns false for an existing directory; if
        // a plain file holds the path, mkdirs fails and false is returned.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 删除文件，目录则连同其中的文件一并删除
     */
    public static void deleteFile(File file) {
        // listFiles is null for a plain file, so the loop is skipped and only the file itself is
        // deleted.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteFile(children[i]);
        }
        // Children are removed first so the directory is empty when it is deleted; the result of
        // delete is not checked.
        file.delete();
    }
}
