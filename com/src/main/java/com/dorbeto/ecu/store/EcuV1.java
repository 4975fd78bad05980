/*
 * Holds the settings of a whole ECU image as one serializable object: name, description and size,
 * checksum ranges and options, two shift values, five example bytes with their start address, and
 * the array of MapV1 entries. One shared instance sits in a static field. getInstance creates an
 * empty one on its first call, and setInstance swaps in another, so every caller that goes through
 * getInstance sees the same object. Getters return the stored arrays themselves, so editing a
 * returned array changes this object.
 */
package com.dorbeto.ecu.store;

import com.dorbeto.ecu.store.interfaces.ECUvType;

import java.io.Serializable;

public class EcuV1 implements Serializable, ECUvType {

	/**
	 * Fixed, so serialized objects stay readable by this class as long as its fields remain
	 * compatible.
	 */
	static final long serialVersionUID = -5724639008961010963L;

	/**
	 * Static, so it is not written out with the object. After one is read back, setInstance must
	 * be called before getInstance will return it.
	 */
	private static EcuV1 instance =null;
	
	private String description;
	private int egBytesFromAddress;
	private int eg5BinBytes[] = {0,0,0,0,0};
	private boolean disableChecksum;

	/**
	 * returns state of disable checksum bool
	 * @return state
	 */
	public boolean isChecksumDissabled(){
		return disableChecksum;
	}
	

	/**
	 * sets state of disable checksum bool
	 * @param check true is disabled
	 */
	public void setChecksumDissabledState(boolean check){
		disableChecksum = check;
	}
	


	public int[] getEgBytes() {
		return eg5BinBytes;
	}
	


	/**
	 * idx must be 0 to 4, the length of eg5BinBytes, or an ArrayIndexOutOfBoundsException is
	 * thrown.
	 */
	public void setExampleByte(int idx, int byteValue) {
		this.eg5BinBytes[idx] = byteValue;
	}
	


	public void setEgBytesFromAdress(int address) {
		this.egBytesFromAddress = address;
	}
	

	public int getEgBytesFromAddres(){
		return egBytesFromAddress;
	}
	

	public void setDescription(String text){
		description = text;
	}
	

	public String getDescription(){
		return description;
	}
	
	private int version[] = { 1, 0, 0 };
	
	private MapV1 maps[];
	private int noOfMaps;
	private int csAddressRangeFrom;
	private int csAddressRangeTo;
	private int csCorrectionFrom;
	private int csCorrectionTo;
	private boolean csEnableFullByte;
	private int csFullByteValue;
	private int ecuSize;
	private String ecuName;
	private int bitShiftA;
	private int bitShiftB;

	@Override
	public int[] getVersion() {
		return version;
	}


	/**
	 * Copies the references from maps into a new array of the same length, so reassigning slots in
	 * the caller's array later does not affect this object, though the MapV1 objects themselves
	 * are shared. A null argument throws NullPointerException. The local noOfMaps shadows the
	 * field, so the field is not changed here and must be set through setNoOfMaps.
	 */
	public void setMaps(MapV1[]maps){
		int noOfMaps = maps.length;
		this.maps = new MapV1[noOfMaps];
		System.arraycopy( maps, 0, this.maps, 0, noOfMaps );

	}
	
	public MapV1[] getMaps() {
		return maps;
	}
	
	public void setNoOfMaps(int no){
		noOfMaps = no;
	}
	
	public int getNoOfMaps(){
		return noOfMaps;
	}

	
	/**
	 * Creates the instance with the protected constructor only when none is stored yet.
	 */
	public static EcuV1 getInstance(){
		if (instance == null){
			instance = new EcuV1();
		 }
		
		return instance;
	}
	


	public static void setInstance(EcuV1 inst){
		instance = inst;	
	}

	protected EcuV1(){
		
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
	
	
	/**
	 * Turns the size into a position in the list 4, 8, 16, 32, 64; for example, an ecuSize of 16
	 * returns 2. Any other value, including the 0 of an unset size, returns 0, the same as 4.
	 */
	public int getEcuSizeComboBoxIndex(){
		int result = 0;
		switch (ecuSize){
			case 4:
				result = 0;
				break;
			case 8:
				result = 1;
				break;
			case 16:
				result = 2;
				break;
			case 32:
				result = 3;
				break;
			case 64:
				result = 4;
				break;
		}
		return result;
	}

	public void setEcuSize(int ecuSize) {
		this.ecuSize = ecuSize;
	}

	public String getEcuName() {
		// A null name is replaced by an empty string and stored, so this getter never returns
		// null.
		if (ecuName == null){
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
