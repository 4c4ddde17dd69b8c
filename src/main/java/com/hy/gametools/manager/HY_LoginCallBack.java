/*
 * Login result callback the game passes to HY_GameProxy.logon.
 */
package com.hy.gametools.manager;

public interface HY_LoginCallBack {
	void onLoginSuccess(HY_User user);

	/**
	 * resultCode为2表示取消登录
	 */
	void onLoginFailed(int resultCode, String error);
}
