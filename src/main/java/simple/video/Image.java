package simple.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.InputStream;

import inlogic.android.app.InlogicSimpleActivity;

/**
 * A bitmap: an asset loaded at once, or a mutable image to draw into. A missing asset leaves the
 * image unloaded, of size 0, and drawing it does nothing.
 */
public class Image
{
	private static Bitmap.Config pConfig = Bitmap.Config.ARGB_8888;

	Bitmap pBitmap;
	private Graphics pGraphics;

	/**
	 * Loads the asset at the path, given with a leading slash, e.g. "/480x800/grass.png".
	 */
	public Image(String path)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = pConfig;
		try
		{
			InputStream in = InlogicSimpleActivity.DEFAULT_ACTIVITY.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
			pBitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
		}
		catch (java.io.IOException e)
		{
			pBitmap = null;
		}
	}

	/**
	 * A transparent mutable image.
	 */
	public Image(int w, int h)
	{
		pBitmap = Bitmap.createBitmap(w, h, pConfig);
	}

	/**
	 * The format of the images made after this call.
	 */
	public static void setImageConfig(Bitmap.Config c)
	{
		pConfig = c;
	}

	public int getWidth()
	{
		return pBitmap == null ? 0 : pBitmap.getWidth();
	}

	public int getHeight()
	{
		return pBitmap == null ? 0 : pBitmap.getHeight();
	}

	public void drawAtPoint(Graphics g, int x, int y)
	{
		drawRegion(g, 0, 0, getWidth(), getHeight(), x, y, false, false);
	}

	/**
	 * Draws the part (sx,sy,w,h) of the image with its top-left at (x,y), mirrored in place when
	 * asked.
	 */
	public void drawRegion(Graphics g, int sx, int sy, int w, int h, int x, int y, boolean bFlipH, boolean bFlipV)
	{
		if (pBitmap == null)
		{
			return;
		}
		Canvas canvas = g.pCanvas;
		canvas.save();
		canvas.scale(bFlipH ? -1 : 1, bFlipV ? -1 : 1, x + w / 2f, y + h / 2f);
		canvas.drawBitmap(pBitmap, new Rect(sx, sy, sx + w, sy + h), new Rect(x, y, x + w, y + h), g.pFill);
		canvas.restore();
	}

	/**
	 * Graphics that draw into this image.
	 */
	public Graphics getGraphics()
	{
		if (pGraphics == null)
		{
			pGraphics = new Graphics(new Canvas(pBitmap), getWidth(), getHeight());
		}
		return pGraphics;
	}

	public boolean isLoaded()
	{
		return pBitmap != null;
	}
}
