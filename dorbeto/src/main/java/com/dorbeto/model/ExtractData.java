/*
 * Builds a full tune image as an int array for a tune index, trying sources in order. extract
 * first rebuilds the tune from the GUI tab through readFromTab. That method overlays each Standard
 * panel's table onto the stored tune data at the panel's memory indices and saves the result back
 * through Singleton. If the tab gives null, extract reads the matching file from the chip and
 * checks its size against BasicConsts.CHIPFILESIZE; failing that, it loads default.034 from the
 * settings folder and alerts the user if nothing worked. Panels and ecu maps are paired by
 * position, so a tab's component order must follow the ecu's map order.
 */
package com.dorbeto.model;

import com.dorbeto.arrays.ArrayUtil;
import com.dorbeto.convert.ArrayStuff;
import com.dorbeto.ecu.forms.maps.Standard;
import com.dorbeto.ecu.io.LoadDataFile;
import com.dorbeto.ecu.io.RipFilter;
import com.dorbeto.ecu.store.EcuV1;
import com.dorbeto.ecu.store.MapV1;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.ecu.store.interfaces.BasicConsts;
import com.dorbeto.out.Out;

import java.io.File;

import javax.swing.JTabbedPane;

public class ExtractData {

    private static int[] tune1;
    private static int[] tune2;
    private static int[] tune3;
    private static int[] tune4;

    /**
     * Debug flag read once, when the class loads. It is passed to Out.pl with each log line.
     */
    private static boolean dm = Singleton.getInstance().isDebugMode();

    /**
     * Returns the same array only when its length equals CHIPFILESIZE; any other length gives
     * null. A null argument throws on the length read.
     */
    private static int[] testFileContent(int[] data) {
        int[] ret = null;
        if (data.length == BasicConsts.CHIPFILESIZE) {
            ret = data;
        }
        return ret;
    }

    /**
     * Gives only the GUI-built tune, with no fallback to the chip or the default tune.
     */
    public static int[] extractFromGui(int index) {
        return readFromTab(index);
    }

    public static int[] extract(int index) {
        // Falls back only when the tab gives null. A non-null tab result is returned without any
        // size check.
        int[] dataToChange = readFromTab(index);
        if (dataToChange == null) {
            try {
                dataToChange = readFromChip(index);
                Out.pl("Successfully read a file from chip", dm);
                // The success message above is logged before this check. If readFromChip gave
                // null, this call throws on the null length, and the catch turns that into null as
                // well.
                dataToChange = testFileContent(dataToChange);
            } catch (Exception e) {
                Out.pl("Unsuccessful at reading tune from chip", dm);
                dataToChange = null;
            }

            if (dataToChange == null) {
                try {
                    // The default tune is not size-checked, unlike the chip data.
                    dataToChange = readDefaultTune();
                    Out.pl("Succesfully read default tune. Using this data for upload", dm);
                } catch (Exception e) {
                    // A throw leaves the value null, so the alert below also fires and the user
                    // sees two alerts.
                    Out.alert("No default tune set. Please set a default tune first");
                }

                if (dataToChange == null) {
                    Out.pl("No default tune data. Alerting thatrneed default tune.", dm);
                    Out.alert("Please set a default tune first");
                }
            }
        }
        return dataToChange;
    }

    /**
     * Builds the path by plain concatenation, so the settings location must already end with a
     * separator. The flag passed to openFileForData is true here and false in readFromChip.
     */
    public static int[] readDefaultTune() {
        int[] data = null;
        String settingsLocation = Singleton.getInstance().getSettingsLocation();
        String defaultTuneName = "default.034";
        String targetPath = settingsLocation + defaultTuneName;
        Out.pl("Attempting to read default tune: " + targetPath, dm);
        data = LoadDataFile.openFileForData(targetPath, true);
        return data;
    }

    /**
     * Spins until ChipStuff reports a chip, then lists the chip folder through RipFilter and asks
     * LoadDataFile for the file belonging to this index. Returns null when no file is found, it
     * cannot be opened, or its length differs from CHIPFILESIZE. Messages number tunes from 1, so
     * index 0 is logged as Tune 1.
     */
    public static int[] readFromChip(int index) {
        Out.pl("public static int[] readFromChip(int index)", dm);
        int[] ret = null;
        Out.pl("Attempting to read from chip", dm);
        // busy-wait until the chip has been found
        while (ChipStuff.isChipFound() == false) {
        }
        Out.pl("Proceed with read. Chip is not null", dm);
        File chip = Singleton.getInstance().getChipFile();
        File[] chipFiles = chip.listFiles(new RipFilter());
        File target = null;
        try {
            // An exception here is only logged and leaves target null, which takes the not-found
            // branch below.
            target = LoadDataFile.getChipTuneFile(chipFiles, index);
        } catch (Exception e) {
            Out.pl("Could not read chip files.", dm);
        }
        if (target != null) {
            String targetPath = target.getPath();
            Out.pl("Attempting to open file for data using path " + targetPath, dm);
            ret = LoadDataFile.openFileForData(targetPath, false);
            if (ret == null) {
                Out.pl("Could not open the chip file using this ecu", dm);
            } else {
                int chipDataLen = ret.length;
                if (chipDataLen != BasicConsts.CHIPFILESIZE) {
                    Out.pl("File found on chip for Tune " + (index + 1) + "but it is the wrong size.", dm);
                    ret = null;
                }
            }
        } else {
            Out.pl("No data found found on chip for Tune " + (index + 1), dm);
        }
        return ret;
    }

    /**
     * Does not wait for the chip: a missing chip file triggers discovery once. The file at
     * position index in the filtered listing is read directly, so the listing order decides which
     * tune is read. Any exception while reading, including a null result from openFileForData, is
     * swallowed and gives null.
     */
    public static int[] readFromChipOld(int index) {
        int[] data = null;
        File chip = Singleton.getInstance().getChipFile();
        if (chip == null) {
            // The chip file is fetched again only when discovery returns 1; any other result
            // alerts the user and gives null.
            int result = ChipHardwareHelper.discoverChip();
            if (result == 1) {
                chip = Singleton.getInstance().getChipFile();
            } else {
                Out.alert("Problem with downloading from chip");
                return data;
            }
        }

        File[] chipFiles = chip.listFiles(new RipFilter());

        // An index past the end of the listing throws out of the method, since this line sits
        // outside the try.
        File target = chipFiles[index];

        try {
            String targetPath = target.getPath();

            data = LoadDataFile.openFileForData(targetPath, true);

            int chipDataLen = data.length;
            if (chipDataLen != BasicConsts.CHIPFILESIZE) {
                data = null;
            }
        } catch (Exception e) {

        }
        return data;
    }

    /**
     * Starts from the stored tune data for this index. For each Standard panel, it turns the
     * panel's table back into raw stored values and writes them at that panel's memory addresses.
     * Panel i is paired with ecu map i, so a tab with more panels than maps throws. Any exception
     * ends the loop silently and returns the data as far as it got.
     */
    private static int[] readFromTab(int index) {
        int[] data = null;

        JTabbedPane[] tuneTabs = Singleton.getInstance().getTuneTabs();
        JTabbedPane tuneTab = tuneTabs[index];

        Object[] panels = tuneTab.getComponents();
        int no = panels.length;

        EcuV1 ecu = EcuV1.getInstance();
        MapV1[] maps = ecu.getMaps();

        try {
            data = Singleton.getInstance().getTuneData(index);

            for (int i = 0; i < no; i++) {
                MapV1 map = maps[i];
                int[] tableData;
                float[] floatTableData;

                if (panels[i] instanceof Standard) {
                    Standard thisPanel = (Standard) panels[i];
                    tableData = null;
                    floatTableData = null;
                    boolean isFloat = thisPanel.isFloat();
                    int rows = map.getDimsLowRows();
                    int cols = map.getDimsLowCols();
                    int xaxis = map.getDimsHighCols();
                    if (!isFloat) {
                        tableData = thisPanel.getTableData();
                    } else {
                        floatTableData = thisPanel.getFloatTableData(map.getDecimalPlaces());
                    }
                    // 16-bit tables are split into byte values, with the flag true for HiLo and
                    // false for LoHi. The factor and offset belong to the whole 16-bit value, so
                    // they are taken off before the split. A float table is first rounded to whole
                    // stored values, and is then split like an integer table.
                    if (map.isData16BitHiLo() || map.isData16BitLoHi()) {
                        if (!isFloat) {
                            tableData = ArrayStuff.unFactorAndOffset(tableData, map.getDataFactor(),
                                    map.getDataOffset());
                        } else {
                            float[] raws = ArrayStuff.unfactorAndOffsetFloat(floatTableData,
                                    map.getDataFactor(), map.getDataOffset());
                            // Math.round takes each raw float to the nearest int, so 12.5 becomes
                            // 13 and -12.5 becomes -12.
                            tableData = new int[raws.length];
                            for (int r = 0; r < raws.length; r++) {
                                tableData[r] = Math.round(raws[r]);
                            }
                            floatTableData = null;
                            // Clearing the float state sends the rounded values down the integer
                            // path below, which skips the second unfactor for 16-bit maps.
                            isFloat = false;
                        }

                        if (map.isData16BitHiLo() && !isFloat) {
                            tableData = ArrayStuff.sixteenBitArrayTo8BitArray(tableData, true);

                        }
                        if (map.isData16BitLoHi() && !isFloat) {
                            tableData = ArrayStuff.sixteenBitArrayTo8BitArray(tableData, false);
                        }

                    }

                    int noCols = thisPanel.getNoCols();
                    // This groups as (noCols > 0 and tableData present) or floatTableData present,
                    // so a float table is written even when the panel reports no columns.
                    if (noCols > 0 && tableData != null || floatTableData != null) {

                        // extract data from panel and write it back into the tune at its memory indices
                        int[] tableDataMemory = thisPanel.getTableDataMemory();
                        if (map.isData16BitHiLo() || map.isData16BitLoHi()) {
                            // For 16-bit maps the memory index list goes through
                            // growSequentialDataBy2 so that it can pair with the byte values from
                            // the split above.
                            tableDataMemory = ArrayStuff.growSequentialDataBy2(tableDataMemory);
                        }
                        if (!isFloat) {
                            int[] convertedTableData = tableData;
                            // Only 8-bit integer tables are unfactored here. 16-bit ones were
                            // already unfactored before the split, and doing it again would apply
                            // the factor and offset twice.
                            if (!map.isData16BitHiLo() && !map.isData16BitLoHi()) {
                                convertedTableData = ArrayStuff.unFactorAndOffset(tableData, map.getDataFactor(),
                                        map.getDataOffset());
                            }
                            // Writing into a copy leaves the array obtained from Singleton
                            // unchanged. The new array replaces it through setTuneData below.
                            int[] copyOfDataToChange = new int[data.length];
                            System.arraycopy(data, 0, copyOfDataToChange, 0, data.length);
                            data = ArrayUtil.populateFromIndices(copyOfDataToChange, tableDataMemory, convertedTableData);

                        } else {
                            float[] convertedTableData = ArrayStuff.unfactorAndOffsetFloat(floatTableData,
                                    map.getDataFactor(), map.getDataOffset());
                            int[] copyOfDataToChange = new int[data.length];
                            System.arraycopy(data, 0, copyOfDataToChange, 0, data.length);
                            data = ArrayUtil.populateFromIndices(copyOfDataToChange, tableDataMemory, convertedTableData);

                        }
                        if (map.isTwoDInverse()) {

                        }

                        // Saves after every panel, so if a later panel throws, the earlier panels'
                        // changes are still held in Singleton.
                        Singleton.getInstance().setTuneData(index, data);

                    }

                }

            }

        } catch (Exception e) {

        }
        return data;

    }

}
