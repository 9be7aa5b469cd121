package com.nokia.mid.impl.jms.core;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the phone's runtime: a running suite is the file &lt;id&gt;.jad in the folder named by
 * the system property mvm.running, whose "Key: Value" lines are its JAD properties.
 */
public final class MIDletSuite {
	private final File folder;
	private final Hashtable properties = new Hashtable();

	private MIDletSuite(File folder, List lines) {
		this.folder = folder;
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.get(i);
			int colon = line.indexOf(':');
			if (colon > 0) properties.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
		}
	}

	/**
	 * @throws IllegalArgumentException when no running suite has this id
	 */
	public static MIDletSuite getMIDletSuite(int id) {
		File jad = new File(System.getProperty("mvm.running"), id + ".jad");
		try {
			return new MIDletSuite(jad.getParentFile(), Files.readAllLines(jad.toPath(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalArgumentException("No running MIDlet suite " + id);
		}
	}

	public String getJADProperty(String key) {
		return (String) properties.get(key);
	}

	/**
	 * The bytes of the image file named by MIDlet-Icon, relative to the folder; null without one.
	 */
	public byte[] getIcon() {
		String icon = getJADProperty("MIDlet-Icon");
		if (icon == null) return null;
		try {
			return Files.readAllBytes(new File(folder, icon).toPath());
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * A blank placeholder for the phone's default icon.
	 */
	public Image getDefaultIcon() {
		return Image.createImage(16, 16);
	}
}
