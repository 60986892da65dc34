package sk.minotra.spf;

class FontDef {
	static char[] caFontChar;
	static int[] iaFontCharWidth;
	static int iCharGap;
	static void setByRes(int w, int h) {}
}
