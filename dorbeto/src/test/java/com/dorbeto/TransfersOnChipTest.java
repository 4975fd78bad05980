/*
 * Starts the application with the test ECU and two tunes: race in tab 0 and street in tab 1. The
 * root directory serves as the chip volume. The tests run in order because the downloads in test 2
 * read back what test 1 uploaded. images keeps both source images, and the checks compare the
 * first fuel cell of a tab, read through fuel, with byte 0x1000 of the matching image. A download
 * is shown to have happened when a cell that change altered locally comes back.
 */
package com.dorbeto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorbeto.ecu.forms.components.MapTable;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.ecu.store.SoftwareSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Runs on the chip stand-in, where / is the chip volume.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class TransfersOnChipTest {

	/**
	 * Kept so that test 3 can save its file in the same folder.
	 */
	static File race;
	static int[][] images = new int[2][];

	@BeforeAll
	public static void startWithEcuAndTwoTunes() throws Exception {
		Gui.start();
		Gui.addEcu();
		File dir = Files.createTempDirectory("tunes").toFile();
		images[0] = Fixtures.image(3);
		images[1] = Fixtures.image(4);
		race = Fixtures.writeTune(new File(dir, "race.034"), images[0]);
		Gui.open(race);
		// Tab 1 is selected first so that street opens into tab 1 rather than over race.
		select(1);
		Gui.open(Fixtures.writeTune(new File(dir, "street.034"), images[1]));
	}

	static void select(final int tune) throws Exception {
		Gui.onEdt(new Runnable() {
			public void run() {
				Singleton.getInstance().getMain().getMainTunes().setSelectedIndex(tune);
			}
		});
	}

	static Object fuel(int tune) throws Exception {
		return TuneTest.table(tune, 0).getValueAt(0, 1);
	}

	/**
	 * Changes the first fuel cell of the tune, so only a download brings its value back.
	 */
	static void change(final int tune) throws Exception {
		final MapTable table = TuneTest.table(tune, 0);
		Gui.onEdt(new Runnable() {
			public void run() {
				// One is added with a wrap at 256, so 255 becomes 0 and the cell always ends up
				// differing from the tune on the chip.
				table.setValueAt(Integer.valueOf(((Integer) table.getValueAt(0, 1) + 1) % 256), 0, 1);
			}
		});
	}

	/**
	 * Each of the first tabs holds its own uploaded tune: race, street, then the default tune
	 * (street) twice.
	 */
	static boolean tabsHoldTheirTunes(int tabs) throws Exception {
		String[] names = { "race", "street", "Tune 3", "Tune 4" };
		for (int i = 0; i < tabs; i++) {
			// Tab 0 holds race and every later tab holds street.
			int[] image = images[i == 0 ? 0 : 1];
			if (!names[i].equals(Singleton.getInstance().getMain().getTabNames()[i])
					|| !Integer.valueOf(image[0x1000]).equals(fuel(i))) {
				return false;
			}
		}
		return true;
	}

	static JLabel statusLabel() {
		return (JLabel) StartTest.named(Gui.frame(), "warchipStatusLabel");
	}

	/**
	 * The tune files in the chip's root, as RipFilter selects them.
	 */
	static File[] tunesOnChip() {
		return new File("/").listFiles(new com.dorbeto.ecu.io.RipFilter());
	}

	@Test
	@Order(1)
	public void uploadWritesTheTunesOntoTheChip() throws Exception {
		// Nothing is sent until the chip reports Ready.
		Gui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Ready".equals(statusLabel().getText());
			}
		});
		// Tab 1 is still selected from setup, so street becomes the default tune; its file must
		// exist before the upload reads it.
		Gui.click("jMenuItemSetDefaultTune");
		Gui.waitForFile(new File(Gui.settings(), "default.034"));
		final int[] highest = new int[1];
		final JProgressBar bar = Gui.view().getProgressBar();
		// The highest value the bar reaches is recorded, because polling the bar alone could miss
		// the moment it shows 100.
		bar.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				highest[0] = Math.max(highest[0], bar.getValue());
			}
		});
		Gui.click("jMenuItemUpload");
		Gui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return highest[0] == 100 && "Ready".equals(statusLabel().getText());
			}
		});
		assertEquals(241664, new File("/034chip").length());
		// Four tune files end up on the chip, though only race and street are checked by name.
		assertEquals(4, tunesOnChip().length);
		assertTrue(new File("/race.034").exists());
		assertTrue(new File("/street.034").exists());
	}

	@Test
	@Order(2)
	public void downloadGivesEachTabItsOwnTune() throws Exception {
		change(0);
		select(0);
		Gui.click("jMenuItemDownload");
		Gui.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Polls until tab 0's first fuel cell shows race's value again, undoing change(0).
				return Integer.valueOf(images[0][0x1000]).equals(fuel(0));
			}
		});
		// Only tab 0 was downloaded, so tab 1 still has to match street and must not have taken
		// race's data.
		assertTrue(tabsHoldTheirTunes(2));
		change(0);
		change(1);
		Gui.click("jMenuItemDownloadAll");
		// change(1) left tab 1 shown, so the program's selected tune is still tab 1
		assertEquals(1, Singleton.getInstance().getSelectedTuneTab());
		// After Download All, all four tabs must hold their uploaded tunes again, which undoes
		// both local changes.
		assertTrue(tabsHoldTheirTunes(4));
	}

	@Test
	@Order(3)
	public void tuneFromTheChipSavesWithNoOpenLocation() throws Exception {
		// With no open location set, Save As still has to work for a tune that came from the chip.
		SoftwareSettings.getInstance().setOpenLocation(null);
		select(0);
		File saved = new File(race.getParentFile(), "saved.034");
		Gui.click("jMenuItemSaveAs");
		Gui.chooseFile(saved);
		Gui.waitForFile(saved);
		// Tab 0 now holds what was downloaded, so the saved file must equal race.034 on the chip
		// byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("/race.034").toPath()), Files.readAllBytes(saved.toPath()));
	}

	@Test
	@Order(4)
	public void webHandsTheVendorsAddressToTheBrowser() throws Exception {
		PrintStream console = System.out;
		final ByteArrayOutputStream lines = new ByteArrayOutputStream();
		// The browser launch is seen only as a printed line, so standard output is captured. It is
		// restored in finally even when the wait fails.
		System.setOut(new PrintStream(lines, true));
		try {
			Gui.click("jMenuItemWeb");
			Gui.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return lines.toString().contains("xdg-open: http://www.vendor.example/");
				}
			});
		} finally {
			System.setOut(console);
		}
	}
}
