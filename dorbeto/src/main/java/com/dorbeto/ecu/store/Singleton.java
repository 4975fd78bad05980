/*
 * Holds application-wide state in one shared, lazily created instance: GUI forms, the current ECU,
 * tune data arrays, lookup tables, chip and upload state, and recently opened paths. Most members
 * are plain getters and setters, so code elsewhere shares data by calling getInstance and reading
 * or writing these fields. addlastLoadedPath builds the recent-path set on first use, sized from
 * SoftwareSettings, and copies the whole list back to SoftwareSettings after each addition. The
 * signed and unsigned lookup tables read as null until setSignedUnsigned stores them and raises
 * lookupActive. setSoftwareSettings swaps the shared SoftwareSettings object.
 */
package com.dorbeto.ecu.store;

import com.dorbeto.arrays.JBLinkedHashSet;
import com.dorbeto.ecu.forms.GUIECUView;
import com.dorbeto.ecu.forms.Main;
import com.dorbeto.ecu.forms.Splash;
import com.dorbeto.ecu.forms.UploadForm;
import com.dorbeto.ecu.forms.components.MapTable;
import com.dorbeto.ecu.store.interfaces.BasicConsts;
import com.dorbeto.out.Out;

import java.awt.Robot;
import java.io.File;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;

public class Singleton
{
	private static Singleton instance;
	private GUIECUView homeForm;
	private Main main;
	/**
	 * Stays -1 until setOsType is called.
	 */
	private int osType = -1;
	private String settingsLocation;
	private boolean chipStatus;
	private int incDecAmount = 1;
	private int[] clickedTableMemoryAddresses;
	private MapTable selectedMapTable;
	private EcuV1 currentEcu;
	private int noOfMaps;
	private int selectedTuneTabIndex;
	private JTabbedPane[] tuneTabs;
	/**
	 * Getters read index 0 as the signed table and index 1 as the unsigned table.
	 */
	private ArrayList<int[]> signedUnsigned;
	private boolean lookupActive = false;
	/**
	 * The first four arrays are the slots addressed as indices 0 to 3 by setTuneData and
	 * getTuneData; systemDefaultData is separate and set through setAsDefault.
	 */
	private int[] tune1Data, tune2Data, tune3Data, defaultTuneData, systemDefaultData;
	private File chip;
	/**
	 * Both fields are volatile, so a write from one thread is seen by another thread reading
	 * isChipSearchFinished or getUploadForm.
	 */
	private volatile boolean chipSearchFlag = false;
	private volatile UploadForm uploadForm;
	private byte checksumType;
	/**
	 * Entries start null; getTuneLabel replaces a null entry with an empty string, but
	 * getTuneLabels returns the array as it stands.
	 */
	private String[] tuneLabels = new String[BasicConsts.NOOFTUNES];
	private String lastLoadedFileName;
	private Splash splash;
	private Robot robot;
	private Preferences prefs;	
	private boolean wizardJustRan;	
	/**
	 * Stays null until the first addlastLoadedPath call, so getLastLoadedPaths needs that call to
	 * have happened first.
	 */
	private JBLinkedHashSet lastLoadeds;
	private boolean debugMode = false;
	private MapMemoryAndDataStore mmd;
	
    public MapMemoryAndDataStore getMapMemmoryAndData() {
    	return this.mmd;
    }
    
    public void setMapMemoryAndData(MapMemoryAndDataStore mmd) {
    	this.mmd = mmd;
    }
	
	public boolean isDebugMode()
	{
		return this.debugMode;
	}
	
	public void setDebugMode(boolean mode)
	{
		this.debugMode = mode;
	}
	
	public Preferences getPreferences()
    {
    	// The node is fetched once and reused; it is keyed by the package of the runtime class, so
    	// a subclass would get its own package's node.
    	if (prefs == null)
    	{
    		prefs = Preferences.userNodeForPackage (getClass());
    	}
    	return prefs;
    }
	
	public void addlastLoadedPath(String path)
	{
		// The capacity is read once, when the set is first built; a later change to
		// getMaxNoOfLastOpened does not resize an existing set.
		if (this.lastLoadeds == null)
		{
			int maxLastLoadeds = SoftwareSettings.getInstance().getMaxNoOfLastOpened();
			this.lastLoadeds = new JBLinkedHashSet(maxLastLoadeds);
		}
		Out.pl("Adding last loaded path: " + path, this.debugMode);
		this.lastLoadeds.addElement(path);	
		String[] paths = this.lastLoadeds.getStrings();
		if (this.debugMode)
		{
			Out.pl("paths in lastLoadeds: ", paths);
		}
		// Each call writes the full current list to SoftwareSettings, keeping both holders in
		// step.
		SoftwareSettings.getInstance().setLastOpenedPaths(paths);
	}
	
	public String[] getLastLoadedPaths()
	{
		// Copies the set's elements into a String array, casting each element to String.
		Object[] paths = this.lastLoadeds.toArray();
		int len = paths.length;
		String[] ret = new String[len];
		for (int i = 0; i < len; i++)
		{
			ret[i] = (String)paths[i];
		}
		return ret;
	}
	
	public Robot getRobot()
	{
		return this.robot;
	}

	public void setRobot(Robot r)
	{
		this.robot = r;
	}
	
	public void setSplash(Splash splash)
	{
		this.splash = splash;
	}
	
	public Splash getSplash()
	{
		return this.splash;
	}
	
	public void setNameOfLastLoadedFile(String name)
	{
		this.lastLoadedFileName = name;
	}
	
	public String getNameOfLastLoadedFile()
	{
		return this.lastLoadedFileName;
	}
	
	public String[] getTuneLabels()
	{
		return this.tuneLabels;
	}
	
	public void setTuneLabel(int index, String label)
	{
		// No bounds check: index must lie in 0 to NOOFTUNES-1, or an
		// ArrayIndexOutOfBoundsException is thrown.
		this.tuneLabels[index] = label;
	}
	
	public String getTuneLabel(int index)
	{
		// The empty string is stored, not just returned, so later getTuneLabels calls see it too.
		if (this.tuneLabels[index] == null)
		{
			this.tuneLabels[index] = "";
		}
		return this.tuneLabels[index];
	}
	
	public void setCheckumType(byte type)
	{
		this.checksumType = type;
	}
	
	public byte getChecksumType()
	{
		return this.checksumType;
	}
	
	public Main getMain()
	{
		return this.main;
	}
	
	public void setMain(Main main)
	{
		this.main = main;
	}
	
	public JProgressBar getUploadProgressBar()
	{
		// Needs setUploadForm to have stored a non-null form first, or this throws
		// NullPointerException.
		return this.uploadForm.getProgressBar();
	}
	
	public void setUploadForm(UploadForm jFrame)
	{
		this.uploadForm = jFrame;
	}
	
	public UploadForm getUploadForm()
	{
		return this.uploadForm;
	}
	
	public void setChipSearchFlag(boolean state)
	{
		this.chipSearchFlag = state;
	}
	
	public boolean isChipSearchFinished()
	{
		// Returns whatever setChipSearchFlag last stored; false until then.
		return this.chipSearchFlag;
	}
	
	public void setAsDefault(int[] data)
	{
		// Stores the caller's array reference; this is distinct from slot 3 (defaultTuneData).
		this.systemDefaultData = data;
	}
	
	public int[] getSystemDefaultData()
	{
		return this.systemDefaultData;
	}
	
	public void setChipFile(File chipFile)
	{
		chip = chipFile;
	}
	
	public File getChipFile()
	{
		return this.chip;
	}
	
	public void setTuneData(int index, int[] dataToSet)
	{
		// An index outside 0 to 3 matches no case, so the call changes nothing.
		switch(index)
		{
			case 0: this.tune1Data = dataToSet;
					break;
			case 1: this.tune2Data = dataToSet;
					break;
			case 2: this.tune3Data = dataToSet;
					break;
			case 3: this.defaultTuneData = dataToSet;
					break;
		}
	}
	
	public void setWizardJustRan(boolean state)
	{
		this.wizardJustRan = state;
	}
	
	public boolean didWizardJustRun()
	{
		return this.wizardJustRan;
	}
	
	
	/**
	 * An index outside 0 to 3 returns null, the same as an unset slot; e.g. getTuneData(4) is
	 * null.
	 */
	public int[] getTuneData(int index)
	{
		int[] ret = null;
		switch(index)
		{
		
			case 0: ret = tune1Data;
					break;
			case 1: ret = tune2Data;
					break;
			case 2: ret = tune3Data;
					break;
			case 3: ret = defaultTuneData;
					break;		
		}
		return ret;
	}
	
	/**
	 * getTune1Data through setDefaultTuneData reach the same fields as indices 0, 1, 2 and 3 of
	 * getTuneData and setTuneData.
	 */
	public int[] getTune1Data() {
		return tune1Data;
	}

	public void setTune1Data(int[] tune1Data) {
		this.tune1Data = tune1Data;
	}

	public int[] getTune2Data() {
		return tune2Data;
	}

	public void setTune2Data(int[] tune2Data) {
		this.tune2Data = tune2Data;
	}

	public int[] getTune3Data() {
		return tune3Data;
	}

	public void setTune3Data(int[] tune3Data) {
		this.tune3Data = tune3Data;
	}

	public int[] getDefaultTuneData() {
		return defaultTuneData;
	}

	public void setDefaultTuneData(int[] defaultTuneData) {
		this.defaultTuneData = defaultTuneData;
	}
	
	public void setSelectedMapTable(MapTable table) {
		this.selectedMapTable = table;
	}

	public MapTable getSelectedMapTable() {
		return selectedMapTable;
	}
	
	public void setCurrentTableAddresses(int[] addresses)
	{
		this.clickedTableMemoryAddresses = addresses;
	}
	
	public int[] getCurrentTableAddresses()
	{
		return this.clickedTableMemoryAddresses;
	}
	
	public void setHomeForm(GUIECUView home)
	{
		this.homeForm = home;
	}
	
	public GUIECUView getHomeForm()
	{
		return this.homeForm;
	}
	
	public boolean is16BitLookupTableReady()
	{
		return this.lookupActive;
	}
	
	public int[] getSignedLookupTable()
	{
		int[] ret = null;
		// Returns null until setSignedUnsigned has run.
		if (this.lookupActive == true)
		{
			ret = this.signedUnsigned.get(0);
		}
		return ret;
	}
	
	public int[] getUnsignedLookupTable()
	{
		int[] ret = null;
		if (this.lookupActive == true)
		{
			ret = this.signedUnsigned.get(1);
		}
		else
		{
			// Only the unsigned getter reports the not-ready case; the signed getter returns null
			// without a message.
			Out.pl("<com.dorbeto.ecu.store.Singleton> getUnsignedLookupTable() Lookup Table thread not finished", this.debugMode);
		}
		return ret;
	}
	
	/**
	 * Takes a raw list whose element 0 must be the signed table and element 1 the unsigned one;
	 * the list is stored before the flag is raised, so a getter that sees the flag finds the list
	 * in place.
	 */
	public void setSignedUnsigned(ArrayList list)
	{
		this.signedUnsigned = list;
		this.lookupActive = true;
	}
	
	public void setSelectedTuneTab(int index)
	{
		this.selectedTuneTabIndex = index;
	}
	
	public int getSelectedTuneTab()
	{
		return this.selectedTuneTabIndex;
	}
	
	public void setTuneTabs(JTabbedPane[] tabs)
	{
		tuneTabs = tabs;
	}
	
	public JTabbedPane[] getTuneTabs()
	{
		return tuneTabs;
	}
	
	public void setNoOfMaps(int no)
    {
    	this.noOfMaps = no;
    }
    
    public int getNoOfMaps()
    {
    	return this.noOfMaps;
    }
	
	public void setSoftwareSettings(Object settings)
	{
		// The argument must be a SoftwareSettings or the cast throws ClassCastException;
		// afterwards SoftwareSettings.getInstance returns this object.
		SoftwareSettings.setInstance((SoftwareSettings)settings);
	}
	
	public void setCurrentEcu(EcuV1 ecu)
	{
		this.currentEcu = ecu;
	}
	
	public EcuV1 getCurrentEcu()
	{
		return this.currentEcu;
	}
	
	public boolean getChipStatus()
	{
		return this.chipStatus;
	}

	public void setChipStatus(boolean status)
	{
		this.chipStatus = status;
	}

	public void setIncDecAmount(int amount)
	{
		this.incDecAmount = amount;
	}

	public int getIncDecAmount()
	{
		return this.incDecAmount;
	}

	public void setSettingsLocation(String home)
	{
		this.settingsLocation = home;
	}

	public String getSettingsLocation()
	{
		return this.settingsLocation;
	}

	public void setOsType(int type)
	{
		this.osType = type;
	}

	public int getOsType()
	{
		return this.osType;
	}
	
	/**
	 * Created on the first call and the same object returned on every later one.
	 */
	public static Singleton getInstance()
	{
		if (instance == null)
		{
			instance = new Singleton();
		}
		return instance;
	}
	
	/**
	 * Protected, so code outside the package and its subclasses obtains the object through
	 * getInstance.
	 */
	protected Singleton()
	{
	}
}
