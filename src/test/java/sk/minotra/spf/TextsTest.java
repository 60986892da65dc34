/*
 * Checks Texts.separateText against a fixed font in which each character is 10 px wide. This makes
 * a line's width ten times its length. The tests cover wrapping, newline handling, cutting long
 * words, zero width, null input and the fact that results are not shared.
 */
package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import simple.video.BitmapFont;

/**
 * Word wrapping as the text windows use it, with a font of 10 px a character.
 */
public class TextsTest {

	/**
	 * Runs once before all the tests and replaces the shared static font; stringWidth counts 10 px
	 * a character and 0 for null.
	 */
	@BeforeClass
	public static void setFont() {
		char[] caChars = "abcdefghijklmnopqrstuvwxyz .!".toCharArray();
		int[] iaWidths = new int[caChars.length];
		Arrays.fill(iaWidths, 10);
		Texts.pBitmapFont = new BitmapFont(null, caChars, iaWidths, 0) {
			@Override
			public int stringWidth(String s) {
				return s == null ? 0 : s.length() * 10;
			}
		};
	}

	@Test
	public void wrapsAtSpacesToTheWidth() {
		// "one two" is 70 px, and adding " three" would make 130 px, over 100, so the break comes
		// there.
		Vector vecLines = Texts.separateText("one two three four", 100);
		assertEquals(Arrays.asList("one two", "three four"), vecLines);
		for (int i = 0; i < vecLines.size(); i++) {
			assertTrue(Texts.getTextWidth((String) vecLines.elementAt(i)) <= 100);
		}
	}

	@Test
	public void breaksAtNewlinesAndGivesABlankLineForSpaceBetweenThem() {
		assertEquals(Arrays.asList("goal", "", "menu", "cup"), Texts.separateText("goal\n \nmenu\ncup", 200));
		// the about text's own spaces around the breaks don't count
		assertEquals(Arrays.asList("pro", "games", "v 1"), Texts.separateText("pro\n games \n v 1", 200));
	}

	@Test
	public void aTooLongWordIsCutAndWidthZeroStillEnds() {
		// A 40 px line holds four characters, so "abcdefghij" is cut into 4, 4 and 2. At width 0,
		// one character is still placed per line, so the loop ends.
		assertEquals(Arrays.asList("abcd", "efgh", "ij", "xy"), Texts.separateText("abcdefghij xy", 40));
		assertEquals(Arrays.asList("a", "b", "c"), Texts.separateText("ab c", 0));
	}

	@Test
	public void eachCallReturnsItsOwnVectorAndNullTextIsEmpty() {
		Vector vecFirst = Texts.separateText("one", 100);
		Vector vecSecond = Texts.separateText("one", 100);
		assertNotSame(vecFirst, vecSecond);
		// Emptying the second result leaves the first at one line, so no vector is shared between
		// calls.
		vecSecond.setSize(0);
		assertEquals(1, vecFirst.size());
		assertEquals(0, Texts.separateText(null, 100).size());
	}
}
