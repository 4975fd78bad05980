/*
 * Recomputes checksum bytes in an ECU data image. doChecksum copies the input, reads the checksum
 * type from Singleton and the range and correction settings from EcuV1, then dispatches. Type 1
 * writes the range's byte sum as two bytes into two correction slots. Type 2 adjusts the
 * correction slots by the difference between the range's byte sum and a target value. Type 0 or
 * any other type returns the copy unchanged. assessForCheckumType derives a type code from the
 * EcuV1 full-byte settings, and the constructor and main run a sample two-byte calculation.
 */
package com.dorbeto.model;

import com.dorbeto.arrays.ArrayUtil;
import com.dorbeto.convert.ArrayStuff;
import com.dorbeto.ecu.store.EcuV1;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.out.Out;

public class Checksum {

    /**
     * Read once when the class loads, so a later change to debug mode does not affect this class.
     */
    private static boolean dm = Singleton.getInstance().isDebugMode();

    public Checksum() {
        testNewStyle();
    }

    public static void main(String[] args) {
        new Checksum();
    }

    public static byte assessForCheckumType(int[] data) {
        /*
         0 = na 1 = two byte 2 = full byte
         */
        byte ret = 0;

        EcuV1 ecu = EcuV1.getInstance();

        int fullByteValue = ecu.getCsFullByteValue();
        boolean fullByte = ecu.isCsEnableFullByte();

        // The two tests are not exact opposites: full byte enabled with value 5 gives 2, full byte
        // disabled or value 0 gives 1, but full byte enabled with a negative value matches neither
        // and leaves 0.
        if (fullByte && fullByteValue > 0) {
            ret = 2;
        }

        if (!fullByte || fullByteValue == 0) {
            ret = 1;
        }

        return ret;
    }

    public static int[] doChecksum(int[] data, boolean report) {

        int len = data.length;
        int[] ret = new int[len];
        // Works on a copy because applyTwoByteStyle writes into the array it is given, so the
        // caller's data stays unmodified.
        System.arraycopy(data, 0, ret, 0, len);

        // The type comes from Singleton; assessForCheckumType is not consulted here.
        byte type = Singleton.getInstance().getChecksumType();

        EcuV1 ecu = EcuV1.getInstance();

        int checksumValue = ecu.getCsFullByteValue();
        int addressRangeFrom = ecu.getCsAddressRangeFrom();
        int addressRangeTo = ecu.getCsAddressRangeTo();
        int correctionFrom = ecu.getCsCorrectionFrom();
        int correctionTo = ecu.getCsCorrectionTo();

        switch (type) {
            case 0:
                break;
            case 1: //Two byte checksum
                ret = applyTwoByteStyle(ret, addressRangeFrom, addressRangeTo, correctionFrom, correctionTo, report);
                break;
            case 2: //Full byte checkum
                try {
                    // If this throws, the assignment never completes, so ret stays the unmodified
                    // copy and the user is alerted instead.
                    ret = applyOldStyle(ret, checksumValue, addressRangeFrom, addressRangeTo, correctionFrom, correctionTo, report);
                } catch (Exception e) {
                    Out.alert("Error applying full byte checksum on data. \nConfirm that Checksum properties are set correctly in ECU file");
                }
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * Implements a single value (add or sutract) for checksumming.
     *
     * @param data
     * @param checksumValue
     * @param addressRangeFrom
     * @param addressRangeTo
     * @param correctionFrom
     * @param correctionTo
     * @param report
     * @return
     */
    protected static int[] applyOldStyle(int[] data, int checksumValue,
            int addressRangeFrom, int addressRangeTo, int correctionFrom,
            int correctionTo, boolean report) {
        data = ArrayStuff.makeAnySignedIntoUnsigned(data);

        StringBuilder log = new StringBuilder();
        log.append("<Checksum> applyOldStyle\n");

        Out.pl("<Checksum> applyOldStyle");
        Out.pl("Checksum value: " + checksumValue);
        log.append("Checksum value: ").append(checksumValue).append("\n");

        Out.pl("Address range from: " + addressRangeFrom);
        log.append("Address range from: ").append(addressRangeFrom).append("\n");

        Out.pl("correctionFrom: " + correctionFrom);
        log.append("correctionFrom: ").append(correctionFrom).append("\n");

        Out.pl("correctionTo: " + correctionTo);
        log.append("correctionTo: ").append(correctionTo).append("\n");

        int[] ret = new int[data.length];
        System.arraycopy(data, 0, ret, 0, data.length);
        // Both ends of the range are inclusive, as in applyTwoByteStyle.
        int addressRangeCount = (addressRangeTo - addressRangeFrom) + 1;

        log.append("addressRangeCount = ").append(addressRangeCount).append("\n");

        // grabFromTo takes a start and a count, not an end index.
        int[] addressRangeToCorrectFor = ArrayUtil.grabFromTo(ret, addressRangeFrom,
                addressRangeCount);

        log.append("AddressrangeToCorrectFor about to get sumBytes. Length is ").append(addressRangeToCorrectFor.length).append("\n");

        int sumBytes = ArrayUtil.sumBytes(addressRangeToCorrectFor);
        Out.pl("sumBytes of address range to correct for: " + sumBytes, report);
        log.append("sumBytes of address range to correct for: ").append(sumBytes).append("\n");

        int corectionCount = (correctionTo - correctionFrom) + 1;
        Out.pl("corectionCount = correctionTo - correctionFrom = " + corectionCount, report);
        log.append("correctionCount = correctionTo - correctionFrom = ").append(corectionCount).append("\n");

        int[] correctableSlots = ArrayUtil.grabFromTo(ret, correctionFrom, corectionCount);

        // Example: a range sum of 1000 with a target of 950 gives 50, which later prints as
        // subtracting 50; a sum below the target gives a negative difference, which prints as
        // adding.
        int differenceFromChecksum = sumBytes - checksumValue;
        Out.pl("differenceFromChecksum: " + differenceFromChecksum, report);
        log.append("differenceFromChecksum: ").append(differenceFromChecksum).append("\n");

        //The checksum can be corrected by either adding or subtracing
        int[] adjustments = ArrayUtil.adjustArrayBytes(correctableSlots, differenceFromChecksum);

        // The adjusted slots are written back starting at correctionFrom; nothing outside the
        // correction area is replaced.
        ret = ArrayUtil.unionUpdateArray(ret, adjustments, correctionFrom, false);

        // Summed over the whole data array rather than the checksum range, and used only for
        // printing.
        int newSum = ArrayUtil.sumBytes(ret);
        Out.pl("New sum of bytes in data = " + newSum);

        Out.pl("Amount adjusting to correct for checksum is " + differenceFromChecksum);
        log.append("New sum of bytes in data = ").append(newSum).append("\n");
        log.append("Amount adjusting to correct for checksum is ").append(differenceFromChecksum).append("\n");

        if (differenceFromChecksum < 0) {
            int num = differenceFromChecksum * -1;
            Out.pl("Correcting checksum by adding " + num + " to correction area");
        }
        if (differenceFromChecksum > 0) {
            Out.pl("Correcting checksum by subtracting " + differenceFromChecksum + " to correction area", dm);
        }

        if (differenceFromChecksum == 0) {
            Out.pl("Data requires no checksum correction");
        }

        return ret;
    }

    /**
     * Quick test of the two byte checksum.
     */
    private void testNewStyle() {
        // These seven values add to 4445, which is 0x115D; the expected high byte 0x11 and low
        // byte 0x5D below are its two bytes.
        int[] data = {600, 700, 705, 408, 843, 262, 927};
        int sumBytes = ArrayUtil.sumBytes(data);

        if (dm) {
            Out.pl("Sum bytes = " + sumBytes);
            Out.pl("In hex= " + Integer.toHexString(sumBytes));
        }

        String eleven = "11";
        int expectedHighByte = Integer.parseInt(eleven, 16);
        String fiveD = "5d";
        int expectedLowByte = Integer.parseInt(fiveD, 16);

        if (dm) {
            Out.pl("Byte position one contains " + expectedHighByte);
            Out.pl("Byte posituion two contains " + expectedLowByte);
            Out.pl(expectedHighByte + " in hex is " + Integer.toHexString(expectedHighByte));
            Out.pl(expectedLowByte + " in hex is " + Integer.toHexString(expectedLowByte));
        }

        // The same seven values followed by two zero slots at indices 7 and 8, which receive the
        // checksum bytes.
        int[] allData = {600, 700, 705, 408, 843, 262, 927, 000, 000};

        // Sums indices 0 to 6 and writes into indices 7 and 8 of allData itself.
        int[] checksummed = applyTwoByteStyle(allData, 0, 6, 7, 8, true);

        if (dm) {
            Out.pl("Checksummed data from actual method pplyTwoByteStyle(... ): ", checksummed, checksummed.length);
        }

    }

    /**
     * Writes the last two bytes of the range's byte sum into the two correction slots.
     *
     * @param data
     * @param addressRangeFrom
     * @param addressRangeTo
     * @param correctionFrom
     * @param correctionTo
     * @param report
     */
    protected static int[] applyTwoByteStyle(int[] data, int addressRangeFrom, int addressRangeTo,
            int correctionFrom, int correctionTo, boolean report) {
        //Split the sum of bytes into two using the following method
        Out.pl("Correction from is " + correctionFrom, dm);
        Out.pl("Correction to is " + correctionTo, dm);
        // Both ends of the address range are inclusive.
        int count = (addressRangeTo - addressRangeFrom) + 1;
        Out.pl("Count is " + count, dm);
        int[] addressRangeToCorrectFor = ArrayUtil.grabFromTo(data, addressRangeFrom, count);

        int alteredRangeSumBytes = ArrayUtil.sumBytes(addressRangeToCorrectFor);

        String hexNoOfBytes = Integer.toHexString(alteredRangeSumBytes);
        Out.pl("hexNoOfBytes: " + hexNoOfBytes, dm);

        // Leading zeros so sums below 0x1000 still give four digits
        String paddedHex = "000" + hexNoOfBytes;
        int last = paddedHex.length();
        int from = last - 4;
        String four = paddedHex.substring(from);
        String one = four.substring(0, 2);

        // These hex strings are only printed; the slots are written through the int indices.
        String fromHex = Integer.toHexString(correctionFrom);
        String toHex = Integer.toHexString(correctionTo);

        Out.pl("From hex: " + fromHex, dm);
        Out.pl("To hex: " + toHex, dm);

        String two = four.substring(2);

        // byte1 is the high byte and byte2 is the low byte of the four-digit value.
        int byte1 = Integer.parseInt(one, 16);
        int byte2 = Integer.parseInt(two, 16);

        // Only these two indices are written, however wide the correction range is; the caller's
        // array is changed in place and also returned.
        data[correctionFrom] = byte1;
        data[correctionTo] = byte2;

        if (dm) {
            Out.pl("Sum of correction range from " + addressRangeFrom + " to " + addressRangeTo + " is: "
                    + alteredRangeSumBytes + " which is #" + hexNoOfBytes + " in hex");

            Out.pl("Byte 1 is " + byte1 + " = #" + Integer.toHexString(byte1));
            Out.pl("Byte 2 is " + byte2 + " = #" + Integer.toHexString(byte2));
        }

        return data;
    }

}
