/*
 * Holds one serializable state of a map button: a label, the owning map id, its own state id, a
 * start address, a table size and its data, a description and twelve custom text fields. The
 * constructor must create the custom-field array before it fills it. After that, each method reads
 * or replaces a single field, and the getters hand back the stored arrays themselves.
 */
package com.dorbeto.ecu.store;

import com.dorbeto.ecu.store.interfaces.BUTTONvType;

import java.io.Serializable;

public class ButtonStateV1 implements Serializable, BUTTONvType{

	private String label = "Undefined Button";
	private int mapId;
	private int stateId;
	private int fromAddress;
	private int noCols = 1;
	private int noRows = 1;
	/**
	 * Starts as a two-entry array even though noCols and noRows start at 1. setTableData replaces
	 * it without checking its length against those two sizes.
	 */
	private int [] tableData = new int[]{1,1};
	private String stateDescription;	
	private String stateCustomFields[];


	
	/**
	 * Writes an empty string into slots 0 to 11, so stateCustomFields must already hold at least
	 * twelve slots or an ArrayIndexOutOfBoundsException is thrown.
	 */
	private void buildEmptyCustomFields(){
		for (int i = 0; i < 12; i++){
			stateCustomFields[i] = "";
		}

	}
	

	public void setStateId(int id){
		stateId = id;
	}
	

	
	public int getStateId(){
		return stateId;
	}
	

	public ButtonStateV1(int mapId, int stateId){
		stateDescription = "";
		// Allocated before buildEmptyCustomFields runs, because that method writes into this
		// array.
		stateCustomFields = new String[12];
		this.mapId = mapId;
		this.stateId = stateId;
		buildEmptyCustomFields();
	}
	

	public void setMapId(int no){
		mapId = no;
	}
	

	public int getMapId(){
		return mapId;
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
