/*
 * Tests WebViewActivity through its JavaScript bridge and WebViewClient. A completed recharge
 * returns code 100 with the server's result. A result carrying htmlParam loads that page. A page
 * that starts but never finishes times out and closes with 处理超时. The back key goes back in the
 * WebView's history when there is one.
 */
package com.quanotix.activity;

import static com.quanotix.activity.WithdrawCashActivityTest.commit;
import static com.quanotix.activity.WithdrawCashActivityTest.open;
import static com.quanotix.activity.WithdrawCashActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.quanotix.engine.DataHandler;
import com.quanotix.jjs.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class WebViewActivityTest extends AppBase {

	@Test
	public void callbackPageReturnsItsResult() throws Exception {
		WithdrawCashActivity recharge = open(true);
		commit(recharge, "10");
		Intent page = payPage(recharge);
		WebViewActivity web = pay(page);
		assertEquals("支付", text(web, R.id.top_title_tv));
		ShadowWebView view = shadowOf((WebView) web.findViewById(R.id.mainWebview));
		// The page uses DOMAIN as its base URL, so relative links in it resolve against the test
		// server.
		assertEquals(DataHandler.DOMAIN, view.getLastLoadDataWithBaseURL().baseUrl);
		// The onPageFinished call inside pay has already hidden the loading dialog.
		assertFalse(web.proDialog.isShowing());
		assertEquals("充值成功", shadowOf(waitForMessage()).getMessage());
		// The form page is still the last data loaded, so a result without htmlParam loads no new
		// page.
		assertTrue(view.getLastLoadDataWithBaseURL().data.contains("name='order'"));
		confirm(waitForMessage());
		assertEquals(100, shadowOf(web).getResultCode());
		Intent result = shadowOf(web).getResultIntent();
		assertEquals("充值成功", result.getStringExtra("msg"));
		// Here error -1 comes with success, and returnData carries the whole result JSON.
		assertEquals(-1, result.getIntExtra("error", 0));
		assertEquals("充值成功", new JSONObject(result.getStringExtra("returnData")).getString("msg"));
		assertTrue(web.isFinishing());
	}

	@Test
	public void resultWithAPageLoadsIt() throws Exception {
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("htmlStr", "<p>银行</p>")).setup().get();
		ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.mainWebview));
		// The result's htmlParam is loaded as the next page after its message is shown.
		bridge(page, "<head>{\"error\":-1,\"msg\":\"请继续\",\"htmlParam\":\"<p>下一步</p>\"}</head>");
		assertEquals("请继续", shadowOf(waitForMessage()).getMessage());
		assertEquals("<p>下一步</p>", page.getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void pagesThatNeverFinishTimeOut() {
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("htmlStr", "<p>银行</p>")).setup().get();
		WebView view = web.findViewById(R.id.mainWebview);
		ShadowWebView page = shadowOf(view);
		page.getWebViewClient().onPageStarted(view, DataHandler.DOMAIN + "bank", null);
		assertTrue(web.proDialog.isShowing());
		// 39 s is not enough to time out. Finishing the page then stops the pending timeout, which
		// the 40 s idle below confirms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(39));
		page.getWebViewClient().onPageFinished(view, DataHandler.DOMAIN + "bank");
		// No javascript: load follows, unlike the callback URL in AppBase.pay.
		assertNull(page.getLastLoadedUrl());
		assertFalse(web.proDialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		assertFalse(web.isFinishing());

		// When the WebView can go back, the back key calls goBack on it and onKeyDown reports the
		// key as handled.
		page.setCanGoBack(true);
		assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, page.getGoBackInvocations());

		page.getWebViewClient().onPageStarted(view, DataHandler.DOMAIN + "bank", null);
		// This time the page never finishes, so the timeout fires somewhere between 39 and 40 s.
		// It shows a toast, sets RESULT_OK with resultStr and finishes the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		assertEquals("处理超时", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
		assertEquals("处理超时", shadowOf(web).getResultIntent().getStringExtra("resultStr"));
		assertTrue(web.isFinishing());
	}
}
