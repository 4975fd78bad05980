/*
 * Selects the chip's tune files for LoadDataFile.openFrom. It accepts names ending with the ENCEXT
 * constant; the check is case-sensitive and uses only the array's first entry.
 */
package com.dorbeto.ecu.io;

import com.dorbeto.ecu.store.interfaces.BasicConsts;

import java.io.File;
import java.io.FileFilter;

public class RipFilter implements FileFilter{

	private String[] extensions=
    {
		BasicConsts.ENCEXT,
    };

	public boolean accept(File pathname) {
		boolean ret = false;
		String name = pathname.getName();
		if(name.endsWith(extensions[0])){
			ret = true;
		}
		return ret;
	}

}
