package sk.minotra.spf;

import java.util.Vector;

import simple.video.BitmapFont;
import simple.video.Graphics;

class Texts {
	static BitmapFont pBitmapFont;
	static void drawTextAtPos(Graphics g, int x, int y, String s) {}
	static int getFontHeight() { return 0; }
	static int getTextWidth(String s) { return 0; }
	static Vector separateText(String s, int maxWidth) { return new Vector(); }
}
