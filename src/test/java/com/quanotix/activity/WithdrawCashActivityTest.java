/*
 * Tests WithdrawCashActivity in its withdraw and recharge modes against user 1's data on the test
 * server. It covers the balances shown, a payment that changes them, the amount check in verify
 * and the records screen. The static helpers open, text and commit are shared with the other tests
 * in this package.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanotix.engine.DataHandler;
import com.quanotix.jjs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WithdrawCashActivityTest extends AppBase {

	/**
	 * isRecharge picks the mode. The wait returns once withdraw_ok is enabled, which Start treats
	 * as the balances having loaded.
	 */
	static WithdrawCashActivity open(boolean recharge) throws InterruptedException {
		WithdrawCashActivity act = Robolectric.buildActivity(WithdrawCashActivity.class,
				new Intent().putExtra("isRecharge", recharge)).setup().get();
		waitFor(() -> act.findViewById(R.id.withdraw_ok).isEnabled());
		return act;
	}

	static String text(android.app.Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	static void commit(WithdrawCashActivity act, String amount) {
		((EditText) act.findViewById(R.id.withdraw_amount)).setText(amount);
		// The click goes through the screen's own checks and request, so callers then wait for the
		// payment page, a message or a toast.
		act.findViewById(R.id.withdraw_ok).performClick();
	}

	@Test
	public void withdrawShowsBalancesPaysAndCloses() throws Exception {
		WithdrawCashActivity act = open(false);
		assertEquals("提现", text(act, R.id.top_title_tv));
		assertEquals("提现记录", text(act, R.id.top_right_tv));
		// User 1 starts with 2000.00 in total and 1200.00 that can be withdrawn, and that 1200.00
		// is also the limit shown.
		assertEquals("2000.00", text(act, R.id.totalAmount));
		assertEquals("1200.00", text(act, R.id.restAmount));
		assertEquals("本次最高可提现金额：1200.00元", text(act, R.id.available_amount));
		assertEquals(View.VISIBLE, act.findViewById(R.id.available_amount).getVisibility());

		commit(act, "200");
		Intent page = payPage(act);
		assertEquals("提现", page.getStringExtra("type"));
		WebViewActivity web = pay(page);
		confirm(waitForMessage());
		// The result is fed back by hand with the page intent so that its request code matches.
		// Handling it sets DataHandler.update and closes the screen.
		shadowOf(act).receiveResult(page, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
		assertTrue(DataHandler.update);
		assertTrue(act.isFinishing());

		// A withdrawal of 200 lowers both figures: 2000.00 becomes 1800.00 and 1200.00 becomes
		// 1000.00.
		act = open(false);
		assertEquals("1800.00", text(act, R.id.totalAmount));
		assertEquals("1000.00", text(act, R.id.restAmount));
	}

	@Test
	public void rechargeShowsBalanceWithoutLimit() throws Exception {
		WithdrawCashActivity act = open(true);
		assertEquals("充值", text(act, R.id.top_title_tv));
		assertEquals(View.GONE, act.findViewById(R.id.top_right_ll).getVisibility());
		// In recharge mode the balance shown is 1500.00, not the 1200.00 withdrawal limit. Adding
		// 5000 gives 6500.00 on reopening.
		assertEquals("1500.00", text(act, R.id.restAmount));
		commit(act, "5000");
		pay(payPage(act));
		confirm(waitForMessage());
		assertEquals("6500.00", text(open(true), R.id.restAmount));
	}

	@Test
	public void verifyChecksAmountAgainstLimit() throws Exception {
		WithdrawCashActivity act = open(false);
		((EditText) act.findViewById(R.id.withdraw_amount)).setText("  ");
		// Whitespace only counts as no amount.
		assertFalse(act.verify());
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
		((EditText) act.findViewById(R.id.withdraw_amount)).setText("1200.01");
		// One cent above the 1200.00 limit fails, while exactly 1200 passes, so the limit is
		// inclusive.
		assertFalse(act.verify());
		assertEquals("可提金额不足", ShadowToast.getTextOfLatestToast());
		((EditText) act.findViewById(R.id.withdraw_amount)).setText("1200");
		assertTrue(act.verify());
	}

	@Test
	public void recordsListTheWithdrawals() throws Exception {
		WithdrawCashActivity act = open(false);
		commit(act, "200");
		pay(payPage(act));
		confirm(waitForMessage());

		act.findViewById(R.id.top_right_ll).performClick();
		Intent records = shadowOf(act).getNextStartedActivity();
		assertEquals(WithdrawRecordActivity.class.getName(), records.getComponent().getClassName());
		WithdrawRecordActivity list = Robolectric.buildActivity(WithdrawRecordActivity.class, records).setup().get();
		assertEquals("提现记录", text(list, R.id.top_title_tv));
		// The adapter sits on the inner ListView of the refreshable wrapper.
		android.widget.ListView lv = ((com.quanotix.pulltorefresh.PullToRefreshListView) list.findViewById(R.id.record_list)).getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() == 1);
		// The row starts with the amount to two decimals and ends with the state, in
		// WithdrawRecordActivity's format.
		assertTrue(lv.getAdapter().getItem(0).toString().matches("200.00元 .*提现成功"));
	}
}
