package simple.core;

import simple.events.Event;
import simple.video.Screen;

public abstract class Application {
	public static Application getSingleton() { return null; }
	public Device getDevice() { return null; }
	public void repaintScreen() {}
	public void stop() {}
	public void update() {}
	public void onEventFired(Event e) {}
	public void paintScreen(Screen s) {}
	public void onPause() {}
	public void onResume() {}
	public void onStop() {}
}
