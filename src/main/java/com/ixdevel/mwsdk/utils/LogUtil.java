/*
 * Logs all arguments as one line through Arrays.deepToString, so nested arrays print their
 * contents.
 */
package com.ixdevel.mwsdk.utils;

import android.util.Log;

import java.util.Arrays;

public class LogUtil {

	public static void debug(String tag, Object... args) {
		Log.d(tag, Arrays.deepToString(args));
	}

	public static void e(String tag, Object... args) {
		Log.e(tag, Arrays.deepToString(args));
	}
}
