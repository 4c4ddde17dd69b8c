/*
 * Result callback for u9 login and pay checks; failure codes are numeric text.
 */
package com.mironia.manager;

public interface HYGame_HttpCallback {
	void onSuccess(HYGame_User user, String ext);

	void onFailed(String code, String msg);
}
