package simple.core;

import inlogic.android.app.InlogicSimpleActivity;

import simple.events.Event;
import simple.video.Screen;

/**
 * The game's base class. The activity creates it once its view has a size and then, once per
 * frame, delivers input as events to onEventFired, calls update() and, when repaintScreen() was
 * called, paintScreen().
 */
public abstract class Application
{
	private static Application singleton = null;

	private Device pDevice;
	/** Set by repaintScreen(); the activity's frame loop paints and clears it. */
	public boolean bRepaint;

	public Application()
	{
		singleton = this;
		pDevice = new Device();
	}

	public static Application getSingleton()
	{
		return singleton;
	}

	public Device getDevice()
	{
		return pDevice;
	}

	public void repaintScreen()
	{
		bRepaint = true;
	}

	/**
	 * Ends the application: finishes the activity.
	 */
	public void stop()
	{
		InlogicSimpleActivity.DEFAULT_ACTIVITY.finish();
	}

	public void update()
	{
	}

	public void onEventFired(Event e)
	{
	}

	public void paintScreen(Screen s)
	{
	}

	public void onPause()
	{
	}

	public void onResume()
	{
	}

	public void onStop()
	{
	}
}
