package simple.core;

import simple.events.Event;
import simple.input.Keys;
import simple.input.Pointers;
import simple.video.Screen;

public class Device {
	public static Device getSingleton() { return null; }
	public Screen getScreen() { return null; }
	public Pointers getPointers() { return null; }
	public Keys getKeys() { return null; }
	public void fireEvent(Event e) {}
	public String getPropertyAsString(String key) { return null; }
}
