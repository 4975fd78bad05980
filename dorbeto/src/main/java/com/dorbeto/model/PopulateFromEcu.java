/*
 * Turns the ECU files found in the settings folder into entries in the home window's ECU menu, and
 * builds the tune tabs from the maps of the loaded EcuV1. populateDropdown gives each file an
 * entry that opens it through activateEcu and a sub-item that deletes it. populateTuneTabs clears
 * every tune pane and then, for each tune, adds one form per map in map order. It also collects
 * one MapDataStore per tune and map into a MapMemoryAndDataStore, which is handed to the Singleton
 * at the end. The menu, the cursors and the list of ECU names are static, so every call shares
 * them.
 */
package com.dorbeto.model;

import com.dorbeto.ecu.forms.GUIECUView;
import com.dorbeto.ecu.forms.maps.Button;
import com.dorbeto.ecu.forms.maps.Standard;
import com.dorbeto.ecu.forms.maps.Undefined;
import com.dorbeto.ecu.io.ECUFileFilter;
import com.dorbeto.ecu.io.LoadEcu;
import com.dorbeto.ecu.store.EcuV1;
import com.dorbeto.ecu.store.MapDataStore;
import com.dorbeto.ecu.store.MapMemoryAndDataStore;
import com.dorbeto.ecu.store.MapV1;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.ecu.store.TabDataStore;
import com.dorbeto.ecu.store.interfaces.BasicConsts;
import com.dorbeto.out.Out;
import com.dorbeto.swing.DorbeToJMenu;
import com.dorbeto.swing.DorbeToMenuItem;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

public class PopulateFromEcu {

	/**
	 * Set on each populateTuneTabs call from EcuV1.getInstance(), along with maps and noOfMaps
	 * below.
	 */
	private static EcuV1 ecu;
	private static MapV1[] maps;
	private static int noOfMaps;
	private static Cursor hand = new Cursor(Cursor.HAND_CURSOR);
	private static Cursor def = new Cursor(Cursor.DEFAULT_CURSOR);
	private static JMenu homeEcus;
	/**
	 * File names are added in menu order on each populateDropdown call and are never cleared here.
	 */
	private static ArrayList<String> ecuNames = new ArrayList<String>();
	private static boolean dm = Singleton.getInstance().isDebugMode();
	
	/**
	 * Loads the given ecu file into memory
	 * @param fileName
	 * @return false, after telling the user, when opening it threw
	 */
	public static boolean activateEcu(String fileName) {
		// Any exception from LoadEcu.open, whatever its cause, is reported to the user with the
		// same alert and turned into a false result.
		try {			
			LoadEcu.open(fileName);
		} catch (Exception e) {
			Out.alert("Incompatable last ecu");
			return false;
		}
		return true;
	}
	
	/**
	 * returns the first ecu's name (well, filename)
	 */
	public static String getFirstEcuName() {
		// Throws IndexOutOfBoundsException if populateDropdown has not yet added a name.
		return ecuNames.get(0);
	}
	public static void populateDropdown(final GUIECUView home) {
		
		final String settingsLoc = Singleton.getInstance().getSettingsLocation();
		final ECUFileFilter ecusOnly = new ECUFileFilter();
		
		File appDir = new File(settingsLoc);
			
	    // The settings location must be an existing directory: listFiles returns null otherwise,
	    // and reading its length below would then throw.
	    final File[] listOfFiles = appDir.listFiles(ecusOnly);

    	homeEcus = home.getHomeEcus();
	 	// Old entries are dropped first, so repeated calls do not duplicate the menu.
	 	homeEcus.removeAll();
    	    						   
	 	int noOfEcuFilesInAppSettingsFolder = listOfFiles.length;

	 	for(int i = 0; i < noOfEcuFilesInAppSettingsFolder; i++) {
	 		final String fileName = listOfFiles[i].getName();
	 		ecuNames.add(fileName);		// easier to create a listobj than to setup and return an array and/or couple other things...
	 		DorbeToJMenu item = new DorbeToJMenu(fileName);
	 		item.addMouseListener(new MouseAdapter() {
	 			// The hand and default cursors are set on the shared menu rather than on the
	 			// entry, so moving between entries keeps the hand cursor.
	 			public void mouseExited(MouseEvent e) {
	 				homeEcus.setCursor(def);
	 			}
			    public void mouseEntered(MouseEvent e) {
			    	homeEcus.setCursor(hand);
			    }	    
	 		    public void mouseClicked( MouseEvent evt ) {
	 		    	Out.pl("Activate " + fileName, dm);

	 		    	// The title changes before activation, so it shows the clicked name even when
	 		    	// opening fails.
	 		    	home.getFrame().setTitle(fileName);	 		    	
	 		    	if (activateEcu(fileName)) {
					// remember this ecu as the last one used
					Preferences prefs = Singleton.getInstance().getPreferences();
					// Only a successful open is remembered as the last ECU.
					prefs.put(BasicConsts.PREF_LASTECU, fileName);
					Out.pl("Putting NAME =  lastEcu VAL = " + fileName + " into prefs", dm);
	 		    	}
	 		    	// -----------------
	     			
	     			// deselect the tools menu in the menu bar
	 		    	home.getToolsMenu().setSelected(false);
	 		    	home.getToolsMenu().revalidate();
	 		    	
	 		    	home.getFrame().requestFocusInWindow();			// brings the window into focus
	 		   }
	 		});
	 		
	 		DorbeToMenuItem deleteOption = new DorbeToMenuItem("Delete " + fileName + "?");
	 		deleteOption.addActionListener(new ActionListener() {
	     	       public void actionPerformed(ActionEvent evt) {
	     				Out.pl("Deleting " + fileName, dm);
	     				int response = Out.prompt("Are you sure you want to permanently delete "+ fileName + "?\nIf so click yes and restart software.");
						if(response == JOptionPane.YES_OPTION) {
		     				// The shared menu and the file array captured at build time are passed
		     				// in, so deletion matches against the same listing the menu was built
		     				// from.
		     				deleteFromFolder(homeEcus, listOfFiles, fileName);
						}
	     		    }
	     		});
	 		item.add(deleteOption);
	 		item.setIndex(i);	 		
	 		homeEcus.add(item);
	 	}
	}
	
	private static void deleteFromFolder(JMenu homeEcus, File[] listOfFiles, String fileName) {
		// The loop runs over the menu's item count and uses it to index listOfFiles, which relies
		// on the menu holding one entry per file in the same order.
		int no = homeEcus.getItemCount();
		int indexToDelete = -1;
		for(int i = 0; i < no; i++) {
			String test = listOfFiles[i].getName();
			// Names match case-insensitively and the first match wins.
			if(test.equalsIgnoreCase(fileName)) {
				File toRemove = listOfFiles[i];
				// The file is only marked for deletion; it is removed when the JVM exits, which
				// the System.exit below triggers at once.
				toRemove.deleteOnExit();
				indexToDelete = i;
				break;
			}
		}
		if(indexToDelete >= 0) {
			homeEcus.remove(indexToDelete);
			System.exit(0);
		}
		else
			Out.pl("Problem deleting option from menu", dm);
	}
	
	/**
	 * First removes all maps then does the adding necessary depending on type etc...
	 */
	public static void populateTuneTabs() {
		
		ecu = EcuV1.getInstance();
		maps = ecu.getMaps();
		noOfMaps = maps.length;

		JTabbedPane[] tunePanes = Singleton.getInstance().getTuneTabs();
		
		// Clear the maps and just repopulate
		for(int t = 0; t < BasicConsts.NOOFTUNES; t++) {
			tunePanes[t].removeAll();
			tunePanes[t].revalidate();
		}
		
		// One slot per map is reserved here, and each tune's TabDataStore is stored in it by index
		// t.
		MapMemoryAndDataStore mmd = new MapMemoryAndDataStore(noOfMaps);
		
		for(int t = 0; t < BasicConsts.NOOFTUNES; t++) { 							// looping the tabs
			
			TabDataStore thisTab = new TabDataStore(t);
			
			MapDataStore[] thisTabsMaps = new MapDataStore[noOfMaps];
			
			for(int i = 0; i < noOfMaps; i++) { 					// looping the number of maps to add
				MapDataStore thisMapDataStore = new MapDataStore(t, i); 		// tab, map

				MapV1 thisMap = maps[i];

				int mapType 	= thisMap.getMapType();
				String mapName 	= thisMap.getMapName();
				
				switch(mapType) {
				case BasicConsts.STANDARD:					
					
					int noRows 			= thisMap.getDimsLowRows();
					int noCols 			= thisMap.getDimsLowCols() + thisMap.getDimsHighCols();
					// Only standard maps record a cell count; for example 16 low rows with 8 low
					// and 8 high columns gives 16 × 16 = 256 cells.
					thisMapDataStore.setSize(noRows * noCols);
					// The form gets one more column than the stored size counts when the table has
					// more than one row and more than one column, so the 16 × 16 example above
					// builds a form with 17 columns.
					if(noCols > 1 && noRows > 1)
						noCols +=1;
					
					Standard standardForm = new Standard(i, mapName, t, noRows, noCols, thisMap);
					// The form must be added before setTitleAt(i), which throws if tab i does not
					// exist yet.
					tunePanes[t].add(standardForm);
					// Title index i matches the tab position, as every map adds exactly one tab.
					tunePanes[t].setTitleAt(i, mapName);
					standardForm.setMapDescriptionField(thisMap.getDescription()); 
					standardForm.setAxisFields(); 
					standardForm.setupTableModel();
					break;
				case BasicConsts.BUTTON:
					Button buttonsForm = new Button(i, mapName, t, thisMap);
					tunePanes[t].add(buttonsForm);
					tunePanes[t].setTitleAt(i, mapName);
					buttonsForm.setMapDescriptionField(thisMap.getDescription());
					break;

				case 2:
					Undefined undef = new Undefined();
					tunePanes[t].add(undef);
					tunePanes[t].setTitleAt(i, mapName + BasicConsts.COMINGSOONTEXT);
					break;
					
				default:
					// A tab for every map keeps tab i on map i, as the titles and the tune readers
					// expect.
					tunePanes[t].add(new Undefined());
					tunePanes[t].setTitleAt(i, mapName);
					break;				
				}

				// Every map type gets a MapDataStore, but only the standard case gives it a size.
				thisTabsMaps[i] = thisMapDataStore;
			}
			
			thisTab.setMaps(thisTabsMaps);
			mmd.setMapTab(t, thisTab);
			
		}
		// The store is published only after all tunes are built.
		Singleton.getInstance().setMapMemoryAndData(mmd);
		
	}
}
