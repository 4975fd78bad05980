/*
 * Builds the text of short Windows scripts as string arrays, one element per script line, for a
 * caller to write out and run. One is a VBScript that deletes a folder, one is a batch file that
 * formats a drive, and one is a batch file that copies a settings file and four tune files to a
 * drive. Arguments are concatenated into the lines exactly as given.
 */
package com.brirolor.store;

import com.brirolor.store.interfaces.BasicConsts;

public class Scripts {

    public static String[] getDeleteScript(String whatToDelete) {

        // Declares the objects, gets the folder through FileSystemObject, then deletes it;
        // whatToDelete is placed inside the quoted GetFolder argument.
        String dummy[] = {  "dim filesys, demofolder",
                "set filesys = CreateObject (\"Scripting.FileSystemObject\")",
                "set demofolder = filesys.GetFolder(\"" + whatToDelete + " \")",
                "demofolder.Delete"
                };

            return(dummy);
        }

    public static String[] getFormatBatScript(String driveLetter) {
        // The /y switch skips the confirmation prompt; with driveLetter "E" the line reads format
        // E: /y.
        String dummy[] = {"@echo off", 
                            "format " + driveLetter + ": /y",
                            "exit"};
        return (dummy);
    }

    /**
     * tuneNames needs at least four entries because only indexes 0 to 3 are read; a shorter array
     * throws ArrayIndexOutOfBoundsException before any line is built.
     */
    public static String[] getCopyToDeviceScript(String settingsDir, String driveLetter, String dummyName, String[] tuneNames) {
        // Each echo starts with a #start:end percentage, 10:20 and then steps of 20 up to 100.
        // Each XCOPY joins settingsDir directly to the file name, so settingsDir must end with a
        // separator; the targets are the root of the drive.
        String[] dummy = { "@echo off",
                            "echo #10:20 uploading " + dummyName + " (236 k)",
                            "XCOPY \"" + settingsDir + dummyName + "\" \"" + driveLetter + ":\\\"",
                            "echo #20:40 uploading " + tuneNames[0]+ "." + BasicConsts.ENCEXT + " (64 k)",
                            "XCOPY \"" + settingsDir + tuneNames[0] + "." + BasicConsts.ENCEXT + "\" \"" + driveLetter + ":\\\"",
                            "echo #40:60 uploading " + tuneNames[1]+ "." + BasicConsts.ENCEXT + " (64 k)",
                            "XCOPY \"" + settingsDir + tuneNames[1] + "." + BasicConsts.ENCEXT + "\" \"" + driveLetter + ":\\\"",
                            "echo #60:80 uploading " + tuneNames[2]+ "." + BasicConsts.ENCEXT + " (64 k)",
                            "XCOPY \"" + settingsDir + tuneNames[2] + "." + BasicConsts.ENCEXT + "\" \"" + driveLetter + ":\\\"",
                            "echo #80:100 uploading " + tuneNames[3]+ "." + BasicConsts.ENCEXT + " (64 k)",
                            "XCOPY \"" + settingsDir + tuneNames[3] + "." + BasicConsts.ENCEXT + "\" \"" + driveLetter + ":\\\"",
                            "echo finished uploading files to device"};
        return(dummy);
    }
}
