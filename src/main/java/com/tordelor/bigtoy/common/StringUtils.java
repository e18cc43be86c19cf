/*
 * Static helpers that treat null like an empty string and compare strings that may be null; equal
 * and equals both forward to isEqual.
 */
package com.tordelor.bigtoy.common;

/**
 * Null-safe string checks.
 */
public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	// Two nulls are equal.
	public static boolean isEqual(String a, String b) {
		// isEqual(null, "") is false: null matches only null.
		return a == null ? b == null : a.equals(b);
	}

	public static boolean equal(String a, String b) {
		return isEqual(a, b);
	}

	public static boolean equals(String a, String b) {
		return isEqual(a, b);
	}
}
