package sk.minotra.spf;

import java.util.Vector;

import simple.video.BitmapFont;
import simple.video.Graphics;

/**
 * Draws and measures text with the one bitmap font, set by Resources.loadInitialRes.
 */
class Texts {

	static BitmapFont pBitmapFont;

	/**
	 * Draws one line with (x, y) its top-left corner. A null string draws nothing.
	 */
	static void drawTextAtPos(Graphics g, int x, int y, String s) {
		pBitmapFont.drawString(g, s, x, y);
	}

	static int getFontHeight() {
		return pBitmapFont.getHeight();
	}

	/**
	 * The width drawTextAtPos gives the string. A null string is 0 wide.
	 */
	static int getTextWidth(String s) {
		return pBitmapFont.stringWidth(s);
	}

	/**
	 * Breaks the text into lines no wider than maxWidth, at spaces, and always at '\n'. A section
	 * that holds only spaces, as in "\n \n", gives an empty line. A word wider than maxWidth is cut
	 * where it must, keeping at least one character a line, so even a width of 0 ends. Returns a new
	 * Vector of Strings each call, empty for null text.
	 */
	static Vector separateText(String s, int maxWidth) {
		Vector vecLines = new Vector();
		if (s == null) {
			return vecLines;
		}

		int iStart = 0;
		while (iStart <= s.length()) {
			int iEnd = s.indexOf('\n', iStart);
			if (iEnd < 0) {
				iEnd = s.length();
			}
			separateSection(vecLines, s.substring(iStart, iEnd), maxWidth);
			iStart = iEnd + 1;
		}
		return vecLines;
	}

	/**
	 * Word-wraps one section without breaks into vecLines, adding at least one line.
	 */
	private static void separateSection(Vector vecLines, String strSection, int iMaxWidth) {
		String[] strWords = strSection.split(" ");
		String strLine = "";

		for (int i = 0; i < strWords.length; i++) {
			String strWord = strWords[i];
			if (strWord.length() == 0) {
				continue;
			}
			String strTry = strLine.length() == 0 ? strWord : strLine + " " + strWord;
			if (getTextWidth(strTry) <= iMaxWidth) {
				strLine = strTry;
				continue;
			}
			if (strLine.length() > 0) {
				vecLines.addElement(strLine);
			}
			// the word alone is too wide: cut off the longest head that fits, at least one char
			while (strWord.length() > 1 && getTextWidth(strWord) > iMaxWidth) {
				int iCut = 1;
				while (iCut < strWord.length() - 1
						&& getTextWidth(strWord.substring(0, iCut + 1)) <= iMaxWidth) {
					iCut++;
				}
				vecLines.addElement(strWord.substring(0, iCut));
				strWord = strWord.substring(iCut);
			}
			strLine = strWord;
		}
		vecLines.addElement(strLine);
	}
}
