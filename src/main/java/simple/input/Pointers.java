package simple.input;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import simple.core.Application;
import simple.core.Device;
import simple.debug.DebugOutput;
import simple.events.Event;

/**
* Class holding list of currently active pointers.<br>
* 
*/
public class Pointers 
{
	
	//--------------------------------------------------------------
	// data members.
	//--------------------------------------------------------------
	public static final int ACTION_POINTER_MOVED=1;
	public static final int ACTION_POINTER_PRESSED=2;
	public static final int ACTION_POINTER_RELEASED=3;
	public static final int ACTION_POINTER_DRAGGED=4;
	
	/**
	 * Each constructor call replaces this, so the last instance built wins.
	 */
	private static Pointers singleton = null;
	
	/**
	 * Device to which Pointers instance belongs.
	 */
	private Device			device = null;
	/**
	 * Reused for every release; each queued event is a separate copy of it.
	 */
	private Pointer		releasedPointer;
	
	/**
	 * List of currently active pointers.<br>
	 */
	private Hashtable<Long,Pointer>	mapActivePointers;
	/**
	 * Snapshots waiting for update(), oldest first.
	 */
	private Vector<Pointer>		vecPointerEvents;
	
	
	//--------------------------------------------------------------
	// methods.
	//--------------------------------------------------------------	
	/**
	 * Constructor.<br>
	 * Accepts reference to the device owning this Pointers instance.<br>
	 * @param device Identifies device that instantiated Pointers object.
	 */
	public Pointers(Device device ) 
	{
		DebugOutput.traceIn( 2, "SIMPLE", "Pointers.Pointers()");
		this.device=device;
		releasedPointer = new Pointer();
		singleton = this;
		mapActivePointers = new Hashtable<Long,Pointer>();
		vecPointerEvents = new Vector<Pointer>();
		DebugOutput.traceOut( 2, "SIMPLE", "Pointers.Pointers()");
	}			
	
	/**
	 * Destructor.<br>
	 */
	protected void finalize() throws Throwable 
	{
		DebugOutput.traceIn( 2, "SIMPLE", "Pointers.~Pointers()");
		resetActivePointers();
		releasedPointer = null;
		System.gc();
		DebugOutput.traceOut( 2, "SIMPLE", "Pointers.~Pointers()");
	}
	
	private void resetActivePointers()
	{
		DebugOutput.traceIn( 2, "SIMPLE", "Pointers.resetActivePointers()");
		mapActivePointers.clear();
		DebugOutput.traceOut( 2, "SIMPLE", "Pointers.resetActivePointers()");
	}
	
	/**
	 * Behavior: finds matching Pointer in the active pointers map (creating it if missing), sets its parameters accordingly and queues an event
	 * @param iKey Unique pointer ID taken from system.
	 * @param iPositionX 	X coordinate of Pointer.
	 * @param iPositionY 	Y coordinate of Pointer.
	 * @param iValue Value of Pointer. E.g. touch pressure.
	 * @param iScreenIndex Index of Screen over which the Pointer is currently located.
	 */
	synchronized public void movePointer(int iKey, int iPositionX, int iPositionY, int iValue, int iScreenIndex)
	{
		DebugOutput.traceIn( 2, "SIMPLE", "Pointers.movePointer(" + new Integer(iKey).toString() + ", " + new Integer(iPositionX).toString() + ", " + new Integer(iPositionY).toString()+ ", " + new Integer(iValue).toString() + ", " + new Integer(iScreenIndex).toString() + ")");
		

		Long lKey = new Long(iKey);
		Pointer pointer = mapActivePointers.get(lKey);
		// A move for an ID never seen creates and keeps an entry, so a pointer can become active
		// without a press.
		if (pointer==null)
		{
			pointer = new Pointer();
			mapActivePointers.put(lKey,pointer);
		}
		
		// Same axis swap as pressPointer.
		int iTmp;
		if ( Application.getSingleton().getDevice().getScreen().getOrientation() == 1){
			iTmp = iPositionY;
			iPositionY = Application.getSingleton().getDevice().getScreen().getHeight() - iPositionX;
			iPositionX = iTmp;
		}
		
		pointer.iKey = iKey;
		pointer.iPositionX = iPositionX;
		pointer.iPositionY = iPositionY;
		pointer.iValue = iValue;
		pointer.iScreenIndex = iScreenIndex;
		pointer.iAction = ACTION_POINTER_MOVED;
		 
		// A snapshot, so later changes to the live pointer leave queued events as they were.
		Pointer pPointerEvent = new Pointer();
		pPointerEvent.copy(pointer);
		vecPointerEvents.addElement(pPointerEvent);
		
		DebugOutput.traceOut(2, "SIMPLE", "Pointers.movePointer()");
	}

		
	synchronized public void pressPointer(int iKey, int iPositionX, int iPositionY, int iValue, int iScreenIndex)
	{
		DebugOutput.traceIn( 2, "SIMPLE", "Pointers.pressPointer(" + new Integer(iKey).toString() + ", " + new Integer(iPositionX).toString() + ", " + new Integer(iPositionY).toString()+ ", " + new Integer(iValue).toString() + ", " + new Integer(iScreenIndex).toString() + ")");
		
		Long lKey = new Long(iKey);
		Pointer pointer = mapActivePointers.get(lKey);
		if (pointer==null)
		{
			pointer = new Pointer();
			mapActivePointers.put(lKey,pointer);
		}
		
		// rotate coordinates when the screen is in orientation 1
		int iTmp;
		// Swap axes and flip against screen height, e.g. height 480, input (100, 50) becomes (50,
		// 380).
		if ( Application.getSingleton().getDevice().getScreen().getOrientation() == 1){
			iTmp = iPositionY;
			iPositionY = Application.getSingleton().getDevice().getScreen().getHeight() - iPositionX;
			iPositionX = iTmp;
		}
		
		pointer.iKey = iKey;
		pointer.iPositionX = iPositionX;
		pointer.iPositionY = iPositionY;
		pointer.iValue = iValue;
		pointer.iScreenIndex = iScreenIndex;
		pointer.iAction = ACTION_POINTER_PRESSED;
		pointer.iStartPosX = iPositionX;
		pointer.iStartPosY = iPositionY;
			
		Pointer pPointerEvent = new Pointer();
		pPointerEvent.copy(pointer);
		vecPointerEvents.addElement(pPointerEvent);
		
		DebugOutput.traceOut(2, "SIMPLE", "Pointers.pressPointer()");
	}

	synchronized public void releasePointer(int iKey, int iPositionX, int iPositionY, int iValue, int iScreenIndex)
	{
		DebugOutput.traceIn( 2, "SIMPLE", "Pointers.releasePointer(" + new Integer(iKey).toString() + ", " + new Integer(iPositionX).toString() + ", " + new Integer(iPositionY).toString()+ ", " + new Integer(iValue).toString() + ", " + new Integer(iScreenIndex).toString() + ")");
		
		Long lKey = new Long(iKey);
		Pointer pointer = mapActivePointers.get(lKey);
		// A release for an unknown ID still queues an event.
		if (pointer!=null)
			mapActivePointers.remove(lKey);
		
		int iTmp;
		if ( Application.getSingleton().getDevice().getScreen().getOrientation() == 1){
			iTmp = iPositionY;
			iPositionY = Application.getSingleton().getDevice().getScreen().getHeight() - iPositionX;
			iPositionX = iTmp;
		}
		
		releasedPointer.iKey = iKey;
		releasedPointer.iPositionX = iPositionX;
		releasedPointer.iPositionY = iPositionY;
		releasedPointer.iValue = iValue;
		releasedPointer.iScreenIndex = iScreenIndex;	
		releasedPointer.iAction = ACTION_POINTER_RELEASED;
		// Lets listeners match the release to the pointer they tracked; an unknown ID points at
		// releasedPointer itself.
		releasedPointer.self = (pointer != null) ? pointer.self : releasedPointer;
	
		Pointer pPointerEvent = new Pointer();
		pPointerEvent.copy(releasedPointer);
		vecPointerEvents.addElement(pPointerEvent);
		DebugOutput.traceOut(2, "SIMPLE", "Pointers.releasePointer()");
	}

	synchronized public void dragPointer(int iKey, int iPositionX, int iPositionY, int iValue, int iScreenIndex)
	{
		Long lKey = new Long(iKey);
		Pointer pointer = mapActivePointers.get(lKey);
		if (pointer==null)
		{
			pointer = new Pointer();
			mapActivePointers.put(lKey,pointer);
		}
		
		// Same axis swap as pressPointer, done before storing so a start position set here is
		// rotated too.
		int iTmp;
		if ( Application.getSingleton().getDevice().getScreen().getOrientation() == 1){
			iTmp = iPositionY;
			iPositionY = Application.getSingleton().getDevice().getScreen().getHeight() - iPositionX;
			iPositionX = iTmp;
		}

		pointer.iKey = iKey;
		pointer.iPositionX = iPositionX;
		pointer.iPositionY = iPositionY;
		pointer.iValue = iValue;
		pointer.iScreenIndex = iScreenIndex;
		// A drag keeps its press's start; a drag with no press before it starts the gesture here.
		if (pointer.iAction != ACTION_POINTER_PRESSED && pointer.iAction != ACTION_POINTER_DRAGGED)
		{
			pointer.iStartPosX = iPositionX;
			pointer.iStartPosY = iPositionY;
		}
		pointer.iAction = ACTION_POINTER_DRAGGED;
		
		Pointer pPointerEvent = new Pointer();
		pPointerEvent.copy(pointer);
		vecPointerEvents.addElement(pPointerEvent);
	}
	
	/**
	 * Fires queued events in arrival order, draining until empty, so events queued by listeners
	 * during firing go out in the same call.
	 */
	public void update()
	{
		while(vecPointerEvents.size()>0)
		{
			Pointer pointer = vecPointerEvents.elementAt(0);
			Event event = null;
			// Every queued Pointer carries one of these four actions, so the event is never null
			// here.
			switch(pointer.iAction)
			{
				case ACTION_POINTER_MOVED:
					event = new Event("simple.input.Pointers", "movePointer", "", pointer);
					break;
				case ACTION_POINTER_PRESSED:
					event = new Event("simple.input.Pointers", "pressPointer", "", pointer);
					break;
				case ACTION_POINTER_RELEASED:
					event = new Event("simple.input.Pointers", "releasePointer", "", pointer);
					break;
				case ACTION_POINTER_DRAGGED:
					event = new Event("simple.input.Pointers", "dragPointer", "", pointer);
					break;
			}
			device.fireEvent(event);
			// Removed only after firing, so if fireEvent throws, the event stays at the head and
			// is fired again on the next update.
			vecPointerEvents.removeElementAt(0);
		}
	}
	
	
	/**
	 * Static method for returning current instance of Pointers object.
	 * Needed for Pointers object initialization if its created as null pointer.
	 * @return Pointers object for currently active device.
	 */
	static public Pointers getSingleton()
	{
		DebugOutput.trace( 2, "SIMPLE", "Pointers.getSingleton()");
   		return singleton;
	}
	
	/**
	 * Returns number of currently active pointers.
	 * Can be used iteratively in together with getPointerByIndex method.
	 * @return Number of active pointers.
	 */
	public int  getActivePointersCount()
	{
		DebugOutput.trace( 2, "SIMPLE", "Pointers.getActivePointersCount()");
		return mapActivePointers.size();
	}
	
	/**
	 * Method which can be used to get reference to a given pointer from pointer list.
	 * Allows for iterative retrieval of pointers when used together with getActivePointersCount.
	 * @param iIndex Index of desired pointer.
	 * @return Returns pointer reference for a given valid index or null in other cases.
	 */
	synchronized public Pointer getPointerByIndex(int iIndex)
	{
		DebugOutput.trace( 2, "SIMPLE", "Pointers.getPointerByIndex(" + new Integer(iIndex).toString() + ")");

		// Out of range gives null. Hashtable enumeration order follows hashing and can change as
		// pointers are added or removed, so an index is only consistent while the map is
		// unchanged.
		if ( (iIndex >= 0) && (iIndex < mapActivePointers.size()) )
		{
			Enumeration<Pointer> enumElements = mapActivePointers.elements();
			Pointer pointer = enumElements.nextElement();
			for(int i = 1; i <= iIndex; i++){
				pointer = enumElements.nextElement();
			}
			return pointer;
		}
		else return null;
	}
		
	static public boolean isEventSender( Event event )
	{
		// Matches the module name update() puts on every pointer event.
		return ( event.getModuleName().compareTo( "simple.input.Pointers" ) == 0 );
	}

}
