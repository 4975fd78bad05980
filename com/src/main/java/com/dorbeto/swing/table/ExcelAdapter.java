/*
 * Each action works on the table's current selection. Copy joins the selected cells' toString
 * values with tabs and newlines. Cut copies and then blanks the cells. Paste splits the clipboard
 * text at line breaks and tabs. Every write goes through setCell, which skips cells that lie past
 * the table's end or are not editable. The label only names the table in the paste error line.
 */
package com.dorbeto.swing.table;

import com.dorbeto.out.Out;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

import javax.swing.JTable;

/**
 * Copy, cut and paste of table cells through the system clipboard, as tab-separated rows that
 * spreadsheets understand. Only editable cells are changed.
 */
public class ExcelAdapter {

	private JTable table;
	private String label;

	public ExcelAdapter(JTable table, String label) {
		this.table = table;
		this.label = label;
	}

	private Clipboard clipboard() {
		return Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	public void doCopy() {
		int[] rows = table.getSelectedRows();
		int[] cols = table.getSelectedColumns();
		StringBuilder text = new StringBuilder();
		// Selected rows and columns are combined as a grid, so rows 1 and 3 with columns 0 and 2
		// copy as two lines of two cells each.
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < cols.length; c++) {
				if (c > 0) {
					text.append('\t');
				}
				Object value = table.getValueAt(rows[r], cols[c]);
				text.append(value == null ? "" : value.toString());
			}
			text.append('\n');
		}
		StringSelection selection = new StringSelection(text.toString());
		clipboard().setContents(selection, selection);
	}

	public void doCut() {
		doCopy();
		doDeleteSelection();
	}

	/**
	 * Writes the clipboard's rows into the table from the first selected cell on.
	 */
	public void doPaste() {
		int startRow = table.getSelectedRow();
		int startCol = table.getSelectedColumn();
		if (startRow < 0 || startCol < 0) {
			return;
		}
		try {
			String text = (String) clipboard().getData(DataFlavor.stringFlavor);
			// The pattern accepts both CR LF and LF line ends. Java's split drops trailing empty
			// strings, so a final newline adds no row.
			String[] lines = text.split("\r?\n");
			for (int r = 0; r < lines.length; r++) {
				String[] cells = lines[r].split("\t");
				for (int c = 0; c < cells.length; c++) {
					setCell(startRow + r, startCol + c, cells[c].trim());
				}
			}
		} catch (Exception e) {
			Out.pl("Cannot paste into " + label + ": " + e);
		}
	}

	public void doSelectAll() {
		table.selectAll();
	}

	public void doDeleteSelection() {
		int[] rows = table.getSelectedRows();
		int[] cols = table.getSelectedColumns();
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < cols.length; c++) {
				setCell(rows[r], cols[c], "");
			}
		}
	}

	private void setCell(int row, int col, Object value) {
		// Only upper bounds need checking, because every index is a selected index or a start plus
		// a nonnegative offset.
		if (row < table.getRowCount() && col < table.getColumnCount() && table.isCellEditable(row, col)) {
			table.setValueAt(value, row, col);
		}
	}
}
