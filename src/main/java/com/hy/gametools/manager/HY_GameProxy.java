/*
 * Single entry point the game calls for the SDK, a lazily created singleton that holds the current
 * user and one user listener. logon opens the u9 login dialog and wraps the result in an HY_User,
 * while logout clears the static user state in HYGame_SDK and HY_UserInfoVo before notifying the
 * listener. setRoleData and startPay post to the HY server and also report role creation and
 * successful payments to HY_TouTiaoTrack. Exit is handed straight to the game, and the lifecycle
 * hooks do nothing.
 */
package com.hy.gametools.manager;

import android.app.Activity;
import android.content.Intent;

import com.hy.game.toutiao.HY_TouTiaoTrack;
import com.hy.gametools.utils.Constants;
import com.hy.gametools.utils.HY_UserInfoVo;
import com.mironia.manager.HYGame_HttpCallback;
import com.mironia.manager.HYGame_SDK;
import com.mironia.manager.HYGame_User;
import com.mironia.net.CallBackResult;
import com.mironia.net.HYGame_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import java.util.Map;

/**
 * 游戏调用SDK的统一入口
 */
public class HY_GameProxy {

	private static HY_GameProxy instance;
	private HY_UserListener mUserListener;
	private HY_User mUser;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static HY_GameProxy getInstance() {
		if (instance == null) {
			instance = new HY_GameProxy();
		}
		return instance;
	}

	public void applicationInit(Activity activity, boolean isLandscape) {
		HY_Constants.CHANNEL_ID = HY_Utils.getChannelId(activity);
		new HY_LoginInit(activity).Init_Web();
		HY_TouTiaoTrack.init(activity.getApplication());
	}

	public void setUserListener(Activity activity, HY_UserListener listener) {
		// Only one listener is kept; a later call replaces the earlier one.
		this.mUserListener = listener;
	}

	/**
	 * 已登录时再次登录成功即为切换账号，先通知onSwitchUser
	 */
	public void logon(Activity activity, final HY_LoginCallBack callBack) {
		new HYGame_SDK().login(activity, new HYGame_HttpCallback() {
			@Override
			public void onSuccess(HYGame_User user, String ext) {
				// The previous user tells a first login from a repeat: when last is non-null, the
				// listener gets onSwitchUser before the login callback fires.
				HY_User last = mUser;
				mUser = new HY_User(user.getUserId(), user.getToken());
				if (last != null && mUserListener != null) {
					mUserListener.onSwitchUser(mUser, 0);
				}
				callBack.onLoginSuccess(mUser);
			}

			@Override
			public void onFailed(String code, String msg) {
				// The code must be numeric text: HYGame_SDK sends "2" for cancel and "9999" or the
				// server status otherwise, and non-numeric text would throw NumberFormatException.
				callBack.onLoginFailed(Integer.parseInt(code), msg);
			}
		});
	}

	public void logout(Activity activity) {
		// Clearing all three copies of the login means the next successful logon sees no previous
		// user and is not reported as a switch.
		HYGame_SDK.mUser = null;
		HY_UserInfoVo.userId = "";
		mUser = null;
		if (mUserListener != null) {
			mUserListener.onLogout(0, null);
		}
	}

	/**
	 * 上传角色信息，TypeId 0进入游戏 1创建角色 2升级角色
	 */
	public void setRoleData(Activity activity, Map<String, String> roleMap) {
		// Base request fields go in first, so the game's role map may override them, but UserId is
		// then forced to the verified HY user id.
		Map<String, String> map = HYGame_HttpUtils.getHYHttpRequest(activity);
		map.putAll(roleMap);
		map.put("UserId", HY_UserInfoVo.userId);
		new HYGame_HttpUtils().doPost(activity, Constants.URL_ROLE, map, new UrlRequestCallBack() {
			@Override
			public void urlRequestStart(CallBackResult result) {
			}

			@Override
			public void urlRequestEnd(CallBackResult result) {
				HY_Log.d("角色信息上传返回:" + result.backString);
			}

			@Override
			public void urlRequestException(CallBackResult result) {
				HY_Log.e("角色信息上传失败:" + result.backString);
			}
		}, new HY_UserInfoParser());
		// Only TypeId "1", role creation, is reported for tracking, and this happens whatever the
		// upload result turns out to be.
		if ("1".equals(roleMap.get("TypeId"))) {
			HY_TouTiaoTrack.setTouTiaoCreate(HY_UserInfoVo.userId);
		}
	}

	public void startPay(Activity activity, HY_PayParams params, final HY_PayCallBack callBack) {
		// Wraps the game's callback so that resultCode 0 is recorded as a purchase before the game
		// hears of it.
		new HY_GamePayManager(activity, params, Constants.URL_PAY_WEB, new HY_PayCallBack() {
			@Override
			public void onPayCallback(int resultCode, String msg) {
				if (resultCode == 0) {
					HY_TouTiaoTrack.setPurchase();
				}
				callBack.onPayCallback(resultCode, msg);
			}
		}).doStartPay();
	}

	/**
	 * 本渠道没有退出界面，由游戏显示
	 */
	public void exit(Activity activity, HY_ExitCallback callback) {
		callback.onGameExit();
	}

	// 以下生命周期回调本渠道无需处理
	public void applicationDestroy(Activity activity) {
	}

	public void onCreate(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}
