package sk.minotra.spf;

/**
 * Direction vectors for angles, in the conventions of Common.
 */
class Vectors {

	/**
	 * Writes the 256-long vector of the angle into out: {COS(deg), SIN(deg)}. Any angle works.
	 */
	static void getVec(int[] out, int deg) {
		out[0] = Common.COS(deg);
		out[1] = Common.SIN(deg);
	}
}
