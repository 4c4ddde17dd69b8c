/*
 * Volley request that posts a prebuilt url-encoded string and expects a JSON object back.
 */
package com.mironia.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

///Jesonobject格式的请求封装
public class MyJsonObjectRequest extends JsonRequest<JSONObject> {
	
	String stringRequest;
	Map<String, String> headers = new HashMap<String, String>();

	public MyJsonObjectRequest(int method, String url, String stringRequest, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method,url, stringRequest, listener, errorListener);
		this.stringRequest = stringRequest;
	}
	
	/**
	 * Replaces JsonRequest's JSON content type so the server reads the body as form fields, in the
	 * params encoding (UTF-8 unless overridden).
	 */
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(
			NetworkResponse response) {
		try {
			// Decodes with the charset named in the response headers; a body that is not a JSON
			// object, such as an array, becomes a ParseError and reaches the error listener
			// instead of the success one.
			String jsonString = new String(response.data, HttpHeaderParser
					.parseCharset(response.headers));
			return Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}
}
