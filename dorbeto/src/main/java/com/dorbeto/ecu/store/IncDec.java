/*
 * Increases or decreases the selected cells of the current map table by the user's nudge amount.
 * change reads the selection and amount from the Singleton and hands the table model to
 * changeTableCells. That method turns each selected value back into raw form with the map's factor
 * and offset, steps it, clamps it with govern to the map's data range, converts it back and writes
 * it into the model. Integer, Float and String cells each take their own branch; a String cell is
 * either reformatted to the map's decimal places or replaced with an Integer.
 */
package com.dorbeto.ecu.store;

import com.dorbeto.arrays.ArrayUtil;
import com.dorbeto.convert.ArrayStuff;
import com.dorbeto.convert.IntegerStuff;
import com.dorbeto.ecu.forms.components.MapTable;
import com.dorbeto.out.Out;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.table.DefaultTableModel;

public class IncDec {

    /**
     * Captured once when the class loads.
     */
    private static boolean dm = Singleton.getInstance().isDebugMode();

    public IncDec() {
    }

    /**
     * true increases and false decreases; any exception while reading the selection or changing
     * cells is caught here and only logged, so a failure stops the change part way without
     * reaching the caller.
     */
    public static void change(boolean incOrDec) {
        MapTable table = Singleton.getInstance().getSelectedMapTable();
        // get selected cells coordinates
        try {
            int[] selectedRows = table.getSelectedRows();
            int[] selectedCols = table.getSelectedColumns();
            //factor by increment - raw nudging but easier
            int rawNudge = Singleton.getInstance().getIncDecAmount();
            boolean hasColZero = table.hasColZero();
            // Nothing is changed when the table has no data loaded.
            if (table.isDataLoaded()) {
                DefaultTableModel tMod = table.getDefaultTableModel();
                changeTableCells(tMod, rawNudge, selectedRows,
                                     selectedCols, hasColZero, incOrDec);
            } else {
                Out.pl("No data loaded to change",dm);
            }
        } catch (Exception e) {
            Out.pl("Cannot increment or decrement this cell value...",dm);
        }

    }

    /**
     * Clamps a raw integer: signed maps to -127..128, 16-bit maps of either byte order to
     * 0..65535, other maps to 0..255; for example, 256 on an 8-bit unsigned map becomes 255 and -3
     * becomes 0.
     */
    private static int govern(int val, MapV1 map) {
        if (map.isDataSigned()) {
            if (val < -127) {
                val = -127;
            }
            if (val > 128) {
                val = 128;
            }
        } else {
            if (map.isData16BitHiLo() || map.isData16BitLoHi()) {
                if (val > 65535) {
                    val = 65535;
                }
                if (val < 0) {
                    val = 0;
                }
            } else {
                if (val < 0) {
                    val = 0;
                }
                if (val > 255) {
                    val = 255;
                }
            }
        }
        return val;
    }

    /**
     * Parses the text as a float, clamps it with the float overload and returns it as text, so
     * "12" comes back as "12.0"; non-numeric text makes parseFloat throw NumberFormatException.
     */
    private static String govern(String val, MapV1 map) {
        float fVal = Float.parseFloat(val);
        fVal = govern(fVal, map);
        return String.valueOf(fVal);

    }

    // signed values are left unclamped
    private static float govern(float val, MapV1 map) {
        if (!map.isDataSigned()) {
            if (map.isData16BitHiLo() || map.isData16BitLoHi()) {
                if (val > 65535) {
                    val = 65535;
                }
                if (val < 0) {
                    val = 0;
                }
            } else {
                if (val < 0) {
                    val = 0;
                }
                if (val > 255) {
                    val = 255;
                }
            }
        }
        return val;
    }

    /**
     * Same limits as the int overload, including the signed range -127..128.
     */
    private static double govern(double val, MapV1 map) {
        if (map.isDataSigned()) {
            if (val < -127) {
                val = -127;
            }
            if (val > 128) {
                val = 128;
            }
        } else {
            if (map.isData16BitHiLo() || map.isData16BitLoHi()) {
                if (val > 65535) {
                    val = 65535;
                }
                if (val < 0) {
                    val = 0;
                }
            } else {
                if (val < 0) {
                    val = 0;
                }
                if (val > 255) {
                    val = 255;
                }
            }
        }
        return val;
    }

    /**
     * Changes the numeric values in a contiguous area drag slected by the user.
     * <p>
     *
     * Takes the current table model and checks if the row and column numbers of
     * every cell value in the table model is in the row numbers and colum
     * numbers.
     * <p>
     * Also checks if the current map is inc dec, in which case the amount is
     * negated so the change runs the other way.
     * <p>
     * Checks if the cells value is a float, integer, or string and sets its value
     * appropriately.
     *
     * @param tMod the current table model
     * @param amount raw amount to change by, negated when the map's
     * isReverseIncDec() property is set
     * @param selRows the selected row indexes
     * @param selCols the selected column indexes
     * @param hcz boolean representing if the underlying model (any mapTable
     * element) in the components column 0 represents a row value or is the
     * first map value raw data, bias corrected.
     * @param incOrDec true to increase, false to decrease
     */
    private static void changeTableCells(DefaultTableModel tMod,
                                         int amount, int[] selRows, int[] selCols,
                                         boolean hcz, boolean incOrDec) {

        EcuV1 ecu = EcuV1.getInstance();
        MapV1[] maps = ecu.getMaps();
        MapMemoryAndDataStore mmd =
            Singleton.getInstance().getMapMemmoryAndData();
        int tabId = Singleton.getInstance().getSelectedTuneTab();
        MapTable table =
            Singleton.getInstance().getSelectedMapTable();
        MapDataStore thisMapDataStore =
            mmd.getMapTab(tabId).getMaps()[table.getMapId()];
        // The map is found by the table's map id, and its reverse flag, factor, offset and decimal
        // places control every cell changed below.
        MapV1 map = maps[table.getMapId()];

        boolean revIncDec = map.isReverseIncDec();
        // With reverse inc dec the sign flips, so an amount of 2 becomes -2 and an increase lowers
        // the raw value.
        if (revIncDec) {
            amount = -1 * amount;
        }

        float factor = map.getDataFactor();
        float offset = map.getDataOffset();

        int noRows = tMod.getRowCount();
        int noCols = tMod.getColumnCount();
        // Locale.ROOT keeps a dot as the decimal separator whatever the default locale is, and the
        // minimum fraction digits pad to the map's decimal places, so with two places 3.5 is
        // written as "3.50".
        DecimalFormat dec = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
        dec.setMinimumFractionDigits(map.getDecimalPlaces());

        // Every cell of the model is visited, but it is changed only when both its row and its
        // column are among the selected indexes, so the change covers the cross product of the
        // selected rows and columns.
        for (int r = 0; r < noRows; r++) {
            for (int c = 0; c < noCols; c++) {
                if (ArrayUtil.contains(c, selCols) &&
                    ArrayUtil.contains(r, selRows)) {

                    Object cellVal = tMod.getValueAt(r, c);

                    if (cellVal instanceof Integer) {
                        int val = ((Integer)cellVal).intValue();
                        int oldVal = val;
                        val =
                                ArrayStuff.unFactorAndOffset(val, factor, offset);
                        if (incOrDec) {
                            val = val + amount;
                        } else {
                            val = val - amount;
                        }
                        // The unclamped value is kept so the check below can tell whether govern
                        // moved it.
                        int stepped = val;
                        val = govern(val, map);
                        val =
                                ArrayStuff.factorAndOffset(val, factor, offset);
                        int newVal = val;
                        // If factor and rounding leave the shown value unchanged, it is still
                        // moved by one so each press shows a change, unless the clamp held it.
                        if (oldVal == newVal && govern(stepped, map) == stepped) {
                            if (incOrDec) {
                                val = val + 1;
                            } else {
                                val = val - 1;
                            }
                        }

                        // When hcz is true, column 0 holds row values and is never written; only
                        // columns from 1 on change.
                        if (hcz) {
                            if (c > 0) {
                                tMod.setValueAt(val, r, c);
                            }
                        } else {
                            tMod.setValueAt(val, r, c);
                        }
                    } else if (cellVal instanceof Float) {
                        // Float cells follow the same raw step and clamp but get no extra one-step
                        // nudge, and the float govern leaves signed maps unclamped.
                        float val = ((Float)cellVal).floatValue();
                        val =
                                ArrayStuff.unFactorAndOffsetFloat(val, factor, offset);
                        if (incOrDec) {
                            val = val + amount;
                        } else {
                            val = val - amount;
                        }
                        val = govern(val, map);
                        val =
                                ArrayStuff.factorAndOffsetForFloat(val, factor, offset);

                        if (hcz) {
                            if (c > 0) {
                                tMod.setValueAt(val, r, c);
                            }
                        } else {
                            tMod.setValueAt(val, r, c);
                        }
                    } else if (cellVal instanceof String) {
                        String val = (String)cellVal;
                        // Text cells on maps with decimal places are handled as floats and written
                        // back formatted by dec; other text cells are parsed as integers.
                        if (map.getDecimalPlaces() > 0) {
                            try {
                                float floatVal =
                                        Float.parseFloat(val);
                                floatVal =
                                        ArrayStuff.unFactorAndOffsetFloat(floatVal, factor, offset);
                                if (incOrDec) {
                                    floatVal =
                                            floatVal + amount;
                                } else {
                                    floatVal =
                                            floatVal - amount;
                                }
                                floatVal = govern(floatVal, map);
                                floatVal =
                                        ArrayStuff.factorAndOffsetForFloat(floatVal, factor, offset);
                                if (hcz) {
                                    if (c > 0) {
                                        tMod.setValueAt(dec.format(floatVal), r,
                                                        c);
                                    }
                                } else {
                                    tMod.setValueAt(dec.format(floatVal), r,
                                                    c);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A non-integer string throws NumberFormatException here. It is not
                            // caught in this method, so it ends the whole change in the catch in
                            // change and leaves later cells untouched.
                            int intVal = Integer.parseInt(val);
                            intVal =
                                    IntegerStuff.unFactorAndOffset(intVal, factor, offset);
                            if (incOrDec) {
                                intVal = intVal + amount;
                            } else {
                                intVal = intVal - amount;
                            }
                            intVal = govern(intVal, map);
                            intVal =
                                    IntegerStuff.factorAndOffset(intVal, factor, offset);
                            if (hcz) {
                                if (c > 0) {
                                    // The cell is written back as an Integer, so the next press on
                                    // it takes the Integer branch.
                                    tMod.setValueAt(intVal, r, c);
                                }
                            } else {
                                tMod.setValueAt(intVal, r, c);
                            }
                        }
                    }
                }
            }
        }

    }
}
