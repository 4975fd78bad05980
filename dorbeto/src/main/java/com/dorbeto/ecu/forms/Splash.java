/*
 * Builds a borderless window with a centred loading label in an etched border. It is 300 by 100,
 * centred on screen by the null location, and it registers itself in the shared Singleton as the
 * splash.
 */
package com.dorbeto.ecu.forms;

import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.ecu.store.interfaces.BasicConsts;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Shown while the main window is built.
 */
public class Splash extends JWindow {

	public Splash() {
		JLabel label = new JLabel(BasicConsts.PROGNAME + " - loading...", SwingConstants.CENTER);
		label.setBorder(BorderFactory.createEtchedBorder());
		getContentPane().add(label, BorderLayout.CENTER);
		setSize(300, 100);
		setLocationRelativeTo(null);
		Singleton.getInstance().setSplash(this);
	}
}
