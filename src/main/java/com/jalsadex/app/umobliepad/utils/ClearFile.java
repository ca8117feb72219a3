/*
 * Measures and clears the app's local storage. getDirSize walks a directory tree to total its
 * bytes. getMemery sums the internal files, cache and external cache directories and formats the
 * total with formatFileSize for display. clearAppCache removes WebView cookies and deletes any
 * existing database files at the paths it builds. Unless serviceHall is true, it then passes the
 * same three directories to clearCacheFolder, which deletes their contents recursively.
 */
package com.jalsadex.app.umobliepad.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 清理文件缓存
 */
public class ClearFile {
	
	
	/**
	 * 遍历目录获取文件大小
	 * 
	 * @param dir 目录
	 * @return 目录大小（字节）
	 */
	public static long getDirSize(File dir) {
		// A null directory, such as a missing external cache, counts as 0 bytes, so getMemery can
		// pass getExternalCacheDir() in directly.
		if (dir == null) {
			return 0;
		}
		if (!dir.isDirectory()) {
			return 0;
		}
		long dirSize = 0;
		File[] files = dir.listFiles();
		for (File file : files) {
			if (file.isFile()) {
				dirSize += file.length();
			} else if (file.isDirectory()) {
				// A subdirectory adds its own entry length as well as the total of everything
				// beneath it.
				dirSize += file.length();
				dirSize += getDirSize(file); // 递归调用继续统计
			}
		}
		return dirSize;
	}
	
	/**
	 * 获取缓存大小
	 */
	public static String getMemery(Context context) {
		long cacheSize = 0;
		cacheSize += getDirSize(context.getFilesDir()); // /data/data/<package_name>/files
		/* /data/data/<package_name>/cache */
		cacheSize += getDirSize(context.getCacheDir());
		File externalCacheDir = context.getExternalCacheDir();
		cacheSize += getDirSize(externalCacheDir);
		// An empty total shows as "0KB" rather than the "0.00B" that formatFileSize would return
		// for 0.
		String datecache = "0KB";
		if (cacheSize > 0) {
			// 将得到的长度进行格式化
			datecache = formatFileSize(cacheSize);
		}
		return datecache;
	}

	/**
	 * Picks the largest unit whose bound the size stays under, using strict less-than and steps of
	 * 1024, so 1536 gives "1.50KB" and exactly 1024 gives "1.00KB"; every result carries two
	 * decimals.
	 */
	public static String formatFileSize(long fileS) {
		DecimalFormat df = new DecimalFormat("0.00");

		String fileSizeString = "";

		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";

		} else if (fileS < 1024 * 1024) {

			fileSizeString = df.format((double) fileS / 1024) + "KB";

		}

		else if (fileS < 1024 * 1024 * 1024) {
			fileSizeString = df.format((double) fileS / (1024 * 1024)) + "MB";
		} else {

			fileSizeString = df.format((double) fileS / (1024 * 1024 * 1024))
					+ "GB";

		}

		return fileSizeString;

	}

	public static void clearAppCache(Context context, boolean serviceHall) {
		CookieSyncManager.createInstance(context);
		// Cookies are removed on every call, whatever the value of serviceHall.
		CookieManager.getInstance().removeAllCookie();
		
		File unionPayDbFile = new File("/data/data/" + context.getPackageName() + "");
		File cashierDBFile = new File("/data/data/" + context.getPackageName() + "");
		File wsinfo = new File("/data/data/" + context.getPackageName() + "");
		File servicehall_db = new File("/data/data/" + context.getPackageName() + "");
		File db2 = new File("/data/data/" + context.getPackageName() + "");
		File db1 = new File("/data/data/" + context.getPackageName() + "");
		if (unionPayDbFile.exists()) {
			SQLiteDatabase.deleteDatabase(unionPayDbFile);
		}
		if (cashierDBFile.exists()) {
			SQLiteDatabase.deleteDatabase(cashierDBFile);
		}
		if (wsinfo.exists()) {
			SQLiteDatabase.deleteDatabase(wsinfo);
		}
		if (servicehall_db.exists()) {
			SQLiteDatabase.deleteDatabase(servicehall_db);
		}
		if (db2.exists()) {
			SQLiteDatabase.deleteDatabase(db2);
		}
		if (db1.exists()) {
			SQLiteDatabase.deleteDatabase(db1);
		}
		if (!serviceHall) {
			// Each directory gets the current time as its cutoff, so anything last modified before
			// this call is deleted.
			clearCacheFolder(context.getFilesDir(), System.currentTimeMillis());
			clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
			clearCacheFolder(context.getExternalCacheDir(), System.currentTimeMillis());
		}
	}
	
	/**
	 * 清除缓存目录
	 *
	 * @param dir     目录
	 * @param curTime 删除在此时间之前修改的文件
	 * @return 删除的文件数
	 */
	private static int clearCacheFolder(File dir, long curTime) {
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					// A directory's children are removed first because File.delete only succeeds
					// on an empty directory; the returned count also includes deleted
					// subdirectories.
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, curTime);
					}
					if (child.lastModified() < curTime) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				// An exception ends the walk at this level and keeps the count gathered so far;
				// clearAppCache does not use the count.
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}
	
}
