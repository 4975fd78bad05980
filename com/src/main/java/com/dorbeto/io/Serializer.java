package com.dorbeto.io;

import com.dorbeto.out.Out;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public class Serializer {

	/**
	 * Writes the object to the file; on failure errorText is shown as a console line.
	 */
	public static void serialize(Object o, File file, String errorText) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			try {
				out.writeObject(o);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Out.pl(errorText + ": " + e);
		}
	}
}
