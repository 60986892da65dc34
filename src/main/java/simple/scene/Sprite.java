package simple.scene;

import simple.video.Graphics;
import simple.video.Image;

public class Sprite {
	public Sprite(Image img, int framesX, int framesY) {}
	public void setFrame(int f) {}
	public void setPosition(int x, int y) {}
	public void paint(Graphics g) {}
	public int getWidth() { return 0; }
	public int getHeight() { return 0; }
	public void setHorizontalFlip(boolean b) {}
	public void setVerticalFlip(boolean b) {}
	public void releaseWithImage() {}
	public Image getImage() { return null; }
}
