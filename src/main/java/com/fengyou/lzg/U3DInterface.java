/*
 * Forwards one message to the Unity object SDKManager, calling the method named after the enum
 * constant with param as its single argument.
 */
package com.fengyou.lzg;

import com.unity3d.player.UnityPlayer;

/**
 * 向Unity发送消息，方法名为消息类型
 */
public class U3DInterface {

	private static final String OBJECT_NAME = "SDKManager";

	public static void SendMessage(MessageType type, String param) {
		UnityPlayer.UnitySendMessage(OBJECT_NAME, type.name(), param);
	}
}
