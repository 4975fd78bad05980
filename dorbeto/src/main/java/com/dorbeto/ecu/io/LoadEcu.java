package com.dorbeto.ecu.io;

import com.dorbeto.ecu.forms.GUIECUView;
import com.dorbeto.ecu.store.EcuV1;
import com.dorbeto.ecu.store.MapV1;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.ecu.store.SoftwareSettings;
import com.dorbeto.io.CopyFile;
import com.dorbeto.io.Deserializer;
import com.dorbeto.model.EcuConvert;
import com.dorbeto.model.PopulateFromEcu;
import com.dorbeto.out.Out;
import com.miller.stores.Savable1;
import com.miller.stores.Savable2;
import com.miller.stores.Savable3;

import java.awt.FileDialog;
import java.io.File;

/**
 * @Description
 * Will open a file containing ECU data
 * The data file is serialised ECU model/
 *
 * User will be presented with an interactive file dialog to select
 * a file containing the ECU data.
 *
 */
public class LoadEcu {

	private static String settingsLocation;
	private static EcuV1 ecu;
	private static GUIECUView home;

	private static boolean dm = Singleton.getInstance().isDebugMode();

	public static void open(GUIECUView homeForm,String settingsLoc) {
		home = homeForm;
		settingsLocation = settingsLoc;
//		Makes an interactive window to open ECU File
	    FileDialog fd = new FileDialog(home.getFrame(), "Open ECU File", FileDialog.LOAD);
	    fd.setVisible(true);
//		get the data and process it for sending users selection to add to table
	    String path = fd.getDirectory()+fd.getFile();
	    File openFile = new File(path);
//		If result is null, user decided not to open an ECU File
	    if(!path.equals("nullnull")){
	    	deserialize(openFile);
	    	populateHome();
	    }
	}
	public static void open(String path){
		String fullPath = Singleton.getInstance().getSettingsLocation() + path;
		File openFile = new File(fullPath);
		if(!openFile.exists()){
			Out.pl("Cannot find "+ openFile.getAbsolutePath(),dm);
		}else{
			Out.pl(openFile.getAbsolutePath() + " exists",dm);
			deserialize(openFile);
			populateHome();
			populateSoftwareSettings(path);
		}
	}

	private static void populateSoftwareSettings(String name){
		SoftwareSettings.getInstance().setCurentEcuName(name);
	}
	private static void populateHome(){
		if(ecu!=null){
			String description = ecu.getDescription();
			String name = ecu.getEcuName();
			if(home==null){
				home = Singleton.getInstance().getHomeForm();
			}
			home.setEcuDescriptionTextBox(description);
			home.getFrame().setTitle("034EFI Rip Chip: "+name);
			//get map list
			buildMaps();
		}
	}
	private static void buildMaps(){
		MapV1[] maps = ecu.getMaps();
		int noOfmaps = maps.length;
		Singleton.getInstance().setNoOfMaps(noOfmaps);
		PopulateFromEcu.populateTuneTabs();
		PopulateFromEcu.populateDropdown(home);
	}


	private static EcuV1 s1ToEcuV1(Object target){
		EcuV1 ret = EcuV1.getInstance();
		try{
			Savable1 oldEcu = (Savable1)target;
			//Things may change from one version of EcuV1 to the next
			//these can be coded up here as things change

		}catch(Exception e){}
		return ret;
	}
	private static EcuV1 s2ToEcuV1(Object target){
		EcuV1 ret = null;
		try{
			Savable2 oldEcu = (Savable2)target;
		}catch(Exception e){}
		return ret;
	}
	private static EcuV1 s3ToEcuV1(Object target){
		EcuV1 ret = null;
		try{
			Savable3 oldEcu = (Savable3)target;
		}catch(Exception e){}
		return ret;
	}

	private static EcuV1  convertFromOld034type(Object target){
		return EcuConvert.efiToNewEcu((com.brirolor.store.EcuV1)target);
	}


	private static EcuV1 bringThisEcuUpToSnuff(Object target){
		//try each known ECU format in turn until one of them converts
		EcuV1 ret = null;
		//call the methods one at a time
		try{
			if(ret==null){
				ret = convertFromOld034type(target);
			}
		}catch(Exception e){
			try{
				ret = (EcuV1)target;
			}catch(Exception e1){
				try{
					ret = s1ToEcuV1(target);
				}catch(Exception e2){
					try{
						ret = s2ToEcuV1(target);
					}catch(Exception e3){
						try{
							ret = s3ToEcuV1(target);
						}catch(Exception e4){

						}
					}
				}
			}
		}
		return ret;
	}
	private static void deserialize(File openFile) {
		/*
		 * Will check for older versions of files to convert them
		 */
		String openFilePath = openFile.getAbsolutePath();
		Object deserialized = Deserializer.getDeserializedObject(openFile,"Failed to load ECU",0);
		ecu = bringThisEcuUpToSnuff(deserialized);
		if(ecu!=null){
			//sets the singleton instance with this newest ecu
			EcuV1.setInstance(ecu);
			Singleton.getInstance().setCurrentEcu(ecu);
			if (settingsLocation==null){
				settingsLocation = Singleton.getInstance().getSettingsLocation();
			}
			String copyTo = settingsLocation+openFile.getName();
			File copyFile = new File(copyTo);
			if(!copyFile.exists()){
				CopyFile.copyfile(openFilePath, copyTo,true);
			}
		}else{
			Out.pl("ECU deserialization failed for this file",dm);
		}
	}
}
