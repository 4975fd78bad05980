/*
 * Fills the map panels of the selected tune tab from a tune image. splitUpData first stores the
 * image as that tab's tune data. It then walks the tab's panels by index, pairing panel i with map
 * i and MapDataStore i. Standard panels get addresses, raw values, scaled values and headings
 * through fillStandard. Button panels select the state whose bytes match the image, and any other
 * panel is left alone. santizeAllValues then asks each standard table of the same tab to sanitize
 * its values.
 */
package com.dorbeto.model;

import com.dorbeto.arrays.ArrayUtil;
import com.dorbeto.ecu.forms.components.MapTable;
import com.dorbeto.ecu.forms.maps.Button;
import com.dorbeto.ecu.forms.maps.Standard;
import com.dorbeto.ecu.store.EcuV1;
import com.dorbeto.ecu.store.MapDataStore;
import com.dorbeto.ecu.store.MapV1;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.out.Out;

import java.awt.Component;

/**
 * Puts an opened tune into the maps of the selected tune tab; the reverse of
 * ExtractData.readFromTab. Panel i belongs to map i, as there.
 */
public class PopulateFromData {

	/**
	 * This is read once when the class loads, so a later change to debug mode doesn't affect
	 * logging here.
	 */
	private static boolean dm = Singleton.getInstance().isDebugMode();

	public static void splitUpData(int[] tune) {
		int tab = Singleton.getInstance().getSelectedTuneTab();
		// The image is stored before filling. A Button panel then writes its state bytes, via
		// getTuneData, into this same array.
		Singleton.getInstance().setTuneData(tab, tune);
		Component[] panels = Singleton.getInstance().getTuneTabs()[tab].getComponents();
		MapV1[] maps = EcuV1.getInstance().getMaps();
		MapDataStore[] stores = Singleton.getInstance().getMapMemmoryAndData().getMapTab(tab).getMaps();
		// This needs the tab to hold its panels in map order; more panels than maps would index
		// past maps and stores.
		for (int i = 0; i < panels.length; i++) {
			if (panels[i] instanceof Standard) {
				Out.pl("Filling " + maps[i].getMapName() + " of tune " + (tab + 1), dm);
				fillStandard(((Standard) panels[i]).getMapTable(), maps[i], stores[i], tune);
			} else if (panels[i] instanceof Button) {
				((Button) panels[i]).selectFromData(tune);
			}
		}
	}

	public static void santizeAllValues() {
		int tab = Singleton.getInstance().getSelectedTuneTab();
		Component[] panels = Singleton.getInstance().getTuneTabs()[tab].getComponents();
		for (int i = 0; i < panels.length; i++) {
			if (panels[i] instanceof Standard) {
				((Standard) panels[i]).getMapTable().santizeAllValues();
			}
		}
	}

	/**
	 * A row holds the low block's row then the high block's row. A two-D inverse map is shown
	 * transposed, with the x axis as its first column and the y axis as its headings.
	 */
	private static void fillStandard(MapTable table, MapV1 map, MapDataStore store, int[] tune) {
		int rows = map.getDimsLowRows();
		int low = map.getDimsLowCols();
		int high = map.getDimsHighCols();
		int cols = low + high;
		boolean sixteenBit = map.isData16BitHiLo() || map.isData16BitLoHi();
		// 16-bit cells take two bytes, so cell addresses step by 2. For example, 4 cells from
		// 0x2000 are 0x2000, 0x2002, 0x2004 and 0x2006.
		int width = sixteenBit ? 2 : 1;
		// Each map row gets its low-block row, then its high-block row. With 3 low and 2 high
		// 8-bit columns from 0x1000 and 0x1100, row 0 is 0x1000, 0x1001, 0x1002, 0x1100, 0x1101,
		// and row 1 starts at 0x1003.
		int[] addresses = ArrayUtil.twoDjoin(block(map.getDataLowStart(), rows * low, width), new int[] { rows, low },
				block(map.getDataHighStart(), rows * high, width), new int[] { rows, high });
		int[] raws = new int[addresses.length];
		for (int i = 0; i < raws.length; i++) {
			raws[i] = readCell(tune, addresses[i], map, sixteenBit);
		}
		// The store keeps the unscaled values and their addresses in map row order, before any
		// transposing.
		store.setMapsMemmoryAddresses(addresses);
		store.setMapsRawData(raws);

		// Axis cells are single bytes even for 16-bit maps. y has one cell per row, and x is the
		// low and high column cells joined as one row.
		int[] yAddresses = block(map.getyAxisLowStart(), rows, 1);
		int[] xAddresses = ArrayUtil.twoDjoin(block(map.getxAxisLowStart(), low, 1), new int[] { 1, low },
				block(map.getxAxisHighStart(), high, 1), new int[] { 1, high });
		// Each value is raw times factor plus offset. For example, raw 258 with factor 2 and
		// offset 0 gives 516.
		float[] values = factor(raws, map.getDataFactor(), map.getDataOffset());
		float[] y = factor(read(tune, yAddresses), map.getyAxisFactor(), map.getyAxisOffset());
		float[] x = factor(read(tune, xAddresses), map.getxAxisFactor(), map.getxAxisOffset());

		boolean inverse = map.isTwoDInverse();
		int tableRows = inverse ? cols : rows;
		int tableCols = inverse ? rows : cols;
		if (inverse) {
			// Only the table's copies are transposed. The store above keeps map order.
			addresses = transpose(addresses, rows, cols);
			values = transpose(values, rows, cols);
		}
		int[] firstColAddresses = inverse ? xAddresses : yAddresses;
		float[] firstCol = inverse ? x : y;
		// A map with one row or one column gets no axis column, so a 1 x 4 map shows just its 4
		// data cells.
		boolean hasFirstCol = rows > 1 && cols > 1;
		if (hasFirstCol) {
			// The axis cell's address leads each table row, giving tableRows by (tableCols + 1)
			// addresses.
			table.setMemoryAddresses(ArrayUtil.twoDjoin(firstColAddresses, new int[] { tableRows, 1 }, addresses,
					new int[] { tableRows, tableCols }));
		} else {
			table.setMemoryAddresses(addresses);
		}

		boolean decimals = map.getDecimalPlaces() > 0;
		// An inverse table is passed all its data as rows low columns with no high block, since
		// transposing mixes both blocks into each row.
		int dataLowCols = inverse ? rows : low;
		int dataHighCols = inverse ? 0 : high;
		// With no decimal places, data and axis go in rounded to ints; otherwise they go in as
		// floats.
		if (decimals) {
			table.setTableData(dataLowCols, dataHighCols, values);
			table.setYaxisData(firstCol);
		} else {
			table.setTableData(dataLowCols, dataHighCols, round(values));
			table.setYaxisData(round(firstCol));
		}
		// The full array and model are built only after both data and axis values have been set.
		table.createFullTableArray();
		table.populateTableModel(map.getDecimalPlaces());

		if (inverse) {
			if (decimals) {
				// In an inverse table, the y-axis values become the column headings.
				table.populateColumnsFor2dInv(y);
			} else {
				table.populateColumnsFor2dInv(round(y));
			}
		} else {
			// An empty heading tops the axis column, then each data column is headed by its x
			// value. Without decimals the heading is rounded, so 1499.6 heads as 1500.
			Object[] headings = new Object[hasFirstCol ? cols + 1 : cols];
			int at = 0;
			if (hasFirstCol) {
				headings[at++] = "";
			}
			for (int i = 0; i < cols; i++) {
				headings[at++] = decimals ? (Object) Float.valueOf(x[i]) : (Object) Integer.valueOf(Math.round(x[i]));
			}
			table.populateColumns(headings);
		}
	}

	/**
	 * Addresses of count cells of width bytes each from start.
	 */
	private static int[] block(int start, int count, int width) {
		// For example, block(0x2000, 4, 2) gives 0x2000, 0x2002, 0x2004, 0x2006, and a count of 0
		// gives an empty array.
		int[] ret = new int[count];
		for (int i = 0; i < count; i++) {
			ret[i] = start + i * width;
		}
		return ret;
	}

	/**
	 * A 16-bit cell in its byte order; an 8-bit cell of a signed map in -127 to 128, the range
	 * MapTable governs it to.
	 */
	private static int readCell(int[] tune, int address, MapV1 map, boolean sixteenBit) {
		if (sixteenBit) {
			int first = tune[address];
			int second = tune[address + 1];
			// HiLo takes the first byte as high: bytes 0x01, 0x02 give 0x0102 = 258, while LoHi
			// gives 0x0201 = 513. No sign is applied to 16-bit cells.
			return map.isData16BitHiLo() ? (first << 8) | second : (second << 8) | first;
		}
		int value = tune[address];
		// Only values above 128 wrap, so 128 stays 128 and 129 becomes -127. Unsigned maps keep 0
		// to 255.
		if (map.isDataSigned() && value > 128) {
			value -= 256;
		}
		return value;
	}

	private static int[] read(int[] tune, int[] addresses) {
		// An address beyond the image throws ArrayIndexOutOfBoundsException.
		int[] ret = new int[addresses.length];
		for (int i = 0; i < addresses.length; i++) {
			ret[i] = tune[addresses[i]];
		}
		return ret;
	}

	private static float[] factor(int[] raws, float factor, float offset) {
		float[] ret = new float[raws.length];
		for (int i = 0; i < raws.length; i++) {
			ret[i] = raws[i] * factor + offset;
		}
		return ret;
	}

	private static int[] round(float[] values) {
		int[] ret = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			ret[i] = Math.round(values[i]);
		}
		return ret;
	}

	private static int[] transpose(int[] data, int rows, int cols) {
		int[] ret = new int[data.length];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				// A row-major rows by cols array becomes row-major cols by rows. In a 2 x 3 array,
				// index 2 (r 0, c 2) moves to index 4.
				ret[c * rows + r] = data[r * cols + c];
			}
		}
		return ret;
	}

	private static float[] transpose(float[] data, int rows, int cols) {
		float[] ret = new float[data.length];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				ret[c * rows + r] = data[r * cols + c];
			}
		}
		return ret;
	}
}
