package com.dorbeto.io;

import com.dorbeto.out.Out;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CopyFile {

	/**
	 * Copies a file, replacing the target. With alert, a failure is shown as a dialog.
	 */
	public static void copyfile(String from, String to, boolean alert) {
		try {
			Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			String text = "Cannot copy " + from + " to " + to;
			if (alert) {
				Out.alert(text);
			} else {
				Out.pl(text);
			}
		}
	}
}
