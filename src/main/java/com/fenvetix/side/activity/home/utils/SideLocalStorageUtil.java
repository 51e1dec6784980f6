/*
 * Chooses a base directory named Side for local files and creates it along with its caches
 * subfolder. initDirs prefers external storage and falls back to the app's internal files
 * directory. When both space checks report -1, it returns without setting any path, so the getters
 * keep earlier values, or null on a fresh instance.
 */
package com.fenvetix.side.activity.home.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SideLocalStorageUtil {
	
	public String getBaseDir() {
		return baseDir;
	}

	public void setBaseDir(String baseDir) {
		this.baseDir = baseDir;
	}

	public  String getTempDir() {
		return tempDir;
	}

	public void setTempDir(String tempDir) {
		this.tempDir = tempDir;
	}

	public void setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
	}

	private static String appDirName = "Side";
	private String baseDir;
	private String tempDir;
	private String cacheDir;

	public void initDirs(Context context) {
		String baseLocalPath;
		long avalibleSDSpace = DeviceInfoUtil.getAvailableSdSpace();
		if (avalibleSDSpace != -1) {
			baseLocalPath = Environment.getExternalStorageDirectory() + File.separator + appDirName;
		} else {
			long avalibleRomSpace = DeviceInfoUtil.getAvailableRomSpace();
			if (avalibleRomSpace != -1) {
				baseLocalPath = context.getFilesDir().getPath() + File.separator + appDirName;
			} else {
				return;
			}
		}
		setBaseDir(baseLocalPath);
		setTempDir(getBaseDir() + File.separator + "temp");
		String cachePath = getBaseDir() + File.separator + "caches";
		setCacheDir(cachePath);

		File baseDir = new File(getBaseDir());
		// mkdir creates one level only, so the parent must already exist; its result is ignored.
		if (!baseDir.exists()) {
			baseDir.mkdir();
		}
		File cacheDir = new File(cachePath);
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}
	}
}
