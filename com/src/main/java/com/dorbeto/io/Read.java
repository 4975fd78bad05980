package com.dorbeto.io;

import com.dorbeto.out.Out;

import java.io.File;
import java.nio.file.Files;

/**
 * Reads whole files and remembers the name of the last one.
 */
public class Read {

	private static String fileName;

	/**
	 * The file's bytes; a file that can't be read gives no bytes.
	 */
	public static byte[] process(String path) {
		File file = new File(path);
		fileName = file.getName();
		try {
			return Files.readAllBytes(file.toPath());
		} catch (Exception e) {
			Out.pl("Cannot read " + path + ": " + e);
			return new byte[0];
		}
	}

	public static String getFileName() {
		return fileName;
	}
}
