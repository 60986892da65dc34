package sk.minotra.spf;

import java.util.Random;

/**
 * Static maths helpers. Angles are degrees, 0 points right and 90 points down the screen.
 * Direction vectors have length 256 (8-bit fixed point), and COS/SIN return 256 times the value.
 */
class Common {

	private static final Random pRandom = new Random();

	/**
	 * 256 * cos of each whole degree 0..359. Rounding keeps 0, 90, 180 and 270 exact.
	 */
	private static final int[] iaCos = new int[360];

	static {
		for (int i = 0; i < 360; i++) {
			iaCos[i] = (int) Math.round(256 * Math.cos(Math.toRadians(i)));
		}
	}

	/**
	 * Brings any angle, negative or past a full turn, into 0..359.
	 */
	private static int normAngle(int iDeg) {
		iDeg %= 360;
		return iDeg < 0 ? iDeg + 360 : iDeg;
	}

	static int COS(int iDeg) {
		return iaCos[normAngle(iDeg)];
	}

	static int SIN(int iDeg) {
		// sin(a) = cos(a - 90)
		return iaCos[normAngle(iDeg - 90)];
	}

	/**
	 * The angle of the vector (x, y) in 0..359, with the arguments in (y, x) order like atan2.
	 * (0, 0) gives 0.
	 */
	static int atan(int y, int x) {
		return normAngle((int) Math.round(Math.toDegrees(Math.atan2(y, x))));
	}

	/**
	 * Writes the direction from (x1, y1) to (x2, y2) with length 256 into out and returns out.
	 * Two equal points give (0, 0).
	 */
	static int[] getNormVector(int[] out, int x1, int y1, int x2, int y2) {
		double dX = (double) x2 - x1;
		double dY = (double) y2 - y1;
		double dLen = Math.sqrt(dX * dX + dY * dY);

		if (dLen == 0) {
			out[0] = 0;
			out[1] = 0;
		} else {
			out[0] = (int) Math.round(dX * 256 / dLen);
			out[1] = (int) Math.round(dY * 256 / dLen);
		}
		return out;
	}

	/**
	 * Writes the plain difference from (x1, y1) to (x2, y2) into out.
	 */
	static void getVector(int[] out, int x1, int y1, int x2, int y2) {
		out[0] = x2 - x1;
		out[1] = y2 - y1;
	}

	static int getManhattanDis(int x1, int y1, int x2, int y2) {
		return Math.abs(x1 - x2) + Math.abs(y1 - y2);
	}

	/**
	 * The straight-line distance between the two points.
	 */
	static int sizeofVector(int x1, int y1, int x2, int y2) {
		double dX = (double) x2 - x1;
		double dY = (double) y2 - y1;
		return (int) Math.sqrt(dX * dX + dY * dY);
	}

	/**
	 * A random value in [0, n).
	 */
	static int getRandomUInt(int n) {
		return pRandom.nextInt(n);
	}

	/**
	 * Sorts keys[lo..hi] ascending, hi included, and moves items in step with them.
	 */
	static void quickSort(int[] items, int[] keys, int lo, int hi) {
		if (lo >= hi) {
			return;
		}
		int iPivot = keys[(lo + hi) >>> 1];
		int i = lo;
		int j = hi;

		while (i <= j) {
			while (keys[i] < iPivot) {
				i++;
			}
			while (keys[j] > iPivot) {
				j--;
			}
			if (i <= j) {
				int iTmp = keys[i];
				keys[i] = keys[j];
				keys[j] = iTmp;
				iTmp = items[i];
				items[i] = items[j];
				items[j] = iTmp;
				i++;
				j--;
			}
		}
		quickSort(items, keys, lo, j);
		quickSort(items, keys, i, hi);
	}
}
