/*
 * Shows upload progress in a small frame, with the uploading text both as the title and as a label
 * above a bar running 0 to 100. launch builds and shows the frame later on the event thread, and
 * only then hands it to the Singleton. Until that queued task has run, the Singleton holds no form
 * from this call.
 */
package com.dorbeto.ecu.forms;

import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.ecu.store.interfaces.BasicConsts;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * A small window showing the progress of an upload.
 */
public class UploadForm extends JFrame {

	private JProgressBar progressBar = new JProgressBar(0, 100);

	public UploadForm() {
		super(BasicConsts.CHIPSTATUSUPLOADINGTEXT);
		// The bar paints its percentage as text.
		progressBar.setStringPainted(true);
		getContentPane().add(new JLabel(BasicConsts.CHIPSTATUSUPLOADINGTEXT), BorderLayout.NORTH);
		getContentPane().add(progressBar, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(null);
	}

	public static void launch() {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				UploadForm form = new UploadForm();
				form.setVisible(true);
				Singleton.getInstance().setUploadForm(form);
			}
		});
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}
}
