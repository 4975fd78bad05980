/*
 * Renders the definition of standard map mapId, read from the ECU singleton, as read-only
 * scrollable text. It covers dimensions, data and axis start addresses in lowercase hex, cell
 * encoding, scaling, decimal places and the two display flags.
 */
package com.dorbeto.ecu.forms.maps;

import com.dorbeto.ecu.store.EcuV1;
import com.dorbeto.ecu.store.MapV1;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the definition of a standard map.
 */
public class PropertiesStandardView extends javax.swing.JPanel {

	public PropertiesStandardView(int mapId) {
		MapV1 map = EcuV1.getInstance().getMaps()[mapId];
		// HiLo is tested before LoHi, so a map with both flags set reads as high byte first. A map
		// with neither flag is reported as 8 bit, whatever its 8-bit flag holds.
		String bits = map.isData16BitHiLo() ? "16 bit, high byte first" : map.isData16BitLoHi() ? "16 bit, low byte first" : "8 bit";
		// The y axis shows only a low start, matching how the data is read: one axis byte per row.
		// The x axis has both a low and a high start, one for each column block.
		String text = "Map: " + map.getMapName() + "\n" +
			"Description: " + map.getDescription() + "\n" +
			"Rows: " + map.getDimsLowRows() + "\n" +
			"Columns: " + map.getDimsLowCols() + " low + " + map.getDimsHighCols() + " high\n" +
			"Data low start: #" + Integer.toHexString(map.getDataLowStart()) + "\n" +
			"Data high start: #" + Integer.toHexString(map.getDataHighStart()) + "\n" +
			"Data: " + bits + (map.isDataSigned() ? ", signed" : ", unsigned") + "\n" +
			"Data factor: " + map.getDataFactor() + ", offset: " + map.getDataOffset() + "\n" +
			"Decimal places: " + map.getDecimalPlaces() + "\n" +
			"X axis: " + map.getxAxisLabel() + ", low start #" + Integer.toHexString(map.getxAxisLowStart()) +
			", high start #" + Integer.toHexString(map.getxAxisHighStart()) + ", factor " + map.getxAxisFactor() +
			", offset " + map.getxAxisOffset() + "\n" +
			"Y axis: " + map.getyAxisLabel() + ", start #" + Integer.toHexString(map.getyAxisLowStart()) +
			", factor " + map.getyAxisFactor() + ", offset " + map.getyAxisOffset() + "\n" +
			"Reverse +/-: " + map.isReverseIncDec() + "\n" +
			"Two-D inverse: " + map.isTwoDInverse();
		JTextArea area = new JTextArea(text);
		area.setEditable(false);
		setLayout(new BorderLayout());
		add(new JScrollPane(area), BorderLayout.CENTER);
	}
}
