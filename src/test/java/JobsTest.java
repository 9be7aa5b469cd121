/*
 * Runs the Midlet end to end inside MicroEmulator's Headless host. Each test first writes the
 * running suites as id.jad files into a temporary folder, then points the mvm.running property at
 * that folder and starts the host. It then sends key codes through the MIDlet's DisplayAccess and
 * checks the Displayable that results. press waits until the Display's serial queue has drained,
 * so assertions see keys that have already been handled. get reads private fields by reflection,
 * pixel reads icon colours, and output captures what the launcher prints by swapping System.out
 * for one call.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * One test a job of ../shared/JOBS.md: the real Midlet in MicroEmulator's Headless host, keys pressed
 * on its Display.
 */
public class JobsTest {
	/**
	 * Negative codes that the emulated phone passes to keyPressed. RulesTest reuses them, along
	 * with a bare -4.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	/**
	 * The single row the main list holds when no suite is running. Tests compare the list's items
	 * with it.
	 */
	static final String PLACEHOLDER = "\u0417\u0430\u043f\u0443\u0449\u0435\u043d\u043d\u044b\u0445 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0439 \u043d\u0435\u0442";
	/**
	 * A new folder is made for each test, so each test sees only the suites it writes itself.
	 */
	@Rule public TemporaryFolder running = new TemporaryFolder();

	/** Writes the running suite id.jad; icon names a copy of the sample PNG, or is null. */
	void suite(int id, String name, int heap, String icon) throws Exception {
		// Writes the same "Key: Value" lines that are read back later. For example, suite(5,
		// "Calculator", 1024, null) writes "MIDlet-Name: Calculator\nHeap-Usage: 1024\n" into
		// 5.jad.
		String jad = "MIDlet-Name: " + name + "\nHeap-Usage: " + heap + "\n";
		if (icon != null) {
			// Files.copy without a replace option throws if the target exists, so a test can use
			// each icon name only once. The leading slash in MIDlet-Icon still resolves inside the
			// folder, because File(parent, "/icon.png") names parent/icon.png.
			Files.copy(new File("stubs/running/icon.png").toPath(), new File(running.getRoot(), icon).toPath());
			jad += "MIDlet-Icon: /" + icon + "\n";
		}
		// Only names made of digits followed by .jad count as running suites, and the digits
		// become the suite id.
		Files.write(new File(running.getRoot(), id + ".jad").toPath(), jad.getBytes("UTF-8"));
	}

	Displayable start() throws Exception {
		return start(running.getRoot());
	}

	static Displayable start(File folder) throws Exception {
		// The property must be set before the host starts so the Midlet's first screen reads this
		// folder. A folder that does not exist gives an empty list of ids.
		System.setProperty("mvm.running", folder.getPath());
		// With the system class loader, the Midlet shares classes with the test, so
		// Midlet.instance and Midlet.mainList can be read here. The empty press then waits for the
		// first screen.
		Headless.main(new String[] {"--appclassloader", "system", "--device", "org/microemu/device/large/device.xml", "Midlet"});
		return press();
	}

	/** Presses the keys as the phone sends them and returns what is shown once they are handled; null once Midlet has ended. */
	static Displayable press(int... keys) throws Exception {
		// Both lookups go through Midlet.instance, so press works only after start.
		Display display = Display.getDisplay(Midlet.instance);
		DisplayAccess phone = MIDletBridge.getMIDletAccess(Midlet.instance).getDisplayAccess();
		// All keys are queued before any waiting begins, and the event thread handles them in
		// order.
		for (int key : keys) phone.keyPressed(key);
		// A serial callback runs only after the events queued before it. The second round also
		// covers work that was queued while the first round was being handled.
		for (int round = 0; round < 2; round++) {
			CountDownLatch done = new CountDownLatch(1);
			display.callSerially(done::countDown);
			// Polls every 10 ms, giving up after 500 tries, which is about five seconds. If the
			// Midlet ends mid-way, the method returns null instead of failing.
			for (int i = 0; !done.await(10, TimeUnit.MILLISECONDS); i++) {
				if (ended()) return null;
				assertTrue("the phone's event queue is stuck", i < 500);
			}
		}
		return display.getCurrent();
	}

	static boolean ended() {
		// The bridge holds no context for a MIDlet once it has been destroyed.
		return MIDletBridge.getMIDletContext(Midlet.instance) == null;
	}

	static Object get(Object object, String name) throws Exception {
		// Walks from the runtime class up through its superclasses until one declares the field.
		// If even the topmost class does not, the NoSuchFieldException propagates. Primitive
		// fields come back boxed, for example as an Integer.
		for (Class type = object.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null) throw e;
			}
		}
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Drops the alpha byte so that expected colours are written as 0xRRGGBB.
		return rgb[0] & 0xFFFFFF;
	}

	static String output(Callable<?> run) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Auto-flush makes every println reach the buffer. The finally block restores the real
		// stream even when run throws.
		System.setOut(new PrintStream(captured, true));
		try {
			run.call();
		} finally {
			System.setOut(out);
		}
		return captured.toString();
	}

	@Test
	public void listsRunningMidletsInIdOrderWithIconsOneFontHigh() throws Exception {
		suite(12, "Notes", 2048, null);
		suite(5, "Calculator", 1024, "icon.png");
		assertSame(Midlet.mainList, start());
		assertEquals(Arrays.asList("Calculator", "Notes"), get(Midlet.mainList, "items"));
		Vector images = (Vector) get(Midlet.mainList, "images");
		int h = Theme.defaultFont.getHeight();
		for (int i = 0; i < 2; i++) {
			assertEquals(h, ((Image) images.elementAt(i)).getWidth());
			assertEquals(h, ((Image) images.elementAt(i)).getHeight());
		}
		assertEquals("the suite's own icon", 0x2878DC, pixel((Image) images.elementAt(0), 0, 0));
		assertEquals("the blank default icon", 0xFFFFFF, pixel((Image) images.elementAt(1), 0, 0));
	}

	@Test
	public void withNothingRunningListsThePlaceholderRowOnly() throws Exception {
		// The missing folder lists nothing, so the list has only the placeholder row, whose image
		// is null.
		start(new File(running.getRoot(), "missing"));
		assertEquals(Arrays.asList(PLACEHOLDER), get(Midlet.mainList, "items"));
		assertEquals(Arrays.asList((Object) null), get(Midlet.mainList, "images"));
	}

	@Test
	public void upAndDownMoveTheHighlightStopAtTheEndsAndScrollALongList() throws Exception {
		for (int id = 1; id <= 25; id++) suite(id, "App " + id, 1024, null);
		ListScreen list = (ListScreen) start();
		int h = Theme.defaultFont.getHeight();
		press(UP);
		assertEquals(0, list.getSelectedIndex());
		for (int i = 0; i < 8; i++) press(DOWN);
		assertEquals("no scrolling up to row 8", h, get(list, "topOffset"));
		press(DOWN);
		assertEquals(0, get(list, "topOffset"));
		for (int i = 0; i < 20; i++) press(DOWN);
		assertEquals(24, list.getSelectedIndex());
		int top = (Integer) get(list, "topOffset");
		assertTrue("the last row stands above the footer", top + 25 * h <= list.getHeight() - h);
		assertTrue("the last row is shown", top + 25 * h > list.getHeight() - 2 * h);
		for (int i = 0; i < 30; i++) press(UP);
		assertEquals(0, list.getSelectedIndex());
		assertEquals("row 0 again right under the title", h, get(list, "topOffset"));
	}

	@Test
	public void fireEndsThisMidletAndLaunchesTheChosenSuite() throws Exception {
		suite(5, "Calculator", 1024, null);
		suite(12, "Notes", 2048, null);
		start();
		String printed = output(() -> press(DOWN, FIRE));
		assertTrue(ended());
		assertTrue(printed, printed.contains("launch suite 12 (Notes)"));
	}

	@Test
	public void fireOnThePlaceholderRowLaunchesNothing() throws Exception {
		start();
		String printed = output(() -> press(FIRE));
		assertSame(Midlet.mainList, press());
		assertFalse(printed, printed.contains("Launcher:"));
	}

	@Test
	public void optionsMenuOpensMovesWithinItsItemsPicksAndCloses() throws Exception {
		start();
		PopupMenu menu = (PopupMenu) get(Midlet.mainList, "popup");
		press(LEFT_SOFT);
		assertTrue(menu.isVisible());
		assertSame("any other key closes it", Midlet.mainList, press(LEFT));
		assertFalse(menu.isVisible());
		ComponentCanvas about = (ComponentCanvas) press(LEFT_SOFT, DOWN, DOWN, DOWN, UP, FIRE);
		assertEquals("\u041e \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0435", about.getTitle());
		assertFalse(menu.isVisible());
		press(RIGHT_SOFT);
		ComponentCanvas memory = (ComponentCanvas) press(LEFT_SOFT, UP, UP, FIRE);
		assertEquals("\u041c\u043e\u043d\u0438\u0442\u043e\u0440 \u043f\u0430\u043c\u044f\u0442\u0438", memory.getTitle());
	}

	@Test
	public void memoryMonitorShowsEachHeapAndTheTotalInKilobytes() throws Exception {
		suite(5, "Calculator", 524288 + 1023, null);
		suite(12, "Notes", 1048576, null);
		start();
		Vector items = ((ComponentCanvas) press(LEFT_SOFT, FIRE)).items;
		assertEquals(9, items.size());
		assertEquals("Calculator:", get(items.elementAt(0), "text"));
		assertEquals(512, get(items.elementAt(1), "value"));
		assertEquals("Notes:", get(items.elementAt(3), "text"));
		assertEquals(1024, get(items.elementAt(4), "value"));
		assertEquals(1536, get(items.elementAt(8), "value"));
		int max = (Integer) get(items.elementAt(1), "maxValue");
		assertTrue(Math.abs(max - Runtime.getRuntime().totalMemory() / 1024) < max / 2);
		assertEquals(2 * max, get(items.elementAt(8), "maxValue"));
		assertSame(Midlet.mainList, press(RIGHT_SOFT));
	}

	@Test
	public void aboutShowsItsTextsWrappedOneUnderAnother() throws Exception {
		start();
		ComponentCanvas about = (ComponentCanvas) press(LEFT_SOFT, DOWN, FIRE);
		int h = Theme.defaultFont.getHeight();
		assertEquals(5, about.items.size());
		TextScreen first = (TextScreen) about.items.elementAt(0);
		assertTrue("the long text takes several lines", first.height > 2 * h);
		for (int i = 1; i < 5; i++) {
			Component above = (Component) about.items.elementAt(i - 1);
			assertEquals(above.y + above.height, ((Component) about.items.elementAt(i)).y);
		}
		Image screen = Image.createImage(about.getWidth(), about.getHeight());
		about.paint(screen.getGraphics());
		boolean inked = false;
		for (int x = 0; x < about.getWidth() / 2; x++) inked |= pixel(screen, x, first.y + first.height - h / 2) == 0;
		assertTrue("the last line of the first text is drawn", inked);
		assertSame(Midlet.mainList, press(RIGHT_SOFT));
	}

	@Test
	public void exitEndsTheMidlet() throws Exception {
		start();
		assertNull(press(LEFT_SOFT, DOWN, DOWN, FIRE));
		assertTrue(ended());
	}
}
