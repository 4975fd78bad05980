/*
 * Builds a read-only, scrollable text view of button map mapId, read from the ECU singleton. It
 * shows the map's name, description and button count. Then, for each state, it shows the label,
 * description, start address, rows by columns, and raw table data.
 */
package com.dorbeto.ecu.forms.maps;

import com.dorbeto.ecu.store.ButtonStateV1;
import com.dorbeto.ecu.store.EcuV1;
import com.dorbeto.ecu.store.MapV1;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the definition of a button map and its states.
 */
public class PropertiesButtonView extends javax.swing.JPanel {

	public PropertiesButtonView(int mapId) {
		MapV1 map = EcuV1.getInstance().getMaps()[mapId];
		StringBuilder text = new StringBuilder();
		text.append("Map: ").append(map.getMapName()).append("\n");
		text.append("Description: ").append(map.getDescription()).append("\n");
		text.append("Buttons: ").append(map.getNoOfButtons()).append("\n");
		ButtonStateV1[] states = map.getButtonStates();
		// A null states array lists only the three header lines.
		for (int i = 0; states != null && i < states.length; i++) {
			text.append("\n").append(states[i].getLabel()).append(": ").append(states[i].getStateDescription()).append("\n");
			// Addresses print as lowercase hex after a #, so 16384 shows as #4000.
			text.append("  from #").append(Integer.toHexString(states[i].getFromAddress()));
			text.append(", ").append(states[i].getNoRows()).append(" x ").append(states[i].getNoCols());
			text.append(", data ").append(Arrays.toString(states[i].getTableData())).append("\n");
		}
		JTextArea area = new JTextArea(text.toString());
		area.setEditable(false);
		setLayout(new BorderLayout());
		add(new JScrollPane(area), BorderLayout.CENTER);
	}
}
