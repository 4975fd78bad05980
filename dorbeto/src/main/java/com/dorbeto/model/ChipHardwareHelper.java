/*
 * Static steps for finding the chip volume and preparing it for an upload. A volume counts as the
 * chip when its total space equals exactly CHIPVOLUMESIZE. The helpers write format and copy batch
 * scripts and a dummy file into the settings directory and run the scripts against the chip's
 * drive letter. The static chip field caches the Singleton chip file for the drive-letter lookups.
 * ChipStuff's upload calls the protected steps in order: build the format script, which refreshes
 * chip, build the copy script, write the dummy file, write the format file, format, write the copy
 * file, then upload.
 */
package com.dorbeto.model;

import com.dorbeto.GUIECUApp;
import com.dorbeto.ecu.forms.GUIECUView;
import com.dorbeto.ecu.forms.UploadForm;
import com.dorbeto.ecu.store.Scripts;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.ecu.store.interfaces.BasicConsts;
import com.dorbeto.io.FileStuff;
import com.dorbeto.io.RunExec;
import com.dorbeto.io.Save;
import com.dorbeto.out.Out;

import java.io.File;
import java.io.InputStream;

import javax.swing.JProgressBar;

public class ChipHardwareHelper {

    /**
     * Read by the drive-letter methods, so it must be refreshed from Singleton before they run.
     */
    private static File chip;
    /**
     * Set to 1 by the search thread and never reset.
     */
    private static int ret = -1; //Modified in thread
    private static boolean dm = Singleton.getInstance().isDebugMode();

    public static int discoverChip() {
        // The search runs on a new thread and ret is returned at once, so the value may not
        // reflect this search; it stays -1 until some search has found the chip.
        new Thread(new Runnable() {
            @Override
            public void run() {

                chip = Singleton.getInstance().getChipFile();

                // Searches only when Singleton has no chip yet. The first root whose total space
                // matches is stored, and the search flag is set. If no root matches, nothing is
                // stored and the flag is left unchanged.
                if (chip == null) {
                    long chipSize = BasicConsts.CHIPVOLUMESIZE;

                    File[] allRoots = File.listRoots();
                    int noOfRoots = allRoots.length;

                    for (int i = 0; i < noOfRoots; i++) {
                        long currentSpace = allRoots[i].getTotalSpace();
                        if (currentSpace == chipSize) {
                            Out.pl("Found chip with space of " + currentSpace, dm);
                            chip = allRoots[i];
                            Singleton.getInstance().setChipFile(chip);
                            Singleton.getInstance().setChipSearchFlag(true);
                            ret = 1;
                            return;
                        }
                    }
                }
            }
        }).start();

        return ret;
    }

    public static void upload(GUIECUView home, String[] labels) {
        chip = Singleton.getInstance().getChipFile();
        ChipStuff.upload(home, labels);
    }

    public static void uploadOld(GUIECUView home, String[] labels) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Spins without sleeping until another thread marks the chip search as finished.
                while (!Singleton.getInstance().isChipSearchFinished()) {
                }
                //If we got here, we can assume that the search has finished and the 
                //chip must be retreived from the singleton

                Singleton.getInstance().setChipStatus(true);
                chip = Singleton.getInstance().getChipFile();

                if (chip != null) {
                    Out.pl("Uploading to chip", dm);

                    uploadTasks(home, labels);

                } else {
                    Out.pl("Cannot find chip", dm);
                    Out.alert("Cannot find chip. Check connection.");
                }
            }
        }).start();
    }

    public static void uploadOld() {

        if (Singleton.getInstance().getChipFile() == null) {
            // Clearing the flag makes the wait below hold until a new search finishes, rather than
            // using an earlier result.
            Singleton.getInstance().setChipSearchFlag(false);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadForm.launch();

                UploadForm form = null;
                // Keeps polling until both the search has finished and the launched form has
                // registered itself in Singleton.
                do {
                    form = Singleton.getInstance().getUploadForm();
                } while (!Singleton.getInstance().isChipSearchFinished() || form == null);

                Singleton.getInstance().setChipStatus(true);
                chip = Singleton.getInstance().getChipFile();

                if (chip != null) {
                    Out.pl("Uploading to chip", dm);
                } else {
                    Out.pl("Cannot find chip", dm);
                    Out.alert("Cannot find chip. Check connection.");
                }
            }
        }).start();
    }

    private static void uploadTasks(GUIECUView home, String[] labels) {

        chip = Singleton.getInstance().getChipFile();
        Out.pl("Doing upload tasks", dm);
    }

    protected static void uploadFiles(GUIECUView home) {
        Out.pl("<ChipHardwareHelper.uploadFiles> (warchip status bar 10)", dm);
        String settingsDir = Singleton.getInstance().getSettingsLocation();
        JProgressBar progressBar = home.getProgressBar();
        // Relies on chip having been set earlier in the upload, by makeFormatBatScript.
        String driveLetter = FileStuff.FileToDriveLetter(chip);
        RunExec.runExec(settingsDir + "copyToDevice.bat", driveLetter, progressBar);
    }

    /*
     * TODO: Should forward flash status labels to home class. Should not have to
     * much with the main
     */
    protected static void cleanupAfterUpload(GUIECUView home) {
        Out.pl("ChipHardwareHelper.cleanupAfterUpload(Home home)", dm);
        Singleton.getInstance().getMain().setChipWorking(1);
        Singleton.getInstance().setChipStatus(false);

        Out.pl("home.setWarChipStatusLabel(1);", dm);
        home.setWarChipStatusLabel(1);
    }

    protected static void makeUpdaterFile() {
        String settingsDir = Singleton.getInstance().getSettingsLocation();
        String path = settingsDir + "updater.zip";
        String jarPath = "/com/dorbeto/resources/updater.zip";
        InputStream is = ChipHardwareHelper.class.getResourceAsStream(jarPath);

        // A missing bundled resource ends the whole program with status 1.
        if (is == null) {
            Out.pl("Cannot make output stream using " + jarPath, dm);
            System.exit(1);
        } else {
            Save.inputStreamToFile(is, path);
        }
    }

    protected static void makeCopyToDeviceFile(String[] script) {
        Out.pl("<ChipHardwareHelper.makeCopyToDeviceFile> Making copy to device batch file", dm);
        String settingsDir = Singleton.getInstance().getSettingsLocation();
        Save.save(script, settingsDir + "copyToDevice.bat", false);
    }

    protected static void formatDevice() {
        String driveLetter = FileStuff.FileToDriveLetter(chip);
        String settingsDir = Singleton.getInstance().getSettingsLocation();
        int runExec;

        // When formatInAnUpload is off, this method only logs and the device keeps its contents.
        if (GUIECUApp.formatInAnUpload) {
            Out.pl("Formatting device by running " + settingsDir + "formatdevice.bat", dm);
            runExec = RunExec.runExec(settingsDir + "formatdevice.bat", driveLetter);
            Out.pl("runExec return value = " + runExec);
        } else {
            Out.pl("Skipping the device format", dm);
        }
    }

    protected static void makeFormatBatFile(String[] script) {
        String settingsDir = Singleton.getInstance().getSettingsLocation();
        Save.save(script, settingsDir + "formatdevice.bat", false);
    }

    protected static void makeDummyFile() {
        String settingsDir = Singleton.getInstance().getSettingsLocation();
        // Must match the dummy name passed to the copy script in makeCopyToDeviceScript, so the
        // script copies the file written here.
        String dummyName = "034chip";
        String path = settingsDir + dummyName;
        int dummySize = BasicConsts.DUMMYSIZE;
        // A new int array, so the file is written from DUMMYSIZE zero values.
        int[] data = new int[dummySize];
        Save.save(data, path, false);
    }

    protected static String[] makeCopyToDeviceScript(String[] tuneNames) {
        // Reads chip as last refreshed by makeFormatBatScript, which uploadTasks calls first.
        String driveLetter = FileStuff.FileToDriveLetter(chip);
        String dummyName = "034chip";
        String settingsDir = Singleton.getInstance().getSettingsLocation();
        return Scripts.getCopyToDeviceScript(settingsDir, driveLetter, dummyName, tuneNames);
    }

    protected static String[] makeFormatBatScript() {
        // The upload builds this script first, once ChipStuff has waited for the chip, so the
        // field is refreshed here for the format and copy that follow.
        chip = Singleton.getInstance().getChipFile();
        String driveLetter = FileStuff.FileToDriveLetter(chip);
        return Scripts.getFormatBatScript(driveLetter);
    }

}
