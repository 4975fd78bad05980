/*
 * Holds the settings of one map inside an ECU image as a serializable record. It stores an id,
 * name and type, table dimensions, start values for the data and for both axes, value-format
 * flags, scale factors and offsets, display precisions, a description, custom text fields and an
 * array of ButtonStateV1. Apart from the constructor, every method only reads or replaces a single
 * field. Nothing is computed, validated or cross-checked, so consistency between fields such as
 * the dimensions and the start values is left to the code that fills them. Arrays passed in are
 * kept by reference, so later changes the caller makes to them show through the getters.
 */
package com.dorbeto.ecu.store;

import com.dorbeto.ecu.store.interfaces.MAPvType;

import java.io.Serializable;

public class MapV1 implements Serializable, MAPvType {

	/**
	 * Fixed, so serialized maps stay readable by this class while its fields remain compatible.
	 */
	static final long serialVersionUID = 5744238595053060755L;

	/**
	 * Starts at -1 and keeps that value until setMapType is called.
	 */
	private int mapType = -1;
	
	/**
	 * Set by the constructor and changeable later through setId.
	 */
	private int id;
	private String mapName = "Undefined";
	private int dimsHighCols;	
	private int dimsLowCols;
	private int dimsLowRows;
	private int dataHighStart;
	private int dataLowStart;
	private int noOfButtons;
	private int decimalPlaces;
	/**
	 * Factors and offsets are only stored here. No value is scaled or shifted in this class.
	 */
	private float dataFactor;
	private float dataOffset;
	/**
	 * The three size and byte-order flags are separate booleans, and nothing in this class keeps
	 * exactly one of them true.
	 */
	private boolean data8Bit;
	private boolean data16BitHiLo;
	private boolean data16BitLoHi;
	private boolean dataSigned;
	private boolean reverseIncDec;
	private String xAxisLabel;
	private int xAxisHighStart;
	private int xAxisLowStart;
	private boolean xAxisEpromSub;

	private float xAxisFactor;
	private float xAxisOffset;
	private boolean twoDInverse;
	private String yAxisLabel;
	private int yAxisHighStart;

	// y axis
	private int yAxisLowStart;
	private boolean yAxisEpromSub;
	/**
	 * Like the data and x-axis values, the y-axis factor and offset are kept exactly as given,
	 * with no conversion.
	 */
	private float yAxisFactor;
	private float yAxisOffset;
	/**
	 * Both precisions default to 0 and are independent of decimalPlaces, which has its own
	 * accessors.
	 */
	private int xAxisPrecision = 0;
	private int yAxisPrecision = 0;

	
	public int getXaxisPrecision(){
		return xAxisPrecision;
	}
	public int getYaxisPrecision(){
		return yAxisPrecision;
	}
	
	public void setXaxisPrecision(int prec){
		xAxisPrecision = prec;
	}
	public void setYaxisPrecision(int prec){
		yAxisPrecision = prec;
	}
	

	private String description; 
	/**
	 * setButtonStates and setCustomFieldsData store the caller's array as is, unlike
	 * EcuV1.setMaps, which copies into a new array.
	 */
	private ButtonStateV1[] states;
	private String[] customFields;
	
	
	public void setDecimalPlaces(int no){
		decimalPlaces = no;
	}
	
	public int getDecimalPlaces(){
		return decimalPlaces;
	}
	

	/**
	 * Gets state of inc/dec flag
	 * @return reverse inc dec state
	 */
	public boolean isReverseIncDec(){
		return reverseIncDec;
	}
	

	/**
	 * Sets state of inc/dec flag
	 * @param state is reverse inc dec?
	 */	
	public void setReverseIncDec(boolean state){
		reverseIncDec = state;
	}


	/**
	 * sets custom fields data
	 * @param data custom fields data
	 */
	public void setCustomFieldsData(String[] data){
		customFields = data;
	}
	

	/**
	 * gets custom fields data
	 * @return custom fields data
	 */	
	public String[] getCustomFieldsData(){
		return customFields;
	}	
	

	/**
	 * constructor
	 * @param id map id
	 */	
	public MapV1(int id){
		// Only the id is set. mapName stays "Undefined", mapType stays -1 and the precisions stay
		// 0, while states, customFields, the labels and the description stay null until their
		// setters are called.
		this.id = id;
	}
	


	/**
	 * Keeps the given array itself. noOfButtons is not derived from its length and must be set
	 * separately through setNoOfButtons.
	 */
	public void setButtonStates(ButtonStateV1[] array) {
		this.states = array;
	}
	
	public ButtonStateV1[] getButtonStates(){
		return states;
	}
	

	public void setDescription(String text){
		description = text;
	}
	

	public String getDescription(){
		return description;
	}	
	

	public void setMapType(int type){
		mapType  = type;
	}
	

	public int getMapType(){
		return mapType;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId() {
		return id;
	}

	
	/**
	 * Returns "Undefined" until setMapName is called.
	 */
	public String getMapName() {
		return mapName;
	}

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}

	public int getDimsHighCols() {
		return dimsHighCols;
	}

	public void setDimsHighCols(int dimsHighCols) {
		this.dimsHighCols = dimsHighCols;
	}

	/**
	 * Writes the same field as setDimsLowCol further down, so either name sets dimsLowCols.
	 */
	public void setDimsLowCols(int dimsLowCol) {
		this.dimsLowCols = dimsLowCol;
	}
	
	public int getDimsLowCols(){
		return dimsLowCols;
	}

	public void setDimsLowRows(int dimsLowRow) {
		this.dimsLowRows = dimsLowRow;
	}
	
	public int getDimsLowRows() {
		return dimsLowRows;
	}

	public void setDimsLowCol(int dimsLowCol) {
		this.dimsLowCols = dimsLowCol;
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
