package com.dorbeto.io;

import com.dorbeto.out.Out;

import javax.swing.JProgressBar;

/**
 * Runs a batch file through the command interpreter, as cmd /c script arg.
 */
public class RunExec {

	/**
	 * Waits for the script and returns its exit code, or -1 when it cannot be run.
	 */
	public static int runExec(String script, String arg) {
		return runExec(script, arg, null);
	}

	/**
	 * As above, while the script's #from:to lines move the bar.
	 */
	public static int runExec(String script, String arg, JProgressBar bar) {
		try {
			ProcessBuilder builder = new ProcessBuilder("cmd", "/c", script, arg);
			builder.redirectErrorStream(true);
			Process process = builder.start();
			StreamGobbler gobbler = new StreamGobbler(process.getInputStream(), bar);
			gobbler.start();
			int exit = process.waitFor();
			gobbler.join();
			return exit;
		} catch (Exception e) {
			Out.pl("Cannot run " + script + ": " + e);
			return -1;
		}
	}
}
