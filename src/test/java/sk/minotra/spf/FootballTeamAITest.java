package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sk.minotra.prf2019.Host;

/**
 * The AI's rules on a live match (480x800), team2 (the computer's) defending the upper goal and
 * team1 the lower one. Players are parked out of the way where a rule needs a clear pitch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "sk.minotra.spf")
public class FootballTeamAITest
{
	Host		h;
	Pitch		pitch;
	Ball		ball;
	FootbalTeam	team1, team2;
	int			iCentre;

	@After
	public void leaveMatch()
	{
		new MatchTest().leaveMatch();
	}

	void start(int iDiff)
	{
		h = MatchTest.startFriendly(iDiff);
		pitch = ScreenGame.getPitch();
		ball = pitch.getBall();
		team1 = pitch.getTeam1();
		team2 = pitch.getTeam2();
		iCentre = Pitch.PITCH_W / 2;
	}

	/**
	 * The outfield players of both teams in the two top rows.
	 */
	void park()
	{
		for (int i = 0; i < 10; i++)
		{
			team1.getPlayer(i).setPosition(Pitch.QUAD_W * (i + 2), Pitch.QUAD_H2);
			team2.getPlayer(i).setPosition(Pitch.QUAD_W * (i + 2), Pitch.QUAD_H + Pitch.QUAD_H2);
		}
	}

	int followers(FootbalTeam team)
	{
		int n = 0;
		for (int i = 0; i < FootbalTeam.TEAM_PLAYERS_COUNT; i++)
		{
			n += team.getPlayer(i).isFollowingBall() ? 1 : 0;
		}
		return n;
	}

	@Test
	public void keepersGuardDiveSaveAndClear()
	{
		start(0);
		FootbalPlayer gk = team1.getPlayer(10);
		Goal goal = pitch.getGoalDn();
		int iLineY = Pitch.PITCH_H - (Pitch.QUAD_H >> 2);

		// Speeds, and the computer's keeper and players faster above the lowest difficulty.
		assertEquals(Pitch.SPEED_GK, team2.getPlayer(10).iGKSpeed);
		assertEquals(0, Globals.iEnemyTeamProperties[Globals.PLAYER_SPEED]);
		Globals.iSelectedDiff = 2;
		FootballTeamAI.prepareGKs();
		assertEquals(Pitch.SPEED_GK2, team2.getPlayer(10).iGKSpeed);
		assertEquals(Pitch.SPEED_GK, gk.iGKSpeed);
		assertEquals(2, Globals.iEnemyTeamProperties[Globals.PLAYER_SPEED]);
		Globals.iSelectedDiff = 0;
		FootballTeamAI.prepareGKs();

		// On his line, between the ball and the goal centre, inside the posts.
		park();
		ball.lostBall();
		ball.setBallPos(Pitch.QUAD_W, Pitch.PITCH_H / 2);
		FootballTeamAI.updateGKs(0);
		assertTrue(gk.getTargetX() < iCentre);
		assertTrue(gk.getTargetX() >= goal.getGoalXL());
		assertEquals(iLineY, gk.getTargetY());

		// Out of his line for a still ball in front of his goal.
		ball.setBallPos(iCentre + Pitch.QUAD_W, Pitch.PITCH_H - Pitch.QUAD_H);
		FootballTeamAI.updateGKs(0);
		assertEquals(ball.getBallX(), gk.getTargetX());
		assertEquals(ball.getBallY(), gk.getTargetY());

		// A shot wide of the posts: no dive.
		FootbalPlayer shooter = team2.getPlayer(8);
		shooter.setPosition(iCentre, Pitch.PITCH_H - 4 * Pitch.QUAD_H);
		gk.setPosition(iCentre, iLineY);
		MatchTest.kick(shooter, 256, 256, 60);
		h.waitMs(50);
		assertFalse(gk.isJumping());

		// A shot inside the far half: he dives to it, saves, and clears it after a while.
		gk.setPosition(iCentre, iLineY);
		shooter.setPosition(iCentre - 3 * Pitch.QUAD_W, Pitch.PITCH_H - 4 * Pitch.QUAD_H);
		MatchTest.give(shooter);
		int[] iVec = Common.getNormVector(new int[2], ball.getBallX(), ball.getBallY(), iCentre + Pitch.QUAD_W, Pitch.PITCH_H);
		ball.kick(iVec[0], iVec[1], 60);
		h.waitMs(50);
		assertTrue(gk.isJumpingR());
		for (int t = 0; t < 3000 && !gk.hasBall(); t += 50)
		{
			h.waitMs(50);
		}
		assertTrue(gk.hasBall());
		assertEquals(0, team2.getScore());
		for (int t = 0; t < 10000 && gk.hasBall(); t += 50)
		{
			h.waitMs(50);
		}
		assertFalse(gk.hasBall());
		assertNotSame(gk, pitch.getActivePlayer());
	}

	@Test
	public void chasersAreSetAndReleased()
	{
		start(0);
		MatchTest.give(team1.getPlayer(9));
		ball.lostBall();
		ball.setBallPos(iCentre, Pitch.PITCH_H / 3);
		FootbalPlayer active = pitch.getActivePlayer();
		active.setPosition(iCentre, Pitch.PITCH_H / 3);

		// One chaser each, the nearest outfield player, never the human's active one; on the ball.
		FootballTeamAI.reset();
		FootballTeamAI.closestPlayerToBall();
		assertEquals(1, followers(team1));
		assertEquals(1, followers(team2));
		assertFalse(active.isFollowingBall());
		int iBest = Integer.MAX_VALUE;
		FootbalPlayer nearest = null;
		for (int i = 0; i < 10; i++)
		{
			FootbalPlayer p = team2.getPlayer(i);
			int iDist = Common.getManhattanDis(p.getPosX(), p.getPosY(), ball.getBallX(), ball.getBallY());
			if (iDist < iBest)
			{
				iBest = iDist;
				nearest = p;
			}
		}
		assertTrue(nearest.isFollowingBall());
		assertEquals(ball.getBallX(), nearest.getTargetX());
		assertEquals(ball.getBallY(), nearest.getTargetY());

		// Two for the computer above the lowest difficulty.
		Globals.iSelectedDiff = 1;
		FootballTeamAI.closestPlayerToBall();
		assertEquals(2, followers(team2));
		Globals.iSelectedDiff = 0;

		// The team with the ball chases nobody; the other chases its holder.
		MatchTest.give(team2.getPlayer(4));
		int iBallX = ball.getBallX();
		int iBallY = ball.getBallY();
		assertTrue(FootballTeamAI.isResetNeeded());
		FootballTeamAI.reset();
		assertFalse(FootballTeamAI.isResetNeeded());
		assertEquals(0, followers(team1) + followers(team2));
		FootballTeamAI.closestPlayerToBall();
		assertEquals(0, followers(team2));
		assertEquals(1, followers(team1));
		for (int i = 0; i < 10; i++)
		{
			if (team1.getPlayer(i).isFollowingBall())
			{
				assertEquals(iBallX, team1.getPlayer(i).getTargetX());
				assertEquals(iBallY, team1.getPlayer(i).getTargetY());
			}
		}

		// Nobody chases a keeper's ball.
		MatchTest.give(team2.getPlayer(10));
		FootballTeamAI.closestPlayerToBall();
		assertEquals(0, followers(team1) + followers(team2));
	}

	@Test
	public void computerCarrierPassesShootsOrRuns()
	{
		start(1);
		park();
		FootbalPlayer carrier = team2.getPlayer(5);
		FootbalPlayer mate = team2.getPlayer(6);
		FootbalPlayer enemy = team1.getPlayer(3);

		// An opponent in front and a free team-mate: he passes to him, who runs for the ball.
		carrier.setPosition(iCentre, Pitch.PITCH_H / 2);
		enemy.setPosition(iCentre, Pitch.PITCH_H / 2 + Resources.pSprPlayerW);
		mate.setPosition(iCentre + 2 * Pitch.QUAD_W, Pitch.PITCH_H / 2 + Pitch.QUAD_H);
		MatchTest.give(carrier);
		assertTrue(carrier.isThreatened());
		FootballTeamAI.recalculateWeights(carrier, true, false);
		assertFalse(carrier.hasBall());
		assertSame(mate, ball.getPassTarget());
		assertTrue(mate.isFollowingBall());
		assertEquals(ball.getTargetX(), mate.getTargetX());

		// Nobody free: he steps forward and away from the opponent.
		mate.setPosition(Pitch.QUAD_W, Pitch.QUAD_H);
		enemy.setPosition(iCentre + Resources.pSprPlayerW2, Pitch.PITCH_H / 2 + Resources.pSprPlayerW);
		MatchTest.give(carrier);
		FootballTeamAI.recalculateWeights(carrier, true, false);
		assertTrue(carrier.hasBall());
		assertTrue(carrier.getTargetX() < carrier.getPosX());
		assertTrue(carrier.getTargetY() > carrier.getPosY());

		// Free: he runs at the goal he attacks.
		enemy.setPosition(Pitch.QUAD_W, Pitch.QUAD_H);
		carrier.setPosition(Pitch.QUAD_W * 2, Pitch.PITCH_H / 2);
		MatchTest.give(carrier);
		FootballTeamAI.recalculateWeights(carrier, true, false);
		assertTrue(carrier.hasBall());
		assertEquals(Pitch.PITCH_H - Pitch.QUAD_H, carrier.getTargetY());
		assertTrue(carrier.getTargetX() > carrier.getPosX() && carrier.getTargetX() < iCentre);

		// Close to the goal: a hard shot inside the posts, away from the keeper.
		team1.getPlayer(10).setPosition(iCentre - Pitch.QUAD_W, Pitch.PITCH_H - (Pitch.QUAD_H >> 2));
		carrier.setPosition(iCentre, Pitch.PITCH_H - 2 * Pitch.QUAD_H);
		MatchTest.give(carrier);
		FootballTeamAI.recalculateWeights(carrier, true, false);
		assertFalse(carrier.hasBall());
		assertNull(ball.getPassTarget());
		assertTrue(ball.iKickPower >= 56 * 3);
		assertTrue(ball.getVecY() > 0);
		int iCrossX = ball.getBallX() + ball.getVecX() * (Pitch.PITCH_H - ball.getBallY()) / ball.getVecY();
		assertTrue(iCrossX > iCentre - 4 && iCrossX < pitch.getGoalDn().getGoalXR() + 4);

		// The human's carrier is left to the human.
		FootbalPlayer human = team1.getPlayer(7);
		MatchTest.give(human);
		human.setTarget(1, 1, false);
		FootballTeamAI.recalculateWeights(human, true, false);
		assertTrue(human.hasBall());
		assertEquals(1, human.getTargetX());
	}

	@Test
	public void positionsComeFromRoleBallAndSide()
	{
		start(0);
		FootballTeamAI.reset();
		FootbalPlayer p = team2.getPlayer(2);
		int iDefX = Pitch.getPosXByRealQuad(p.getDefensePosQuad());
		int iDefY = Pitch.getPosYByRealQuad(p.getDefensePosQuad());

		// Set pieces: the defending spot without the ball, the attacking one with it.
		MatchTest.give(team1.getPlayer(9));
		FootballTeamAI.recalculateWeights(p, true, true);
		assertEquals(iDefX, p.getTargetX());
		assertEquals(iDefY, p.getTargetY());
		MatchTest.give(team2.getPlayer(9));
		FootballTeamAI.recalculateWeights(p, true, true);
		assertEquals(Pitch.getPosXByRealQuad(p.getOffensePosQuad()), p.getTargetX());
		assertEquals(Pitch.getPosYByRealQuad(p.getOffensePosQuad()), p.getTargetY());

		// Open play: further up toward the goal his team attacks (down for team2) when it has the
		// ball, and the further the ball is up; drawn toward the ball's side.
		team2.getPlayer(9).setPosition(Pitch.QUAD_W, Pitch.PITCH_H / 2);
		MatchTest.give(team2.getPlayer(9));
		FootballTeamAI.recalculateWeights(p, true, false);
		int iOwnY = p.getTargetY();
		assertTrue(p.getTargetX() < Pitch.getPosXByRealQuad(p.getDefensePosQuad()) + ((Pitch.getPosXByRealQuad(p.getOffensePosQuad()) - iDefX) >> 1));
		team1.getPlayer(9).setPosition(Pitch.QUAD_W, Pitch.PITCH_H / 2);
		MatchTest.give(team1.getPlayer(9));
		FootballTeamAI.recalculateWeights(p, true, false);
		assertTrue(iOwnY > p.getTargetY());
		team1.getPlayer(9).setPosition(Pitch.QUAD_W, Pitch.PITCH_H - Pitch.QUAD_H);
		MatchTest.give(team1.getPlayer(9));
		int iY = p.getTargetY();
		FootballTeamAI.recalculateWeights(p, true, false);
		assertTrue(p.getTargetY() > iY);
		assertTrue(p.getTargetY() > iDefY);
	}

	@Test
	public void tackleChanceIsTheDefendingSides()
	{
		start(0);
		park();
		FootbalPlayer carrier = team1.getPlayer(5);
		FootbalPlayer defender = team2.getPlayer(5);
		// The computer tackles the human's carrier at its own chance, not at the human's.
		for (int iEnemy = 100; iEnemy >= 0; iEnemy -= 100)
		{
			ScreenGame.iEffectivityEnemy = iEnemy;
			ScreenGame.iEffectivityYou = 100 - iEnemy;
			carrier.setPosition(iCentre, Pitch.PITCH_H / 2);
			MatchTest.give(carrier);
			defender.setPosition(ball.getBallX(), ball.getBallY());
			for (int i = 0; i < 20; i++)
			{
				pitch.tackle();
			}
			assertSame(iEnemy == 100 ? defender : carrier, ball.getOwner());
		}
		// The human's active player, not only his keeper, tackles the computer's carrier.
		carrier = team2.getPlayer(5);
		defender = team1.getPlayer(5);
		pitch.setActivePlayer(0, 5);
		carrier.setPosition(iCentre, Pitch.PITCH_H / 2);
		MatchTest.give(carrier);
		defender.setPosition(ball.getBallX(), ball.getBallY());
		for (int i = 0; i < 20; i++)
		{
			pitch.tackle();
		}
		assertSame(defender, ball.getOwner());
	}
}
