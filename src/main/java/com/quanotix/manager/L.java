/*
 * Wraps Log.e behind the build-type check. Utils.printJson logs through it.
 */
package com.quanotix.manager;

import android.util.Log;

import com.quanotix.jjs.BuildConfig;

/** 日志: only debug builds log. */
public class L {

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, msg);
		}
	}
}
