/*
 * Formats person and loan data for display. It masks names and ID numbers and maps rank, VIP,
 * favourite, time-unit and status codes to drawable or string resources. It also completes image
 * URLs with the server domain and builds HTML snippets whose font tags colour parts of the text.
 * The methods hold no state; the two instance methods need an object even though they touch no
 * fields.
 */
package com.quanotix.manager;

import android.content.Context;
import android.content.res.Resources;

import com.quanotix.engine.DataHandler;
import com.quanotix.jjs.R;

public class PersonUtils {

	public static String getName(String key) {
		// Keeps only the first character and appends three asterisks, so "Zhang" becomes "Z***".
		// An empty string throws, because charAt(0) has nothing to read.
		StringBuffer sb = new StringBuffer();
		sb.append(key.charAt(0)).append("***");
		return sb.toString();
	}

	public static String getIdentity(String identity) {
		String template = "******";
		// Replaces characters 6 to 13 with six asterisks, so "123456789012345678" becomes
		// "123456******5678", which is two characters shorter. replace swaps every occurrence of
		// that eight-character run, and input shorter than 14 characters throws.
		return identity.replace(identity.substring(6, 14), template);
	}

	public static int getRankIcon(String key) {
		// Starts from the "a" icon, so any unknown key falls back to it; a null key throws at the
		// first equals.
		int resId = R.drawable.invest_style_a;
		if (key.equals("a")) {
			resId = R.drawable.invest_style_a;
		} else if (key.equals("aa")) {
			resId = R.drawable.invest_style_aa;
		} else if (key.equals("aaa")) {
			resId = R.drawable.invest_style_aaa;
		} else if (key.equals("b")) {
			resId = R.drawable.invest_style_b;
		} else if (key.equals("bb")) {
			resId = R.drawable.invest_style_bb;
		} else if (key.equals("bbb")) {
			resId = R.drawable.invest_style_bbb;
		} else if (key.equals("c")) {
			resId = R.drawable.invest_style_c;
		} else if (key.equals("hr")) {
			resId = R.drawable.invest_style_hr;
		}
		return resId;
	}

	public static String getImgPath(String mPicPath) {
		// null becomes an empty string. A path that doesn't start with http, in any letter case
		// (which also covers https), gets DataHandler.DOMAIN prefixed, so "/img/a.png" becomes
		// DOMAIN + "/img/a.png".
		if (mPicPath == null) {
			mPicPath = "";
		} else if (!mPicPath.toLowerCase().startsWith("http")) {
			mPicPath = DataHandler.DOMAIN + mPicPath;
		}
		return mPicPath;
	}
	
	public static int getIsVipIcon(boolean isKTVip){
		
		return isKTVip?R.drawable.icon_kaitong : R.drawable.icon_nokaitong;
	}
	
	public static int getIsCollectIcon(boolean isCollect){		
		return isCollect?R.drawable.icon_xing:R.drawable.icon_wodeshoucangjia;	
	}
	
	public static String getTimeUnit(int key,Context res){
		// 0 gives the month string, 1 the day string, and any other value, negatives included, the
		// year string.
		return key == 0?res.getString(R.string.the_month):(key == 1?res.getString(R.string.day):res.getString(R.string.year));
	}
	
	public static int getSchedule(String str) {
		double p = StringManager.parseDouble(str);
		int pint = 0;
		// Progress strictly between 0 and 1 is raised to 1, so "0.3" shows as 1 rather than 0.
		// Other values go through StringManager.parseInt on the original text.
		if(p > 0 && p < 1) {
			pint = 1;
		} else {
			pint = StringManager.parseInt(str);
		}
		return pint;
	}
	
	/**
	 * 获取充值提现管理记录dialog
	 * 
	 * @param left1
	 *            : 第一段文字
	 * @param colon1
	 *            : 第一个数字
	 * @param left2
	 *            : 第二段文字
	 * @param colon2
	 *            : 第二个数字
	 * @param right
	 *            : 最后一段文字
	 * */
	public static String getRecord(String left1, int colon1, String left2,
			int colon2, String right) {
		// The two numbers appear in green #18b15f between grey #333333 text. For example,
		// ("Recharged ", 3, " times, withdrew ", 2, " times") renders 3 and 2 in green.
		String value = "<font color=\"#333333\">" + left1
				+ "</font><font color=\"#18b15f\">" + colon1
				+ "</font><font color=\"#333333\">" + left2 + "</font>"
				+ "<font color=\"#18b15f\">" + colon2
				+ "</font><font color=\"#333333\">" + right + "</font></font>";

		return value;

	}

	/**
	 * 获取成功放款的提示
	 * 
	 * @param user
	 *            ：恭喜
	 * @param name1
	 *            :用户名
	 * @param state
	 *            ：投资
	 * @param status
	 *            :标题
	 * @param borrow
	 *            : 成功获得借款
	 * @param money
	 *            : 金额
	 * @param yuan
	 *            : 元
	 * */
	public static String getSuccessInfo(String user, String name1,
			String state, String status, String borrow, String money, String yuan) {
		// The name and money are #666666 and the status is red #FF0000, between #333333 text.
		String value = "<font color=\"#333333\">" + user
				+ "</font><font color=\"#666666\">" + name1
				+ "</font><font color=\"#333333\">" + state
				+ "</font><font color=\"#FF0000\">" + status
				+ "</font><font color=\"#333333\">" + borrow + "<font color=\"#666666\">"+money+"</font><font color=\"#333333\">"+yuan+"</font>";
		return value;
	}
	
	/**
	 * @param keyColor
	 *            :key的色值
	 * @param key
	 *            :key
	 * @param valueColor
	 *            :value的色值
	 * @param value
	 *            :value
	 */
	public static String gethtmlText(String keyColor, String key,
			String valueColor, String value) {
		StringBuilder builder = new StringBuilder();
		// The colours go into the attribute unquoted, so each must be a single token without
		// spaces, such as #333333.
		builder.append("<span><font color=").append(keyColor).append(">")
				.append(key).append("</font>").append("<font color=")
				.append(valueColor).append(">").append(value)
				.append("</font></span>");
		return builder.toString();
	}
	
	public static String getborrowStatus(Resources res,int key){
		String string = null;
		// Codes 1 to 3 all read as borrowing. Anything outside 1 to 5, including 0 and negatives,
		// falls to the borrow_state_flowbid string.
		switch (key) {
		case 1:
		case 2:
		case 3:
			string = res.getString(R.string.borrow_state_borrowing);
			break;
		case 4:
			string = res.getString(R.string.borrow_state_payment);
			break;
		case 5:
			string = res.getString(R.string.borrow_state_finished);
			break;
		default:
			string = res.getString(R.string.borrow_state_flowbid);
			break;
		}
		return string;
	}

	public static String getCreditorStatus(Resources res,int key){
		
		String string = null;
		// Keys outside 1 to 4 match no case and return null, so callers must handle null.
		switch (key) {
		case 1:
			string = res.getString(R.string.creditor_state_auctioning);
			break;
		case 2:
			string = res.getString(R.string.borrow_state_wait);
			break;
		case 3:
			string = res.getString(R.string.creditor_state_succeed);
			break;
		case 4:
			string = res.getString(R.string.creditor_state_confirmed);
			break;
		}
		return string;
	}
	public int getCollectIconId(int collect_id){
		
		// Only 1 gives the filled icon; every other id, 0 included, gives the other one.
		return collect_id==1?R.drawable.icon_xing:R.drawable.icon_wodeshoucangjia;
	}
	public String getString(Resources res,int id){
		
		return res.getString(id);
	}
}
