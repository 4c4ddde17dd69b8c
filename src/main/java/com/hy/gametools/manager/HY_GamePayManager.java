/*
 * Runs a two-step payment. doStartPay posts an order-creation request through the inner task, and
 * a reply with response code "0" hands the server's order id to a web payment opened through
 * HYGame_SDK. The outer manager and the inner task share mPayParsms, mPayCallBack and mProgress. A
 * user id must already be set in HY_UserInfoVo, and HY_LoginInit must have filled HY_Constants,
 * before paying.
 */
package com.hy.gametools.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.hy.game.reyun.HY_ReYunTrack;
import com.hy.gametools.utils.Constants;
import com.hy.gametools.utils.HY_SimResolve;
import com.hy.gametools.utils.HY_UserInfoVo;
import com.hy.gametools.utils.TransType;
import com.mironia.manager.HYGame_PayCallBack;
import com.mironia.manager.HYGame_PayParams;
import com.mironia.manager.HYGame_SDK;
import com.mironia.net.CallBackResult;
import com.mironia.net.HYGame_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.ResultJsonParse;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ProgressUtil;
import com.mironia.utils.HY_ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HY_GamePayManager {
	private HY_PayCallBack mPayCallBack;
	private HY_PayParams mPayParsms;
	private Activity mActivity;
	/**
	 * Dismissed and set back to null whenever a request ends or fails.
	 */
	private ProgressDialog mProgress;
	private String payUrl;
	private static final String TAG = "HY";
	
	/**
	 * Holds the order request and is replaced on each doStartPay call.
	 */
	private HY_HttpInfoTask mOrderTask;

	public HY_GamePayManager(Activity mContext,HY_PayParams payParams,String url,HY_PayCallBack payCallBack) {
		this.mActivity = mContext;
		this.mPayParsms = payParams;
		this.mPayCallBack = payCallBack;
		this.payUrl = url;
	}

	public void doStartPay() {
		HY_Log.d(TAG,".....请求应用服务器，开始pay支付:"+HY_UserInfoVo.userId);
		HY_Log.i("u9id:" + HY_UserInfoVo.userId);
		// Without a user id no order is requested and the caller's callback is not called; only a
		// toast is shown.
		if(!TextUtils.isEmpty(HY_UserInfoVo.userId)) {	
		        mOrderTask = new  HY_HttpInfoTask();
	            // State 2 and the empty token are passed, but startWork builds its request from
	            // mPayParsms and HY_Constants instead.
	            mOrderTask.startWork(mActivity, 2, "");
		}else {			
			HY_ToastUtils.show(mActivity, "请登录账号");
		}

	}

	/**
	 * Called only after the server has created the order. It copies the amount, product name and
	 * server order id into the SDK's pay params and opens the web payment at payUrl, using
	 * mActivity.
	 */
	private void startPayAfter(Activity activity) {
		HY_Log.d(TAG, "调用支付，已经获取到参数。。。。。。。。。");
		HY_Log.i("u9id:" + HY_UserInfoVo.channelUserId);

		int money = mPayParsms.getAmount();			// 支付的钱
		String productName = mPayParsms.getProductName(); // 支付说明
		// This id was set from the server reply in urlRequestEnd, unlike the game order id sent in
		// the request.
		String orderId = mPayParsms.getOrderId(); // 订单号
		HYGame_PayParams mPayParams = new HYGame_PayParams(); 		// 构建一个实例		
		mPayParams.setGameOrderId(orderId);			// 订单号
		mPayParams.setAmount(money);
		mPayParams.setU9Uid(HY_UserInfoVo.userId);
		mPayParams.setProductName(productName);
		mPayParams.setPayUrl(payUrl);
		
		HYGame_SDK sdk = new HYGame_SDK();
		// Each SDK outcome shows a toast and then reports to the caller. onPayFaile drops the
		// SDK's own code and message and reports fixed text.
		sdk.payWeb(mActivity, mPayParams, new HYGame_PayCallBack() {

		    @Override
		    public void onPayCancel() {
		        HY_ToastUtils.show(mActivity,"支付结束");
		        mPayCallBack.onPayCallback(2,"支付取消");
		        HY_Log.d("支付取消");
		    }

		    @Override
		    public void onPaySuccess() {
		        HY_ToastUtils.show(mActivity,"支付成功");
		        // The caller gets code 0 for success, 2 for a cancel and 1 for every failure path in this class.
		        mPayCallBack.onPayCallback(0,"支付成功");
		        HY_Log.d("支付成功");
		    }

		    @Override
		    public void onPayFaile(int payCode, String message) {
		        HY_ToastUtils.show(mActivity,"支付失败");
		        mPayCallBack.onPayCallback(1,"支付失败");
		        HY_Log.d("支付失败");
		    }
		});
	}

	/**
	 * Posts the order-creation request and handles its reply. As a non-static inner class it reads
	 * the outer mPayParsms, mPayCallBack and mProgress directly.
	 */
	class HY_HttpInfoTask implements UrlRequestCallBack {

		private static final String TAG = "HY";
		private Activity mActivity;
		private HYGame_HttpUtils mHttpUtils;
		public boolean isRunning = false;

		public HY_HttpInfoTask() {
			this.mHttpUtils = new HYGame_HttpUtils();
		}

		/**
		 * 支付实现方法，向服务端请求创建订单
		 * @param mActivity
		 * @param state
		 * @param token
		 */
		public void startWork(Activity mActivity, int state, String token) {
			// A call made while a request on this task is under way only logs an error.
			if (isRunning == false) {
				this.mActivity = mActivity;
				ResultJsonParse channel_parser = new HY_UserInfoParser();
				// The keys are the server's request fields. ProductId and ChannelId come from
				// HY_Constants, which HY_LoginInit.Init_Web sets.
				Map<String, String> map = new HashMap<String, String>();
				map.put("ChannelId", HY_Constants.CHANNEL_CODE);
				map.put("UserId", HY_UserInfoVo.userId);
				map.put("ProductId", HY_Constants.APPID);
				map.put("ProductOrderId", mPayParsms.getGameOrderId());
				map.put("IsSwitchPayChannel", "1" );
				map.put("Amount", String.valueOf(mPayParsms.getAmount()));
				map.put("CallbackUrl", mPayParsms.getCallBackUrl());
				map.put("AppExt", mPayParsms.getAppExtInfo());
				// Ext is sent either way: as "{}" when ReYun tracking is off, or with only the
				// fields added before an exception.
				JSONObject reyunJson = new JSONObject();
				try {
					if(HY_ReYunTrack.isReYun){
						reyunJson.put("deviceid", HY_ReYunTrack.getDeviceId());
						reyunJson.put("appkey", HY_ReYunTrack.appid);
						reyunJson.put("ry_channel", HY_Constants.PLAN_ID);
						reyunJson.put("ry_account", HYGame_SDK.mUser.getUserId());
						reyunJson.put("ry_imei", HY_SimResolve.imei);
						reyunJson.put("ry_mac", HY_SimResolve.macAddress);	
						
						HY_Log.d("reyun_appkey:"+HY_ReYunTrack.appid);		
						HY_Log.d("reyun_appkey:"+HY_ReYunTrack.appid);		
					}
				} catch (Exception e) {
					e.printStackTrace();
				}				
				map.put("Ext", reyunJson.toString());
				mHttpUtils.doPost(mActivity, Constants.URL_PAY, map, this,
						channel_parser);

			}else {
				HY_Log.e("TAG", "登录重新获取工作正在进行");
			}

		}

		/**
		 * 开始进行网络访问。
		 */
		@Override
		public void urlRequestStart(CallBackResult result) {
			isRunning = true;
		}

		/**
		 * 网络访问结束，加载提示消失。
		 */
		@SuppressWarnings("unused")
		@Override
		public void urlRequestEnd(CallBackResult result) {
			// isRunning is cleared first, so the task can be reused even when the reply is empty.
			isRunning = false;
			if(mProgress!=null){
				HY_ProgressUtil.dismiss(mProgress);
				mProgress = null;
			}
			try {
				// A null result or body ends here without calling the caller's callback.
				if (result == null || result.obj == null) {
					return;
				} else {
					ResponseResultVO resultVO = (ResponseResultVO) result.obj;
					// Only a CREATE_ORDER reply is acted on; other transfer types are logged and
					// ignored.
					if (resultVO.transType.equals(TransType.CREATE_ORDER.toString()) ) {

						HY_Log.d(TAG, "支付接口-->resultCode:" + resultVO.responseCode);
						if (resultVO.responseCode.equals("0")) {
							HY_Log.d(TAG, "支付接口返回success："+resultVO.message);
							/*
							 *  获取支付参数，启动支付方法
							 */
							mPayParsms.setOrderId(resultVO.orderId);

							// The order id must be set first, because startPayAfter reads it into
							// the SDK params.
							startPayAfter(mActivity);
						} else {
							HY_Log.d(TAG, "支付接口返回fail："+resultVO.message);
							if(mProgress!=null){
								HY_ProgressUtil.dismiss(mProgress);
								mProgress = null;
							}
							mPayCallBack.onPayCallback(1,resultVO.message);
						}
						
					} else {
						HY_Log.d(TAG, "接口传输不对，既不是登录也不是支付："+resultVO.message);
					}

				}

			} catch (Exception e) {
				// Any exception while parsing or starting the payment, such as a failed cast of
				// result.obj, is reported as code 1.
				HY_Log.e(TAG, "网络异常，请稍后再试" + e.toString());
				mPayCallBack.onPayCallback(1,"订单请求失败");
			}

		}

		@Override
		public void urlRequestException(CallBackResult result) {
			isRunning = false;
			HY_Log.e(TAG,"urlRequestException:"+ result.url + ","
					+ result.param + "," + result.backString);
			mPayCallBack.onPayCallback(1,"网络异常,请稍后再试:");
			if(mProgress!=null){
				HY_ProgressUtil.dismiss(mProgress);
				mProgress = null;
			}
		}

	}

	

}
