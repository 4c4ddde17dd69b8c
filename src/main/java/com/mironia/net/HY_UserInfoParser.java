/*
 * Parses a server reply into a ResponseResultVO and returns null after logging when the text is
 * not a JSON object.
 */
package com.mironia.net;

import com.mironia.utils.HY_Log;

import org.json.JSONObject;

public class HY_UserInfoParser implements ResultJsonParse {

	@Override
	public ResponseResultVO parseJesonByUrl(String json) {
		ResponseResultVO vo = new ResponseResultVO();
		try {
			JSONObject object = new JSONObject(json);
			// The opt getters yield 0 or an empty string for absent keys, so a reply carrying only
			// status still parses.
			vo.status = object.optInt("status");
			vo.message = object.optString("message");
			// data为对象时保留其JSON文本
			vo.data = object.optString("data");
			vo.transType = object.optString("transType");
			vo.responseCode = object.optString("responseCode");
			vo.orderId = object.optString("orderId");
		} catch (Exception e) {
			HY_Log.e("返回数据解析失败:" + e.toString());
			return null;
		}
		return vo;
	}
}
