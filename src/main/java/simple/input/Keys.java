package simple.input;

import java.util.Vector;

import simple.core.Device;
import simple.events.Event;

/**
 * Key input: the activity queues presses and releases, update() fires them as events whose data
 * is a Key, and isKeyPressed tells which keys are held.
 */
public class Keys
{
	public static final int KEY_FNLEFT = -6;
	public static final int KEY_FNRIGHT = -7;

	private static Keys singleton = null;

	private Device device;
	/** Keys waiting for update(), oldest first. */
	private Vector<Key> vecKeyEvents = new Vector<Key>();
	/** Held keys, each as {key code, game action}. */
	private Vector<int[]> vecHeld = new Vector<int[]>();

	public Keys(Device device)
	{
		this.device = device;
		singleton = this;
	}

	public static Keys getSingleton()
	{
		return singleton;
	}

	public static boolean isEventSender(Event e)
	{
		return "simple.input.Keys".equals(e.getModuleName());
	}

	/**
	 * Queues a key event. iAction is 1 for a press, 2 for a release.
	 */
	public synchronized void queueKey(int iValue, int iGameAction, int iAction)
	{
		Key pKey = new Key();
		pKey.iValue = iValue;
		pKey.iGameAction = iGameAction;
		pKey.iAction = iAction;
		vecKeyEvents.addElement(pKey);
	}

	/**
	 * Fires the queued key events in arrival order, updating the held keys first.
	 */
	public void update()
	{
		while (vecKeyEvents.size() > 0)
		{
			Key pKey = vecKeyEvents.elementAt(0);
			vecKeyEvents.removeElementAt(0);
			for (int i = vecHeld.size() - 1; i >= 0; i--)
			{
				if (vecHeld.elementAt(i)[0] == pKey.iValue)
				{
					vecHeld.removeElementAt(i);
				}
			}
			if (pKey.iAction == 1)
			{
				vecHeld.addElement(new int[] { pKey.iValue, pKey.iGameAction });
			}
			device.fireEvent(new Event("simple.input.Keys", pKey.iAction == 1 ? "keyPressed" : "keyReleased", "", pKey));
		}
	}

	/**
	 * True while a held key has this code or this game action.
	 */
	public boolean isKeyPressed(int code)
	{
		for (int[] held : vecHeld)
		{
			if (held[0] == code || (held[1] != 0 && held[1] == code))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Marks every held key with this code or game action as released.
	 */
	public void releaseKey(int code)
	{
		for (int i = vecHeld.size() - 1; i >= 0; i--)
		{
			int[] held = vecHeld.elementAt(i);
			if (held[0] == code || (held[1] != 0 && held[1] == code))
			{
				vecHeld.removeElementAt(i);
			}
		}
	}
}
