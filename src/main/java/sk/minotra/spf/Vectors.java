package sk.minotra.spf;

class Vectors {
	static void getVec(int[] out, int deg) {}
}
