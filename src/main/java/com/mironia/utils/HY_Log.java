/*
 * Thin wrapper over android.util.Log: the one-argument forms use the fixed tag and the
 * two-argument forms the caller's tag, with debug, info and error levels only.
 */
package com.mironia.utils;

import android.util.Log;

/**
 * SDK日志，统一使用"HY"标签
 */
public class HY_Log {

	private static final String TAG = "HY";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
