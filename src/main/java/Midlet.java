/*
 * Lists the MIDlets that MVMMonitor reports as running in a shared ListScreen and offers a
 * three-item PopupMenu, acting as the CommandListener for both. startApp clears and refills the
 * list each time it runs. ids holds the running MIDlet ids in the same order as the list rows, so
 * the selected row index picks the id to launch. actionPerformed treats MSG_ITEM_ACTION events as
 * popup picks, matched by item text, and MSG_ITEM events as list selections.
 */
import com.nokia.mid.impl.jms.core.Launcher;
import com.nokia.mid.impl.jms.core.LauncherException;
import com.nokia.mid.impl.jms.core.MIDletSuite;
import com.nokia.mid.s40.MVMMonitor;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet implements CommandListener {
//public:
	public static Midlet instance;
	/**
	 * Built once when the class loads. MemoryScreen returns to it, and startApp clears it before
	 * refilling so rows are not duplicated.
	 */
	static ListScreen mainList =
			new ListScreen("\u0417\u0430\u043f\u0443\u0449\u0435\u043d\u043d\u044b\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f", ListScreen.TYPE_ICON);
	public Midlet() {
		// Stored so other screens can get this MIDlet's Display.
		instance = this;
	}

	public void startApp() {
		popup = new PopupMenu("\u041e\u043f\u0446\u0438\u0438");
		popup.addItem("\u041c\u043e\u043d\u0438\u0442\u043e\u0440 \u043f\u0430\u043c\u044f\u0442\u0438");
		popup.addItem("\u041e \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0435");
		popup.addItem("\u0412\u044b\u0445\u043e\u0434");
		
		mainList.clear();
		mainList.setFooter("\u0417\u0430\u043f\u0443\u0441\u043a");
		
		ids = new int[MVMMonitor.number_of_running_apps()];
		// With no running MIDlets, ids stays empty and a single placeholder row without an icon is
		// shown.
		if(ids.length != 0) {
			MVMMonitor.get_running_midlet_ids(ids);
			for(int i = 0; i < ids.length; i ++) {
				
				MIDletSuite suite;
				
				// The suite's icon bytes are decoded with createImage when present; otherwise the
				// suite's default icon is used.
				if((suite = MIDletSuite.getMIDletSuite(ids[i])).getIcon() == null) {
						mainList.append(suite.getJADProperty("MIDlet-Name"), suite.getDefaultIcon()); }
				        else {
				        	mainList.append(suite.getJADProperty("MIDlet-Name"), Image.createImage(suite.getIcon(), 0, suite.getIcon().length));
				        }
			}
		} else { mainList.append("\u0417\u0430\u043f\u0443\u0449\u0435\u043d\u043d\u044b\u0445 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0439 \u043d\u0435\u0442", null); }
		
		mainList.setListener(this);
		mainList.setPopup(popup);
		popup.setListener(this);
		
		Display.getDisplay(this).setCurrent(mainList);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	public void actionPerformed(int eventType, int key, Object item) {
		// The three popup checks compare the item with the texts added in startApp. The last popup
		// item ends this MIDlet, the first opens MemoryScreen, and the second opens AboutCommand
		// and returns.
		if(eventType == ListScreen.KEY_FIRE && key == ListScreen.MSG_ITEM_ACTION && item.equals("\u0412\u044b\u0445\u043e\u0434")) {
			destroyApp(true);
		}
		if(eventType == ListScreen.KEY_FIRE && key == ListScreen.MSG_ITEM_ACTION && item.equals("\u041c\u043e\u043d\u0438\u0442\u043e\u0440 \u043f\u0430\u043c\u044f\u0442\u0438")) {
			new MemoryScreen();
		}
		if(eventType == ListScreen.KEY_FIRE && key == ListScreen.MSG_ITEM_ACTION && item.equals("\u041e \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0435")) {
			new AboutCommand();
			return;
		}
		// A list fire launches the selected row's MIDlet, except for the placeholder row, whose
		// text is excluded here. The row index indexes ids directly.
		if(eventType == ListScreen.KEY_FIRE && key == ListScreen.MSG_ITEM && !item.equals("\u0417\u0430\u043f\u0443\u0449\u0435\u043d\u043d\u044b\u0445 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0439 \u043d\u0435\u0442")) {
			try {
				Launcher.getLauncher().launchMIDlet(ids[mainList.getSelectedIndex()], null, MIDletSuite.getMIDletSuite(ids[mainList.getSelectedIndex()]).getJADProperty("MIDlet-Name"));
				// This MIDlet ends itself once control is handed to the chosen one; a failed launch
				// leaves it running.
				destroyApp(true);
			} catch (LauncherException e) {
				e.printStackTrace();

			} catch (IllegalArgumentException e) {
				e.printStackTrace();

			}
		}
	}

	private PopupMenu popup;
	/**
	 * Filled in startApp in the same order as mainList's rows.
	 */
	public int ids[];

}
