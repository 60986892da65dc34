package simple.core;

import inlogic.android.app.InlogicSimpleActivity;

import simple.events.Event;
import simple.input.Keys;
import simple.input.Pointers;
import simple.video.Screen;

/**
 * The device the application runs on: its screen, pointers and keys.
 */
public class Device
{
	private static Device singleton = null;

	private Screen pScreen;
	private Pointers pPointers;
	private Keys pKeys;

	Device()
	{
		singleton = this;
		pScreen = new Screen();
		pPointers = new Pointers(this);
		pKeys = new Keys(this);
	}

	public static Device getSingleton()
	{
		return singleton;
	}

	public Screen getScreen()
	{
		return pScreen;
	}

	public Pointers getPointers()
	{
		return pPointers;
	}

	public Keys getKeys()
	{
		return pKeys;
	}

	/**
	 * Hands the event to the application at once.
	 */
	public void fireEvent(Event e)
	{
		Application.getSingleton().onEventFired(e);
	}

	/**
	 * "locale": the device's two-letter language, e.g. "de"; "MIDlet-Version": the app's version
	 * name; null for anything else.
	 */
	public String getPropertyAsString(String key)
	{
		InlogicSimpleActivity activity = InlogicSimpleActivity.DEFAULT_ACTIVITY;
		if ("locale".equals(key))
		{
			return activity.getResources().getConfiguration().locale.getLanguage();
		}
		if ("MIDlet-Version".equals(key))
		{
			try
			{
				return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			}
			catch (android.content.pm.PackageManager.NameNotFoundException e)
			{
				return null;
			}
		}
		return null;
	}
}
