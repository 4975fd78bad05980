package com.dorbeto.io;

import com.dorbeto.out.Out;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Writes files. With alert, a failure is shown as a dialog, otherwise as a console line.
 */
public class Save {

	/**
	 * Writes each value as one byte.
	 */
	public static void save(int[] data, String path, boolean alert) {
		byte[] bytes = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			bytes[i] = (byte) data[i];
		}
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			failed(path, e, alert);
		}
	}

	/**
	 * Writes text lines, such as a batch file, ending each with CR LF.
	 */
	public static void save(String[] lines, String path, boolean alert) {
		try {
			PrintWriter out = new PrintWriter(path);
			try {
				for (int i = 0; i < lines.length; i++) {
					out.print(lines[i] + "\r\n");
				}
			} finally {
				out.close();
			}
		} catch (Exception e) {
			failed(path, e, alert);
		}
	}

	public static void inputStreamToFile(InputStream in, String path) {
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
				in.close();
			}
		} catch (Exception e) {
			failed(path, e, false);
		}
	}

	private static void failed(String path, Exception e, boolean alert) {
		String text = "Cannot save " + path + "\n" + e.getMessage();
		if (alert) {
			Out.alert(text);
		} else {
			Out.pl(text);
		}
	}
}
