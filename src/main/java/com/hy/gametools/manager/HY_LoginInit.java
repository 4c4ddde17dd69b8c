/*
 * Prepares the SDK at startup. It reads device info and a saved IMEI, starts ReYun tracking,
 * resolves the game id and channel code with fallbacks, and publishes them with the plan id in
 * HY_Constants. It then sends the init request through HY_LoginInit_Http. The pay request reads
 * these HY_Constants values, so Init_Web must run before payment. The init result is only logged.
 */
package com.hy.gametools.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.hy.game.reyun.HY_ReYunTrack;
import com.hy.gametools.utils.Constants;
import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.manager.HYGame_HttpCallback;
import com.mironia.manager.HYGame_User;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

public class HY_LoginInit {

	private Activity mActivity;
	private String channelId;
	private String gameId;
	private String channelCode;
	private String planId;
	private String imeiFile;
	private String imeiStorage;

	public HY_LoginInit(Activity mActivity) {

		this.mActivity = mActivity;
	}

	public void Init_Web() {
		HY_Log.d("------->u9初始化<--------");

		// Runs first so HY_SimResolve holds the chosen IMEI and device data before the init
		// request reads its fields.
		getPhoneInfo();
		HY_ReYunTrack.init(mActivity);		
				
		try {
			String gameid = HY_Utils.getHYGameId(mActivity);
			if (!TextUtils.isEmpty(gameid)) {
				gameId = gameid;
				HY_Log.d("游戏号获取成功---->gameId:" + gameId);
			}else {
				// Both an empty id and a failing lookup fall back to "1000".
				gameId = "1000";
				HY_Log.d("游戏号获取失败---->gameId:" + gameId);
			}
		} catch (Exception e) {
			gameId = "1000";
			HY_Log.e("游戏号获取异常---->gameId:" + gameId);
		}
		
		
		try {
			String channel_code = HY_Utils.getHYChannelCode(mActivity);
			if (!TextUtils.isEmpty(channel_code)) {
				channelCode = channel_code;
				HY_Log.d("渠道Code获取成功---->channelCode:" + channelCode);
			}else {
				// Both an empty code and a failing lookup fall back to "100".
				channelCode = "100";
				HY_Log.d("渠道Code获取失败---->channelCode:" + channelCode);
			}
		} catch (Exception e) {
			channelCode = "100";
			HY_Log.e("渠道Code获取异常---->gameId:" + gameId);
		}
		
		// planId has no fallback and is stored exactly as returned.
		planId = HY_Utils.getPlanId(mActivity);	
		HY_Constants.APPID = gameId;
		HY_Constants.CHANNEL_CODE = channelCode;
		HY_Constants.PLAN_ID = planId;
		
		HY_LoginInit_Http initHttp = new HY_LoginInit_Http();
		initHttp.startWork(mActivity, Constants.U9_INIT, new HYGame_HttpCallback() {
			
			@Override
			public void onSuccess(HYGame_User user, String ext) {
				HY_Log.d("u9初始化成功");
			}
			
			@Override
			public void onFailed(String code, String msg) {
				HY_Log.d("u9初始化失败");
			}
		});
		
	}
	
	
	public void getPhoneInfo() {
		HY_SimResolve.getDeviceInfo(mActivity);
		try {
			imeiFile = HY_Utils.getFile("u9imei.txt");
		} catch (Exception e) {
			e.printStackTrace();
			imeiFile = "";
			HY_Log.e("u9ime文件读取失败:" + e.toString());
		}
		try {
			imeiStorage = HY_Utils.getData(mActivity, "u9imei", "");
		} catch (Exception e) {
			e.printStackTrace();
			imeiStorage = "";
			HY_Log.e("imei存储获取失败:" + e.toString());
		}
		
		// 文件中的imei优先，其次是存储中的imei
		if (!TextUtils.isEmpty(imeiFile)) {
			HY_SimResolve.imei = imeiFile;
			HY_Log.d("imei文件读取不为空:" + imeiFile);
		} else {
			// If both the file and storage are empty, HY_SimResolve.imei keeps its current value.
			if (!TextUtils.isEmpty(imeiStorage)) {
				HY_SimResolve.imei = imeiStorage;
				HY_Log.d("imei存储读取不为空:" + imeiStorage);
			}
		}
		
	}
	
}
