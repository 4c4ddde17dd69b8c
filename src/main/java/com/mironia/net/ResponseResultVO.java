/*
 * Public reply fields, left at 0 or empty strings by HY_UserInfoParser when keys are absent.
 */
package com.mironia.net;

/**
 * 服务端返回：u9接口用status/message/data，HY接口用transType/responseCode/message/data或orderId
 */
public class ResponseResultVO {
	public int status;
	public String message;
	public String data;
	public String transType;
	public String responseCode;
	public String orderId;
}
