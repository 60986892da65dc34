package simple.scene;

import simple.video.Graphics;
import simple.video.Image;

/**
 * A sheet of framesX x framesY equal frames, numbered row by row, painted one at a time. The
 * flips persist until changed.
 */
public class Sprite
{
	private Image pImage;
	private int iFramesX, iFramesY;
	private int iFrame;
	private int iPosX, iPosY;
	private boolean bFlipH, bFlipV;

	public Sprite(Image img, int framesX, int framesY)
	{
		pImage = img;
		iFramesX = framesX;
		iFramesY = framesY;
	}

	public void setFrame(int f)
	{
		iFrame = f;
	}

	/**
	 * Top-left of the frame at the next paint.
	 */
	public void setPosition(int x, int y)
	{
		iPosX = x;
		iPosY = y;
	}

	public void paint(Graphics g)
	{
		int w = getWidth();
		int h = getHeight();
		pImage.drawRegion(g, (iFrame % iFramesX) * w, (iFrame / iFramesX) * h, w, h, iPosX, iPosY, bFlipH, bFlipV);
	}

	/**
	 * Width of one frame.
	 */
	public int getWidth()
	{
		return pImage.getWidth() / iFramesX;
	}

	/**
	 * Height of one frame.
	 */
	public int getHeight()
	{
		return pImage.getHeight() / iFramesY;
	}

	public void setHorizontalFlip(boolean b)
	{
		bFlipH = b;
	}

	public void setVerticalFlip(boolean b)
	{
		bFlipV = b;
	}

	/**
	 * Lets go of the sprite's image; the sprite isn't used afterwards.
	 */
	public void releaseWithImage()
	{
		pImage = null;
	}

	public Image getImage()
	{
		return pImage;
	}
}
