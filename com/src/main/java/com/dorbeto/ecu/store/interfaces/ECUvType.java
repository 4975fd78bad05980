package com.dorbeto.ecu.store.interfaces;

/**
 * Implementers supply only the format version; callers read indexes 0 to 2.
 */
public interface ECUvType {

	/* Latest store format version
	* version[0] - major version
	* version[1] - minor version
	* version[2] - patch version
	* */
	int[] getVersion();
}
