package com.dorbeto;

/**
 * Small helpers shared by the program.
 */
public class DorbeTo {

	/**
	 * true for each entry that is not null.
	 */
	public static boolean[] createNotNulls(Object[] samples) {
		boolean[] ret = new boolean[samples.length];
		for (int i = 0; i < samples.length; i++) {
			ret[i] = samples[i] != null;
		}
		return ret;
	}
}
