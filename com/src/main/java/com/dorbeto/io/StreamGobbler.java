package com.dorbeto.io;

import com.dorbeto.out.Out;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Reads a script's output. A line "#from:to ..." sets the bar to from; the next line, or the
 * end of the output, sets it to to.
 */
public class StreamGobbler extends Thread {

	private static volatile boolean interupted = false;
	private InputStream in;
	private JProgressBar bar;
	private int to = -1;

	public StreamGobbler(InputStream in, JProgressBar bar) {
		this.in = in;
		this.bar = bar;
	}

	/**
	 * true stops the bar updates, false lets them run again.
	 */
	public static void interuptStatusBar(boolean state) {
		interupted = state;
	}

	public void run() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line;
			while ((line = reader.readLine()) != null) {
				Out.pl(line);
				finishRange();
				if (line.startsWith("#") && line.indexOf(':') > 0) {
					String[] range = line.substring(1).split("[: ]");
					try {
						int from = Integer.parseInt(range[0]);
						to = Integer.parseInt(range[1]);
						setBar(from);
					} catch (NumberFormatException e) {
						to = -1;
					}
				}
			}
			finishRange();
		} catch (Exception e) {
			Out.pl("Cannot read script output: " + e);
		}
	}

	private void finishRange() {
		if (to >= 0) {
			setBar(to);
			to = -1;
		}
	}

	private void setBar(final int value) {
		if (bar != null && !interupted) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					bar.setValue(value);
				}
			});
		}
	}
}
