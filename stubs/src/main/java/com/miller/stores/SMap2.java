/*
 * Stand-in for outside code that cannot be had: the older ECU store format of another maker.
 * Only the members that this program calls are declared.
 */
package com.miller.stores;

import java.io.Serializable;

/**
 * A map of a later older format.
 */
public interface SMap2 extends Serializable {

	int getMapId();

	int getNoOfButtons();
}
