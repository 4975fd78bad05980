/*
 * Applies one of two bitwise transforms to every element of an int array and returns the results
 * in a new array of the same length. shift passes each element to the five-argument process, which
 * chooses by alg. With 0, the bits selected by mask a move one place right and the bits selected
 * by mask b move one place left, and the two parts are ORed together. With 1, that result then has
 * the two nibbles of its low byte swapped. Any other alg value copies the element unchanged.
 */
package com.dorbeto.model;

public class BitShift {
    public static int[] shift(int[] toShift, int a, int b, int alg, boolean report) {
        int len = toShift.length;
        int[] ret = new int[len];

        for (int i = 0; i < len; i++) {
            // Elements are transformed independently, so the input array is only read and never
            // written.
            ret[i] = process(toShift[i], a, b, alg, report);
        }
        return ret;
    }

    private static int process(int toProcess, int a, int b) {
        int e;
        int t1 = (toProcess & a);
        int t2 = (t1 >> 1);

        int t3 = (toProcess & b);
        int t4 = (t3 << 1);

        e = t2 | t4;

        return e;
    }

    /**
     *
     * This method is a duplicate of process(int toProcess, int a, int b)
     *
     */
    private static int algZero(int toProcess, int a, int b) {
        int e;
        // Example with a = 0xAA and b = 0x55 on 0x12: 0x12 & 0xAA = 0x02, shifted right gives
        // 0x01; 0x12 & 0x55 = 0x10, shifted left gives 0x20; ORed the result is 0x21.
        int t1 = (toProcess & a);
        int t2 = (t1 >> 1);

        int t3 = (toProcess & b);
        int t4 = (t3 << 1);

        e = t2 | t4;

        return e;
    }

    /**
     *
     * Swaps the two nibbles of the lowest byte.
     */
    private static int bSwap(int x) {
        int lowNibble = 0x0F;
        int highNibble = 0xF0;
        int e;
        // Example on 0x21: 0x21 >> 4 masked to 0x02, and 0x210 masked by 0xF0 to 0x10, give 0x12.
        // Bits above the low byte are dropped from the result.
        int t1 = (x >> 4);
        int t2 = (t1 & lowNibble);

        int t3 = (x << 4);
        int t4 = (t3 & highNibble);

        e = t2 | t4;

        return e;
    }

    private static int algOne(int toProcess, int a, int b) {
        int e;
        int algZerod = algZero(toProcess, a, b);
        e = bSwap(algZerod);

        return e;
    }

    private static int process(int toProcess, int a, int b, int type, boolean report) {
        int e = toProcess;

        switch (type) {
            case 0:
                e = algZero(toProcess, a, b);
                break;
            case 1:
                e = algOne(toProcess, a, b);
                break;
            default:
                // An unknown type leaves e as the original value.
                break;
        }

        return e;
    }

}
