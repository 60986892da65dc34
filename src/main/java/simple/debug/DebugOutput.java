package simple.debug;

/**
 * Level-gated trace output: a message prints when its level reaches the level set with
 * setDebugLevel. Nothing prints until a level is set.
 */
public class DebugOutput
{
	private static int iDebugLevel = Integer.MAX_VALUE;

	public static void setDebugLevel(int l)
	{
		iDebugLevel = l;
	}

	public static void trace(int l, String m, String s)
	{
		if (l >= iDebugLevel)
		{
			System.out.println(m + ": " + s);
		}
	}

	public static void traceIn(int l, String m, String s)
	{
		trace(l, m, "> " + s);
	}

	public static void traceOut(int l, String m, String s)
	{
		trace(l, m, "< " + s);
	}
}
