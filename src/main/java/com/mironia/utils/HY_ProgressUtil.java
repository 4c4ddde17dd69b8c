/*
 * Dialog helpers: showPay shows a one-button result dialog, and dismiss closes a progress dialog
 * only while it is showing.
 */
package com.mironia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

public class HY_ProgressUtil {

	/**
	 * 支付结果提示框，点击确定即取消对话框，由onCancel通知调用方
	 */
	public static void showPay(Activity activity, String title, String message, Drawable icon,
			DialogInterface.OnCancelListener onCancel) {
		new AlertDialog.Builder(activity).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// cancel rather than dismiss makes the OK button run the onCancel listener
						// too, so back and OK both reach the caller through that one path.
						dialog.cancel();
					}
				}).setOnCancelListener(onCancel).show();
	}

	public static void dismiss(ProgressDialog dialog) {
		// Accepts null and skips dialogs that are already hidden.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
