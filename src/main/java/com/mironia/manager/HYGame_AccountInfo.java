/*
 * Immutable account and password pair that the login dialog builds for both login and register
 * requests.
 */
package com.mironia.manager;

public class HYGame_AccountInfo {
	private String account;
	private String password;

	public HYGame_AccountInfo(String account, String password) {
		this.account = account;
		this.password = password;
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}
}
