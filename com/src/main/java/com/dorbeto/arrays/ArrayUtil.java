package com.dorbeto.arrays;

import com.dorbeto.out.Out;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JMenu;

/**
 * Array helpers. A table is a flat array read row by row.
 */
public class ArrayUtil {

	/**
	 * count values from index from, cut at the end of data.
	 */
	public static int[] grabFromTo(int[] data, int from, int count) {
		int start = Math.max(0, Math.min(from, data.length));
		int end = Math.max(start, Math.min(data.length, from + count));
		return Arrays.copyOfRange(data, start, end);
	}

	public static boolean equals(int[] a, int[] b) {
		return Arrays.equals(a, b);
	}

	/**
	 * Drops front values from the start and back values from the end, so strip(data, 0, 0) gives
	 * the whole data back.
	 */
	public static int[] strip(int[] data, int front, int back) {
		return grabFromTo(data, front, data.length - front - back);
	}

	/**
	 * Repeats data until size values are filled. With repeatLast the last copy is cut to fit,
	 * otherwise the room left after the last whole copy stays 0.
	 */
	public static int[] stack(int[] data, int size, boolean repeatLast) {
		int[] ret = new int[size];
		int len = data.length;
		if (len == 0) {
			return ret;
		}
		for (int at = 0; at < size; at += len) {
			int no = Math.min(len, size - at);
			if (no < len && !repeatLast) {
				break;
			}
			System.arraycopy(data, 0, ret, at, no);
		}
		return ret;
	}

	public static int sumBytes(int[] data) {
		int sum = 0;
		for (int i = 0; i < data.length; i++) {
			sum += data[i];
		}
		return sum;
	}

	/**
	 * Takes difference off the slots (adds it when negative), slot by slot, keeping each slot
	 * within 0 to 255. Returns new slots.
	 */
	public static int[] adjustArrayBytes(int[] slots, int difference) {
		int[] ret = new int[slots.length];
		int left = difference;
		for (int i = 0; i < slots.length; i++) {
			int target = Math.max(0, Math.min(255, slots[i] - left));
			left -= slots[i] - target;
			ret[i] = target;
		}
		return ret;
	}

	/**
	 * A copy of data with part written over it from index from.
	 */
	public static int[] unionUpdateArray(int[] data, int[] part, int from, boolean report) {
		int[] ret = Arrays.copyOf(data, data.length);
		System.arraycopy(part, 0, ret, from, part.length);
		Out.pl("Updated " + part.length + " values from " + from, report);
		return ret;
	}

	public static boolean contains(int value, int[] data) {
		for (int i = 0; i < data.length; i++) {
			if (data[i] == value) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The cell at row r and column c, or null outside rows by cols.
	 */
	public static Object getCellValueFrom2dArray(int r, int c, Object[][] table, int rows, int cols) {
		if (r < 0 || c < 0 || r >= rows || c >= cols) {
			return null;
		}
		return table[r][c];
	}

	/**
	 * Writes values[i] at index indices[i] of data, a byte image, and returns data. Each value is
	 * kept as its low byte, so a signed -1 is stored as 255.
	 */
	public static int[] populateFromIndices(int[] data, int[] indices, int[] values) {
		for (int i = 0; i < indices.length; i++) {
			data[indices[i]] = values[i] & 0xFF;
		}
		return data;
	}

	/**
	 * As above, each value rounded to the nearest whole number.
	 */
	public static int[] populateFromIndices(int[] data, int[] indices, float[] values) {
		for (int i = 0; i < indices.length; i++) {
			data[indices[i]] = Math.round(values[i]) & 0xFF;
		}
		return data;
	}

	/**
	 * Joins two tables of the same row count side by side: each row is a's row then b's row.
	 * Dims are {rows, cols}.
	 */
	public static int[] twoDjoin(int[] a, int[] aDims, int[] b, int[] bDims) {
		int rows = aDims[0];
		int cols = aDims[1] + bDims[1];
		int[] ret = new int[rows * cols];
		for (int r = 0; r < rows; r++) {
			System.arraycopy(a, r * aDims[1], ret, r * cols, aDims[1]);
			System.arraycopy(b, r * bDims[1], ret, r * cols + aDims[1], bDims[1]);
		}
		return ret;
	}

	public static float[] twoDjoinFloats(float[] a, int[] aDims, float[] b, int[] bDims) {
		int rows = aDims[0];
		int cols = aDims[1] + bDims[1];
		float[] ret = new float[rows * cols];
		for (int r = 0; r < rows; r++) {
			System.arraycopy(a, r * aDims[1], ret, r * cols, aDims[1]);
			System.arraycopy(b, r * bDims[1], ret, r * cols + aDims[1], bDims[1]);
		}
		return ret;
	}

	/**
	 * Removes cols columns from each row of a rows by allCols table, from the front of the row
	 * or from its back.
	 */
	public static int[] twoDUnjoin(int[] data, int cols, int rows, int allCols, boolean front) {
		int keep = allCols - cols;
		int skip = front ? cols : 0;
		int[] ret = new int[rows * keep];
		for (int r = 0; r < rows; r++) {
			System.arraycopy(data, r * allCols + skip, ret, r * keep, keep);
		}
		return ret;
	}

	public static float[] twoDUnjoinFloats(float[] data, int cols, int rows, int allCols, boolean front) {
		int keep = allCols - cols;
		int skip = front ? cols : 0;
		float[] ret = new float[rows * keep];
		for (int r = 0; r < rows; r++) {
			System.arraycopy(data, r * allCols + skip, ret, r * keep, keep);
		}
		return ret;
	}

	/**
	 * The menus among the components, keeping the first of each text.
	 */
	public static JMenu[] removeDuplicatesFromJMenu(Component[] components, boolean report) {
		ArrayList<JMenu> menus = new ArrayList<JMenu>();
		ArrayList<String> texts = new ArrayList<String>();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof JMenu) {
				JMenu menu = (JMenu) components[i];
				if (!texts.contains(menu.getText())) {
					texts.add(menu.getText());
					menus.add(menu);
				} else {
					Out.pl("Removing repeated " + menu.getText(), report);
				}
			}
		}
		return menus.toArray(new JMenu[0]);
	}
}
