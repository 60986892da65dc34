package sk.minotra.spf;

class Common {
	static int COS(int deg) { return 256; }
	static int SIN(int deg) { return 0; }
	static int atan(int y, int x) { return 0; }
	static int[] getNormVector(int[] out, int x1, int y1, int x2, int y2) { return out; }
	static void getVector(int[] out, int x1, int y1, int x2, int y2) {}
	static int getManhattanDis(int x1, int y1, int x2, int y2) { return 0; }
	static int sizeofVector(int x1, int y1, int x2, int y2) { return 0; }
	static int getRandomUInt(int n) { return 0; }
	static void quickSort(int[] items, int[] keys, int lo, int hi) {}
}
