/*
 * Checks Common's and Vectors' integer trigonometry against exact values, 360-degree wrap-around
 * and each other. The atan test runs getVec over every whole degree and requires atan to give that
 * degree back, which ties the two conventions together.
 */
package sk.minotra.spf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The angle and vector conventions the players, the ball and the pitch rest on: degrees, 0 right,
 * 90 screen-down, 256-long vectors.
 */
public class CommonTest {

	@Test
	public void cosSinAreExactAtRightAnglesAndNormaliseAnyAngle() {
		assertEquals(256, Common.COS(0));
		assertEquals(0, Common.SIN(0));
		assertEquals(256, Common.SIN(90));
		assertEquals(-256, Common.COS(180));
		assertEquals(-256, Common.SIN(270));
		for (int a = -720; a <= 720; a += 7) {
			assertEquals(Common.COS(a + 360), Common.COS(a));
			assertEquals(Common.SIN(a - 360), Common.SIN(a));
		}
		assertEquals(Common.SIN(357), Common.SIN(-3));
		// The real cosine of -30 degrees scaled by 256 is about 221.7, so COS(-30) must be 222.
		assertEquals(Math.round(256 * Math.cos(Math.toRadians(-30))), Common.COS(-30));
	}

	@Test
	public void atanIsDownAt90AndAgreesWithGetVec() {
		assertEquals(0, Common.atan(0, 5));
		assertEquals(90, Common.atan(5, 0));
		assertEquals(180, Common.atan(0, -5));
		assertEquals(270, Common.atan(-5, 0));
		assertEquals(0, Common.atan(0, 0));
		int[] iVec = new int[2];
		for (int a = 0; a < 360; a++) {
			Vectors.getVec(iVec, a);
			assertEquals(a, Common.atan(iVec[1], iVec[0]));
			// Each component is rounded to an integer, so the length may miss 256 by one.
			int iLen = (int) Math.round(Math.sqrt(iVec[0] * iVec[0] + iVec[1] * iVec[1]));
			assertTrue(Math.abs(iLen - 256) <= 1);
		}
		Vectors.getVec(iVec, -90);
		assertArrayEquals(new int[] {0, -256}, iVec);
	}

	@Test
	public void getNormVectorPointsFromFirstToSecondWithLength256() {
		int[] iOut = new int[2];
		assertSame(iOut, Common.getNormVector(iOut, 10, 10, 10, 110));
		assertArrayEquals(new int[] {0, 256}, iOut);
		Common.getNormVector(iOut, 0, 0, -30, 40);
		// The distance from (0,0) to (-30,40) is 50, so 256·(-30/50) = -153.6 and 256·40/50 =
		// 204.8, rounded to -154 and 205.
		assertArrayEquals(new int[] {-154, 205}, iOut);
		// positions with 10 fraction bits must not overflow
		Common.getNormVector(iOut, 0, 0, 2000 << 10, 0);
		assertArrayEquals(new int[] {256, 0}, iOut);
		Common.getNormVector(iOut, 7, 7, 7, 7);
		assertArrayEquals(new int[] {0, 0}, iOut);
	}

	@Test
	public void quickSortSortsUpToTheInclusiveHiAndCarriesTheItems() {
		int[] iKeys = {50, 10, 40, 10, 30, 99};
		int[] iItems = {0, 1, 2, 3, 4, 5};
		// With hi = 4 inclusive, key 99 at index 5 stays put; the two 10s take items 1 and 3 in
		// either order, hence their sum of 4.
		Common.quickSort(iItems, iKeys, 0, 4);
		assertArrayEquals(new int[] {10, 10, 30, 40, 50, 99}, iKeys);
		assertEquals(4, iItems[2]);
		assertEquals(2, iItems[3]);
		assertEquals(0, iItems[4]);
		assertEquals(5, iItems[5]);
		assertEquals(4, iItems[0] + iItems[1]);
	}
}
