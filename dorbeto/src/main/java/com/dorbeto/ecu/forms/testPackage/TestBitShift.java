/*
 * Console check of BitShift.shift: converts the two-value sample {0xa4, 0x50} using the A, B and
 * ALG constants with the final flag set to true, then prints input and output.
 */
package com.dorbeto.ecu.forms.testPackage;

import com.dorbeto.ecu.store.interfaces.BasicConsts;
import com.dorbeto.model.BitShift;
import com.dorbeto.out.Out;

public class TestBitShift {

	public TestBitShift(){
		int[] toConvert = {0xa4,0x50};
		int a = BasicConsts.A;
		int b = BasicConsts.B;
		int alg = BasicConsts.ALG;
		int[] converted = BitShift.shift(toConvert, a, b, alg, true);
		Out.pl("Orig:", toConvert, 2);
		Out.pl("Converted:", converted, 2);
	}
	public static void main(String[] args) {
		TestBitShift tbs = new TestBitShift();
	}

}
