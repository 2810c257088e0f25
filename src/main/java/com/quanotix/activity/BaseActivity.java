/*
 * A base screen whose onCreate calls two empty hooks for subclasses, findViews first and then
 * setListener.
 */
package com.quanotix.activity;

import android.app.Activity;
import android.os.Bundle;

/** Looks up the views, then sets their listeners, once the screen is created. */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both hooks run inside super.onCreate, so a subclass must call setContentView before
		// calling super.onCreate, or findViews finds no views.
		findViews();
		setListener();
	}

	protected void findViews() {
	}

	protected void setListener() {
	}
}
