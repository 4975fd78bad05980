/*
 * Persists the SoftwareSettings singleton by serializing it to SETTINGSFILENAME in the settings
 * location, and deletes stored data files from that same folder.
 */
package com.dorbeto.ecu.io;

import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.ecu.store.SoftwareSettings;
import com.dorbeto.ecu.store.interfaces.BasicConsts;
import com.dorbeto.io.Serializer;
import com.dorbeto.out.Out;

import java.io.File;

public class SaveSettings {
        /**
         * Read once at class initialisation, so later debug mode changes do not affect these log
         * calls.
         */
        private static boolean dm = Singleton.getInstance().isDebugMode();
    
    public SaveSettings() {
    }

    public static void save() {
        if(dm){Out.pl("<com.dorbeto.ecu.io.SaveSettings.save> Serializing settings");}
        SoftwareSettings set = SoftwareSettings.getInstance();
        String location =
                Singleton.getInstance().getSettingsLocation();

        String name = BasicConsts.SETTINGSFILENAME;
        // The settings location and file name are joined by plain concatenation, with no separator
        // added.
        String path = location + name;
        Out.pl("<com.dorbeto.ecu.io.SaveSettings> save() settings path =" + path,dm);
        try{
        Serializer.serialize(set, new File(path), "Cannot save settings file in\n "
                             + path);
        }catch(NoClassDefFoundError e){
            Out.pl("Error with serializing settings. Not saving settings.",dm);
        }
    }

    /** Deletes every stored 034 file in the settings folder except the
     * default.034 file.
     **/
    public static void cleanupSettings() {
        if(dm){Out.pl("Clweaning up settings by only leaving the last 4 most recent 034 files");}
        String location = Singleton.getInstance().getSettingsLocation();
        File settingsFolder = new File(location);
        // Every file accepted by RipFilter is deleted unless its name is exactly default.034, so
        // the default tune survives the cleanup.
        File[] allDataFiles = settingsFolder.listFiles(new RipFilter());
        int no = allDataFiles.length;
        for(int i=0;i<no;i++){
            File current = allDataFiles[i];
            if(!current.getName().equals("default.034")){
                current.delete();
            }
        }
    }

}
