package simple.video;

public class Screen {
	public int getWidth() { return 0; }
	public int getHeight() { return 0; }
	public int getOrientation() { return 0; }
	public Graphics getGraphics() { return null; }
}
