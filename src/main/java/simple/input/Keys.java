package simple.input;

import simple.events.Event;

public class Keys {
	public static final int KEY_FNLEFT = -6;
	public static final int KEY_FNRIGHT = -7;
	public static Keys getSingleton() { return null; }
	public static boolean isEventSender(Event e) { return false; }
	public boolean isKeyPressed(int code) { return false; }
	public void releaseKey(int code) {}
}
