/*
 * Loads each language in Globals.strLanguage in turn and checks that every id in KEYS gives
 * non-empty text. Every character except a newline must also occur in FontDef.caFontChar. Failure
 * messages name the language, the key and, when a character fails, that character.
 */
package sk.minotra.spf;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import sk.minotra.prf2019.Host;

/**
 * Every language file holds every key the game asks for, in characters the font has.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextFilesTest {

	/**
	 * The ids checked in every language; an id the game reads is only covered once it is listed
	 * here.
	 */
	static final String[] KEYS = {
		"1", "2", "3", "4", "8", "9", "12", "17", "18", "19", "36", "62", "63", "64", "65", "67",
		"LOADING", "MAIN_MENU", "OPTIONS_1", "OPTIONS_4", "QUESTION_QUIT", "INSTRUCTIONS_GOAL",
		"INSTRUCTIONS_CONTROLS", "INSTRUCTIONS_CONTROLS_TOUCH", "INSTRUCTIONS_MENU", "INSTRUCTIONS_CUP",
		"SUB_1", "SUB_2", "SUB_3", "SUB_4", "CONTINUE", "NEW_CUP", "START_CUP", "COUNTRY", "GROUP",
		"OVER_1", "OVER_2", "OVER_4", "FORMATION", "TOSS", "TOSS_WIN", "TOSS_LOST", "INGAME_1",
		"INGAME_2", "INGAME_3", "INGAME_4", "INGAME_5", "INGAME_6", "QUESTION", "QUESTION_MENU",
		"ATT_HEADER", "TUTORIAL_1_TOUCH", "TUTORIAL_2_TOUCH", "TUTORIAL_3_TOUCH", "TUTORIAL_4_TOUCH",
		"TUTORIAL_5_TOUCH", "TUTORIAL_6_TOUCH", "TUTORIAL_7_TOUCH", "TUTORIAL_8_TOUCH", "TUTORIAL_OVER",
		"QUARTER_FINAL", "SEMI_FINAL", "FINAL"
	};

	@Test
	public void everyLanguageHoldsEveryKeyInTheFontsCharacters() {
		// The Host is built for its side effects only; the loop then reads MyApplication.resTxt
		// and the font's characters.
		new Host(480, 800);
		String strFont = new String(FontDef.caFontChar);
		for (int iLang = 0; iLang < Globals.strLanguage.length; iLang++) {
			// as the options page switches the language
			Globals.strLang = Globals.strLanguage[iLang];
			ResTexts.setPath();
			for (String strKey : KEYS) {
				String strText = MyApplication.resTxt.getString(strKey);
				assertNotNull(Globals.strLang + " " + strKey, strText);
				assertTrue(Globals.strLang + " " + strKey, strText.length() > 0);
				for (char c : strText.toCharArray()) {
					// A newline passes without being in the font, since word wrapping breaks lines
					// at it.
					assertTrue(Globals.strLang + " " + strKey + " '" + c + "'", c == '\n' || strFont.indexOf(c) >= 0);
				}
			}
		}
		// An id the file lacks reads as null, cached or not.
		assertNull(MyApplication.resTxt.getHashedString("NO_SUCH_KEY"));
	}
}
