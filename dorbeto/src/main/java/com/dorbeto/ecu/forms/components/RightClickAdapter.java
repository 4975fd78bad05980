/*
 * Binds one fixed action code, given at construction, to an ExcelAdapter operation. Each code
 * needs its own listener instance, so one pop-up item maps to one call.
 */
package com.dorbeto.ecu.forms.components;

import com.dorbeto.swing.table.ExcelAdapter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs a table pop-up item: 0 copy, 1 cut, 2 paste, 3 select all.
 */
public class RightClickAdapter implements ActionListener {

	private int action;
	private ExcelAdapter excelAdapter;

	public RightClickAdapter(int action, ExcelAdapter excelAdapter) {
		this.action = action;
		this.excelAdapter = excelAdapter;
	}

	public void actionPerformed(ActionEvent e) {
		switch (action) {
		case 0:
			excelAdapter.doCopy();
			break;
		case 1:
			excelAdapter.doCut();
			break;
		case 2:
			excelAdapter.doPaste();
			break;
		case 3:
			excelAdapter.doSelectAll();
			break;
		// Any other code does nothing and raises no error.
		default:
			break;
		}
	}
}
