package sk.minotra.spf;

import java.io.DataInputStream;
import java.io.InputStream;

import inlogic.android.app.InlogicSimpleActivity;
import simple.video.Graphics;
import simple.video.Image;

/**
 * Reads the palette-recoloured player sheets from the assets. All numbers are big-endian.
 *
 * N.pal (1.pal .. 16.pal, at the assets root, passed as "N.pal"):
 *   u16 count, then count x u16 colours in RGB565. Entry 0 is transparent (its value is ignored).
 *
 * folder/name.p (passed as "/480x800/rd.p"; the leading slash is dropped):
 *   u16 tileCount, then per tile: u16 width, u16 height, then width * height bytes, row by row,
 *   each a palette index. Index 0, and any index past the palette, is transparent.
 *   Tile 0 is the whole horizontal strip of a sheet's frames.
 */
class Packs {

	/**
	 * Returns the first min(count, n) colours of the palette file, or null when it can't be read.
	 */
	char[] readPal(String palFile, int n) {
		InputStream is = null;
		try {
			is = InlogicSimpleActivity.DEFAULT_ACTIVITY.getAssets().open(palFile);
			DataInputStream dis = new DataInputStream(is);

			char[] pal = new char[Math.min(dis.readUnsignedShort(), n)];
			for (int i = 0; i < pal.length; i++) {
				pal[i] = dis.readChar();
			}
			return pal;
		} catch (Throwable t) {
			System.out.println("ERROR readPal(" + palFile + "): " + t.toString());
			return null;
		} finally {
			if (is != null) {
				try { is.close(); } catch (Throwable t) {}
			}
		}
	}

	/**
	 * Builds one Image per tile, coloured through pal, or returns null when the file can't be read.
	 * Each row is painted as runs of one index, one fillRect a run.
	 */
	Image[] loadTilesFromBin(String binFile, char[] pal) {
		InputStream is = null;
		try {
			is = InlogicSimpleActivity.DEFAULT_ACTIVITY.getAssets().open(binFile.startsWith("/") ? binFile.substring(1) : binFile);
			DataInputStream dis = new DataInputStream(is);

			Image[] pImgs = new Image[dis.readUnsignedShort()];
			for (int t = 0; t < pImgs.length; t++) {
				int iW = dis.readUnsignedShort();
				int iH = dis.readUnsignedShort();
				byte[] bPixels = new byte[iW * iH];
				dis.readFully(bPixels);

				pImgs[t] = new Image(iW, iH);
				Graphics g = pImgs[t].getGraphics();
				for (int y = 0; y < iH; y++) {
					int x = 0;
					while (x < iW) {
						int iIdx = bPixels[y * iW + x] & 0xFF;
						int iRun = 1;
						while (x + iRun < iW && (bPixels[y * iW + x + iRun] & 0xFF) == iIdx) {
							iRun++;
						}
						if (iIdx != 0 && iIdx < pal.length) {
							g.setColor(rgb565To888(pal[iIdx]));
							g.fillRect(x, y, iRun, 1);
						}
						x += iRun;
					}
				}
			}
			return pImgs;
		} catch (Throwable t) {
			System.out.println("ERROR loadTilesFromBin(" + binFile + "): " + t.toString());
			return null;
		} finally {
			if (is != null) {
				try { is.close(); } catch (Throwable t) {}
			}
		}
	}

	/**
	 * Widens an RGB565 colour to 0xRRGGBB, repeating the high bits so that full channels stay full.
	 */
	private static int rgb565To888(char c) {
		int r = (c >> 11) & 0x1F;
		int g = (c >> 5) & 0x3F;
		int b = c & 0x1F;
		return ((r << 3 | r >> 2) << 16) | ((g << 2 | g >> 4) << 8) | (b << 3 | b >> 2);
	}
}
