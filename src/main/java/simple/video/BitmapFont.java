package simple.video;

public class BitmapFont {
	public BitmapFont(Image strip, char[] chars, int[] widths, int gap) {}
	public int getHeight() { return 0; }
	public int stringWidth(String s) { return 0; }
	public void drawString(Graphics g, String s, int x, int y) {}
}
