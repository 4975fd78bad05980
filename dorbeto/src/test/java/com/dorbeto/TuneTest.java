/*
 * Edits, saves and reopens tunes through a started GUI with the test ECU. A real Robot moves the
 * mouse and presses keys, so the tables' own key handling runs. Setup writes one tune file with a
 * few cells forced to edge values. Most tests open that file into tab 0 again, so they do not
 * depend on the order in which they run. table selects the tune pane and the map tab on the event
 * thread before returning the map's table, so Robot clicks land on a table that is showing.
 */
package com.dorbeto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorbeto.ecu.forms.components.MapTable;
import com.dorbeto.ecu.forms.maps.Standard;
import com.dorbeto.ecu.io.LoadDataFile;
import com.dorbeto.ecu.store.Singleton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class TuneTest {

	static File dir;
	static int[] image;
	static Robot robot;

	@BeforeAll
	public static void startWithEcu() throws Exception {
		Gui.start();
		Gui.addEcu();
		dir = Files.createTempDirectory("tunes").toFile();
		image = Fixtures.image(7);
		// 251 read as a signed byte is 251 - 256 = -5, the first timing value that the plus test
		// expects.
		image[0x3000] = 251;
		// This fuel cell starts at the 255 limit, so plus has to leave it unchanged.
		image[0x1001] = 255;
		// Lambda's cell at row 1, column 1 holds 10000, shown as 5000.0
		image[0x5006] = 0x10;
		image[0x5007] = 0x27;
		Fixtures.writeTune(new File(dir, "tune_stage1_race_v2.034"), image);
		robot = new Robot();
		// A 30 ms delay after each Robot event gives the GUI time to keep up.
		robot.setAutoDelay(30);
	}

	/**
	 * Shows the map's tab and gives its table.
	 */
	static MapTable table(int tune, int map) throws Exception {
		// The cast needs a Standard map, so the Mode map at index 3 is reached through show
		// instead.
		return ((Standard) show(tune, map)).getMapTable();
	}

	static Component show(final int tune, final int map) throws Exception {
		Gui.onEdt(new Runnable() {
			public void run() {
				Singleton.getInstance().getMain().getMainTunes().setSelectedIndex(tune);
				Singleton.getInstance().getTuneTabs()[tune].setSelectedIndex(map);
			}
		});
		// The component is read after onEdt has run the selection.
		return Singleton.getInstance().getTuneTabs()[tune].getComponentAt(map);
	}

	static void clickCell(MapTable table, int row, int col, int button) throws Exception {
		Point p = table.getCellRect(row, col, true).getLocation();
		SwingUtilities.convertPointToScreen(p, table);
		// The point is moved 5 pixels inside the cell so the click does not fall on a grid line;
		// waitForIdle lets the event be handled before the next step.
		robot.mouseMove(p.x + 5, p.y + 5);
		robot.mousePress(button);
		robot.mouseRelease(button);
		robot.waitForIdle();
	}

	static void key(int code) {
		robot.keyPress(code);
		robot.keyRelease(code);
		robot.waitForIdle();
	}

	@Test
	public void openEditSaveReopen() throws Exception {
		File tune = new File(dir, "tune_stage1_race_v2.034");
		Gui.open(tune);
		assertEquals("tune_stage1_race", Singleton.getInstance().getMain().getTabNames()[0]);
		MapTable fuel = table(0, 0);
		assertEquals(Integer.valueOf(image[0x1000]), fuel.getValueAt(0, 1));
		assertEquals(Integer.valueOf(image[0x1100 + 2]), fuel.getValueAt(1, 4));
		assertEquals(Integer.valueOf(image[0x1200 + 3]), fuel.getValueAt(3, 0));
		// Map 1 shows twice its 16-bit value, high byte first: bytes 0x01 and 0x02 give 258, shown
		// as 516.
		assertEquals(Integer.valueOf(2 * (image[0x2002] << 8 | image[0x2003])), table(0, 1).getValueAt(0, 1));
		// The fuel tab is brought to the front again, since the previous call switched to map 1.
		fuel = table(0, 0);

		// Typing 77 and Enter into the clicked cell replaces its value.
		clickCell(fuel, 0, 1, InputEvent.BUTTON1_DOWN_MASK);
		key(KeyEvent.VK_7);
		key(KeyEvent.VK_7);
		key(KeyEvent.VK_ENTER);
		assertEquals("77", String.valueOf(fuel.getValueAt(0, 1)));
		clickCell(fuel, 1, 1, InputEvent.BUTTON1_DOWN_MASK);
		int before = image[0x1003];
		// Two pluses and one minus give a net step of +1, capped at 255.
		key(KeyEvent.VK_ADD);
		key(KeyEvent.VK_ADD);
		key(KeyEvent.VK_SUBTRACT);
		key(KeyEvent.VK_ENTER);
		assertEquals(String.valueOf(Math.min(255, before + 1)), String.valueOf(fuel.getValueAt(1, 1)));

		File saved = new File(dir, "saved.034");
		Gui.click("jMenuItemSaveAs");
		Gui.chooseFile(saved);
		Gui.waitForFile(saved);
		int[] expected = LoadDataFile.openFileForData(tune.getPath(), false);
		expected[0x1000] = 77;
		expected[0x1003] = Math.min(255, before + 1);
		// Only the two edited cells may differ from the original tune.
		assertArrayEquals(expected, LoadDataFile.openFileForData(saved.getPath(), false));
		Gui.open(saved);
		assertEquals(Integer.valueOf(77), table(0, 0).getValueAt(0, 1));
	}

	@Test
	public void openedTuneSavesBackByteForByte() throws Exception {
		File tune = new File(dir, "tune_stage1_race_v2.034");
		Gui.open(tune);
		File saved = new File(dir, "unchanged.034");
		Gui.click("jMenuItemSave");
		Gui.chooseFile(saved);
		Gui.waitForFile(saved);
		// Saving a tune that was opened and not edited gives the identical file.
		assertArrayEquals(Files.readAllBytes(tune.toPath()), Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void plusStepsByOneAndStopsAtTheLimit() throws Exception {
		Gui.open(new File(dir, "tune_stage1_race_v2.034"));
		MapTable timing = table(0, 2);
		assertEquals(Integer.valueOf(-5), timing.getValueAt(0, 1));
		clickCell(timing, 0, 1, InputEvent.BUTTON1_DOWN_MASK);
		key(KeyEvent.VK_ADD);
		key(KeyEvent.VK_ENTER);
		// -5 plus one step is -4.
		assertEquals("-4", String.valueOf(timing.getValueAt(0, 1)));

		MapTable fuel = table(0, 0);
		clickCell(fuel, 0, 2, InputEvent.BUTTON1_DOWN_MASK);
		key(KeyEvent.VK_ADD);
		assertEquals("255", String.valueOf(fuel.getValueAt(0, 2)));
	}

	@Test
	public void sixteenBitDecimalMapStepsAndSaves() throws Exception {
		Gui.open(new File(dir, "tune_stage1_race_v2.034"));
		MapTable lambda = table(0, 4);
		clickCell(lambda, 1, 1, InputEvent.BUTTON1_DOWN_MASK);
		key(KeyEvent.VK_ADD);
		key(KeyEvent.VK_ENTER);
		// One step adds 0.5 to the shown value, which is 10001 in the stored value.
		assertEquals("5000.5", String.valueOf(lambda.getValueAt(1, 1)));

		File saved = new File(dir, "lambda.034");
		Gui.click("jMenuItemSaveAs");
		Gui.chooseFile(saved);
		Gui.waitForFile(saved);
		int[] data = LoadDataFile.openFileForData(saved.getPath(), false);
		assertEquals(10001, data[0x5007] << 8 | data[0x5006]);
	}

	@Test
	public void editMenuAndPopupWorkOnTheClickedMap() throws Exception {
		Gui.open(new File(dir, "tune_stage1_race_v2.034"));
		final MapTable fuel = table(0, 0);
		clickCell(fuel, 0, 1, InputEvent.BUTTON1_DOWN_MASK);
		Gui.onEdt(new Runnable() {
			public void run() {
				// The selection is extended to (0,2), so the copy is one row of two tab-separated
				// values ending in a newline.
				fuel.changeSelection(0, 2, false, true);
			}
		});
		String pair = fuel.getValueAt(0, 1) + "\t" + fuel.getValueAt(0, 2) + "\n";
		Gui.click("jMenuItemCopy");
		assertEquals(pair, clipboard());
		Gui.click("jMenuItemCut");
		assertEquals("", fuel.getValueAt(0, 1));
		Gui.click("jMenuItemPaste");
		assertEquals(pair, fuel.getValueAt(0, 1) + "\t" + fuel.getValueAt(0, 2) + "\n");
		Gui.click("jMenuItemDeleteSelection");
		assertEquals("", fuel.getValueAt(0, 2));
		Gui.click("jMenuItemSelectAll");
		// Select All covers all four rows of the fuel table.
		assertEquals(4, fuel.getSelectedRowCount());

		clickCell(fuel, 2, 3, InputEvent.BUTTON1_DOWN_MASK);
		// A left click selects the cell first, then the right click opens the popup, which is
		// found through the menu selection path.
		clickCell(fuel, 2, 3, InputEvent.BUTTON3_DOWN_MASK);
		final JPopupMenu[] popup = new JPopupMenu[1];
		Gui.onEdt(new Runnable() {
			public void run() {
				for (MenuElement path : MenuSelectionManager.defaultManager().getSelectedPath()) {
					if (path instanceof JPopupMenu) {
						popup[0] = (JPopupMenu) path;
					}
				}
			}
		});
		assertTrue(popup[0] != null && popup[0].isVisible());
		((JMenuItem) popup[0].getComponent(0)).doClick();
		// The first popup item copies the clicked cell.
		assertEquals(fuel.getValueAt(2, 3) + "\n", clipboard());
	}

	static String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	@Test
	public void setDefaultTuneWritesDefaultIntoSettings() throws Exception {
		Gui.open(new File(dir, "tune_stage1_race_v2.034"));
		Gui.click("jMenuItemSetDefaultTune");
		File def = new File(Gui.settings(), "default.034");
		Gui.waitForFile(def);
		// The default tune written into settings holds tab 0's data.
		assertArrayEquals(Singleton.getInstance().getTuneData(0), LoadDataFile.openFileForData(def.getPath(), false));
	}

	@Test
	public void fileForAnotherEcuIsRefused() throws Exception {
		int[] other = Fixtures.image(8);
		// A different check byte marks the file as belonging to another ECU.
		other[Fixtures.CHECK_BYTES_AT] = 0x99;
		File file = Fixtures.writeTune(new File(dir, "other.034"), other);
		Gui.click("jMenuItemOpen");
		Gui.chooseFile(file);
		assertEquals("Incompatable data file", Gui.answerMessage());
	}

	@Test
	public void openRecentReopensATune() throws Exception {
		final File tune = new File(dir, "tune_stage1_race_v2.034");
		Gui.open(tune);
		// Tune tab 1 is shown so that the recent entry opens into it; entries are matched by the
		// tooltip, which holds the full path.
		table(1, 0);
		Gui.onEdt(new Runnable() {
			public void run() {
				Component[] recents = Gui.view().getjMenuOpenRecent().getMenuComponents();
				for (Component recent : recents) {
					if (tune.getPath().equals(((JMenu) recent).getToolTipText())) {
						recent.dispatchEvent(new MouseEvent(recent, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
					}
				}
			}
		});
		assertEquals("tune_stage1_race", Singleton.getInstance().getMain().getTabNames()[1]);
		assertArrayEquals(Singleton.getInstance().getTuneData(0), Singleton.getInstance().getTuneData(1));
	}

	@Test
	public void buttonStateIsSavedWithTheTune() throws Exception {
		// The Mode panel is kept so it can be searched again after later opens.
		final Container mode = (Container) show(0, 3);
		Gui.open(new File(dir, "tune_stage1_race_v2.034"));
		final JRadioButton on = radio(mode, "On");
		Gui.onEdt(new Runnable() {
			public void run() {
				on.doClick();
			}
		});
		File saved = new File(dir, "on.034");
		Gui.click("jMenuItemSaveAs");
		Gui.chooseFile(saved);
		Gui.waitForFile(saved);
		int[] data = LoadDataFile.openFileForData(saved.getPath(), false);
		assertEquals(1, data[0x4000]);
		// Choosing On is stored as 1 at 0x4000 and 2 at 0x4001.
		assertEquals(2, data[0x4001]);
		// The original is opened first so that On being selected afterwards can only come from the
		// saved file.
		Gui.open(new File(dir, "tune_stage1_race_v2.034"));
		Gui.open(saved);
		assertTrue(radio(mode, "On").isSelected());
	}

	/**
	 * Depth-first search for a radio button by its label, returning the first match or null.
	 */
	static JRadioButton radio(Container container, String label) {
		for (Component part : container.getComponents()) {
			if (part instanceof JRadioButton && label.equals(((JRadioButton) part).getText())) {
				return (JRadioButton) part;
			}
			if (part instanceof Container && radio((Container) part, label) != null) {
				return radio((Container) part, label);
			}
		}
		return null;
	}
}
