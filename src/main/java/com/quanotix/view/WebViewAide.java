/*
 * A WebView subclass that only passes the layout constructor's context and attributes through.
 */
package com.quanotix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The payment page's WebView. */
public class WebViewAide extends WebView {

	public WebViewAide(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
