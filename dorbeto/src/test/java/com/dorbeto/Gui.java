package com.dorbeto;

import com.dorbeto.ecu.forms.GUIECUView;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program as its main does, with a fresh home folder, and works it as a user would:
 * menu items, file dialogs and message dialogs.
 */
public class Gui {

	/**
	 * The program, except that its exit ends no JVM, so a test can look at what exit left.
	 */
	public static class App extends GUIECUApp {
		public static volatile boolean ended;

		@Override
		protected void end() {
			ended = true;
		}
	}

	public static File home;

	public static GUIECUView start() throws Exception {
		home = java.nio.file.Files.createTempDirectory("home").toFile();
		return start(home);
	}

	public static GUIECUView start(File userHome) throws Exception {
		home = userHome;
		System.setProperty("user.home", userHome.getAbsolutePath());
		App.launch(App.class, new String[0]);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GUIECUView.getInstance() != null && GUIECUView.getInstance().getFrame().isShowing();
			}
		});
		return GUIECUView.getInstance();
	}

	public static File settings() {
		return new File(home, ".efiripchip");
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
		onEdt(new Runnable() {
			public void run() {
			}
		});
	}

	public static void onEdt(Runnable task) throws Exception {
		SwingUtilities.invokeAndWait(task);
	}

	/**
	 * Clicks the named menu item later on the event thread, so a dialog it opens can be answered.
	 */
	public static void click(final String name) throws Exception {
		final JMenuItem item = find(GUIECUView.getInstance().getFrame().getJMenuBar(), name);
		if (item == null) {
			throw new AssertionError("no menu item " + name);
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				item.doClick(0);
			}
		});
		onEdt(new Runnable() {
			public void run() {
			}
		});
	}

	public static JMenuItem find(Container container, String name) {
		Component[] parts = container instanceof JMenu ? ((JMenu) container).getMenuComponents() : container.getComponents();
		for (int i = 0; i < parts.length; i++) {
			if (parts[i] instanceof JMenuItem && name.equals(parts[i].getName())) {
				return (JMenuItem) parts[i];
			}
			if (parts[i] instanceof Container) {
				JMenuItem found = find((Container) parts[i], name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Waits for the file dialog and chooses the file in it.
	 */
	public static void chooseFile(final File file) throws Exception {
		final AtomicReference<FileDialog> dialog = new AtomicReference<FileDialog>();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++) {
					if (windows[i] instanceof FileDialog && windows[i].isShowing()) {
						dialog.set((FileDialog) windows[i]);
					}
				}
				return dialog.get() != null;
			}
		});
		Thread.sleep(300);
		dialog.get().setDirectory(file.getParent() + File.separator);
		dialog.get().setFile(file.getName());
		dialog.get().setVisible(false);
	}

	/**
	 * Waits for a message or question dialog, answers it with its first button (OK or Yes) and
	 * gives its message.
	 */
	public static String answerMessage() throws Exception {
		final AtomicReference<JOptionPane> pane = new AtomicReference<JOptionPane>();
		final AtomicReference<JDialog> dialog = new AtomicReference<JDialog>();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++) {
					if (windows[i] instanceof JDialog && windows[i].isShowing()
							&& ((JDialog) windows[i]).getContentPane().getComponent(0) instanceof JOptionPane) {
						dialog.set((JDialog) windows[i]);
						pane.set((JOptionPane) ((JDialog) windows[i]).getContentPane().getComponent(0));
					}
				}
				return pane.get() != null;
			}
		});
		onEdt(new Runnable() {
			public void run() {
				Object[] options = pane.get().getOptions();
				pane.get().setValue(options == null ? Integer.valueOf(JOptionPane.OK_OPTION) : options[0]);
				dialog.get().setVisible(false);
			}
		});
		return String.valueOf(pane.get().getMessage());
	}

	/**
	 * Tools > Add ECU type with the test ECU, waiting until its maps are in all four tunes.
	 */
	public static void addEcu() throws Exception {
		File source = Fixtures.writeEcu(java.nio.file.Files.createTempDirectory("ecus").toFile(), "test.ecu");
		click("jMenuItemAddEcuType");
		chooseFile(source);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return com.dorbeto.ecu.store.Singleton.getInstance().getTuneTabs()[3].getTabCount() == 5;
			}
		});
	}

	/**
	 * File > Open with the given tune, waiting until the selected tune tab is named after it.
	 */
	public static void open(final File tune) throws Exception {
		click("jMenuItemOpen");
		chooseFile(tune);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				int tab = com.dorbeto.ecu.store.Singleton.getInstance().getSelectedTuneTab();
				return tune.getName().startsWith(com.dorbeto.ecu.store.Singleton.getInstance().getMain().getTabNames()[tab]);
			}
		});
	}

	public static void waitForFile(final File file) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return file.length() == 65536;
			}
		});
	}

	public static GUIECUView view() {
		return GUIECUView.getInstance();
	}

	public static JFrame frame() {
		return GUIECUView.getInstance().getFrame();
	}
}
