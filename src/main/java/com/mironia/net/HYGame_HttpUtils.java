/*
 * Builds form parameters for account and pay calls and sends them as url-encoded POST bodies
 * through one Volley queue shared by all instances. doPost stores the callback, parser and a fresh
 * CallBackResult in instance fields, and the two listener fields read those fields when the answer
 * arrives, then call urlRequestEnd or urlRequestException. A second doPost on the same instance
 * before the first answer replaces the state that answer will use. The static builders start from
 * getHYHttpRequest's common device, app and channel fields and add call-specific ones.
 */
package com.mironia.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.hy.game.reyun.HY_ReYunTrack;
import com.hy.gametools.utils.HY_SimResolve;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.mironia.manager.HYGame_AccountInfo;
import com.mironia.manager.HYGame_PayParams;
import com.mironia.manager.HYGame_User;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class HYGame_HttpUtils {

	private static final String TAG = "HY";
	private Context mContext;
	private static RequestQueue mQueue;
	private UrlRequestCallBack urlRequestCallBack = null;
	private String params;
	private CallBackResult result;
	private ResultJsonParse parse;

	/**
	 * With a parser the raw JSON is parsed into result.obj, otherwise the JSON text itself becomes
	 * result.obj; backString always gets the raw text. With no callback the response is dropped
	 * after a toast.
	 */
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			if (urlRequestCallBack != null) {
				if (parse != null) {
					result.obj = parse
							.parseJesonByUrl(response.toString());
				} else {
					result.obj = response.toString();
				}
				result.backString = response.toString();
				HY_Log.d(TAG, "onResponse-->result=" + response);
				HY_Log.d(TAG, "onResponse-->result.backString="
						+ result.backString);
				urlRequestCallBack.urlRequestEnd(result);
			} else {
				HY_ToastUtils.show(mContext, "网络请求回调为空");
			}
		}
	};
	Response.ErrorListener errorlistener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			if (urlRequestCallBack != null) {
				// tag -1 marks a failed request, against 0 set in doPost; backString carries the
				// Volley error message, which may be null.
				result.tag = -1;
				result.backString = error.getMessage();
				HY_Log.e(TAG, "onErrorResponse-->" + result.backString);
				urlRequestCallBack.urlRequestException(result);
			}
		}
	};

	public void doPost(Context context, String url, Map<String, String> params,
			UrlRequestCallBack callback, ResultJsonParse parse) {
		mContext = context;
		// A null or empty url makes the whole call a no-op, with no start, end or exception
		// callback.
		if (!TextUtils.isEmpty(url)) {
			urlRequestCallBack = callback;
			this.parse = parse;
			// Parameters become an encoded query string, e.g. {order_id=a b} gives
			// "order_id=a%20b", which is sent as the POST body rather than on the url.
			this.params = appendParameter(url, params);
			if (urlRequestCallBack != null) {
				result = new CallBackResult();
				result.tag = 0;
				result.url = url;
				result.param = params.toString();
				// urlRequestStart runs synchronously, before the request is queued, so the
				// caller's start state is set before any response.
				urlRequestCallBack.urlRequestStart(result);
				HY_Log.d(TAG, "请求url:" + url);
				// 只记录参数名，避免密码等敏感值写入日志
				HY_Log.d(TAG, "请求数据:" + params.keySet().toString());
			}
			try {
				MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
						Request.Method.POST, url, this.params, listener, errorlistener);
				// The queue is static and built lazily from the first context passed in; later
				// calls reuse it whatever context they pass.
				if (mQueue == null) {
					mQueue = Volley.newRequestQueue(context);
				}
				mQueue.add(jsonObjectRequest);
			} catch (Exception e) {
				// A failure here only shows a toast; the callback gets neither an end nor an
				// exception call.
				HY_ToastUtils.show(mContext, "网络交互异常doPost");
			}
		}
	}

	public static boolean isNetworkAvaiable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();

		// True only when an active network exists and reports itself connected.
		if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {

			return true;
		}

		return false;

	}

	public static Map<String, String> getHYHttpRequest(Context mActivity) {
		Map<String, String> map = new HashMap<String, String>();

		// device and dtuid are added only when non-empty, so requests made before a device id is
		// known omit them.
		if (!TextUtils.isEmpty(HY_SimResolve.deviceId)) {
			map.put("device", HY_SimResolve.deviceId);
		}
		// 项目id
		map.put("aid", HY_Constants.PLAN_ID);
		// 游戏版本号名称
		map.put("appversion", HY_Utils.getVersionName(mActivity));
		// IMEI码
		map.put("imei", HY_SimResolve.imei);
		HY_Log.d("imei:" + HY_SimResolve.imei);
		// 渠道编号
		map.put("channel", HY_Constants.CHANNEL_CODE);
		map.put("channel_id", HY_Constants.CHANNEL_CODE);
		// 子渠道编号
		map.put("sub_channel", HY_Constants.CHANNEL_ID);
		map.put("sub_channel_id", HY_Constants.CHANNEL_ID);
		// 应用标示
		map.put("app", HY_Constants.APPID);
		map.put("app_id", HY_Constants.APPID);

		// 设备uuid
		if (!TextUtils.isEmpty(HY_ReYunTrack.getDeviceId()))
			map.put("dtuid", HY_ReYunTrack.getDeviceId());
		map.put("sdk_version", HY_Constants.HY_SDK_VERSION_CODE);
		return map;
	}

	@SuppressLint("SimpleDateFormat")
	public static Map<String, String> getRegisterRequest(Activity mActivity,
			HYGame_AccountInfo mAccountInfoVo) {

		Map<String, String> map = getHYHttpRequest(mActivity);
		// 用户名
		map.put("username", mAccountInfoVo.getAccount());
		// 密码
		map.put("password", mAccountInfoVo.getPassword());

		return map;
	}

	@SuppressLint("SimpleDateFormat")
	public static Map<String, String> getLoginInfoRequest(Activity mActivity,
			HYGame_AccountInfo accountInfo) {
		Map<String, String> map = getHYHttpRequest(mActivity);
		// 用户名
		if (accountInfo != null) {
			if (!TextUtils.isEmpty(accountInfo.getAccount())) {
				map.put("username", accountInfo.getAccount());
			}
			// 密码
			if (!TextUtils.isEmpty(accountInfo.getPassword())) {
				map.put("password", accountInfo.getPassword());
			}

		}
		return map;
	}

	@SuppressLint("SimpleDateFormat")
	public static Map<String, String> getPayInfoRequest(Activity mActivity,
			HYGame_PayParams mPayParsms, HYGame_User mUserInfoVo) {
		Map<String, String> map = getHYHttpRequest(mActivity);
		// 用户id
		if (mUserInfoVo != null) {
			map.put("guid", mUserInfoVo.getUserId());
			map.put("token", mUserInfoVo.getToken());
		}

		HY_Log.d("channel_code:" + HY_Constants.CHANNEL_CODE);
		// 商户订单号
		map.put("app_order_id", mPayParsms.getGameOrderId());
		// 订单金额
		map.put("amount", mPayParsms.getAmount() + "");
		// 商品名称
		map.put("subject", mPayParsms.getProductName());
		//u9uid
		map.put("u9uid",mPayParsms.getU9Uid());
		// An empty or null body falls back to the product name.
		if (!TextUtils.isEmpty(mPayParsms.getBody())) {
			map.put("body", mPayParsms.getBody());
		} else {
			map.put("body", mPayParsms.getProductName());
		}
		map.put("AppExt", mPayParsms.getAppExtInfo());

		return map;
	}

	private String appendParameter(String url, Map<String, String> params) {
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		// Entries follow the map's iteration order, which a HashMap does not fix; any query
		// already on the url is kept in front of them.
		return builder.build().getEncodedQuery();
	}
}
