/*
 * Builds and sends the app's server requests. getNewParameters starts a request as a map holding
 * the opt code, and callers add their fields. getBuildUrl turns the map into a GET URL under
 * DOMAIN. sendTrueRequest queues it on Volley, passes a successful JSON answer to the caller's
 * Handler and shows failures as a toast through getErrorMsg. DOMAIN and update are shared static
 * state that other code rewrites.
 */
package com.quanotix.engine;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.manager.ConstantManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>Title: DataHandler</p>
 * <p>Description:服务器请求 </p>
 */
public class DataHandler {

	/** 服务器地址: the platform server on this machine. */
	public static String DOMAIN = "http://localhost:8080/";
	/** 服务接口 */
	private static final String SERVICE = "app/services";
	/** Set when a payment may have changed the user's data, so screens load it again. */
	public static boolean update;

	/**
	 * Returns a new mutable map on each call, so the user_id and other fields one caller adds
	 * never reach another request.
	 */
	public static Map<String, String> getNewParameters(String opt) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ConstantManager.OPT, opt);
		return params;
	}

	public static String getBuildUrl(Map<String, String> params) {
		// DOMAIN is read on every call, so a reassignment applies to all later requests. HashMap
		// order is not fixed, so the order of the query parameters can vary.
		Uri.Builder builder = Uri.parse(DOMAIN + SERVICE).buildUpon();
		for (Map.Entry<String, String> e : params.entrySet()) {
			builder.appendQueryParameter(e.getKey(), e.getValue());
		}
		return builder.build().toString();
	}

	/**
	 * Sends params as a GET and hands the response JSONObject to handler as msg.obj. A failure is
	 * shown as a toast.
	 */
	public static void sendTrueRequest(RequestQueue queue, Map<String, String> params,
			final Activity activity, final Handler handler, boolean showDialog) {
		// The dialog is always made, even when it is not shown, so both callbacks can dismiss it
		// without checking.
		final Dialog dialog = UIManager.getLoadingDialog(activity, "正在加载...");
		if (showDialog) {
			dialog.show();
		}
		// A null body makes JsonObjectRequest a GET. Volley delivers both listeners on the main
		// thread.
		queue.add(new JsonObjectRequest(getBuildUrl(params), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						dialog.dismiss();
						// obtainMessage ties the message to handler, so handleMessage runs on the
						// handler's looper with the JSONObject as msg.obj. Failures never reach
						// the handler.
						Message msg = handler.obtainMessage();
						msg.obj = response;
						handler.sendMessage(msg);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dialog.dismiss();
						ToastManager.showShort(activity, getErrorMsg(error));
					}
				}));
	}

	/**
	 * Any other VolleyError, such as a parse or auth failure, falls through to 请求失败.
	 */
	public static String getErrorMsg(VolleyError error) {
		if (error instanceof NoConnectionError) {
			return "网络连接失败，请检查网络";
		} else if (error instanceof TimeoutError) {
			return "网络请求超时";
		} else if (error instanceof ServerError) {
			return "服务器错误";
		}
		return "请求失败";
	}
}
