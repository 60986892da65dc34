package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import sk.minotra.prf2019.Host;

/**
 * The cup's three jobs played through the game's screens on a 480x800 phone. A match is ended
 * by setting its score and letting the clock run out, the game's own end-of-match path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CupJobsTest {
	Host host;

	void ok() {
		host.tap(60, 740);
		host.waitMs(500);
	}

	/** The app started, up to the main menu. */
	void start() {
		host = new Host(480, 800);
		host.waitForMenu();
	}

	/** From the main menu: PLAY, then CUP. */
	void toCup() {
		host.tap(240, 480);
		host.waitMs(1000);
		host.tap(240, 420);
		host.waitMs(1000);
	}

	/** The app started, then the cup from the main menu. */
	void openCup() {
		start();
		toCup();
	}

	/** The cup setup page: the team row pressed on its right half until iNation shows, then OK. */
	void newCup(int iNation) {
		for (int i = 0; i < 17 && Globals.iMyTeamIdx != iNation; i++) {
			host.tap(400, 430);
		}
		ok();
	}

	/** From the formation page: OK, the coin toss, the kick-off pass. */
	void kickOff() {
		ok();
		host.tap(420, 740);
		host.waitMs(1500);
		host.tap(420, 740);
		host.waitMs(500);
		host.tap(240, 400);
		for (int i = 0; i < 50 && ScreenGame.iMode != ScreenGame.MODE_PLAY; i++) {
			host.waitMs(100);
		}
		assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);
	}

	/** Sets the score and lets the last second of the second half run out. */
	void fullTime(int iMy, int iTheir) {
		ScreenGame game = (ScreenGame) host.screen();
		ScreenGame.getPitch().getTeam1().resetScore();
		ScreenGame.getPitch().getTeam1().setScore(iMy);
		ScreenGame.getPitch().getTeam2().resetScore();
		ScreenGame.getPitch().getTeam2().setScore(iTheir);
		game.iHalftime = 1;
		game.iMin = 0;
		game.iSec = 1;
		game.iOldTime = 0;
		host.waitMs(200);
	}

	/** A whole match from kick-off to the after-match table. */
	void play(int iMy, int iTheir) {
		kickOff();
		fullTime(iMy, iTheir);
		assertEquals(ScreenGame.MODE_GAME_OVER, ScreenGame.iMode);
		ok();
	}

	/** The ball put into the goal that team1 attacks, with nobody holding it. */
	void goal() {
		Ball ball = ScreenGame.getPitch().getBall();
		ball.lostBall();
		boolean bDown = ScreenGame.getPitch().getTeam1().getSideOfTeam() == 2;
		ball.setBallPos(Pitch.PITCH_W / 2, bDown ? Pitch.PITCH_H + Resources.iBallW2 * 4 : -Resources.iBallW2 * 2);
		host.waitMs(100);
	}

	@Test
	public void playThroughTheCup() throws Exception {
		openCup();
		host.shot("cup-setup");
		newCup(2);
		host.shot("cup-group");
		Cup cup = MyApplication.cup;
		int[] row = cup.iCupTeams[cup.getPlayerIdx()];
		assertEquals(2, row[Cup.NATION]);
		assertEquals("GROUP A", cup.getHeader());
		ok();
		assertTrue(host.screen() instanceof ScreenGame);
		assertTrue(Globals.existCupSave());
		assertEquals(3, Globals.iEnemyTeamIdx);
		int[] rival = cup.iCupTeams[cup.getOponentTeamIdx()];
		play(2, 1);
		host.shot("cup-after-first");
		// Each side's goals count in its own S.
		assertEquals("W L D S P", "1 0 0 2 3", row[1] + " " + row[2] + " " + row[3] + " " + row[5] + " " + row[4]);
		assertEquals("W L D S P", "0 1 0 1 0", rival[1] + " " + rival[2] + " " + rival[3] + " " + rival[5] + " " + rival[4]);
		ok();
		host.shot("cup-next");
		ok();
		assertEquals(0, Globals.iEnemyTeamIdx);
		play(1, 1);
		ok();
		ok();
		assertEquals(1, Globals.iEnemyTeamIdx);
		play(3, 0);
		assertEquals("2 0 1 6 7", row[1] + " " + row[2] + " " + row[3] + " " + row[5] + " " + row[4]);
		ok();
		assertEquals("QUARTER-FINAL", cup.getHeader());
		host.shot("cup-quarter-final");
		ok();
		assertEquals(1, Globals.iEnemyTeamIdx / 4);
		// A drawn knockout match goes to sudden death, where a goal ends it.
		kickOff();
		fullTime(1, 1);
		assertEquals(ScreenGame.MODE_MESSAGE, ScreenGame.iMode);
		host.shot("cup-sudden-death");
		assertEquals(MyApplication.resTxt.getString("67"), ScreenGame.str);
		ok();
		assertTrue(ScreenGame.bSuddenDeath);
		host.tap(240, 400);
		host.waitMs(1000);
		goal();
		assertEquals(ScreenGame.MODE_GAME_OVER, ScreenGame.iMode);
		ok();
		assertEquals(3, row[1]);
		ok();
		assertEquals("SEMI-FINAL", cup.getHeader());
		ok();
		play(2, 0);
		ok();
		assertEquals("FINAL", cup.getHeader());
		ok();
		play(1, 0);
		// The winner's screen: win.png with text 62 under it; leaving it deletes the save.
		assertEquals(ScreenGame.MODE_RESULT, ScreenGame.iMode);
		assertNotNull(Resources.imgPlayerWin);
		assertTrue(Resources.iLineOnScreen > 0);
		host.shot("cup-won");
		assertTrue(Globals.existCupSave());
		host.tap(60, 740);
		host.waitMs(1000);
		assertFalse(Globals.existCupSave());
		assertSame(MyApplication.pScrMenu, host.screen());
	}

	/**
	 * From the cup setup page: a cup as nation 5 up to a won quarter-final, which the game saves in
	 * spf_cup, then the main menu. Returns the saved table.
	 */
	int[][] saveCupAfterQuarterFinal() {
		newCup(5);
		ok();
		for (int i = 0; i < 3; i++) {
			CupTest.play(2, 1);
		}
		CupTest.result(1, 0);
		int[][] saved = new int[Cup.TEAMS][];
		for (int i = 0; i < Cup.TEAMS; i++) {
			saved[i] = MyApplication.cup.iCupTeams[i].clone();
		}
		MyApplication.pScrGame.callMenu();
		host.waitMs(1000);
		return saved;
	}

	@Test
	public void continueOrDiscardASavedCup() throws Exception {
		openCup();
		saveCupAfterQuarterFinal();
		toCup();
		host.shot("cup-continue-or-new");
		host.tap(240, 472);
		host.waitMs(1000);
		assertFalse(Globals.existCupSave());
		assertEquals(0, MyApplication.cup.getCurrentCupPhase());

		// A later run: only spf_cup is left, the cup's memory and the team choice are gone.
		int[][] saved = saveCupAfterQuarterFinal();
		MyApplication.cup = new Cup();
		Globals.iMyTeamIdx = 0;
		// As left by a match quit during sudden death: the next match must not inherit it.
		ScreenGame.bSuddenDeath = true;
		toCup();
		host.tap(240, 367);
		host.waitMs(3000);
		Cup cup = MyApplication.cup;
		assertEquals(ScreenGame.MODE_AFTERMATCH, ScreenGame.iMode);
		assertFalse(ScreenGame.bSuddenDeath);
		assertEquals("QUARTER-FINAL", cup.getHeader());
		assertTrue(java.util.Arrays.deepEquals(saved, cup.iCupTeams));
		host.shot("cup-continued");
		ok();
		assertEquals("SEMI-FINAL", cup.getHeader());
		int iOponent = cup.getOponentTeamNation();
		ok();
		assertEquals(5, Globals.iMyTeamIdx);
		assertEquals(iOponent, Globals.iEnemyTeamIdx);
		// Losing the semi-final: GAME OVER deletes the save and returns to the menu.
		play(0, 1);
		ok();
		host.shot("cup-game-over");
		assertTrue(Globals.existCupSave());
		ok();
		assertFalse(Globals.existCupSave());
		assertSame(MyApplication.pScrMenu, host.screen());
	}
}
