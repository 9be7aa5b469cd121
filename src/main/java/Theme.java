/*
 * Shared 0xRRGGBB colours, an optional background image and fonts, held as mutable static fields
 * that the screens read when they paint, so a change shows on each screen's next repaint.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class Theme {
	private Theme() {}
	public static int colorRed = 0xFF0000;
	public static int colorBlue = 0x0000FF;
	public static int colorYellow = 0xFFFF00;
	public static int colorWhite = 0xFFFFFF;
	public static int accentRed = 0xFF0000;
	public static int colorBlack = 0;
	public static int colorGreen = 0x00FF00;
	public static int highlightColor = 0xFFFFFF;
	public static int borderColor = 0xFFFFFF;
	public static int shadowColor = 0;
	public static Image backgroundImage = null;
	/**
	 * Its height sets the row height in ListScreen and PopupMenu and the icon size in ListScreen.
	 */
	public static Font defaultFont = Font.getDefaultFont();
	public static Font headerFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
}
