/*
 * Static store of the verified HY user id and the channel user id.
 */
package com.hy.gametools.utils;

/**
 * 验证登录后的用户信息，注销时清空
 */
public class HY_UserInfoVo {
	public static String userId = "";
	public static String channelUserId = "";
}
