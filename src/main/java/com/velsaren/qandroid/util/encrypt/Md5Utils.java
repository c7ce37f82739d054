/*
 * Hashes text with MD5 over its bytes in the given charset, UTF-8 by default, and writes each of
 * the 16 digest bytes as two lower-case hex digits.
 */
package com.velsaren.qandroid.util.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as 32 lower-case hex digits.
 */
public class Md5Utils {

	public static String encode(CharSequence text) {
		// A null text is hashed as the empty string.
		return encode(text == null ? "" : text.toString(), null);
	}

	/** charset null means UTF-8. */
	public static String encode(String text, String charset) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes(charset == null ? "UTF-8" : charset));
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				// The mask gives 0 to 255, so each byte yields exactly two digits, e.g. -1 becomes
				// "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// A missing MD5 algorithm or an unknown charset name is rethrown as an unchecked
			// exception.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
