/*
 * Converts an old-format map record (SMap) into a MapV1 that keeps the old map's id and name. A
 * map with buttons becomes a button map holding one ButtonStateV1 per button. A map without
 * buttons becomes an 8-bit data map carrying the factor, offset, start addresses and column
 * counts.
 */
package com.dorbeto.model;

import com.dorbeto.ecu.store.ButtonStateV1;
import com.dorbeto.ecu.store.EcuV1;
import com.dorbeto.ecu.store.MapV1;
import com.dorbeto.ecu.store.interfaces.BasicConsts;
import com.miller.stores.SButton;
import com.miller.stores.SMap;
import com.miller.stores.SMap2;
import com.miller.stores.SMap3;
import com.miller.stores.Savable1;

public class Converter {

    public static EcuV1 s1ToEcuV1(Savable1 oldEcu) {
        return null;
    }

    public static EcuV1 s2ToEcuV1(Savable1 oldEcu) {
        return null;
    }

    public static EcuV1 s3ToEcuV1(Savable1 oldEcu) {
        return null;
    }

    /**
     * The button count picks the branch: a count of zero or below gives a data map, and a positive
     * count gives a button map. A null oldMap throws on the first getter.
     */
    private static MapV1 SMapToMapV1(SMap oldMap) {
        int mapId = oldMap.getMapId();
        int noButs = oldMap.getNoOfButtons();

        MapV1 ret = new MapV1(mapId);
        ret.setMapName(oldMap.getName());

        if (noButs > 0) {
            //if there are any buttons
            ret.setNoOfButtons(noButs);
            ret.setMapType(BasicConsts.BUTTON);
            ButtonStateV1 state;
            ButtonStateV1[] states = new ButtonStateV1[noButs];

            for (int b = 0; b < noButs; b++) {
                // Each state is built with the map id and its index b, so state b matches
                // getButton(b) and array slot b. getButton must answer every index below the
                // count.
                state = new ButtonStateV1(mapId, b);
                SButton oldState = oldMap.getButton(b);
                state.setFromAddress(oldState.getFrom());
                state.setLabel(oldState.getLabel());
                state.setNoCols(oldState.getCols());
                state.setNoRows(oldState.getRows());
                state.setTableData(oldState.getData());
                states[b] = state;
            }
            ret.setButtonStates(states);
        } else {
            //if there are no buttons in old map
            ret.setData8Bit(true);
            // Only the x-axis dims arrays are read, at index 1, so each must hold at least two
            // elements. Both low-column setters take the same value.
            ret.setDataFactor(oldMap.getFactor());
            ret.setDataHighStart(oldMap.getHighStart());
            ret.setDataLowStart(oldMap.getLowStart());
            ret.setDataOffset(oldMap.getOffset());
            ret.setDimsHighCols(oldMap.getXAxisHighDims()[1]);
            ret.setDimsLowCol(oldMap.getXAxisLowDims()[1]);
            ret.setDimsLowCols(oldMap.getXAxisLowDims()[1]);
        }

        return ret;
    }

    private static MapV1 SMap2ToMapV1(SMap2 oldMap) {
        MapV1 ret = null;
        int mapId = oldMap.getMapId();
        int noButs = oldMap.getNoOfButtons();

        return ret;
    }

    private static MapV1 SMap3ToMapV1(SMap3 oldMap) {
        MapV1 ret = null;
        int mapId = oldMap.getMapId();
        int noButs = oldMap.getNoOfButtons();

        return ret;
    }
}
