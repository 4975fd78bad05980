package com.dorbeto;

import com.dorbeto.ecu.forms.GUIECUView;
import com.dorbeto.ecu.forms.Splash;
import com.dorbeto.ecu.io.LoadSettings;
import com.dorbeto.ecu.io.SaveSettings;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.model.ChipStuff;
import com.dorbeto.out.Out;

import java.awt.Robot;
import java.io.File;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class GUIECUApp extends SingleFrameApplication {

	/**
	 * The chip holds the dummy file and the four tunes exactly, so an upload formats it first.
	 */
	public static boolean formatInAnUpload = true;

	/**
	 * At startup create and show the main frame of the application.
	 */
	@Override
	protected void startup() {
		File settings = new File(System.getProperty("user.home"), ".efiripchip");
		settings.mkdirs();
		Singleton.getInstance().setSettingsLocation(settings.getAbsolutePath() + File.separator);
		LoadSettings.load();
		try {
			Singleton.getInstance().setRobot(new Robot());
		} catch (Exception e) {
			Out.pl("No robot for the +/- keys: " + e);
		}
		Splash splash = new Splash();
		splash.setVisible(true);
		show(new GUIECUView(this));
		splash.dispose();
		ChipStuff.discoverChip();
	}

	@Override
	protected void shutdown() {
		SaveSettings.save();
		SaveSettings.cleanupSettings();
		super.shutdown();
	}

	/**
	 * A convenient static getter for the application instance.
	 */
	public static GUIECUApp getApplication() {
		return Application.getInstance(GUIECUApp.class);
	}

	/**
	 * Main method launching the application.
	 */
	public static void main(String[] args) {
		launch(GUIECUApp.class, args);
	}
}
