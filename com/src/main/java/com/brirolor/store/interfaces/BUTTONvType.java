/*
 * Empty marker interface that declares no methods.
 */
package com.brirolor.store.interfaces;

public interface BUTTONvType {
}
