/*
 * Exercises the helpers the jobs rely on by calling them directly instead of sending keys through
 * the phone: text wrapping, gradient fills, the icon list, canvas layout and focus, the scrolling
 * form and the slider. One phone, with no suites running, is started for the whole class. The
 * expected positions are built from one font-height.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the jobs rest on, on the phone that JobsTest starts.
 */
public class RulesTest {
	/**
	 * The default font's line height. The title and the first row's offset both equal it.
	 */
	static int h;

	@BeforeClass
	public static void phone() throws Exception {
		// Resolved against the working directory and expected not to exist, so no suites are
		// running. Starting the phone provides the Display and the font the components need.
		JobsTest.start(new File("missing"));
		h = Theme.defaultFont.getHeight();
	}

	@Test
	public void wrapTextSplitsAtSpacesWithinTheLimitAndKeepsEveryCharacter() {
		String text = "one two three four five six seven eight nine ten";
		Vector lines = PopupMenu.wrapText(text, 60);
		assertTrue(lines.size() > 2);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			assertTrue(line, Theme.defaultFont.stringWidth(line.trim()) <= 60);
			joined.append(line);
		}
		assertEquals(text, joined.toString());
		assertEquals(1, PopupMenu.wrapText("short", 240).size());
		assertTrue(PopupMenu.wrapText(null, 240).isEmpty());
	}

	@Test
	public void fillGradientRunsFromTheFirstColourToTheSecondWithoutSpilling() {
		Image image = Image.createImage(40, 40);
		PopupMenu.fillGradient(image.getGraphics(), 0xFF0000, 0x0000FF, 0, 0, 40, 40, PopupMenu.GRADIENT_VERTICAL);
		assertEquals(0xFF0000, JobsTest.pixel(image, 20, 0));
		assertEquals(0, JobsTest.pixel(image, 20, 39) & 0x00FF00);
		assertTrue(JobsTest.pixel(image, 20, 39) >> 16 < 16);
		PopupMenu.fillGradient(image.getGraphics(), 0x00FF00, 0xFFFFFF, 0, 0, 40, 40, PopupMenu.GRADIENT_HORIZONTAL);
		assertEquals(0x00FF00, JobsTest.pixel(image, 0, 20));
		assertTrue(JobsTest.pixel(image, 39, 20) > 0xF0FF00);
	}

	@Test
	public void listHandsTheSelectedRowTextToTheListenerAndSquaresIcons() throws Exception {
		final List heard = new ArrayList();
		ListScreen list = new ListScreen("t", ListScreen.TYPE_ICON);
		list.setListener((eventType, key, item) -> heard.add(eventType + " " + key + " " + item));
		list.keyPressed(JobsTest.LEFT);
		int[] quarters = {0x111111, 0x222222, 0x333333, 0x444444};
		int[] rgb = new int[4 * 2];
		for (int i = 0; i < rgb.length; i++) rgb[i] = 0xFF000000 | quarters[(i % 4) / 2 + (i / 4) * 2];
		list.append("first", Image.createRGBImage(rgb, 4, 2, false));
		list.append("second", null);
		list.keyPressed(JobsTest.DOWN);
		list.keyPressed(JobsTest.FIRE);
		assertEquals("-3 1 null", heard.get(0));
		assertEquals("-5 1 second", heard.get(1));
		Image icon = (Image) ((Vector) JobsTest.get(list, "images")).elementAt(0);
		assertEquals(h, icon.getWidth());
		assertEquals(h, icon.getHeight());
		assertEquals(0x111111, JobsTest.pixel(icon, 0, 0));
		assertEquals(0x444444, JobsTest.pixel(icon, h - 1, h - 1));
	}

	@Test
	public void canvasLaysComponentsOutUnderThePreviousOne() {
		ComponentCanvas canvas = new ComponentCanvas("t");
		Spacer placed = new Spacer(5);
		placed.setPosition(7, 9);
		canvas.addComponent(new Spacer(20));
		canvas.addComponent(new Spacer(30));
		canvas.addComponent(placed);
		Spacer third = new Spacer(10);
		canvas.addComponent(third);
		assertEquals(5, third.x);
		assertEquals(55 + h, third.y);
		assertEquals(9, placed.y);
		assertEquals(50, canvas.heightBefore(2));
		assertEquals(0, canvas.heightBefore(5));
		assertEquals(0, canvas.heightBefore(-1));
	}

	@Test
	public void canvasFocusPassesOverDisabledItemsAndRoutesKeysToTheActiveOne() throws Exception {
		final List heard = new ArrayList();
		ComponentCanvas canvas = new ComponentCanvas("t");
		canvas.setListener((eventType, key, item) -> heard.add(eventType + " " + key));
		Slider slider = new Slider(10, true);
		canvas.addComponent(new Spacer());
		canvas.addComponent(slider);
		assertEquals(0, canvas.focusIndex);
		assertEquals(-1, canvas.activeIndex);
		canvas.keyPressed(-4);
		assertEquals("no key reaches a component before one is active", 0, JobsTest.get(slider, "value"));
		canvas.keyPressed(JobsTest.DOWN);
		assertTrue(slider.isSelected());
		canvas.keyPressed(JobsTest.UP);
		assertEquals(0, canvas.focusIndex);
		assertEquals(1, canvas.activeIndex);
		canvas.keyPressed(-4);
		assertEquals(1, JobsTest.get(slider, "value"));
		assertEquals("-4 3", heard.get(heard.size() - 1));
		assertEquals(4, heard.size());
		Slider later = new Slider(10, true);
		new ComponentCanvas("t").addComponent(later);
		canvas.keyPressed(-4);
		assertEquals("a canvas built later takes no keys or highlight from this one", 2, JobsTest.get(slider, "value"));
		assertEquals(0, JobsTest.get(later, "value"));
		assertTrue(slider.isSelected());
	}

	@Test
	public void scrollFormScrollsOnlyWithinItsContent() {
		ScrollForm form = new ScrollForm("t");
		Spacer first = new Spacer(30);
		form.addAndLayout(first);
		form.keyPressed(JobsTest.DOWN);
		assertEquals("a short form stays", h, first.y);
		for (int i = 0; i < 20; i++) form.addAndLayout(new Spacer(30));
		form.keyPressed(JobsTest.UP);
		assertEquals("no scrolling above the top", h, first.y);
		form.keyPressed(JobsTest.DOWN);
		assertEquals(0, first.y);
		int content = h + 21 * 30, limit = content + 30 + 2 * h;
		for (int i = 0; i < 100; i++) form.keyPressed(JobsTest.DOWN);
		int scrolled = h - first.y;
		assertTrue(scrolled + form.getHeight() >= limit);
		assertTrue(scrolled - h + form.getHeight() < limit);
		for (int i = 0; i < 100; i++) form.keyPressed(JobsTest.UP);
		assertEquals(h, first.y);
	}

	@Test
	public void sliderKeepsItsValueWithinRangeAndMovesOnlyWhenAdjustable() throws Exception {
		Slider shown = new Slider(10, false);
		shown.setValue(10);
		shown.setValue(11);
		shown.setValue(-1);
		shown.onKey(-3);
		assertEquals(10, JobsTest.get(shown, "value"));
		Slider adjustable = new Slider(1, true);
		adjustable.onKey(-3);
		assertEquals(0, JobsTest.get(adjustable, "value"));
		adjustable.onKey(-4);
		adjustable.onKey(-4);
		assertEquals(1, JobsTest.get(adjustable, "value"));
	}
}
