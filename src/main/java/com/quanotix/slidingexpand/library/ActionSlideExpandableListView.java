/*
 * A ListView subclass that adds nothing and only passes context and attributes through.
 * PullToRefreshExListView creates it with null attributes.
 */
package com.quanotix.slidingexpand.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ActionSlideExpandableListView extends ListView {

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
