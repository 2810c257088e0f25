/*
 * Runs under AppBase, whose @Before has already pointed DataHandler at a new server and signed in.
 * The test builds the screen, polls until withdraw_ok is enabled and then walks the window's
 * views, printing them to standard output.
 */
package com.quanotix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quanotix.activity.AppBase;
import com.quanotix.activity.WithdrawCashActivity;
import com.quanotix.engine.DataHandler;
import com.quanotix.jjs.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start here (README's start command, not part of the test run): the stand-in server,
 * signed in as its user 1, the launcher screen WithdrawCashActivity, and what it shows once the
 * balances are in.
 */
public class Start extends AppBase {

	@Test
	public void start() throws Exception {
		System.out.println("stand-in server: " + DataHandler.DOMAIN);
		WithdrawCashActivity act = Robolectric.buildActivity(WithdrawCashActivity.class).setup().get();
		waitFor(() -> act.findViewById(R.id.withdraw_ok).isEnabled());
		print(act.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden or gone view ends the walk for its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof Button) {
			System.out.println("[" + ((Button) view).getText() + "] " + (view.isEnabled() ? "enabled" : "disabled"));
		} else if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// An empty field prints its hint in parentheses instead of its text.
			System.out.println(tv.getText().length() > 0 ? tv.getText() : "(" + tv.getHint() + ")");
		}
	}
}
