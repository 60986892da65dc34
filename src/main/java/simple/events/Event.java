package simple.events;

public class Event {
	public Event(String module, String name, String param, Object data) {}
	public String getModuleName() { return null; }
	public Object getData() { return null; }
}
