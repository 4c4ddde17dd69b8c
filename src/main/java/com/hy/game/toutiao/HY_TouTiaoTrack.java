/*
 * Enables TeaAgent tracking only for two fixed channel ids, and only when an app id is found in
 * stored data or the manifest. init must run first, because the login, register and purchase
 * methods act only after init has set the static isTouTiao flag to true, and do nothing before
 * that.
 */
package com.hy.game.toutiao;

import android.app.Application;
import android.text.TextUtils;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

public class HY_TouTiaoTrack {

	public static boolean isTouTiao = false;
	public static String appid = "";
	public static String sub_channel_id = "";
	public static String channelCode;

	public static void init(Application context) {
		HY_Log.d("-------->toutiao init<---------");
		
		// An empty channel id becomes "0". getChannelId is called twice, once for the test and
		// once for the value.
		sub_channel_id = "".equals(HY_Utils.getChannelId(context)) ? "0" : HY_Utils.getChannelId(context);
		
		if ("2133".equals(sub_channel_id) || "2156".equals(sub_channel_id)) {

			appid = HY_Utils.getManifestMeta(context, "TOUTIAO_APPID");
			
			// 优先使用已存储的appid，否则将清单中的appid存储起来
			if (!TextUtils.isEmpty(HY_Utils.getData(context, "TOUTIAO_APPID", ""))) {
				appid = HY_Utils.getData(context, "TOUTIAO_APPID", "");
			} else {
				if (!TextUtils.isEmpty(appid)) {
					HY_Utils.storageData(context, "TOUTIAO_APPID", appid);
				}
			}
			
			try {
				// If this throws, channelCode keeps its earlier value (null on a first call) and
				// setup still goes on.
				channelCode = "".equals(HY_Utils.getPlanId(context)) ? "0" : HY_Utils.getPlanId(context);
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			if (!TextUtils.isEmpty(appid)) {
				isTouTiao = true;
			}
			
			if (isTouTiao) {
				HY_Log.d("toutiao_appid:" + appid);
				HY_Log.d("toutiao_channelCode:" + channelCode);
				HY_Log.d("TOUTIAO_APPID:" + HY_Utils.getData(context, "TOUTIAO_APPID", ""));
				// setAid parses appid as a decimal int, so a non-numeric app id throws out of init
				// before setDebug runs.
				TeaAgent.init(TeaConfigBuilder.create(context)
						.setAppName(HY_Utils.getAppName(context))
						.setChannel(channelCode)
						.setAid(Integer.parseInt(appid))
						.createTeaConfig());
			}
			// Runs for either of the two channels, even when no app id was found and TeaAgent.init
			// was skipped.
			TeaAgent.setDebug(false);
		} else {
			HY_Log.d("非头条渠道包:"+sub_channel_id);
		}
	}

	/**
	 * 设置账号登录状态
	 * 
	 * @param userID
	 */
	public static void setTouTiaoLogin(String userID) {
		if (isTouTiao) {
			TeaAgent.setUserUniqueID(userID);
			EventUtils.setLogin("shoujihao", true);
		}
	}

	/**
	 * @param userID
	 */
	public static void setTouTiaoCreate(String userID) {
		if (isTouTiao) {
			TeaAgent.setUserUniqueID(userID);
			EventUtils.setRegister("shoujihao", true);
		}
	}

	/**
	 * Reports one purchase event with fixed arguments, because the actual order is not passed in.
	 */
	public static void setPurchase() {
		if (isTouTiao) {
			EventUtils.setPurchase("unknown", "unknown", "unknown", 1, "unknown", "unknown", true, 1);
		}

	}

}
