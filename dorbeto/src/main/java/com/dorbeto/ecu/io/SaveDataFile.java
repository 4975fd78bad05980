/*
 * Writes tune data to disk and drives the chip upload from the GUI's four tune tabs. Every save
 * route ends in save(path, data, doAlert). That method copies the data, sizes it to the ECU's byte
 * count, applies the checksum unless the ECU disables it, converts it with MakeNative and hands it
 * to Save. The default tune file default.034 in the settings location gates uploading: upload and
 * uploadOld only proceed when that file exists and LoadDataFile can open it for the current ECU.
 * Upload writes each tune to the settings folder under its uniquified tab label plus ENCEXT, then
 * passes those labels to ChipHardwareHelper.
 */
package com.dorbeto.ecu.io;

import com.dorbeto.DorbeTo;
import com.dorbeto.arrays.ArrayUtil;
import com.dorbeto.convert.StringStuff;
import com.dorbeto.ecu.forms.GUIECUView;
import com.dorbeto.ecu.store.EcuV1;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.ecu.store.SoftwareSettings;
import com.dorbeto.ecu.store.interfaces.BasicConsts;
import com.dorbeto.io.Save;
import com.dorbeto.model.Checksum;
import com.dorbeto.model.ChipHardwareHelper;
import com.dorbeto.model.ChipStuff;
import com.dorbeto.model.ExtractData;
import com.dorbeto.model.MakeNative;
import com.dorbeto.out.Out;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFrame;

public class SaveDataFile {

    private static JFrame homeForm;
        /**
         * Read once when the class is initialised, so a later change to the debug mode is not seen
         * by these log calls.
         */
        private static boolean dm = Singleton.getInstance().isDebugMode();

    public static void saveFile(JFrame home) {
        Out.pl("Save data file",dm);
        SaveDataFile.homeForm = home;
        FileDialog fd = new FileDialog(home,
                                       "Save Data File", FileDialog.SAVE);
        // The dialog is pre-filled with the label of the currently selected tune tab.
        String suggestedName = Singleton.getInstance().getTuneLabel(
                                           Singleton.getInstance()
                                                       .getSelectedTuneTab());
        fd.setFile(suggestedName);
        fd.setVisible(true);

        // processName forces the extension ENCEXT onto whatever name is chosen; a cancelled dialog
        // gives null from getFile, which processName passes through unchanged.
        String name = processName(fd.getFile());
        String path = fd.getDirectory() + name;
        // When the dialog is cancelled both getDirectory and getFile are null, and string
        // concatenation turns them into "nullnull", so this test skips saving on cancel.
        if (!path.equals("nullnull")) {
            save(path);
        }
    }

    public static void saveFile(JFrame home, boolean justSave) {
        // The chip working state is set to 2 for the whole save and back to 1 afterwards; the
        // dialog fallback also runs between these two calls.
        Singleton.getInstance().getMain().setChipWorking(2);
        String path = SoftwareSettings.getInstance().getSaveLocation();
        // Without a stored save location the user is asked for one through the dialog; otherwise
        // the selected tune is written straight to that location.
        if (path == null) {
            saveFile(home);
        } else {
            save(path);
        }
        Singleton.getInstance().getMain().setChipWorking(1);
    }

    // extract the selected tune's data then call the save method.
    private static void save(String path) {
        int[] data = ExtractData.extract(Singleton.getInstance()
                                                  .getSelectedTuneTab());
        save(path, data, 
             true);
    }

    /**
     * The input is copied first, so the caller's own array is not the one handed to the sizing,
     * checksum and conversion steps.
     */
    public static void save(String path, int[] data, boolean doAlert) {
        int len = data.length;
        int[] toSave = new int[len];
        System.arraycopy(data, 0, toSave, 0, len);
        Out.pl("Length of data being saved prior to bulking it up: " +
                           toSave.length,dm);
        // The ECU size is multiplied by 1024, so a size of 32 gives 32768 entries.
        int ecuSize = EcuV1.getInstance().getEcuSize() * 1024;
        Out.pl("Ecu bytes size according to ecu file is " + ecuSize,dm);
        // The copy is passed through grabFromTo over the range 0 to ecuSize, so the checksum and
        // native conversion work on an array sized from the ECU file.
        toSave = ArrayUtil.grabFromTo(toSave, 0, ecuSize);
        Out.pl("Save array is now " + toSave.length,dm);
        EcuV1 ecu = EcuV1.getInstance();
        // The checksum is applied before MakeNative, so it works on the sized data; it is skipped
        // entirely when the ECU file disables checksums.
        if(!ecu.isChecksumDissabled()) {
            toSave = Checksum.doChecksum(toSave, false);
        }

        toSave = MakeNative.make(toSave);
        Save.save(toSave, path, doAlert);

    }

    /**
     * Makes the selected tune the default: its data is stored in the Singleton and written to
     * default.034 in the settings location, with the alert enabled.
     */
    public static void setAsDefault() {
        String settingsDir = Singleton.getInstance().getSettingsLocation();
        String defName = "default.034";
        // The settings location is concatenated directly with the file name, with no separator
        // added.
        File def = new File(settingsDir + defName);
        int[] data = ExtractData.extract(Singleton.getInstance()
                                                  .getSelectedTuneTab());
        Singleton.getInstance().setAsDefault(data);
        String path = def.getAbsolutePath();
        save(path, data, true);
    }

    /**
     * Tests if the stored default.034 file can be opened as data for the
     * currently selected ECU. If it can, it is a default tune for this ecu so
     * return true, otherwise return false.
     * @return boolean if default for this ecu exists
     */
    private static boolean isDefaultTuneThisEcu() {
        boolean ret = false;
        String settingsDir = Singleton.getInstance().getSettingsLocation();
        String defName = "default.034";
        String defaultFilePath =
            settingsDir + defName;
        // Opening the file for data is the compatibility test: a null result means LoadDataFile
        // could not use it for the current ECU.
        int[] test = LoadDataFile.openFileForData(defaultFilePath, false);
        if (test != null) {
            Out.pl("Default tune compatable with this ecu",dm);
            ret = true;
        } else {
            Out.pl("Incompatable default tune stored.",dm);
        }
        return ret;
    }

    /**
     * True only when default.034 exists and also opens as data for the current ECU; the existence
     * check comes first, so a missing file is never opened.
     */
    private static boolean defaultTune() {
        boolean tune = false;
        String settingsLocation = Singleton.getInstance().getSettingsLocation();
        String defaultTuneName = "default.034";
        String targetPath = settingsLocation + defaultTuneName;
        File defFile = new File(targetPath);
        if (defFile.exists()) {
            if (isDefaultTuneThisEcu()) {
                tune = true;
                Out.pl("Default tune is for this ecu",dm);
            } else {
                Out.pl("Default tune is not for this ecu.",dm);
            }
        }
        return tune;
    }

    /**
     * Cuts at the first dot, so "race.v2.bin" becomes "race"; a name without a dot is returned
     * unchanged.
     */
    private static String stripFileExtension(String name) {

        String ret = name;
        final int dotIndex = name.indexOf('.');
        if (dotIndex != -1) {
            ret = name.substring(0, dotIndex);
        }
        return ret;

    }

    /**
     * The tab names that the four tunes are saved and uploaded under, before ".034" is added.
     * Extensions are stripped before uniquifying. Otherwise labels that differ only by extension
     * would map to the same .034 file. There must be at least four tab names.
     */
    public static String[] getTuneLabels() {
        String[] labels = Singleton.getInstance().getMain().getTabNames();
        // Only the first NOOFTUNES labels are stripped, and the array from getTabNames is changed
        // in place before uniquifyStrings receives it.
        for(int i=0;i<BasicConsts.NOOFTUNES;i++){
            labels[i] = stripFileExtension(labels[i]);
        }
        return StringStuff.uniquifyStrings(labels, true);
    }

    public static void upload(final GUIECUView home){
        // The chip lookup flag is cleared before anything else, whether or not the upload goes
        // ahead.
        ChipStuff.setRunLookForChipFlag(false);
        // The default tune check runs on the calling thread, so the alert below is raised there
        // and no thread is started without a usable default.
        if (defaultTune()) {

            // Reading forms and chips and writing the files runs on a new thread, so the GUI is
            // not blocked while this happens.
            new Thread(new Runnable() {
                    public void run() {
                        int[] defaultTuneData =  ExtractData.readDefaultTune();
                        Out.pl("Default tune set. Upload process initiated",dm);
                        int[] form1 = ExtractData.extractFromGui(0);
                        int[] form2 = ExtractData.extractFromGui(1);
                        int[] form3 = ExtractData.extractFromGui(2);
                        int[] form4 = ExtractData.extractFromGui(3);
                        Object[] formSamples = {form1, form2, form3, form4};

                        // One flag per tune, indexed like formSamples, decides whether that tune's
                        // form extract is used.
                        boolean[] formDatas =
                                DorbeTo.createNotNulls(formSamples);

                        int[] chip1 = ExtractData.readFromChip(0);
                        int[] chip2 = ExtractData.readFromChip(1);
                        int[] chip3 = ExtractData.readFromChip(2);
                        int[] chip4 = ExtractData.readFromChip(3);
                        Object[] chipSamples = {chip1, chip2, chip3, chip4};

                        boolean[] chipDatas =
                                DorbeTo.createNotNulls(chipSamples);

                        // prefer form data, then chip data, then the default tune
                        Object[] toSave = new Object[BasicConsts.NOOFTUNES];
                        // For each tune the form data wins, then chip data, then the default tune;
                        // for example, a tune whose form flag is false and chip flag is true is
                        // saved from chip data.
                        for (int i = 0; i < BasicConsts.NOOFTUNES; i++) {
                            if (!formDatas[i]) {
                                if (!chipDatas[i]) {
                                    toSave[i] = defaultTuneData;
                                } else {
                                    toSave[i] = chipSamples[i];
                                }
                            } else {
                                toSave[i] = formSamples[i];
                            }
                        }
                        String settings =
                                Singleton.getInstance().getSettingsLocation();
                        // The same label array names both the four files written here and the
                        // upload call below, so the two always agree.
                        String[] labels = getTuneLabels();

                        String tune1Path =
                                settings + labels[0] + "." + BasicConsts.ENCEXT;
                        String tune2Path =
                                settings + labels[1] + "." + BasicConsts.ENCEXT;
                        String tune3Path =
                                settings + labels[2] + "." + BasicConsts.ENCEXT;
                        String tune4Path =
                                settings + labels[3] + "." + BasicConsts.ENCEXT;

                        // All four files are written without alerts before the chip upload starts.
                        save(tune1Path, (int[])toSave[0], false);
                        save(tune2Path, (int[])toSave[1], false);
                        save(tune3Path, (int[])toSave[2], false);
                        save(tune4Path, (int[])toSave[3], false);
                        ChipHardwareHelper.upload(home, labels);
                    }
                }).start();

        } else {
            Out.pl("No default tune. Alerting user to set default tune before upload can proceed",dm);
            Out.alert("Set default tune first");
        }
    }

    /**
     * Unlike upload, the default tune check runs inside the new thread. Every tune comes from
     * ExtractData.extract, with no chip or default fallback, and tab names are uniquified without
     * stripping extensions.
     */
    public static void uploadOld(final GUIECUView home){
        //create a new thread so we dont block GUI while chip writes

        new Thread(new Runnable() {
                public void run() {
                    if (defaultTune()) {
                        // The status label is set to 2 before the tunes are extracted and written.
                        home.setWarChipStatusLabel(2);

                        int[] tune1 = ExtractData.extract(0);
                        int[] tune2 = ExtractData.extract(1);
                        int[] tune3 = ExtractData.extract(2);
                        int[] tune4 = ExtractData.extract(3);
                        //write files
                        String settings =
                                Singleton.getInstance().getSettingsLocation();
                        String[] labels =
                                Singleton.getInstance().getMain().getTabNames();
                        labels =
                                StringStuff.uniquifyStrings(labels);
                        String tune1Path =
                                settings + labels[0] + "." + BasicConsts.ENCEXT;
                        String tune2Path =
                                settings + labels[1] + "." + BasicConsts.ENCEXT;
                        String tune3Path =
                                settings + labels[2] + "." + BasicConsts.ENCEXT;
                        String tune4Path =
                                settings + labels[3] + "." + BasicConsts.ENCEXT;

                        save(tune1Path, tune1, false);
                        save(tune2Path, tune2, false);
                        save(tune3Path, tune3, false);
                        save(tune4Path, tune4, false);
                        ChipHardwareHelper.upload(home, labels);
                    } else {
                        Out.alert("No default tune specified. Set a default tune");
                    }

                }
            }).start();

    }

    /**
     * Replaces everything from the first dot with "." plus ENCEXT, or appends that when there is
     * no dot; "tune.bin" becomes "tune." + ENCEXT and "my.tune.bin" becomes "my." + ENCEXT, while
     * null stays null.
     */
    public static String processName(String name) {
        String ext = BasicConsts.ENCEXT;
        if (name != null) {

            int dotIndex = name.indexOf('.');
            if (dotIndex == -1) {
                name += "." + ext;
            } else {
                name = name.substring(0, dotIndex) + "." + ext;
            }
        }
        return name;
    }


}
