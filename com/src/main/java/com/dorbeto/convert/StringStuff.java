package com.dorbeto.convert;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * String helpers.
 */
public class StringStuff {

	public static String ObjectToString(Object o) {
		if (o == null) {
			return "";
		}
		return o.toString();
	}

	/**
	 * Keeps the first of each repeated string, in order.
	 */
	public static String[] removeDuplicates(String[] strings) {
		return new LinkedHashSet<String>(java.util.Arrays.asList(strings)).toArray(new String[0]);
	}

	/**
	 * Reads a number as shown in a table (grouping commas allowed), or gives dflt.
	 */
	public static float stringToFloat(String text, float dflt) {
		try {
			return Float.parseFloat(text.replace(",", "").trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	/**
	 * Reads a whole number; a decimal is rounded. Anything else gives dflt.
	 */
	public static int stringToInteger(String text, int dflt) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			float f = stringToFloat(text, Float.NaN);
			if (Float.isNaN(f)) {
				return dflt;
			}
			return Math.round(f);
		}
	}

	/**
	 * Drops the last count characters, e.g. "tune.034" and 4 give "tune".
	 */
	public static String stripFromEnd(String text, int count) {
		if (text.length() <= count) {
			return "";
		}
		return text.substring(0, text.length() - count);
	}

	/**
	 * Keeps at most parts pieces between the separators, then at most max characters; e.g.
	 * "a_b_c_d" with "_", 3, 22 gives "a_b_c".
	 */
	public static String truncate(String text, String separator, int parts, int max) {
		String ret = text;
		int index = -1;
		for (int i = 0; i < parts; i++) {
			index = ret.indexOf(separator, index + 1);
			if (index == -1) {
				break;
			}
		}
		if (index != -1) {
			ret = ret.substring(0, index);
		}
		if (ret.length() > max) {
			ret = ret.substring(0, max);
		}
		return ret;
	}

	public static String[] uniquifyStrings(String[] strings) {
		return uniquifyStrings(strings, false);
	}

	/**
	 * Gives each repeat a number after it, e.g. {"a", "a", "b"} gives {"a", "a1", "b"}. With
	 * ignoreCase, "A" and "a" count as the same, as file names do on the chip.
	 */
	public static String[] uniquifyStrings(String[] strings, boolean ignoreCase) {
		String[] ret = new String[strings.length];
		ArrayList<String> used = new ArrayList<String>();
		for (int i = 0; i < strings.length; i++) {
			String candidate = strings[i];
			int no = 0;
			while (used.contains(ignoreCase ? candidate.toLowerCase() : candidate)) {
				no++;
				candidate = strings[i] + no;
			}
			used.add(ignoreCase ? candidate.toLowerCase() : candidate);
			ret[i] = candidate;
		}
		return ret;
	}
}
