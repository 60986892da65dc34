package sk.minotra.prf2019;

import inlogic.android.app.InlogicSimpleActivity;

import simple.core.Application;
import sk.minotra.spf.MyApplication;

/**
 * The launcher: runs the game in the framework's activity.
 */
public class MainActivity extends InlogicSimpleActivity
{
	@Override
	protected Application createApplication()
	{
		return new MyApplication();
	}
}
