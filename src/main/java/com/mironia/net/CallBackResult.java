/*
 * Mutable record handed to request callbacks; the callbacks here cast obj to ResponseResultVO.
 */
package com.mironia.net;

/**
 * 一次网络请求的结果
 */
public class CallBackResult {
	public int tag;
	public String url;
	public String param;
	public String backString;
	public Object obj;
}
