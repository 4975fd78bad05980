package com.dorbeto.ecu.forms;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * A window showing a web page; a page that can't load shows why.
 */
public class WebWindow extends JFrame {

	public WebWindow(String url) {
		super(url);
		JEditorPane page = new JEditorPane();
		page.setEditable(false);
		try {
			page.setPage(url);
		} catch (Exception e) {
			page.setContentType("text/plain");
			page.setText("Cannot load " + url + "\n" + e);
		}
		getContentPane().add(new JScrollPane(page));
		setSize(640, 480);
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
