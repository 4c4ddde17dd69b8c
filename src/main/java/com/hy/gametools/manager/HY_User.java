/*
 * Game-facing user type that adds nothing to HYGame_User beyond its id-and-token constructor.
 */
package com.hy.gametools.manager;

import com.mironia.manager.HYGame_User;

/**
 * 游戏看到的用户，与网页SDK的用户相同
 */
public class HY_User extends HYGame_User {

	public HY_User(String userId, String token) {
		super(userId, token);
	}
}
