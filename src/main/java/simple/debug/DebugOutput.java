package simple.debug;

public class DebugOutput {
	public static void setDebugLevel(int l) {}
	public static void trace(int l, String m, String s) {}
	public static void traceIn(int l, String m, String s) {}
	public static void traceOut(int l, String m, String s) {}
}
