package sk.minotra.spf;

import simple.video.Image;

class Packs {
	char[] readPal(String palFile, int n) { return null; }
	Image[] loadTilesFromBin(String binFile, char[] pal) { return null; }
}
