/*
 * Hosts an HTML payment form passed in the launching intent, shows it in a WebView with a
 * JavaScript bridge, and reports the outcome back to the caller. WebViewClientNative shows a
 * shared progress dialog and queues a timeout on each page start, and clears both when the page
 * finishes. On callback URLs (tracked in isFrontHost) it feeds the page HTML to
 * InJavaScript.showResult. That method pulls a JSON object out of the HTML, may load follow-up
 * HTML, and shows a dialog whose click returns PROCESSED with the JSON. TmpHandler runs the
 * timeout, clear and dialog steps on the main thread.
 */
package com.quanotix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanotix.engine.DataHandler;
import com.quanotix.jjs.R;
import com.quanotix.manager.PaymentManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.view.WebViewAide;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak", "NewApi" })
public class WebViewActivity extends BaseActivity {
	private final String TAG = WebViewActivity.class.getSimpleName();

	private WebViewAide mWebView;
	public ProgressDialog proDialog;
	// Milliseconds (40 s) between a page start and the TIME_OUT message, unless onPageFinished
	// removes it first.
	public static final long DISPOSE_TIME = 40000;
	public static final String PAY_NAME = "易宝支付";
	// Captures the activity itself so the inner classes can build dialogs and toasts with it.
	private Context context = WebViewActivity.this;
	// Built during construction with the no-argument Handler constructor, so it is tied to the
	// activity's main-thread looper and its messages run on the UI thread.
	private TmpHandler mHandler = new TmpHandler();
	// Set in loadDataSubmit from the "type" extra and compared with PaymentManager type constants
	// to choose the success text.
	private String mType;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.acitivty_mainwebview);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(WebViewActivity.this, null, R.string.pay_title, true, 0,
				R.string.tv_back, 0);
	}

	@Override
	protected void findViews() {
		super.findViews();
		mWebView = (WebViewAide) findViewById(R.id.mainWebview);
		mWebView.requestFocusFromTouch();
		// Exposed to page scripts as window.localObj; onPageFinished calls localObj.showResult
		// through it.
		mWebView.addJavascriptInterface(new InJavaScript(), "localObj");
	}

	@Override
	protected void setListener() {
		super.setListener();
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setWebChromeClient(new WebChromeClient()); // 设置支持javascript方法弹出警告对话框
		mWebView.setWebViewClient(new WebViewClientNative()); // 设置支持javascript链接（如a标签）
		// Runs after both clients are installed, so the first load already triggers onPageStarted
		// and its progress dialog and timeout.
		loadDataSubmit();
	}

	void loadDataSubmit() {
		Intent intent = getIntent();
		String htmlStr = intent.getStringExtra("htmlStr");
		mType = getIntent().getStringExtra("type");
		// Using DataHandler.DOMAIN as base URL makes relative links and form actions in the
		// supplied HTML resolve against that domain.
		mWebView.loadDataWithBaseURL(DataHandler.DOMAIN, htmlStr, "text/html",
				"UTF-8", null);

	}

	// Receives the page text from the bridge on a non-UI thread, so WebView and dialog work is
	// posted, run on the UI thread or sent through mHandler.
	class InJavaScript {
		@JavascriptInterface
		public void showResult(String result) {
			Log.e("WebViewActivity.InJavaScript", "showResult() 收	到  " + result);
			// Keeps everything from the first '{' to the last '}' inclusive, e.g.
			// "<head><body>{"error":-1,"msg":"x"}</body></head>" becomes {"error":-1,"msg":"x"}.
			String json = result.substring(result.indexOf("{"),
					result.lastIndexOf("}") + 1);
			Log.e("WebViewActivity.InJavaScript", "showResult() 修改后	" + json);
			try {
				final JSONObject jo = new JSONObject(json);
				// optInt gives 0 for a missing "error", so only an explicit -1 with a non-null
				// htmlParam loads the next page. The load is posted because bridge calls arrive
				// off the UI thread.
				if (-1 == jo.optInt("error") && !jo.isNull("htmlParam")) {
					mWebView.post(new Runnable() {

						@Override
						public void run() {
							mWebView
									.loadDataWithBaseURL(
											DataHandler.DOMAIN,
											jo.optString("htmlParam"),
											"text/html", "utf-8", null);
						}
					});
				}
				// Hands msg, error and the full JSON back to the caller as PROCESSED, then closes;
				// this dialog click is how the screen ends after a result.
				final View.OnClickListener clickListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent data = new Intent();
						data.putExtra("msg", jo.optString("msg"));
						data.putExtra("error", jo.optInt("error"));
						data.putExtra("returnData", jo.toString());
						setResult(PaymentManager.PROCESSED, data);
						WebViewActivity.this.finish();
					}
				};
				String msgStr = jo.optString("msg");
				// Only success messages are rewritten, and only for the three known types; other
				// types and failure messages show the server's msg unchanged.
				if (msgStr.contains("成功")) {
					if(PaymentManager.TYPE_CHECKINFO.equals(mType)){
						msgStr = "提交审核资料成功";
					}else if(PaymentManager.TYPE_VIP.equals(mType)){
						msgStr = "申请VIP成功";
					}else if(PaymentManager.TYPE_BORROW.equals(mType)){
						msgStr = "发布借款标成功";
					}
				}

				final String dialogMsg = msgStr;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Dialog dialog = UIManager.getCommonDialog(context,dialogMsg,clickListener);
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					}
				});

				mHandler.sendEmptyMessage(mHandler.CREAR_WEBVIEW);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// Message codes: 0 clears the WebView, 1 is the load timeout, 2 hides and 4 shows the progress
	// dialog, 3 opens another activity.
	class TmpHandler extends Handler {
		public final int CREAR_WEBVIEW = 0;
		private final int TIME_OUT = 1;
		private final int DISMISS = 2;
		private final int SHOW = 4;
		final int DELAY_STARTACTIVITY = 3;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Hides and clears the WebView but leaves the activity open behind the result dialog.
			case CREAR_WEBVIEW:
					mWebView.setVisibility(View.INVISIBLE);
					mWebView.stopLoading();
					mWebView.clearFormData();
					mWebView.clearView();
				break;
			// Fires when a page has not finished within DISPOSE_TIME; it returns RESULT_OK with
			// "resultStr", not PROCESSED, so callers checking for PROCESSED ignore it.
			case TIME_OUT: {
				ToastManager.showShort(context, "处理超时");

				mWebView.stopLoading();
				mWebView.clearFormData();
				mWebView.clearView();

				Intent data = new Intent();
				data.putExtra("resultStr", "处理超时");
				WebViewActivity.this.setResult(RESULT_OK, data);
				WebViewActivity.this.finish();
			}
				break;
			case DISMISS:
				if (null != proDialog) {
					proDialog.dismiss();
				}
				break;
			// Expects msg.obj to hold an Activity class; opens it and closes this screen.
			case DELAY_STARTACTIVITY: {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> startClass = (Class<? extends Activity>) msg.obj;
				UIManager.switcher(WebViewActivity.this, startClass);
				WebViewActivity.this.finish();
			}
				break;
			case SHOW: {
				if (null != proDialog) {
					proDialog.show();
				}
			}
				break;
			default:
				break;
			}
		}
	}

	// Recomputed from the URL on every page start and read on page finish to decide whether to
	// pull the HTML into the bridge.
	private boolean isFrontHost;

	class WebViewClientNative extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.e(TAG, "onPageStarted() " + url);
			// The dialog is created once and reused for every later page.
			if (proDialog == null) {
				proDialog = new ProgressDialog(context);
				proDialog.setTitle(PAY_NAME);
				proDialog.setMessage("Loading...");
				proDialog.setCanceledOnTouchOutside(false);
			}
			// True only for URLs on the payment callback paths; all other pages are just
			// displayed.
			isFrontHost = url.contains("yee/appCallBack")
					|| url.contains("/front/PaymentAction/") ? true : false;
			proDialog.show();
			// Every page start queues another timeout; removeMessages in onPageFinished drops all
			// pending ones at once.
			mHandler.sendEmptyMessageDelayed(mHandler.TIME_OUT, DISPOSE_TIME);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.e("WebViewActivity.WebViewClientNative", "onPageFinished() "
					+ url);
			if (null != proDialog && proDialog.isShowing()) {
				proDialog.dismiss();
			}
			if (isFrontHost) {
				mWebView
						.loadUrl("javascript:window.localObj.showResult('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			}
			mHandler.removeMessages(mHandler.SHOW);
			mHandler.removeMessages(mHandler.TIME_OUT);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every followed link in this WebView; returning true tells WebView the app
			// handled it.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			proDialog.dismiss();
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// 证书无效时不继续加载
			handler.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		// A pending timeout must not act on a screen that is gone, nor leave its dialog showing.
		mHandler.removeMessages(mHandler.TIME_OUT);
		if (null != proDialog) {
			proDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			// Back first walks the WebView history, so redirects inside the payment flow can be
			// undone before leaving.
			mWebView.goBack();
			return true;
		}
		// If it wasn't the Back key or there's no web page history, bubble up
		// to the default
		// system behavior (probably exit the activity)
		return super.onKeyDown(keyCode, event);
	}

}
