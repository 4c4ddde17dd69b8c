/*
 * Callback contract for a recharge's success, coded failure, or cancellation.
 */
package com.mironia.manager;

/**
 * 充值模块回调函数
 *
 */
public interface HYGame_PayCallBack {
	void onPaySuccess();

	void onPayFaile(int resultCode, String msg);

	void onPayCancel();
}
