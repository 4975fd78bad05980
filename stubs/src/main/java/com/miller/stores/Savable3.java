/*
 * Stand-in for outside code that cannot be had: the older ECU store format of another maker.
 * Only the members that this program calls are declared.
 */
package com.miller.stores;

import java.io.Serializable;

/**
 * An older saved ECU; LoadEcu only casts to it.
 */
public interface Savable3 extends Serializable {
}
