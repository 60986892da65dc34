package simple.output;

import android.content.Context;

import inlogic.android.app.InlogicSimpleActivity;

/**
 * Files in the app's private storage, by name.
 */
public class FileSystem
{
	private static FileSystem singleton = null;

	public static FileSystem getSingleton()
	{
		if (singleton == null)
		{
			singleton = new FileSystem();
		}
		return singleton;
	}

	private static Context getContext()
	{
		return InlogicSimpleActivity.DEFAULT_ACTIVITY;
	}

	public boolean fileExistsAtPath(String p)
	{
		return getContext().getFileStreamPath(p).exists();
	}

	/**
	 * Deleting a file that doesn't exist does nothing.
	 */
	public void deleteFileAtPath(String p)
	{
		getContext().deleteFile(p);
	}

	/**
	 * Creates the file, or empties it, for writing.
	 */
	public File createFileAtPath(String p)
	{
		try
		{
			return new File(getContext().openFileOutput(p, Context.MODE_PRIVATE));
		}
		catch (java.io.IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns null when the file doesn't exist.
	 */
	public File openFileAtPathForReadingOnly(String p)
	{
		try
		{
			return new File(getContext().openFileInput(p));
		}
		catch (java.io.FileNotFoundException e)
		{
			return null;
		}
	}
}
