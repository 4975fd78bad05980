/*
 * Stand-in for outside code that cannot be had: the older ECU store format of another maker.
 * Only the members that this program calls are declared.
 */
package com.miller.stores;

import java.io.Serializable;

/**
 * A button state of an older map.
 */
public interface SButton extends Serializable {

	int getFrom();

	String getLabel();

	int getCols();

	int getRows();

	int[] getData();
}
