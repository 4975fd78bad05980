package com.dorbeto.model;

import com.dorbeto.arrays.ArrayUtil;
import com.dorbeto.convert.ArrayStuff;
import com.dorbeto.convert.IntegerStuff;
import com.dorbeto.ecu.forms.components.MapTable;
import com.dorbeto.ecu.store.EcuV1;
import com.dorbeto.ecu.store.MapV1;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.out.Out;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.table.DefaultTableModel;

/**
 * increments or decrements the selected cells of the
 * currently selected map table by the configured amount
 */
public class IncDecBackup {

  /**
   * Read once when the class loads, so later changes to the debug setting are not seen by this
   * class.
   */
  private static boolean debugMode = Singleton.getInstance().isDebugMode();

  /** increments or decrements all selected cells by the configured amount
   *
   * @param incOrDec boolean. TRUE: increment, FALSE: decrement
   */
  public static void change(boolean incOrDec){

    // Any exception from here on, including one caused by having no selected table, is caught
    // below and only logged. Cells written before the failure keep their new values.
    MapTable table = Singleton.getInstance().getSelectedMapTable();

    try {
      int [] selectedRows = table.getSelectedRows();
      int [] selectedCols = table.getSelectedColumns();
      int rawNudge = Singleton.getInstance().getIncDecAmount();

      boolean hasColZero = table.hasColZero();

      if (table.isDataLoaded()){
        DefaultTableModel tableModel = table.getDefaultTableModel();
        changeTableCells(tableModel, rawNudge, selectedRows, selectedCols, hasColZero, incOrDec);
      }else{
        Out.pl("No data loaded to change", debugMode);
      }

    }catch(Exception e){
      Out.pl("Cannot increment or decrement this cell value...", debugMode);
    }
  }

  /**prevents under and overflow based on parameters of map data
   * (16bit, 8bit, hilo, etc)
   * @param val integer value of map cell without offsets or factors applied
   * @param map current MapV1 instance
   * @return safe value based on map contents
   */
  private static int govern(int val, MapV1 map){

    if (map.isDataSigned()){
      if (val < -0x7F) val = -0x7F;
      if (val > 0x80) val = 0x80;
    }else {
      if (map.isData16BitHiLo() || map.isData16BitLoHi()) {
        // 16-bit maps in either byte order share the range 0 to 0xFFFF. Any other unsigned map is
        // treated as 8-bit, with the range 0 to 0xFF.
        if (val > 0xFFFF) val = 0xFFFF;
        if (val < 0) val = 0;
      } else {
        if (val < 0) val = 0;
        if (val > 0xFF) val = 0xFF;
      }
    }

    return val;
  }

  private static String govern( String val, MapV1 map){
    float fVal = Float.parseFloat(val);
    fVal = govern(fVal, map);
    val = String.valueOf(fVal);
    return val;
  }

  private static float govern(float val, MapV1 map){

    if (map.isDataSigned()){
      if (val < -0x7F) val = -0x7F;
      if (val > 0x80) val = 0x80;
    }else {
      if (map.isData16BitHiLo() || map.isData16BitLoHi()) {
        if (val > 0xFFFF) val = 0xFFFF;
        if (val < 0) val = 0;
      } else {
        if (val < 0) val = 0;
        if (val > 0xFF) val = 0xFF;
      }
    }

    return val;
  }

  /** changes the selected cells of a jtable up or down by the given amount
   *
   * @param tableModel DefaultTableModel  instance
   * @param amount  number to change the value, up or down, by
   * @param selRows int[] array of selected rows
   * @param selCols int[] array of selected columns
   */
  private static void changeTableCells(DefaultTableModel tableModel, int amount,
                                int[] selRows, int[] selCols, boolean hasColZero, boolean incOrDec){

    EcuV1 ecu = EcuV1.getInstance();
    MapV1[] maps = ecu.getMaps();

    MapTable table = Singleton.getInstance().getSelectedMapTable();
    MapV1 map = maps[table.getMapId()];
    // When the map has this flag set, the step's sign is flipped, so an increment lowers the
    // stored value and a decrement raises it.
    boolean revIncDec = map.isReverseIncDec();

    if (revIncDec){
      amount *= -1;
    }

    float factor = map.getDataFactor();
    float offset = map.getDataOffset();

    int noRows = tableModel.getRowCount();
    int noCols = tableModel.getColumnCount();
    DecimalFormat dec = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
    // String cells with decimal places are written back with at least this many fraction digits.
    dec.setMinimumFractionDigits(map.getDecimalPlaces());

    for (int r=0; r< noRows; r++){
      for (int c=0; c< noCols; c++){

          // A cell changes only when both its row and its column are selected, so the selection
          // acts as the cross product of the selected rows and columns.
          if ( ArrayUtil.contains(c, selCols) && ArrayUtil.contains(r, selRows)){
            Object cellVal = tableModel.getValueAt(r,c);
            Out.pl("Value of cell at row " + r + " and col " + c + " is " + cellVal);

            if (cellVal instanceof Integer){

              int val = (int) cellVal;
              int oldVal = val;
              Out.pl("Integer value in table: " + val);

              // subtract factor / offset
              val = ArrayStuff.unFactorAndOffset(val, factor, offset);
              Out.pl("Unfactor and unoffset this = " + val);

              // The step is applied to the raw value, after the factor and offset are removed and
              // before they are reapplied, so one step is one raw count.
              if (incOrDec) {
                Out.pl("Subtracting " + amount + " from " + val);
                val = val + amount;
              }else {
                Out.pl("Adding " + amount + " to " + val);
                val = val - amount;
              }

              Out.pl("Pre governed value: " + val);
              // Clamps the raw value to the map's range. For an unsigned 8-bit map, raw 250 plus a
              // step of 10 gives 260, which is stored as 255.
              int stepped = val;
              val = govern(val, map);

              Out.pl("Governed value: " + val);

              // reapply factor / off set
              val = ArrayStuff.factorAndOffset(val, factor, offset);
              int newVal = val;

              Out.pl("Refactor and reoffset this = " + val);

              // prevent no increment / no decrement anomalies
              if (oldVal == newVal && govern(stepped, map) == stepped){
                // If the factor and offset bring the round trip back to the old displayed value,
                // the cell is still moved by one unit in the requested direction, unless the
                // clamp held it. Only Integer cells get this forced step.
                if (incOrDec){
                  val = val+1;
                }else {
                  val = val-1;
                }
              }

              // prevent change to col headers
              if (hasColZero) {
                // When hasColZero is set, column 0 holds the axis headers and is never written,
                // even if it is selected.
                if (c > 0) tableModel.setValueAt(val, r, c);
              }else{
                tableModel.setValueAt(val, r, c);
              }

            }else if (cellVal instanceof Float){

              float val = (float) cellVal;

              // subtract offset and factor
              val = ArrayStuff.unFactorAndOffsetFloat(val, factor, offset);

              // Float cells get no forced one-unit step when their value comes out unchanged.
              if (incOrDec){
                val = val + amount;
              }else{
                val = val - amount;
              }

              val =  govern(val, map);

              // re-add offset and factor
              val = ArrayStuff.factorAndOffsetForFloat(val, factor, offset);

              // prevent change to col headers
              if (hasColZero) {
                if (c > 0) tableModel.setValueAt(val, r, c);
              }else{
                tableModel.setValueAt(val, r, c);
              }

            }else if(cellVal instanceof String){

              Out.pl("<IncDec> value is a String representaton of a float");
              String val = (String) cellVal;

              // subtract offset and factor
              if (map.getDecimalPlaces() > 0){

                try{

                  // If this value fails to parse, the error is printed, the cell is left unchanged
                  // and the loop moves on to the next cell.
                  float floatVal = Float.parseFloat(val);
                  Out.pl("Unfactoring and un-offsetting this: ");

                  floatVal = ArrayStuff.unFactorAndOffsetFloat(floatVal, factor, offset);
                  Out.pl(""+floatVal);

                  if (incOrDec){
                    floatVal = floatVal + amount;
                  }else{
                    floatVal = floatVal - amount;
                  }

                  Out.pl("After an incdec:");

                  floatVal =  govern(floatVal, map);
                  Out.pl(""+floatVal);

                  // re-add offset and factor
                  floatVal = ArrayStuff.factorAndOffsetForFloat(floatVal, factor, offset);
                  Out.pl("Refactoring and reoffsetting:");
                  Out.pl(""+floatVal);

                  // prevent change to col headers
                  if (hasColZero) {
                    if (c > 0) tableModel.setValueAt(dec.format(floatVal), r, c);
                  }else{
                    tableModel.setValueAt(dec.format(floatVal), r, c);
                  }

                }catch(Exception e){
                  e.printStackTrace();
                }

              }else{

                // A parse failure here is not caught locally. It ends the whole pass in change(),
                // and later cells stay untouched.
                int intVal = Integer.parseInt(val);

                intVal = IntegerStuff.unFactorAndOffset(intVal,factor,offset);

                if (incOrDec){
                  intVal = intVal + amount;
                }else{
                  intVal = intVal - amount;
                }

                intVal = govern(intVal, map);
                intVal = IntegerStuff.factorAndOffset(intVal,factor,offset);

                // prevent change to col headers
                if (hasColZero) {
                  if (c > 0) tableModel.setValueAt(intVal, r, c);
                }else{
                  tableModel.setValueAt(intVal, r, c);
                }
              }

            }
          }
      }
    }
  }
}
