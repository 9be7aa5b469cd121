/*
 * An overlay menu of text items that its owner paints and feeds keys to. show makes it visible.
 * handleKey moves the selection with up and down within the item bounds, and any other key closes
 * the menu after reporting a fire pick to the listener with the item text. The class also provides
 * two static helpers: fillGradient paints a two-colour band one line at a time, and wrapText
 * splits text at spaces to fit a pixel width in the default font.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class PopupMenu {
//public:
	private PopupMenu() {}
	final public static int GRADIENT_VERTICAL = 0x00000000;
	final public static int GRADIENT_HORIZONTAL = 0x00000001;
	/**
	  * PopupMenu's default constructor
	  */
	public PopupMenu(String title) {
		// selected stays -1 until the first addItem sets it to 0.
		selected = -1;
		this.title = title;
		items = new Vector();
		// The menu is drawn three font heights down and is offset pixels narrower than the clip
		// width.
		offset = Theme.defaultFont.getHeight() * 3;
	}
	/**
	  * Returns menu title
	  * @return title
	  */
	public final String getTitle() {
		return this.title;
	}

	public final void addItem(String item) {
		items.addElement(item);
		if(items.size() == 1) selected = 0;
	}
	/**
	  * Returns state of menu
	  * @return visible state
	  */
	public final boolean isVisible() {
		return visible;
	}
	/**
	  * Show menu after method is called
	  */
	public final void show() {
		visible = true;
	}

	public final void paint(Graphics g) {
		if (!visible)
			return;
		g.setFont(Theme.defaultFont);
		// The gradient backing is exactly as tall as the item rows.
		fillGradient(g, Theme.colorYellow, Theme.accentRed, 0, offset, g.getClipWidth() - offset, items.size() * Theme.defaultFont.getHeight(), GRADIENT_HORIZONTAL);
		/*draw active area*/
		if (!items.isEmpty()) {
			g.setColor(Theme.colorGreen);
			g.fillRect(0, offset + selected * Theme.defaultFont.getHeight(), g.getClipWidth() - offset, Theme.defaultFont.getHeight());
		}
		/*draw items*/
		if (!items.isEmpty()) {
			g.setColor(Theme.colorBlack);
			for (int i = 0; i < items.size(); i++) {
		      	g.drawString((String)items.elementAt(i), 0, offset + (Theme.defaultFont.getHeight() * i), Graphics.TOP|Graphics.LEFT);
			}
		}
	}
	private void moveSelection(int index) {
		if (index >= items.size() || index < 0) return;
		selected = index;
	}
	/**
	  * Add action listener to current menu instance
	  * @param listener - event handler
	  */
	public final void setListener(CommandListener listener) {
		this.listener = listener;
	}

	public final void handleKey(int keyCode) {
		// A hidden menu ignores all keys.
		if (!visible)
			return;
		if (keyCode == ListScreen.KEY_UP) {
			moveSelection(selected - 1);
			return;
		} else if (keyCode == ListScreen.KEY_DOWN) {
			moveSelection(selected + 1);
			return;
		} else if (keyCode == ListScreen.KEY_FIRE) {
			if (listener != null) {
				listener.actionPerformed(ListScreen.KEY_FIRE, ListScreen.MSG_ITEM_ACTION, items.elementAt(selected));
			}
		}
		// Every key other than up and down closes the menu, including fire after it has been
		// reported.
		visible = false;
	}

	/**
	  * Fills area with selected gradient
	  * @param g - Graphics
	  * @param color1 - first color
	  * @param color2 - second color
	  * @param mode - horizontal or vertical
	  */
	public static void fillGradient(Graphics g, int color1, int color2, int x, int y, int width, int height, int mode) {
		int ramp = width;
		
		// ramp is the number of pixels the colour changes across: the width in horizontal mode,
		// the height in vertical mode.
		if (mode == GRADIENT_VERTICAL) ramp = height;
		
		int c1[] = {(color1 >> 16) & 0xff, (color1 >> 8) & 0xff, color1 & 0xff};
		int c2[] = {(color2 >> 16) & 0xff, (color2 >> 8) & 0xff, color2 & 0xff};
		
		int dRdA = ((c2[0] - c1[0]) << 16) / ramp;
		int dGdA = ((c2[1] - c1[1]) << 16) / ramp;
		int dBdA = ((c2[2] - c1[2]) << 16) / ramp;
		
		for (; ramp >= 0; ramp--) {
			//drawing lines
			g.setColor(((c1[0] + ((dRdA * ramp) >> 16)) << 16)
					| ((c1[1] + ((dGdA * ramp) >> 16)) << 8)
					| (c1[2] + ((dBdA * ramp) >> 16)));
			
			if (mode == GRADIENT_VERTICAL) {
				// In vertical mode the lines are rows from x 0 to width - 1; in horizontal mode
				// they are columns at x = ramp.
				g.drawLine(0, y + ramp, width - 1, y + ramp);
			} else {
				g.drawLine(ramp, y, ramp, y + height - 1);
				
			}
		}
	}
	/**
	 * A null text gives an empty vector. Each pass widens the candidate line to the next space
	 * until it no longer fits within limit, and prev keeps the last break that did fit. Each
	 * stored line includes its trailing space. For example, "ab cd ef" with room for "ab cd" only
	 * gives "ab cd " and "ef".
	 */
	static Vector wrapText(String text, int limit) {
		Vector lines = new Vector();
		if (text == null)
			return lines;
		boolean noBreak = true;
		int start = 0, next = -1, prev;
		while (noBreak) {
			do {
				prev = next;
				if (next == text.length() - 1) {
					noBreak = false;
					break;
				}
				next = text.indexOf(' ', next + 1);
				if (next == -1) {
					next = text.length() - 1;
				}
			} while (Theme.defaultFont.substringWidth(text, start, next - start) <= limit);
			
			lines.addElement(text.substring(start, prev + 1));
			start = prev + 1;
		}
		return lines;
	}
//private & protected:
	private CommandListener listener;
	private Vector items;
	private int offset, selected;
	private boolean visible;
	/**
	  * Menu title
	  */
	private String title;
}
