package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The cup's rules, driven the way ScreenGame.evaluateGameOver and afterMatchActions drive them.
 */
public class CupTest {

	/** The player's result and the rest of the round, as ScreenGame.evaluateGameOver records them. */
	static void result(Cup cup, int iMy, int iTheir) {
		int iPlayer = cup.getPlayerIdx();
		int iOponent = cup.getOponentTeamIdx();
		if (iMy == iTheir) {
			cup.setPoints(iPlayer, 3, 1);
			cup.setPoints(iOponent, 3, 1);
		} else if (iMy < iTheir) {
			cup.setPoints(iPlayer, 2, 1);
			cup.setPoints(iOponent, 1, 1);
		} else {
			cup.setPoints(iPlayer, 1, 1);
			cup.setPoints(iOponent, 2, 1);
		}
		cup.setPoints(iPlayer, 5, iMy);
		cup.evaluate();
		if (cup.getCurrentCupPhase() < 3) {
			cup.incrementPhase();
		}
		cup.scoreTeams(16);
	}

	/** The after-match press (afterMatchActions); after the final the game shows the result instead. */
	static void press(Cup cup) {
		if (cup.getCurrentCupPhase() >= 3 && cup.getCurrentCupPhase() < 6) {
			cup.incrementPhase();
		}
	}

	static void play(Cup cup, int iMy, int iTheir) {
		result(cup, iMy, iTheir);
		press(cup);
	}

	static int sum(Cup cup, int iColumn) {
		int iSum = 0;
		for (int[] row : cup.iCupTeams) {
			iSum += row[iColumn];
		}
		return iSum;
	}

	/** What Globals.loadCup does with the saved fields. */
	static Cup reload(Cup cup) {
		Cup loaded = new Cup();
		loaded.resetCup();
		loaded.iCurrentPhaseOfChampionship = cup.iCurrentPhaseOfChampionship;
		loaded.iGroupSize = cup.iGroupSize;
		for (int i = 0; i < 16; i++) {
			System.arraycopy(cup.iCupTeams[i], 0, loaded.iCupTeams[i], 0, 7);
		}
		return loaded;
	}

	@Test
	public void groupMatchdaysFillTheTableAndMeetEachGroupTeamOnce() {
		Cup cup = new Cup();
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
			play(cup, iMatch == 0 ? 2 : iMatch == 1 ? 1 : 0, iMatch == 2 ? 3 : 1);
			// Every team has played one match more; the player's result is in its row.
			assertEquals(16 * (iMatch + 1), sum(cup, 1) + sum(cup, 2) + sum(cup, 3));
			assertEquals(sum(cup, 1), sum(cup, 2));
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
			Cup cup = new Cup();
			cup.createCup(iCup % 16);
			for (int i = 0; i < 3; i++) {
				play(cup, 5, 0);
			}
			// Top of its group, the player meets the runner-up of the neighbouring group.
			assertEquals(4, cup.getCurrentCupPhase());
			assertTrue(cup.isPlayerInCup());
			int iGroup = iCup % 16 / 4;
			assertEquals(iGroup ^ 1, cup.getOponentTeamNation() / 4);
			int iPairs = 4;
			for (int iPhase = 4; iPhase <= 6; iPhase++, iPairs >>= 1) {
				int iDraws = sum(cup, 3);
				int iWins = sum(cup, 1);
				assertNotEquals(cup.getPlayerIdx(), cup.getOponentTeamIdx());
				play(cup, 1, 0);
				assertEquals(iDraws, sum(cup, 3));
				assertEquals(iWins + iPairs, sum(cup, 1));
				assertEquals(sum(cup, 1), sum(cup, 2));
				assertTrue(cup.isPlayerInCup());
			}
			assertEquals(6, cup.getCurrentCupPhase());
		}
	}

	@Test
	public void losingOutOfTheGroupOrAKnockoutEndsTheCup() {
		Cup cup = new Cup();
		cup.createCup(0);
		play(cup, 0, 3);
		play(cup, 0, 3);
		assertTrue(cup.isPlayerInCup());
		play(cup, 0, 3);
		assertEquals(4, cup.getCurrentCupPhase());
		assertFalse(cup.isPlayerInCup());

		cup.createCup(15);
		for (int i = 0; i < 4; i++) {
			play(cup, 3, 0);
		}
		assertEquals(5, cup.getCurrentCupPhase());
		assertTrue(cup.isPlayerInCup());
		play(cup, 0, 1);
		assertEquals(6, cup.getCurrentCupPhase());
		assertFalse(cup.isPlayerInCup());
	}

	@Test
	public void continuesFromTheSavedFieldsAlone() {
		Cup cup = new Cup();
		cup.createCup(6);
		int[][] iScores = {{1, 1}, {2, 0}, {4, 0}, {2, 1}, {1, 0}, {1, 0}};
		for (int[] iScore : iScores) {
			// The game saves after each result; the next run goes on from the file.
			result(cup, iScore[0], iScore[1]);
			Cup loaded = reload(cup);
			press(cup);
			press(loaded);
			assertEquals(cup.getCurrentCupPhase(), loaded.getCurrentCupPhase());
			assertEquals(6, loaded.iCupTeams[loaded.getPlayerIdx()][0]);
			assertTrue(loaded.isPlayerInCup());
			assertEquals(cup.getOponentTeamIdx(), loaded.getOponentTeamIdx());
			assertEquals(cup.getOponentTeamNation(), loaded.getOponentTeamNation());
			assertTrue(java.util.Arrays.deepEquals(cup.iCupTeams, loaded.iCupTeams));
			cup = loaded;
		}
	}
}
