package com.dorbeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.swing.DorbeToJMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * What a start finds from the one before: the last ECU, and an ECU deleted before it.
 */
public class NextStartTest {

	/**
	 * A home whose settings folder holds the test ECU, as Tools > Add ECU type leaves it.
	 */
	static File homeWithEcu() throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		File settings = new File(home, ".efiripchip");
		settings.mkdirs();
		Fixtures.writeEcu(settings, "test.ecu");
		return home;
	}

	@Test
	public void startReopensTheLastSelectedEcu() throws Exception {
		File home = homeWithEcu();
		System.setProperty("user.home", home.getAbsolutePath());
		Preferences prefs = Preferences.userNodeForPackage(Singleton.class);
		prefs.put("lastEcu", "test.ecu");
		prefs.flush();
		Gui.start(home);
		assertEquals("Fuel", Singleton.getInstance().getTuneTabs()[0].getTitleAt(0));
		assertTrue(Gui.frame().getTitle().endsWith("Test ECU"));
	}

	@Test
	public void deleteRemovesTheEcuAfterThePrompt() throws Exception {
		File home = homeWithEcu();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process program = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "-Duser.home=" + home,
				NextStartTest.class.getName()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		assertTrue(program.waitFor(60, TimeUnit.SECONDS));
		assertFalse(new File(home, ".efiripchip/test.ecu").exists());
	}

	/**
	 * Run by deleteRemovesTheEcuAfterThePrompt in a JVM of its own, as the delete ends the program.
	 */
	public static void main(String[] args) throws Exception {
		Gui.start(new File(System.getProperty("user.home")));
		DorbeToJMenu ecu = (DorbeToJMenu) Gui.view().getHomeEcus().getMenuComponent(0);
		final JMenuItem delete = (JMenuItem) ecu.getMenuComponent(0);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				delete.doClick(0);
			}
		});
		Gui.answerMessage();
		Thread.sleep(30000);
		System.exit(1);
	}
}
