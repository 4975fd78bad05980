/*
 * Type that reports its version as an int array.
 */
package com.brirolor.store.interfaces;

public interface ECUvType{

    public int[] getVersion();
}
