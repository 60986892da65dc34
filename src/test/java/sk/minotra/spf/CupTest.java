package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The cup's rules, driven by the game's own end of a cup match (ScreenGame.evaluateGameOver) and
 * after-match press (afterMatchActions) on a cup match opened through the screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CupTest {
	Cup cup;

	@Before
	public void openCupMatch() {
		CupJobsTest jobs = new CupJobsTest();
		jobs.openCup();
		jobs.newCup(0);
		jobs.ok();
		cup = MyApplication.cup;
	}

	/** The player's match ends iMy:iTheir; the game records it and plays the rest of the phase. */
	static void result(int iMy, int iTheir) {
		ScreenGame.getPitch().getTeam1().setScore(iMy);
		ScreenGame.getPitch().getTeam2().setScore(iTheir);
		MyApplication.pScrGame.evaluateGameOver();
	}

	/** A result and the press on the table after it, which enters the next knockout phase. */
	static void play(int iMy, int iTheir) {
		result(iMy, iTheir);
		MyApplication.pScrGame.afterMatchActions();
	}

	int sum(int iColumn) {
		int iSum = 0;
		for (int[] row : cup.iCupTeams) {
			iSum += row[iColumn];
		}
		return iSum;
	}

	@Test
	public void groupMatchdaysFillTheTableAndMeetEachGroupTeamOnce() {
		assertEquals("C", cup.getPlayerGroup(9));
		cup.createCup(9);
		int iPlayer = cup.getPlayerIdx();
		assertEquals(9, cup.iCupTeams[iPlayer][0]);
		int iMet = 0;
		for (int iMatch = 0; iMatch < 3; iMatch++) {
			int iNation = cup.getOponentTeamNation();
			assertEquals(cup.getPlayerGroup(9), cup.getPlayerGroup(iNation));
			assertNotEquals(9, iNation);
			iMet |= 1 << iNation;
			int iOponent = cup.getOponentTeamIdx();
			play(iMatch == 0 ? 2 : iMatch == 1 ? 1 : 0, iMatch == 2 ? 3 : 1);
			// Every team has played one match more; the player's result is in its row.
			assertEquals(16 * (iMatch + 1), sum(1) + sum(2) + sum(3));
			assertEquals(sum(1), sum(2));
			if (iMatch == 0) {
				assertEquals(1, cup.iCupTeams[iPlayer][1]);
				assertEquals(1, cup.iCupTeams[iOponent][2]);
			}
			assertTrue(cup.isPlayerInCup() || iMatch == 2);
		}
		assertEquals(0xf00 & ~(1 << 9), iMet);
		int[] row = cup.iCupTeams[iPlayer];
		assertEquals("W L D", "1 1 1", row[1] + " " + row[2] + " " + row[3]);
		assertEquals(3, row[5]);
		assertEquals(4, row[4]);
		for (int[] team : cup.iCupTeams) {
			assertEquals(team[1] * 3 + team[3], team[4]);
		}
	}

	@Test
	public void knockoutPairsTheTwoBestOfEachGroupAndIsNeverDrawn() {
		for (int iCup = 0; iCup < 40; iCup++) {
			cup.createCup(iCup % 16);
			for (int i = 0; i < 3; i++) {
				play(5, 0);
			}
			// Top of its group, the player meets the runner-up of the neighbouring group.
			assertEquals(4, cup.getCurrentCupPhase());
			assertTrue(cup.isPlayerInCup());
			int iGroup = iCup % 16 / 4;
			assertEquals(iGroup ^ 1, cup.getOponentTeamNation() / 4);
			int iPairs = 4;
			for (int iPhase = 4; iPhase <= 6; iPhase++, iPairs >>= 1) {
				int iDraws = sum(3);
				int iWins = sum(1);
				assertNotEquals(cup.getPlayerIdx(), cup.getOponentTeamIdx());
				// After the final the game shows the result instead of the table.
				if (iPhase < 6) {
					play(1, 0);
				} else {
					result(1, 0);
				}
				assertEquals(iDraws, sum(3));
				assertEquals(iWins + iPairs, sum(1));
				assertEquals(sum(1), sum(2));
				assertTrue(cup.isPlayerInCup());
			}
			assertEquals(6, cup.getCurrentCupPhase());
		}
	}

	@Test
	public void losingOutOfTheGroupOrAKnockoutEndsTheCup() {
		cup.createCup(0);
		play(0, 3);
		play(0, 3);
		assertTrue(cup.isPlayerInCup());
		play(0, 3);
		assertEquals(4, cup.getCurrentCupPhase());
		assertFalse(cup.isPlayerInCup());

		cup.createCup(15);
		for (int i = 0; i < 4; i++) {
			play(3, 0);
		}
		assertEquals(5, cup.getCurrentCupPhase());
		assertTrue(cup.isPlayerInCup());
		play(0, 1);
		assertEquals(6, cup.getCurrentCupPhase());
		assertFalse(cup.isPlayerInCup());
	}
}
