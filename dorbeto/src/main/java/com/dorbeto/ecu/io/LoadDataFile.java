package com.dorbeto.ecu.io;

import com.dorbeto.convert.ArrayStuff;
import com.dorbeto.convert.StringStuff;
import com.dorbeto.ecu.forms.Main;
import com.dorbeto.ecu.store.EcuV1;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.ecu.store.SoftwareSettings;
import com.dorbeto.ecu.store.interfaces.BasicConsts;
import com.dorbeto.io.Read;
import com.dorbeto.model.Checksum;
import com.dorbeto.model.FileMenuRecents;
import com.dorbeto.model.MakeNative;
import com.dorbeto.model.PopulateFromData;
import com.dorbeto.out.Out;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFrame;

/**
 *
 * @Description
 * This is to open a binary data file
 * The data is processed and then sent to
 * where the user can see
 * the data on-screen.
 *
 */
public class LoadDataFile {

	private static boolean dm = Singleton.getInstance().isDebugMode();


	public static void openFile(JFrame home) {
		Out.pl("Open data file", dm);
//		Makes an interactive window to open data file
	    FileDialog fd = new FileDialog(home, "Open Data File", FileDialog.LOAD);
	    fd.setVisible(true);
//		get the data and process it for sending users selection to add to table
	    String path = fd.getDirectory()+fd.getFile();
//		If result is null, user decided not to open a data file
	    if(!path.equals("nullnull")){
	    	SoftwareSettings.getInstance().setOpenLocation(path);
	        openFile(path);
	    }else{
	    	Out.pl("Problem opening file", dm);
	    }
	}


	public  static void openFile(String path){
		Out.pl("Opening file: "+path, dm);
		int[] sanitised = openFileForData(path,true);
		boolean sanitizeWorks = true;
		if (sanitised != null) {
			PopulateFromData.splitUpData(sanitised);
		} else {
			sanitizeWorks = false;
			Out.pl("Problem sanitizing data for form", dm);
		}
		//set the name of the tab to the file name that was opened
		Main m = Singleton.getInstance().getMain();
		int index = Singleton.getInstance().getSelectedTuneTab();
		String name = Read.getFileName();
		name = StringStuff.stripFromEnd(name,4);
		m.setTabName(index, StringStuff.truncate(name,"_",3,22));
		Singleton.getInstance().addlastLoadedPath(path);
		String[] pathsStored = SoftwareSettings.getInstance().getLastOpenedPaths();
		if(dm){
			Out.pl("Paths stored in settings so far: ", pathsStored);
		}

		if (sanitizeWorks) {
			FileMenuRecents.populate(Singleton.getInstance().getHomeForm());
		}
		PopulateFromData.santizeAllValues();
	}

	public static int[] openFileForData(String path, boolean alert) {
		Out.pl("<com.dorbeto.ecu.io.LoadDataFile>", dm);
		byte[] raw = Read.process(path);
		//get file name
		String name = Read.getFileName();
		Out.pl("File name read: " + name,dm);
		//set the name of the last loaded file
		Singleton.getInstance().setNameOfLastLoadedFile(name);
		int[] sanitised = null;
		//process the first stage of raw data into sanitized data
		int[] rawInts = ArrayStuff.byteArrayToIntArray(raw);
		sanitised = MakeNative.sanitise(rawInts, alert);

		EcuV1 ecu = EcuV1.getInstance();
		//check that checksum will not be disabled, if so then execute checksum
		if(sanitised!=null&&!ecu.isChecksumDissabled()){

			Singleton.getInstance().setCheckumType(Checksum.assessForCheckumType(sanitised));
			try{
				sanitised = Checksum.doChecksum(sanitised,false);
			}catch(Exception e){
				Out.pl("Cannot do checksum on this data file",dm);
			}
		}
		return sanitised;
	}

	/*
	 * The chip file uploaded for tune index, named after its tab as the upload names it. When no
	 * file has that name, the file at position index in the chip's listing.
	 */
	public static File getChipTuneFile(File[] chipFiles, int index) {
		String name = SaveDataFile.getTuneLabels()[index] + "." + BasicConsts.ENCEXT;
		for (int i = 0; i < chipFiles.length; i++) {
			if (chipFiles[i].getName().equalsIgnoreCase(name)) {
				return chipFiles[i];
			}
		}
		return chipFiles[index];
	}

	/*
	 * For reading a chip in system and loading that data into the form
	 */
	private static void openFrom(File chip,int tuneId){
		String path = chip.getAbsolutePath();
		Out.pl("Opening "+path,dm);
		File chipFile = new File(path);
		File[] files = chipFile.listFiles( new RipFilter() );
		//load the file for this tune
		try{
			File target = getChipTuneFile(files, tuneId);
			try{
				String filePath = target.getPath();
				openFile(filePath);
			}catch(Exception e){
				Out.pl("No data file found to load from. Loading default tune data.",dm);
				String settingsLocation = Singleton.getInstance().getSettingsLocation();
				String defaultTuneName = "default.034";
				openFile(settingsLocation + defaultTuneName);
			}
		}catch(Exception ex){
			Out.alert("Problem reading file data from chip. \nTry uploading files to chip before attempting to read from chip.");

		}
	}

	public static void loadTuneDataFromChip(final int tuneId) {
		new Thread(new Runnable(){
			public void run(){
				File chip = Singleton.getInstance().getChipFile();
				openFrom(chip,tuneId);
				Singleton.getInstance().getMain().setChipWorking(1);
			}
		}).start();
	}

	public static void download(){
		//download current tune data from the chip; the load's thread resets the working state
		int tuneId = Singleton.getInstance().getSelectedTuneTab();
		Singleton.getInstance().getMain().setChipWorking(2);
			loadTuneDataFromChip(tuneId);
	}
	public static void download(boolean all){
		//download all tune data from the chip
		Singleton.getInstance().getMain().setChipWorking(2);
			File chip = Singleton.getInstance().getChipFile();
			int selected = Singleton.getInstance().getSelectedTuneTab();
			for(int i =0;i<BasicConsts.NOOFTUNES;i++){
				Singleton.getInstance().setSelectedTuneTab(i);
				openFrom(chip, i);
			}
			Singleton.getInstance().setSelectedTuneTab(selected);
		Singleton.getInstance().getMain().setChipWorking(1);

	}

}
