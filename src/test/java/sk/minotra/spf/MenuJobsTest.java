/*
 * Tests that drive the app through a 480x800 Host with taps, drags, BACK and pause, and check the
 * static state the screens leave in Globals, Resources and Sounds. Private screen fields are read
 * by reflection. Each test begins with launch() or start(), which put the shared static settings
 * back to fixed values. The second start() in the options test then shows that saved values
 * replace those values at startup.
 */
package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import sk.minotra.prf2019.Host;

/**
 * The start and the main menu's pages played by touch and BACK on a 480x800 phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuJobsTest {
	/**
	 * The Host of the latest launch; each launch() replaces it, so tests never share one.
	 */
	Host host;

	/** A new start with the settings a new process has (ResTexts reads spf_profile once a JVM). */
	void launch() {
		host = new Host(480, 800);
		// Static fields outlive a test within one JVM, so each setting a test may change is set
		// back before the splash screen reads it.
		Globals.bMusic = false;
		Globals.iSelectedLang = 0;
		Globals.strLang = "EN";
		Globals.iSelectedDiff = 0;
		Globals.iTimeMin = 3;
		Globals.iTimeSec = 0;
		// Called after strLang is set, so the text path follows the language set here; the options
		// test shows STRING_BIN following a language change.
		ResTexts.setPath();
	}

	/** A new start, up to the main menu. */
	void start() {
		launch();
		host.waitForMenu();
	}

	static String text(String key) {
		return MyApplication.resTxt.getString(key);
	}

	/**
	 * getDeclaredField looks only in the object's own class, not its superclasses, and throws
	 * NoSuchFieldException for a wrong name, which fails the test.
	 */
	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void startShowsTheLogoThenTheMenuWithMusic() throws Exception {
		launch();
		host.waitMs(1000);
		assertTrue(host.screen() instanceof ScreenSplash);
		Bitmap b = host.shot("splash");
		// The corner pixel has one fixed ARGB value and the centre pixel another, so something is
		// drawn over the middle of the splash.
		assertEquals(0xff2c3e44, b.getPixel(5, 5));
		assertNotEquals(0xff2c3e44, b.getPixel(240, 400));
		// After four seconds in all, the menu screen is active.
		host.waitMs(3000);
		assertSame(MyApplication.pScrMenu, host.screen());
		assertEquals(text("MAIN_MENU"), Resources.strHeader);
		assertTrue(Sounds.musicPlaying());
	}

	@Test
	public void optionsChangeAndAreReadBackAtTheNextStart() throws Exception {
		start();
		host.tap(90, 440);
		assertEquals("OPTIONS", Resources.strHeader);
		ScreenMenu menu = (ScreenMenu) host.screen();
		Set<String> labels = new HashSet<String>();
		// Six taps on the right half step the language 1, 2, 3, 4, 5 and then wrap to 0. Six
		// distinct labels show that each language shows its own name.
		for (int i = 1; i <= 6; i++) {
			host.tap(420, 315);
			assertEquals(i % 6, Globals.iSelectedLang);
			labels.add(menu.optionsTxt[1]);
			if (i == 1) {
				assertEquals("OPTIONEN", Resources.strHeader);
			}
		}
		assertEquals(6, labels.size());
		host.tap(100, 315); // the left half steps back, from EN to IT
		// The music row switches music off; both the flag and the player are checked.
		host.tap(420, 420);
		assertFalse(Globals.bMusic);
		assertFalse(Sounds.musicPlaying());
		host.tap(420, 525);
		assertEquals(1, Globals.iSelectedDiff);
		// After BACK, the Italian text path and an existing save show that the chosen options are
		// in place.
		host.back();
		host.waitMs(100);
		assertEquals(text("MAIN_MENU"), Resources.strHeader);
		assertEquals("/assets/lang/it/text.csr", ResTexts.STRING_BIN);
		assertTrue(Globals.existSave());

		// launch() has just reset language, difficulty and music, so these values can only have
		// come from the save.
		start();
		assertEquals(5, Globals.iSelectedLang);
		assertEquals(1, Globals.iSelectedDiff);
		assertFalse(Globals.bMusic);
		assertFalse(Sounds.musicPlaying());
	}

	@Test
	public void instructionsScrollByDraggingAndBackReturns() throws Exception {
		start();
		host.tap(390, 440);
		assertEquals(text("3"), Resources.strHeader);
		assertTrue(Resources.iEndScroll > 0);
		host.down(240, 500);
		host.drag(240, 450);
		host.drag(240, 400);
		host.waitMs(100);
		assertEquals(2, Resources.iStartLine);
		host.drag(240, 450);
		host.up(240, 450);
		host.waitMs(100);
		assertEquals(1, Resources.iStartLine);
		host.back();
		host.waitMs(100);
		assertEquals(text("MAIN_MENU"), Resources.strHeader);
	}

	@Test
	public void aboutShowsTheLogoNameAndVersion() throws Exception {
		start();
		host.tap(240, 380);
		assertEquals(text("4"), Resources.strHeader);
		// vecText is the about screen's private line list; only its first three lines are checked,
		// trimmed.
		Vector lines = (Vector) field(host.screen(), "vecText");
		assertEquals(Arrays.asList("PRO FOOTBALL 2019", "SAMPLE GAMES LTD", "V 1.0"), Arrays.asList(
				lines.get(0).toString().trim(), lines.get(1).toString().trim(), lines.get(2).toString().trim()));
		assertNotEquals(0xff2c3e44, host.shot("about").getPixel(240, 390));
		host.tap(420, 740);
		assertEquals(text("MAIN_MENU"), Resources.strHeader);
	}

	@Test
	public void quitNoReturnsToTheMenuYesEndsTheApp() throws Exception {
		start();
		host.back();
		host.waitMs(100);
		assertEquals("PRO FOOTBALL 2019", Resources.strHeader);
		// The bottom-right button on the question answers no and leaves the app running.
		host.tap(420, 740);
		assertEquals(text("MAIN_MENU"), Resources.strHeader);
		assertFalse(host.activity.isFinishing());
		// On the main menu, the same spot opens the quit question again, and the bottom-left
		// button then answers yes.
		host.tap(420, 740);
		host.tap(60, 740);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void friendlySetupPicksTeamsAndTimeThenStartsTheMatch() throws Exception {
		start();
		host.tap(240, 480);
		host.tap(240, 315);
		assertEquals(text("SUB_1"), Resources.strHeader);
		ScreenMenu menu = (ScreenMenu) host.screen();
		// Rows at 242 (own team), 347 (the VS. bar, 40 high), 402 (opponent), 507 (time), 90 high;
		// a tap at a row's top or bottom edge is that row's.
		host.tap(360, 331); // own team: ESP, so the opponent steps back off it to IND
		assertEquals(1, Globals.iMyTeamIdx);
		assertEquals(0, field(menu, "iEnemyCountry"));
		host.tap(120, 403); // selects the opponent's row
		// Two taps on the left half of the opponent row move it from 0 to 14.
		host.tap(120, 491);
		host.tap(120, 491);
		assertEquals(14, field(menu, "iEnemyCountry"));
		host.tap(360, 508); // selects the time row, which a tap on the VS. bar keeps
		host.tap(240, 367);
		// Each of these two taps on the time row's right half adds 30 s: 3:00 becomes 4:00, or 240
		// s.
		host.tap(360, 596);
		host.tap(360, 508);
		assertEquals(1, Globals.iMyTeamIdx);
		assertEquals(4 * 60, Globals.iTimeMin * 60 + Globals.iTimeSec);
		host.shot("friendly-setup");
		host.tap(60, 740);
		assertTrue(host.screen() instanceof ScreenGame);
		assertEquals(1, Globals.iMyTeamIdx);
		assertEquals(14, Globals.iEnemyTeamIdx);
		// The half lasts half the match: 4 minutes gives 2.
		assertEquals(2, Globals.iHalfTimeMin);
		// The time is cleared and reloaded; getting 4 back shows that starting the match saved the
		// setup time.
		Globals.iTimeMin = 0;
		Globals.load();
		assertEquals(4, Globals.iTimeMin);
	}

	@Test
	public void friendlyTeamsNeverEqualAndTimeStaysWithinBounds() throws Exception {
		start();
		host.tap(240, 480);
		host.tap(240, 315);
		ScreenMenu menu = (ScreenMenu) host.screen();
		// The opponent must never match the player's own nation, whichever nation the player steps
		// to.
		for (int i = 0; i < 16; i++) {
			menu.scrollFlagRightPlayer();
			assertNotEquals(Globals.iMyTeamIdx, field(menu, "iEnemyCountry"));
		}
		Set<Object> opponents = new HashSet<Object>();
		for (int i = 0; i < 30; i++) {
			if (i < 15) {
				menu.scrollFlagRight();
			} else {
				menu.scrollFlagLeft();
			}
			assertNotEquals(Globals.iMyTeamIdx, field(menu, "iEnemyCountry"));
			opponents.add(field(menu, "iEnemyCountry"));
		}
		// Fifteen right steps and fifteen left steps yield 15 different opponents, none equal to
		// the player's own nation.
		assertEquals(15, opponents.size());
		for (int i = 0; i < 100; i++) {
			int iOld = Globals.iTimeMin * 60 + Globals.iTimeSec;
			menu.setTimeInc();
			int iNew = Globals.iTimeMin * 60 + Globals.iTimeSec;
			// Each step adds 30 s up to a 45:00 ceiling, so 100 steps from any start end at the
			// ceiling.
			assertEquals(Math.min(iOld + 30, 45 * 60), iNew);
		}
		for (int i = 0; i < 100; i++) {
			int iOld = Globals.iTimeMin * 60 + Globals.iTimeSec;
			menu.setTimeDec();
			// Each step takes 30 s off down to a 3:00 floor.
			assertEquals(Math.max(iOld - 30, 3 * 60), Globals.iTimeMin * 60 + Globals.iTimeSec);
		}
	}

	@Test
	public void setupFlagSheetFollowsTheNationOnEachVisit() throws Exception {
		start();
		host.tap(240, 480);
		// The second pass checks that the flag sheet is set again when the setup page is opened
		// anew.
		for (int i = 0; i < 2; i++) {
			// The cup setup starts at IND; a step left wraps to the second flag sheet.
			host.tap(240, 420);
			host.waitMs(500);
			host.tap(120, 430);
			host.tap(120, 430);
			// An index from 8 to 15 divides to 1, and the flag sheet must then be 1.
			assertEquals(1, Globals.iMyTeamIdx / 8);
			assertEquals(1, Globals.iMyTeamFlagSet);
			host.tap(420, 740);
			host.waitMs(500);
		}
	}
}
