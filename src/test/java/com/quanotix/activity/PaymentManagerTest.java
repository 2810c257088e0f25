/*
 * Tests PaymentManager's answers end to end against the server. A user without an account is sent
 * to OpenAccountActivity and can pay afterwards. The review fee drops to zero once paid. An amount
 * that is too large leads to the recharge screen, an account that is already open gets only a
 * message, and a stopped server gives a network toast. Helpers from WithdrawCashActivityTest open
 * screens and enter amounts.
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

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.quanotix.engine.DataHandler;
import com.quanotix.jjs.R;
import com.quanotix.manager.PaymentManager;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** PaymentManager's answers, and the screens behind -31 (开户) and -100 (提交审核资料). */
public class PaymentManagerTest extends AppBase {

	static void afterOneSecond() {
		// Moves the main looper's clock forward one second and runs every task posted with a delay
		// up to then. Screens that finish after a short delay are checked after this call.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void noAccountOpensAccountThenPays() throws Exception {
		// User 2 has no account, unlike AppBase's default user 1.
		signIn(2);
		WithdrawCashActivity recharge = open(true);
		commit(recharge, "100");
		assertEquals("您还没有开户，请先开户", shadowOf(waitForMessage()).getMessage());
		confirm(waitForMessage());
		Intent next = shadowOf(recharge).getNextStartedActivity();
		assertEquals(OpenAccountActivity.class.getName(), next.getComponent().getClassName());
		// The recharge screen stays open, so it can commit again at the end of the test.
		assertFalse(recharge.isFinishing());

		OpenAccountActivity account = Robolectric.buildActivity(OpenAccountActivity.class, next).setup().get();
		assertEquals("开户", text(account, R.id.top_title_tv));
		account.findViewById(R.id.pay_ok).performClick();
		Intent page = payPage(account);
		assertEquals(PaymentManager.TYPE_OPENACCOUNT, page.getStringExtra("type"));
		// The account screen finishes only after the delay, not at once.
		afterOneSecond();
		assertTrue(account.isFinishing());
		pay(page);
		confirm(waitForMessage());

		// With the account now open, the same commit reaches a payment page of type
		// TYPE_WITHDRAWALS.
		commit(recharge, "100");
		assertEquals(PaymentManager.TYPE_WITHDRAWALS, payPage(recharge).getStringExtra("type"));
	}

	@Test
	public void reviewFeePaidThenZeroReloads() throws Exception {
		ActivityController<CheckInfoActivity> controller = Robolectric.buildActivity(CheckInfoActivity.class).setup();
		CheckInfoActivity check = controller.get();
		assertEquals("提交审核资料", text(check, R.id.top_title_tv));
		waitFor(() -> text(check, R.id.pay_info).equals("审核费用：50.00元"));
		check.findViewById(R.id.pay_ok).performClick();
		WebViewActivity web = pay(payPage(check));
		assertEquals("提交审核资料成功", shadowOf(waitForMessage()).getMessage());
		confirm(waitForMessage());
		assertEquals(100, shadowOf(web).getResultCode());
		// Pausing and then resuming runs onResume, which requests the fee again and now gets 0.
		controller.pause().resume();
		waitFor(() -> text(check, R.id.pay_info).equals("审核费用：0.00元"));

		((TextView) check.findViewById(R.id.pay_info)).setText("");
		// The text was just cleared, so the wait at the end shows that the fee is loaded again
		// after the message.
		check.findViewById(R.id.pay_ok).performClick();
		assertEquals("审核费用为0，无需支付", shadowOf(waitForMessage()).getMessage());
		confirm(waitForMessage());
		waitFor(() -> text(check, R.id.pay_info).equals("审核费用：0.00元"));
	}

	@Test
	public void shortMoneyOpensRechargeAndOtherCodesOnlyClose() throws Exception {
		WithdrawCashActivity act = open(false);
		// This is sent straight through PaymentManager. 5000 is above the 1200.00 that user 1 may
		// withdraw, as WithdrawCashActivityTest shows.
		Map<String, String> params = DataHandler.getNewParameters("144");
		params.put("user_id", "1");
		params.put("amount", "5000");
		PaymentManager.sendProcessToPay(act, Volley.newRequestQueue(act), params, PaymentManager.TYPE_WITHDRAWALS, true);
		confirm(waitForMessage());
		Intent next = shadowOf(act).getNextStartedActivity();
		assertTrue(next.getBooleanExtra("isRecharge", false));
		afterOneSecond();
		assertTrue(act.isFinishing());

		// User 1 already has an account, so opening one only gives a message. Nothing is started,
		// and the screen stays open even after the delay.
		OpenAccountActivity account = Robolectric.buildActivity(OpenAccountActivity.class).setup().get();
		account.findViewById(R.id.pay_ok).performClick();
		assertEquals("您已开户", shadowOf(waitForMessage()).getMessage());
		confirm(waitForMessage());
		afterOneSecond();
		assertNull(shadowOf(account).getNextStartedActivity());
		assertFalse(account.isFinishing());
	}

	@Test
	public void networkFailureIsToasted() throws Exception {
		WithdrawCashActivity act = open(false);
		// With the server stopped, the request fails with the error that getErrorMsg maps to the
		// toast checked below, and no payment page is started.
		server.stop();
		commit(act, "100");
		waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(act).getNextStartedActivityForResult());
	}
}
