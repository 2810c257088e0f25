/*
 * A plain EditText subclass with only the constructor that layouts use, taking a context and
 * attributes.
 */
package com.quanotix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The title bar's search box. */
public class SearchEditText extends EditText {

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
