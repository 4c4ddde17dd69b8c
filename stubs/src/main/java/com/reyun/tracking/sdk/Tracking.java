// Stand-in for the ReYun tracking SDK (not rebuilt): init makes a device id and logs the call.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class Tracking {
	private static String deviceId = "";

	public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
		deviceId = UUID.randomUUID().toString();
		Log.i("Tracking", "init appKey=" + appKey + " channel=" + channelId + " deviceId=" + deviceId);
	}

	public static String getDeviceId() {
		return deviceId;
	}
}
