package simple.events;

/**
 * An event fired through Device.fireEvent: the sending module and the data (a Pointer or a Key).
 * The event's name and parameter are given but not kept.
 */
public class Event
{
	private String strModule;
	private Object pData;

	public Event(String module, String name, String param, Object data)
	{
		strModule = module;
		pData = data;
	}

	public String getModuleName()
	{
		return strModule;
	}

	public Object getData()
	{
		return pData;
	}
}
