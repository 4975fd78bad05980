/*
 * Polls for the chip volume in the background and runs the upload sequence. discoverChip starts a
 * thread that waits for the home form and then calls checkChip in an endless loop. Each pass scans
 * the filesystem roots for one whose total space equals CHIPVOLUMESIZE. It publishes the result to
 * the volatile fields, to Singleton and to the home form's status label, using 1 for found and 3
 * for not found. upload blocks until chipFound is set, then uploadTasks runs the
 * ChipHardwareHelper steps in order and advances the progress bar after each one.
 */
package com.dorbeto.model;

import com.dorbeto.ecu.forms.GUIECUView;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.ecu.store.interfaces.BasicConsts;
import com.dorbeto.io.StreamGobbler;
import com.dorbeto.out.Out;

import java.io.File;

import javax.swing.JProgressBar;

public class ChipStuff {

    /**
     * Volatile so that the spin loop in upload, running on another thread, sees the writes made by
     * the polling thread.
     */
    private static volatile File chip = null;
    private static volatile boolean chipFound = false;
    private static long chipSize = BasicConsts.CHIPVOLUMESIZE;
    private static boolean dm = Singleton.getInstance().isDebugMode();

    public static void discoverChip() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                /*
                 * Make sure that Home has loaded
                 */
                while (Singleton.getInstance().getHomeForm() == null) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }

                // There is no pause between passes, so the roots are rescanned continuously.
                while (true) {
                    checkChip();
                }
            }
        }).start();
    }
    /**
     * When false, checkChip returns without changing anything, so the last published chip state
     * stays in place.
     */
    private static boolean runLookForChip = true;

    public static void setRunLookForChipFlag(boolean state) {
        runLookForChip = state;
    }

    private static void checkChip() {
        File[] allRoots = File.listRoots();
        int noOfRoots = allRoots.length;

        boolean foundChip = false;
        File warChip = null;

        if (runLookForChip) {

            for (int i = 0; i < noOfRoots; i++) {

                File testRoot = allRoots[i];
                long testRootSpace = testRoot.getTotalSpace();

                // The first root with an exactly matching total space is taken; the other roots
                // are not checked.
                if (testRootSpace == chipSize) {
                    foundChip = true;
                    warChip = testRoot;
                    //After the break the foundChip var will be checked
                    break;
                }
            }

            if (foundChip) {
                chip = warChip;
                chipFound = true;
                Singleton.getInstance().setChipFile(chip);
                Singleton.getInstance().getHomeForm().setWarChipStatusLabel(1);
            } else {
                // A pass with no match clears the chip everywhere, so a removed chip is reported
                // as missing on the next pass.
                chip = null;
                chipFound = false;
                Singleton.getInstance().setChipFile(null);
                Singleton.getInstance().getHomeForm().setWarChipStatusLabel(3);
            }
        }

    }

    public static void discoverChipOld() {
        Out.pl("Looking for chip", dm);

        new Thread(new Runnable() {
            @Override
            public void run() {

                search:
                while (true) {
                    File[] allRoots = File.listRoots();
                    int noOfRoots = allRoots.length;

                    // Once a chip is found, continue search re-enters the outer loop. There the
                    // roots are refreshed, but this inner loop is skipped while chipFound stays
                    // true, so scanning stops.
                    while (chipFound == false) {

                        for (int i = 0; i < noOfRoots; i++) {
                            long currentSpace = allRoots[i].getTotalSpace();

                            if (currentSpace == chipSize) {
                                chip = allRoots[i];
                                chipFound = true;
                                Out.pl("Found chip", dm);
                                Singleton.getInstance().setChipFile(chip);

                                /*
                                 * Make sure that Home has loaded
                                 */
                                while (Singleton.getInstance().getHomeForm() == null) {
                                    try {
                                        Thread.sleep(100);
                                    } catch (Exception e) {
                                    }
                                }

                                Singleton.getInstance().getHomeForm().setWarChipStatusLabel(1);
                                continue search;

                            } else {
                                // Each non-matching root clears the stored chip and waits 400 ms,
                                // so one pass takes 400 ms for every root that does not match.
                                chipFound = false;
                                Singleton.getInstance().setChipFile(null);
                                // Until Home has loaded there is no label to set.
                                if (Singleton.getInstance().getHomeForm() != null) {
                                    Singleton.getInstance().getHomeForm().setWarChipStatusLabel(3);
                                }

                                try {
                                    Thread.sleep(400);
                                } catch (Exception e) {
                                }
                            }
                        }

                        allRoots = File.listRoots();
                        noOfRoots = allRoots.length;
                    }

                }
            }
        }).start();

    }

    public static void upload(GUIECUView home, String[] labels) {
        Out.pl("Will wait untill the chip is found before proceeding with upload", dm);

        // Spins without sleeping, and returns only after a discovery thread sets chipFound.
        while (!chipFound) {
            //Wait here
        }
        Out.pl("Chip found! Running upload tasks.", dm);

        // The polling thread can clear chip between that check and this one, so null is checked
        // again here.
        if (chip != null) {
            Singleton.getInstance().setChipFile(chip);
            uploadTasks(home, labels);
        } else {
            Out.pl("Chip is null. Halting upload", dm);
        }
    }

    private static void uploadTasks(GUIECUView home, String[] labels) {
        int noLabels = labels.length;

        // Takes the progress bar from the GUIECUView instance, while uploadFiles uses the one from
        // home.
        JProgressBar progressBar = GUIECUView.getInstance().getProgressBar();

        // The upload runs only when the number of labels equals NOOFTUNES; otherwise nothing is
        // written to the chip.
        if (noLabels == BasicConsts.NOOFTUNES) {
            Singleton.getInstance().getMain().setChipWorking(2);
            StreamGobbler.interuptStatusBar(false);
            progressBar.setValue(1);
            //Run format via bat
            String[] formatBatScript = ChipHardwareHelper.makeFormatBatScript();
            progressBar.setValue(2);
            String[] copyToDeviceScript = ChipHardwareHelper.makeCopyToDeviceScript(labels);
            progressBar.setValue(4);

            //Save script content to files
            progressBar.setValue(5);
            ChipHardwareHelper.makeDummyFile();
            progressBar.setValue(6);
            ChipHardwareHelper.makeFormatBatFile(formatBatScript);
            progressBar.setValue(7);
            // Formatting happens before the copy script is saved and run, so the copy goes onto
            // the freshly formatted volume.
            ChipHardwareHelper.formatDevice();
            progressBar.setValue(8);
            ChipHardwareHelper.makeCopyToDeviceFile(copyToDeviceScript);
            progressBar.setValue(9);
            ChipHardwareHelper.uploadFiles(home);
        } else {
            if (dm) {
                Out.pl("Did not retrieve 4 labels for making files on the chip. :(");
                Out.pl("Labels actually retrieved: ", labels, labels.length);
                Out.pl("Halting upload process.");
            }
        }
        
    }

    public static File getChip() {
        return chip;
    }

    public static boolean isChipFound() {
        return chipFound;
    }
}
