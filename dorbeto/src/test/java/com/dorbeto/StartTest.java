/*
 * Drives one shared application window through a fixed sequence of user actions. The window is
 * started once before all tests and never restarted, so each test inherits what the earlier ones
 * left behind. The order annotations carry that dependency: test 3 selects among the ECUs added in
 * test 2, Properties in test 4 reads the ECU that test 3 left selected, and test 6 exits the
 * program, so it must run last. Components are found by their name through a recursive walk of the
 * container tree. Outcomes that happen later on the event thread are awaited by polling a
 * condition through Gui.waitFor.
 */
package com.dorbeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorbeto.ecu.forms.EcuViewWindow;
import com.dorbeto.ecu.forms.GUIECUAboutBox;
import com.dorbeto.ecu.forms.WebWindow;
import com.dorbeto.ecu.store.EcuV1;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.io.Serializer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.prefs.Preferences;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class StartTest {

	@BeforeAll
	public static void start() throws Exception {
		Gui.start();
	}

	@Test
	@Order(1)
	public void windowOpensWithMenusTuneTabsAndChipStatus() throws Exception {
		assertNotNull(Gui.find(Gui.frame().getJMenuBar(), "jMenuItemUpload"));
		assertEquals(4, Singleton.getInstance().getMain().getMainTunes().getTabCount());
		// No chip is present yet, so the status label is polled until it shows the searching text
		// before Download is tried.
		Gui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Looking for chip".equals(statusLabel().getText());
			}
		});
		Gui.click("jMenuItemDownload");
		// While no chip is ready, Download only shows this message; answerMessage hands back the
		// message text.
		assertEquals("Chip not ready. Please wait for chip", Gui.answerMessage());
	}

	static JLabel statusLabel() {
		return (JLabel) named(Gui.frame(), "warchipStatusLabel");
	}

	/**
	 * Depth-first search by component name in child order, returning the first match or null when
	 * nothing in the tree carries the name.
	 */
	static Component named(Container container, String name) {
		for (Component part : container.getComponents()) {
			if (name.equals(part.getName())) {
				return part;
			}
			// A child container is searched only after the child's own name fails to match, so a
			// named container wins over anything inside it.
			if (part instanceof Container && named((Container) part, name) != null) {
				return named((Container) part, name);
			}
		}
		return null;
	}

	@Test
	@Order(2)
	public void addsAnEcuOfEitherModel() throws Exception {
		Gui.addEcu();
		final JTabbedPane[] tunes = Singleton.getInstance().getTuneTabs();
		assertTrue(new File(Gui.settings(), "test.ecu").exists());
		assertEquals("Fuel", tunes[0].getTitleAt(0));
		assertTrue(Gui.frame().getTitle().endsWith("Test ECU"));

		// The old-format file is written outside the settings folder, so the check on old.ecu
		// below shows that adding it copies it into settings.
		File old = Fixtures.writeOldEcu(Files.createTempDirectory("ecus").toFile(), "old.ecu");
		Gui.click("jMenuItemAddEcuType");
		Gui.chooseFile(old);
		// Polls until the third tune pane holds the old ECU's two map tabs.
		Gui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return tunes[2].getTabCount() == 2;
			}
		});
		assertTrue(new File(Gui.settings(), "old.ecu").exists());
		assertEquals("Spark", tunes[2].getTitleAt(0));
		assertEquals(2, EcuV1.getInstance().getMaps()[0].getXaxisPrecision());
		assertTrue(Gui.frame().getTitle().endsWith("Old ECU"));

		// a map of a type the program doesn't know still takes its tab, so the maps after it keep
		// theirs
		EcuV1 odd = Fixtures.ecu();
		odd.getMaps()[2].setMapType(3);
		File oddFile = new File(Files.createTempDirectory("ecus").toFile(), "odd.ecu");
		Serializer.serialize(odd, oddFile, "Cannot write odd test ECU");
		Gui.click("jMenuItemAddEcuType");
		Gui.chooseFile(oddFile);
		Gui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Five tabs means the unknown map at index 2 still got a tab of its own, so Mode
				// lands at index 3 rather than 2.
				return tunes[3].getTabCount() == 5;
			}
		});
		assertEquals("Mode", tunes[3].getTitleAt(3));
	}

	@Test
	@Order(3)
	public void selectingAnEcuSwitchesAndIsRemembered() throws Exception {
		// With the instance cleared, the ECU that getInstance then returns is saved into settings
		// as nomaps.ecu, which the menu later offers.
		EcuV1.setInstance(null);
		Serializer.serialize(EcuV1.getInstance(), new File(Gui.settings(), "nomaps.ecu"), "Cannot write ECU with no maps");
		Gui.onEdt(clickEcu("test.ecu"));
		assertEquals("Fuel", Singleton.getInstance().getTuneTabs()[0].getTitleAt(0));
		// Selecting an ECU stores its file name under lastEcu, which the next start reads.
		assertEquals("test.ecu", Preferences.userNodeForPackage(Singleton.class).get("lastEcu", ""));

		// the menu, built again by that selection, lists an ECU that can't be shown
		SwingUtilities.invokeLater(clickEcu("nomaps.ecu"));
		assertEquals("Incompatable last ecu", Gui.answerMessage());
		// The refused ECU leaves lastEcu on the ECU selected before it.
		assertEquals("test.ecu", Preferences.userNodeForPackage(Singleton.class).get("lastEcu", ""));
		// test.ecu is selected again so the Properties test reads the Test ECU.
		Gui.onEdt(clickEcu("test.ecu"));
	}

	/**
	 * Sends a synthetic left click to every ECU menu whose label equals the name. The menu is
	 * looked up only when the runnable runs, because each selection builds the menu again. Callers
	 * run it on the event thread.
	 */
	static Runnable clickEcu(final String name) {
		return new Runnable() {
			public void run() {
				for (Component item : Gui.view().getHomeEcus().getMenuComponents()) {
					if (name.equals(((JMenu) item).getText())) {
						item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
					}
				}
			}
		};
	}

	@Test
	@Order(4)
	public void propertiesAndAboutOpenTheirWindows() throws Exception {
		Gui.click("jMenuItemProperties");
		EcuViewWindow properties = (EcuViewWindow) showing(EcuViewWindow.class);
		JTabbedPane parts = (JTabbedPane) properties.getContentPane().getComponent(0);
		// The third tab of the properties pane is itself a tabbed pane with five tabs for the Test
		// ECU.
		assertEquals(5, ((JTabbedPane) parts.getComponentAt(2)).getTabCount());
		// The first tab is a scroll pane around a text area that holds the general description.
		String general = ((javax.swing.JTextArea) ((javax.swing.JScrollPane) parts.getComponentAt(0)).getViewport().getView()).getText();
		assertTrue(general.contains("ECU Name: Test ECU"));

		Gui.click("jMenuItemAbout");
		assertTrue(((GUIECUAboutBox) showing(GUIECUAboutBox.class)).getTitle().contains("EFI Rip Chip"));
	}

	/**
	 * Polls all windows of the JVM until one of the given type is showing; if several are showing,
	 * the last one in getWindows order is returned. The one-slot array carries the result out of
	 * the anonymous class.
	 */
	static Window showing(final Class<?> type) throws Exception {
		final Window[] found = new Window[1];
		Gui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Window window : Window.getWindows()) {
					if (type.isInstance(window) && window.isShowing()) {
						found[0] = window;
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	@Test
	@Order(5)
	public void fourClicksOnTheChipStatusOpenTheMessageAndTheWebWindow() throws Exception {
		for (Window window : Window.getWindows()) {
			if (window instanceof GUIECUAboutBox) {
				window.dispose();
			}
		}
		// The clicks are sent from a thread of their own because the fourth click opens a message
		// that the test thread must answer. All four clicks go in a single event-thread run, so
		// they arrive back to back.
		Thread clicks = new Thread(new Runnable() {
			public void run() {
				try {
					Gui.onEdt(new Runnable() {
						public void run() {
							for (int i = 0; i < 4; i++) {
								statusLabel().dispatchEvent(new MouseEvent(statusLabel(), MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
							}
						}
					});
				} catch (Exception e) {
					// run cannot throw checked exceptions, so a failure inside onEdt is rethrown
					// unchecked.
					throw new RuntimeException(e);
				}
			}
		});
		clicks.start();
		assertEquals("You've been rickrolled!", Gui.answerMessage());
		assertTrue(((WebWindow) showing(WebWindow.class)).getTitle().contains("rickrolled"));
	}

	@Test
	@Order(6)
	public void exitSavesTheSettings() throws Exception {
		// A tune file with a plain name and the default tune are placed in settings to show which
		// of them exit removes and which it keeps.
		File stray = new File(Gui.settings(), "Tune 1.034");
		File def = new File(Gui.settings(), "default.034");
		stray.createNewFile();
		def.createNewFile();
		Gui.click("jMenuItemExit");
		Gui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Gui.App.ended is polled, since exit finishes after the click returns.
				return Gui.App.ended;
			}
		});
		assertTrue(new File(Gui.settings(), "settings.dat").exists());
		assertFalse(stray.exists());
		assertTrue(def.exists());
	}
}
