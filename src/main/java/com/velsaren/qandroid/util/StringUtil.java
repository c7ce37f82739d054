package com.velsaren.qandroid.util;

import java.util.regex.Pattern;

/**
 * String checks used across the app.
 */
public class StringUtil {

	/**
	 * Eleven digits, where the first is 1 and the second is 3 to 9. The text is trimmed before
	 * matching, so surrounding spaces are allowed.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9_]{6,16}$");
	/**
	 * An optional minus sign, then digits, then an optional fraction. "1.", ".5" and "+1" do not
	 * match.
	 */
	private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");

	/** True for null and blank text. */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isMobilePhone(CharSequence phone) {
		return phone != null && MOBILE.matcher(phone.toString().trim()).matches();
	}

	/** 6 to 16 letters, digits or underscores. */
	public static boolean isPwdValid(String pwd) {
		return pwd != null && PASSWORD.matcher(pwd).matches();
	}

	public static boolean isNumber(String str) {
		return str != null && NUMBER.matcher(str.trim()).matches();
	}

	/** Length with every character outside ASCII counted twice. */
	public static int getCharLength(String str) {
		if (str == null) {
			return 0;
		}
		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			// A char below 128 counts 1 and any other counts 2, so "ab中" gives 4. A character
			// outside the BMP is two chars and counts 4.
			length += str.charAt(i) < 128 ? 1 : 2;
		}
		return length;
	}

	/** The longest head of str whose getCharLength is at most charLength. */
	public static String charSubString(String str, int charLength) {
		if (str == null) {
			return "";
		}
		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			length += str.charAt(i) < 128 ? 1 : 2;
			// Stops before the char that would pass the limit, so "ab中" with 3 gives "ab". A
			// negative charLength gives "".
			if (length > charLength) {
				return str.substring(0, i);
			}
		}
		return str;
	}
}
