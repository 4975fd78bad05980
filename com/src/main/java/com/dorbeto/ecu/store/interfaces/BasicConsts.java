package com.dorbeto.ecu.store.interfaces;

public interface BasicConsts {
	public final static String PROGNAME = "EFI Rip Chip";
	// major, minor, revision
	public final static int[] VERSION = {1, 0, 0};
	public final static String VENDOR = "Example Vendor";
	public final static String HOMEPAGE = "http://www.vendor.example/";
	public final static String ENCEXT = "034";
	public final static String CHIPSTATUSUPLOADINGTEXT = "Uploading";
	public final static String CHIPSTATUSREADYTEXT = "Ready";
	public final static String COMINGSOONTEXT = "Coming soon";
	public final static String CANCELSTATEFILENAME = "restorePoint.ser";
	public final static String HELPINTRO = "Customize your vehicle engine for optimum performance with up to 4 different settings.";
	public final static String SETTINGSFILENAME = "settings.dat";
	/**
	 * 64 * 1024 = 65536 bytes per tune file.
	 */
	public final static int CHIPFILESIZE = 64*1024;			// 64kb binary
	/**
	 * Order matches EcuV1.getEcuSizeComboBoxIndex, which maps 4, 8, 16, 32 and 64 to indexes 0 to
	 * 4.
	 */
	public final static int[] STANDARDSIZES = {4, 8, 16, 32, 64};
	/**
	 * 492 * 1024 = 503808 bytes. DUMMYSIZE below is 503808 - 4 * 65536 = 241664, so it changes
	 * whenever CHIPFILESIZE or NOOFTUNES changes.
	 */
	public final static long CHIPVOLUMESIZE = 492*1024; 	// chip volume size in bytes (each file 64kb)
	public final static int NOOFTUNES = 4;
	// define states
	public final static int STANDARD = 0;
	/**
	 * STANDARD and BUTTON match the mapType codes 0 and 1 in MapV1, whose default of -1 equals
	 * UNSPEC.
	 */
	public final static int BUTTON = 1;
	// define unspecified variable
	public final static int UNSPEC = -1;
	// no of dummy bytes left on the volume besides the tunes
	public final static int DUMMYSIZE = (int) (CHIPVOLUMESIZE-NOOFTUNES*CHIPFILESIZE);
	// define algorithms
	public final static int ALG = 1;
	// define bit shift keys
	public final static int A = 0xAA;
	public final static int B = 0x55;
	// debug mode
	public final static boolean DEBUG = false;
	// design
	public final static String UNDEFMAP = "Undefined Map";
	public final static String EASTEREGG1 = "http://easteregg.example/rickrolled.htm";
	// default settings
	public final static String PREF_LASTECU = "lastEcu";
}
