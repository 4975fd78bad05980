/*
 * Describes one ECU layout held as a single process-wide object: its maps and their count,
 * checksum address and correction ranges, full-byte checksum options, five example bytes with
 * their start address, two bit-shift values, a size and a name. getInstance creates the object
 * lazily on first call and setInstance replaces it, so callers that kept an earlier reference
 * still see the old object. The structure version is reported through getVersion.
 */
package com.brirolor.store;

import com.brirolor.store.interfaces.ECUvType;

import java.io.Serializable;

/**
 * Ecu file class
 * Define ecu structure in module memory
 */
public class EcuV1 implements Serializable, ECUvType {
	
	// Serialization id
	static final long serialVersionUID = -5724639008961010963L;
	/**
	 * getVersion hands out this array itself, not a copy.
	 */
	private int[] version = {1,0,0};
	private MapV1[] maps;
	/**
	 * Kept apart from maps.length; setMaps does not change it, so callers set both.
	 */
	private int noOfMaps; 								// number of serialized maps

	
	private int csAddressRangeFrom;						// checksum address range
	private int csAddressRangeTo;

	// EG nbrs
	private int[] eg5BinBytes = {0,0,0,0,0};
	private int egBytesFromAddress;
	// Description
	private String description;
	

	private int csCorrectionFrom;						// correction address
	private int csCorrectionTo;

	private int csFullByteValue;                        // used or user value
	private boolean csEnableFullByte;
	private int ecuSize;
	private String ecuName;

	private int bitShiftA;
	private int bitShiftB;
	private boolean disableChecksum;

	
	public boolean isChecksumDissabled() {
		return disableChecksum;
	}
	
	public void setChecksumDissabledState(boolean state) {
		this.disableChecksum = state;
	}

	/**
	 * Static, so Java serialization leaves it out; a deserialized EcuV1 becomes the shared one
	 * only after it is passed to setInstance.
	 */
	private static EcuV1 instance = null;

	public int[] getEgBytes(){
		return eg5BinBytes;
	}
	public void setExampleByte(int id, int nbrval){
		// id must be 0 to 4, else ArrayIndexOutOfBoundsException is thrown.
		eg5BinBytes[id] = nbrval;
	}
	public void setEgBytesFromAdress(int value){
		this.egBytesFromAddress = value;
	}
	public int getEgBytesFromAddres(){
		return this.egBytesFromAddress;
	}
	// global description
	public void setDescription(String description){
		this.description = description;
	}
	public String getDescription(){
		return description;
	}
	
	// current version of structure
	@Override
	public int[] getVersion() {
		return this.version;
	}
	
	
	public void setMaps(MapV1[] maps) {
		// Copies the array so later changes to the caller's array leave this one alone, but the
		// MapV1 objects themselves are shared; a null argument throws NullPointerException here.
		int l = maps.length;
		this.maps = new MapV1[l];
		System.arraycopy(maps, 0, this.maps, 0, l);
	}
	
	public MapV1[] getMaps() {
		return this.maps;
	}
	
	public void setNoOfMaps(int no) {
		this.noOfMaps = no;
	}
	
	public int getNoOfMaps() {
		return this.noOfMaps;
	}
	
	/**
	 * Singleton
	 * Get instance of ecu object - created lazily on first call
	 * @return current instance of object
	 */
	public static EcuV1 getInstance() {
		if(instance == null) {
			instance = new EcuV1();
		}
		return instance;
	}
	
	public static void setInstance(EcuV1 inst) {
		instance = inst;
	}
	
	/**
	 * Default protected constructor for getInstance
	 */
	protected EcuV1() {
		
	}

	public int getCsAddressRangeFrom() {
		return csAddressRangeFrom;
	}


	public void setCsAddressRangeFrom(int csAddressRangeFrom) {
		this.csAddressRangeFrom = csAddressRangeFrom;
	}


	public int getCsAddressRangeTo() {
		return csAddressRangeTo;
	}


	public void setCsAddressRangeTo(int csAddressRangeTo) {
		this.csAddressRangeTo = csAddressRangeTo;
	}


	public int getCsCorrectionFrom() {
		return csCorrectionFrom;
	}


	public void setCsCorrectionFrom(int csCorrectionFrom) {
		this.csCorrectionFrom = csCorrectionFrom;
	}


	public int getCsCorrectionTo() {
		return csCorrectionTo;
	}


	public void setCsCorrectionTo(int csCorrectionTo) {
		this.csCorrectionTo = csCorrectionTo;
	}

	public boolean isCsEnableFullByte() {
		return csEnableFullByte;
	}

	public void setCsEnableFullByte(boolean csEnableFullByte) {
		this.csEnableFullByte = csEnableFullByte;
	}

	public int getCsFullByteValue() {
		return csFullByteValue;
	}

	public void setCsFullByteValue(int csFullByteValue) {
		this.csFullByteValue = csFullByteValue;
	}
    public int getEcuSize() {
        return ecuSize;
    }
    public int getEcuSizeComboBoxIndex(){
    	int ret = 0;
    	// Turns a size of 4, 8, 16, 32 or 64 into its position 0 to 4, e.g. 16 gives 2; any other
    	// size, including the default 0, gives 0, the same as size 4.
    	switch (ecuSize) {
		case 4:
			ret = 0;
			break;
		case 8:
			ret = 1;
			break;
		case 16:
			ret = 2;
			break;
		case 32:
			ret = 3;
			break;
		case 64:
			ret = 4;
			break;
		default:
			break;
		}
    	return ret;
    }
	
	
	public void setEcuSize(int ecuSize) {
		this.ecuSize = ecuSize;
	}

    public String getEcuName() {
    	// A null name is replaced by an empty string and stored, so callers never receive null.
    	if(ecuName == null) {
    		ecuName = "";
    	}
        return ecuName;
    }

    public void setEcuName(String ecuName) {
        this.ecuName = ecuName;
    }

    public int getBitShiftA() {
		return bitShiftA;
	}

	public void setBitShiftA(int bitShiftA) {
		this.bitShiftA = bitShiftA;
	}

	public int getBitShiftB() {
		return bitShiftB;
	}

	public void setBitShiftB(int bitShiftB) {
		this.bitShiftB = bitShiftB;
	}

}
