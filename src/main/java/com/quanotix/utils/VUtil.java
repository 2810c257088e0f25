/*
 * Reads an EditText's text with surrounding whitespace removed, and tests that text for emptiness.
 */
package com.quanotix.utils;

import android.text.TextUtils;
import android.widget.EditText;

public class VUtil {

	/** True when the trimmed text is empty. */
	public static boolean trView(EditText et) {
		// Input of whitespace only, such as "  ", counts as empty.
		return TextUtils.isEmpty(vtostr(et));
	}

	public static String vtostr(EditText et) {
		return et.getText().toString().trim();
	}
}
