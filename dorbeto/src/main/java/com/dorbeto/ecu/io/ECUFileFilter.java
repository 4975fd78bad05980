/*
 * Accepts files whose lower-cased name ends in "ecu", so "Tune.ECU" and "tune.ecu" both pass.
 */
package com.dorbeto.ecu.io;

import java.io.File;
import java.io.FileFilter;

public class ECUFileFilter implements FileFilter{

	private final String ecuExtension = "ecu";
	public boolean accept(File file) {
		if(file.getName().toLowerCase().endsWith(ecuExtension)){
			return true;
	    }
		return false;
	}
}
