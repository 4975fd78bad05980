/*
 * Uses the desktop browse action when the platform supports it, and otherwise starts xdg-open. Any
 * failure on either route becomes a dialog naming the URL.
 */
package com.dorbeto.net;

import com.dorbeto.io.StreamGobbler;
import com.dorbeto.out.Out;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a page in the system's web browser.
 */
public class BrowserLaunch {

	public static void openURL(String url) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			} else {
				Process browser = new ProcessBuilder("xdg-open", url).redirectErrorStream(true).start();
				// With a null bar, the gobbler only prints the merged output of xdg-open to the
				// console.
				new StreamGobbler(browser.getInputStream(), null).start();
			}
		} catch (Exception e) {
			Out.alert("Cannot open a web browser for " + url);
		}
	}
}
