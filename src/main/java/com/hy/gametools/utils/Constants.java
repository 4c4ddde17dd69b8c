/*
 * Fixed HY server endpoints for init, order creation, login checks, role reports and web payment.
 */
package com.hy.gametools.utils;

/**
 * HY服务端地址
 */
public class Constants {
	public static final String U9_INIT = "http://u9.example/sdk/init";
	// 创建订单
	public static final String URL_PAY = "http://u9.example/sdk/order";
	/**
	 * HY_CheckReLogin posts the channel user id and token here.
	 */
	public static final String URL_CHECK_LOGIN = "http://u9.example/sdk/check_login";
	public static final String URL_ROLE = "http://u9.example/sdk/role";
	// 网页支付下单
	public static final String URL_PAY_WEB = "http://u9.example/sdk/pay";
}
