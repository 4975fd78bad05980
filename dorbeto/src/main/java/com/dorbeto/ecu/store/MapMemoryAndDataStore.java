/*
 * Holds one TabDataStore per tune tab, indexed by tab id, and looks up a map's memory addresses or
 * raw data by tab id and map id.
 */
package com.dorbeto.ecu.store;

import com.dorbeto.ecu.store.interfaces.BasicConsts;

public class MapMemoryAndDataStore {
    
    // one store per tune tab
    private TabDataStore[] mapReffs = new TabDataStore[BasicConsts.NOOFTUNES];
    int noMaps;


    public MapMemoryAndDataStore(int noOfMaps) {
        noMaps = noOfMaps;
    }

    public void setMapTab(int tabId, TabDataStore tab) {
        this.mapReffs[tabId] = tab;
    }


    public TabDataStore getMapTab(int tabId) {
        return this.mapReffs[tabId];

    }

    /**
     * The tab must already have been stored with setMapTab, and tabId must be below NOOFTUNES.
     */
    public int[] getMapMemmories(int tabId, int mapId) {
        TabDataStore theTab = mapReffs[tabId];
        MapDataStore theMap = theTab.getMaps()[mapId];
        return theMap.getMemmoryAddresses();
    }
            
    public int[] getMapRaws(int tabId,int mapId) {
        TabDataStore theTab = mapReffs[tabId];
        MapDataStore theMap = theTab.getMaps()[mapId];
        return theMap.getOrigData();
    }

}
