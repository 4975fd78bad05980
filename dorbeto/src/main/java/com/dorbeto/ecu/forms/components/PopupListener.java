/*
 * Shows the given pop-up menu at the mouse position on the clicked component. Both press and
 * release are checked, because platforms differ in which of them is the pop-up trigger.
 */
package com.dorbeto.ecu.forms.components;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows the pop-up where the table is right clicked.
 */
public class PopupListener extends MouseAdapter {

	private JPopupMenu popup;

	public PopupListener(JPopupMenu popup) {
		this.popup = popup;
	}

	public void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		showPopup(e);
	}

	private void showPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			popup.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
