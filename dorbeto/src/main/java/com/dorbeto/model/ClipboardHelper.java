/*
 * Forwards select-all, delete, copy, paste and cut to the ExcelAdapter of the map table currently
 * selected in Singleton. Only doSelectAll catches exceptions, printing the stack trace in debug
 * mode. The other actions let exceptions reach the caller, including a NullPointerException when
 * no table is selected.
 */
package com.dorbeto.model;

import com.dorbeto.ecu.forms.components.MapTable;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.swing.table.ExcelAdapter;

public class ClipboardHelper {
    private static boolean dm = Singleton.getInstance().isDebugMode();

    public static void doSelectAll() {
        MapTable mt = Singleton.getInstance().getSelectedMapTable();

        // A missing selection or adapter failure is absorbed here, so select-all does nothing
        // instead of throwing.
        try {
            ExcelAdapter ad = mt.getExcelAdapter();
            ad.doSelectAll();
        } catch (Exception e) {
            if (dm) {
                e.printStackTrace();
            }
        }
    }

    public static void doDeleteSelection() {
        MapTable mt = Singleton.getInstance().getSelectedMapTable();
        // Throws NullPointerException if getSelectedMapTable returned null; the same holds for
        // copy, paste and cut.
        ExcelAdapter ad = mt.getExcelAdapter();
        ad.doDeleteSelection();
    }

    public static void doCopy() {
        MapTable mt = Singleton.getInstance().getSelectedMapTable();
        ExcelAdapter ad = mt.getExcelAdapter();
        ad.doCopy();
    }

    public static void doPaste() {
        MapTable mt = Singleton.getInstance().getSelectedMapTable();
        ExcelAdapter ad = mt.getExcelAdapter();
        ad.doPaste();
    }

    public static void doCut() {
        MapTable mt = Singleton.getInstance().getSelectedMapTable();
        ExcelAdapter ad = mt.getExcelAdapter();
        ad.doCut();
    }
}
