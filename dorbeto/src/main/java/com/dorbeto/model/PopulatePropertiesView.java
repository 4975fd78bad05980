/*
 * Fills the properties window from the EcuV1 singleton: one view per map in a tabbed pane, plus
 * text areas for the ECU description and for its general settings. The general text shows checksum
 * details only when the checksum is enabled and always ends with the ECU size and name.
 */
package com.dorbeto.model;

import com.dorbeto.ecu.forms.maps.PropertiesButtonView;
import com.dorbeto.ecu.forms.maps.PropertiesStandardView;
import com.dorbeto.ecu.forms.maps.PropertiesUndefinedView;
import com.dorbeto.ecu.store.EcuV1;
import com.dorbeto.ecu.store.MapV1;
import com.dorbeto.ecu.store.interfaces.BasicConsts;

import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class PopulatePropertiesView {

	
	public static void populateAMap() {
		
	}

	/**
	 * Tabs are appended, and each title is set at index i, so the pane must start empty for title
	 * i to land on map i.
	 */
	public static void populateMaps(JTabbedPane mapsPane) {
		EcuV1 ecu = EcuV1.getInstance();
		MapV1[] maps = ecu.getMaps();
		int noMaps = maps.length;
		for(int i = 0; i < noMaps; i++) {
			MapV1 map = maps[i];
			int type = map.getMapType();
			
			// Any type other than standard or button, including the type the tune tabs treat as
			// coming soon, gets the undefined view.
			switch(type) {
				case BasicConsts.STANDARD:
					PropertiesStandardView standardView = new PropertiesStandardView(i);			
					mapsPane.add(standardView);
					break;
				case BasicConsts.BUTTON:
					PropertiesButtonView buttonView = new PropertiesButtonView(i);
					mapsPane.add(buttonView);
					break;
				default:
					PropertiesUndefinedView undefView = new PropertiesUndefinedView(i);
					mapsPane.add(undefView);
					break;
			}
			
			String name = map.getMapName();
			mapsPane.setTitleAt(i, name);
		}
		
	}
	public static void populateDescription(JTextArea area) {
		EcuV1 ecu = EcuV1.getInstance();
		String description = ecu.getDescription();
		area.setText(description);
		
	}
	public static void populateGeneral(JTextArea area) {
		EcuV1 ecu = EcuV1.getInstance();
		
		boolean checksumIsOff 			= ecu.isChecksumDissabled();		
		String csStatus = "";
		
		if(checksumIsOff)
			csStatus = "Dissabled";
		else
			csStatus = "Enabled";
		
		int addressRangeFrom 	= ecu.getCsAddressRangeFrom();
		int addressRangeTo 		= ecu.getCsAddressRangeTo();
		
		int correctionAreaFrom 	= ecu.getCsCorrectionFrom();
		int correctionAreaTo 	= ecu.getCsCorrectionTo();		
		
		int fullByteChecksumValue = ecu.getCsFullByteValue();		
		
		String content = "";

		content = "Checksum: " + csStatus + "\n";
				
			if(checksumIsOff) {
				content += makeTheRestOfGeneral();		// this ends differently depending on checksum is off or on...
			}
			else {

				// Integer.toHexString gives lowercase hex with no leading zeros, so an address of
				// 0x1FFFF shows as "#1ffff"; a negative value would print as eight hex digits.
				content += 
					"Address Range FROM: #" + Integer.toHexString(addressRangeFrom) + "\n" +
					"Address Range TO: #" + Integer.toHexString(addressRangeTo) + "\n" + 
					"Correction Area FROM: #" + Integer.toHexString(correctionAreaFrom) + "\n" + 
					"Correction Area To: #" + Integer.toHexString(correctionAreaTo) + "\n" + 
					"Full Byte Checksum Value: #" + Integer.toHexString(fullByteChecksumValue) + "\n" +
					"\n" +
					makeTheRestOfGeneral()
					;
			}
		
		area.setText(content);
		
	}
	
	private static String makeTheRestOfGeneral() {
		EcuV1 ecu = EcuV1.getInstance();
		int ecuSize 			= ecu.getEcuSize();
		String ecuName 			= ecu.getEcuName();
		
		// The size is printed directly before "Kb", with no space between them.
		return "ECU Size: " + ecuSize +"Kb\n" + "ECU Name: " + ecuName;

	}
}
