/*
 * Implements the u9 web SDK: a login dialog whose login and register buttons post the entered
 * credentials, and a web payment flow. request parses the reply, builds the user from data.uid and
 * data.token, stores it in the static mUser and reports through HYGame_HttpCallback. payWeb first
 * creates an order, then showPayPage opens the returned URL in a WebView dialog. When that page
 * navigates to URL_PAY_RETURN, the dialog closes and HYGame_CheckPay checks the result, while
 * cancelling the dialog reports onPayCancel instead.
 */
package com.mironia.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.InputType;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mironia.net.CallBackResult;
import com.mironia.net.HYGame_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ToastUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * u9网页SDK：登录注册对话框与网页支付
 */
public class HYGame_SDK {

	// 当前登录的用户，未登录为null
	public static HYGame_User mUser;

	/**
	 * 登录对话框：账号密码都为空时为游客登录
	 */
	public void login(final Activity activity, final HYGame_HttpCallback callback) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText account = new EditText(activity);
		account.setHint("账号");
		final EditText password = new EditText(activity);
		password.setHint("密码");
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(account);
		layout.addView(password);
		// 登录和注册共用：注册为中间按钮
		DialogInterface.OnClickListener submit = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The fields are read at click time, so blank inputs become empty strings.
				HYGame_AccountInfo info = new HYGame_AccountInfo(account.getText().toString(),
						password.getText().toString());
				// Neutral is the register button, and every other button routed here, the positive
				// one in practice, logs in.
				if (which == DialogInterface.BUTTON_NEUTRAL) {
					request(activity, HY_Constants.URL_REGISTER, HYGame_HttpUtils.getRegisterRequest(activity, info), callback);
				} else {
					request(activity, HY_Constants.URL_LOGIN, HYGame_HttpUtils.getLoginInfoRequest(activity, info), callback);
				}
			}
		};
		new AlertDialog.Builder(activity).setTitle("登录").setView(layout).setPositiveButton("登录", submit)
				.setNeutralButton("注册", submit).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// "2" is the cancel code that HY_LoginCallBack documents.
						callback.onFailed("2", "取消登录");
					}
				}).show();
	}

	private void request(final Activity activity, String url, Map<String, String> map,
			final HYGame_HttpCallback callback) {
		new HYGame_HttpUtils().doPost(activity, url, map, new UrlRequestCallBack() {
			@Override
			public void urlRequestStart(CallBackResult result) {
			}

			@Override
			public void urlRequestEnd(CallBackResult result) {
				// A null obj is only dereferenced inside the try below, so it ends as the "9999"
				// failure.
				ResponseResultVO resultVO = (ResponseResultVO) result.obj;
				try {
					if (resultVO.status == 0) {
						JSONObject data = new JSONObject(resultVO.data);
						// data is JSON text, and a missing uid or token throws JSONException,
						// which also becomes the "9999" failure.
						mUser = new HYGame_User(data.getString("uid"), data.getString("token"));
						HY_Log.d("u9登录成功:" + mUser.getUserId());
						callback.onSuccess(mUser, resultVO.message);
					} else {
						// The server message is shown as a toast and passed on, with the status
						// turned into code text.
						HY_ToastUtils.show(activity, resultVO.message);
						callback.onFailed(resultVO.status + "", resultVO.message);
					}
				} catch (Exception e) {
					HY_Log.e("登录返回异常:" + e.toString());
					callback.onFailed("9999", "登录异常");
				}
			}

			@Override
			public void urlRequestException(CallBackResult result) {
				HY_ToastUtils.show(activity, "网络异常,请稍后再试");
				callback.onFailed("9999", "网络异常");
			}
		}, new HY_UserInfoParser());
	}

	/**
	 * 网页支付：先向u9获取支付订单，再在WebView中打开支付页面，页面返回后检查支付结果
	 */
	public void payWeb(final Activity activity, final HYGame_PayParams params,
			final HYGame_PayCallBack callBack) {
		// This reads the static mUser, which stays null until a login has succeeded.
		Map<String, String> map = HYGame_HttpUtils.getPayInfoRequest(activity, params, mUser);
		new HYGame_HttpUtils().doPost(activity, params.getPayUrl(), map, new UrlRequestCallBack() {
			@Override
			public void urlRequestStart(CallBackResult result) {
			}

			@Override
			public void urlRequestEnd(CallBackResult result) {
				ResponseResultVO resultVO = (ResponseResultVO) result.obj;
				try {
					if (resultVO.status == 0) {
						JSONObject data = new JSONObject(resultVO.data);
						// Stores the server order id in params, which are passed on to
						// HYGame_CheckPay.
						params.setOrderId(data.getString("order_id"));
						showPayPage(activity, data.getString("url"), params, callBack);
					} else {
						// Passes the server status through unchanged as the failure code.
						callBack.onPayFaile(resultVO.status, resultVO.message);
					}
				} catch (Exception e) {
					HY_Log.e("支付订单返回异常:" + e.toString());
					callBack.onPayFaile(9999, "支付订单异常");
				}
			}

			@Override
			public void urlRequestException(CallBackResult result) {
				callBack.onPayFaile(9999, "网络异常,请稍后再试");
			}
		}, new HY_UserInfoParser());
	}

	private void showPayPage(final Activity activity, String url, final HYGame_PayParams params,
			final HYGame_PayCallBack callBack) {
		final Dialog dialog = new Dialog(activity);
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				// Links without the return prefix load normally inside the WebView; only the
				// return link is intercepted.
				if (!link.startsWith(HY_Constants.URL_PAY_RETURN)) {
					return false;
				}
				// dismiss does not fire the cancel listener, so the result check is the only
				// report for this payment.
				dialog.dismiss();
				Uri uri = Uri.parse(link);
				// Both values come from the return link's query:
				// "?channel=alipay&return_code=9000" gives "alipay" and "9000", and a missing
				// parameter gives null.
				new HYGame_CheckPay().startWork(activity, uri.getQueryParameter("channel"),
						uri.getQueryParameter("return_code"), params, new HYGame_HttpCallback() {
							@Override
							public void onSuccess(HYGame_User user, String ext) {
								callBack.onPaySuccess();
							}

							@Override
							public void onFailed(String code, String msg) {
								// The code must be numeric text, or parseInt throws.
								callBack.onPayFaile(Integer.parseInt(code), msg);
							}
						});
				// Returning true stops the WebView from loading the return link itself.
				return true;
			}
		});
		dialog.setContentView(webView);
		// Back or a touch outside cancels the dialog, which the game sees as a cancelled payment.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				callBack.onPayCancel();
			}
		});
		webView.loadUrl(url);
		dialog.show();
	}
}
