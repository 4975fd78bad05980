package com.dorbeto.out;

import javax.swing.JOptionPane;

/**
 * Console lines and simple dialogs shared by the whole program.
 */
public class Out {

	public static void pl(String text) {
		System.out.println(text);
	}

	/**
	 * Prints only when show is true, as with the debug-mode flags callers pass.
	 */
	public static void pl(String text, boolean show) {
		if (show) {
			pl(text);
		}
	}

	/**
	 * Prints the text followed by the first count values of data.
	 */
	public static void pl(String text, int[] data, int count) {
		StringBuilder line = new StringBuilder(text);
		int no = Math.min(count, data.length);
		for (int i = 0; i < no; i++) {
			line.append(' ').append(data[i]);
		}
		pl(line.toString());
	}

	public static void pl(String text, float[] data, int count) {
		StringBuilder line = new StringBuilder(text);
		int no = Math.min(count, data.length);
		for (int i = 0; i < no; i++) {
			line.append(' ').append(data[i]);
		}
		pl(line.toString());
	}

	public static void pl(String text, Object[] data, int count) {
		StringBuilder line = new StringBuilder(text);
		int no = Math.min(count, data.length);
		for (int i = 0; i < no; i++) {
			line.append(' ').append(data[i]);
		}
		pl(line.toString());
	}

	public static void pl(String text, Object[] data) {
		pl(text, data, data.length);
	}

	public static void alert(String text) {
		JOptionPane.showMessageDialog(null, text);
	}

	/**
	 * Asks a yes/no question and returns JOptionPane.YES_OPTION or NO_OPTION.
	 */
	public static int prompt(String text) {
		return JOptionPane.showConfirmDialog(null, text, "", JOptionPane.YES_NO_OPTION);
	}
}
