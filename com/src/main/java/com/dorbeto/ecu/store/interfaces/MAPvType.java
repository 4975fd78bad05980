/*
 * Declares an empty marker interface, with no methods, for map types.
 */
package com.dorbeto.ecu.store.interfaces;

public interface MAPvType {

}
