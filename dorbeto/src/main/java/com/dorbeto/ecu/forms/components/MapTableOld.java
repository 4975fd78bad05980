/*
 * Swing table that shows one calibration map as a grid of int or float cells and edits them in
 * place, with a shaded column zero holding y-axis values when the grid has more than one row. The
 * constructor records the dimensions, swapping them for a two-D inverse map. The caller then loads
 * data with setTableData and setYaxisData and builds the model with setupTableModel,
 * createFullTableArray, populateTableModel and populateColumns; each step reads fields set by an
 * earlier one. Edited values come back through getTableData or getFloatTableData. Selection
 * changes, mouse clicks and finished edits run cells through governForValue, which clamps each
 * value to the map's raw bit range, while the plus and minus keys drive the shared Robot and
 * IncDec.
 */
package com.dorbeto.ecu.forms.components;

import com.dorbeto.arrays.ArrayUtil;
import com.dorbeto.convert.ArrayStuff;
import com.dorbeto.convert.FloatStuff;
import com.dorbeto.convert.IntegerStuff;
import com.dorbeto.convert.StringStuff;
import com.dorbeto.ecu.forms.maps.Standard;
import com.dorbeto.ecu.store.IncDec;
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

public class MapTableOld extends JTable implements TableModelListener {

    /**
     * Passed to ExcelAdapter and JTableUtils.fillDataModel and used in debug output.
     */
    private String label;
    
    /**
     * Index of this map's tab inside the tune tab chosen by tuneId; doTwoDInverseOnAxisNames uses
     * both to find the owning form.
     */
    private int mapId;
    private int tuneId;
    
    /**
     * Grid size recorded by setDims; for a two-D inverse map these hold the swapped counts, so
     * noRows is the map's column count.
     */
    private int noRows, noCols;
    /**
     * Sum of origLowCols and origHighCols from setTableData; hasColZero compares it with noCols,
     * so a difference of one marks a y-axis column.
     */
    private int mainDataCols;
    
    /**
     * Columns that isCellEditable makes read-only, but only when both grid dimensions exceed one;
     * the default {0} protects column zero.
     */
    private int[] uneditableIndexes = {0};
    
    private int[] memoryAddresses;
    
    private DefaultTableModel model;
    
    private boolean debug = false;
    private boolean printTable = true;

    /**
     * Main data joined with the y-axis column by createFullTableArray; this is what
     * populateTableModel writes into the model.
     */
    private int[] fullTableArray;
    private float[] fullFloatTableArray;
    
    private int[] yAxisDataArray;
    private float[] yAxisDataFloatArray;
    
    private Object[] xAxisObjectDataArray;
  
    /**
     * Main data only; isDataLoaded treats either of these arrays being non-null as data present.
     */
    private int[] tableDataArray;
    private float[] floatTableDataArray;
    
    /**
     * Set only by the float setTableData and never cleared; it decides which array pair, extractor
     * and governing branch is used everywhere.
     */
    private boolean isFloat = false;
    
    /**
     * Label order matches the command numbers 0 to 3 handed to RightClickAdapter in
     * buildPopupMenu.
     */
    private String[] rightClickCommandStrings = 
    {"Copy", "Cut", "Paste", "Select All"};
        
    private ExcelAdapter excelAdapter;
    
    private JPopupMenu popupMenu = new JPopupMenu();
    
    /**
     * Supplies the axis precisions, bit width, sign, factor, offset and decimal places that the
     * table's formatting and clamping depend on.
     */
    private MapV1 map;
    
    /**
     * Turned on by prepareRenderer the first time column zero of a multi-row table is painted, and
     * never turned off; both sanitize loops do nothing until then.
     */
    private boolean protectedColZero = false;
    /**
     * Built only by the float setTableData, so governForValue can format Float cells only after
     * that call.
     */
    private DecimalFormat dec;
    /**
     * Precision flags crossed over for two-D inverse maps; precOnZero is passed to the float
     * fillDataModel for column zero.
     */
    private boolean precOnZero = false;
    private boolean precOnX = false;
    /**
     * Value of the cell last touched by a click or key, captured before the cell is cleared or
     * rewritten.
     */
    private Object singleCellvalue;
    private JLabel selectedLabel;
    private int prevRow = 0;
    private int prevCol = 0;
    private MapUndo undo;
    /**
     * Column model captured after populateColumns has set the header values.
     */
    private DefaultTableColumnModel colMod;
    /**
     * Set by populateTableModel, which also stores the JTable's current model in tableModelNew.
     */
    private boolean canUndo;
    private DefaultTableModel tableModelNew;
    private DefaultTableModel tableModelOld;
    
    /**
     * Installs only the one-cell placeholder model and listeners; dimensions, adapter, popup menu
     * and selection listener are left unset.
     */
    public MapTableOld(){
        initComponents();
    }

    /**
     * Example: a two-D inverse map with 4 rows and 10 columns gives setDims(10, 4) and locals
     * swapped to match, and its x-axis precision then enables precOnZero instead of precOnX.
     */
    public MapTableOld(int tuneId, int mapId, int noRows, int noCols, String label, MapV1 map) {
        Out.pl("<com.dorbeto.ecu.forms.components> MapTable(int tuneId, int mapId, int noRows, int noCols)", debug);
        this.label = label;
        this.tuneId = tuneId;
        this.mapId = mapId;
        this.map = map;
        int dataXPrec = map.getXaxisPrecision();
        int dataYPrec = map.getYaxisPrecision();
        
        if(map.isTwoDInverse()){
            if(dataXPrec > 0){
                precOnZero = true;
            }
            if(dataYPrec > 0){
                precOnX = true;
            }
            setDims(noCols, noRows);
            int oldRows = noRows;
            noRows = noCols;
            noCols = oldRows;
        }else{
            if(dataXPrec > 0){
                precOnX = true;
            }
            if(dataYPrec > 0){
                precOnZero = true;
            }
            setDims(noRows, noCols);   
        }
          
        // initComponents swaps in a one-cell model after setDims, so getRowCount returns 1 until
        // setupTableModel builds a model from the noRows and noCols fields; createFullTableArray
        // depends on that call having run.
        initComponents();
        // A 1x1 map shows a single value, so it has no header row.
        if(noRows == 1 && noCols == 1){
            setTableHeader(null);
        }
        // Must come before buildPopupMenu, which hands the current excelAdapter reference to each
        // RightClickAdapter; built earlier, the items would hold null.
        excelAdapter = new ExcelAdapter(this, label);
        buildPopupMenu();
        addSelectionListener();
    }
    
    /**
     * One listener serves both the row and the column selection models, so a selection change
     * along either axis governs the selected cells.
     */
    private void addSelectionListener(){
        SelectionListener listener = new SelectionListener(this);
        getSelectionModel().addListSelectionListener(listener);
        getColumnModel().getSelectionModel().
            addListSelectionListener(listener);
    }
    
    /**
     * Works out first and last indexes for whichever model fired, but every event ends in
     * santizeValues, including events still adjusting during a drag.
     */
    public class SelectionListener implements ListSelectionListener {
        JTable table;
        
        SelectionListener(JTable table) {
            this.table = table;
        }
        public void valueChanged(ListSelectionEvent e) {
            int firstIndex, lastIndex;
            
            if(e.getSource() == table.getSelectionModel() && 
                    table.getRowSelectionAllowed()){
                firstIndex = e.getFirstIndex();
                lastIndex = e.getLastIndex();
            }else if(e.getSource() == table.getColumnModel().getSelectionModel()
                && table.getColumnSelectionAllowed() ){
                firstIndex = e.getFirstIndex();
                lastIndex = e.getLastIndex();
            }
            if (e.getValueIsAdjusting()) {
            }
            MapTableOld.this.santizeValues();
        }
    }
    
    
    /**
     * Creates one menu item per command string; the loop index is both the label index and the
     * RightClickAdapter command number.
     */
    private void buildPopupMenu(){
        // Build the popup menu entries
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
            }

        }
        // Add listener so the table can bring up the popup menu.
        MouseListener popupListener = new PopupListener(popupMenu);
        addMouseListener(popupListener);
    }
    
    public ExcelAdapter getExcelAdapter(){
        return excelAdapter;
    }
    
    /**
     * Builds a header prefix from xAxis: three or more characters give first, second and last (for
     * example "Load" gives "Lod"), two characters give first and last, and shorter text gives an
     * empty prefix. A null xAxis throws here.
     */
    public void setupTableModel(String xAxis){
        String colId = "";
        if(xAxis.length() > 1){
            char first = xAxis.charAt(0);
            char second = xAxis.charAt(1);
            char last = xAxis.charAt(xAxis.length() - 1);
            
            if(xAxis.length() >= 3){
                colId = "" + first + second + last;
            }
            if(xAxis.length() < 3){
                colId = "" + first + last;
            }
        }
        // The new model replaces the placeholder and becomes both the model field and the JTable's
        // model, so any earlier cell contents are dropped.
        model = new DefaultTableModel(noRows, noCols);
        String[] colIds = new String[noCols];
        // Multi-row grids leave column zero's header blank and number the rest from 1, so a
        // 13-column grid shows "Lod1" to "Lod12"; a single-row grid numbers every column from 1.
        if(noRows > 1){
            colIds[0] = " ";
        }
        if(noRows == 1){
            for(int i = 0; i < noCols; i++){
                colIds[i] = colId + (i + 1);
            }
        }else{
            for(int i = 1; i < noCols; i++){
                colIds[i] = colId + i;
            }
        }
        model.setColumnIdentifiers(colIds);
        setModel(model);
    }
    
    /**
     * Reads getRowCount, so it must follow setupTableModel. Example: 8 rows, mainDataCols 12 and
     * noCols 13 pass an 8x1 y-axis block and an 8x12 data block to the join, matching the
     * 13-column grid.
     */
    public void createFullTableArray(){
        int[] yAxisDims = {getRowCount(), 1};
        int[] tableDims = {getRowCount(), mainDataCols};
        if(noCols > 1 && noRows > 1){
            if(!isFloat){
                fullTableArray = 
                    ArrayUtil.twoDjoin(yAxisDataArray, yAxisDims, 
                        tableDataArray, tableDims);
            }else{
                fullFloatTableArray = 
                    ArrayUtil.twoDjoinFloats(yAxisDataFloatArray, yAxisDims, 
                        floatTableDataArray, tableDims);
            }
        }else{
            if(!isFloat){
                fullTableArray = tableDataArray;
            }else{
                fullFloatTableArray = floatTableDataArray;
            }
        }
    }
    
    /**
     * decPl and precOnZero affect only the float path; canUndo and tableModelNew are set even when
     * the model is null.
     */
    public void populateTableModel(int decPl){
        if(model != null){
            if(!isFloat){
                JTableUtils.fillDataModel(fullTableArray, getRowCount(), getColumnCount(), model, label, debug);
            }else{
                JTableUtils.fillDataModel(fullFloatTableArray, getRowCount(), getColumnCount(), model, label, debug, decPl, precOnZero);
            }
        }else{
            Out.pl("<com.dorbeto.arrays.ArrayUtil.MapTable> populateTableModel Null model");
        }
        canUndo = true;
        tableModelNew = (DefaultTableModel)getModel();
    }
    
    /**
     * Header values are taken from data by column index; if data is shorter than noCols, that
     * column's exception is caught and logged and the loop carries on with the rest.
     */
    public void populateColumns(Object[] data){
        int len = data.length;
        xAxisObjectDataArray = data;
        
        // A 1x1 table has no header to label.
        if(noRows != 1 || noCols != 1){
            for(int c = 0; c < noCols; c++){
                try{
                    getColumnModel().getColumn(c).
                            setHeaderValue(xAxisObjectDataArray[c]);
                }catch(Exception e){
                    Out.pl("com.dorbeto.arrays.ArrayUtil.MapTable> populateColumns Cannot retrieve column name");
                }
            }
        }
        colMod = (DefaultTableColumnModel)getColumnModel();
    }
    
    /**
     * Finds this map's form through the main tune tabs and, if it is a Standard form, swaps the
     * axis label texts so the Y label shows the X field name and the X label shows the Y field
     * name; other form types are left alone.
     */
    public void doTwoDInverseOnAxisNames(){
        String oldXaxisLabel = null;
        String oldYaxisLabel = null;
        JTabbedPane fourTunes = 
                Singleton.getInstance().getMain().getMainTunes();
        JTabbedPane maps = (JTabbedPane) fourTunes.getComponentAt(tuneId);
        Object mapForm = maps.getComponentAt(mapId);
        if(mapForm instanceof Standard){
            Standard sForm = (Standard)mapForm;
            oldXaxisLabel = sForm.getXaxisFieldLabel();
            oldYaxisLabel = sForm.getYaxisFieldLabel();
            JLabel oldY = sForm.getYAxisJLabel();
            JLabel oldX = sForm.getXAxisJLabel();
            oldY.setText(oldXaxisLabel);
            oldX.setText(oldYaxisLabel);
        }
    }
    
    public DefaultTableModel getDefaultTableModel(){
        return model;
    }
    
    public boolean isDataLoaded(){
        boolean ret = false;
        
        if(tableDataArray != null || floatTableDataArray != null){
            ret = true;
        }
        
        return ret;
    }
    
    /**
     * Example: noCols 13 with mainDataCols 12 reports a column zero. Before setTableData sets
     * mainDataCols it is 0, so any table with columns reports one.
     */
    public boolean hasColZero(){
        boolean ret = false;
        if((noCols - mainDataCols) == 0){
            ret = false;
        }else{
            ret = true;
        }
        return ret;
    }
    
    /**
     * Example: with 2 decimal places the formatter shows 3.5 as "3.50", and the pattern's 3-digit
     * maximum shows 3.14159 as "3.142"; Locale.ROOT keeps a point as the decimal separator.
     */
    public void setTableData(int origLowCols, 
            int origHighCols,
            float[] data){
        isFloat = true;
        dec = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
        dec.setMinimumFractionDigits(map.getDecimalPlaces());
        floatTableDataArray = data;
        mainDataCols = origLowCols + origHighCols;
    }
    
    public void setTableData(int origLowCols, 
            int origHighCols,
            int[] data){
        
        tableDataArray = data;
        mainDataCols = origLowCols + origHighCols;
        // printTable is recomputed on every call, so debug output is produced only for multi-row
        // tables while debug is on.
        if(debug && noRows > 1){
            printTable = true;
        }else{
            printTable = false;
        }
        if(printTable){
            Out.pl("tableDataArray:", data, mainDataCols);
        }
    }
    
    /**
     * Reads the current model contents, not the array given to setTableData, so it includes user
     * edits.
     */
    public float[] getFloatTableData(int decimalPlaces){
        float[] data = extractFloatData(decimalPlaces);
        return data;
    }
    
    public int[] getTableData(){
        int[] data = extractData();
        return data;
    }
    
    public void setYaxisData(float[] data){
        yAxisDataFloatArray = data;
    }
    
    public void setYaxisData(int[] data){
        yAxisDataArray = data;
    }
    
    /**
     * Reading length makes a null array throw here.
     */
    public void setMemoryAddresses(int[] addresses){
        memoryAddresses = addresses;
        if(memoryAddresses.length > 0){
        }        
    }
    
    public int[] getMemoryAddresses(){
        return memoryAddresses;
    }
    
    public int[] getTableDataMemory(){
        int[] mems = extractMems();
        return mems;
    }
    
    /**
     * With a column zero, the addresses go through the same twoDUnjoin call shape that extractData
     * uses, so addresses and extracted values line up cell for cell.
     */
    private int[] extractMems(){
        int[] ret = null;
        
        if(hasColZero()){
            ret = ArrayUtil.twoDUnjoin(
                    memoryAddresses, 1, noRows, noCols, true); 
        }else{
            ret = memoryAddresses;
        }
        return ret;
    }

    /**
     * Runs on every property change once data is loaded, overwriting the main-data array with
     * whatever Tables.extractData reads from the whole model.
     */
    private void refreshTableData(){
        if(isDataLoaded()){
            if(!isFloat){
                tableDataArray =
                    ArrayStuff.objectArrayToIntArray(
                        Tables.extractData(getDefaultTableModel()));
            }else{
                floatTableDataArray =
                    ArrayStuff.objectArrayToFloatArray(
                        Tables.extractData(getDefaultTableModel()));
            }
        }
    }
    
    /**
     * Returns null when no model exists; with a column zero the model values pass through
     * twoDUnjoinFloats using one leading column and the grid size.
     */
    private float[] extractFloatData(int noDecPlcs){
        float[] ret = null;
        if(getDefaultTableModel() != null){
            if(hasColZero()){
                float[] justTableData = Tables.extractFloatData(getDefaultTableModel(), noDecPlcs);
                ret = ArrayUtil.twoDUnjoinFloats(justTableData, 
                        1, noRows, noCols, true); 
            }else{
                ret = Tables.extractFloatData(getDefaultTableModel(), noDecPlcs);
            }
        }
        return ret;
    }
    
    private int[] extractData(){
        int[] ret = null;
        if(getDefaultTableModel() != null){
            if(hasColZero()){
                int[] justTableData = Tables.extractIntegerData(getDefaultTableModel());
                ret = ArrayUtil.twoDUnjoin(justTableData, 
                        1, noRows, noCols, true); 
            }else{
                ret = Tables.extractIntegerData(getDefaultTableModel());
            }
        }
        return ret;
    }
    
    /**
     * Bounds apply to the raw value before factor and offset are put back. The 8-bit check runs
     * second, so if a map reports both an 8-bit and a 16-bit flag, the 8-bit bounds decide the
     * result.
     */
    private float governFloat(float val){
        float ret = val;
        if(map.isData16BitHiLo() || map.isData16BitLoHi()){
            ret = FloatStuff.restrict(val, 0, 65535);
        }
        if(map.isData8Bit()){
            if(map.isDataSigned()){
                ret = FloatStuff.restrict(val, -127, 128);
            }else{
                ret = FloatStuff.restrict(val, 0, 255);
            } 
        }
        
        return ret;
    }
    
    /**
     * Integer twin of governFloat with the same bounds and the same order of checks.
     */
    private int governInt(int val){
        int ret = val;
        if(map.isData16BitHiLo() || map.isData16BitLoHi()){
            ret = IntegerStuff.restrict(val, 0, 65535);
        }
        if(map.isData8Bit()){
            if(map.isDataSigned()){
                ret = IntegerStuff.restrict(val, -127, 128);
            }else{
                ret = IntegerStuff.restrict(val, 0, 255);
            } 
        }
        return ret;
    }
    
    /**
     * A cell qualifies only when its row and its column both appear in the selection arrays.
     */
    private boolean proceed(int row, int col, int[] selectedRows, 
            int[] selectedCols){
        boolean proceed = false;
        if(ArrayUtil.contains(row, selectedRows) &&
                ArrayUtil.contains(col, selectedCols)){
            proceed = true;
        }
        
        return proceed;
    }
    
    /**
     * Visits every cell except column zero, but only after protectedColZero is set; a single-row
     * table never sets it, so nothing is governed there.
     */
    private void santizeAllValues(){
        if(tableDataArray != null || floatTableDataArray != null){
            int rows = getRowCount();
            int cols = getColumnCount();
            int[] selectedRows = getSelectedRows();
            int[] selectedCols = getSelectedColumns();
            for(int r = 0; r < rows; r++){
                for(int c = 0; c < cols; c++){
                    if(protectedColZero && c > 0){
                        setValueAt(governForValue(r, c), r, c);
                    }
                }
            }
        }
    }
    
    /**
     * Same as santizeAllValues but limited to cells that proceed finds in the current selection.
     */
    private void santizeValues(){
        Out.pl("<Maptable private void santizeValues()> Sanitize values");
        if(tableDataArray != null || floatTableDataArray != null){
            int rows = getRowCount();
            int cols = getColumnCount();
            int[] selectedRows = getSelectedRows();
            int[] selectedCols = getSelectedColumns();
            for(int r = 0; r < rows; r++){
                for(int c = 0; c < cols; c++){
                    if(protectedColZero && c > 0 
                        && proceed(r, c,
                            selectedRows, selectedCols)
                    ){
                        setValueAt(governForValue(r, c), r, c);
                    }
                }
            }
        }
    }
    
    /**
     * Removes the map's factor and offset, clamps the raw value, then reapplies factor and offset
     * for display. A Float cell becomes a formatted String in the first branch and therefore
     * passes through the String branch as well, while a null cell matches no branch and is
     * returned unchanged.
     */
    private Object governForValue(int rowIndex, int colIndex){   
        float factor = map.getDataFactor();
        float offset = map.getDataOffset();
        Object cellContent = getValueAt(rowIndex, colIndex);
        if(cellContent instanceof Float){
            float val = (float)cellContent;
            val = FloatStuff.unFactorAndOffsetFloat(val, factor, offset);
            val = governFloat(val);
            val = FloatStuff.factorAndOffsetForFloat(val, factor, offset);
            String decVal = dec.format(val);
            cellContent = decVal;
        }
        if(cellContent instanceof Integer){
            int val = (int)cellContent;
            val = IntegerStuff.unFactorAndOffset(val, factor, offset);
            val = governInt(val);
            val = IntegerStuff.factorAndOffset(val, factor, offset);
            cellContent = val;
        }
        // Typed text is parsed by the table's mode rather than the text's own form, with 0 passed
        // as the parse default.
        if(cellContent instanceof String){
            String cont = (String)cellContent;
            if(isFloat()){
                float val = StringStuff.stringToFloat(cont, 0f);
                val = FloatStuff.unFactorAndOffsetFloat(val, factor, offset);
                val = governFloat(val);
                val = FloatStuff.factorAndOffsetForFloat(val, factor, offset);
                String decVal = dec.format(val);
                cellContent = decVal;
            }else{
                int val = StringStuff.stringToInteger(cont, 0);
                val = IntegerStuff.unFactorAndOffset(val, factor, offset);
                val = governInt(val);
                val = IntegerStuff.factorAndOffset(val, factor, offset);
                cellContent = val;
            }
        }
        
        return cellContent;
    }
    
    
    // Custom cell renderer
    
    public Component prepareRenderer(
            TableCellRenderer renderer, int Index_row, int Index_col){
        Component comp = 
                super.prepareRenderer(renderer, Index_row, Index_col);
        
        if(isCellSelected(Index_row, Index_col)){
            comp.setBackground(CalculatedConsts.TABLESELECTIONCOLOUR);
        }else{
           comp.setBackground(CalculatedConsts.TABLEBACKGROUNDCOLOUR); 
        }

        if(Index_col == 0 && noRows > 1){
            
            // Side effect of painting: the sanitize loops stay inactive until column zero of a
            // multi-row table has been rendered at least once.
            protectedColZero = true;
            comp.setBackground(CalculatedConsts.COLUMNZEROCOLOUR);
        }
        return comp;
    }
    
    public int getTuneId(){
        return tuneId;
    }
    
    public int getMapId(){
        return mapId;
    }
    
    public void setUneditableIndexes(int[] indexes){
        uneditableIndexes = indexes;
    }
    
    public int[] getUneditableIndexes(){
        return uneditableIndexes;
    }
    
    public boolean isFloat(){
        return isFloat;
    }
    
    /**
     * Example: with the default {0} on an 8x13 grid, column 0 is read-only and column 5 is
     * editable, while on a 1x12 grid every column is editable. An empty index array skips the loop
     * and leaves every cell read-only.
     */
    public boolean isCellEditable(int row, int col){
        int uneds = uneditableIndexes.length;
        boolean ret = false;
        for(int i = 0; i < uneds; i++){  
            if(col == uneditableIndexes[i] && noCols > 1 && noRows > 1){
                ret = false;
                break;
            }else{
                ret = true;
            }
        }
        return ret;
    }
        
    /**
     * Resizes whichever model the JTable holds at the moment and records the sizes that
     * setupTableModel and the column-zero checks read later.
     */
    private void setDims(int rows, int cols){
        Out.pl("<com.dorbeto.ecu.forms.components.MapTable>", debug);
        Out.pl("setDims(int rows = " + rows + ", int cols =" 
            + cols + ")" + "for " + label, debug);
        model = (DefaultTableModel)getModel();
        model.setRowCount(rows);
        model.setColumnCount(cols);
        noRows = rows;
        noCols = cols;
    }
    
    public int getCols(){
        return noRows;
    }
    
    public int getRows(){
        return noCols;
    }
    
    public MapTableOld getTable(){
        return this;
    }
    
    
    
    /**
     * Column reordering is turned off so that view column 0 is always the y-axis column, which
     * prepareRenderer and both sanitize loops check by view index.
     */
    private void initComponents() {

        setModel(new DefaultTableModel(
            new Object [][] {
                {null}
            },
            new String [] {
                ""
            }
        ));
        setColumnSelectionAllowed(true);
        getTableHeader().setReorderingAllowed(false);
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                formMouseReleased(evt);
            }
        });
        addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                formPropertyChange(evt);
            }
        });
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                formKeyReleased(evt);
            }
        });
    }

    /**
     * Captures the lead cell's value, then governs every cell; with no selection the lookup uses
     * index -1.
     */
    private void formMouseClicked(MouseEvent evt) {
        int row = getSelectedRow();
        int col = getSelectedColumn();
        singleCellvalue = getValueAt(row, col);
        santizeAllValues();
    }

    /**
     * Runs the same handling on release, so a selection made by dragging is governed as well.
     */
    private void formMouseReleased(MouseEvent evt) {
        formMouseClicked(evt);
    }

    /**
     * Any bound property change, a model swap included, re-reads the data arrays from the model.
     */
    private void formPropertyChange(PropertyChangeEvent evt) {
        refreshTableData();
    }
    
    /**
     * Each char is passed to the Robot as a key code, pressed and released: digits '0'..'9' match
     * VK_0..VK_9, '.' (46) matches VK_PERIOD and '-' (45) matches VK_MINUS.
     */
    private void type(char[] what){
        int no = what.length;
        Robot r = Singleton.getInstance().getRobot();
        for(int i = 0; i < no; i++){
            r.keyPress(what[i]);
            r.keyRelease(what[i]);
        }
    }
    
    /**
     * Sends one key press and release for a single char through the shared Robot.
     */
    private void type(char what){
        Robot r = Singleton.getInstance().getRobot();
            r.keyPress(what);
            r.keyRelease(what);
    }
    
    /**
     * Needs non-empty arrays. Selects the first cell, then extends to the last, so the result is
     * the rectangle between those corners even if the original selection had gaps.
     */
    private void selectCells(int[] rows, int[] cols){
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);
        int firstCol = cols[0];
        int lastCol = cols[cols.length -1]; 
        int firstRow = rows[0];
        int lastRow = rows[rows.length - 1];
        boolean toggle = false;
        boolean extend = false;
        
        changeSelection(firstRow, firstCol, toggle, extend);
        Out.pl("First row = " + firstRow);
        Out.pl("First col = " + firstCol);
        Out.pl("last row: " + lastRow);
        Out.pl("Last col = " + lastCol);
        
        extend = true;
        changeSelection(lastRow, lastCol, toggle, extend);
        int[] newRows = getSelectedRows();
        int[] newCols = getSelectedColumns();
        
        int newFirstRow = newRows[0];
        int newLastRow = newRows[newRows.length -1 ];
        int newFirstCol = newCols[0];
        int newLastCol = newCols[newCols.length - 1];
        
         Out.pl("New first row = " + newFirstRow);
        Out.pl("New first col = " + newFirstCol);
        Out.pl("New last row = " + newLastRow);
        Out.pl("New last col = " + newLastCol);
    }
    
    /**
     * Needs at least one selected cell, since the last row and column indexes are read from the
     * selection arrays. With a column zero it acts only when the selection does not start in
     * column zero: IncDec.change(true), then backspace and enter (the values of VK_BACK_SPACE and
     * VK_ENTER), then the first cell's text typed back and the block reselected.
     */
    private void doIncrement(){
        int[] rows = getSelectedRows();
        int[] cols = getSelectedColumns();
        int noRowsSel = rows.length;
        int noColsSel = cols.length;
        int lastRowIndex = rows[(noRowsSel - 1)];
        int lastColIndex = cols[(noColsSel - 1)];
        Object val = getValueAt(lastRowIndex, lastColIndex);
        
        if(hasColZero()){
            if(cols[0] != 0){
                Out.pl("Doing increment using the plus key on a has colum zero map");
                IncDec.change(true);
                Object firstCell = getValueAt(rows[0], cols[0]);
                char[] backspaceAndEnter ={8, 10}; 
                type(backspaceAndEnter);
                String firstCellString = StringStuff.ObjectToString(firstCell);
                char[] firstCellChar = firstCellString.toCharArray();
                type(firstCellChar);
                selectCells(rows, cols);
            }
        }else{
            // Presses Down and, while the selected row is at most getRows(), Up again, then writes
            // the last cell's value back and restores the block from its first to its last cell
            // before IncDec.change(true).
            Robot r = Singleton.getInstance().getRobot();
            r.keyPress(KeyEvent.VK_DOWN);
            r.keyRelease(KeyEvent.VK_DOWN);
            if(getSelectedRow() <= getRows()){
                r.keyPress(KeyEvent.VK_UP);
                r.keyRelease(KeyEvent.VK_UP);
            }
            singleCellvalue = val;
            setValueAt(singleCellvalue, lastRowIndex, lastColIndex);
            setColumnSelectionAllowed(true);
            setRowSelectionAllowed(true);
            int rw = rows[0];
            int cl = cols[0];
            boolean toggle = false;
            boolean extend = false;

            changeSelection(rw, cl,  toggle, extend);

            rw = lastRowIndex;
            cl = lastColIndex;
            toggle = false;
            extend = true;
            changeSelection(rw, cl,  toggle, extend);
            IncDec.change(true);
            // A 1x1 table retypes its value and presses Enter so the changed value goes through
            // the editor.
            if(noRows == 1 && noCols == 1){
                Out.pl("Single cell increment");
                Object temp = getValueAt(lastRowIndex, lastColIndex);
                String tempString = StringStuff.ObjectToString(temp);
                char[] chars = tempString.toCharArray();
                r.keyPress(KeyEvent.VK_BACK_SPACE);
                r.keyRelease(KeyEvent.VK_BACK_SPACE);
                type(chars);
                r.keyPress(KeyEvent.VK_ENTER);
                r.keyRelease(KeyEvent.VK_ENTER);
            }
        }
    }
    
    /**
     * Mirrors doIncrement with IncDec.change(false), but its column-zero branch uses the arrow-key
     * and reselect sequence instead of typing the first cell's text.
     */
    private void doDecrement(){
        int[] rows = getSelectedRows();
        int[] cols = getSelectedColumns();
        int noRowsSel = rows.length;
        int noColsSel = cols.length;
        int lastRowIndex = rows[(noRowsSel - 1)];
        int lastColIndex = cols[(noColsSel - 1)];
        Object val = getValueAt(lastRowIndex, lastColIndex);
        
        if(hasColZero()){
            if(cols[0] != 0){
                Robot r = Singleton.getInstance().getRobot();
                r.keyPress(KeyEvent.VK_DOWN);
                r.keyRelease(KeyEvent.VK_DOWN);
                if(getSelectedRow() <= getRows()){
                    r.keyPress(KeyEvent.VK_UP);
                    r.keyRelease(KeyEvent.VK_UP);
                }
                singleCellvalue = val;
                setValueAt(singleCellvalue, lastRowIndex, lastColIndex);
                setColumnSelectionAllowed(true);
                setRowSelectionAllowed(true);
                int rw = rows[0];
                int cl = cols[0];
                boolean toggle = false;
                boolean extend = false;
                changeSelection(rw, cl,  toggle, extend);
                rw = lastRowIndex;
                cl = lastColIndex;
                toggle = false;
                extend = true;
                changeSelection(rw, cl,  toggle, extend);
                IncDec.change(false);
            }
        }else{
            Robot r = Singleton.getInstance().getRobot();
            r.keyPress(KeyEvent.VK_DOWN);
            r.keyRelease(KeyEvent.VK_DOWN);
            if(getSelectedRow() <= getRows()){
                r.keyPress(KeyEvent.VK_UP);
                r.keyRelease(KeyEvent.VK_UP);
            }
            singleCellvalue = val;
            setValueAt(singleCellvalue, lastRowIndex, lastColIndex);
            setColumnSelectionAllowed(true);
            setRowSelectionAllowed(true);
            int rw = rows[0];
            int cl = cols[0];
            boolean toggle = false;
            boolean extend = false;

            changeSelection(rw, cl,  toggle, extend);

            rw = lastRowIndex;
            cl = lastColIndex;
            toggle = false;
            extend = true;
            changeSelection(rw, cl,  toggle, extend);
            IncDec.change(false);
            // Same single-cell retype and Enter as in doIncrement.
            if(noRows == 1 && noCols == 1){
                Out.pl("Single cell decrement");
                Object temp = getValueAt(lastRowIndex, lastColIndex);
                String tempString = StringStuff.ObjectToString(temp);
                char[] chars = tempString.toCharArray();
                r.keyPress(KeyEvent.VK_BACK_SPACE);
                r.keyRelease(KeyEvent.VK_BACK_SPACE);
                type(chars);
                r.keyPress(KeyEvent.VK_ENTER);
                r.keyRelease(KeyEvent.VK_ENTER);
            }
        }
    }

    /**
     * Branch order matters: digits are tested first, and '+' and '-' are caught before the final
     * branch, so those two keys change values instead of clearing the cell.
     */
    private void formKeyPressed(KeyEvent evt) {
        int code = evt.getKeyCode();
        char keyChar = evt.getKeyChar();
        int key = IntegerStuff.getInt(keyChar);
        int row = 0;
        int col = 0;
        // A digit clears the selected cell so the typed digit starts a new value; the old value is
        // kept in singleCellvalue.
        if(key >= 0 && key < 10){
            row = getSelectedRow();
            col = getSelectedColumn();
            singleCellvalue = getValueAt(row, col);
            setValueAt("", row, col);
        }else if(keyChar == '+'){
            doIncrement();
        }else if(keyChar == '-'){
            doDecrement();
        }else if(code == KeyEvent.VK_LEFT){
            row = getSelectedRow();
            col = getSelectedColumn() - 1;
            try{
                singleCellvalue = getValueAt(row, col);
            }catch(Exception e){
                
            }
        }else if(code == KeyEvent.VK_RIGHT){
            row = getSelectedRow();
            col = getSelectedColumn() + 1;
            try{
                singleCellvalue = getValueAt(row, col);
            }catch(Exception e){
                
            }
        }else if(code == KeyEvent.VK_UP){
            row = getSelectedRow() - 1;
            col = getSelectedColumn();
            try{
                singleCellvalue = getValueAt(row, col);
            }catch(Exception e){
                
            }
        }else if(code == KeyEvent.VK_DOWN){
            row = getSelectedRow() + 1;
            col = getSelectedColumn();
            try{
                singleCellvalue = getValueAt(row, col);
            }catch(Exception e){
                
            }
        }else if(code == KeyEvent.VK_ENTER){
            row = getSelectedRow();
            col = getSelectedColumn();
            singleCellvalue = getValueAt(row, col);
            Robot r = Singleton.getInstance().getRobot();
            r.keyPress(KeyEvent.VK_UP);
            r.keyRelease(KeyEvent.VK_UP);
            setValueAt(singleCellvalue, row, col);
        }else if(code == KeyEvent.VK_CONTROL){
            controllPressed = true;
        }else if(code == KeyEvent.VK_C && controllPressed){
            excelAdapter.doCopy();
        }else if(code == KeyEvent.VK_X && controllPressed){
            excelAdapter.doCut();
        }else if(code == KeyEvent.VK_V && controllPressed){
            excelAdapter.doPaste();
        }else if(code == KeyEvent.VK_ESCAPE){
            row = getSelectedRow();
            col = getSelectedColumn();
            singleCellvalue = getValueAt(row, col);
        }else if(code == KeyEvent.VK_SHIFT){
            shiftPressed = true;
        }else if(keyChar != KeyEvent.CHAR_UNDEFINED && code != KeyEvent.VK_TAB){
            // Any other key that types a character, Delete included, clears the selected cell.
            // Tab and keys that type nothing, such as Alt or Home, leave it.
            singleCellvalue = 0;
            row = getSelectedRow();
            col = getSelectedColumn();
            setValueAt("", row, col);
        }
        
    }
    
    /**
     * Modifier state held between formKeyPressed and formKeyReleased.
     */
    private boolean controllPressed = false;
    
    private boolean shiftPressed = false;

    /**
     * Clears the modifier flags so a later plain C, X or V is not taken as a shortcut.
     */
    private void formKeyReleased(KeyEvent evt) {
        int code = evt.getKeyCode();
        if(code == KeyEvent.VK_CONTROL){
            controllPressed = false;
        }
        if(code == KeyEvent.VK_SHIFT){
            shiftPressed = false;
        }
    }
    
    
    public DefaultTableModel getTableModelNew(){
        return tableModelNew;
    }
    
    public DefaultTableModel getTableModelOld(){
        return tableModelOld;
    }
    
    /**
     * The super call first commits the editor's value to the model, so santizeValues governs the
     * new value; in the reverse order it would govern the old one.
     */
    @Override
    public void editingStopped(ChangeEvent e){
        super.editingStopped(e);
        santizeValues();
        Out.pl("Editing stopped");
    }
    
    
}
