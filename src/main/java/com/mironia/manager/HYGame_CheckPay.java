/*
 * Asks the server to confirm one payment by posting the device id, channel, order id and return
 * code, then shows a success or "result unknown" dialog and reports to the caller's
 * HYGame_HttpCallback once that dialog is cancelled. The class is its own UrlRequestCallBack, so
 * HYGame_HttpUtils drives it through urlRequestStart, then urlRequestEnd or urlRequestException,
 * and isRunning is raised and lowered along that path.
 */
package com.mironia.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.net.CallBackResult;
import com.mironia.net.HYGame_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.ResultJsonParse;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ProgressUtil;
import com.mironia.utils.HY_Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *支付结果检查
 *
 */
public class HYGame_CheckPay implements UrlRequestCallBack {


	private HYGame_HttpUtils mHttpUtils;
	private HYGame_HttpCallback httpCallback;
	private Activity mActivity;
	
	 /**
	  * doPost calls urlRequestStart before queueing, so this is already true when startWork
	  * returns, provided the check URL is non-empty.
	  */
	 public boolean isRunning = false;

	public HYGame_CheckPay() {
		mHttpUtils = new HYGame_HttpUtils();
	}

	public void startWork(Activity mContext, String channel,
			String return_code, HYGame_PayParams mPayParams, HYGame_HttpCallback httpCallback) {
		// A call made while a check is pending is dropped silently, and its callback is never
		// told.
		if (!isRunning) {
			this.httpCallback = httpCallback;
			this.mActivity = mContext;
			ResultJsonParse channel_parser = new HY_UserInfoParser();
			Map<String, String> checkPay = new HashMap<String, String>();
			checkPay.put("device", HY_SimResolve.deviceId);
			checkPay.put("channel", channel);
			checkPay.put("order_id", mPayParams.getOrderId());
			checkPay.put("return_code", return_code);
			mHttpUtils.doPost(mContext, HY_Constants.URL_CHECKPAY, checkPay,
					this, channel_parser);
		}
	}

	@Override
	public void urlRequestStart(CallBackResult result) {
		 isRunning = true;
	}
	
	@Override
	public void urlRequestEnd(final CallBackResult result) {
		HY_Log.d("result:" + result.toString());
		isRunning = false;
		try {
			if (result != null) {
				if (result.obj != null) {
	                final  ResponseResultVO resultVO =(ResponseResultVO) result.obj;
					// Status 0 is the only success; any other status is shown as unknown and
					// passed to onFailed as a string, e.g. 2 becomes "2".
					switch (resultVO.status) {
					case 0:
						{
							// The payload must be a JSON object with a string device field;
							// otherwise the catch below reports 9999. The returned id replaces the
							// shared static device id used by later requests.
							JSONObject data=new JSONObject(resultVO.data);
							String deviceId=data.getString("device");
							HY_SimResolve.deviceId=deviceId;
							Drawable drawable = mActivity.getResources()
									.getDrawable(HY_Utils.getId(mActivity,"u9pay_pay_success_img"));
							HY_ProgressUtil.showPay(mActivity, "支付成功",
									"恭喜支付成功!", drawable,
									new DialogInterface.OnCancelListener() {
										@Override
										public void onCancel(
												DialogInterface dialog) {
											// Success reaches the caller only after the user
											// dismisses the dialog.
											httpCallback.onSuccess(null,resultVO.message);
										}
									});
						}
						break;
					default:
						Drawable drawable = mActivity.getResources()
								.getDrawable(HY_Utils.getId(mActivity,"u9pay_pay_error_img"));
						HY_ProgressUtil.showPay(mActivity, "支付结果未知",
								"对不起,支付结果未知!", drawable,
								new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										httpCallback.onFailed(resultVO.status+"",resultVO.message);
									}
								});
						break;
					}
					HY_Log.d("result:" + result.obj.toString());
			   }
			}
		} catch (Exception e) {
			HY_Log.e("网络异常，请稍后再试" + e.toString());
			// A failed cast, JSON error or missing drawable all end here with code 9999.
			httpCallback.onFailed("9999","检查结果异常");
		}
	}

	@Override
	public void urlRequestException(CallBackResult result) {
		isRunning=false;
		HY_Log.e("urlRequestException:" + result.url + "," + result.param
				+ "," + result.backString);
		httpCallback.onFailed("9999","检查结果异常");
	}
}
