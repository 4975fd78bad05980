/*
 * Builds two read-only text areas and a tabbed pane, lets PopulatePropertiesView fill each one,
 * and stacks them as General, Description and Maps tabs in a 600 by 450 frame centered on screen.
 * Each call to launch opens a new window.
 */
package com.dorbeto.ecu.forms;

import com.dorbeto.model.PopulatePropertiesView;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * File > Properties: the selected ECU's general settings, description and maps.
 */
public class EcuViewWindow extends JFrame {

	public EcuViewWindow() {
		super("ECU Properties");
		JTextArea general = new JTextArea();
		JTextArea description = new JTextArea();
		JTabbedPane maps = new JTabbedPane();
		general.setEditable(false);
		description.setEditable(false);
		// Wrapping at word boundaries keeps long description text within the window width instead
		// of scrolling sideways.
		description.setLineWrap(true);
		description.setWrapStyleWord(true);
		PopulatePropertiesView.populateGeneral(general);
		PopulatePropertiesView.populateDescription(description);
		PopulatePropertiesView.populateMaps(maps);
		JTabbedPane parts = new JTabbedPane();
		parts.addTab("General", new JScrollPane(general));
		parts.addTab("Description", new JScrollPane(description));
		parts.addTab("Maps", maps);
		getContentPane().add(parts);
		setSize(600, 450);
		setLocationRelativeTo(null);
	}

	public static void launch() {
		new EcuViewWindow().setVisible(true);
	}
}
