// Stand-in for the Unity engine's player (not rebuilt): it keeps the current activity and logs
// each message the Android side sends to a Unity object.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static Activity currentActivity;

	public static void UnitySendMessage(String object, String method, String message) {
		Log.i("Unity", "Unity <- " + object + "." + method + "(" + message + ")");
	}
}
