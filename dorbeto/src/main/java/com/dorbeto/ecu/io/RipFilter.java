package com.dorbeto.ecu.io;

import java.io.File;
import java.io.FileFilter;

public class RipFilter implements FileFilter{

	private String[] extensions=
    {
		"034",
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
