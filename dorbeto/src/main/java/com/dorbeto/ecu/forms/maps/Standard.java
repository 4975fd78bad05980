/*
 * Lays out one standard map's panel: a wrapped, read-only description at the top, the x-axis label
 * centred above the table, and the y-axis label to the table's left. The MapTable owns the data,
 * memory addresses and model, and most getters here pass straight through to it. Callers fill the
 * description with setMapDescriptionField and the axis labels with setAxisFields, and
 * setupTableModel prepares the table's model using the x-axis label.
 */
package com.dorbeto.ecu.forms.maps;

import com.dorbeto.convert.StringStuff;
import com.dorbeto.ecu.forms.components.MapTable;
import com.dorbeto.ecu.store.MapV1;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * The panel of a standard map: its description, its axis labels and its table.
 */
public class Standard extends javax.swing.JPanel {

	/**
	 * The map definition, kept from construction and read again by setAxisFields and
	 * setupTableModel.
	 */
	private MapV1 map;

	/** Creates new form Standard */
	public Standard(int mapId, String name, int tuneId, int rows, int cols, MapV1 map) {
		this.map = map;
		// The table must exist before initComponents, which puts it in the table scroll pane.
		// Created afterwards, it would never be shown.
		mapTable = new MapTable(tuneId, mapId, rows, cols, name, map);
		initComponents();
		// The panel's component name is the map name passed in.
		setName(name);
	}

	public void setMapDescriptionField(String text) {
		mapDescriptionField.setText(text);
	}

	public void setAxisFields() {
		xAxisLabel.setText(map.getxAxisLabel());
		yAxisLabel.setText(map.getyAxisLabel());
	}

	public void setupTableModel() {
		// The label object is turned into a String by StringStuff before the table model sees it.
		mapTable.setupTableModel(StringStuff.ObjectToString(map.getxAxisLabel()));
	}

	public MapTable getMapTable() {
		return mapTable;
	}

	public boolean isFloat() {
		return mapTable.isFloat();
	}

	public int[] getTableData() {
		return mapTable.getTableData();
	}

	public float[] getFloatTableData(int decimalPlaces) {
		return mapTable.getFloatTableData(decimalPlaces);
	}

	/**
	 * This is the table's displayed column count, which can exceed the map's low plus high columns
	 * when a leading axis column is present.
	 */
	public int getNoCols() {
		return mapTable.getColumnCount();
	}

	public int[] getTableDataMemory() {
		return mapTable.getTableDataMemory();
	}

	/**
	 * This returns the text currently shown, which setAxisFields takes from the map.
	 */
	public String getXaxisFieldLabel() {
		return xAxisLabel.getText();
	}

	public String getYaxisFieldLabel() {
		return yAxisLabel.getText();
	}

	public JLabel getYAxisJLabel() {
		return yAxisLabel;
	}

	public JLabel getXAxisJLabel() {
		return xAxisLabel;
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		descriptionScrollPane = new javax.swing.JScrollPane();
		mapDescriptionField = new javax.swing.JTextArea();
		xAxisLabel = new javax.swing.JLabel();
		yAxisLabel = new javax.swing.JLabel();
		tableScrollPane = new javax.swing.JScrollPane();

		mapDescriptionField.setEditable(false);
		mapDescriptionField.setLineWrap(true);
		mapDescriptionField.setRows(2);
		mapDescriptionField.setWrapStyleWord(true);
		mapDescriptionField.setName("mapDescriptionField"); // NOI18N
		descriptionScrollPane.setViewportView(mapDescriptionField);

		xAxisLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		xAxisLabel.setName("xAxisLabel"); // NOI18N

		yAxisLabel.setName("yAxisLabel"); // NOI18N

		tableScrollPane.setName("tableScrollPane"); // NOI18N
		tableScrollPane.setViewportView(mapTable);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, the description, the x label, and the y label beside the table share one
		// column. The table starts 600 wide and takes the spare width.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(descriptionScrollPane).addComponent(xAxisLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(yAxisLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE))).addContainerGap()));
		// Vertically, the description is fixed at 50 high. The y label is centred against the
		// table, which starts 300 high and takes the spare height.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(descriptionScrollPane, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(xAxisLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(yAxisLabel).addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)).addContainerGap()));
	}// </editor-fold>//GEN-END:initComponents

	private javax.swing.JScrollPane descriptionScrollPane;
	private javax.swing.JTextArea mapDescriptionField;
	/**
	 * This field is assigned in the constructor, not in initComponents.
	 */
	private com.dorbeto.ecu.forms.components.MapTable mapTable;
	private javax.swing.JScrollPane tableScrollPane;
	private javax.swing.JLabel xAxisLabel;
	private javax.swing.JLabel yAxisLabel;
}
