/*
 * Holds a 21-value data set and checksum settings for exercising the checksum routines; main
 * builds an instance, whose constructor runs testNew, while testOld hands every field to
 * Checksum.applyOldStyle with reporting on.
 */
package com.dorbeto.model;

import com.dorbeto.arrays.ArrayUtil;
import com.dorbeto.out.Out;

public class TestChecksum {
	/**
	 * 21 values; the correction range 13 to 20 covers the last eight entries, all 128.
	 */
	private int[] dataSet = {1,3,5,4,77,8,24,98,245, 255, 128, 122, 4, 128, 128, 128, 128, 128, 128, 128, 128};
			
	int checksumValue = 2000;
	int addressRangeFrom = 0;
	/**
	 * Index 20 is the last entry of dataSet.
	 */
	int addressRangeTo = 20;
	int correctionFrom = 13;
	int correctionTo = 20;
	
	/**
	 * Returns ArrayUtil's sum and passes report on to Out.pl as its flag.
	 */
	private int sumBytes(String text, int dataSet[], boolean report) {
		int sum = ArrayUtil.sumBytes(dataSet); 
		Out.pl(text + sum, report);
		return sum;
	}
	
	private void testOld() {
		Out.pl("<com.dorbeto.model TestChecksum testOld()");
		Checksum.applyOldStyle(dataSet, checksumValue, addressRangeFrom, addressRangeTo, correctionFrom, correctionTo, true);
	}
	
	
	private void testNew() {
		
		int byte1Address = 2;
		int byte2Address = 3;
		
	}
	
	public static void main(String arg[]) {
		// Only testNew runs from the constructor.
		new TestChecksum();
	}
	
	public TestChecksum() {
		testNew();		
		
	}
}
