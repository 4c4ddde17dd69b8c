// Stand-in for the TouTiao analytics SDK (not rebuilt): the settings that TeaAgent.init takes.
package com.ss.android.common.applog;

public class TeaConfig {
	String appName;
	String channel;
	int aid;
}
