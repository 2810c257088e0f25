/*
 * An account-opening screen. It reuses the pay-step layout with fixed info text, and its button
 * sends opt 148 with the signed-in user's id to PaymentManager as TYPE_OPENACCOUNT. Nothing is
 * loaded on open, so the click makes the only request.
 */
package com.quanotix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.jjs.R;
import com.quanotix.manager.PaymentManager;
import com.quanotix.manager.TitleManager;

import java.util.Map;

/**
 * description: 开户
 */
public class OpenAccountActivity extends Activity implements View.OnClickListener {

	private RequestQueue requen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_step);
		TitleManager.showTitle(this, null, R.string.open_account, true, 0, R.string.tv_back, 0);
		((TextView) findViewById(R.id.pay_info)).setText(R.string.open_account_info);
		findViewById(R.id.pay_ok).setOnClickListener(this);
		requen = Volley.newRequestQueue(this);
	}

	@Override
	protected void onDestroy() {
		requen.stop();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Map<String, String> mp = DataHandler.getNewParameters("148");
		BaseApplication ba = (BaseApplication) getApplication();
		mp.put("user_id", "" + ba.getUser_2().getId());
		// PaymentManagerTest shows two outcomes. For a user with no account, the payment page
		// opens and this screen finishes a second later. For a user who already has one, only the
		// message 您已开户 appears and the screen stays.
		PaymentManager.sendProcessToPay(this, requen, mp, PaymentManager.TYPE_OPENACCOUNT, true);
	}
}
