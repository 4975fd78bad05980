package com.dorbeto.ecu.store;

import com.dorbeto.arrays.ArrayUtil;

/**
 * Stores basic data about a map: its id, the tab index it belongs to, and
 * its memory addresses and raw data, both as flat arrays and as row/column
 * tables sized from the ECU map's dimensions.
 *
 */
public class MapDataStore {
    private int tabId;
    private int mapId;
    private int[] memmoryAddresses;
    private int[] mapsRawData;    
    private int noRows;
    private int noCols;
    private Object[][] twoDmemoryTable;
    private Object[][] twoDRawtable;
    private MapV1 ecuMap;

    public MapDataStore(int tabId, int mapId) {
        this.mapId = mapId;
        this.tabId = tabId;
        this.ecuMap = EcuV1.getInstance().getMaps()[mapId];
        this.noRows = ecuMap.getDimsLowRows();
        // A row holds the low and high columns together, e.g. 8 + 8 gives 16 cells per row.
        this.noCols = ecuMap.getDimsLowCols() + ecuMap.getDimsHighCols();
    }
    
    /**
     * only needs to be used once and used to set a fixed size.
     * @param size number of memory addresses and raw values
     */
    public void setSize(int size) {
        memmoryAddresses = new int[size];
        mapsRawData = new int[size];
    }

    /**
     * Used to retrive the raw map cell data at the given table coordinates.
     *
     * @param selRow the selected row for the chosen cell
     * @param selCol the column id, the actual table id.
     * @return the raw value stored at that cell
     */
    public Object getRawCellValueFromCoordinates(int selRow, int selCol) {
        return ArrayUtil.getCellValueFrom2dArray(selRow, selCol, twoDRawtable, noRows, noCols);
        
    }
    
    /**
     * Linear search that returns the raw value at the first matching address, or null when no
     * address matches.
     */
    public Object getRawCellValueFromMemoryAddress(int address) {
        Object ret = null;
        for(int i=0;i<memmoryAddresses.length;i++){
            if(address == memmoryAddresses[i]){
                ret = mapsRawData[i];
                break;
            }
        }
        return ret;
               
    }

    // the following methods store the memory and data arrays and lay them
    // out row by row into two-dimensional tables

    public void setMapsMemmoryAddresses(int[] mems) {
        this.memmoryAddresses = mems;
        this.twoDmemoryTable = new Object[noRows][noCols];
        int memIndex = 0;
        for(int r=0;r<noRows;r++){
            for(int c=0;c<noCols;c++){
                twoDmemoryTable[r][c] = mems[memIndex];
                memIndex++;
            }
        }
    }

    /**
     * Same size rule as the addresses. getRawCellValueFromCoordinates reads the table built here,
     * so this must run first.
     */
    public void setMapsRawData(int[] rawData) {
        this.mapsRawData = rawData;
        this.twoDRawtable = new Object[noRows][noCols];
        int rawIndex = 0;
        for(int r=0;r<noRows;r++){
            for(int c=0;c<noCols;c++){
                twoDRawtable[r][c] = rawData[rawIndex];
                rawIndex++;
            }
        }
    }

    public int getTabId() {
        return tabId;
    }

    public int getMapId() {
        return mapId;
    }

    public int[] getMemmoryAddresses() {
        return memmoryAddresses;
    }

    public int[] getOrigData() {
        return mapsRawData;
    }
}
