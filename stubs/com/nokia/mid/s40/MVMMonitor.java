package com.nokia.mid.s40;

import java.io.File;
import java.util.Arrays;

import com.nokia.mid.impl.jms.core.MIDletSuite;

/**
 * Stand-in for the phone's runtime: the running MIDlets are the files &lt;id&gt;.jad in the folder
 * named by the system property mvm.running, read anew at each call, ids in ascending order.
 */
public final class MVMMonitor {
	private MVMMonitor() {}

	public static int number_of_running_apps() {
		return runningIds().length;
	}

	public static void get_running_midlet_ids(int[] ids) {
		int[] running = runningIds();
		System.arraycopy(running, 0, ids, 0, Math.min(ids.length, running.length));
	}

	/**
	 * Each MIDlet's Heap-Usage line in bytes, in the order of get_running_midlet_ids.
	 */
	public static void get_heap_usages_array(int[] heaps) {
		int[] running = runningIds();
		for (int i = 0; i < heaps.length && i < running.length; i++) {
			String heap = MIDletSuite.getMIDletSuite(running[i]).getJADProperty("Heap-Usage");
			heaps[i] = heap == null ? 0 : Integer.parseInt(heap);
		}
	}

	private static int[] runningIds() {
		String folder = System.getProperty("mvm.running");
		String[] names = folder == null ? null : new File(folder).list();
		if (names == null) return new int[0];
		int[] ids = new int[names.length];
		int count = 0;
		for (int i = 0; i < names.length; i++) {
			if (names[i].matches("\\d+\\.jad")) ids[count++] = Integer.parseInt(names[i].substring(0, names[i].length() - 4));
		}
		ids = Arrays.copyOf(ids, count);
		Arrays.sort(ids);
		return ids;
	}
}
