/*
 * A refreshable list whose inner view is an ActionSlideExpandableListView. The base constructor
 * calls this class's createRefreshableView, so the cast in getRefreshableView holds unless a
 * further subclass overrides that hook again.
 */
package com.quanotix.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.quanotix.slidingexpand.library.ActionSlideExpandableListView;

public class PullToRefreshExListView extends PullToRefreshListView {

	public PullToRefreshExListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ActionSlideExpandableListView createRefreshableView(Context context) {
		// Attributes are passed as null, so the inner list takes none of this view's XML
		// attributes.
		return new ActionSlideExpandableListView(context, null);
	}

	@Override
	public ActionSlideExpandableListView getRefreshableView() {
		return (ActionSlideExpandableListView) super.getRefreshableView();
	}
}
