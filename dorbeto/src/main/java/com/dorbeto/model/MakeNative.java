package com.dorbeto.model;

import com.dorbeto.arrays.ArrayUtil;
import com.dorbeto.ecu.store.EcuV1;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.ecu.store.interfaces.BasicConsts;
import com.dorbeto.out.Out;

/**
 * converts data between the plain and the stacked, bit shifted layout
 */
public class MakeNative {

  static private boolean debugMode = Singleton.getInstance().isDebugMode();

  /** stacks the data to the tune file size and bit shifts it
   *
   * @param data data to convert
   * @return the stacked and shifted data
   */
  public static int[] make(int[] data){

    int shiftA = BasicConsts.A;    // 1010 1010
    int shiftB = BasicConsts.B;    // 0101 0101
    int algorythm = BasicConsts.ALG;    // 0000 0001
    int tuneFileSize = BasicConsts.CHIPFILESIZE;

    int [] prestacked, shifted;

    Out.pl("Prestacking data before shifting", debugMode);

    boolean repeatLast = false;

    // The size is fixed at 65536, so repeatLast is always true here.
    if (tuneFileSize == BasicConsts.CHIPFILESIZE) repeatLast = true;

    // The data is stacked to the full tune size before shifting. sanitise shifts with the same
    // keys and algorithm.
    prestacked = ArrayUtil.stack(data, tuneFileSize, repeatLast);

    Out.pl("Shifting stacked data", debugMode);
    shifted = BitShift.shift(prestacked, shiftA, shiftB, algorythm, false);

    return shifted;
  }

  /** used to unstack and unshift 'native' data files
   * (they should already be)
   *
   * @param data data loaded from file
   * @param alert boolean flag to trigger incompatable file dialg box
   * @return usable data, or null if the file is incompatible
   */
  public static int [] sanitise(int[] data, boolean alert){

    EcuV1 ecu = EcuV1.getInstance();
    int[] ret = null;

    int[] fiveEncsFromECU = ecu.getEgBytes();
    int fiveEncsStart = ecu.getEgBytesFromAddres();
    // This read sits outside the try below, so anything it throws reaches the caller.
    int[] fiveEncsFromData = ArrayUtil.grabFromTo(data, fiveEncsStart, 0x05);

    if (debugMode) {
      Out.pl("Loaded bytes from file at position " + fiveEncsStart + ": ", fiveEncsFromData, fiveEncsFromData.length);
    }

    // A match means the file is already native. The same array is returned, not a copy.
    if (ArrayUtil.equals(fiveEncsFromECU, fiveEncsFromData)){
      // declare native
      ret = data;
    } else {

      // try bit shift
      int shiftA = BasicConsts.A;    // 1010 1010
      int shiftB = BasicConsts.B;    // 0101 0101
      int algorythm = BasicConsts.ALG;    // 0000 0001
      int[] postbitshifted;

      // This is the second attempt: strip the data, shift it with the same parameters as make(),
      // then compare the check bytes again.
      int[] prestacked = ArrayUtil.strip(data,0x00,0x00);
      postbitshifted = BitShift.shift(prestacked, shiftA, shiftB, algorythm, false);
      fiveEncsFromData = ArrayUtil.grabFromTo(postbitshifted, fiveEncsStart, 0x05);

      // If the comparison throws, ret stays null, which is the same result as a mismatch.
      try{
        if (ArrayUtil.equals(fiveEncsFromECU, fiveEncsFromData)) {

          if (debugMode) {
            Out.pl("testBytesFromECU now equal fiveFromData after a Bitshift");
            Out.pl("Shifted fiveEncsFromData : ", fiveEncsFromData, fiveEncsFromData.length);
          }

          ret = postbitshifted;

        } else {
          // to warn file incompatable
          if (debugMode){
            Out.pl("Incompatable file");
            Out.pl("Test bytes not equal to loaded bytes.");
            Out.pl("Test bytes in ecu:", fiveEncsFromECU, fiveEncsFromECU.length);
            Out.pl("Loaded bytes:", fiveEncsFromData, fiveEncsFromData.length);
          }

          // Callers must handle null as the sign of an incompatible file. The dialog appears only
          // when alert is set.
          ret = null;

          if (alert) Out.alert("Incompatable data file");
        }
      }catch(Exception e){
        if (alert) Out.alert("Incompatable data file");
      }
    }

    return ret;
  }
}
