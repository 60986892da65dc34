package simple.video;

public class Image {
	public Image(String path) {}
	public Image(int w, int h) {}
	public static void setImageConfig(android.graphics.Bitmap.Config c) {}
	public int getWidth() { return 0; }
	public int getHeight() { return 0; }
	public void drawAtPoint(Graphics g, int x, int y) {}
	public Graphics getGraphics() { return null; }
	public boolean isLoaded() { return false; }
}
