// Stand-in for the TouTiao analytics SDK (not rebuilt): each call is logged under the tag "TeaAgent".
package com.ss.android.common.applog;

import android.util.Log;

public class TeaAgent {

	public static void init(TeaConfig config) {
		Log.i("TeaAgent", "init aid=" + config.aid + " channel=" + config.channel + " app=" + config.appName);
	}

	public static void setDebug(boolean debug) {
		Log.i("TeaAgent", "setDebug " + debug);
	}

	public static void setUserUniqueID(String id) {
		Log.i("TeaAgent", "setUserUniqueID " + id);
	}
}
