package sk.minotra.prf2019;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import sk.minotra.spf.MyApplication;

/**
 * Runs the game in Robolectric as a player would (the test class needs RobolectricTestRunner and
 * GraphicsMode NATIVE):
 * new Host(480, 800) sets a 480x800 mdpi screen (px = dp), lets music prepare, builds MainActivity
 * and runs 100 ms so the game exists; waitMs(ms) runs the frame loop that long; waitForMenu()
 * runs it until the main menu shows; tap(x, y) is
 * down, 100 ms, up, 100 ms; down/drag/up(x, y) send one touch each (screen pixels); back()
 * presses and releases BACK; pause() and resume() take the activity to the background and back;
 * shot(name) writes target/play/NAME.png and returns the bitmap; screen() is
 * MyApplication.pActiveScreen.
 * The game's static fields (Resources sizes, Globals, the screens) live as long as the JVM, and
 * surefire gives each test class its own: a new Host begins at the splash again, but the sizes
 * stay those of the class's first start, so a test class starts the game at one size only.
 */
public class Host
{
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	private long lDownTime;

	public Host(int w, int h)
	{
		RuntimeEnvironment.setQualifiers("w" + w + "dp-h" + h + "dp-port-mdpi");
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		MyApplication.pActiveScreen = null;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		waitMs(100);
	}

	public void waitMs(int ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs until the main menu shows (a minute at most), then a second more. */
	public void waitForMenu()
	{
		for (int ms = 0; ms < 60000 && (screen() == null || screen() != MyApplication.pScrMenu); ms += 100)
		{
			waitMs(100);
		}
		waitMs(1000);
	}

	private void touch(int action, int x, int y)
	{
		if (action == MotionEvent.ACTION_DOWN)
		{
			lDownTime = SystemClock.uptimeMillis();
		}
		MotionEvent e = MotionEvent.obtain(lDownTime, SystemClock.uptimeMillis(), action, x, y, 0);
		activity.dispatchTouchEvent(e);
		e.recycle();
	}

	public void down(int x, int y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void drag(int x, int y)
	{
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void up(int x, int y)
	{
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(int x, int y)
	{
		down(x, y);
		waitMs(100);
		up(x, y);
		waitMs(100);
	}

	public void back()
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	public void pause()
	{
		controller.pause().stop();
	}

	public void resume()
	{
		controller.restart().resume();
	}

	public Object screen()
	{
		return MyApplication.pActiveScreen;
	}

	public Bitmap shot(String name) throws IOException
	{
		View view = activity.getDefaultView();
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(b));
		new java.io.File("target/play").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/play/" + name + ".png"))
		{
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return b;
	}
}
