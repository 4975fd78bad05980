package com.dorbeto.ecu.forms.maps;

import com.dorbeto.ecu.store.interfaces.BasicConsts;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Stands in the tab of a map whose type is not defined yet.
 */
public class Undefined extends javax.swing.JPanel {

	public Undefined() {
		setLayout(new BorderLayout());
		add(new JLabel(BasicConsts.UNDEFMAP + ": " + BasicConsts.COMINGSOONTEXT, SwingConstants.CENTER), BorderLayout.CENTER);
	}
}
