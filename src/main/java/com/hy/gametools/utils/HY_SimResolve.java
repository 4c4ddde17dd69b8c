/*
 * Collects device details into public static fields that other code reads once getDeviceInfo has
 * run. Telephony, Wi-Fi and last-known network location are each read in their own try block, so a
 * missing permission or service leaves only that group at its defaults and logs the error.
 */
package com.hy.gametools.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.mironia.utils.HY_Log;

/**
 * 设备信息。deviceId由服务端下发。
 */
public class HY_SimResolve {
	public static String imei = "";
	/**
	 * getDeviceInfo never sets this field, so it stays empty until assigned elsewhere.
	 */
	public static String deviceId = "";
	public static String macAddress = "";
	public static String phoneNum = "";
	public static String spType = "";
	public static String model = "";
	/**
	 * Both coordinates stay 0.0 until a network location has been seen.
	 */
	public static double latitude;
	public static double longitude;

	public static void getDeviceInfo(Activity activity) {
		model = text(Build.MODEL);
		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			imei = text(tm.getDeviceId());
			phoneNum = text(tm.getLine1Number());
			spType = text(tm.getSimOperatorName());
		} catch (Exception e) {
			HY_Log.e("手机信息获取失败:" + e.toString());
		}
		try {
			WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			macAddress = text(wifi.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			HY_Log.e("mac获取失败:" + e.toString());
		}
		try {
			LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			// getLastKnownLocation may return null, and the previous coordinates are then kept.
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		} catch (Exception e) {
			HY_Log.e("位置获取失败:" + e.toString());
		}
	}

	private static String text(String value) {
		// Maps null to an empty string so none of the text fields ever holds null.
		return value == null ? "" : value;
	}
}
