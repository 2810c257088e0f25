/*
 * Gives pull-to-refresh list wrappers one look and returns the inner list. The wrapper gets the
 * app background, with pull-up loading on and load-on-scroll off. The inner list gets a white
 * background, the item selector and, on request, a divider. The two methods differ only in the
 * wrapper type and in the divider colour and height.
 */
package com.quanotix.manager;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ListView;

import com.quanotix.jjs.R;
import com.quanotix.pulltorefresh.PullToRefreshExListView;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.slidingexpand.library.ActionSlideExpandableListView;

public class ListViewUtils {

	public static ListView getListView(PullToRefreshListView p_lv,boolean setDivider,Context ct) {
		Resources res = ct.getResources();
		ListView lv = p_lv.getRefreshableView();
		p_lv.setBackgroundColor(res.getColor(R.color.app_bg));
		
		// Loading more needs an explicit pull; reaching the end of the list by scrolling alone
		// doesn't trigger it.
		p_lv.setScrollLoadEnabled(false);
		p_lv.setPullLoadEnabled(true);
		lv.setBackgroundColor(res.getColor(android.R.color.white));
		lv.setSelector(R.drawable.selector_lv_item);
		if(setDivider){
			// Without setDivider the list keeps whatever divider it already has.
			lv.setDivider(res.getDrawable(R.color.divider));
			lv.setDividerHeight(res.getDimensionPixelSize(R.dimen.thinDivider));
		}
		return lv;
	}
	
	public static ActionSlideExpandableListView getExListView(PullToRefreshExListView p_lv,boolean setDivider,Context ct) {
		Resources res = ct.getResources();
		ActionSlideExpandableListView lv = p_lv.getRefreshableView();
		p_lv.setBackgroundColor(res.getColor(R.color.app_bg));
		
		p_lv.setScrollLoadEnabled(false);
		p_lv.setPullLoadEnabled(true);
		lv.setBackgroundColor(res.getColor(android.R.color.white));
		lv.setSelector(R.drawable.selector_lv_item);
		if(setDivider){
			// Uses the app background colour and divi_height here, where getListView uses the
			// divider colour and thinDivider.
			lv.setDivider(res.getDrawable(R.color.app_bg));
			lv.setDividerHeight(res.getDimensionPixelSize(R.dimen.divi_height));
		}
		return lv;
	}
}
