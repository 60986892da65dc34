package simple.video;

/**
 * A font drawn from a strip image: glyph i lies at x = widths[0] + ... + widths[i-1], widths[i]
 * wide and as high as the strip. Each character advances its glyph's width plus the gap; a
 * character the font lacks counts as the space's glyph, or as 0 wide with no space.
 */
public class BitmapFont
{
	private Image pStrip;
	private char[] caChars;
	private int[] iaWidths;
	private int[] iaOffsets;
	private int iGap;

	public BitmapFont(Image strip, char[] chars, int[] widths, int gap)
	{
		pStrip = strip;
		caChars = chars;
		iaWidths = widths;
		iGap = gap;
		iaOffsets = new int[widths.length];
		for (int i = 1; i < widths.length; i++)
		{
			iaOffsets[i] = iaOffsets[i - 1] + widths[i - 1];
		}
	}

	private int glyphIndex(char c)
	{
		for (int i = 0; i < caChars.length; i++)
		{
			if (caChars[i] == c)
			{
				return i;
			}
		}
		return c == ' ' ? -1 : glyphIndex(' ');
	}

	public int getHeight()
	{
		return pStrip.getHeight();
	}

	public int stringWidth(String s)
	{
		int iWidth = 0;
		for (int i = 0; s != null && i < s.length(); i++)
		{
			int iGlyph = glyphIndex(s.charAt(i));
			iWidth += (iGlyph < 0 ? 0 : iaWidths[iGlyph]) + iGap;
		}
		return iWidth;
	}

	/**
	 * Draws the string with its top-left at (x,y).
	 */
	public void drawString(Graphics g, String s, int x, int y)
	{
		for (int i = 0; s != null && i < s.length(); i++)
		{
			int iGlyph = glyphIndex(s.charAt(i));
			int iWidth = iGlyph < 0 ? 0 : iaWidths[iGlyph];
			if (iWidth > 0)
			{
				pStrip.drawRegion(g, iaOffsets[iGlyph], 0, iWidth, getHeight(), x, y, false, false);
			}
			x += iWidth + iGap;
		}
	}
}
