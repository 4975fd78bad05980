/*
 * Flattens a model in row-major order, so cell (r, c) lands at r * cols + c. The int and float
 * forms pass that array through ArrayStuff.
 */
package com.dorbeto.swing.table;

import com.dorbeto.convert.ArrayStuff;

import javax.swing.table.DefaultTableModel;

/**
 * Reads table models row by row into flat arrays.
 */
public class Tables {

	public static Object[] extractData(DefaultTableModel model) {
		int rows = model.getRowCount();
		int cols = model.getColumnCount();
		Object[] ret = new Object[rows * cols];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				ret[r * cols + c] = model.getValueAt(r, c);
			}
		}
		return ret;
	}

	public static int[] extractIntegerData(DefaultTableModel model) {
		return ArrayStuff.objectArrayToIntArray(extractData(model));
	}

	/**
	 * Each value rounded to the given decimal places.
	 */
	public static float[] extractFloatData(DefaultTableModel model, int decimals) {
		float[] ret = ArrayStuff.objectArrayToFloatArray(extractData(model));
		// With decimals 2, scale is 100, so 1.2345 becomes round(123.45) = 123, and 123 / 100
		// gives 1.23.
		float scale = (float) Math.pow(10, decimals);
		for (int i = 0; i < ret.length; i++) {
			ret[i] = Math.round(ret[i] * scale) / scale;
		}
		return ret;
	}
}
