/*
 * Unity-facing activity base whose Login, Pay and Exit hooks do nothing at this level, while Print
 * writes the given text to the debug log.
 */
package com.fengyou.lzg;

import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Unity调用的游戏接口，由渠道的MainActivity实现
 */
public class CommonActivityWithJPush extends UnityPlayerActivity {

	public void Login() {
	}

	public void Pay(String s) {
	}

	public void Exit() {
	}

	public void Print(String s) {
		Log.d("lylx", s);
	}
}
