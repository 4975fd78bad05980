/*
 * Shows one centred label: the name of map mapId from the ECU singleton, then the undefined-map
 * text. An out-of-range mapId throws from the array lookup.
 */
package com.dorbeto.ecu.forms.maps;

import com.dorbeto.ecu.store.EcuV1;
import com.dorbeto.ecu.store.interfaces.BasicConsts;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Shows a map whose type is not defined yet.
 */
public class PropertiesUndefinedView extends javax.swing.JPanel {

	public PropertiesUndefinedView(int mapId) {
		String name = EcuV1.getInstance().getMaps()[mapId].getMapName();
		setLayout(new BorderLayout());
		add(new JLabel(name + ": " + BasicConsts.UNDEFMAP, SwingConstants.CENTER), BorderLayout.CENTER);
	}
}
