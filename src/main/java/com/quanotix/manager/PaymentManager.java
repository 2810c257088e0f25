/*
 * Sends a payment-type operation to the server and routes the reply. sendProcessToPay shows a
 * loading dialog, builds a request URL from params through DataHandler and queues a Volley
 * JsonObjectRequest. A reply with error -1 and an htmlParam opens WebViewActivity for a result
 * with that HTML. Any other reply shows its msg in a dialog whose button leads, by error code, to
 * opening an account, recharging or refreshing. Network failures dismiss the loader and show a
 * short toast.
 */
package com.quanotix.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.activity.CheckInfoActivity;
import com.quanotix.activity.OpenAccountActivity;
import com.quanotix.activity.WebViewActivity;
import com.quanotix.activity.WithdrawCashActivity;
import com.quanotix.engine.DataHandler;

import java.util.Map;

import org.json.JSONObject;

/**
 * <p>Title: PaymentManager</p>
 * <p>Description:支付管理类 </p>
 */
public class PaymentManager {
	
	
	/**開戶 **/
	public static final String TYPE_OPENACCOUNT = "开户";
	/**審覈 **/
	public static final String TYPE_CHECKINFO = "提交审核资料";
	/**充值**/
	public static final String TYPE_RECHARGE = "充值";
	/**提現**/
	public static final String TYPE_WITHDRAWALS = "提现";
	/**投標**/
	public static final String TYPE_INVEST = "投标";
	/**發佈借款**/
	public static final String TYPE_BORROW = "发布借款";
	/**申請VIP**/
	public static final String TYPE_VIP = "申请VIP";
	/**還款**/
	public static final String TYPE_REPAY = "还款";
	/**債權轉讓**/
	public static final String TYPE_TRANSFER_NORMAL = "债权转让";
	/**債權轉讓**/
	public static final String TYPE_TRANSFER_DIRECTION = "债权转让";
	
	/**沒有開戶**/
	public static final int CODE_OPENACCOUNT = -31;
	/**沒有余額**/
	public static final int CODE_RECHARGE = -999;
	/**當前金額為0**/
	public static final int CODE_CHECK_ZERO = -100;
	/**支付完成**/
	public static final int PROCESSED = 100;
	/**支付頁面請求碼**/
	public static final int THREE_PAY = 333;  	
	
	/**
	 * Log tag passed when printing each response.
	 */
	static final String TAG = PaymentManager.class.getSimpleName();
	
	public static void sendProcessToPay(final Activity act,
			RequestQueue reQueue,
			final Map<String, String> params,
			final String operateType,
			final boolean isFinishAct){
		
		// Touches outside the loader can't dismiss it, but the back key can.
		final Dialog dialog = UIManager.getLoadingDialog(act,
				"正在加载...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.show();
		
		Response.Listener<JSONObject> succListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(final JSONObject response) {
				
				Log.e("PaymentManager.sendProcessToPay(...).new Listener() {...}", "onResponse() "+response);
				Utils.printJson(response, TAG);
				dialog.dismiss();

				// 请求返回error=-1,有htmlParam字段的，才前往加载页面；要不然提示错误信息
				if (response.optInt("error") == -1
						&& !response.isNull("htmlParam")) {
					DataHandler.update = true;	
					gotoWebviewWithParams(act, response.optString("htmlParam"),operateType,isFinishAct);
				} else {					
					View.OnClickListener listener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The code is read from the same response at click time, and codes
							// other than these three take no action in this listener.
							// CODE_CHECK_ZERO casts act to CheckInfoActivity, so that code must
							// only come back when the caller is that activity, or a
							// ClassCastException follows.
							if (response.optInt("error") == CODE_OPENACCOUNT) {
								// 通知用户进行开户
								UIManager.switcher(act, OpenAccountActivity.class);
								if(isFinishAct){
									delayFinishAct(act);
								}
							}else if(response.optInt("error") == CODE_RECHARGE){								
								// Insufficient balance opens WithdrawCashActivity with the
								// isRecharge extra set to true.
								act.startActivity(new Intent(act, WithdrawCashActivity.class).putExtra("isRecharge", true));
								if(isFinishAct){
									delayFinishAct(act);
								}
							}else if(response.optInt("error") == CODE_CHECK_ZERO){	
								// 当前金额为0时调用
								((CheckInfoActivity)act).onRefresh();
							}
						}
					};
					UIManager.getCommonDialog(act,  
							response.optString("msg"), listener).show();
				}
			}
		};


		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss();
				error.printStackTrace();
				ToastManager.showShort(act,
            			DataHandler.getErrorMsg(error));
			}
		};
		
		// The URL is built twice, once here for logging and once for the request, so getBuildUrl
		// must give the same result for the same params.
		L.e("btn_confirm  params:", params.toString()+"-----------url:   "+ DataHandler.getBuildUrl(params));
		
		// With a null JSON body, Volley sends this as a GET, so every param travels in the URL.
		JsonObjectRequest jor = new JsonObjectRequest(DataHandler.getBuildUrl(params),
				null, succListener,	errorListener);
		reQueue.add(jor);
	}
	
	/**
	 * 跳转至加载支付网站参数页
	 */
	static void gotoWebviewWithParams(Activity act,String htmlStr,String operateType,boolean isFinish){
		Intent intent = new Intent(act, WebViewActivity.class);
		intent.putExtra("htmlStr", htmlStr);
		intent.putExtra("type",
				operateType);
		// THREE_PAY (333) is the request code the caller's onActivityResult receives when the
		// payment page returns.
		act.startActivityForResult(intent, THREE_PAY);	
		
		if(isFinish){
			delayFinishAct(act);
		}
	}
	
	static void delayFinishAct(final Activity act){		
		// The Handler binds to the calling thread's looper, so this must run on a thread that has
		// one, such as the main thread. The activity finishes 1000 ms later, after the next screen
		// has already been started.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				act.finish();
			}
		}, 1000);
	}
	
}
