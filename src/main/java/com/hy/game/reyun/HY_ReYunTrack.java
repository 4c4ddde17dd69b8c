/*
 * Starts the tracking SDK only when the manifest carries a non-empty REYUN_APPID and records this
 * in isReYun, which later decides whether a device id is looked up.
 */
package com.hy.game.reyun;

import android.app.Activity;
import android.text.TextUtils;

import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;
import com.reyun.tracking.sdk.Tracking;

/**
 * 热云统计，清单中有REYUN_APPID时启用
 */
public class HY_ReYunTrack {

	public static boolean isReYun = false;
	public static String appid = "";

	public static void init(Activity activity) {
		appid = HY_Utils.getManifestMeta(activity, "REYUN_APPID");
		if (!TextUtils.isEmpty(appid)) {
			// The HY_PLAN_ID meta-data value goes in as the channel id and is null when that key
			// is absent.
			Tracking.initWithKeyAndChannelId(activity.getApplication(), appid, HY_Utils.getPlanId(activity));
			isReYun = true;
			HY_Log.d("reyun_appid:" + appid);
		} else {
			HY_Log.d("非热云渠道包");
		}
	}

	public static String getDeviceId() {
		// Returns an empty string without touching the SDK when init did not enable it.
		return isReYun ? Tracking.getDeviceId() : "";
	}
}
