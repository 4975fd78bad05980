/*
 * Stand-in for outside code that cannot be had: the older ECU store format of another maker.
 * Only the members that this program calls are declared.
 */
package com.miller.stores;

import java.io.Serializable;

/**
 * A map of the first older format.
 */
public interface SMap extends Serializable {

	int getMapId();

	int getNoOfButtons();

	String getName();

	SButton getButton(int index);

	float getFactor();

	float getOffset();

	int getLowStart();

	int getHighStart();

	int[] getXAxisLowDims();

	int[] getXAxisHighDims();
}
