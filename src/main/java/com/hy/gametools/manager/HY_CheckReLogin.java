/*
 * Verifies a channel login with the HY server: checkLogin posts the user id and token, and the
 * reply arrives through the UrlRequestCallBack methods. On responseCode "0" it stores the server's
 * user id and the channel user id in HY_UserInfoVo's static fields, reports the login to
 * HY_TouTiaoTrack and calls afterSuccess; any other code, an exception or a request error goes to
 * afterFailed. The user and callback live in fields, so a second checkLogin before the reply
 * replaces them.
 */
package com.hy.gametools.manager;

import android.app.Activity;

import com.hy.game.toutiao.HY_TouTiaoTrack;
import com.hy.gametools.start.CheckAfter;
import com.hy.gametools.utils.Constants;
import com.hy.gametools.utils.HY_UserInfoVo;
import com.mironia.net.CallBackResult;
import com.mironia.net.HYGame_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Log;

import java.util.Map;

/**
 * 登录后向HY服务端验证UserId和Token
 */
public class HY_CheckReLogin implements UrlRequestCallBack {
	private Activity mActivity;
	private HY_User mUser;
	private CheckAfter<String> mAfter;

	public HY_CheckReLogin(Activity activity) {
		this.mActivity = activity;
	}

	public void checkLogin(HY_User user, CheckAfter<String> after) {
		this.mUser = user;
		this.mAfter = after;
		Map<String, String> map = HYGame_HttpUtils.getHYHttpRequest(mActivity);
		map.put("UserId", user.getUserId());
		map.put("Token", user.getToken());
		new HYGame_HttpUtils().doPost(mActivity, Constants.URL_CHECK_LOGIN, map, this, new HY_UserInfoParser());
	}

	@Override
	public void urlRequestStart(CallBackResult result) {
	}

	@Override
	public void urlRequestEnd(CallBackResult result) {
		try {
			// A null obj is dereferenced just below, inside the try, so it ends in afterFailed
			// with the exception.
			ResponseResultVO resultVO = (ResponseResultVO) result.obj;
			if ("0".equals(resultVO.responseCode)) {
				// data holds the server-side user id, kept apart from the channel's own id.
				HY_UserInfoVo.userId = resultVO.data;
				HY_UserInfoVo.channelUserId = mUser.getUserId();
				HY_Log.d("验证登录成功:" + HY_UserInfoVo.userId);
				HY_TouTiaoTrack.setTouTiaoLogin(HY_UserInfoVo.userId);
				mAfter.afterSuccess(resultVO.message);
			} else {
				mAfter.afterFailed(resultVO.message, null);
			}
		} catch (Exception e) {
			HY_Log.e("验证登录异常:" + e.toString());
			mAfter.afterFailed("验证登录异常", e);
		}
	}

	@Override
	public void urlRequestException(CallBackResult result) {
		HY_Log.e("urlRequestException:" + result.url + "," + result.backString);
		mAfter.afterFailed(result.backString, null);
	}
}
