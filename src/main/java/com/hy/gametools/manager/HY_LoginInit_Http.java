/*
 * Sends the device init request and, on a status 0 reply, reconciles the IMEI and device id from
 * the server reply, shared storage and files. The chosen value is written back to the other places
 * and into HY_SimResolve. startWork adds MAC, location, phone, carrier and model fields from
 * HY_SimResolve to the common request map, so HY_SimResolve should be filled first. The callback
 * passed to startWork gets onSuccess with a null user, or onFailed with the status or "9999".
 */
package com.hy.gametools.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.manager.HYGame_HttpCallback;
import com.mironia.net.CallBackResult;
import com.mironia.net.HYGame_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.ResultJsonParse;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import java.util.Map;

import org.json.JSONObject;

public class HY_LoginInit_Http implements UrlRequestCallBack {
	private HYGame_HttpUtils mHttpUtils;
	private Activity mActivity;
	public boolean isRunning = false;
	private String deviceFile = "";
	private String deviceStorage = "";
	private String deviceWeb = "";
	private String imeiFile = "";
	private String imeiStorage = "";
	private String imeiWeb = "";

	private HYGame_HttpCallback httpCallback;
	
	public HY_LoginInit_Http() {
		this.mHttpUtils = new HYGame_HttpUtils();
	}

	public void startWork(Activity mContext, String url,HYGame_HttpCallback httpCallback) {
		// A call made while a request is under way is dropped, and its callback is never invoked.
		if (isRunning == false) {
			this.httpCallback = httpCallback;
			mActivity = mContext;
			ResultJsonParse channel_parser = new HY_UserInfoParser();
			Map<String, String> init = HYGame_HttpUtils.getHYHttpRequest(mActivity);
			init.put("mac", HY_SimResolve.macAddress);
			init.put("coordinate_lat", String.valueOf(HY_SimResolve.latitude));
			init.put("coordinate_lng", String.valueOf(HY_SimResolve.longitude));
			init.put("type", "0");
			init.put("mobile", HY_SimResolve.phoneNum);
			init.put("tel_op", HY_SimResolve.spType);
			init.put("brand_desc", HY_SimResolve.model);
			mHttpUtils.doPost(mContext, url, init, this, channel_parser);
		}
	}

	@Override
	public void urlRequestStart(CallBackResult result) {
		isRunning = true;
	}

	/**
	 * 网络访问结束，处理返回的设备信息。
	 */
	@SuppressWarnings("unused")
	@Override
	public void urlRequestEnd(CallBackResult result) {
		HY_Log.d("result:"+result.toString());
		isRunning = false;
		try {
			if (result == null || result.obj == null) {
			} else {
				ResponseResultVO resultVO = (ResponseResultVO) result.obj;
				// Status 0 means success; any other status is passed to onFailed as a string.
				switch (resultVO.status) {
				case 0:
					// If data is not valid JSON, the outer catch reports "9999" instead of the
					// status.
					JSONObject device = new JSONObject(resultVO.data);
					try {
						// A missing key leaves the field at its earlier value (empty at first),
						// and processing goes on.
						imeiWeb = device.getString("imei");
					} catch (Exception e) {
						HY_Log.e("imei号返回异常:" + e.toString());
					}
					
					try {
						deviceWeb = device.getString("device");
					} catch (Exception e) {
						HY_Log.e("device:返回异常:"+e.toString());
					}
					
					// Both storage reads share one try block, so if the device read throws, the
					// stored IMEI is not read.
					try {
						deviceStorage = HY_Utils.getData(mActivity, "u9device", "");
						imeiStorage = HY_Utils.getData(mActivity, "u9imei", "");
					} catch (Exception e) {
						e.printStackTrace();
						HY_Log.e("u9设备信息(存储)获取失败:"+e.toString());
					}
					
					try {
						deviceFile = HY_Utils.getFile("u9device.txt");
					} catch (Exception e) {
						e.printStackTrace();
						HY_Log.e("Device--->u9device文件读取失败:"+e.toString());
					}
					
					try {
						imeiFile = HY_Utils.getFile("u9imei.txt");
					} catch (Exception e) {
						e.printStackTrace();
						HY_Log.e("Device--->u9imei文件读取失败:"+e.toString());
					}
					
					// All six sources must be read before initU9Device picks among them.
					initU9Device();
					
					HY_Log.d("u9imeiWeb:"+imeiWeb +"#u9deviceWeb:"+deviceWeb);
					HY_Log.d("u9imeiStorage:"+imeiStorage+"#u9deviceStorage:"+deviceStorage);
					HY_Log.d("u9imeiFile:"+imeiFile+"#u9deviceFile:"+deviceFile);
					
					// Only the server message is passed; the user argument is null.
					httpCallback.onSuccess(null, resultVO.message);
					break;

				default:
					httpCallback.onFailed(String.valueOf(resultVO.status), resultVO.message);
					break;
				}

				HY_Log.d("result:" + result.obj.toString());

			}

		} catch (Exception e) {
			HY_Log.e("网络异常，请稍后再试" + e.toString());
			httpCallback.onFailed("9999", "初始化异常");
		}

	}

	@Override
	public void urlRequestException(CallBackResult result) {
		isRunning = false;
		HY_Log.e("urlRequestException:"+ result.url + "," + result.param + "," + result.backString);
		httpCallback.onFailed("9999", "初始化异常");
	}
	
	
	/**
	 * imei按文件、存储、服务端的顺序取值，device按服务端、存储、文件的顺序取值，并同步保存。
	 */
	private void initU9Device() {
		if (!TextUtils.isEmpty(imeiFile)) {
			HY_Utils.storageData(mActivity, "u9imei", imeiFile);
			HY_Utils.saveFile("u9imei.txt", imeiFile);
			HY_SimResolve.imei = imeiFile;
		}else {
			// An IMEI found in storage is copied only to the file, since storage already holds it.
			if (!TextUtils.isEmpty(imeiStorage)) {
				HY_Utils.saveFile("u9imei.txt", imeiStorage);
				HY_SimResolve.imei = imeiStorage;
			}else {
				if (!TextUtils.isEmpty(imeiWeb)) {
					HY_Utils.saveFile("u9imei.txt", imeiWeb);
					HY_Utils.storageData(mActivity, "u9imei", imeiWeb);
					HY_SimResolve.imei = imeiWeb;
				}
			}
		} 
		
		// The device id prefers the server, the reverse of the IMEI order. For example, server "A"
		// and stored "B" make "A" win and overwrite both storage and file.
		if (!TextUtils.isEmpty(deviceWeb)) {
			HY_Utils.saveFile("u9device.txt", deviceWeb);
			HY_Utils.storageData(mActivity, "u9device", deviceWeb);
			HY_SimResolve.deviceId = deviceWeb;
		}else {
			if (!TextUtils.isEmpty(deviceStorage)) {
				HY_Utils.saveFile("u9device.txt", deviceStorage);
				HY_SimResolve.deviceId = deviceStorage;
			}else {
				// If all three sources are empty, HY_SimResolve.deviceId is left unchanged.
				if (!TextUtils.isEmpty(deviceFile)) {
					HY_Utils.storageData(mActivity, "u9device", deviceFile);
					HY_Utils.saveFile("u9device.txt", deviceFile);
					HY_SimResolve.deviceId = deviceFile;
				}
			}
		}
	}
	
}
