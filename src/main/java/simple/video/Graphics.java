package simple.video;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Drawing on a Canvas: the screen's logical frame or a mutable Image. Colours are 0xRRGGBB and
 * opaque; setAlpha sets the alpha of everything drawn after it. The clip is replaced, not
 * intersected, by setClipRegion and stays until changed.
 */
public class Graphics
{
	Canvas pCanvas;
	/** Fills, and images drawn with the current alpha. */
	Paint pFill = new Paint();
	/** Outlines and lines, one pixel wide. */
	private Paint pStroke = new Paint();
	private int iWidth, iHeight;
	private int iColor = 0;
	private int iAlpha = 255;
	/** Save count under the current clip, restored to replace the clip. */
	private int iClipSave;

	Graphics(Canvas canvas, int w, int h)
	{
		pCanvas = canvas;
		iWidth = w;
		iHeight = h;
		pFill.setStyle(Paint.Style.FILL);
		pStroke.setStyle(Paint.Style.STROKE);
		pStroke.setStrokeWidth(1);
		pStroke.setStrokeCap(Paint.Cap.SQUARE);
		setColor(0);
		iClipSave = pCanvas.save();
	}

	public void setColor(int rgb)
	{
		iColor = rgb & 0xffffff;
		pFill.setColor((iAlpha << 24) | iColor);
		pStroke.setColor((iAlpha << 24) | iColor);
	}

	public void setAlpha(int a)
	{
		iAlpha = a & 0xff;
		setColor(iColor);
	}

	public void fillRect(int x, int y, int w, int h)
	{
		pCanvas.drawRect(x, y, x + w, y + h, pFill);
	}

	/**
	 * Outlines the pixels from (x,y) to (x+w,y+h), both included.
	 */
	public void drawRect(int x, int y, int w, int h)
	{
		pCanvas.drawRect(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f, pStroke);
	}

	/**
	 * Both end points included.
	 */
	public void drawLine(int x1, int y1, int x2, int y2)
	{
		pCanvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, pStroke);
	}

	/**
	 * The arc inside the box (x,y,w,h), angles in degrees counter-clockwise from 3 o'clock.
	 */
	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle)
	{
		pCanvas.drawArc(new RectF(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f), -startAngle, -arcAngle, false, pStroke);
	}

	public void fillPoly(int[] xs, int[] ys)
	{
		Path path = new Path();
		path.moveTo(xs[0], ys[0]);
		for (int i = 1; i < xs.length; i++)
		{
			path.lineTo(xs[i], ys[i]);
		}
		path.close();
		pCanvas.drawPath(path, pFill);
	}

	public void setClipRegion(int x, int y, int w, int h)
	{
		pCanvas.restoreToCount(iClipSave);
		iClipSave = pCanvas.save();
		pCanvas.clipRect(x, y, x + w, y + h);
	}

	public int getWidth()
	{
		return iWidth;
	}

	public int getHeight()
	{
		return iHeight;
	}
}
