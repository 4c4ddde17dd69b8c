/*
 * Immutable pair of a user id and its login token.
 */
package com.mironia.manager;

public class HYGame_User {
	private String userId;
	private String token;

	public HYGame_User(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}
}
