/*
 * A FrameLayout that wraps one list filling its whole area. The constructor gets that list from
 * the overridable createRefreshableView and keeps it in a final field, which getRefreshableView
 * returns.
 */
package com.quanotix.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/** Holds the list that is refreshed and whether it loads more on pull or on scroll. */
public class PullToRefreshListView extends FrameLayout {

	private final ListView refreshableView;
	private boolean pullLoadEnabled;
	private boolean scrollLoadEnabled;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This call runs before any subclass field or constructor body is set, so an override may
		// use only the context it is given.
		refreshableView = createRefreshableView(context);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	public ListView getRefreshableView() {
		return refreshableView;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		this.scrollLoadEnabled = scrollLoadEnabled;
	}
}
