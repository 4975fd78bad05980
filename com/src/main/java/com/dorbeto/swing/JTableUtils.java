package com.dorbeto.swing;

import com.dorbeto.out.Out;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.table.DefaultTableModel;

/**
 * Fills table models row by row from flat arrays.
 */
public class JTableUtils {

	public static void fillDataModel(int[] data, int rows, int cols, DefaultTableModel model, String label, boolean report) {
		Out.pl("Filling " + label + " with " + rows + " x " + cols, report);
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				model.setValueAt(Integer.valueOf(data[r * cols + c]), r, c);
			}
		}
	}

	/**
	 * Each value is shown as text with at least decimals decimal places. When a table has a y-axis
	 * column (more than one row and column) and precOnZero is false, that column shows whole
	 * numbers.
	 */
	public static void fillDataModel(float[] data, int rows, int cols, DefaultTableModel model, String label, boolean report, int decimals, boolean precOnZero) {
		Out.pl("Filling " + label + " with " + rows + " x " + cols, report);
		DecimalFormat dec = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
		dec.setMinimumFractionDigits(decimals);
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				float val = data[r * cols + c];
				if (c == 0 && rows > 1 && cols > 1 && !precOnZero) {
					model.setValueAt(Integer.valueOf(Math.round(val)), r, c);
				} else {
					model.setValueAt(dec.format(val), r, c);
				}
			}
		}
	}
}
