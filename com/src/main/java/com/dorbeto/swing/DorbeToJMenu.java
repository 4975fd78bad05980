package com.dorbeto.swing;

import javax.swing.JMenu;

/**
 * A menu that knows its position in the list it was built from.
 */
public class DorbeToJMenu extends JMenu {

	static final long serialVersionUID = 1L;
	private int index;

	public DorbeToJMenu(String text) {
		super(text);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
