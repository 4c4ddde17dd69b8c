// Stand-in for the TouTiao analytics SDK (not rebuilt): each event is logged under the tag "TeaAgent".
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {

	public static void setLogin(String method, boolean success) {
		Log.i("TeaAgent", "event login " + method + " " + success);
	}

	public static void setRegister(String method, boolean success) {
		Log.i("TeaAgent", "event register " + method + " " + success);
	}

	public static void setPurchase(String type, String name, String id, int num, String channel,
			String currency, boolean success, int amount) {
		Log.i("TeaAgent", "event purchase " + type + " " + name + " " + id + " " + num + " " + channel + " "
				+ currency + " " + success + " " + amount);
	}
}
