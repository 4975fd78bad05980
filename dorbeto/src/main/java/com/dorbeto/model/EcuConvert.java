/*
 * Fills the object returned by EcuV1.getInstance() from an ecu of the other model, filling it in
 * place rather than building a new one. efiToNewEcu copies the scalar ecu settings and then hands
 * the old map array to efiToNewMaps. That calls efiToNewMap for each entry, which builds button
 * states through efiToNewButtonStates and efiToNewButton. So the data goes ecu first, then maps in
 * array order, then each map's buttons.
 */
package com.dorbeto.model;

import com.dorbeto.ecu.store.ButtonStateV1;
import com.dorbeto.ecu.store.EcuV1;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.out.Out;
import com.brirolor.store.MapV1;

/**
 * Copies an ecu from the com.brirolor.store model into the com.dorbeto.ecu.store model, field by field.
 */
public class EcuConvert {

    /**
     * Debug flag read once, when the class loads. It is passed to Out.pl with each message.
     */
    private static boolean dm = Singleton.getInstance().isDebugMode();

    /**
     * On null input nothing is copied: the instance comes back unchanged, and a message is passed
     * to Out.pl.
     */
    public static EcuV1 efiToNewEcu(com.brirolor.store.EcuV1 old) {
        EcuV1 ecu = EcuV1.getInstance();
        if (old != null) {
            ecu.setBitShiftA(old.getBitShiftA());
            ecu.setBitShiftB(old.getBitShiftB());
            ecu.setChecksumDissabledState(old.isChecksumDissabled());
            ecu.setCsAddressRangeFrom(old.getCsAddressRangeFrom());
            ecu.setCsAddressRangeTo(old.getCsAddressRangeTo());
            ecu.setCsCorrectionFrom(old.getCsCorrectionFrom());
            ecu.setCsCorrectionTo(old.getCsCorrectionTo());
            ecu.setCsEnableFullByte(old.isCsEnableFullByte());
            ecu.setCsFullByteValue(old.getCsFullByteValue());
            ecu.setDescription(old.getDescription());
            ecu.setEcuName(old.getEcuName());
            ecu.setEcuSize(old.getEcuSize());
            ecu.setEgBytesFromAdress(old.getEgBytesFromAddres());
            // Exactly five example bytes are copied, indices 0 to 4, so the old array must hold at
            // least five entries or this throws.
            ecu.setExampleByte(0, old.getEgBytes()[0]);
            ecu.setExampleByte(1, old.getEgBytes()[1]);
            ecu.setExampleByte(2, old.getEgBytes()[2]);
            ecu.setExampleByte(3, old.getEgBytes()[3]);
            ecu.setExampleByte(4, old.getEgBytes()[4]);
            // The map count is copied as stored, not taken from the array length, so the two
            // values are independent. The old map array must be non-null, since efiToNewMaps reads
            // its length.
            ecu.setNoOfMaps(old.getNoOfMaps());
            MapV1[] oldMaps = old.getMaps();
            com.dorbeto.ecu.store.MapV1[] maps = efiToNewMaps(oldMaps);
            ecu.setMaps(maps);
        } else {
            Out.pl("Old style loaded ecu was null. Cannot populate.", dm);
        }
        return ecu;
    }

    /**
     * Keeps the old order: slot i holds the conversion of old map i. An empty array gives an empty
     * array, and a null entry throws in efiToNewMap.
     */
    private static com.dorbeto.ecu.store.MapV1[] efiToNewMaps(MapV1[] oldMaps) {
        int no = oldMaps.length;
        com.dorbeto.ecu.store.MapV1 maps[] = new com.dorbeto.ecu.store.MapV1[no];
        for (int i = 0; i < no; i++) {
            maps[i] = efiToNewMap(oldMaps[i]);
        }
        return maps;
    }

    /**
     * Same pattern as efiToNewMaps: slot i is built from old button i, so the order is kept and an
     * empty array gives an empty array.
     */
    private static ButtonStateV1[] efiToNewButtonStates(com.brirolor.store.ButtonStateV1[] oldButs) {
        int no = oldButs.length;
        ButtonStateV1 buttons[] = new ButtonStateV1[no];
        for (int i = 0; i < no; i++) {
            buttons[i] = efiToNewButton(oldButs[i]);
        }
        return buttons;
    }

    private static ButtonStateV1 efiToNewButton(com.brirolor.store.ButtonStateV1 old) {
        int mapId = old.getMapId();
        int stateId = old.getStateId();
        // The new state reuses the old map id and state id rather than the index it will sit at in
        // the array.
        ButtonStateV1 button = new ButtonStateV1(mapId, stateId);
        button.setFromAddress(old.getFromAddress());
        button.setLabel(old.getLabel());
        button.setNoCols(old.getNoCols());
        button.setNoRows(old.getNoRows());
        button.setStateCustomFields(old.getStateCustomFields());
        button.setStateDescription(old.getStateDescription());
        button.setTableData(old.getTableData());
        return button;
    }

    private static com.dorbeto.ecu.store.MapV1 efiToNewMap(MapV1 old) {
        //copy across each value from old to new
        int id = old.getId();
        int type = old.getMapType();
        com.dorbeto.ecu.store.MapV1 map = new com.dorbeto.ecu.store.MapV1(id);
        com.brirolor.store.ButtonStateV1 oldButs[] = old.getButtonStates();
        int noOfButtons = old.getNoOfButtons();
        // Button states are converted only when the old array is non-null. Otherwise none are set
        // on the new map, while the button count below is still copied from the old map.
        if (oldButs != null) {
            ButtonStateV1 buttons[] = efiToNewButtonStates(oldButs);
            map.setButtonStates(buttons);
        }
        map.setMapType(type);
        map.setCustomFieldsData(old.getCustomFieldsData());
        map.setData16BitHiLo(old.isData16BitHiLo());
        map.setData16BitLoHi(old.isData16BitLoHi());
        map.setData8Bit(old.isData8Bit());
        map.setDataFactor(old.getDataFactor());
        map.setDataHighStart(old.getDataHighStart());
        map.setDataLowStart(old.getDataLowStart());
        map.setDataOffset(old.getDataOffset());
        map.setDataSigned(old.isDataSigned());
        map.setDecimalPlaces(old.getDecimalPlaces());
        map.setDescription(old.getDescription());
        map.setDimsHighCols(old.getDimsHighCols());
        // Both low-column fields of the new map take the old low-column count.
        map.setDimsLowCol(old.getDimsLowCols());
        map.setDimsLowCols(old.getDimsLowCols());
        map.setDimsLowRows(old.getDimsLowRows());
        map.setReverseIncDec(old.isReverseIncDec());
        map.setMapName(old.getMapName());
        map.setMapType(old.getMapType());
        map.setNoOfButtons(noOfButtons);
        map.setTwoDInverse(old.isTwoDInverse());
        // The old precision flags are booleans and the new fields are ints: true becomes 2 and
        // false becomes 0. For example, a flagged x axis gets precision 2 and an unflagged y axis
        // gets 0.
        int xPrecision = 0;
        if (old.isXaxisPrecision()) {
            xPrecision = 2;
        }
        map.setXaxisPrecision(xPrecision);
        int yPrecision = 0;
        if (old.isYaxisPrecision()) {
            yPrecision = 2;
        }
        map.setYaxisPrecision(yPrecision);
        map.setxAxisEpromSub(old.isxAxisEpromSub());
        map.setxAxisFactor(old.getxAxisFactor());
        map.setxAxisHighStart(old.getxAxisHighStart());
        map.setxAxisLabel(old.getxAxisLabel());
        map.setxAxisLowStart(old.getxAxisLowStart());
        map.setxAxisOffset(old.getxAxisOffset());
        map.setyAxisLowStart(old.getyAxisLowStart());
        map.setyAxisHighStart(old.getyAxisHighStart());
        map.setyAxisEpromSub(old.isyAxisEpromSub());
        map.setyAxisFactor(old.getyAxisFactor());
        map.setyAxisHighStart(old.getyAxisHighStart());
        map.setyAxisLabel(old.getyAxisLabel());
        map.setyAxisOffset(old.getyAxisOffset());
        return map;
    }

}
