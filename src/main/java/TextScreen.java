import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Read-only block of text, sized from its wrapped line count.
 */
public final class TextScreen extends Component {
	//public:
	/**
	* Default costructure
	* @param text - screen text
	  */
	public TextScreen(String text) {
		this(text, 0, 0);
	}
	private TextScreen(String text, int x, int y) {
		this(text, x, y, 240);
	}
	private TextScreen(String text, int x, int y, int maxWidth) {
		this.text = text;
		enabled = false;
		setPosition(x, y);
		// Height is wrapped lines times the default font height; maxWidth is not used, the width
		// is always 240.
		setSize(240 - x, (PopupMenu.wrapText(text, 240).size() * Theme.defaultFont.getHeight()));
	}
	public final void update() {}
	protected final void render(Graphics g){
		g.setColor(Theme.colorBlack);
		// Drawn in the header font but measured in the default font, so the two sizes may differ.
		g.setFont(Theme.headerFont);
		drawText(text, x, y, width, g);
		g.setFont(Theme.defaultFont);
	}
	public final void onKey(int keyCode) {}
	//private:
	/** 
	  * Screen text
	  */
	private String text;
	/**
	  * Draws the text wrapped to width, one default font height a line, from (x, y) down
	  */
	private static void drawText(String text, int x, int y, int width, Graphics g) {
		Vector lines = PopupMenu.wrapText(text, width);
		for(int i = 0; i < lines.size(); i ++) {
			g.drawString((String)lines.elementAt(i), x, y + i * Theme.defaultFont.getHeight(), Graphics.TOP|Graphics.LEFT);
		}
	}
}
