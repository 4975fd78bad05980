package com.dorbeto.ecu.forms;

import com.dorbeto.ecu.store.Singleton;

import java.awt.Cursor;

import javax.swing.GroupLayout;
import javax.swing.JTabbedPane;

/**
 * The tune panel: a tab for each of the four tunes, each holding a tab for each map.
 */
public class Main extends javax.swing.JPanel {

	/** Creates new form Main */
	public Main() {
		initComponents();
		Singleton.getInstance().setTuneTabs(new JTabbedPane[] { tune1, tune2, tune3, tune4 });
	}

	/**
	 * The titles of the four tune tabs.
	 */
	public String[] getTabNames() {
		int no = mainTunes.getTabCount();
		String[] ret = new String[no];
		for (int i = 0; i < no; i++) {
			ret[i] = mainTunes.getTitleAt(i);
		}
		return ret;
	}

	/**
	 * Names a tune tab; the name is also the one suggested when that tune is saved.
	 */
	public void setTabName(int index, String name) {
		mainTunes.setTitleAt(index, name);
		Singleton.getInstance().setTuneLabel(index, name);
	}

	/**
	 * @param state 1 ready, 2 working (wait cursor)
	 */
	public void setChipWorking(int state) {
		if (state == 2) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		} else {
			setCursor(Cursor.getDefaultCursor());
		}
	}

	public void resize() {
		mainTunes.revalidate();
	}

	public JTabbedPane getMainTunes() {
		return mainTunes;
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		mainTunes = new javax.swing.JTabbedPane();
		tune1 = new javax.swing.JTabbedPane();
		tune2 = new javax.swing.JTabbedPane();
		tune3 = new javax.swing.JTabbedPane();
		tune4 = new javax.swing.JTabbedPane();

		setName("Form"); // NOI18N

		mainTunes.setName("mainTunes"); // NOI18N
		mainTunes.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				mainTunesStateChanged(evt);
			}
		});

		tune1.setName("tune1"); // NOI18N
		mainTunes.addTab("Tune 1", tune1);

		tune2.setName("tune2"); // NOI18N
		mainTunes.addTab("Tune 2", tune2);

		tune3.setName("tune3"); // NOI18N
		mainTunes.addTab("Tune 3", tune3);

		tune4.setName("tune4"); // NOI18N
		mainTunes.addTab("Tune 4", tune4);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(mainTunes, GroupLayout.DEFAULT_SIZE, 894, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(mainTunes, GroupLayout.DEFAULT_SIZE, 489, Short.MAX_VALUE));
	}// </editor-fold>//GEN-END:initComponents

	private void mainTunesStateChanged(javax.swing.event.ChangeEvent evt) {// GEN-FIRST:event_mainTunesStateChanged
		Singleton.getInstance().setSelectedTuneTab(mainTunes.getSelectedIndex());
	}// GEN-LAST:event_mainTunesStateChanged

	private javax.swing.JTabbedPane mainTunes;
	private javax.swing.JTabbedPane tune1;
	private javax.swing.JTabbedPane tune2;
	private javax.swing.JTabbedPane tune3;
	private javax.swing.JTabbedPane tune4;
}
