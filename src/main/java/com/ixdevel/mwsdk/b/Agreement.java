package com.ixdevel.mwsdk.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's agreement: it shows until the user agrees once; the answer is kept in SharedPreferences.
 */
public class Agreement {

	private static final String KEY = "agreed";

	private static SharedPreferences prefs(Activity activity) {
		return activity.getSharedPreferences("mwsdk_agreement", Context.MODE_PRIVATE);
	}

	/** @return true while the agreement is still to show */
	public static boolean shouldShow(Activity activity) {
		return !prefs(activity).getBoolean(KEY, false);
	}

	public static void show(final Activity activity, final Runnable agree, final Runnable refuse) {
		new AlertDialog.Builder(activity)
				.setTitle("用户协议")
				.setMessage("请阅读并同意用户协议与隐私政策")
				.setCancelable(false)
				.setPositiveButton("同意", (dialog, which) -> {
					prefs(activity).edit().putBoolean(KEY, true).apply();
					agree.run();
				})
				.setNegativeButton("拒绝", (dialog, which) -> refuse.run())
				.show();
	}
}
