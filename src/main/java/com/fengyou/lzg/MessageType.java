/*
 * Message kinds sent to Unity; U3DInterface uses each constant's name as the Unity method name.
 */
package com.fengyou.lzg;

public enum MessageType {
	ON_LOGIN, ON_LOGOUT
}
