package simple.events;

/**
 * An event fired through Device.fireEvent: the sending module, the event's name, a parameter and
 * the data (a Pointer or a Key).
 */
public class Event
{
	private String strModule;
	private String strName;
	private String strParam;
	private Object pData;

	public Event(String module, String name, String param, Object data)
	{
		strModule = module;
		strName = name;
		strParam = param;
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
