package com.dorbeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorbeto.ecu.store.Singleton;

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

	static File tune;

	@BeforeAll
	public static void startWithEcuAndTune() throws Exception {
		Gui.start();
		Gui.addEcu();
		tune = Fixtures.writeTune(new File(Files.createTempDirectory("tunes").toFile(), "race.034"), Fixtures.image(3));
		Gui.open(tune);
	}

	static JLabel statusLabel() {
		return (JLabel) StartTest.named(Gui.frame(), "warchipStatusLabel");
	}

	static File[] tunesOnChip() {
		return new File("/").listFiles(new com.dorbeto.ecu.io.RipFilter());
	}

	@Test
	@Order(1)
	public void uploadWritesTheTunesOntoTheChip() throws Exception {
		Gui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Ready".equals(statusLabel().getText());
			}
		});
		Gui.click("jMenuItemSetDefaultTune");
		Gui.waitForFile(new File(Gui.settings(), "default.034"));
		final int[] highest = new int[1];
		final JProgressBar bar = Gui.view().getProgressBar();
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
		assertEquals(4, tunesOnChip().length);
		assertTrue(new File("/race.034").exists());
	}

	@Test
	@Order(2)
	public void downloadLoadsTunesFromTheChip() throws Exception {
		Gui.onEdt(new Runnable() {
			public void run() {
				Singleton.getInstance().getMain().getMainTunes().setSelectedIndex(1);
			}
		});
		Gui.click("jMenuItemDownload");
		final String second = tunesOnChip()[1].getName();
		Gui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return second.startsWith(Singleton.getInstance().getMain().getTabNames()[1]);
			}
		});
		Gui.click("jMenuItemDownloadAll");
		File[] onChip = tunesOnChip();
		for (int i = 0; i < 4; i++) {
			assertTrue(onChip[i].getName().startsWith(Singleton.getInstance().getMain().getTabNames()[i]));
			assertEquals(65536, Singleton.getInstance().getTuneData(i).length);
		}
	}

	@Test
	@Order(3)
	public void webHandsTheVendorsAddressToTheBrowser() throws Exception {
		PrintStream console = System.out;
		final ByteArrayOutputStream lines = new ByteArrayOutputStream();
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
