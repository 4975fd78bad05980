/*
 * Holds the settings of one map as a serializable bean: id, name and type, row and column counts
 * for high and low parts, data start addresses, the number of buttons with their ButtonStateV1
 * variants, a data factor and offset, width, byte-order and sign flags, axis labels, start
 * addresses, factors and offsets for x and y, editing and display options, a description and
 * custom fields. Each field has its own getter and setter that neither checks nor derives values,
 * and arrays are kept and returned by reference.
 */
package com.brirolor.store;

import com.brirolor.store.interfaces.MAPvType;

import java.io.Serializable;

/**
 * Ecu Map class - old version
 * Define Map structure in ECU memory 
 * ( one map could have it's variations defined as states in buttons )
 * @see ButtonStateV1
 */
public class MapV1Old implements Serializable, MAPvType {
	/**
	 * Serialization id
	 */
	static final long serialVersionUID = 5744238595053060755L;

	/**
	 * -1 marks a type not yet set; the comment's 0 and 1 match STANDARD and BUTTON, and -1 matches
	 * UNSPEC, in BasicConsts.
	 */
	private int mapType = -1; 							// 0-standard 1-button
	
	private int id;										// map id
	private String mapName = "Undefined";				// define map name

	/**
	 * Four independent counts; no setter ties them to each other or to the start addresses.
	 */
	private int dimsHighRow;
	private int dimsHighCol;
	private int dimsLowRow;
	private int dimsLowCol;
	
	
	/**
	 * Offsets into the dump are not checked against its size here.
	 */
	private int dataHighStart;							// starting address in dump
	private int dataLowStart;

	private int noOfButtons;							// number of buttons
														// define map variations with different map states	

	private float dataFactor;							// defines value after conversion
	/**
	 * Factor and offset both stay 0.0f until their setters run.
	 */
	private float dataOffset;							// defines value after conversion
	
	/**
	 * The three width flags are separate fields; setting one does not clear the others, so the
	 * caller keeps at most one of them true.
	 */
	private boolean data8Bit;							// 8 bit or...
	private boolean data16BitHiLo;						// 16 bit and two byte order or...
	private boolean data16BitLoHi;						// 16 bit and two byte order
	private boolean dataSigned;                         // signed or unsigned
	
	private String xAxisLabel;							// label displayed for x axis
	private int xAxisHighStart;							// offset in dump
	private int xAxisLowStart;
	private boolean xAxisEpromSub;						// action
	private float xAxisFactor;							// x axis
	private float xAxisOffset;							// x axis
	
	/**
	 * Stored and returned as is by isReverseIncDec; this class does not act on it.
	 */
	private boolean reverseIncDec;                      // option for reverse editing mode(++,--) keys
	
	private boolean twoDInverse;						// option for 2-dim inverse on display
	
	private String yAxisLabel;							// label displayed for y axis
	private int yAxisHighStart;							// offset in dump
	private int yAxisLowStart;
	private boolean yAxisEpromSub;						// action
	private float yAxisFactor;							// factor
	private float yAxisOffset;							// offset

	// map description
	private String description;


	// reverse IncDec editing mode
	public void setReverseIncDec(boolean reverseIncDec){
		this.reverseIncDec = reverseIncDec;
	}
	public boolean isReverseIncDec(){
		return reverseIncDec;
	}
	/* Define button states for one map */
	private ButtonStateV1[] states;
	/**
	 * Unlike the twelve-slot array in ButtonStateV1, no length is fixed here, and it stays null
	 * until setCustomFieldsData runs.
	 */
	private String[] customFields;
	
	public void setCustomFieldsData(String[] customFields){
		this.customFields = customFields;
	}
	public String[] getCustomFieldsData(){
		return customFields;
	}
	
	
	/**
	 * Sets only the id; the rest keep their defaults: name Undefined, type -1, other strings and
	 * all arrays null, numbers zero, flags false.
	 */
	public MapV1Old(int id) {
		this.id = id;
	}
	
	/**
	 * Keeps the caller's array; its length is not compared with noOfButtons.
	 */
	public void setButtonStates(ButtonStateV1[] state) {
		this.states = state;
	}
	
	/**
	 * Null until setButtonStates is called.
	 */
	public ButtonStateV1[] getButtonStates() {
		return this.states;
	}

	// map description
	public void setDescription(String description){
		this.description = description;
	}
	
	/**
	 * Null until setDescription runs; no default text is given.
	 */
	public String getDescription(){
		return description;
	}

	
	/**
	 * Any int is accepted, not only -1, 0 or 1.
	 */
	public void setMapType(int map) {
		mapType = map;
	}
	
	public int getMapType() {
		return mapType;
	}

	
	public void setId(int map) {
		this.id = map;
	}
	
	public int getId() {
		return id;
	}

	/**
	 * Returns Undefined until setMapName is called, and returns null if null was set.
	 */
	public String getMapName() {
		return mapName;
	}

	public void setMapName(String e) {
		this.mapName = e;
	}

	public int getDimsHighRow() {
		return dimsHighRow;
	}

	public void setDimsHighRow(int dimsHighRow) {
		this.dimsHighRow = dimsHighRow;
	}

	public int getDimsHighCol() {
		return dimsHighCol;
	}

	public void setDimsHighCol(int dimsHighCol) {
		this.dimsHighCol = dimsHighCol;
	}

	public int getDimsLowRow() {
		return dimsLowRow;
	}

	public void setDimsLowRow(int dimsLowRow) {
		this.dimsLowRow = dimsLowRow;
	}

	public int getDimsLowCol() {
		return dimsLowCol;
	}

	public void setDimsLowCol(int dimsLowCol) {
		this.dimsLowCol = dimsLowCol;
	}

	public int getDataHighStart() {
		return dataHighStart;
	}

	public void setDataHighStart(int dataHighStart) {
		this.dataHighStart = dataHighStart;
	}

	public int getDataLowStart() {
		return dataLowStart;
	}

	public void setDataLowStart(int dataLowStart) {
		this.dataLowStart = dataLowStart;
	}

	public int getNoOfButtons() {
		return noOfButtons;
	}

	public void setNoOfButtons(int noOfButtons) {
		this.noOfButtons = noOfButtons;
	}

	public float getDataFactor() {
		return dataFactor;
	}

	public void setDataFactor(float dataFactor) {
		this.dataFactor = dataFactor;
	}

	public float getDataOffset() {
		return dataOffset;
	}

	public void setDataOffset(float dataOffset) {
		this.dataOffset = dataOffset;
	}

	public boolean isData8Bit() {
		return data8Bit;
	}

	public void setData8Bit(boolean data8Bit) {
		this.data8Bit = data8Bit;
	}

	public boolean isData16BitHiLo() {
		return data16BitHiLo;
	}

	public void setData16BitHiLo(boolean data16BitHiLo) {
		this.data16BitHiLo = data16BitHiLo;
	}

	public boolean isData16BitLoHi() {
		return data16BitLoHi;
	}

	public void setData16BitLoHi(boolean data16BitLoHi) {
		this.data16BitLoHi = data16BitLoHi;
	}
	
	public boolean isDataSigned() {
		return dataSigned;
	}

	public void setDataSigned(boolean dataSigned) {
		this.dataSigned = dataSigned;
	}

	/**
	 * Null until set; the axis labels have no default, unlike mapName.
	 */
	public String getxAxisLabel() {
		return xAxisLabel;
	}

	public void setxAxisLabel(String xAxisLabel) {
		this.xAxisLabel = xAxisLabel;
	}

	public int getxAxisHighStart() {
		return xAxisHighStart;
	}

	public void setxAxisHighStart(int xAxisHighStart) {
		this.xAxisHighStart = xAxisHighStart;
	}

	public int getxAxisLowStart() {
		return xAxisLowStart;
	}

	public void setxAxisLowStart(int xAxisLowStart) {
		this.xAxisLowStart = xAxisLowStart;
	}

	public boolean isxAxisEpromSub() {
		return xAxisEpromSub;
	}

	public void setxAxisEpromSub(boolean xAxisEpromSub) {
		this.xAxisEpromSub = xAxisEpromSub;
	}

	public float getxAxisFactor() {
		return xAxisFactor;
	}

	public void setxAxisFactor(float xAxisFactor) {
		this.xAxisFactor = xAxisFactor;
	}

	public float getxAxisOffset() {
		return xAxisOffset;
	}

	public void setxAxisOffset(float xAxisOffset) {
		this.xAxisOffset = xAxisOffset;
	}

	public boolean isTwoDInverse() {
		return twoDInverse;
	}

	public void setTwoDInverse(boolean twoDInverse) {
		this.twoDInverse = twoDInverse;
	}

	public String getyAxisLabel() {
		return yAxisLabel;
	}

	public void setyAxisLabel(String yAxisLabel) {
		this.yAxisLabel = yAxisLabel;
	}

	public int getyAxisHighStart() {
		return yAxisHighStart;
	}

	public void setyAxisHighStart(int yAxisHighStart) {
		this.yAxisHighStart = yAxisHighStart;
	}

	public int getyAxisLowStart() {
		return yAxisLowStart;
	}

	public void setyAxisLowStart(int yAxisLowStart) {
		this.yAxisLowStart = yAxisLowStart;
	}

	public boolean isyAxisEpromSub() {
		return yAxisEpromSub;
	}

	public void setyAxisEpromSub(boolean yAxisEpromSub) {
		this.yAxisEpromSub = yAxisEpromSub;
	}

	public float getyAxisFactor() {
		return yAxisFactor;
	}

	public void setyAxisFactor(float yAxisFactor) {
		this.yAxisFactor = yAxisFactor;
	}
	
	public float getyAxisOffset() {
		return yAxisOffset;
	}
	
	public void setyAxisOffset(float yAxisOffset) {
		this.yAxisOffset = yAxisOffset;
	}
}
