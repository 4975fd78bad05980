/*
 * Small Swing window for running TestExtractData by hand. The text field holds a tune index. When
 * the field loses focus, the index is parsed into tuneIndex. The button passes that stored index
 * to TestExtractData.extract, which prints the matching tab's data. Call launch to open the
 * window.
 */
package com.dorbeto.ecu.forms.testPackage;

import com.dorbeto.convert.StringStuff;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class TestHome extends javax.swing.JFrame {

	/**
	 * Starts at 0 to match the field's initial text. It changes only in the focus-lost handler, so
	 * the button uses the value parsed the last time the field lost focus.
	 */
	private int tuneIndex = 0;
    /** Creates new form TestHome */
    public TestHome() {
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        testHomeButton = new javax.swing.JButton();
        tuneIndexField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();

        testHomeButton.setText("TestExtractData");
        testHomeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                testHomeButtonActionPerformed(evt);
            }
        });

        tuneIndexField.setText("0");
        tuneIndexField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tuneIndexFieldFocusLost(evt);
            }
        });

        jLabel1.setText("Tune index:");

        // One row: the button on the left, then a stretchable gap, then the label and a 68-pixel
        // field pushed to the right, all on a shared baseline. The space below the row is 40
        // pixels preferred and can grow without limit.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(testHomeButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tuneIndexField, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(testHomeButton)
                    .addComponent(tuneIndexField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addContainerGap(40, Short.MAX_VALUE))
        );

        pack();
    }

    private void tuneIndexFieldFocusLost(java.awt.event.FocusEvent evt) {
        // The current index is passed as the second argument together with the field text. This
        // runs only on focus loss, not on each keystroke.
        tuneIndex = StringStuff.stringToInteger(tuneIndexField.getText(), tuneIndex);
    }

    private void testHomeButtonActionPerformed(java.awt.event.ActionEvent evt) {
       // tuneIndex must be a valid position in the Singleton's tune tab array, because extract
       // indexes that array directly.
       TestExtractData.extract(tuneIndex);
    }

	/**
	 * The frame is built and shown on the event dispatch thread, which is where Swing components
	 * should be created.
	 */
	public static void launch() {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new TestHome().setVisible(true);
            }
        });
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JButton testHomeButton;
    private javax.swing.JTextField tuneIndexField;

}
