/*
 * Serves as the withdrawal screen or, when the "isRecharge" extra is true, the recharge screen,
 * with titles, labels and limits switched by that flag. On every resume it requests account
 * figures, and initalHand fills the balance fields, sets maxMoney and enables the submit button.
 * On submit, verify checks the entered amount, and doCommit builds the request map with user id
 * and amount and passes it to PaymentManager.sendProcessToPay. A PROCESSED result for a THREE_PAY
 * request sets DataHandler.update and closes the screen.
 */
package com.quanotix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.jjs.R;
import com.quanotix.manager.PaymentManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.utils.T;
import com.quanotix.utils.VUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 提现
 */
public class WithdrawCashActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	private EditText amount;
	private TextView maxAmount;
	private TextView total;
	private TextView rest;
	private TextView tvStr;
	private Button button;

	/**
	 * Created in onCreate, used by initInfo and doCommit, stopped in onDestroy.
	 */
	private RequestQueue requen;

	/** 交易密码 */
	private EditText transPw;
	/** 可提金额 */
	private double maxMoney;
	/**
	 * Read once in onCreate, defaulting to false; it selects the title, labels, the limit check
	 * and the request code.
	 */
	private boolean isRecharge;
	private TextView tvTop;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_cash);
		isRecharge = getIntent().getBooleanExtra("isRecharge", false);
		// The recharge title gets no right-hand text, matching initView, which wires the record
		// link only in withdraw mode.
		if (isRecharge) {
			// 充值
			TitleManager.showTitle(
					this,
					null,
					R.string.recharge,
					true,
					0,
					R.string.tv_back,
					0);
		} else {
			TitleManager.showTitle(
					this,
					null,
					R.string.withdraw_cash,
					true,
					0,
					R.string.tv_back,
					R.string.withraw_record);
		}
		initView();
		// Must exist before onResume calls initInfo, which sends through it.
		requen = Volley.newRequestQueue(this);
	}

	@SuppressLint("NewApi")
	private void initView() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		amount = (EditText) findViewById(R.id.withdraw_amount);
		total = (TextView) findViewById(R.id.totalAmount);
		rest = (TextView) findViewById(R.id.restAmount);
		maxAmount = (TextView) findViewById(R.id.available_amount);
		tvStr = (TextView) findViewById(R.id.tvStr);
		if (!isRecharge) {
			tvTop.setText("提现金额");
			tvStr.setText("其中可提现金额：");
			maxAmount.setVisibility(View.VISIBLE);
			LinearLayout right = (LinearLayout) findViewById(R.id.top_right_ll);
			right.setOnClickListener(this);
		}
		button = (Button) findViewById(R.id.withdraw_ok);
		// initalHand enables this button once the account figures arrive.
		button.setOnClickListener(this);
	}

	private void initInfo() {
		Map<String, String> mp = DataHandler.getNewParameters("145");
		BaseApplication ba = (BaseApplication) getApplication();
		mp.put("user_id", "" + ba.getUser_2().getId());
		DataHandler.sendTrueRequest(requen, mp, WithdrawCashActivity.this, initalHand, true);
	}

	/**
	 * Receives a JSONObject in msg.obj; a missing userBalance throws, is caught, and leaves the
	 * button as it was. In recharge mode a non-null "balance" replaces withdrawalAmount, e.g.
	 * withdrawalAmount 500 and balance 800 give maxMoney 800.
	 */
	private Handler initalHand = new Handler() {
		public void handleMessage(Message msg) {
			JSONObject job = (JSONObject) msg.obj;
			try {
				total.setText(T.parseDouble(job.getDouble("userBalance")));
				maxMoney = job.optDouble("withdrawalAmount");
				if (isRecharge) {
					if (!job.isNull("balance")) {
						maxMoney = job.optDouble("balance");
					}
				}
				rest.setText(T.parseDouble(maxMoney));
				maxAmount.setText(
						Html.fromHtml(
								String.format(
										getString(R.string.bczgtxje),
										T.parseDouble(maxMoney))));
				button.setEnabled(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on each resume refreshes the figures after returning from the record screen
		// or another activity.
		initInfo();
	}

	@Override
	protected void onDestroy() {
		requen.stop();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.withdraw_ok:
			// 提交申请
			doCommit();
			break;
		case R.id.top_right_ll:
			// 查看提现记录
			UIManager.switcher(WithdrawCashActivity.this, WithdrawRecordActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request or result code leaves the screen open.
		if (PaymentManager.THREE_PAY == requestCode && PaymentManager.PROCESSED == resultCode) {
			DataHandler.update = true;
			finish();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * description:验证输入
	 */
	boolean verify() {
		if (VUtil.trView(amount)) {
			ToastManager.showShort(this, "请输入" + (isRecharge ? "充值" : "提现") + "金额");
		} else {
			// Recharge has no upper limit. Withdrawal rejects only amounts above maxMoney, so with
			// maxMoney 100 an input of 100 passes and 150 shows the toast and returns false.
			double money = Double.valueOf(VUtil.vtostr(amount));
			if (isRecharge) {
				return true;
			} else if (money > maxMoney) {
				ToastManager.showShort(this, "可提金额不足");
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * description: 提交申请
	 */
	private void doCommit() {
		if (verify()) {
			String cont;
			if (isRecharge) {
				// The request code string is the only difference between recharge and withdrawal
				// submissions.
				cont = "165";
			} else {
				cont = "144";
			}
			Map<String, String> mp = DataHandler
					.getNewParameters(
							cont);
			BaseApplication ba = (BaseApplication) getApplication();
			mp.put("user_id", "" + ba.getUser_2().getId());
			// The user id goes under both "user_id" and "userId"; "amount" is the entered text as
			// typed, not the parsed double.
			mp.put("userId", "" + ba.getUser_2().getId());
			mp.put("type", "1");
			mp.put("amount", VUtil.vtostr(amount));
			// TYPE_WITHDRAWALS and false are passed in both modes.
			PaymentManager.sendProcessToPay(this, requen, mp, PaymentManager.TYPE_WITHDRAWALS, false);
		}
	}
}
