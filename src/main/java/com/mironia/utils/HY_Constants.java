/*
 * Shared SDK settings: mutable strings filled at start-up, and fixed u9 endpoints for login,
 * registration, pay checks and the pay return link.
 */
package com.mironia.utils;

/**
 * SDK常量。APPID、CHANNEL_CODE、CHANNEL_ID、PLAN_ID在启动时由清单赋值。
 */
public class HY_Constants {

	public static String APPID = "";
	public static String CHANNEL_CODE = "";
	/**
	 * HY_GameProxy.applicationInit sets this from HY_CHANNEL_ID meta-data, so it becomes null when
	 * that key is absent.
	 */
	public static String CHANNEL_ID = "";
	public static String PLAN_ID = "";

	public static final String HY_SDK_VERSION_CODE = "1";

	public static final String URL_LOGIN = "http://u9.example/sdk/login";
	public static final String URL_REGISTER = "http://u9.example/sdk/register";
	public static final String URL_CHECKPAY = "http://u9.example/sdk/check_pay";
	// 支付页面完成后跳转的地址，以它开头的链接由SDK接管
	public static final String URL_PAY_RETURN = "http://u9.example/sdk/pay/return";
}
