/*
 * Holds one serializable variant of a button map: the ids of its map and state, a label, a start
 * address in the dump, a column and row count with an int table, a description and twelve custom
 * text fields. The constructor fills every custom field with an empty string, so a new state has
 * no null entries there. Setters keep the given arrays themselves and getters return the live
 * arrays, so a change made through either reference is seen by both.
 */
package com.brirolor.store;

import com.brirolor.store.interfaces.BUTTONvType;

import java.io.Serializable;

public class ButtonStateV1 implements Serializable, BUTTONvType {

	private int mapId;
	private int stateId;
	private String label = "Undefined Button";	// button label
	private int fromAddress;		// define hex offset from dump to map this state
	private int noCols = 1;			// define no of columns 
	private int noRows = 1;			// define no of rows
	private int[] tableData = {1,1};	// define data table
	private String stateDescription = "";   // each button state can have it's own description
	/**
	 * Twelve slots are fixed here; buildEmptyCustomFields walks exactly twelve, while
	 * setStateCustomFields may store an array of any length.
	 */
	private String[] stateCustomFields = new String[12];

	public ButtonStateV1(int mapId, int stateId) {
		this.mapId = mapId;
		this.stateId = stateId;
		buildEmptyCustomFields();
	}
	
	private void buildEmptyCustomFields() {
		for(int i = 0;i<12;i++) {
			stateCustomFields[i] = "";
		}
	}
	
	public void setStateId(int id) {
		this.stateId = id;
	}
	
	public int getStateId() {
		return this.stateId;
	}

	public void setMapId(int no) {
		this.mapId = no;
	}
	
	public int getMapId() {
		return this.mapId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(int fromAddress) {
		this.fromAddress = fromAddress;
	}

	public int getNoCols() {
		return noCols;
	}

	public void setNoCols(int noCols) {
		this.noCols = noCols;
	}

	public int getNoRows() {
		return noRows;
	}

	public void setNoRows(int noRows) {
		this.noRows = noRows;
	}

	public int[] getTableData() {
		return tableData;
	}

	public void setTableData(int[] tableData) {
		this.tableData = tableData;
	}

	public String getStateDescription() {
		return stateDescription;
	}

	public void setStateDescription(String stateDescription) {
		this.stateDescription = stateDescription;
	}

	public String[] getStateCustomFields() {
		return stateCustomFields;
	}

	public void setStateCustomFields(String[] stateCustomFields) {
		this.stateCustomFields = stateCustomFields;
	}
}
