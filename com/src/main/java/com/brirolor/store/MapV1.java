package com.brirolor.store;

import com.brirolor.store.interfaces.MAPvType;

import java.io.Serializable;

/**
 * Ecu Map class
 * Define Map structure in ECU memory
 * ( one map could have it's variations defined as states in buttons )
 * @see ButtonStateV1
 */
public class MapV1 implements Serializable, MAPvType {
	/**
	 * Serialization id
	 */
	static final long serialVersionUID = 5744238595053060755L;
	/**
	 * Stays -1 until set, matching UNSPEC in BasicConsts; 0 and 1 match STANDARD and BUTTON.
	 */
	private int mapType = -1; 							// 0-standard 1-button
	
	private int id;										// map id
	private String mapName = "Undefined";				// define map name

    /**
     * This class has three dimension fields where MapV1Old has four, yet both declare the same
     * serialVersionUID.
     */
    private int dimsHighCols;							// col high
	private int dimsLowCols;							// col low
	private int dimsLowRows;							// row low

	private int dataHighStart;							// starting address in dump
	private int dataLowStart;

	/**
	 * Set independently; nothing here keeps it equal to the length of the button states array.
	 */
	private int noOfButtons;							// number of buttons
														// define map variations with different map states

	private int decimalPlaces;                          // defines number of presented decimal places
    /**
     * These have no initializer, so a new map has a factor and offset of 0.0f until the setters
     * run.
     */
    private float dataFactor;							// defines value after conversion
	private float dataOffset;							// defines value after conversion

	/**
	 * Independent flags, all false on a new map; nothing in this class keeps exactly one of them
	 * true.
	 */
	private boolean data8Bit;							// 8 bit or...
	private boolean data16BitHiLo;						// 16 bit and two byte order or...
	private boolean data16BitLoHi;						// 16 bit and two byte order
	
	private boolean dataSigned;                         // signed or unsigned

	
	/**
	 * The labels, description, states and customFields all start null; only mapName has a non-null
	 * default.
	 */
	private String xAxisLabel;							// label displayed for x axis
	private int xAxisHighStart;							// offset in dump
	private int xAxisLowStart;
	private boolean xAxisEpromSub;						// action
	private float xAxisFactor;							// x axis
	private float xAxisOffset;							// x axis
	
	/**
	 * Read and written through isReverseIncDec and setReverseIncDec; true selects the reversed
	 * editing mode.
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
    /**
     * Both precision flags default to false; MapV1Old has no matching fields.
     */
    private boolean useXaxisPrecision;
    private boolean useYaxisPrecision;

    public boolean isXaxisPrecision() {
        return useXaxisPrecision;
    }

    public void setXaxisPrecision(boolean useXaxisPrecision) {
        this.useXaxisPrecision = useXaxisPrecision;
    }

    public boolean isYaxisPrecision() {
        return useYaxisPrecision;
    }

    public void setYaxisPrecision(boolean useYaxisPrecision) {
        this.useYaxisPrecision = useYaxisPrecision;
    }

    /**
     * Defaults to 0; nothing here bounds the value, so a negative count is stored as given.
     */
    public void setDecimalPlaces(int decimalPlaces){
		this.decimalPlaces = decimalPlaces;
	}

	public int getDecimalPlaces(){
		return this.decimalPlaces;
	}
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
	 * Null until setCustomFieldsData runs; unlike ButtonStateV1, no empty slots are built.
	 */
	private String[] customFields;
	
	public void setCustomFieldsData(String[] customFields){
		this.customFields = customFields;
	}
	public String[] getCustomFieldsData(){
		return customFields;
	}
	
	
	/**
	 * Only id is set; every other field keeps its declared default.
	 */
	public MapV1(int id) {
		this.id = id;
	}
	
	/**
	 * Stores the caller's array as is, with no copy, unlike EcuV1.setMaps.
	 */
	public void setButtonStates(ButtonStateV1[] state) {
		this.states = state;
	}
	
	public ButtonStateV1[] getButtonStates() {
		return this.states;
	}

	// map description
	public void setDescription(String description){
		this.description = description;
	}
	
	public String getDescription(){
		return description;
	}

	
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

	public String getMapName() {
		return mapName;
	}

	public void setMapName(String e) {
		this.mapName = e;
	}

	public int getDimsHighCols() {
		return dimsHighCols;
	}

	public void setDimsHighCols(int dimsHighCol) {
		this.dimsHighCols = dimsHighCol;
	}

	public void setDimsLowCols(int dimsLowCol){
		this.dimsLowCols = dimsLowCol;
	}
	public int getDimsLowCols(){
		return this.dimsLowCols;
	}

	public void setDimsLowRows(int dimsLowRow){
		this.dimsLowRows = dimsLowRow;
	}
	public int getDimsLowRows(){
		return this.dimsLowRows;
	}

	
	/*
	 * legacy setter, stores the low row count
	 */
	public void setDimsLowCol(int dimsLowCol) {
		// MapV1Old.setDimsLowCol sets a column count, but this method of the same name overwrites
		// the value from setDimsLowRows. Low columns go through setDimsLowCols.
		this.dimsLowRows = dimsLowCol;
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
