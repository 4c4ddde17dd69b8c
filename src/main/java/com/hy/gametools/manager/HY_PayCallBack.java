/*
 * Receives the final payment result that HY_GameProxy.startPay forwards.
 */
package com.hy.gametools.manager;

public interface HY_PayCallBack {
	/**
	 * resultCode: 0成功，1失败
	 */
	void onPayCallback(int resultCode, String msg);
}
