/*
 * Formats money to two decimals.
 */
package com.quanotix.utils;

import java.text.DecimalFormat;

public class T {

	/** Two decimals, e.g. 12.5 gives "12.50". */
	public static String parseDouble(double value) {
		// A new DecimalFormat is made on each call. It uses the default locale's separators and
		// rounds half-even, so 0.125 gives "0.12".
		return new DecimalFormat("0.00").format(value);
	}
}
