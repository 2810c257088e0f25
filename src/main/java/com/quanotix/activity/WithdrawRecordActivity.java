/*
 * Lists the signed-in user's withdrawals. onCreate puts a plain string adapter on the refreshable
 * list and sends one opt 147 request. listHand then turns each entry of the answer's list array
 * into a text row. The list loads only at creation, not on resume.
 */
package com.quanotix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.jjs.R;
import com.quanotix.manager.ListViewUtils;
import com.quanotix.manager.TitleManager;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.utils.T;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description: 提现记录
 */
public class WithdrawRecordActivity extends Activity {

	private ArrayAdapter<String> adapter;
	private RequestQueue requen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_record);
		TitleManager.showTitle(this, null, R.string.withraw_record, true, 0, R.string.tv_back, 0);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		// The adapter goes on the view that ListViewUtils.getListView returns, and rows added
		// later show through it.
		ListViewUtils.getListView((PullToRefreshListView) findViewById(R.id.record_list), true, this)
				.setAdapter(adapter);
		Map<String, String> mp = DataHandler.getNewParameters("147");
		BaseApplication ba = (BaseApplication) getApplication();
		mp.put("user_id", "" + ba.getUser_2().getId());
		requen = Volley.newRequestQueue(this);
		// The queue must exist before this call, which is why it is made on the line above.
		DataHandler.sendTrueRequest(requen, mp, this, listHand, true);
	}

	@Override
	protected void onDestroy() {
		requen.stop();
		super.onDestroy();
	}

	/** One row a withdrawal: amount, time and state. */
	private Handler listHand = new Handler() {
		public void handleMessage(Message msg) {
			JSONArray list = ((JSONObject) msg.obj).optJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.optJSONObject(i);
				// adapter.add appends and never clears, so each answer adds rows. For example,
				// amount 200 with state 提现成功 gives "200.00元    <time>    提现成功". optString gives an
				// empty string when time or state is missing.
				adapter.add(T.parseDouble(item.optDouble("amount")) + "元    "
						+ item.optString("time") + "    " + item.optString("state"));
			}
		};
	};
}
