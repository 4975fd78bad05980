/*
 * Console check of SaveDataFile.processName: runs it on a name with an extension and on a bare
 * name, then prints each input beside its result.
 */
package com.dorbeto.ecu.forms.testPackage;

import com.dorbeto.ecu.io.SaveDataFile;
import com.dorbeto.out.Out;

public class TestSave {

	public TestSave(){
		String name1 = "name1.test";
		String name2 = "justName";
		String name1Result = SaveDataFile.processName(name1);
		String name2Result = SaveDataFile.processName(name2);
		Out.pl("Name 1 result from "+name1+" to "+name1Result);
		Out.pl("Name 2 result from "+name2+" to "+name2Result);
	}
	public static void main(String[] args) {
		TestSave t = new TestSave();
	}

}
