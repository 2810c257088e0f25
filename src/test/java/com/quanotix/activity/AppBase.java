/*
 * A shared Robolectric base for the app's tests. Before each test it starts a new PlatformServer,
 * points DataHandler.DOMAIN at that server's port, clears DataHandler.update and signs in user 1;
 * after each test it stops the server. The static helpers advance asynchronous work by running the
 * main looper: waitFor polls, payPage and waitForMessage wait for a payment screen or a dialog,
 * confirm presses OK, and pay and bridge do the browser's part of a payment.
 */
package com.quanotix.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.jjs.R;
import com.quanotix.manager.PaymentManager;
import com.quanotix.stub.PlatformServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Runs the app against a fresh stand-in server, signed in as its user 1 (opened account, money). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppBase {

	/**
	 * The current test's server. PaymentManagerTest stops it partway through a test to make
	 * requests fail.
	 */
	protected PlatformServer server;

	@Before
	public void startServer() throws Exception {
		server = new PlatformServer(0);
		// DOMAIN is static and is read on every request, so each screen built after this line
		// talks to this test's server.
		DataHandler.DOMAIN = "http://localhost:" + server.getPort() + "/";
		// update is static too. Resetting it here keeps a true value left by an earlier test from
		// showing up in this one.
		DataHandler.update = false;
		signIn(1);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Replaces the application's user, so later requests carry the new id. PaymentManagerTest
	 * calls signIn(2) to get a user without an account.
	 */
	protected static void signIn(long userId) {
		((BaseApplication) RuntimeEnvironment.getApplication()).setUser_2(new BaseApplication.User(userId));
	}

	/** Runs the main looper, where Volley hands its answers, until done holds (10 s at most). */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// The condition is checked before any idling, so one that already holds returns at once.
		// Otherwise each round runs pending main-looper work, then sleeps 20 ms so Volley's
		// network threads can progress.
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Waits for the payment page that act opens, passing over the screens it opened before. */
	protected static Intent payPage(Activity act) throws InterruptedException {
		ShadowActivity screen = shadowOf(act);
		waitFor(() -> {
			IntentForResult next = screen.peekNextStartedActivityForResult();
			// Intents started with a different request code are removed so the peek can reach a
			// later one. The matching intent is left in place for the final get below.
			if (next != null && next.requestCode != PaymentManager.THREE_PAY) {
				screen.getNextStartedActivityForResult();
			}
			return next != null && next.requestCode == PaymentManager.THREE_PAY;
		});
		return screen.getNextStartedActivityForResult().intent;
	}

	/** Waits for the message dialog (not the loading one) and returns it. */
	protected static AlertDialog waitForMessage() throws InterruptedException {
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// ProgressDialog extends AlertDialog, so the loading dialog from
			// UIManager.getLoadingDialog has to be excluded explicitly.
			return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
		});
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	protected static void confirm(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the click posted, such as the dialog's dismissal and any screen the
		// listener starts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the payment page and does the browser's part: posts its form to the gateway's callback
	 * and hands the page that comes back to the page's localObj bridge.
	 */
	protected static WebViewActivity pay(Intent payPage) throws Exception {
		WebViewActivity web = Robolectric.buildActivity(
				WebViewActivity.class, payPage).setup().get();
		WebView view = web.findViewById(R.id.mainWebview);
		ShadowWebView page = shadowOf(view);
		// (?s) lets .* match across line breaks, so the whole page reduces to the order field's
		// digits; value='42' gives "42". If the field is absent, replaceAll leaves the page
		// unchanged.
		String order = page.getLastLoadDataWithBaseURL().data.replaceAll("(?s).*name='order' value='(\\d+)'.*", "$1");
		String url = DataHandler.DOMAIN + "yee/appCallBack";
		page.getWebViewClient().onPageStarted(view, url, null);
		// setDoOutput makes the request a POST of order=<digits>, and the whole reply body is read
		// as UTF-8.
		HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
		post.setDoOutput(true);
		post.getOutputStream().write(("order=" + order).getBytes(UTF_8));
		String html = new String(post.getInputStream().readAllBytes(), UTF_8);
		// Once onPageFinished has run for the callback URL, the activity has loaded the
		// javascript: call to showResult that the next line checks.
		page.getWebViewClient().onPageFinished(view, url);
		assertTrue(page.getLastLoadedUrl().startsWith("javascript:window.localObj.showResult("));
		// The reply is wrapped in head tags before it goes to the bridge, the same form
		// WebViewActivityTest.resultWithAPageLoadsIt uses.
		bridge(page, "<head>" + html + "</head>");
		return web;
	}

	/** Hands text to the page's localObj bridge on a thread of its own, as a WebView does. */
	protected static void bridge(ShadowWebView page, String text) throws Exception {
		FutureTask<Void> call = new FutureTask<>(() -> {
			((WebViewActivity.InJavaScript) page.getJavascriptInterface("localObj")).showResult(text);
			return null;
		});
		new Thread(call).start();
		// get blocks until showResult returns, and rethrows any exception it raised wrapped in an
		// ExecutionException.
		call.get();
	}
}
