/*
 * Accepts null as invalid and any 15 digits as valid with no checksum; an 18-character ID must
 * also carry the check character that its weighted digit sum selects.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * Checks a national ID number: 15 digits (old form), or 17 digits and a check character
 * (0-9 or X) that matches the weighted sum of the first 17 digits.
 */
public final class IdNumberValidator {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CHARS = "10X98765432";

	private IdNumberValidator() {
	}

	public static boolean isValid(String id) {
		if (id == null) {
			return false;
		}
		if (id.matches("\\d{15}")) {
			return true;
		}
		if (!id.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// sum % 11 gives an index from 0 to 10 into CHECK_CHARS; for example a sum of 100 gives
		// 100 % 11 = 1, so the last character must be '0'. Upper-casing lets a lower-case x match.
		return Character.toUpperCase(id.charAt(17)) == CHECK_CHARS.charAt(sum % 11);
	}
}
