/*
 * Restores saved software settings. It deserializes the file named SETTINGSFILENAME from the
 * Singleton's settings folder, then stores the result in the Singleton and installs it as the
 * SoftwareSettings instance.
 */
package com.dorbeto.ecu.io;

import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.ecu.store.SoftwareSettings;
import com.dorbeto.ecu.store.interfaces.BasicConsts;
import com.dorbeto.io.Deserializer;
import com.dorbeto.out.Out;

import java.io.File;

public class LoadSettings {



	private static boolean dm = Singleton.getInstance().isDebugMode();

	public static void load(){
		String fileName = BasicConsts.SETTINGSFILENAME;
		String dataLocation = Singleton.getInstance().getSettingsLocation();
		String settingsPath = dataLocation+fileName;
		Out.pl("<com.dorbeto.ecu.io.LoadSettings> load() ",dm);

		Out.pl("settingsPath = "+settingsPath,dm);
		Object set = Deserializer.getDeserializedObject(new File(settingsPath),"Cannot load settings file", 0);
		Singleton.getInstance().setSoftwareSettings(set);
		// The object must be a SoftwareSettings; any other type makes this cast throw
		// ClassCastException.
		SoftwareSettings.setInstance((SoftwareSettings)set);
	}
}
