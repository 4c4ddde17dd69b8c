/*
 * Static helpers for manifest meta-data, app name and version, a private preferences file named
 * hy_sdk, and text files in the external storage root. The game, channel-code, plan and channel
 * helpers each look up one fixed meta-data key through getManifestMeta, so each returns null when
 * its key is missing.
 */
package com.mironia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class HY_Utils {

	private static final String SP_NAME = "hy_sdk";

	/**
	 * 读取清单application下的meta-data，数字也按文本返回，没有时返回null
	 */
	public static String getManifestMeta(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(key);
			// String.valueOf turns numeric meta-data into text: an integer 1000 stored under
			// HY_CHANNEL_ID comes back as "1000".
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			HY_Log.e("meta-data读取失败:" + key);
			return null;
		}
	}

	public static String getHYGameId(Context context) {
		return getManifestMeta(context, "HY_GAME_ID");
	}

	public static String getHYChannelCode(Context context) {
		return getManifestMeta(context, "HY_CHANNEL_CODE");
	}

	public static String getPlanId(Context context) {
		return getManifestMeta(context, "HY_PLAN_ID");
	}

	public static String getChannelId(Context context) {
		return getManifestMeta(context, "HY_CHANNEL_ID");
	}

	public static String getAppName(Context context) {
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
	}

	public static String getVersionName(Context context) {
		try {
			// Returns an empty string when the package lookup fails.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getData(Context context, String key, String defValue) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void storageData(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
		// commit writes synchronously, so the value is stored before the method returns.
		editor.putString(key, value).commit();
	}

	/**
	 * 读取外部存储中的文件，文件不存在时返回""
	 */
	public static String getFile(String name) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		if (!file.exists()) {
			return "";
		}
		// The length is cast to int and the whole file is read into one array of that size.
		byte[] data = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			// readFully throws EOFException if the file turns out shorter than its reported
			// length.
			in.readFully(data);
		} finally {
			in.close();
		}
		return new String(data, "UTF-8");
	}

	public static void saveFile(String name, String text) {
		try {
			File dir = Environment.getExternalStorageDirectory();
			// Makes sure the storage root exists before writing, and an existing file of that name
			// is overwritten.
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			// Errors are only logged, so callers get no sign that the save failed.
			HY_Log.e("文件保存失败:" + name + "," + e.toString());
		}
	}

	public static int getId(Context context, String name) {
		// Looks up a drawable resource id by name, and the result is 0 when no such drawable
		// exists.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
