/*
 * Checks the Android bridge of the framework under Robolectric by building a real activity whose
 * application logs each event it receives. The touch test traces raw view coordinates through to
 * the game's logical screen, and a back key through to a key event. The other tests cover profile
 * files written and read back, an image file that can't be found, and a sprite drawn through a
 * clip region.
 */
package simple.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import inlogic.android.app.InlogicSimpleActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import simple.core.Application;
import simple.events.Event;
import simple.input.Key;
import simple.input.Pointer;
import simple.input.Pointers;
import simple.output.File;
import simple.output.FileSystem;
import simple.scene.Sprite;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h640dp")
public class FrameworkTest
{
	/**
	 * Static so that the application the activity builds can append to it; start clears it,
	 * because the list outlives each test.
	 */
	static List<Object> events = new ArrayList<Object>();

	/** Registers a square, a 120x160 and a 240x320 resolution on a 480x640 view. */
	static class TestApp extends Application
	{
		TestApp()
		{
			InlogicSimpleActivity.addSupportedResolution(300, 300);
			InlogicSimpleActivity.addSupportedResolution(120, 160);
			InlogicSimpleActivity.addSupportedResolution(240, 320);
		}

		@Override
		public void onEventFired(Event e)
		{
			Object data = e.getData();
			if (data instanceof Pointer)
			{
				Pointer p = (Pointer) data;
				// A released pointer carries no start point, which is why the expected string has
				// no "from" after the release.
				events.add("pointer " + p.iAction + " " + p.iPositionX + "," + p.iPositionY
						+ (p.iAction == Pointers.ACTION_POINTER_RELEASED ? "" : " from " + p.iStartPosX + "," + p.iStartPosY));
			}
			else
			{
				Key k = (Key) data;
				// Logs whether key 4 is still held when the event arrives, which tells the press
				// (held true) from the release (held false) in the expectations.
				events.add("key " + k.iValue + " " + k.iAction + " held " + getDevice().getKeys().isKeyPressed(4));
			}
		}
	}

	public static class TestActivity extends InlogicSimpleActivity
	{
		@Override
		protected Application createApplication()
		{
			return new TestApp();
		}
	}

	TestActivity activity;

	@Before
	public void start()
	{
		events.clear();
		activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		// Runs the work queued on the main looper, so the application is running before a test
		// touches it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void touchReachesTheGameInLogicalCoordinatesAndBackAsAKey()
	{
		// The 480-wide view gives a 240-wide screen, so touch coordinates are halved: (200,300)
		// becomes (100,150), and the release at (210,310) becomes (105,155).
		assertEquals(240, Application.getSingleton().getDevice().getScreen().getWidth());
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 220, 340, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 240, 360, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 210, 310, 0));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Idling between down and up delivers the press while the key is still held.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// A drag keeps the press's start.
		String strDrag = ", pointer " + Pointers.ACTION_POINTER_DRAGGED;
		assertEquals("[pointer " + Pointers.ACTION_POINTER_PRESSED + " 100,150 from 100,150" + strDrag + " 110,170 from 100,150"
				+ strDrag + " 120,180 from 100,150, pointer " + Pointers.ACTION_POINTER_RELEASED
				+ " 105,155, key 4 1 held true, key 4 2 held false]", events.toString());
		// The back key reaches the game as key 4 instead of closing the activity.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void profileReadsBackAndMissingFileIsNull()
	{
		FileSystem fs = FileSystem.getSingleton();
		// Deleting first makes the missing-file case hold whatever an earlier run left behind.
		fs.deleteFileAtPath("profile");
		assertNull(fs.openFileAtPathForReadingOnly("profile"));
		File f = fs.createFileAtPath("profile");
		f.writeBool(true);
		f.writeInt(-42);
		f.close();
		f = fs.openFileAtPathForReadingOnly("profile");
		// Values come back in the order they were written.
		assertTrue(f.readBool());
		assertEquals(-42, f.readInt());
		f.close();
		assertTrue(fs.fileExistsAtPath("profile"));
	}

	@Test
	public void missingImageIsNotLoaded()
	{
		Image img = new Image("/480x800/missing.png");
		assertFalse(img.isLoaded());
		assertEquals(0, img.getWidth());
		// Drawing an image that didn't load must not throw.
		img.drawAtPoint(new Image(4, 4).getGraphics(), 0, 0);
	}

	@Test
	public void spritePaintsOnlyItsFrameInsideTheClip()
	{
		Image sheet = new Image(4, 2);
		sheet.getGraphics().setColor(0xff0000);
		sheet.getGraphics().fillRect(0, 0, 2, 2);
		sheet.getGraphics().setColor(0x00ff00);
		sheet.getGraphics().fillRect(2, 0, 2, 2);
		// The left half of the sheet is red and the right half green; with frames 2 wide, frame 1
		// is the green half.
		Sprite sprite = new Sprite(sheet, 2, 1);
		assertEquals(2, sprite.getWidth());
		Image target = new Image(6, 2);
		target.getGraphics().setClipRegion(0, 0, 2, 2);
		sprite.setFrame(1);
		// At x=1 the frame covers columns 1 and 2, and the clip keeps only columns 0 and 1, so
		// column 0 stays empty (left of the sprite) and column 2 is clipped.
		sprite.setPosition(1, 0);
		sprite.paint(target.getGraphics());
		Bitmap b = target.pBitmap;
		assertEquals(Color.TRANSPARENT, b.getPixel(0, 0));
		assertEquals(Color.GREEN, b.getPixel(1, 1));
		assertEquals(Color.TRANSPARENT, b.getPixel(2, 0));
	}
}
