/**
 * Callback for list and menu events: key code, message kind, and the selected item.
 */
public interface CommandListener {
//public:
	public abstract void actionPerformed(int eventType, int key, Object item);
}
