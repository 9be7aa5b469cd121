import com.nokia.mid.impl.jms.core.MIDletSuite;
import com.nokia.mid.s40.MVMMonitor;

import javax.microedition.lcdui.Display;

/**
 * Builds a form with one slider per running MIDlet showing its heap use in KB, then a total.
 */
public final class MemoryScreen implements CommandListener {
	//private:
	private int heap_mem[], ids[];
	//public:
	/**
	  * Default costructure
	  */
	public MemoryScreen() {
		ScrollForm form = new ScrollForm("\u041c\u043e\u043d\u0438\u0442\u043e\u0440 \u043f\u0430\u043c\u044f\u0442\u0438");
		// Each slider's maximum is this MIDlet's own total heap in KB.
		int size = (int) (Runtime.getRuntime().totalMemory() / 1024);
		int used = 0;
		Slider s;
		
		// The count is read once, so both arrays have the same length even if a MIDlet starts or
		// stops in between.
		heap_mem = new int[MVMMonitor.number_of_running_apps()];
		MVMMonitor.get_heap_usages_array(heap_mem);
		
		ids = new int[heap_mem.length];
		MVMMonitor.get_running_midlet_ids(ids);
		
		for(int i = 0; i < heap_mem.length; i ++) {
			form.addText(MIDletSuite.getMIDletSuite(ids[i]).getJADProperty("MIDlet-Name")+":");
			(s = new Slider(size, false)).setSize(230, Theme.defaultFont.getHeight());
			s.setValue(heap_mem[i] / 1024);
			form.addAndLayout(s);
			form.addAndLayout(new Spacer(4));
			// The heaps are summed in bytes, so 1500 and 1500 bytes give a total of 2 KB.
			used += heap_mem[i];
		}
		form.addText("\u041a\u0430\u0436\u0434\u043e\u043c\u0443 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044e \u0434\u0430\u0451\u0442\u0441\u044f \u043f\u043e 2 \u043c\u0435\u0433\u0430\u0431\u0430\u0439\u0442\u0430 \u043e\u043f\u0435\u0440\u0430\u0442\u0438\u0432\u043d\u043e\u0439 \u043f\u0430\u043c\u044f\u0442\u0438");
		form.addText("\u041e\u0431\u0449\u0438\u0439 \u0440\u0430\u0441\u0445\u043e\u0434:");
		(s = new Slider(size * heap_mem.length, false)).setSize(230, Theme.defaultFont.getHeight());
		s.setValue(used / 1024);
		form.addAndLayout(s);
		
		form.setFooter("\u041d\u0430\u0437\u0430\u0434");
		form.setListener(this);
		
		Display.getDisplay(Midlet.instance).setCurrent(form);
	}
	public final void actionPerformed(int eventType, int key, Object item) {
		// Only key -7 with key type 3 goes back to the main list.
		if(eventType == -7 && key == 3)
		Display.getDisplay(Midlet.instance).setCurrent(Midlet.mainList);
	}
}
