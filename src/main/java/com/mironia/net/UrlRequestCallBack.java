/*
 * Start, end and exception hooks; the implementations here act in the end and exception hooks
 * only.
 */
package com.mironia.net;

/**
 * 网络请求回调
 */
public interface UrlRequestCallBack {
	void urlRequestStart(CallBackResult result);

	void urlRequestEnd(CallBackResult result);

	void urlRequestException(CallBackResult result);
}
