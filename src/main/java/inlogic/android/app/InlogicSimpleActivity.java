package inlogic.android.app;

public class InlogicSimpleActivity extends android.app.Activity {
	public static InlogicSimpleActivity DEFAULT_ACTIVITY;
	public static boolean bDisableWakeLock;
	public boolean bScreenLocked, bAppStopped, bUserPresent;
	public android.view.View getDefaultView() { return null; }
	public static void addSupportedResolution(int w, int h) {}
}
