package com.dorbeto.convert;

/**
 * Conversions of single float values. A shown value is raw * factor + offset.
 */
public class FloatStuff {

	public static float factorAndOffsetForFloat(float raw, float factor, float offset) {
		return raw * factor + offset;
	}

	public static float unFactorAndOffsetFloat(float shown, float factor, float offset) {
		return (shown - offset) / factor;
	}

	public static float restrict(float val, float min, float max) {
		return Math.max(min, Math.min(max, val));
	}
}
