package com.dorbeto.io;

import java.io.File;

public class FileStuff {

	/**
	 * The drive letter of a root such as E:\ ("E"), or "" for a root with none, such as /.
	 */
	public static String FileToDriveLetter(File root) {
		String path = root.getPath();
		if (path.length() > 1 && path.charAt(1) == ':') {
			return path.substring(0, 1);
		}
		return "";
	}
}
