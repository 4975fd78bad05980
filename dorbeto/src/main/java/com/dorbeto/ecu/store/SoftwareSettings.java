/*
 * Serializable holder of user settings (window geometry, content size, file locations, ECU names
 * and index, nudge step and recently opened paths) shared through one lazily created static
 * instance. Because instance is static, Java serialization stores only the per-object fields,
 * never the shared reference; setInstance puts a given object in place as the shared one.
 * Singleton reads maxNoOfLastOpened when it builds its recent-path set and writes lastOpenedPaths
 * after each addition.
 */
package com.dorbeto.ecu.store;

import java.awt.Rectangle;
import java.io.Serializable;

public class SoftwareSettings  implements Serializable
{
	/**
	 * Fixed UID: serialized data stays readable while this is unchanged; changing it makes older
	 * data fail with InvalidClassException.
	 */
	static final long serialVersionUID = 777L;
	/**
	 * Starts as a one-element array rather than null.
	 */
	private String[] ecuNames = {""};
	private String saveLocation, openLocation, installDirectory;
	private static SoftwareSettings instance = null;
	private String ecuOpenLocation = "";
	private int currentEcuIndex = 0;
	private int nudge = 1;
	/**
	 * Written by setMainHeight and setMainWidth, which are distinct from the mainWindowHeight and
	 * mainWindowWidth fields.
	 */
	private int contentHeight, contentWidth;
	private Rectangle tuneTabRect;
	private String currentEcuName;
	private int mainWindowHeight, mainWindowWidth, mainWindowX, mainWindowY;
	/**
	 * Default capacity for Singleton's recent-path set; it is read only when that set is first
	 * built.
	 */
	private int maxNoOfLastOpened = 4;
	
	/**
	 * Null until setLastOpenedPaths is called; holds the whole list, not one path.
	 */
	private String[] lastOpenedPaths;
	
	protected SoftwareSettings()
	{
		
	}
	
	public static SoftwareSettings getInstance()
	{
		if (instance == null)
		{
			// Built on first call with field defaults such as nudge 1 and maxNoOfLastOpened 4.
			instance = new SoftwareSettings();
		}		
		return instance;
	}
	
	public void setMaxNoOfLastOpened(int no)
	{
		this.maxNoOfLastOpened = no;
	}
	
	public int getMaxNoOfLastOpened()
	{
		return this.maxNoOfLastOpened;
	}
	
	public void setLastOpenedPaths(String[] allPathsSoFar)
	{
		this.lastOpenedPaths = allPathsSoFar;
	}
	
	public String[] getLastOpenedPaths()
	{
		return this.lastOpenedPaths;
	}
	
	public void setInstallDirectory(String dir)
	{
		this.installDirectory = dir;
	}
	
	public String getInstallDirectory()
	{
		return this.installDirectory;
	}
	
	public static void setInstance(SoftwareSettings inst)
	{
		// Passing null makes the next getInstance call build a fresh object with default values.
		instance = inst;
	}
	
	public void setMainWindowX(int x)
	{
		this.mainWindowX = x;
	}
	
	public int getMainWindowX()
	{
		return this.mainWindowX;
	}
	
	public int getMainWindowY()
	{
		return this.mainWindowY;
	}
	
	public void setMainWindowY(int y)
	{
		this.mainWindowY = y;
	}
	
	public void setMainWindowWidth(int w)
	{
		this.mainWindowWidth = w;
	}
	
	public int getMainWindowWidth()
	{
		return this.mainWindowWidth;
	}
	
	
	public void setMainWindowHeight(int h)
	{
		this.mainWindowHeight = h;
	}
	
	public int getMainWindowHeight()
	{
		return this.mainWindowHeight;
	}
	
	public void setCurentEcuName(String name)
	{
		this.currentEcuName = name;
	}
	
	public String getCurrentEcuName()
	{
		return this.currentEcuName;
	}
	
	/**
	 * Writes contentHeight, not mainWindowHeight; setMainWidth likewise writes contentWidth.
	 */
	public void setMainHeight(int height)
	{
		this.contentHeight = height;
	}
	
	public void setMainWidth(int width)
	{
		this.contentWidth = width;
	}
	
	public void setTuneTabRect(Rectangle rect)
	{
		this.tuneTabRect = rect;
	}
	
	public int getMainHeight()
	{
		return this.contentHeight;
	}
	
	public int getMainWidth()
	{
		return this.contentWidth;
	}
	
	public Rectangle getTuneTabRectangle()
	{
		return this.tuneTabRect;
	}
	
	public void setEcuNames(String[] names)
	{
		this.ecuNames = names;
	}
	
	public String[] getEcuNames()
	{
		return this.ecuNames;
	}
	
	public int getNudge()
	{
		return this.nudge;
	}
	
	public void setNudge(int val)
	{
		this.nudge = val;
	}
	
	public int getCurrentEcuIndex()
	{
		return this.currentEcuIndex;
	}
	
	public void setCurrentEcuIndex(int index)
	{
		this.currentEcuIndex = index;
	}
	
	public void setSaveLocation(String path)
	{
		this.saveLocation = path;
	}
	
	public String getSaveLocation()
	{
		return this.saveLocation;
	}
	
	public void setOpenLocation(String path)
	{
		this.openLocation = path;
	}
	
	public String getOpenLocation()
	{
		return this.openLocation;
	}
	
	public void setEcuOpenLocation(String path)
	{
		this.ecuOpenLocation = path;
	}
	
	public String getEcuOpenLocation()
	{
		return this.ecuOpenLocation;
	}
}
