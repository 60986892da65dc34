package simple.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import inlogic.android.app.InlogicSimpleActivity;

/**
 * The logical screen the game draws on. Its size is the supported resolution equal to the
 * default view's size, else the one nearest to it in aspect ratio (the larger on a tie); with
 * none registered it is the view's size. Each frame is drawn into a bitmap of that size, which
 * the view scales to its own.
 */
public class Screen
{
	private Bitmap pFrame;

	private int[] getSize()
	{
		View view = InlogicSimpleActivity.DEFAULT_ACTIVITY.getDefaultView();
		int[] iaBest = { view.getWidth(), view.getHeight() };
		float fAspect = view.getWidth() / (float) Math.max(1, view.getHeight());
		float fBestDiff = Float.MAX_VALUE;
		for (int[] res : InlogicSimpleActivity.vecResolutions)
		{
			if (res[0] == view.getWidth() && res[1] == view.getHeight())
			{
				return res;
			}
			float fDiff = Math.abs(res[0] / (float) res[1] - fAspect);
			if (fDiff < fBestDiff || (fDiff == fBestDiff && res[0] * res[1] > iaBest[0] * iaBest[1]))
			{
				fBestDiff = fDiff;
				iaBest = res;
			}
		}
		return iaBest;
	}

	public int getWidth()
	{
		return getSize()[0];
	}

	public int getHeight()
	{
		return getSize()[1];
	}

	/**
	 * Always 0: the game runs in portrait.
	 */
	public int getOrientation()
	{
		return 0;
	}

	/**
	 * Fresh Graphics on the frame (full clip, opaque black) each call.
	 */
	public Graphics getGraphics()
	{
		int[] size = getSize();
		if (pFrame == null || pFrame.getWidth() != size[0] || pFrame.getHeight() != size[1])
		{
			pFrame = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
		}
		return new Graphics(new Canvas(pFrame), size[0], size[1]);
	}

	/**
	 * The last frame drawn, or null before the first.
	 */
	public Bitmap getFrame()
	{
		return pFrame;
	}
}
