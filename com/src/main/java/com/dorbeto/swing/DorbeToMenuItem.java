/*
 * Adds nothing to JMenuItem beyond a fixed serialization version id.
 */
package com.dorbeto.swing;

import javax.swing.JMenuItem;

public class DorbeToMenuItem extends JMenuItem {

	static final long serialVersionUID = 1L;

	public DorbeToMenuItem(String text) {
		super(text);
	}
}
