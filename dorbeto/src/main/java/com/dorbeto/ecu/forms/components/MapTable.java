/*
 * Shows one ECU map as an editable Swing grid and keeps every edited value inside the raw range of
 * the map's data width. The constructor records the map, sets the grid size (swapped when the map
 * is two-D inverse), installs a one-cell model and the mouse, key and property listeners, then
 * builds a copy/cut/paste popup wired to a per-table ExcelAdapter. Callers then fill it:
 * setupTableModel builds the sized model and headers, setTableData and setYaxisData store the
 * arrays that createFullTableArray joins, populateTableModel writes them into the model, and
 * populateColumns or populateColumnsFor2dInv set the header values. Clicks, Enter, finished edits
 * and selection changes pass cells through governForValue, which removes the map's factor and
 * offset, clamps the raw value and reapplies them. getTableData, getFloatTableData and
 * getTableDataMemory read back from the live model and strip the axis column when hasColZero
 * reports one.
 */
package com.dorbeto.ecu.forms.components;

import com.dorbeto.arrays.ArrayUtil;
import com.dorbeto.convert.ArrayStuff;
import com.dorbeto.convert.FloatStuff;
import com.dorbeto.convert.IntegerStuff;
import com.dorbeto.convert.StringStuff;
import com.dorbeto.ecu.forms.maps.Standard;
import com.dorbeto.ecu.store.IncDec;
import com.dorbeto.ecu.store.MapMemoryAndDataStore;
import com.dorbeto.ecu.store.MapUndo;
import com.dorbeto.ecu.store.MapV1;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.out.Out;
import com.dorbeto.store.interfaces.CalculatedConsts;
import com.dorbeto.swing.JTableUtils;
import com.dorbeto.swing.table.ExcelAdapter;
import com.dorbeto.swing.table.Tables;

import java.awt.Component;
import java.awt.Robot;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Bespoke and attachable JTable with support for multiple tables with accompanying tuneId
 * and mapId integers
 */
public class MapTable extends JTable implements TableModelListener {

    /**
     * Shown in debug lines and handed to the ExcelAdapter and to JTableUtils.fillDataModel.
     */
    private String label;
    /**
     * mapId and tuneId are tab indexes: doTwoDInverseOnAxisNames uses tuneId in the main tunes
     * pane and mapId in the maps pane under it.
     */
    private int mapId;
    private int tuneId;

    /* The dims of the table */
    private int noRows;
    /**
     * Set by setDims; setupTableModel adds a column and drops a row for two-D inverse maps, and
     * populateColumnsFor2dInv resets noCols to the model's column count.
     */
    private int noCols;

    /* The count of columns in the actual data */
    private int mainDataCols;

    /* Columns that cannot be edited */
    private int[] uneditableIndexes = {0};

    /* Memory addresses of each data element */
    private int[] memoryAddresses;

    /**
     * setDims takes the current model and setupTableModel replaces it; every extraction reads from
     * this field, so it must match the model on screen.
     */
    private DefaultTableModel model;

    /**
     * Passed through to fillDataModel and also checked in setTableData.
     */
    private boolean flag = false;
    private boolean showData = true;

    /**
     * The y axis column joined to the data when both dimensions exceed one, otherwise the data
     * array itself.
     */
    private int[] fullTableArray;

    private float[] fullFloatTableArray;
    /* y axis data */
    private int[] yAxisDataArray;
    private float[] yAxisDataFloatArray;
    /* x axis data*/
    private Object[] xAxisObjectDataArray;
    /* Real data */
    private int[] tableDataArray;
    private float[] floatTableDataArray;
    /* True is floating point data */
    private boolean isFloat = false;

    /**
     * holds strings that can be called from pop-up
     */
    private String[] rightClickCommandStrings = {"Copy", "Cut",
        "Paste", "Select All"};
    /**
     * One adapter per table; popup item i calls it through RightClickAdapter(i, ...), with i
     * following the order of rightClickCommandStrings.
     */
    private ExcelAdapter excelAdapter;
    private JPopupMenu popupMenu = new JPopupMenu();

    private MapV1 map;

    /**
     * Set true by santizeAllValues when the table has more than one row and column, and by
     * prepareRenderer when it paints column 0 with more than one row; nothing sets it back to
     * false. santizeValues does nothing until it is true.
     */
    private boolean protectedColZero = false;
    /**
     * Formats float cells as "0.###" with root-locale symbols, so the decimal separator is always
     * a dot. Built in setTableData(float) or lazily in governForValue.
     */
    private DecimalFormat dec;
    /**
     * Set in the constructor from the map's axis precisions; precOnZero is handed to fillDataModel
     * for float tables.
     */
    private boolean precOnZero = false;
    private boolean precOnX = false;

    /* single cell actions - place the value into memory */
    private Object singleCellvalue;// Backup value when increment / decrement pressed

    @SuppressWarnings("unused")
	private JLabel selectedLabel;
    private int prevRow = 0;
    @SuppressWarnings("unused")
	private int prevCol = 0;

    private MapUndo undo;

    private DefaultTableColumnModel colMod;
    /**
     * canUndo is set and tableModelNew captured at the end of each populateTableModel call.
     */
    private boolean canUndo;
    private DefaultTableModel tableModelNew;
    private DefaultTableModel tableModelOld;
    
    /**
     * Read once at construction, so later changes to the singleton's debug mode do not reach this
     * table.
     */
    private boolean debugMode = Singleton.getInstance().isDebugMode();

    MapMemoryAndDataStore mmd;

    /**
     * Leaves map, label and the ExcelAdapter unset, so the popup menu and the methods that read
     * map need the six-argument constructor.
     */
    public MapTable() {
        initComponents();
    }

    /**
     * Captures the map, picks which precision goes to column zero and which to the headers, sizes
     * the grid, then installs listeners and the popup. Example: a two-D inverse map passed as 16
     * rows by 1 column is sized as 1 row by 16 columns.
     */
    public MapTable(int tuneId, int mapId, int noRows, int noCols, String label, MapV1 map) {
        Out.pl("<com.dorbeto.ecu.forms.components> MapTable(int tuneId, int mapId, int noRows, int noCols)", debugMode);
        this.label = label;
        this.tuneId = tuneId;
        this.mapId = mapId;
        this.map = map;
        int dataXPrec = map.getXaxisPrecision();
        int dataYPrec = map.getYaxisPrecision();
        // In inverse mode the axes trade roles: X precision marks column zero, Y precision marks
        // the headers, and rows and columns are swapped.
        if (map.isTwoDInverse()) {
            if (dataXPrec > 0) {
                precOnZero = true;
            }

            if (dataYPrec > 0) {
                precOnX = true;
            }

            setDims(noCols, noRows);

            /* swap them */
            int oldRows = noRows;
            noRows = noCols;
            noCols = oldRows;
        } else {
            if (dataXPrec > 0) {
                precOnX = true;
            }

            if (dataYPrec > 0) {
                precOnZero = true;
            }

            setDims(noRows, noCols);
        }

        // initComponents installs a fresh one-cell model, so the counts from setDims survive only
        // in noRows and noCols until setupTableModel builds the sized model.
        initComponents();

        // A single-cell map shows no header row.
        if (noRows == 1 && noCols == 1) {
            this.setTableHeader(null);
        }

        // Create a brand new ExcelAdapter for each table
        excelAdapter = new ExcelAdapter(this, label);
        // Must follow the adapter's creation, because each RightClickAdapter is handed the adapter
        // reference at build time.
        buildPopupMenu();
        addSelectionListener();
    }

    /**
     * One listener on both the row and the column selection models, so a change along either axis
     * triggers santizeValues.
     */
    private void addSelectionListener() {
        SelectionListener listener = new SelectionListener(this);
        getSelectionModel().addListSelectionListener(listener);
        getColumnModel().getSelectionModel().addListSelectionListener(listener);
    }

    /**
     * Adds the four items in label order and attaches a PopupListener that shows the menu on this
     * table.
     */
    private void buildPopupMenu() {
        for (int i = 0; i < 4; i++) {
            JMenuItem menuItem = new JMenuItem(rightClickCommandStrings[i]);
            switch (i) {
                case 0:
                    menuItem.addActionListener(new RightClickAdapter(0, excelAdapter));
                    popupMenu.add(menuItem);
                    break;
                case 1:
                    menuItem.addActionListener(new RightClickAdapter(1, excelAdapter));
                    popupMenu.add(menuItem);
                    break;
                case 2:
                    menuItem.addActionListener(new RightClickAdapter(2, excelAdapter));
                    popupMenu.add(menuItem);
                    break;
                case 3:
                    menuItem.addActionListener(new RightClickAdapter(3, excelAdapter));
                    popupMenu.add(menuItem);
                    break;
                default:
                    break;
            }
        }

        MouseListener popupListener = new PopupListener(popupMenu);
        addMouseListener(popupListener);
    }

    public ExcelAdapter getExcelAdapter() {
        return excelAdapter;
    }

    /**
     * Builds a fresh model of noRows by noCols and headers from a short code of the axis name. The
     * code is the first, second and last characters of a name of three or more characters, the
     * first and last of a two-character name, and empty otherwise. Example: "Engine" gives "Ene",
     * so a one-row, four-column table gets headers Ene1 to Ene4, and a multi-row table gets a
     * blank column 0 then Ene1, Ene2 and so on.
     */
    public void setupTableModel(String xAxis) {
        String colId = "";
        if (xAxis.length() > 1) {
            char first = xAxis.charAt(0);
            char second = xAxis.charAt(1);
            char last = xAxis.charAt(xAxis.length() - 1);
            if (xAxis.length() >= 3) {
                colId = first + "" + second + last;
            }

            if (xAxis.length() < 3) {
                colId = first + "" + last;
            }

        }

        String[] colIds = null;
        if (map.isTwoDInverse()) {
            // An inverse grid with several columns gains a column for the axis and loses a row.
            // Example: fields of 2 rows by 16 columns become 1 row by 17 columns; with one row,
            // the loop below then overwrites the blank header of column 0.
            if (noCols > 1) {
                noCols++;
                noRows--;
            }
            model = new DefaultTableModel(noRows, noCols);
            colIds = new String[noCols];
            if (noCols > 1) {
                colIds[0] = " ";
            }

            if (noRows == 1) {
                for (int i = 0; i < noCols; i++) {
                    colIds[i] = colId + "" + (i + 1);
                }
            } else {
                for (int i = 1; i < noCols; i++) {
                    colIds[i] = colId + "" + i;
                }
            }
        } else {
            model = new DefaultTableModel(noRows, noCols);
            colIds = new String[noCols];
            // In the normal layout column 0 is the y axis only when there is more than one row, so
            // only then is its header left blank.
            if (noRows > 1) {
                colIds[0] = " ";
            }

            if (noRows == 1) {
                for (int i = 0; i < noCols; i++) {
                    colIds[i] = colId + "" + (i + 1);
                }
            } else {
                for (int i = 1; i < noCols; i++) {
                    colIds[i] = colId + "" + i;
                }
            }
        }

        model.setColumnIdentifiers(colIds);
        this.setModel(model);
    }

    /**
     * Uses getRowCount, so setupTableModel must have run and the data and axis arrays must be set.
     * Example: 8 rows and 12 data columns join an axis block of {8, 1} with a data block of {8,
     * 12} through ArrayUtil.twoDjoin.
     */
    public void createFullTableArray() {
        /* Build the full col array of x grid plus data */
        int[] yAxisDims = {this.getRowCount(), 1};
        int[] tableDims = {this.getRowCount(), mainDataCols};
        if ((noCols > 1) && (noRows > 1)) {
            if (!isFloat) {
                fullTableArray = ArrayUtil.twoDjoin(yAxisDataArray, yAxisDims, tableDataArray, tableDims);
            } else {
                fullFloatTableArray = ArrayUtil.twoDjoinFloats(yAxisDataFloatArray, yAxisDims, floatTableDataArray, tableDims);
            }
        } else { 
            // A single row or column has no y axis column, so the data array is used as it stands.
            if (!isFloat) {
                fullTableArray = tableDataArray;
            } else {
                fullFloatTableArray = floatTableDataArray;
            }
        }
    }

    /**
     * Writes the joined array chosen by isFloat into the model; d is used only for float data,
     * together with precOnZero. A null model is only logged, yet canUndo is still set and
     * tableModelNew still records whatever model the table holds.
     */
    public void populateTableModel(int d) {
        if (model != null) {
            if (!isFloat) {
                JTableUtils.fillDataModel(fullTableArray, this.getRowCount(), this.getColumnCount(), model, label, flag);
            } else {
                JTableUtils.fillDataModel(fullFloatTableArray, this.getRowCount(), this.getColumnCount(), model, label, flag, d, precOnZero);
            }
        } else {
            Out.pl("<com.dorbeto.arrays.ArrayUtil.MapTable> populateTableModel Null model", this.debugMode);
        }
        canUndo = true;
        tableModelNew = (DefaultTableModel) this.getModel();
    }

    /**
     * Writes y axis values into the headers of an inverse table: column 0 gets an empty header and
     * column i gets data[i - 1]. Example: with 17 columns, data[0] to data[15] label columns 1 to
     * 16, so data needs at least column count minus one entries. A single-cell table is left
     * alone.
     */
    public void populateColumnsFor2dInv(float[] data) {
        
        int len = data.length;
        Out.pl("Received data for float column of length " + len, this.debugMode);

        if ((noRows != 1) || (noCols != 1)) {
            // noCols is re-read from the live model, since setupTableModel may have added the axis
            // column.
            noCols = this.getColumnCount();
            Out.pl("No of columns = " + noCols, this.debugMode);
            int dataIndex = 0;

            Object[] columnData = new Object[noCols];
            columnData[0] = "";
            for (int i = 1; i < noCols; i++) {
                columnData[i] = data[dataIndex];
                dataIndex++;
            }

            // A header that cannot be set is logged and the loop carries on with the next column.
            for (int c = 0; c < noCols; c++) {
                try {
                    this.getColumnModel().getColumn(c).setHeaderValue(columnData[c]);
                } catch (Exception e) {
                    Out.pl("com.dorbeto.arrays.ArrayUtil.MapTable> populateColumns Cannot retrieve column name", this.debugMode);
                }
            }
        }

    }

    /**
     * Same header layout as the float overload, for integer axis values.
     */
    public void populateColumnsFor2dInv(int[] data) {
        int len = data.length;
        if(debugMode){
        Out.pl("Received data for float column of length " + len);
        Out.pl("Data received:", data, data.length);
        }
        if ((noRows != 1) || (noCols != 1)) {
            noCols = this.getColumnCount();
            Out.pl("No of columns = " + noCols, this.debugMode);
            int dataIndex = 0;

            Object[] columnData = new Object[noCols];
            columnData[0] = "";
            for (int i = 1; i < noCols; i++) {
                columnData[i] = data[dataIndex];
                dataIndex++;
            }

            for (int c = 0; c < noCols; c++) {
                try {
                    this.getColumnModel().getColumn(c).setHeaderValue(columnData[c]);
                } catch (Exception e) {
                    Out.pl("com.dorbeto.arrays.ArrayUtil.MapTable> populateColumns Cannot retrieve column name", this.debugMode);
                }
            }
        }
    }

    /**
     * Unlike the inverse version, header c takes data[c] directly, so the caller supplies the
     * column 0 label as well. The array is kept by reference in xAxisObjectDataArray.
     */
    public void populateColumns(Object[] data) {
        int len = data.length;

        xAxisObjectDataArray = data;
        if ((noRows != 1) || (noCols != 1)) {
            for (int c = 0; c < noCols; c++) {
                try {
                    this.getColumnModel().getColumn(c).setHeaderValue(xAxisObjectDataArray[c]);
                } catch (Exception e) {
                    Out.pl("com.dorbeto.arrays.ArrayUtil.MapTable> populateColumns Cannot retrieve column name", this.debugMode);
                }
            }
        }

        colMod = (DefaultTableColumnModel) this.getColumnModel();
    }

    /**
     * Finds this table's form by tuneId and mapId in the main tab panes and, when it is a Standard
     * form, swaps the texts of its X and Y axis labels to match the swapped grid.
     */
    public void doTwoDInverseOnAxisNames() {
        String oldXaxisLabel = null;
        String oldYaxisLabel = null;

        JTabbedPane fourTunes = Singleton.getInstance().getMain().getMainTunes();
        JTabbedPane maps = (JTabbedPane) fourTunes.getComponentAt(tuneId);
        Object mapForm = maps.getComponentAt(mapId);
        if (mapForm instanceof Standard) {
            Standard sForm = (Standard) mapForm;

            oldXaxisLabel = sForm.getXaxisFieldLabel();
            oldYaxisLabel = sForm.getYaxisFieldLabel();

            JLabel oldY = sForm.getYAxisJLabel();
            JLabel oldX = sForm.getXAxisJLabel();

            oldY.setText(oldXaxisLabel);
            oldX.setText(oldYaxisLabel);
        }
    }

    public DefaultTableModel getDefaultTableModel() {
        return model;
    }

    /**
     * True once either setTableData overload has stored an array.
     */
    public boolean isDataLoaded() {
        boolean ret = false;
        if ((tableDataArray != null) || (floatTableDataArray != null)) {
            ret = true;
        }
        return ret;
    }

    /**
     * True whenever noCols differs from mainDataCols. Example: 13 columns with 12 data columns is
     * true; a single-row table whose columns all hold data is false.
     */
    public boolean hasColZero() {
        if (debugMode) {
            Out.pl("<MapTable public boolean hasColZero()>");
            Out.pl("Processing " + map.getMapName());
        }
        boolean ret = false;

        // If the col count is same as the actual data cols
        if (noCols - mainDataCols == 0) {
            if (debugMode) {
                Out.pl("For " + map.getMapName() + ", noCols = " + noCols);
                Out.pl("For " + map.getMapName() + ", mainDataCols = " + mainDataCols);
            }
            ret = false;
        } else {
            ret = true;
        }

        return ret;
    }

    /**
     * Switches the table to float mode and builds its formatter. Example: with 2 decimal places
     * from the map, 3.5 shows as "3.50" and 3.14159 as "3.142", since the pattern keeps at most
     * three.
     */
    public void setTableData(int origLowCols, int origHighCols, float[] data) {
        if (debugMode) {
            Out.pl("<MapTable public void setTableData(int origLowCols, int origHighCols, float[] data)> data received: ", data, data.length);
        }
        isFloat = true;
        dec = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
        dec.setMinimumFractionDigits(map.getDecimalPlaces());
        floatTableDataArray = new float[data.length];
        System.arraycopy(data, 0, floatTableDataArray, 0, data.length);
        mainDataCols = origLowCols + origHighCols;
        this.setName(map.getMapName());
        floatTableDataArray = data;
    }

    /**
     * Stores the array by reference and leaves isFloat as it was.
     */
    public void setTableData(int origLowCols, int origHighCols, int[] data) {
        this.setName(map.getMapName());
        tableDataArray = data;
        if(debugMode){
        Out.pl("Received int data into MapTable " + map.getMapName() + " and storing it in tableDataArray:", tableDataArray, tableDataArray.length);
        }
        mainDataCols = origLowCols + origHighCols;
        if (showData = (flag && (noRows > 1))) {
            if(debugMode){
                Out.pl("tableDataArray:", data, mainDataCols);
            }
        }
    }

    /**
     * Writes each cell through setValueAt, then rebuilds the backing array from the same values.
     * In integer mode, values that fail integer conversion are kept as floats, while isFloat stays
     * false.
     */
    public void setTableData(Object[][] data, int rows, int cols) {
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                this.setValueAt(data[r][c], r, c);
            }
        }
        if (isFloat) {
            floatTableDataArray = ArrayStuff.twoDObjectArrayToFloatArray(data, rows, cols);
        } else {
            try {
                tableDataArray = ArrayStuff.twoDObjectArrayToIntArray(data, rows, cols);
            } catch (Exception e) {
                floatTableDataArray = ArrayStuff.twoDObjectArrayToFloatArray(data, rows, cols);
            }
        }
    }

    /**
     * Reads from the live model rather than the stored array, so it returns the user's edits.
     */
    public float[] getFloatTableData(int decimalPlaces) {
        return extractFloatData(decimalPlaces);
    }

    public int[] getTableData() {
        return extractData();
    }

    /**
     * The overloads taking andPopulate also write the values into the headers through
     * populateColumnsFor2dInv.
     */
    public void setYaxisData(float[] data) {
        yAxisDataFloatArray = data;
    }

    public void setYaxisData(float[] data, boolean andPopulate) {
        yAxisDataFloatArray = data;
        if (andPopulate == true) {
            populateColumnsFor2dInv(data);
        }
    }

    public void setYaxisData(int[] data, boolean andPopulate) {
        yAxisDataArray = data;
        if (andPopulate == true) {
            populateColumnsFor2dInv(data);
        }
    }

    public void setYaxisData(int[] data) {
        yAxisDataArray = data;
    }

    public void setMemoryAddresses(int[] addresses) {
        memoryAddresses = addresses;
        if (memoryAddresses.length > 0) {
        }
    }

    public int[] getMemoryAddresses() {
        return memoryAddresses;
    }

    public int[] getTableDataMemory() {
        return extractMems();
    }

    /**
     * Uses the same shape arguments as extractData, so the addresses line up one-to-one with the
     * values getTableData returns.
     */
    private int[] extractMems() {
        int[] ret = null;

        if (hasColZero()) {
            ret = ArrayUtil.twoDUnjoin(memoryAddresses, 1, noRows, noCols, true);
        } else {
            ret = memoryAddresses;
        }

        return ret;
    }

    public Object getRawCellValue(int selRow, int selCol) {
        Object ret = 0;

        mmd = Singleton.getInstance().getMapMemmoryAndData();

        return ret;
    }

    /**
     * Called on every property change of the table, once data is loaded, so the stored array
     * follows what is in the model.
     */
    private void refreshTableData() {
        if (isDataLoaded()) {
            if (!isFloat) {
                tableDataArray = ArrayStuff.objectArrayToIntArray(Tables.extractData(this.getDefaultTableModel()));
            } else {
                floatTableDataArray = ArrayStuff.objectArrayToFloatArray(Tables.extractData(this.getDefaultTableModel()));
            }
        }
    }

    /**
     * Returns null when no model exists; otherwise strips the axis column through twoDUnjoinFloats
     * when hasColZero is true.
     */
    private float[] extractFloatData(int noDecPlcs) {
        float[] ret = null;

        if (this.getDefaultTableModel() != null) {
            if (hasColZero()) {
                float[] justTableData = Tables.extractFloatData(this.getDefaultTableModel(), noDecPlcs);
                ret = ArrayUtil.twoDUnjoinFloats(justTableData, 1, noRows, noCols, true);
            } else {
                ret = Tables.extractFloatData(this.getDefaultTableModel(), noDecPlcs);
            }
        }

        return ret;
    }

    private int[] extractData() {
        int[] ret = null;

        if (this.getDefaultTableModel() != null) {
            if(debugMode){
            Out.pl("<MapTable extractData()> Extracting table data on " + map.getMapName() + "where hasColZero() returns " + this.hasColZero());
            }
            if (hasColZero()) {
                Out.pl("----- " + map.getMapName() + " Has a col zero", this.debugMode);
                int[] justTableData = Tables.extractIntegerData(this.getDefaultTableModel());
                ret = ArrayUtil.twoDUnjoin(justTableData, 1, noRows, noCols, true);
            } else {
                ret = Tables.extractIntegerData(this.getDefaultTableModel());
                Out.pl("---- " + map.getMapName() + " Does not have a col zero", this.debugMode);

            }
        }

        return ret;
    }

    /**
     * Clamps a raw, unscaled value to the map's data width: 0 to 65535 for either 16-bit order,
     * -127 to 128 for signed 8-bit, 0 to 255 for unsigned 8-bit. If both flags are set, the 8-bit
     * check runs last and wins. Example: 300 on unsigned 8-bit gives 255; a map with neither flag
     * keeps the value.
     */
    private float governFloat(float val) {
        float ret = val;

        if ((map.isData16BitHiLo()) || (map.isData16BitLoHi())) {
            ret = FloatStuff.restrict(val, 0, 65535);
        }

        if (map.isData8Bit()) {
            if (map.isDataSigned()) {
                ret = FloatStuff.restrict(val, -127, 128);
            } else {
                ret = FloatStuff.restrict(val, 0, 255);
            }
        }

        return ret;
    }

    /**
     * Integer twin of governFloat, with the same ranges and order.
     */
    private int governInt(int val) {
        int ret = val;

        if ((map.isData16BitHiLo()) || (map.isData16BitLoHi())) {
            ret = IntegerStuff.restrict(val, 0, 65535);
        }

        if (map.isData8Bit()) {
            if (map.isDataSigned()) {
                ret = IntegerStuff.restrict(val, -127, 128);
            } else {
                ret = IntegerStuff.restrict(val, 0, 255);
            }
        }

        return ret;
    }

    /**
     * True only when the cell's row and column both lie in the current selection.
     */
    private boolean proceed(int row, int col, int[] selectedRows, int[] selectedCols) {
        boolean proceed = false;
        if (ArrayUtil.contains(row, selectedRows)) {
            if (ArrayUtil.contains(col, selectedCols)) {
                proceed = true;
            }
        }
        return proceed;
    }

    /**
     * Governs every cell, skipping column 0 once protectedColZero is set. Runs on each mouse click
     * and release, so a click can rewrite values anywhere in the table.
     */
    public void santizeAllValues() {
        if (this.getRowCount() > 1 && this.getColumnCount() > 1) {
            protectedColZero = true;
        }
        if ((tableDataArray == null) && (floatTableDataArray == null)) {
            Out.pl("tableDataArray is null", this.debugMode);
        } else {
            int rows = this.getRowCount();
            int cols = this.getColumnCount();

            this.getSelectedRows();
            this.getSelectedColumns();
            Out.pl("No of rows: " + rows, this.debugMode);
            Out.pl("No of cols: " + cols, this.debugMode);
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < cols; c++) {
                    if (!protectedColZero) {
                        this.setValueAt(governForValue(r, c), r, c);
                    } else {
                        if (c > 0) {
                            this.setValueAt(governForValue(r, c), r, c);
                        }
                    }
                }
            }
        }
    }

    /**
     * Governs only the selected cells beyond column 0, and only after protectedColZero is set.
     * Both places that set the flag need more than one row, so on a single-row table this changes
     * nothing.
     */
    public void santizeValues() {
        Out.pl("<Maptable private void santizeValues()> Sanitize values", this.debugMode);
        if ((tableDataArray != null) || (floatTableDataArray != null)) {
            int rows = this.getRowCount();
            int cols = this.getColumnCount();

            int[] selectedRows = this.getSelectedRows();
            int[] selectedCols = this.getSelectedColumns();
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < cols; c++) {
                    if (protectedColZero) {
                        if (c > 0) {
                            if (proceed(r, c, selectedRows, selectedCols)) {
                                this.setValueAt(governForValue(r, c), r, c);
                            }
                        }
                    }
                }
            }

            if ((tableDataArray != null) && (debugMode)) {
                Out.pl("tableDataArray:", new Integer[]{tableDataArray.length});
            }

            if ((floatTableDataArray != null) && (debugMode)) {
                Out.pl("tableDataArray:", new Integer[]{floatTableDataArray.length});
            }
        }
    }

    /**
     * Converts a displayed value back to raw with the map's factor and offset, clamps it, then
     * scales it again. A Float cell comes back as a formatted String, an Integer cell as an
     * Integer, and a String is parsed by the table's mode with 0 as the fallback argument.
     */
    private Object governForValue(int rowIndex, int colIndex) {
        float factor = map.getDataFactor();
        float offset = map.getDataOffset();

        Object cellContent = this.getValueAt(rowIndex, colIndex);

        if (cellContent instanceof Float) {
            float val = (Float) cellContent;

            val = FloatStuff.unFactorAndOffsetFloat(val, factor, offset);
            val = governFloat(val);
            val = FloatStuff.factorAndOffsetForFloat(val, factor, offset);

            if (dec == null) {
                dec = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
                dec.setMinimumFractionDigits(map.getDecimalPlaces());
            }

            String decVal = dec.format(val);
            // The cell is now a String, so the String branch below runs on it a second time.
            cellContent = decVal;
        }

        if (cellContent instanceof Integer) {
            int val = (Integer) cellContent;
            val = IntegerStuff.unFactorAndOffset(val, factor, offset);
            val = governInt(val);
            val = IntegerStuff.factorAndOffset(val, factor, offset);
            cellContent = val;
        }

        if (cellContent instanceof String) {
            String cont = (String) cellContent;
            // This branch uses dec without the null check above, so float mode relies on
            // setTableData(float) or an earlier Float cell having built it.
            if (this.isFloat()) {
                float val = StringStuff.stringToFloat(cont, 0.0F);
                val = FloatStuff.unFactorAndOffsetFloat(val, factor, offset);
                val = governFloat(val);
                val = FloatStuff.factorAndOffsetForFloat(val, factor, offset);

                String decVal = dec.format(val);
                cellContent = decVal;
            } else {
                int val = StringStuff.stringToInteger(cont, 0);
                val = IntegerStuff.unFactorAndOffset(val, factor, offset);
                val = governInt(val);
                val = IntegerStuff.factorAndOffset(val, factor, offset);
                cellContent = val;
            }
        }
        return cellContent;
    }

    /**
     * Selected cells get the selection colour, and column 0 gets the axis colour when there is
     * more than one row. Painting column 0 also sets protectedColZero, so rendering is one of the
     * triggers that enables protection.
     */
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
        Component comp = super.prepareRenderer(renderer, row, col);
        if (this.isCellSelected(row, col)) {
            comp.setBackground(CalculatedConsts.TABLESELECTIONCOLOUR);
        } else {
            comp.setBackground(CalculatedConsts.TABLEBACKGROUNDCOLOUR);
        }
        if (col == 0) {
            // We are on the y axis
            if (noRows > 1) {
                this.protectedColZero = true;
                comp.setBackground(CalculatedConsts.COLUMNZEROCOLOUR);
            }
        }
        return comp;
    }

    public int getTuneId() {
        return tuneId;
    }

    public int getMapId() {
        return mapId;
    }

    public void setUneditableIndexes(int[] indexes) {
        uneditableIndexes = indexes;
    }

    public int[] getUneditableIndexes() {
        return uneditableIndexes;
    }

    public boolean isFloat() {
        return isFloat;
    }

    /**
     * Example with the default {0}: column 0 of an 8-by-13 table is read-only, column 0 of a
     * 1-by-16 table is editable, and every other column is editable. An empty array makes every
     * cell read-only, because the loop never sets ret.
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        int uneds = uneditableIndexes.length;
        boolean ret = false;
        for (int i = 0; i < uneds; i++) {
            if (col == uneditableIndexes[i]) {
                // Only uneditable when the table has more than one row and column
                if (noCols > 1 && noRows > 1) {
                    ret = false;
                } else {
                    ret = true;
                }
                break;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Resizes the current model and records the counts in the fields.
     */
    private void setDims(int rows, int cols) {
        Out.pl("<com.dorbeto.ecu.forms.components.MapTable>", this.debugMode);
        Out.pl("setDims(int rows = " + rows + ", int cols =" + cols + ")" + "for " + label, this.debugMode);
        model = (DefaultTableModel) (this.getModel());
        model.setRowCount(rows);
        model.setColumnCount(cols);
        noRows = rows;
        noCols = cols;
    }

    public int getCols() {
        return noCols;
    }

    public int getRows() {
        return noRows;
    }

    public MapTable getTable() {
        return this;
    }

    /**
     * Installs a one-cell placeholder model, allows column selection so rectangular ranges can be
     * picked, and fixes column order so model indexes keep matching data positions.
     */
    private void initComponents() {

        this.setModel(new DefaultTableModel(
                new Object[][]{
                    {null}
                },
                new String[]{
                    ""
                }));


        this.setColumnSelectionAllowed(true);
        this.getTableHeader().setReorderingAllowed(false);
        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                formMouseReleased(evt);
            }
        });
        this.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                formPropertyChange(evt);
            }
        });
        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }

            @Override
            public void keyReleased(KeyEvent evt) {
                formKeyReleased(evt);
            }
        });

    }

    /**
     * With nothing selected getValueAt throws and the exception is ignored. Registers this table
     * as the selected one in the singleton before sanitizing every cell.
     */
    private void formMouseClicked(MouseEvent evt) {

        int row = this.getSelectedRow();
        int col = this.getSelectedColumn();

        try {
            singleCellvalue = this.getValueAt(row, col);
        } catch (Exception e) {
        }

        Singleton.getInstance().setSelectedMapTable(this);

        this.santizeAllValues();
    }                                           

    /**
     * A release runs the same handling as a click, so one click sanitizes twice.
     */
    private void formMouseReleased(MouseEvent evt) {
        this.formMouseClicked(evt);
    }

    private void formPropertyChange(PropertyChangeEvent evt) {
        this.refreshTableData();
    }

    /**
     * Each char is passed to the Robot as a key code, pressed and released, so the next press of
     * the same key is seen too.
     */
    private void type(char[] what) {
        int no = what.length;
        Robot r = Singleton.getInstance().getRobot();
        for (int i = 0; i < no; i++) {
            r.keyPress(what[i]);
            r.keyRelease(what[i]);
        }
    }

    /**
     * Sends the char as a key code through the shared Robot, pressing and releasing it as one
     * keystroke.
     */
    private void type(char what) {

        Robot r = Singleton.getInstance().getRobot();
        r.keyPress(what);
        r.keyRelease(what);
    }

    private void selectCells(int[] rows, int[] cols) {

        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);

        int firstCol = cols[0];

        int lastCol = cols[cols.length - 1];

        int firstRow = rows[0];

        int lastRow = rows[rows.length - 1];

        boolean toggle = false;
        boolean extend = false;

        this.changeSelection(firstRow, firstCol, toggle, extend);
        if (debugMode) {
                Out.pl("First row = " + firstRow);
        Out.pl("First col = " + firstCol);

        Out.pl("last row: " + lastRow);
        Out.pl("Last col = " + lastCol);
        }
        

        extend = true;
        this.changeSelection(lastRow, lastCol, toggle, extend);

        int[] newRows = this.getSelectedRows();
        int[] newCols = this.getSelectedColumns();

        int newFirstRow = newRows[0];
        int newLastRow = newRows[newRows.length - 1];

        int newFirstCol = newCols[0];
        int newLastCol = newCols[newCols.length - 1];
        if (debugMode) {
            Out.pl("New first row = " + newFirstRow);
        Out.pl("New first col = " + newFirstCol);

        Out.pl("New last row = " + newLastRow);
        Out.pl("New last col = " + newLastCol);
        }
        
    }

    /**
     * Backs up the selected cell and writes it back, sends a Backspace through the Robot, and
     * stops any active editor so the cell is committed before IncDec.change(true) runs.
     */
    private void doIncrement() {
        Out.pl("Pressed +", this.debugMode);
        this.getSelectedRows();
        this.getSelectedColumns();
        int row = this.getSelectedRow();
        int col = this.getSelectedColumn();
        singleCellvalue = this.getValueAt(row, col);

        char backspace = KeyEvent.VK_BACK_SPACE;
        this.setValueAt(singleCellvalue, row, col);

        type(backspace);

        if (this.getCellEditor() != null) {
            this.getCellEditor().stopCellEditing();
        }

        IncDec.change(true);
    }

    /**
     * Mirror of doIncrement, ending with IncDec.change(false).
     */
    private void doDecrement() {
        Out.pl("Pressed -", this.debugMode);
        this.getSelectedRows();
        this.getSelectedColumns();
        int row = this.getSelectedRow();
        int col = this.getSelectedColumn();

        singleCellvalue = this.getValueAt(row, col);

        char backspace = KeyEvent.VK_BACK_SPACE;
        this.setValueAt(singleCellvalue, row, col);

        type(backspace);

        if (this.getCellEditor() != null) {
            this.getCellEditor().stopCellEditing();
        }

        IncDec.change(false);
    }

    private void selectACell(int row, int col) {
        Out.pl("selecting cell row:" + row + " col: " + col, this.debugMode);
        boolean toggle = false;
        boolean extend = false;
        this.changeSelection(row, col, toggle, extend);
    }

    private boolean burnItInOld(int[] rows, int[] cols) {
        Out.pl("Burning it in", this.debugMode);
        boolean isSingle = false;
        char enter = KeyEvent.VK_ENTER;
        type(enter);

        if (rows.length == 1 && cols.length == 1) {
            int row = this.getSelectedRow();
            int col = this.getSelectedColumn();

            Out.pl("No of rows: " + this.getRowCount(), this.debugMode);
            Out.pl("No of cols: " + this.getColumnCount(), this.debugMode);

            if (this.getRowCount() == 1) {
                Out.pl("dealing with a single row");

                isSingle = true;
                if (col == this.getColumnCount() - 1) {
                    Out.pl("col = col count - 1 = " + col + ", clearing and single selecting " + row + "," + col, this.debugMode);

                    Out.pl("--- CLEARING TABLE SELECTION ----", this.debugMode);
                    if (this.getCellEditor() != null) {
                        this.getCellEditor().stopCellEditing();
                    }
                } else {
                    this.getCellEditor().stopCellEditing();
                }
            } else {

                if (col == this.getColumnCount() - 1 && row == this.getRowCount() - 1) {
                    this.getCellEditor().stopCellEditing();

                } else {
                    this.getCellEditor().stopCellEditing();
                }
            }
        }
        return isSingle;
    }

    private void formKeyPressed(KeyEvent evt) {
        Out.pl("Key pressed: " + evt.getKeyChar(), this.debugMode);
        evt.getKeyCode();
        char keyChar = evt.getKeyChar();
        int keyCode = IntegerStuff.getInt(keyChar);

        int row = 0;
        int col = 0;
        // When getInt gives 0 to 9 and a cell is selected, the current value is backed up and the
        // cell is cleared first.
        if (keyCode >= 0 && keyCode < 10 && this.getSelectedRow() >= 0 && this.getSelectedColumn() >= 0) {
            row = this.getSelectedRow();
            col = this.getSelectedColumn();
            singleCellvalue = this.getValueAt(row, col);
            this.setValueAt("", row, col);
        } else if (keyChar == '+') {
            this.doIncrement();
        } else if (keyChar == '-') {
            this.doDecrement();
        }

    }
    private boolean controllPressed = false;
    private boolean shiftPressed = false;

    private void formKeyReleased(KeyEvent evt) {

        // The key char is compared with virtual key codes; Enter matches because its char '\n'
        // equals VK_ENTER.
        int code = evt.getKeyChar();
        if (code == KeyEvent.VK_CONTROL) {
            controllPressed = false;
        }
        if (code == KeyEvent.VK_SHIFT) {
            shiftPressed = false;
        }

        // On Enter the selected cell is governed and written back, and the result becomes the new
        // backup value.
        if (code == KeyEvent.VK_ENTER) {
            int row = this.getSelectedRow();
            int col = this.getSelectedColumn();
            Out.pl("Value at row: " + row + " col: " + col + " before governing = " + singleCellvalue, this.debugMode);
            singleCellvalue = governForValue(row, col);
            this.setValueAt(singleCellvalue, row, col);
            Out.pl("Value at row: " + row + " col: " + col + " after governing = " + singleCellvalue, this.debugMode);
        }
    }

    public DefaultTableModel getTableModelNew() {
        return tableModelNew;
    }

    public DefaultTableModel getTableModelOld() {
        return tableModelOld;
    }

    /**
     * super.editingStopped commits the editor's value to the model first, so santizeValues then
     * sees and clamps the new value.
     */
    @Override
    public void editingStopped(ChangeEvent e) {
        super.editingStopped(e);
        santizeValues();
        Out.pl("Editing stopped", this.debugMode);
    }

    /**
     * Fires santizeValues on the enclosing table for every selection event, including those sent
     * while the mouse is still dragging.
     */
    public class SelectionListener implements ListSelectionListener {

        JTable table;

        SelectionListener(JTable table) {
            this.table = table;
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {

            if (e.getSource() == table.getSelectionModel()
                    && table.getRowSelectionAllowed()) {
                e.getFirstIndex();
                e.getLastIndex();
            } else if (e.getSource() == table.getColumnModel().getSelectionModel()
                    && table.getColumnSelectionAllowed()) {
                e.getFirstIndex();
                e.getLastIndex();

            }
            if (e.getValueIsAdjusting()) {
                // The mouse button has not yet been released
            }

            santizeValues();
        }
    }
}
