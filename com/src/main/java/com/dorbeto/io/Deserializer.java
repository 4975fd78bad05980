package com.dorbeto.io;

import com.dorbeto.out.Out;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class Deserializer {

	/**
	 * The object stored in the file, or null when the file is missing or unreadable; errorText is
	 * then shown as a console line. The last argument is not used.
	 */
	public static Object getDeserializedObject(File file, String errorText, int unused) {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Out.pl(errorText + ": " + e);
			return null;
		}
	}
}
