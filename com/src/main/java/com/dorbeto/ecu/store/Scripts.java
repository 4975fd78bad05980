/*
 * Builds the text lines of small scripts: a VBScript that deletes a folder through
 * Scripting.FileSystemObject, a batch file that formats a drive, and a batch file that copies five
 * files to a drive while echoing progress markers. Each method only returns the lines and runs
 * nothing itself.
 */
package com.dorbeto.ecu.store;

import com.dorbeto.ecu.store.interfaces.BasicConsts;

public class Scripts {

	private static String wizardEcuFileName;

	
	public static String getWizardEcuFileName(){
		return wizardEcuFileName;
	}
	
	/**
	 * whatToDelete is inserted unescaped inside a quoted VBScript string, so it must not contain a
	 * double quote.
	 */
	public static String[]  getDeleteScript(String whatToDelete){
		String []ret = new String [] { 
				"dim filesys, demofolder",
	            "set filesys = CreateObject (\"Scripting.FileSystemObject\")",
	            "set demofolder = filesys.GetFolder(\"" + whatToDelete + " \")",
	            "demofolder.Delete"
		};
		return ret;
	}
	
	/**
	 * driveLetter is given without its colon, which is added here.
	 */
	public static String[] getFormatBatScript(String driveLetter){
		
		String[] ret = new String[] { 
            "@echo off",    
            "format " + driveLetter + ": /y",
            "exit"
};
		return ret;
		
	}
	
	/**
	 * dataFilenames needs at least four entries; they are copied after dummyName in the order 3,
	 * 0, 1, 2, each with a dot and BasicConsts.ENCEXT appended. settingsDir is joined straight to
	 * each name, so it must end with a path separator. The echo lines print rising pairs before
	 * each copy: #10:20, #20:40, #40:60, #60:80 and #80:100.
	 */
	public static String[] getCopyToDeviceScript(String settingsDir, String driveLetter, String dummyName, String[]dataFilenames){
		
		String[] ret = new String[] { 
	            "@echo off",    
	            "echo #" + 10+":" + (10+10) + " uploading " + (dummyName) + " (236 k)",
	            "XCOPY \"" + settingsDir	+ dummyName + "\" \"" + driveLetter + ":\\\"",
	            
	            "echo #" + (20) +":" + (20+20)  +" uploading "  + dataFilenames[3] + "." + BasicConsts.ENCEXT + " (64 k)",
	            "XCOPY \"" + settingsDir	+ dataFilenames[3] + "." + BasicConsts.ENCEXT + "\" " + "\"" + driveLetter + ":\\\"",
	            
	            "echo #" + (40) +":" + (40+20)  +" uploading "  + dataFilenames[0] + "." + BasicConsts.ENCEXT + " (64 k)",
	            "XCOPY \"" + settingsDir	+ dataFilenames[0] + "." + BasicConsts.ENCEXT + "\" " + "\"" + driveLetter + ":\\\"",
	            
	            "echo #" + (60) +":" + (60+20)  +" uploading "  + dataFilenames[1] + "." + BasicConsts.ENCEXT + " (64 k)",
	            "XCOPY \"" + settingsDir	+ dataFilenames[1] + "." + BasicConsts.ENCEXT + "\" " + "\"" + driveLetter + ":\\\"",
	            
	            "echo #" + (80) +":" + (80+20)  +" uploading "  + dataFilenames[2] + "." + BasicConsts.ENCEXT + " (64 k)",
	            "XCOPY \"" + settingsDir	+ dataFilenames[2] + "." + BasicConsts.ENCEXT + "\" " + "\"" + driveLetter + ":\\\"",
	            
	            "echo finished uploading files to device"
	            

			};
		
		return ret;
	}
	
}
