/*
 * A modal dialog of fixed size whose texts all come, by key, from the resource map the running
 * GUIECUApp holds for this class. Its single button runs the closeAboutBox action, which it finds
 * by name in the application context's action map. The constructor builds the components first and
 * only then makes the close button the default, so Enter closes the dialog. Closing through the
 * window frame disposes the dialog as well.
 */
package com.dorbeto.ecu.forms;

import com.dorbeto.GUIECUApp;

import javax.swing.GroupLayout;

import org.jdesktop.application.Action;

public class GUIECUAboutBox extends javax.swing.JDialog {

	public GUIECUAboutBox(java.awt.Frame parent) {
		super(parent);
		initComponents();
		// closeButton is only created in initComponents, so this call must come after it.
		getRootPane().setDefaultButton(closeButton);
	}

	/**
	 * The annotation publishes this method under its name in the framework's action map, which is
	 * how the close button is wired to it below.
	 */
	@Action
	public void closeAboutBox() {
		dispose();
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		closeButton = new javax.swing.JButton();
		javax.swing.JLabel appTitleLabel = new javax.swing.JLabel();
		javax.swing.JLabel versionLabel = new javax.swing.JLabel();
		javax.swing.JLabel appVersionLabel = new javax.swing.JLabel();
		javax.swing.JLabel vendorLabel = new javax.swing.JLabel();
		javax.swing.JLabel appVendorLabel = new javax.swing.JLabel();
		javax.swing.JLabel homepageLabel = new javax.swing.JLabel();
		javax.swing.JLabel appHomepageLabel = new javax.swing.JLabel();
		javax.swing.JLabel appDescLabel = new javax.swing.JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// Every title and label text below is read by key from this class's resource map rather
		// than written here.
		org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(GUIECUApp.class).getContext().getResourceMap(GUIECUAboutBox.class);
		setTitle(resourceMap.getString("title")); // NOI18N
		setModal(true);
		setName("aboutBox"); // NOI18N
		setResizable(false);

		javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(GUIECUApp.class).getContext().getActionMap(GUIECUAboutBox.class, this);
		// The action supplies the button's text and handler, so the button needs no listener of
		// its own.
		closeButton.setAction(actionMap.get("closeAboutBox")); // NOI18N
		closeButton.setName("closeButton"); // NOI18N

		// Keeps the current style, adds bold and grows the size by 4 points, so a 12-point font
		// becomes 16.
		appTitleLabel.setFont(appTitleLabel.getFont().deriveFont(appTitleLabel.getFont().getStyle() | java.awt.Font.BOLD, appTitleLabel.getFont().getSize() + 4));
		appTitleLabel.setText(resourceMap.getString("Application.title")); // NOI18N
		appTitleLabel.setName("appTitleLabel"); // NOI18N

		versionLabel.setFont(versionLabel.getFont().deriveFont(versionLabel.getFont().getStyle() | java.awt.Font.BOLD));
		versionLabel.setText(resourceMap.getString("versionLabel.text")); // NOI18N
		versionLabel.setName("versionLabel"); // NOI18N

		appVersionLabel.setText(resourceMap.getString("Application.version")); // NOI18N
		appVersionLabel.setName("appVersionLabel"); // NOI18N

		vendorLabel.setFont(vendorLabel.getFont().deriveFont(vendorLabel.getFont().getStyle() | java.awt.Font.BOLD));
		vendorLabel.setText(resourceMap.getString("vendorLabel.text")); // NOI18N
		vendorLabel.setName("vendorLabel"); // NOI18N

		appVendorLabel.setText(resourceMap.getString("Application.vendor")); // NOI18N
		appVendorLabel.setName("appVendorLabel"); // NOI18N

		homepageLabel.setFont(homepageLabel.getFont().deriveFont(homepageLabel.getFont().getStyle() | java.awt.Font.BOLD));
		homepageLabel.setText(resourceMap.getString("homepageLabel.text")); // NOI18N
		homepageLabel.setName("homepageLabel"); // NOI18N

		appHomepageLabel.setText(resourceMap.getString("Application.homepage")); // NOI18N
		appHomepageLabel.setName("appHomepageLabel"); // NOI18N

		appDescLabel.setText(resourceMap.getString("appDescLabel.text")); // NOI18N
		appDescLabel.setName("appDescLabel"); // NOI18N

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally, the three caption labels form one column and their values a second column
		// 12 pixels to the right. Title, description and button span the full width below, with
		// the description preferring 266 and able to stretch.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(versionLabel).addComponent(vendorLabel).addComponent(homepageLabel)).addGap(12).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(appVersionLabel).addComponent(appVendorLabel).addComponent(appHomepageLabel))).addComponent(appTitleLabel, GroupLayout.Alignment.LEADING).addComponent(appDescLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE).addComponent(closeButton)).addContainerGap()));
		// Vertically: title, a 12 gap, description, a 12 gap, then three baseline-aligned caption
		// and value rows, a 19 gap and the button.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(appTitleLabel).addGap(12).addComponent(appDescLabel).addGap(12).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(versionLabel).addComponent(appVersionLabel)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(vendorLabel).addComponent(appVendorLabel)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(homepageLabel).addComponent(appHomepageLabel)).addGap(19).addComponent(closeButton).addContainerGap()));

		// Sizes the dialog to the layout's preferred sizes. Because the dialog is not resizable,
		// that size stays.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Kept as a field, unlike the labels, because the constructor still needs it after
	 * initComponents.
	 */
	private javax.swing.JButton closeButton;
}
