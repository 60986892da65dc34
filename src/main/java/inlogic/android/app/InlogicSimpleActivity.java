package inlogic.android.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Vector;

import simple.core.Application;
import simple.core.Device;
import simple.input.Pointers;
import simple.video.Screen;

/**
 * The activity the game runs in: portrait, full screen, one view showing each frame. The game's
 * launcher subclasses it and creates the Application in createApplication(), which is called once
 * the view has its size. A frame loop on the main looper then runs every FRAME_MS: queued pointer
 * and key events, Application.update(), and paintScreen() when a repaint was asked.
 */
public abstract class InlogicSimpleActivity extends Activity
{
	public static final int FRAME_MS = 50;

	public static InlogicSimpleActivity DEFAULT_ACTIVITY;
	public static boolean bDisableWakeLock;
	/** The logical resolutions registered with addSupportedResolution, as {width, height}. */
	public static final Vector<int[]> vecResolutions = new Vector<int[]>();

	public boolean bScreenLocked, bAppStopped, bUserPresent = true;

	private Application pApplication;
	private GameView pView;
	private Handler pHandler = new Handler(Looper.getMainLooper());
	private boolean bRunning;

	private Runnable pFrame = new Runnable()
	{
		public void run()
		{
			frame();
		}
	};

	private BroadcastReceiver pReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			bUserPresent = Intent.ACTION_USER_PRESENT.equals(intent.getAction());
			bScreenLocked = !bUserPresent;
		}
	};

	/**
	 * Creates the game's Application; called once the view has its size.
	 */
	protected abstract Application createApplication();

	public View getDefaultView()
	{
		return pView;
	}

	public static void addSupportedResolution(int w, int h)
	{
		vecResolutions.addElement(new int[] { w, h });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DEFAULT_ACTIVITY = this;
		vecResolutions.clear();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		pView = new GameView(this);
		setContentView(pView);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(pReceiver, filter);
	}

	private void frame()
	{
		if (pApplication == null && pView.getWidth() > 0 && pView.getHeight() > 0)
		{
			pApplication = createApplication();
			if (!bDisableWakeLock)
			{
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
		if (pApplication != null)
		{
			Device device = pApplication.getDevice();
			device.getPointers().update();
			device.getKeys().update();
			pApplication.update();
			if (pApplication.bRepaint)
			{
				pApplication.bRepaint = false;
				pApplication.paintScreen(device.getScreen());
				pView.invalidate();
			}
		}
		if (bRunning)
		{
			pHandler.postDelayed(pFrame, FRAME_MS);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		bAppStopped = false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (pApplication != null)
		{
			pApplication.onResume();
		}
		bRunning = true;
		pHandler.postDelayed(pFrame, FRAME_MS);
	}

	@Override
	protected void onPause()
	{
		bRunning = false;
		pHandler.removeCallbacks(pFrame);
		if (pApplication != null)
		{
			pApplication.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		bAppStopped = true;
		if (pApplication != null)
		{
			pApplication.onStop();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(pReceiver);
		super.onDestroy();
	}

	/**
	 * Keys go to the game as Key events; all but the volume keys are consumed, so BACK doesn't
	 * close the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return onKey(keyCode, event, 1);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return onKey(keyCode, event, 2);
	}

	private boolean onKey(int keyCode, KeyEvent event, int iAction)
	{
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || pApplication == null)
		{
			return false;
		}
		if (event.getRepeatCount() == 0)
		{
			pApplication.getDevice().getKeys().queueKey(keyCode, getGameAction(keyCode), iAction);
		}
		return true;
	}

	/**
	 * The game action of a key: 1 up, 2 left, 5 right, 6 down, 8 fire, else 0.
	 */
	private static int getGameAction(int keyCode)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_DPAD_UP: return 1;
			case KeyEvent.KEYCODE_DPAD_LEFT: return 2;
			case KeyEvent.KEYCODE_DPAD_RIGHT: return 5;
			case KeyEvent.KEYCODE_DPAD_DOWN: return 6;
			case KeyEvent.KEYCODE_DPAD_CENTER: return 8;
			case KeyEvent.KEYCODE_ENTER: return 8;
		}
		return 0;
	}

	/**
	 * The view each frame is shown on, scaled from the logical size to its own; touches on it
	 * reach Pointers in logical coordinates.
	 */
	private class GameView extends View
	{
		private Paint pPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

		GameView(Context context)
		{
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			Bitmap frame = pApplication == null ? null : pApplication.getDevice().getScreen().getFrame();
			if (frame != null)
			{
				canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), pPaint);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent e)
		{
			if (pApplication == null)
			{
				return true;
			}
			Screen screen = pApplication.getDevice().getScreen();
			Pointers pointers = pApplication.getDevice().getPointers();
			int iMasked = e.getActionMasked();
			for (int i = 0; i < e.getPointerCount(); i++)
			{
				int id = e.getPointerId(i);
				int x = (int) (e.getX(i) * screen.getWidth() / getWidth());
				int y = (int) (e.getY(i) * screen.getHeight() / getHeight());
				boolean bThis = i == e.getActionIndex();
				if (iMasked == MotionEvent.ACTION_MOVE)
				{
					pointers.dragPointer(id, x, y, 0, 0);
				}
				else if ((iMasked == MotionEvent.ACTION_DOWN || iMasked == MotionEvent.ACTION_POINTER_DOWN) && bThis)
				{
					pointers.pressPointer(id, x, y, 0, 0);
				}
				else if (((iMasked == MotionEvent.ACTION_UP || iMasked == MotionEvent.ACTION_POINTER_UP) && bThis) || iMasked == MotionEvent.ACTION_CANCEL)
				{
					pointers.releasePointer(id, x, y, 0, 0);
				}
			}
			return true;
		}
	}
}
