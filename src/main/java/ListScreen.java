/*
 * A full-screen canvas list that draws rows of text with font-height icons, a title bar, a footer
 * bar, and an optional PopupMenu over the rows. The items and images vectors are filled in
 * parallel by append, so one index selects both a row's text and its icon. selectedIndex and
 * topOffset together set where paint draws the highlight and rows, and keyPressed changes both.
 * keyPressed sends keys to a visible popup first, then handles up, down, fire and the popup key
 * itself, and passes the remaining keys to the CommandListener with the selected row's text. It
 * repaints after every key.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ListScreen extends Canvas {
//public:
	//Static consts
	public static final int TYPE_CHOICE = 3;
	public static final int TYPE_MULTIPLE = 2;
	public static final int TYPE_ICON = 1;
	public static final int TYPE_IMPLICIT = 0;
	/**
	 * Raw key codes compared directly with keyPressed's keyCode, with no mapping through
	 * getGameAction.
	 */
	public static final int KEY_HEAD = -6;
	public static final int KEY_FIRE = -5;
	public static final int KEY_DOWN = -2;
	public static final int KEY_UP = -1;
	/**
	 * MSG_ITEM marks a key on a list row; MSG_ITEM_ACTION marks a pick from PopupMenu, so a shared
	 * listener can tell the two sources apart.
	 */
	public static final int MSG_ITEM = 1;
	public static final int MSG_ITEM_ACTION = 5;

	/**
	  * Default costructure
	  * @param title - formTitle
	  * @param listType - type of list (the list is always created as an icon list)
	  */
	public ListScreen(String title, int listType) {
		this.title = title;
		this.listType = TYPE_ICON;
		items = new Vector();
		images = new Vector();
		// topOffset starts at 0, so adding one font height puts the first row just under the title
		// bar, e.g. at y 16 for a 16-pixel font.
		topOffset += Theme.defaultFont.getHeight();
		
		System.out.println("List initialized with parametrs: "+title+" and type: "+this.listType);
		repaint();
	}
	/**
	  * Getter for selected item's index
	  * @return associated item index
	  */
	public final int getSelectedIndex() {
		// An empty list reports -1; otherwise keyPressed keeps the index between 0 and size - 1.
		if(isEmpty()) return -1;
		return selectedIndex;
	}

	/**
	  * Associates event handler
	  * @param listener - event listener object
	  */
	public final void setListener(CommandListener listener) {
		this.listener = listener;
		// Reading the listener's class name makes a null listener throw NullPointerException here.
		System.out.println("EventListener setted: "+listener.getClass().getName());
	}
	public final void setPopup(PopupMenu menu) {
		popup = menu;
	}
	protected final void showNotify() { 
		// Full-screen mode hands the whole display to paint, which draws its own title and footer
		// bars.
		setFullScreenMode(true);
	}
	/**
	  * Adds element
	  * @param item - text(name of item) for added element
	  * @param image - item icon
	  * @return curremt vector size
	  */

	public final int append(String item, Image image) {
		items.addElement(item);
		// For TYPE_MULTIPLE only the first appended item starts checked; every later item, and
		// every TYPE_CHOICE item, starts unchecked.
		if(listType == TYPE_MULTIPLE || listType == TYPE_CHOICE) {
			if(listType == TYPE_MULTIPLE && checks.isEmpty()) checks.addElement(Boolean.TRUE);
			else checks.addElement(Boolean.FALSE);
		}
			
		
		// Icons are scaled to a square one font height wide, so each row is exactly one font
		// height tall. A null entry is still added so images stays index-aligned with items.
		if(image != null) images.addElement(resizeImage(image, Theme.defaultFont.getHeight(), Theme.defaultFont.getHeight()));
		else images.addElement(null);
		System.out.println("In list added Image and String: "+item+". In vector "+items.size()+" components" );
		// Returns the count after adding, e.g. 3 after the third call.
		return items.size();
	}
	/**
	  * Sets the text shown in the footer
	  * @param footerText - footer text
	  */

	public final void setFooter(String footerText) { 
		footer = footerText;
	}
	protected final void paint(Graphics g) {
		g.setFont(Theme.defaultFont);
		// The background gradient goes first, so the highlight, rows and bars are drawn over it.
		PopupMenu.fillGradient(g, Theme.colorRed, Theme.colorBlue, 0,0, this.getWidth(), this.getHeight(), PopupMenu.GRADIENT_VERTICAL);
		if (!isEmpty()) {
			g.setColor(Theme.colorGreen);
			// The highlight bar's y is topOffset plus selectedIndex rows, e.g. 16 + 2 * 16 = 48
			// for the third row with a 16-pixel font.
			g.fillRect(0, topOffset + selectedIndex * Theme.defaultFont.getHeight(), getWidth(), Theme.defaultFont.getHeight());
		}
		if (!isEmpty()) {
			for (int i = 0; i < items.size(); i++) {
				if (listType == TYPE_ICON || listType == TYPE_IMPLICIT) {
					if (images.elementAt(i) != null) {
						g.drawImage((Image)images.elementAt(i), 2, topOffset + i * Theme.defaultFont.getHeight(), Graphics.TOP|Graphics.LEFT);
						g.setColor(Theme.colorBlack);
						// Text is shifted past the icon with a 2-pixel gap on each side, e.g. x =
						// 2 + 16 + 2 = 20 for a 16-pixel font. Rows without an icon start at x 0.
						g.drawString((String)items.elementAt(i), (2 + Theme.defaultFont.getHeight() + 2), topOffset + i * Theme.defaultFont.getHeight(), Graphics.TOP|Graphics.LEFT);
					} else {
						g.setColor(Theme.colorBlack);
						g.drawString((String)items.elementAt(i), 0, topOffset + i * Theme.defaultFont.getHeight(), Graphics.TOP|Graphics.LEFT);
					}
				}
				if (listType == TYPE_MULTIPLE || listType == TYPE_CHOICE) {
					if (checks.elementAt(i).equals(Boolean.TRUE)) {
						g.drawImage(checkedIcon, 2, topOffset + i * Theme.defaultFont.getHeight(), Graphics.TOP|Graphics.LEFT);
						g.setColor(Theme.colorBlack);
						g.drawString((String)items.elementAt(i), (2 + Theme.defaultFont.getHeight() + 2), topOffset + i * Theme.defaultFont.getHeight(), Graphics.TOP|Graphics.LEFT);
					} else if (checks.elementAt(i).equals(Boolean.FALSE)) {
						g.drawImage(uncheckedIcon, 2, topOffset + i * Theme.defaultFont.getHeight(), Graphics.TOP|Graphics.LEFT);
						g.setColor(Theme.colorBlack);
						g.drawString((String)items.elementAt(i), (2 + Theme.defaultFont.getHeight() + 2), topOffset + i * Theme.defaultFont.getHeight(), Graphics.TOP|Graphics.LEFT);
					}
				}
			}
		}
		// The popup is painted before the title and footer bars, so those bars stay drawn on top
		// of it.
		if (popup != null && popup.isVisible()) { popup.paint(g); }
		if (title != null) {
			g.setColor(Theme.highlightColor);
			g.fillRect(0,0,this.getWidth(), Theme.defaultFont.getHeight());
			g.setColor(Theme.colorBlack);
			g.drawString(title, getWidth() / 2, 0, Graphics.HCENTER|Graphics.TOP);
			g.drawLine(0, Theme.defaultFont.getHeight(), getWidth(), Theme.defaultFont.getHeight());
		}
		// A footer bar is drawn whenever a popup is set, even without footer text, because the
		// popup's title is drawn at its left end.
		if(footer != null || popup != null) {
			g.setColor(Theme.borderColor);
			g.fillRect(0, this.getHeight() - Theme.defaultFont.getHeight(), getWidth(), Theme.defaultFont.getHeight());
			g.setColor(Theme.colorBlack);
			g.drawLine(0, this.getHeight() - Theme.defaultFont.getHeight(),  this.getWidth(),  this.getHeight() - Theme.defaultFont.getHeight());
			if(footer != null) {
			// Footer text is centred and anchored to the bottom edge of the screen.
			g.drawString(footer,getWidth() / 2,getHeight(), Graphics.BOTTOM|Graphics.HCENTER); }
		}
		if(popup != null) {
			if(popup.getTitle() != null)
			g.drawString(popup.getTitle(),0, getHeight(), Graphics.BOTTOM|Graphics.LEFT); }
	}
	/**
	  * Removes all existing lements
	  */

	public final void clear() {
		items.removeAllElements();
		images.removeAllElements();
		if(listType == TYPE_MULTIPLE || listType == TYPE_CHOICE) checks.removeAllElements();
		// Selection returns to the first row and topOffset returns to one font height. The product
		// term is zero because selectedIndex was just reset.
		selectedIndex = 0;
		topOffset = Theme.defaultFont.getHeight() + (selectedIndex * Theme.defaultFont.getHeight());
	}

	/**
	 * For TYPE_CHOICE the given index is set as requested. For TYPE_MULTIPLE the call only acts
	 * when the target is unchecked: it clears every check and then sets the target, so exactly one
	 * item stays checked and a checked item cannot be unchecked this way. Any other type throws
	 * IllegalStateException.
	 */
	private void setChecked(boolean checked, int index) {
		if (listType == TYPE_CHOICE) {
			checks.setElementAt(checked ? Boolean.TRUE : Boolean.FALSE, index);
		} else if (listType == TYPE_MULTIPLE) {
			if ((listType == TYPE_MULTIPLE || listType == TYPE_CHOICE) && !((Boolean)checks.elementAt(index)).booleanValue()) {
				for (int i = 0; i < checks.size(); i++) { checks.setElementAt(Boolean.FALSE, i); }
				checks.setElementAt(checked ? Boolean.TRUE : Boolean.FALSE, index);
			}
		} else {
			throw new IllegalStateException("List is not multiple or choice");
		}
	}
	private boolean isEmpty() {
		// The list counts as empty when either parallel vector is empty.
		if(items.isEmpty() || images.isEmpty()) return true;
			return false;
	}
	protected final void keyPressed(int keyCode) {
		// While the popup is visible it receives every key, and the list's selection does not
		// move.
		if (popup != null && popup.isVisible()) {
			popup.handleKey(keyCode);
			/*	KEY UP*/
		} else if (keyCode == KEY_UP) {
			if(selectedIndex > 0 && !isEmpty()) { selectedIndex --;
			System.out.println("curIndex moved up, index is - " + selectedIndex);}
			if(topOffset < Theme.defaultFont.getHeight() && listType == TYPE_IMPLICIT && !isEmpty()) { topOffset += Theme.defaultFont.getHeight(); System.out.println("Screen moved up");}
			// topOffset only grows back toward one font height, so rows never scroll below the
			// title bar.
			if(topOffset < Theme.defaultFont.getHeight() && selectedIndex < items.size() - 8) { topOffset += Theme.defaultFont.getHeight(); System.out.println("Screen moved up");}
			/*	KEY DOWN*/
		} else if (keyCode == KEY_DOWN) {
			if(selectedIndex < items.size() - 1 && !isEmpty()) { selectedIndex ++;
			System.out.println("curIndex moved down, index is - " + selectedIndex);}
			if(topOffset + items.size() * Theme.defaultFont.getHeight() > getHeight() - Theme.defaultFont.getHeight() && listType == TYPE_IMPLICIT && isEmpty()) { topOffset -= Theme.defaultFont.getHeight(); System.out.println("Screen moved down");}
			// This scrolls the rows up one font height when they run past the footer and the
			// selection is beyond row 8. For example, with 16-pixel rows, a 320-pixel screen and
			// 25 items, 16 + 400 > 304 holds, so each down press from row 9 on shifts the rows up
			// by 16.
			if(topOffset + items.size() * Theme.defaultFont.getHeight() > getHeight() - Theme.defaultFont.getHeight() && selectedIndex > 8) { topOffset -= Theme.defaultFont.getHeight(); System.out.println("Screen moved down");}
			/*	KEY FIRE*/
		} else if (keyCode == KEY_FIRE && (listType == TYPE_MULTIPLE || listType == TYPE_CHOICE)) {
			// Fire on a check list toggles the selected row through setChecked's rules.
			setChecked(!((Boolean)checks.elementAt(selectedIndex)).booleanValue(), selectedIndex);
		} else if (keyCode == KEY_HEAD && popup != null) { popup.show(); }
		
		else if (listener != null) {
			// The key code is passed as eventType and MSG_ITEM as key. The item is the selected
			// row's text, or null when the list is empty.
			listener.actionPerformed(keyCode, MSG_ITEM, !isEmpty() ? this.getSelectedIndex() < items.size() && items.elementAt(this.getSelectedIndex()) != null ? items.elementAt(this.getSelectedIndex()) : null : null);
			System.out.println("ActionPerformed with keyCode "+keyCode+" and EventListener type - "+MSG_ITEM);
		}
		// Repainting after popup keys is needed to show the popup opening and closing.
		repaint();
	}

	protected final void keyRepeated(int keyCode) {
		// Holding a key repeats keyPressed, so the selection keeps moving.
		keyPressed(keyCode);
	}
	public final void setTitle(String titleString) {
		title = titleString;
	}
	public final String getTitle() {
		return title;
	}

//private:
	private Image checkedIcon, uncheckedIcon;
	private String title, footer;
	private Vector checks;
	private Vector items;
	private Vector images;
	private int selectedIndex, listType, topOffset;
	private PopupMenu popup;
	private CommandListener listener;
	/**
	 * Nearest-neighbour scaling maps each destination pixel to a source pixel by integer division.
	 * For example, a 32x32 source scaled to 16x16 takes destination x 5 from source x 10. Alpha is
	 * kept because createRGBImage is called with processAlpha true.
	 */
	private static Image resizeImage(Image src, int dstWidth, int dstHeight) {
		int srcWidth  = src.getWidth();
		int srcHeight = src.getHeight();
		int srcBuffer[] = new int[srcWidth * srcHeight];
		src.getRGB(srcBuffer, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		int dstBuffer[] = new int[dstWidth * dstHeight];
		for (int y = 0; y < dstHeight; y++) {
			int srcY = y * srcHeight / dstHeight;
			    for (int x = 0; x < dstWidth; x++) {
			    	int srcX = x * srcWidth / dstWidth;
				dstBuffer[y * dstWidth + x] = srcBuffer[srcY * srcWidth + srcX];
			    }
		}
		return Image.createRGBImage(dstBuffer, dstWidth, dstHeight, true);
	}
}
