/*
 * Holds constants shared across the program: file names, the tune extension the upload script
 * appends, chip file and volume sizes, and the map type codes that match MapV1's mapType values.
 */
package com.brirolor.store.interfaces;

public interface BasicConsts {

//XXX: DEBUG DISABLED BY DEFAULT
public static final String PROGNAME="BUILD ECU";
public static final int VERSION[] ={1,0,0};
public static final String VENDOR="Acme Tuning";
public static final String HOMEPAGE="http://www.acmetuning.example/";
/**
 * Added after a dot to each tune name when the upload script builds the file names it copies to
 * the device.
 */
public static final String ENCEXT = "034";
public static final String CHIPSTATUSUPLOADINGTEXT = "Uploading";
public static final String CHIPSTATUSREADYTEXT = "Ready";
public static final String COMINGSOONTEXT = "Coming soon";
public static final String CANCELSTATEFILENAME = "restorePoint.ser";
public static final String HELPINTRO="Customize your vehicle engine for optimum performance with up to 4 different settings.";
public static final String SETTINGSFILENAME = "settings.dat";
/**
 * 65536 bytes is the "64 k" per tune in the upload script.
 */
public static final int CHIPFILESIZE =65536;
public static final int[] STANDARDSIZES = {4, 8, 16, 32, 64};
/**
 * Dummy file plus four tunes: 241664 + 4 * 65536 = 503808.
 */
public static final long CHIPVOLUMESIZE = 503808L;
/**
 * Equals the count of tunes the upload script copies and the count of chip files CHIPVOLUMESIZE
 * adds up.
 */
public static final int NOOFTUNES=4;
public static final int STANDARD=0;
public static final int BUTTON=1;
public static final int UNSPEC=-1;
/**
 * 241664 = 236 * 1024, the "236 k" in the upload script.
 */
public static final int DUMMYSIZE=241664;
public static final int ALG=2;
public static final int A=0xaa;
public static final int B=0x55;
public final static boolean DEBUG=false;
public final static String UNDEFMAP = "Undefined Map";
}
