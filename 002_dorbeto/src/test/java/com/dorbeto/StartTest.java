package com.dorbeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorbeto.ecu.forms.GUIECUView;
import com.dorbeto.ecu.store.Singleton;

import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

public class StartTest {

	@Test
	public void startsAndAddsAnEcu() throws Exception {
		GUIECUView view = Gui.start();
		assertNotNull(Gui.find(Gui.frame().getJMenuBar(), "jMenuItemOpen"));
		final JTabbedPane[] tunes = Singleton.getInstance().getTuneTabs();
		assertEquals(4, Singleton.getInstance().getMain().getTabNames().length);

		File source = Fixtures.writeEcu(java.nio.file.Files.createTempDirectory("ecus").toFile(), "test.ecu");
		Gui.click("jMenuItemAddEcuType");
		Gui.chooseFile(source);
		Gui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return tunes[3].getTabCount() == 5;
			}
		});
		assertTrue(new File(Gui.settings(), "test.ecu").exists());
		assertEquals("Fuel", tunes[0].getTitleAt(0));
		assertTrue(Gui.frame().getTitle().contains("Test ECU"));
	}
}
