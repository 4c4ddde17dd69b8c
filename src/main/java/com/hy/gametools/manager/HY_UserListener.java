/*
 * Receives account-switch and logout events from HY_GameProxy.
 */
package com.hy.gametools.manager;

/**
 * 切换账号、注销回调，code为0表示成功
 */
public interface HY_UserListener {
	void onSwitchUser(HY_User user, int code);

	void onLogout(int code, Object obj);
}
