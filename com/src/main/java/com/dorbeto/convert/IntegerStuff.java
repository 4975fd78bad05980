package com.dorbeto.convert;

/**
 * Conversions of single int values. A shown value is raw * factor + offset.
 */
public class IntegerStuff {

	public static int factorAndOffset(int raw, float factor, float offset) {
		return Math.round(raw * factor + offset);
	}

	/**
	 * Turns a shown value back into the raw value.
	 */
	public static int unFactorAndOffset(int shown, float factor, float offset) {
		return Math.round((shown - offset) / factor);
	}

	public static int restrict(int val, int min, int max) {
		return Math.max(min, Math.min(max, val));
	}

	/**
	 * The digit's value, 0 to 9, or -1 for any other character.
	 */
	public static int getInt(char c) {
		return Character.digit(c, 10);
	}
}
