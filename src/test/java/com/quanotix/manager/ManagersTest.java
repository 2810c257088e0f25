/*
 * Robolectric tests that drive the manager helpers against real app layouts and resources, then
 * read the results back through views and shadows. Title and toast checks build a fully set-up
 * activity and call the helpers in sequence on that same activity, so each step's assertions also
 * cover what the earlier calls left behind. The text, list and image checks are stateless: they
 * compare return values with fixed strings, resource ids or values read through the shared
 * resources.
 */
package com.quanotix.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanotix.activity.AppBase;
import com.quanotix.activity.OpenAccountActivity;
import com.quanotix.activity.WithdrawCashActivity;
import com.quanotix.engine.DataHandler;
import com.quanotix.jjs.R;
import com.quanotix.pulltorefresh.PullToRefreshExListView;
import com.quanotix.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ManagersTest extends AppBase {

	/**
	 * Reads colors, dimensions and status strings from the test application, so expectations
	 * follow the resource files rather than literal values.
	 */
	private final Resources res = RuntimeEnvironment.getApplication().getResources();

	/**
	 * Returns the view's visibility; findViewById gives null for an id absent from the layout, so
	 * a missing view fails with a NullPointerException.
	 */
	private static int shown(Activity act, int id) {
		return act.findViewById(id).getVisibility();
	}

	@Test
	public void titleManagerForms() {
		// setup() runs the activity through create, start and resume, so its layout, including the
		// title bar, is inflated before the helpers touch it.
		Activity act = Robolectric.buildActivity(OpenAccountActivity.class).setup().get();
		TitleManager.showTitle(act, new int[] { TitleManager.FILTRATE, TitleManager.MESSAGE }, "标题", false,
				TitleManager.INVESTSEARCH, 0, R.string.withraw_record);
		assertEquals(View.VISIBLE, shown(act, R.id.top_search_edit));
		assertEquals(View.GONE, shown(act, R.id.top_title_tv));
		assertEquals(View.VISIBLE, shown(act, R.id.top_right_icon));
		// Drawables have no value equality, so the shadow's record of the resource the drawable
		// was created from identifies the icon.
		assertEquals(R.drawable.menu_collection_02,
				shadowOf(((android.widget.ImageView) act.findViewById(R.id.top_right_icon)).getDrawable()).getCreatedFromResId());
		assertEquals("提现记录", ((TextView) act.findViewById(R.id.top_right_tv)).getText().toString());

		// Same activity as above: the right icon shown by the first call must now be hidden in
		// favour of the second icon slot.
		TitleManager.showTitle(act, new int[] { TitleManager.Screen }, 0);
		assertEquals(View.GONE, shown(act, R.id.top_right_icon));
		assertEquals(View.VISIBLE, shown(act, R.id.top_right_icon2));
		// After the Screen form, setTitle must make the title text visible again and fill it.
		TitleManager.setTitle(act, R.string.recharge);
		assertEquals(View.VISIBLE, shown(act, R.id.top_title_tv));
		assertEquals("充值", ((TextView) act.findViewById(R.id.top_title_tv)).getText().toString());

		// showSlidFragTitle takes a view rather than an activity, so the window's root view stands
		// in for the bar.
		View bar = act.findViewById(R.id.top_left_ll).getRootView();
		TitleManager.showSlidFragTitle(bar, R.string.recharge, false, true, 0, 0);
		assertEquals(View.VISIBLE, shown(act, R.id.top_right_ll));
		TitleManager.showTitle(act, "编辑资料", true);
		assertEquals(View.VISIBLE, shown(act, R.id.edit));
		// Pressing back must call finish(), which isFinishing() reports.
		act.findViewById(R.id.back).performClick();
		assertTrue(act.isFinishing());
	}

	@Test
	public void toastManagerShowsInLayoutAndDialog() {
		Activity act = Robolectric.buildActivity(WithdrawCashActivity.class).setup().get();
		ViewGroup top = act.findViewById(R.id.top);
		ToastManager.show(act, 1.5);
		ToastManager.show(act, "已保存");
		// Runs the tasks queued on the main looper, so views added through posted work are present
		// before the child count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, top.getChildCount());
		// Two children are expected in the top layout, and the second one carries the string
		// message.
		assertEquals("已保存", ((TextView) top.getChildAt(1).findViewById(android.R.id.message)).getText().toString());

		ToastManager.showDialog(act, "余额不足");
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("消息提示", dialog.getTitle().toString());
		assertEquals("余额不足", dialog.getMessage().toString());
	}

	@Test
	public void personUtilsTexts() {
		// A three-character name keeps its first character plus three stars. The 17-character id
		// keeps its first six and last three characters, and the eight between become six stars.
		assertEquals("张***", PersonUtils.getName("张三丰"));
		assertEquals("ABCDEF******XYZ", PersonUtils.getIdentity("ABCDEF12345678XYZ"));
		assertEquals(R.drawable.invest_style_bb, PersonUtils.getRankIcon("bb"));
		// An unknown rank such as "d" falls back to the "a" icon.
		assertEquals(R.drawable.invest_style_a, PersonUtils.getRankIcon("d"));
		assertEquals(R.drawable.icon_nokaitong, PersonUtils.getIsVipIcon(false));
		assertEquals(R.drawable.icon_xing, PersonUtils.getIsCollectIcon(true));
		assertEquals("", PersonUtils.getImgPath(null));
		assertEquals(DataHandler.DOMAIN + "img/1.png", PersonUtils.getImgPath("img/1.png"));
		assertEquals("HTTPS://a/1.png", PersonUtils.getImgPath("HTTPS://a/1.png"));
		assertEquals("个月", PersonUtils.getTimeUnit(0, RuntimeEnvironment.getApplication()));
		assertEquals("年", PersonUtils.getTimeUnit(2, RuntimeEnvironment.getApplication()));
		// 0.4 becomes 1, 45.6 is cut to 45, and text that is not a number gives 0.
		assertEquals(1, PersonUtils.getSchedule("0.4"));
		assertEquals(45, PersonUtils.getSchedule("45.6"));
		assertEquals(0, PersonUtils.getSchedule("abc"));
		assertEquals("借款中", PersonUtils.getborrowStatus(res, 3));
		assertEquals("流标", PersonUtils.getborrowStatus(res, 9));
		assertEquals("等待确认", PersonUtils.getCreditorStatus(res, 2));
		// Code 5 has no creditor status and yields null.
		assertNull(PersonUtils.getCreditorStatus(res, 5));
		assertEquals("<span><font color=#333>期限</font><font color=#f00>3</font></span>",
				PersonUtils.gethtmlText("#333", "期限", "#f00", "3"));
		// Only the coloured fragments are checked, not the full markup.
		assertTrue(PersonUtils.getRecord("共", 2, "笔，", 3, "元").contains("<font color=\"#18b15f\">3</font>"));
		assertTrue(PersonUtils.getSuccessInfo("恭喜", "李", "投资", "标", "获得", "100", "元").contains("<font color=\"#FF0000\">标</font>"));
	}

	@Test
	public void listViewUtilsSetUpBothLists() {
		PullToRefreshListView plain = new PullToRefreshListView(RuntimeEnvironment.getApplication(), null);
		ListView lv = ListViewUtils.getListView(plain, true, RuntimeEnvironment.getApplication());
		// For the plain list the background goes on the pull-to-refresh wrapper, and the divider
		// uses thinDivider.
		assertEquals(res.getColor(R.color.app_bg), ((ColorDrawable) plain.getBackground()).getColor());
		assertEquals(res.getDimensionPixelSize(R.dimen.thinDivider), lv.getDividerHeight());
		PullToRefreshExListView ex = new PullToRefreshExListView(RuntimeEnvironment.getApplication(), null);
		ListView exLv = ListViewUtils.getExListView(ex, true, RuntimeEnvironment.getApplication());
		// For the expandable list the background is white and set on the inner list, and the
		// divider uses divi_height.
		assertEquals(res.getColor(android.R.color.white), ((ColorDrawable) exLv.getBackground()).getColor());
		assertEquals(res.getDimensionPixelSize(R.dimen.divi_height), exLv.getDividerHeight());
	}

	@Test
	public void imageManagerIsReadyWithPlaceholders() {
		assertTrue(ImageManager.getInstance().isInited());
		// Both option sets must use gallery_default, for a failed load and while loading.
		assertEquals(R.drawable.gallery_default,
				shadowOf(ImageManager.getNewsHeadOptions().getImageOnFail(res)).getCreatedFromResId());
		assertEquals(R.drawable.gallery_default,
				shadowOf(ImageManager.getViewsHeadOptions().getImageOnLoading(res)).getCreatedFromResId());
	}
}
