package com.dorbeto.convert;

/**
 * Conversions of whole arrays. Tables are flat arrays read row by row.
 */
public class ArrayStuff {

	/**
	 * Each byte as its unsigned value, 0 to 255.
	 */
	public static int[] byteArrayToIntArray(byte[] bytes) {
		int[] ret = new int[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			ret[i] = bytes[i] & 0xFF;
		}
		return ret;
	}

	public static int factorAndOffset(int raw, float factor, float offset) {
		return IntegerStuff.factorAndOffset(raw, factor, offset);
	}

	public static int unFactorAndOffset(int shown, float factor, float offset) {
		return IntegerStuff.unFactorAndOffset(shown, factor, offset);
	}

	public static int[] unFactorAndOffset(int[] shown, float factor, float offset) {
		int[] ret = new int[shown.length];
		for (int i = 0; i < shown.length; i++) {
			ret[i] = unFactorAndOffset(shown[i], factor, offset);
		}
		return ret;
	}

	public static float factorAndOffsetForFloat(float raw, float factor, float offset) {
		return FloatStuff.factorAndOffsetForFloat(raw, factor, offset);
	}

	public static float unFactorAndOffsetFloat(float shown, float factor, float offset) {
		return FloatStuff.unFactorAndOffsetFloat(shown, factor, offset);
	}

	public static float[] unfactorAndOffsetFloat(float[] shown, float factor, float offset) {
		float[] ret = new float[shown.length];
		for (int i = 0; i < shown.length; i++) {
			ret[i] = unFactorAndOffsetFloat(shown[i], factor, offset);
		}
		return ret;
	}

	/**
	 * Each address a becomes a, a + 1: the two bytes of a 16-bit cell.
	 */
	public static int[] growSequentialDataBy2(int[] addresses) {
		int[] ret = new int[addresses.length * 2];
		for (int i = 0; i < addresses.length; i++) {
			ret[i * 2] = addresses[i];
			ret[i * 2 + 1] = addresses[i] + 1;
		}
		return ret;
	}

	/**
	 * A negative value is taken as a signed byte, e.g. -1 gives 255.
	 */
	public static int[] makeAnySignedIntoUnsigned(int[] data) {
		int[] ret = new int[data.length];
		for (int i = 0; i < data.length; i++) {
			ret[i] = data[i] < 0 ? data[i] & 0xFF : data[i];
		}
		return ret;
	}

	/**
	 * Cells as ints; text that is no number gives 0.
	 */
	public static int[] objectArrayToIntArray(Object[] cells) {
		int[] ret = new int[cells.length];
		for (int i = 0; i < cells.length; i++) {
			ret[i] = StringStuff.stringToInteger(StringStuff.ObjectToString(cells[i]), 0);
		}
		return ret;
	}

	/**
	 * Cells as floats; text that is no number gives 0.
	 */
	public static float[] objectArrayToFloatArray(Object[] cells) {
		float[] ret = new float[cells.length];
		for (int i = 0; i < cells.length; i++) {
			ret[i] = StringStuff.stringToFloat(StringStuff.ObjectToString(cells[i]), 0F);
		}
		return ret;
	}

	/**
	 * Each value becomes two bytes, high byte first when hiLo is true, low byte first otherwise.
	 */
	public static int[] sixteenBitArrayTo8BitArray(int[] data, boolean hiLo) {
		int[] ret = new int[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			int hi = (data[i] >> 8) & 0xFF;
			int lo = data[i] & 0xFF;
			ret[i * 2] = hiLo ? hi : lo;
			ret[i * 2 + 1] = hiLo ? lo : hi;
		}
		return ret;
	}

	/**
	 * Strict: a cell that is not a whole number throws NumberFormatException.
	 */
	public static int[] twoDObjectArrayToIntArray(Object[][] cells, int rows, int cols) {
		int[] ret = new int[rows * cols];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				ret[r * cols + c] = Integer.parseInt(StringStuff.ObjectToString(cells[r][c]).trim());
			}
		}
		return ret;
	}

	public static float[] twoDObjectArrayToFloatArray(Object[][] cells, int rows, int cols) {
		float[] ret = new float[rows * cols];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				ret[r * cols + c] = StringStuff.stringToFloat(StringStuff.ObjectToString(cells[r][c]), 0F);
			}
		}
		return ret;
	}
}
