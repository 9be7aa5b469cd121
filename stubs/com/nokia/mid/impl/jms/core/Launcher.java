package com.nokia.mid.impl.jms.core;

/**
 * Stand-in for the phone's runtime: where the phone would start the suite, this prints which one it
 * was asked to launch.
 */
public final class Launcher {
	private static final Launcher launcher = new Launcher();

	private Launcher() {}

	public static Launcher getLauncher() {
		return launcher;
	}

	public void launchMIDlet(int suiteId, String midlet, String name) throws LauncherException {
		System.out.println("Launcher: launch suite " + suiteId + " (" + name + ")");
	}
}
