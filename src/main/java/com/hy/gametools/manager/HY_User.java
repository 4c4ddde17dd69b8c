package com.hy.gametools.manager;

public class HY_User {
	private String userId;
	private String token;

	public HY_User(String userId, String token) {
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
