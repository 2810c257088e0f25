/*
 * Shows the review fee the server asks of the signed-in user, and on the pay button hands a
 * payment request to PaymentManager. Each resume requests the fee with opt 149, and feeHand writes
 * the answer into pay_info with two decimals. The click sends opt 150. Both requests go through
 * the one Volley queue that is made in onCreate and stopped in onDestroy.
 */
package com.quanotix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.jjs.R;
import com.quanotix.manager.PaymentManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.utils.T;

import java.util.Map;

import org.json.JSONObject;

/**
 * description: 提交审核资料
 */
public class CheckInfoActivity extends Activity implements View.OnClickListener {

	private TextView fee;
	private RequestQueue requen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_step);
		TitleManager.showTitle(this, null, R.string.check_info, true, 0, R.string.tv_back, 0);
		fee = (TextView) findViewById(R.id.pay_info);
		findViewById(R.id.pay_ok).setOnClickListener(this);
		// The queue is made here and onResume always follows onCreate, so it exists before the
		// first fee request.
		requen = Volley.newRequestQueue(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The fee is loaded again on every resume, so it reflects a payment done meanwhile.
		onRefresh();
	}

	/** Loads the review fee that the server asks. */
	public void onRefresh() {
		DataHandler.sendTrueRequest(requen, userParameters("149"), this, feeHand, true);
	}

	private Handler feeHand = new Handler() {
		public void handleMessage(Message msg) {
			JSONObject job = (JSONObject) msg.obj;
			// With a fee of 50, PaymentManagerTest sees the text 审核费用：50.00元.
			fee.setText(getString(R.string.review_fee, T.parseDouble(job.optDouble("fee"))));
		};
	};

	@Override
	protected void onDestroy() {
		requen.stop();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		PaymentManager.sendProcessToPay(this, requen, userParameters("150"),
				PaymentManager.TYPE_CHECKINFO, false);
	}

	private Map<String, String> userParameters(String opt) {
		Map<String, String> mp = DataHandler.getNewParameters(opt);
		BaseApplication ba = (BaseApplication) getApplication();
		// "" + long gives the id in decimal, so user 1 becomes "1". A new map is built on every
		// call, so the two opts never share entries.
		mp.put("user_id", "" + ba.getUser_2().getId());
		return mp;
	}
}
