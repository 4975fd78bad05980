/*
 * Dumps one tune tab's table data to the console. It takes the tab and its tune data from the
 * Singleton, prints the data's first value, last value and length, then prints each Standard
 * panel's table wrapped at that panel's column count.
 */
package com.dorbeto.ecu.forms.testPackage;

import com.dorbeto.ecu.forms.maps.Standard;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.out.Out;

import javax.swing.JTabbedPane;

public class TestExtractData {

	public static void extract(int fromIndex){
		JTabbedPane[] tuneTabs = Singleton.getInstance().getTuneTabs();
		JTabbedPane tuneTab = tuneTabs[fromIndex];
		Object[] panels = tuneTab.getComponents();
		int no = panels.length;
		int[] dataToChange = Singleton.getInstance().getTuneData(fromIndex);
		if(dataToChange!=null){
			int len = dataToChange.length;
			// A non-null but empty array fails here, because index 0 does not exist.
			int first = dataToChange[0];
			int last = dataToChange[len-1];
			Out.pl("dataToChange first = "+first);
			Out.pl("dataToChange last = "+last);
			Out.pl("dataToChange length = "+len);
			for(int i = 0; i<no;i++){
				if(panels[i] instanceof Standard){
					Standard thisPanel = (Standard)panels[i];
					int[] tableData = thisPanel.getTableData();
					// Panels with no table or zero columns are skipped, so the print is never
					// given a column count of zero.
					if(tableData!=null&&thisPanel.getNoCols()>0){
						Out.pl(thisPanel.getName()+"'s data:",tableData, thisPanel.getNoCols());
					}
				}
			}
		}else{
			Out.pl("No data loaded");
		}

	}
}
