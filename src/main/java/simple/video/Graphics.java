package simple.video;

public class Graphics {
	public void setColor(int rgb) {}
	public void setAlpha(int a) {}
	public void fillRect(int x, int y, int w, int h) {}
	public void drawRect(int x, int y, int w, int h) {}
	public void drawLine(int x1, int y1, int x2, int y2) {}
	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {}
	public void fillPoly(int[] xs, int[] ys) {}
	public void setClipRegion(int x, int y, int w, int h) {}
	public int getWidth() { return 0; }
	public int getHeight() { return 0; }
}
