package com.dorbeto.ecu.forms.maps;

import com.dorbeto.ecu.store.ButtonStateV1;
import com.dorbeto.ecu.store.MapV1;
import com.dorbeto.ecu.store.Singleton;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * The panel of a button map: a choice between the map's states. Choosing a state writes its
 * table data into the tune, so the next save carries it.
 */
public class Button extends javax.swing.JPanel {

	private int tuneId;
	private ButtonStateV1[] states;
	private JRadioButton[] radios;
	private JTextArea mapDescriptionField = new JTextArea(2, 40);
	private JTextArea stateDescriptionField = new JTextArea(2, 40);

	public Button(int mapId, String name, int tuneId, MapV1 map) {
		this.tuneId = tuneId;
		setName(name);
		states = map.getButtonStates();
		if (states == null) {
			states = new ButtonStateV1[0];
		}
		radios = new JRadioButton[states.length];
		ButtonGroup group = new ButtonGroup();
		JPanel choices = new JPanel(new GridLayout(0, 1));
		for (int i = 0; i < states.length; i++) {
			final ButtonStateV1 state = states[i];
			radios[i] = new JRadioButton(state.getLabel());
			radios[i].setToolTipText(state.getStateDescription());
			radios[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					stateDescriptionField.setText(state.getStateDescription());
					writeState(state);
				}
			});
			group.add(radios[i]);
			choices.add(radios[i]);
		}
		mapDescriptionField.setEditable(false);
		stateDescriptionField.setEditable(false);
		setLayout(new BorderLayout());
		add(mapDescriptionField, BorderLayout.NORTH);
		add(choices, BorderLayout.CENTER);
		add(stateDescriptionField, BorderLayout.SOUTH);
	}

	public void setMapDescriptionField(String text) {
		mapDescriptionField.setText(text);
	}

	/**
	 * Writes the state's table data at its from address into this tune's data, when a tune is
	 * open.
	 */
	private void writeState(ButtonStateV1 state) {
		int[] tune = Singleton.getInstance().getTuneData(tuneId);
		if (tune != null) {
			int[] data = state.getTableData();
			System.arraycopy(data, 0, tune, state.getFromAddress(), data.length);
		}
	}

	/**
	 * Selects the state whose table data stands at its from address in the tune.
	 */
	public void selectFromData(int[] tune) {
		for (int i = 0; i < states.length; i++) {
			int[] data = states[i].getTableData();
			int from = states[i].getFromAddress();
			boolean matches = from + data.length <= tune.length;
			for (int k = 0; matches && k < data.length; k++) {
				matches = tune[from + k] == data[k];
			}
			if (matches) {
				radios[i].setSelected(true);
				stateDescriptionField.setText(states[i].getStateDescription());
				return;
			}
		}
	}
}
