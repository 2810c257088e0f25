/*
 * Parses numbers from text without throwing.
 */
package com.quanotix.manager;

public class StringManager {

	/** 0 for null or text that is not a number. */
	public static double parseDouble(String str) {
		try {
			// Double.parseDouble ignores surrounding spaces and also accepts forms such as "1e3"
			// or "NaN".
			return Double.parseDouble(str);
		} catch (NullPointerException | NumberFormatException e) {
			return 0;
		}
	}

	/** The whole part, so "45.6" gives 45; 0 for null or text that is not a number. */
	public static int parseInt(String str) {
		// The cast drops the fraction toward zero, so "-45.6" gives -45. NaN becomes 0, and values
		// beyond the int range clamp to its limits.
		return (int) parseDouble(str);
	}
}
