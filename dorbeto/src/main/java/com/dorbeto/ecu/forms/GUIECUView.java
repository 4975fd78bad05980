/*
 * Builds the application's main Swing frame: a menu bar, a central Main form, and a status bar
 * with a chip progress bar, a read-only ECU description box and a chip status label. The
 * constructor lays out the components, then registers the frame and its Main form with the shared
 * Singleton store, copies the form's tab names into tune labels, fills the ECU and recent-file
 * menus, and reopens the last used ECU from preferences. Menu handlers hand their work to static
 * helpers for file loading and saving, chip download and upload, and clipboard edits. Download and
 * upload run only while the status field equals 1, and progress-bar changes move that field
 * between working and ready.
 */
package com.dorbeto.ecu.forms;

import com.dorbeto.GUIECUApp;
import com.dorbeto.ecu.io.LoadDataFile;
import com.dorbeto.ecu.io.LoadEcu;
import com.dorbeto.ecu.io.SaveDataFile;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.ecu.store.interfaces.BasicConsts;
import com.dorbeto.model.ChipStuff;
import com.dorbeto.model.ClipboardHelper;
import com.dorbeto.model.FileMenuRecents;
import com.dorbeto.model.PopulateFromEcu;
import com.dorbeto.net.BrowserLaunch;
import com.dorbeto.out.Out;
import com.dorbeto.store.interfaces.CalculatedConsts;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.Preferences;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.Timer;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.TaskMonitor;

/*
 * The Application's main frame.
 */
public class GUIECUView extends FrameView {

	/**
	 * Assigned as the last step of formTasks, so getInstance returns null while the constructor
	 * runs, including during the LoadEcu.open call made from activateLastEcu.
	 */
	private static GUIECUView instance;

	/**
	 * Builds the main frame and runs the first-start tasks.
	 * 
	 * @param app
	 */
	public GUIECUView(SingleFrameApplication app) {
		// Instance field initializers (status, dm, wizardJustRun and others) run after super
		// returns and before initComponents, so they already hold their values when formTasks
		// reads them.
		super(app);

		// Must run before formTasks, which uses main1 and the menus created here.
		initComponents();
		formTasks();
	}

	/*
	 * GUI first run
	 */
	private void formTasks() {
		// buildTimers comes first because it only reads the resource map; the menu builders and
		// ECU loading below need the components from initComponents.
		buildTimers();
		buildEcuMenu();
		buildOpenRecent();
		// The frame and its Main form are registered with the Singleton before activateLastEcu
		// opens an ECU, so they are already stored when that load runs.
		Singleton.getInstance().setHomeForm(this);
		Singleton.getInstance().setMain(main1);
		Singleton.getInstance().setSelectedTuneTab(0);
		// Input form labels
		String st[] = main1.getTabNames();
		// Assumes getTabNames returns at least NOOFTUNES entries; a shorter array throws
		// ArrayIndexOutOfBoundsException and stops construction.
		for (int i = 0; i < BasicConsts.NOOFTUNES; i++) {
			Singleton.getInstance().setTuneLabel(i, st[i]);
		}
		// Runs while instance is still null.
		activateLastEcu();
		// Hack to make it a singleton
		instance = this;
	}

	/**
	 * Returns the frame stored by formTasks, or null before that step.
	 */
	public static GUIECUView getInstance() {
		return instance;
	}

	/*
	 * Look for last used ECU
	 */
	private void activateLastEcu() {
		// Reads the stored ECU name under PREF_LASTECU, using an empty string when nothing is
		// saved.
		Preferences prefs = Singleton.getInstance().getPreferences();
		String lastEcuName;
		try {
			lastEcuName = prefs.get(BasicConsts.PREF_LASTECU, "");
			// When no name is stored, the first ECU from PopulateFromEcu is opened only if
			// wizardJustRun is true. When the flag is false, no ECU is loaded at startup.
			if ((lastEcuName == null) || lastEcuName.equals("")) {
				if (wizardJustRun) {
					lastEcuName = PopulateFromEcu.getFirstEcuName();
					LoadEcu.open(lastEcuName);
				}
			} else {
				// A stored name is passed straight to LoadEcu.open with no check against the ECU
				// menu entries.
				LoadEcu.open(lastEcuName);
			}
		} catch (Exception e) {
			// Any exception from the preference read or either open call is caught here and logged
			// through Out.pl with the debug flag. Startup then continues without a loaded ECU.
			Out.pl("Incompatable last ecu", dm);
		}

	}

	/*
	 * Build the ECU selector menu
	 */
	private void buildEcuMenu() {
		// Passes the whole view; the ECU selector submenu starts empty in initComponents and gets
		// its entries here.
		PopulateFromEcu.populateDropdown(this);
	}

	/*
	 * Build the recent files menu
	 */
	private void buildOpenRecent() {
		// Fills the recent-files submenu created in initComponents.
		FileMenuRecents.populate(this);
	}

	/*
	 * build some timers
	 */
	private void buildTimers() {
		ResourceMap resourceMap = getResourceMap();
		// getInteger returns an Integer that is unboxed into an int, so a missing
		// StatusBar.messageTimeout key causes a NullPointerException during construction.
		int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
		messageTimer = new Timer(messageTimeout, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		// With repeats off, each start of the message timer fires once after messageTimeout
		// milliseconds.
		messageTimer.setRepeats(false);
		int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
		// Loads icons from the keys StatusBar.busyIcons[0] through StatusBar.busyIcons[14], one
		// for each of the 15 array slots.
		for (int i = 0; i < busyIcons.length; i++) {
			busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
		}
		// The busy timer's period is StatusBar.busyAnimationRate milliseconds. Timer repeats by
		// default, so each tick of a running timer fires the listener.
		busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		idleIcon = resourceMap.getIcon("StatusBar.idleIcon");

		// The TaskMonitor is bound to the application context and reports changes in that
		// context's background tasks to the listener below.
		TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
		taskMonitor.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent evt) {
			}
		});
	}

	@Action
	public void showAboutBox() {
		// The dialog is created once, centred on the main frame, and reused on later calls.
		if (aboutBox == null) {
			JFrame mainFrame = GUIECUApp.getApplication().getMainFrame();
			aboutBox = new GUIECUAboutBox(mainFrame);
			aboutBox.setLocationRelativeTo(mainFrame);
		}
		GUIECUApp.getApplication().show(aboutBox);
	}

	/*
	 * @param text
	 */
	public void setEcuDescriptionTextBox(String text) {
		// Replaces the whole text of the read-only description area.
		this.ecuDescriptionTextBox.setText(text);
	}

	/*
	 * @param state
	 *            : 0=blank 1=ok. 2=working (progressing) 3=looking for chip
	 */
	public void setWarChipStatusLabel(int state) {
		// The state is stored even for values outside 0 to 3. The download and upload handlers
		// compare it with 1, so only the ready state allows chip transfers.
		status = state;
		switch (state) {
		case 0: // blank
			warchipStatusLabel.setText("");
			break;
		case 1: // ok
			warchipStatusLabel.setForeground(Color.GREEN);
			warchipStatusLabel.setText(BasicConsts.CHIPSTATUSREADYTEXT);
			// Setting the bar to 0 fires chipProgressStateChanged. A value of 0 matches neither of
			// its branches, so the ready label set here stays.
			chipProgress.setValue(0);
			break;
		case 2: // working
			warchipStatusLabel.setForeground(Color.RED);
			warchipStatusLabel.setText("Working");
			break;
		case 3: // looking
			warchipStatusLabel.setForeground(Color.RED);
			warchipStatusLabel.setText("Looking for chip");
			break;
		// Any other state changes the stored status but leaves the label text and colour as they
		// were.
		default:
			break;
		}
	}

	/**
	 * Returns the same recent-files menu as getJMenuOpenRecent.
	 */
	public JMenu getjMenuOpenRecent() {
		return jMenuOpenRecent;
	}

	/**
	 * THIS IS A PROGRESS BAR FOR THE PROGRAMMER
	 * 
	 * @return
	 */
	public JProgressBar getProgressBar() {
		// The same bar whose change listener drives the chip status label through
		// chipProgressStateChanged.
		return chipProgress;
	}

	/**
	 * THIS IS UI'S ECU SELECTOR MENU
	 * 
	 * @return JMenu
	 */
	public JMenu getHomeEcus() {
		// The submenu that PopulateFromEcu.populateDropdown fills during formTasks.
		return jMenuSelectEcuType;
	}

	/**
	 * GET TOP TOOL MENU
	 * 
	 * @return
	 */
	public JMenu getToolsMenu() {
		// Exposes the Tools menu, which holds the set-default-tune item, the add-ECU item and the
		// ECU selector.
		return jMenuTools;
	}

	/**
	 * Gives classes in this package access to the central form that also fills the main panel.
	 */
	protected Main getMain() {
		return main1;
	}

	/********************************************************************************************************************
	 * 
	 * GENERATED DESIGN CODE
	 * 
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Components are only created in this block; their properties, listeners and layout are
		// set in the steps below.
		mainPanel = new javax.swing.JPanel();
		main1 = new com.dorbeto.ecu.forms.Main();
		menuBar = new javax.swing.JMenuBar();
		javax.swing.JMenu fileMenu = new javax.swing.JMenu();
		jMenuItemOpen = new javax.swing.JMenuItem();
		jMenuItemSave = new javax.swing.JMenuItem();
		jMenuItemSaveAs = new javax.swing.JMenuItem();
		jMenuItemDownload = new javax.swing.JMenuItem();
		jMenuItemDownloadAll = new javax.swing.JMenuItem();
		jMenuItemUpload = new javax.swing.JMenuItem();
		jMenuItemProperties = new javax.swing.JMenuItem();
		jMenuOpenRecent = new javax.swing.JMenu();
		javax.swing.JMenuItem jMenuItemExit = new javax.swing.JMenuItem();
		jMenu1 = new javax.swing.JMenu();
		jMenuItemUndo = new javax.swing.JMenuItem();
		jMenuItemCopy = new javax.swing.JMenuItem();
		jMenuItemCut = new javax.swing.JMenuItem();
		jMenuItemPaste = new javax.swing.JMenuItem();
		jMenuItemDeleteSelection = new javax.swing.JMenuItem();
		jMenuItemSelectAll = new javax.swing.JMenuItem();
		jMenuTools = new javax.swing.JMenu();
		jMenuItemSetDefaultTune = new javax.swing.JMenuItem();
		jMenuItemAddEcuType = new javax.swing.JMenuItem();
		jMenuSelectEcuType = new javax.swing.JMenu();
		javax.swing.JMenu helpMenu = new javax.swing.JMenu();
		javax.swing.JMenuItem jMenuItemAbout = new javax.swing.JMenuItem();
		jMenuItemWeb = new javax.swing.JMenuItem();
		statusPanel = new javax.swing.JPanel();
		javax.swing.JSeparator statusPanelSeparator = new javax.swing.JSeparator();
		chipProgress = new javax.swing.JProgressBar();
		logo = new javax.swing.JLabel();
		jScrollPane1 = new javax.swing.JScrollPane();
		ecuDescriptionTextBox = new javax.swing.JTextArea();
		jLabel2 = new javax.swing.JLabel();
		warchipStatusLabel = new javax.swing.JLabel();

		mainPanel.setName("mainPanel"); // NOI18N
		// Each resize of the main panel is passed on to main1.resize so the central form can
		// adjust to the new size.
		mainPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentResized(java.awt.event.ComponentEvent evt) {
				mainPanelComponentResized(evt);
			}
		});

		main1.setName("main1"); // NOI18N

		GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		// main1 is the only child of mainPanel. It starts at 894 by 489 and can grow without limit
		// in both directions.
		mainPanelLayout.setHorizontalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(main1, GroupLayout.DEFAULT_SIZE, 894, Short.MAX_VALUE));
		mainPanelLayout.setVerticalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(main1, GroupLayout.DEFAULT_SIZE, 489, Short.MAX_VALUE));

		menuBar.setName("menuBar"); // NOI18N

		// Menu and label texts, colours and tooltips are looked up by key in the resource map for
		// this class.
		org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(GUIECUView.class);
		fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
		fileMenu.setName("fileMenu"); // NOI18N

		// Ctrl+O opens a data file. Ctrl+S saves, and Alt+S (below) is Save As.
		jMenuItemOpen.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_O, java.awt.event.InputEvent.CTRL_MASK));
		jMenuItemOpen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/ecu/generic/open.png"))); // NOI18N
		jMenuItemOpen.setText(resourceMap.getString("jMenuItemOpen.text")); // NOI18N
		jMenuItemOpen.setName("jMenuItemOpen"); // NOI18N
		jMenuItemOpen.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jMenuItemOpenActionPerformed(evt);
			}
		});
		fileMenu.add(jMenuItemOpen);

		jMenuItemSave.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_MASK));
		jMenuItemSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/ecu/generic/save.png"))); // NOI18N
		jMenuItemSave.setText(resourceMap.getString("jMenuItemSave.text")); // NOI18N
		jMenuItemSave.setName("jMenuItemSave"); // NOI18N
		jMenuItemSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jMenuItemSaveActionPerformed(evt);
			}
		});
		fileMenu.add(jMenuItemSave);

		jMenuItemSaveAs.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.ALT_MASK));
		jMenuItemSaveAs.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/ecu/generic/save.png"))); // NOI18N
		jMenuItemSaveAs.setText(resourceMap.getString("jMenuItemSaveAs.text")); // NOI18N
		jMenuItemSaveAs.setName("jMenuItemSaveAs"); // NOI18N
		jMenuItemSaveAs.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jMenuItemSaveAsActionPerformed(evt);
			}
		});
		fileMenu.add(jMenuItemSaveAs);

		// Ctrl+R downloads and Alt+R downloads all. Both are refused by their handlers unless the
		// status field is 1.
		jMenuItemDownload.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R, java.awt.event.InputEvent.CTRL_MASK));
		jMenuItemDownload.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/ecu/generic/download.png"))); // NOI18N
		jMenuItemDownload.setText(resourceMap.getString("jMenuItemDownload.text")); // NOI18N
		jMenuItemDownload.setName("jMenuItemDownload"); // NOI18N
		jMenuItemDownload.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jMenuItemDownloadActionPerformed(evt);
			}
		});
		fileMenu.add(jMenuItemDownload);

		jMenuItemDownloadAll.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R, java.awt.event.InputEvent.ALT_MASK));
		jMenuItemDownloadAll.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/ecu/generic/download.png"))); // NOI18N
		jMenuItemDownloadAll.setText(resourceMap.getString("jMenuItemDownloadAll.text")); // NOI18N
		jMenuItemDownloadAll.setName("jMenuItemDownloadAll"); // NOI18N
		jMenuItemDownloadAll.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jMenuItemDownloadAllActionPerformed(evt);
			}
		});
		fileMenu.add(jMenuItemDownloadAll);

		// Ctrl+W uploads, gated on the same ready status as download.
		jMenuItemUpload.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_W, java.awt.event.InputEvent.CTRL_MASK));
		jMenuItemUpload.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/ecu/generic/upload.png"))); // NOI18N
		jMenuItemUpload.setText(resourceMap.getString("jMenuItemUpload.text")); // NOI18N
		jMenuItemUpload.setName("jMenuItemUpload"); // NOI18N
		jMenuItemUpload.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jMenuItemUploadActionPerformed(evt);
			}
		});
		fileMenu.add(jMenuItemUpload);

		// Alt+P opens the ECU properties window.
		jMenuItemProperties.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_P, java.awt.event.InputEvent.ALT_MASK));
		jMenuItemProperties.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/ecu/generic/propertiesGlass.png"))); // NOI18N
		jMenuItemProperties.setText(resourceMap.getString("jMenuItemProperties.text")); // NOI18N
		jMenuItemProperties.setName("jMenuItemProperties"); // NOI18N
		jMenuItemProperties.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jMenuItemPropertiesActionPerformed(evt);
			}
		});
		fileMenu.add(jMenuItemProperties);

		jMenuOpenRecent.setText(resourceMap.getString("jMenuOpenRecent.text")); // NOI18N
		jMenuOpenRecent.setToolTipText(resourceMap.getString("jMenuOpenRecent.toolTipText")); // NOI18N
		jMenuOpenRecent.setName("jMenuOpenRecent"); // NOI18N
		// Hovering over the recent-files submenu calls FileMenuRecents.removeDuplicates before the
		// menu is shown.
		jMenuOpenRecent.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				jMenuOpenRecentMouseEntered(evt);
			}
		});
		fileMenu.add(jMenuOpenRecent);

		// The action map holds the @Action methods of this view and the framework's own actions.
		// "quit" comes from the application, and "showAboutBox" is defined in this class.
		javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance().getContext().getActionMap(GUIECUView.class, this);
		// setAction takes the action's text first, so the setText call on the next line replaces
		// it with the resource text.
		jMenuItemExit.setAction(actionMap.get("quit")); // NOI18N
		jMenuItemExit.setText(resourceMap.getString("jMenuItemExit.text")); // NOI18N
		jMenuItemExit.setName("jMenuItemExit"); // NOI18N
		fileMenu.add(jMenuItemExit);

		menuBar.add(fileMenu);

		jMenu1.setText(resourceMap.getString("jMenu1.text")); // NOI18N
		jMenu1.setToolTipText(resourceMap.getString("jMenu1.toolTipText")); // NOI18N
		jMenu1.setName("jMenu1"); // NOI18N

		jMenuItemUndo.setForeground(resourceMap.getColor("jMenuItemUndo.foreground")); // NOI18N
		jMenuItemUndo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/ecu/generic/undo.png"))); // NOI18N
		jMenuItemUndo.setText(resourceMap.getString("jMenuItemUndo.text")); // NOI18N
		jMenuItemUndo.setToolTipText(resourceMap.getString("jMenuItemUndo.toolTipText")); // NOI18N
		jMenuItemUndo.setName("jMenuItemUndo"); // NOI18N
		jMenuItemUndo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jMenuItemUndoActionPerformed(evt);
			}
		});
		jMenu1.add(jMenuItemUndo);

		// Ctrl+C, Ctrl+X and Ctrl+V, along with Delete Selection and Ctrl+A below, all go to
		// ClipboardHelper static methods.
		jMenuItemCopy.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_C, java.awt.event.InputEvent.CTRL_MASK));
		jMenuItemCopy.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/ecu/generic/copy.png"))); // NOI18N
		jMenuItemCopy.setText(resourceMap.getString("jMenuItemCopy.text")); // NOI18N
		jMenuItemCopy.setName("jMenuItemCopy"); // NOI18N
		jMenuItemCopy.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jMenuItemCopyActionPerformed(evt);
			}
		});
		jMenu1.add(jMenuItemCopy);

		jMenuItemCut.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_X, java.awt.event.InputEvent.CTRL_MASK));
		jMenuItemCut.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/ecu/generic/cut.png"))); // NOI18N
		jMenuItemCut.setText(resourceMap.getString("jMenuItemCut.text")); // NOI18N
		jMenuItemCut.setName("jMenuItemCut"); // NOI18N
		jMenuItemCut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jMenuItemCutActionPerformed(evt);
			}
		});
		jMenu1.add(jMenuItemCut);

		jMenuItemPaste.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_V, java.awt.event.InputEvent.CTRL_MASK));
		jMenuItemPaste.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/ecu/generic/paste.png"))); // NOI18N
		jMenuItemPaste.setText(resourceMap.getString("jMenuItemPaste.text")); // NOI18N
		jMenuItemPaste.setName("jMenuItemPaste"); // NOI18N
		jMenuItemPaste.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jMenuItemPasteActionPerformed(evt);
			}
		});
		jMenu1.add(jMenuItemPaste);

		jMenuItemDeleteSelection.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/ecu/generic/deleteSelection.png"))); // NOI18N
		jMenuItemDeleteSelection.setText(resourceMap.getString("jMenuItemDeleteSelection.text")); // NOI18N
		jMenuItemDeleteSelection.setName("jMenuItemDeleteSelection"); // NOI18N
		jMenuItemDeleteSelection.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jMenuItemDeleteSelectionActionPerformed(evt);
			}
		});
		jMenu1.add(jMenuItemDeleteSelection);

		jMenuItemSelectAll.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_A, java.awt.event.InputEvent.CTRL_MASK));
		jMenuItemSelectAll.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/ecu/generic/selectAll.png"))); // NOI18N
		jMenuItemSelectAll.setText(resourceMap.getString("jMenuItemSelectAll.text")); // NOI18N
		jMenuItemSelectAll.setToolTipText(resourceMap.getString("jMenuItemSelectAll.toolTipText")); // NOI18N
		jMenuItemSelectAll.setName("jMenuItemSelectAll"); // NOI18N
		jMenuItemSelectAll.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jMenuItemSelectAllActionPerformed(evt);
			}
		});
		jMenu1.add(jMenuItemSelectAll);

		menuBar.add(jMenu1);

		jMenuTools.setText(resourceMap.getString("jMenuTools.text")); // NOI18N
		jMenuTools.setName("jMenuTools"); // NOI18N

		// Ctrl+D saves the current tune as the default.
		jMenuItemSetDefaultTune.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_D, java.awt.event.InputEvent.CTRL_MASK));
		jMenuItemSetDefaultTune.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/ecu/generic/defaultTune.png"))); // NOI18N
		jMenuItemSetDefaultTune.setText(resourceMap.getString("jMenuItemSetDefaultTune.text")); // NOI18N
		jMenuItemSetDefaultTune.setName("jMenuItemSetDefaultTune"); // NOI18N
		jMenuItemSetDefaultTune.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jMenuItemSetDefaultTuneActionPerformed(evt);
			}
		});
		jMenuTools.add(jMenuItemSetDefaultTune);

		jMenuItemAddEcuType.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/ecu/generic/chip.png"))); // NOI18N
		jMenuItemAddEcuType.setText(resourceMap.getString("jMenuItemAddEcuType.text")); // NOI18N
		jMenuItemAddEcuType.setName("jMenuItemAddEcuType"); // NOI18N
		jMenuItemAddEcuType.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jMenuItemAddEcuTypeActionPerformed(evt);
			}
		});
		jMenuTools.add(jMenuItemAddEcuType);

		// This submenu has no items here; PopulateFromEcu fills it during formTasks.
		jMenuSelectEcuType.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/ecu/generic/chip.png"))); // NOI18N
		jMenuSelectEcuType.setText(resourceMap.getString("jMenuSelectEcuType.text")); // NOI18N
		jMenuSelectEcuType.setName("jMenuSelectEcuType"); // NOI18N
		jMenuTools.add(jMenuSelectEcuType);

		menuBar.add(jMenuTools);

		helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
		helpMenu.setName("helpMenu"); // NOI18N

		// The About item takes its text and icon from the showAboutBox action and has no setText
		// of its own.
		jMenuItemAbout.setAction(actionMap.get("showAboutBox")); // NOI18N
		jMenuItemAbout.setName("jMenuItemAbout"); // NOI18N
		helpMenu.add(jMenuItemAbout);

		jMenuItemWeb.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/ecu/generic/web.png"))); // NOI18N
		jMenuItemWeb.setText(resourceMap.getString("jMenuItemWeb.text")); // NOI18N
		jMenuItemWeb.setName("jMenuItemWeb"); // NOI18N
		jMenuItemWeb.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jMenuItemWebActionPerformed(evt);
			}
		});
		helpMenu.add(jMenuItemWeb);

		menuBar.add(helpMenu);

		statusPanel.setName("statusPanel"); // NOI18N

		statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

		chipProgress.setName("chipProgress"); // NOI18N
		// Draws the percentage text on the bar.
		chipProgress.setStringPainted(true);
		// Every value change goes to chipProgressStateChanged, which turns progress into the chip
		// status shown beside the bar.
		chipProgress.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				chipProgressStateChanged(evt);
			}
		});

		logo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/ecu/custom/logo.png"))); // NOI18N
		logo.setText(resourceMap.getString("logo.text")); // NOI18N
		logo.setName("logo"); // NOI18N

		jScrollPane1.setName("jScrollPane1"); // NOI18N

		ecuDescriptionTextBox.setBackground(resourceMap.getColor("ecuDescriptionTextBox.background")); // NOI18N
		ecuDescriptionTextBox.setColumns(20);
		// The area cannot be edited by the user, but the click and focus handlers below still swap
		// its placeholder text in code.
		ecuDescriptionTextBox.setEditable(false);
		ecuDescriptionTextBox.setLineWrap(true);
		ecuDescriptionTextBox.setRows(5);
		ecuDescriptionTextBox.setText(resourceMap.getString("ecuDescriptionTextBox.text")); // NOI18N
		ecuDescriptionTextBox.setWrapStyleWord(true);
		ecuDescriptionTextBox.setBorder(null);
		ecuDescriptionTextBox.setName("ecuDescriptionTextBox"); // NOI18N
		// A click clears the placeholder; losing focus puts it back when the area is empty.
		ecuDescriptionTextBox.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				ecuDescriptionTextBoxMouseClicked(evt);
			}
		});
		ecuDescriptionTextBox.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				ecuDescriptionTextBoxFocusLost(evt);
			}
		});
		jScrollPane1.setViewportView(ecuDescriptionTextBox);

		jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
		jLabel2.setName("jLabel2"); // NOI18N

		warchipStatusLabel.setForeground(resourceMap.getColor("warchipStatusLabel.foreground")); // NOI18N
		warchipStatusLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		warchipStatusLabel.setText(resourceMap.getString("warchipStatusLabel.text")); // NOI18N
		warchipStatusLabel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		warchipStatusLabel.setName("warchipStatusLabel"); // NOI18N
		// Clicks on the status label feed the click counter in egg.
		warchipStatusLabel.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				warchipStatusLabelMouseClicked(evt);
			}
		});
		// Focus changes switch the frame cursor between hand and arrow.
		warchipStatusLabel.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				warchipStatusLabelFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				warchipStatusLabelFocusLost(evt);
			}
		});

		GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
		statusPanel.setLayout(statusPanelLayout);
		// Horizontal layout: a full-width separator, then a row with the logo and the description
		// area (614 wide and able to grow), then a row with the progress bar (650 wide and able to
		// grow), jLabel2 after an 18 pixel gap, and the status label fixed at 115.
		statusPanelLayout.setHorizontalGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(statusPanelSeparator, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 894, Short.MAX_VALUE).addGroup(statusPanelLayout.createSequentialGroup().addContainerGap().addComponent(logo).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 614, Short.MAX_VALUE).addContainerGap()).addGroup(GroupLayout.Alignment.TRAILING, statusPanelLayout.createSequentialGroup().addContainerGap().addComponent(chipProgress, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE).addGap(18, 18, 18).addComponent(jLabel2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(warchipStatusLabel, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE).addContainerGap()));
		// Vertical layout: the separator, then the logo (114 high) beside the description area
		// (121 high), then the progress bar and jLabel2 aligned on their baseline next to the
		// status label, with spare height left at the bottom.
		statusPanelLayout.setVerticalGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(statusPanelLayout.createSequentialGroup().addComponent(statusPanelSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(logo, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE).addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(chipProgress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel2)).addComponent(warchipStatusLabel)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// FrameView places these three parts as the frame's content, menu bar and status bar.
		setComponent(mainPanel);
		setMenuBar(menuBar);
		setStatusBar(statusPanel);
	}// </editor-fold>//GEN-END:initComponents

	/*
	 * Open
	 * 
	 * @param evt
	 */
	private void jMenuItemOpenActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItemOpenActionPerformed
		// The frame is passed as the parent for the open dialog.
		LoadDataFile.openFile(getFrame());
	}// GEN-LAST:event_jMenuItemOpenActionPerformed

	private void jMenuItemSaveActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItemSaveActionPerformed
		// Save passes true to the two-argument overload of saveFile, while Save As below uses the
		// one-argument overload.
		SaveDataFile.saveFile(getFrame(), true);

	}// GEN-LAST:event_jMenuItemSaveActionPerformed

	private void jMenuItemSaveAsActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItemSaveAsActionPerformed
		SaveDataFile.saveFile(getFrame());
	}// GEN-LAST:event_jMenuItemSaveAsActionPerformed

	private void jMenuItemDownloadActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItemDownloadActionPerformed
		// Downloading needs the status field to be 1; while it is 2 (its start value) or 3, the
		// user gets an alert instead.
		if(status == 1)
		LoadDataFile.download();
		else
			Out.alert("Chip not ready. Please wait for chip");
	}// GEN-LAST:event_jMenuItemDownloadActionPerformed

	private void jMenuItemDownloadAllActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItemDownloadAllActionPerformed
		// Uses the boolean overload of download, with the same ready check as the plain download.
		if(status == 1)
		LoadDataFile.download(true);
		else
			Out.alert("Chip not ready. Please wait for chip");
	}// GEN-LAST:event_jMenuItemDownloadAllActionPerformed

	private void jMenuItemUploadActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItemUploadActionPerformed
		// Upload gets this view as its argument and is refused unless the status field is 1.
		if(status == 1)
		SaveDataFile.upload(this);
		else
			Out.alert("Chip not ready. Please wait for chip");
	}// GEN-LAST:event_jMenuItemUploadActionPerformed

	private void jMenuItemPropertiesActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItemPropertiesActionPerformed
		// Opens the ECU properties window through its static launch method.
		EcuViewWindow.launch();
	}// GEN-LAST:event_jMenuItemPropertiesActionPerformed

	private void jMenuItemUndoActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItemUndoActionPerformed
		// Undo does nothing
	}// GEN-LAST:event_jMenuItemUndoActionPerformed

	private void jMenuItemCopyActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItemCopyActionPerformed
		// Copy, cut, paste, delete and select-all all send their work to static ClipboardHelper
		// methods.
		ClipboardHelper.doCopy();
	}// GEN-LAST:event_jMenuItemCopyActionPerformed

	private void jMenuItemCutActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItemCutActionPerformed
		ClipboardHelper.doCut();
	}// GEN-LAST:event_jMenuItemCutActionPerformed

	private void jMenuItemPasteActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItemPasteActionPerformed
		ClipboardHelper.doPaste();
	}// GEN-LAST:event_jMenuItemPasteActionPerformed

	private void jMenuItemDeleteSelectionActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItemDeleteSelectionActionPerformed
		ClipboardHelper.doDeleteSelection();
	}// GEN-LAST:event_jMenuItemDeleteSelectionActionPerformed

	private void jMenuItemSelectAllActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItemSelectAllActionPerformed
		ClipboardHelper.doSelectAll();
	}// GEN-LAST:event_jMenuItemSelectAllActionPerformed

	private void jMenuItemSetDefaultTuneActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItemSetDefaultTuneActionPerformed
		// Saves the current tune as the default through SaveDataFile.
		SaveDataFile.setAsDefault();
	}// GEN-LAST:event_jMenuItemSetDefaultTuneActionPerformed

	private void jMenuItemAddEcuTypeActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItemAddEcuTypeActionPerformed
		// Adds an ECU type through the two-argument LoadEcu.open, starting from the settings
		// location stored in the Singleton.
		LoadEcu.open(this, Singleton.getInstance().getSettingsLocation());
	}// GEN-LAST:event_jMenuItemAddEcuTypeActionPerformed

	private void jMenuItemWebActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItemWebActionPerformed
		// Opens the HOMEPAGE constant in the system browser.
		BrowserLaunch.openURL(BasicConsts.HOMEPAGE);
	}// GEN-LAST:event_jMenuItemWebActionPerformed

	private void ecuDescriptionTextBoxFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_ecuDescriptionTextBoxFocusLost
		// The placeholder string has a leading space and must match the string checked in
		// ecuDescriptionTextBoxMouseClicked exactly, or one of the two swaps stops working.
		if (ecuDescriptionTextBox.getText().equals("")) {
			ecuDescriptionTextBox.setText(" ECU Description");
		}
	}// GEN-LAST:event_ecuDescriptionTextBoxFocusLost

	private void ecuDescriptionTextBoxMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_ecuDescriptionTextBoxMouseClicked
		// Only the exact placeholder text is cleared; any other text stays when the area is
		// clicked.
		if (ecuDescriptionTextBox.getText().equals(" ECU Description")) {
			ecuDescriptionTextBox.setText("");
		}
	}// GEN-LAST:event_ecuDescriptionTextBoxMouseClicked

	private void mainPanelComponentResized(java.awt.event.ComponentEvent evt) {// GEN-FIRST:event_mainPanelComponentResized
		// Keeps the central form's layout in step with the panel size.
		main1.resize();
	}// GEN-LAST:event_mainPanelComponentResized
	/**
	 * Counts clicks on the status label, from 0 to 3; egg resets it on the fourth click.
	 */
	private int eggStatus = 0;
	private javax.swing.JProgressBar chipProgress;
	private javax.swing.JTextArea ecuDescriptionTextBox;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JMenu jMenu1;
	private javax.swing.JMenuItem jMenuItemAddEcuType;
	private javax.swing.JMenuItem jMenuItemCopy;
	private javax.swing.JMenuItem jMenuItemCut;
	private javax.swing.JMenuItem jMenuItemDeleteSelection;
	private javax.swing.JMenuItem jMenuItemDownload;
	private javax.swing.JMenuItem jMenuItemDownloadAll;
	private javax.swing.JMenuItem jMenuItemOpen;
	private javax.swing.JMenuItem jMenuItemPaste;
	private javax.swing.JMenuItem jMenuItemProperties;
	private javax.swing.JMenuItem jMenuItemSave;
	private javax.swing.JMenuItem jMenuItemSaveAs;
	private javax.swing.JMenuItem jMenuItemSelectAll;
	private javax.swing.JMenuItem jMenuItemSetDefaultTune;
	private javax.swing.JMenuItem jMenuItemUndo;
	private javax.swing.JMenuItem jMenuItemUpload;
	private javax.swing.JMenuItem jMenuItemWeb;
	private javax.swing.JMenu jMenuOpenRecent;
	private javax.swing.JMenu jMenuSelectEcuType;
	private javax.swing.JMenu jMenuTools;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JLabel logo;
	private com.dorbeto.ecu.forms.Main main1;
	private javax.swing.JPanel mainPanel;
	private javax.swing.JMenuBar menuBar;
	private javax.swing.JPanel statusPanel;
	private javax.swing.JLabel warchipStatusLabel;
	/**
	 * The timers and icons are static, so they are shared by every instance of this view and
	 * replaced each time buildTimers runs.
	 */
	private static Timer messageTimer;
	private static Timer busyIconTimer;
	private static Icon idleIcon;

	/**
	 * Each call adds one to the click counter. For example, three clicks bring it to 3, and the
	 * fourth brings it to 4, which resets it to 0, shows an alert and opens a WebWindow.
	 */
	private void egg() {
		eggStatus++;
		if (eggStatus == 4) {
			eggStatus = 0;
			Out.alert("You've been rickrolled!");
			new WebWindow("http://www.jokes.example/rickrolled.htm");
		}
	}

	private void warchipStatusLabelMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_warchipStatusLabelMouseClicked
		this.egg();
	}// GEN-LAST:event_warchipStatusLabelMouseClicked

	private void warchipStatusLabelFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_warchipStatusLabelFocusGained
		Out.pl("warchipStatusLabelFocusGained", dm);
		// A hand cursor is shown only after at least one click since the last reset, that is,
		// while the counter is 1 to 3.
		if (eggStatus > 0) {
			Out.pl("eggStatus>0", dm);
			getFrame().setCursor(CalculatedConsts.HAND);
		}
	}// GEN-LAST:event_warchipStatusLabelFocusGained

	private void warchipStatusLabelFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_warchipStatusLabelFocusLost
		// Losing focus always puts back the arrow cursor on the frame.
		getFrame().setCursor(CalculatedConsts.ARROW);
	}// GEN-LAST:event_warchipStatusLabelFocusLost

	private void chipProgressStateChanged(javax.swing.event.ChangeEvent evt) {// GEN-FIRST:event_chipProgressStateChanged
		// Reaching 100 marks the chip ready: the status becomes 1, the look-for-chip flag is set,
		// main1 is told the chip state is 1, and the bar is reset to 0. That reset fires this
		// handler again with 0, which changes nothing.
		if (chipProgress.getValue() == 100) {
			setWarChipStatusLabel(1);
			ChipStuff.setRunLookForChipFlag(true);
			main1.setChipWorking(1);
			chipProgress.setValue(0);
			// Reset run flag
			ChipStuff.setRunLookForChipFlag(true);
		}
		// Change status

		if ((chipProgress.getValue() >= 1) && (chipProgress.getValue() <= 99)) {
			// Values 1 to 99 mark the chip as working (status 2), which blocks download and upload
			// until the bar reaches 100. For example, a value of 45 shows "Working" in red. Values
			// reaching 100 were already reset to 0 above, so they don't reach this branch.
			setWarChipStatusLabel(2);
		}
		// if value<1, label will not be changed
	}// GEN-LAST:event_chipProgressStateChanged

	private void jMenuOpenRecentMouseEntered(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jMenuOpenRecentMouseEntered
		// Duplicate recent entries are removed on each hover, just before the submenu opens.
		FileMenuRecents.removeDuplicates();
	}// GEN-LAST:event_jMenuOpenRecentMouseEntered

	/**
	 * Returns the same recent-files menu as getjMenuOpenRecent.
	 */
	public JMenu getJMenuOpenRecent() {
		return jMenuOpenRecent;
	}

	/**
	 * Read by activateLastEcu to decide whether to open the first ECU when no last ECU is stored.
	 */
	private boolean wizardJustRun = false;
	/**
	 * Holds 15 slots, which fixes how many busy icon keys buildTimers reads.
	 */
	private static Icon[] busyIcons = new Icon[15];
	private int busyIconIndex = 0;
	private JDialog aboutBox;
	/**
	 * Starts at 2 (working), so download and upload are refused until setWarChipStatusLabel(1)
	 * runs or the progress bar reaches 100.
	 */
	private int status = 2;
	/**
	 * The debug flag is read once from the Singleton when the view is built and passed to every
	 * Out.pl call in this class.
	 */
	private boolean dm = Singleton.getInstance().isDebugMode();
}
