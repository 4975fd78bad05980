/*
 * Pairs a tab id fixed at construction with an array of MapDataStore entries, null until setMaps.
 */
package com.dorbeto.ecu.store;

public class TabDataStore {
	
	private int tabId;
	private MapDataStore[] maps;
	
	public TabDataStore(int id)
	{
		this.tabId = id;
	}
	
	public void setMaps(MapDataStore[] maps)
	{
		this.maps = maps;
	}
	
	public int getTabId()
	{
		return this.tabId;
	}
	
	public MapDataStore[] getMaps()
	{
		return this.maps;
	}
}
