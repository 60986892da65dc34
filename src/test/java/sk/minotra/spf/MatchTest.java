package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
 * A friendly match through the game's own screens at 480x800: the whole match, playing it, and
 * pausing it. The game's package is instrumented so that its clock (System.currentTimeMillis)
 * runs with the frame loop's clock, 50 ms a frame, and a 3:00 match takes 3600 frames.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "sk.minotra.spf")
public class MatchTest
{
	static final int[]	OK		= {60, 740};
	static final int[]	RIGHT	= {420, 740};
	static final int[]	PAUSE	= {430, 82};
	static final int[]	SHOOT	= {376, 744};
	static final int[]	PASS	= {424, 648};
	static final int[]	STICK	= {80, 720};

	/**
	 * A match left running goes back to the menu, so that the next test's match gets a new pitch.
	 */
	@After
	public void leaveMatch()
	{
		if (ScreenGame.getPitch() != null)
		{
			MyApplication.pScrGame.callMenu();
		}
	}

	static void tap(Host h, int[] p)
	{
		h.tap(p[0], p[1]);
	}

	/**
	 * Runs frames until the match screen is in mode, or fails after ms.
	 */
	static void waitMode(Host h, int mode, int ms)
	{
		for (int t = 0; t < ms && ScreenGame.iMode != mode; t += 50)
		{
			h.waitMs(50);
		}
		assertEquals(mode, ScreenGame.iMode);
	}

	/**
	 * Menu, PLAY, FRIENDLY and PLAY on the setup page (3:00): the match screen on its formation
	 * page.
	 */
	static Host openFriendly(int iDiff)
	{
		Host h = new Host(480, 800);
		h.waitForMenu();
		Globals.iSelectedDiff = iDiff;
		h.tap(240, 480);
		h.tap(240, 315);
		assertEquals(3, Globals.iTimeMin);
		assertEquals(0, Globals.iTimeSec);
		tap(h, OK);
		waitMode(h, ScreenGame.MODE_FORMATIONS, 5000);
		return h;
	}

	/**
	 * From the formation page: OK, the toss (twice), and the kick-off tap, into open play.
	 */
	static void kickOff(Host h)
	{
		tap(h, OK);
		assertEquals(ScreenGame.MODE_LOS, ScreenGame.iMode);
		tap(h, RIGHT);
		h.waitMs(500);
		tap(h, RIGHT);
		assertEquals(ScreenGame.MODE_KICK_OFF, ScreenGame.iMode);
		for (int t = 0; t < 10000 && ScreenGame.iMode != ScreenGame.MODE_PLAY; t += 50)
		{
			restart(h);
		}
		assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);
	}

	static Host startFriendly(int iDiff)
	{
		Host h = openFriendly(iDiff);
		kickOff(h);
		return h;
	}

	@Test
	public void friendlyMatchFromSetupToTheMenu()
	{
		Host h = openFriendly(0);
		// The four presets, right three times and back two.
		int[][] iPresets = {Globals.iFormation1, Globals.iFormation2, Globals.iFormation3, Globals.iFormation4};
		for (int i = 1; i < 4; i++)
		{
			h.tap(400, 400);
			assertSame(iPresets[i], Globals.iFormation);
		}
		h.tap(80, 400);
		h.tap(80, 400);
		assertSame(iPresets[1], Globals.iFormation);
		kickOff(h);
		Pitch pitch = ScreenGame.getPitch();
		for (int i = 0; i < 10; i++)
		{
			assertEquals(iPresets[1][i], pitch.getTeam1().getPlayer(i).getRole());
		}
		// At a kick-off the 4-3-2-1's lone forward stands ahead of the two behind him.
		pitch.getTeam1().getPlayer(9).prepareKickOffPos();
		pitch.getTeam1().getPlayer(7).prepareKickOffPos();
		assertTrue(pitch.getTeam1().getPlayer(9).getPosY() < pitch.getTeam1().getPlayer(7).getPosY());
		assertEquals(FootbalTeam.TEAM_SIDE_DN, pitch.getTeam1().getSideOfTeam());

		// Play on, taking every restart, to full time; half time shows the formation page again.
		int iFormationPages = 0;
		for (int t = 0; t < 240000 && ScreenGame.iMode != ScreenGame.MODE_GAME_OVER; t += 50)
		{
			if (ScreenGame.iMode == ScreenGame.MODE_FORMATIONS)
			{
				iFormationPages++;
				tap(h, OK);
				assertEquals(FootbalTeam.TEAM_SIDE_UP, pitch.getTeam1().getSideOfTeam());
				assertEquals(FootbalTeam.TEAM_SIDE_DN, pitch.getTeam2().getSideOfTeam());
			}
			else
			{
				restart(h);
			}
		}
		assertEquals(1, iFormationPages);
		assertEquals(ScreenGame.MODE_GAME_OVER, ScreenGame.iMode);

		// The result window: teams, score, possession and the won/lost/drawn line.
		int iScore1 = pitch.getTeam1().getScore();
		int iScore2 = pitch.getTeam2().getScore();
		assertEquals(Globals.strNations[Globals.iMyTeamIdx], ScreenGame.strValues[0][0]);
		assertEquals(Globals.strNations[Globals.iEnemyTeamIdx], ScreenGame.strValues[0][1]);
		assertEquals("" + iScore1, ScreenGame.strValues[1][0]);
		assertEquals("" + iScore2, ScreenGame.strValues[1][1]);
		assertEquals(100, Integer.parseInt(ScreenGame.strValues[2][0]) + Integer.parseInt(ScreenGame.strValues[2][1]));
		assertEquals(MyApplication.resTxt.getString(iScore1 > iScore2 ? "63" : iScore1 < iScore2 ? "64" : "65"), ScreenGame.strWinner);
		tap(h, OK);
		assertSame(MyApplication.pScrMenu, MyApplication.pActiveScreen);
		assertNull(ScreenGame.getPitch());
	}

	/**
	 * One step of play without the human: messages, kick-offs, and the human's corners and
	 * throw-ins are taken with their buttons.
	 */
	static void restart(Host h)
	{
		Ball ball = ScreenGame.getPitch().getBall();
		if (ScreenGame.iMode == ScreenGame.MODE_MESSAGE)
		{
			tap(h, OK);
		}
		else if (ScreenGame.iMode == ScreenGame.MODE_KICK_OFF)
		{
			h.tap(240, 600);
		}
		else if ((ScreenGame.iMode == ScreenGame.MODE_CORNER || ScreenGame.iMode == ScreenGame.MODE_OUT) && ball.hasOwner()
				&& ball.getOwner().getTeam().getTeamSide() == 0 && !ball.getOwner().isGK())
		{
			// Aim at the middle of the pitch with the joystick, then pass.
			int[] iVec = Common.getNormVector(new int[2], ball.getOwner().getPosX(), ball.getOwner().getPosY(), Pitch.PITCH_W / 2, Pitch.PITCH_H / 2);
			h.down(STICK[0], STICK[1]);
			h.drag(STICK[0] + iVec[0] * 60 / 256, STICK[1] + iVec[1] * 60 / 256);
			h.waitMs(50);
			h.up(STICK[0] + iVec[0] * 60 / 256, STICK[1] + iVec[1] * 60 / 256);
			h.waitMs(50);
			tap(h, PASS);
		}
		else
		{
			h.waitMs(50);
		}
	}

	/**
	 * Takes the ball from whoever has it and gives it to player, with the view on him.
	 */
	static void give(FootbalPlayer player)
	{
		ScreenGame.getPitch().getBall().lostBall();
		ScreenGame.getPitch().getBall().addBallToPlayer(player);
		ScreenGame.getPitch().setScrollToBall();
	}

	/**
	 * Gives the ball to player, who kicks it along (vx, vy) at power pwr.
	 */
	static void kick(FootbalPlayer player, int vx, int vy, int pwr)
	{
		give(player);
		ScreenGame.getPitch().getBall().kick(vx, vy, pwr);
	}

	/**
	 * Waits for the set-piece message, checks its text and takes it, and plays back into open play.
	 */
	static void setPiece(Host h, String strKey, int iMode)
	{
		waitMode(h, ScreenGame.MODE_MESSAGE, 3000);
		assertEquals(MyApplication.resTxt.getString(strKey), ScreenGame.str);
		tap(h, OK);
		assertEquals(iMode, ScreenGame.iMode);
		for (int t = 0; t < 10000 && ScreenGame.iMode != ScreenGame.MODE_PLAY; t += 50)
		{
			restart(h);
		}
		assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);
	}

	@Test
	public void playingAMatch()
	{
		Host h = startFriendly(0);
		Pitch pitch = ScreenGame.getPitch();
		Ball ball = pitch.getBall();
		FootbalTeam team1 = pitch.getTeam1();
		FootbalTeam team2 = pitch.getTeam2();

		// The joystick runs the active player to the right.
		FootbalPlayer active = team1.getPlayer(3);
		pitch.setActivePlayer(0, 3);
		active.setPosition(Pitch.PITCH_W / 2 - Pitch.QUAD_W, Pitch.PITCH_H / 2 + Pitch.QUAD_H);
		int iX = active.getPosX();
		h.down(STICK[0], STICK[1]);
		h.drag(STICK[0] + 60, STICK[1]);
		h.waitMs(1000);
		// A frame's team update moves each player once, as his own update does.
		int iStep = active.getPosX();
		team1.update(true, false);
		iStep = active.getPosX() - iStep;
		int iX2 = active.getPosX();
		active.update();
		assertEquals(active.getPosX() - iX2, iStep);
		h.up(STICK[0] + 60, STICK[1]);
		assertSame(active, pitch.getActivePlayer());
		assertTrue(active.getPosX() > iX + 20);

		// Without the ball, action 1 slide-tackles an opponent who has it two sprites away (the
		// keeper, who holds it a while).
		FootbalPlayer enemy = team2.getPlayer(10);
		give(enemy);
		active.setPosition(enemy.getPosX() - 2 * Resources.pSprPlayerW, enemy.getPosY());
		h.down(SHOOT[0], SHOOT[1]);
		h.waitMs(50);
		assertTrue(active.isTackling());
		h.up(SHOOT[0], SHOOT[1]);

		// Without the ball, action 2 switches to one of the three players nearest the ball.
		ball.lostBall();
		ball.setBallPos(Pitch.PITCH_W / 2, Pitch.PITCH_H / 2);
		active.setPosition(Pitch.QUAD_W, Pitch.PITCH_H - Pitch.QUAD_H);
		team1.getPlayer(0).setPosition(Pitch.PITCH_W - Pitch.QUAD_W, Pitch.PITCH_H - Pitch.QUAD_H);
		tap(h, PASS);
		assertNotSame(active, pitch.getActivePlayer());
		assertTrue(pitch.getActivePlayer().isActive());
		assertFalse(active.isActive());
		int iCloser = 0;
		for (int i = 0; i < 10; i++)
		{
			FootbalPlayer p = team1.getPlayer(i);
			FootbalPlayer a = pitch.getActivePlayer();
			iCloser += Common.getManhattanDis(p.getPosX(), p.getPosY(), ball.getBallX(), ball.getBallY())
					< Common.getManhattanDis(a.getPosX(), a.getPosY(), ball.getBallX(), ball.getBallY()) - Pitch.QUAD_W ? 1 : 0;
		}
		assertTrue(iCloser < 3);

		// With the ball, action 2 passes.
		active = pitch.getActivePlayer();
		give(active);
		tap(h, PASS);
		assertFalse(active.hasBall());

		// Action 1 held and released shoots with the charged power (a short hold keeps the shot on
		// the ground, under the bar): clear the way to the goal, put the keeper beyond the far
		// post, aim up, and the goal counts with its message and the score.
		for (int i = 0; i < 10; i++)
		{
			team1.getPlayer(i).setPosition(Pitch.QUAD_W * (i + 2), Pitch.PITCH_H - Pitch.QUAD_H);
			team2.getPlayer(i).setPosition(Pitch.QUAD_W * (i + 2), Pitch.PITCH_H / 2);
		}
		active.setPosition(pitch.getGoalUp().getGoalXR() - Resources.pSprPlayerW, Pitch.QUAD_H);
		team2.getPlayer(10).setPosition(pitch.getGoalUp().getGoalXL() - Resources.pSprPlayerW, Pitch.QUAD_H >> 2);
		give(active);
		h.down(STICK[0], STICK[1]);
		h.drag(STICK[0], STICK[1] - 60);
		h.waitMs(50);
		h.up(STICK[0], STICK[1] - 60);
		h.waitMs(50);
		h.down(SHOOT[0], SHOOT[1]);
		h.waitMs(100);
		h.up(SHOOT[0], SHOOT[1]);
		h.waitMs(50);
		assertFalse(active.hasBall());
		assertTrue(ball.iKickPower > 20 * 3);
		waitMode(h, ScreenGame.MODE_MESSAGE, 3000);
		assertEquals(1, team1.getScore());
		assertEquals(MyApplication.resTxt.getString("INGAME_2"), ScreenGame.str);
		assertEquals("1 - 0", MyApplication.pScrGame.sb.toString());
		// Team2 kicks off, even when its receiver has just kicked the ball and could not catch yet.
		for (int i = 0; i < 10; i++)
		{
			team2.getPlayer(i).setCanCatch(false);
		}
		tap(h, OK);
		assertEquals(ScreenGame.MODE_KICK_OFF, ScreenGame.iMode);
		for (int t = 0; t < 10000 && ScreenGame.iMode != ScreenGame.MODE_PLAY; t += 50)
		{
			restart(h);
		}

		// Throw-in, corner and goal kick restart play with their messages. Team2 defends the
		// upper goal in the first half.
		team2.getPlayer(4).setPosition(Pitch.QUAD_W2, Pitch.PITCH_H / 2);
		kick(team2.getPlayer(4), -256, 0, 40);
		setPiece(h, "INGAME_4", ScreenGame.MODE_OUT);
		team2.getPlayer(4).setPosition(Pitch.QUAD_W, Pitch.QUAD_H2);
		kick(team2.getPlayer(4), 0, -256, 40);
		setPiece(h, "INGAME_5", ScreenGame.MODE_CORNER);
		team1.getPlayer(4).setPosition(Pitch.QUAD_W, Pitch.QUAD_H2);
		kick(team1.getPlayer(4), 0, -256, 40);
		setPiece(h, "INGAME_6", ScreenGame.MODE_CORNER);

		// In open play the computer's team moves, takes the ball, and passes or shoots it on.
		iX = team2.getPlayer(9).getPosX() + team2.getPlayer(9).getPosY();
		boolean bTaken = false;
		boolean bKicked = false;
		for (int t = 0; t < 60000 && !bKicked; t += 50)
		{
			FootbalPlayer owner = ball.getOwner();
			restart(h);
			bTaken |= ball.hasOwner() && ball.getOwner().getTeam() == team2 && !ball.getOwner().isGK();
			bKicked |= bTaken && owner != null && owner.getTeam() == team2 && !ball.hasOwner() && !owner.isGK();
		}
		assertTrue(bKicked);
		assertNotEquals(iX, team2.getPlayer(9).getPosX() + team2.getPlayer(9).getPosY());
	}

	@Test
	public void pausingAMatch()
	{
		Host h = startFriendly(0);
		int[] iRows = {285, 375, 465, 555};

		// The pause icon, then resume.
		tap(h, PAUSE);
		assertEquals(ScreenGame.MODE_PAUSE, ScreenGame.iMode);
		h.tap(240, iRows[0]);
		assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);

		// BACK pauses and BACK resumes.
		h.back();
		h.waitMs(100);
		assertEquals(ScreenGame.MODE_PAUSE, ScreenGame.iMode);
		h.back();
		h.waitMs(100);
		assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);

		// Music on and off, saved.
		tap(h, PAUSE);
		boolean bMusic = Globals.bMusic;
		h.tap(240, iRows[2]);
		assertEquals(!bMusic, Globals.bMusic);
		assertEquals(!bMusic, Sounds.musicPlaying());
		Globals.bMusic = bMusic;
		Globals.load();
		assertEquals(!bMusic, Globals.bMusic);
		if (!Globals.bMusic)
		{
			h.tap(240, iRows[2]);
		}
		assertTrue(Sounds.musicPlaying());

		// The instructions, and back.
		h.tap(240, iRows[3]);
		assertEquals(ScreenGame.MODE_INSTRUCTION, ScreenGame.iMode);
		tap(h, RIGHT);
		assertEquals(ScreenGame.MODE_PAUSE, ScreenGame.iMode);
		h.tap(240, iRows[0]);
		assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);

		// The background pauses the match and the music; the foreground brings the music back,
		// and the match resumes from the pause menu.
		h.pause();
		assertEquals(ScreenGame.MODE_PAUSE, ScreenGame.iMode);
		assertFalse(Sounds.musicPlaying());
		h.resume();
		h.waitMs(100);
		assertTrue(Sounds.musicPlaying());
		h.tap(240, iRows[0]);
		assertEquals(ScreenGame.MODE_PLAY, ScreenGame.iMode);

		// Quit asks first; NO goes back to the pause menu, YES to the main menu.
		tap(h, PAUSE);
		h.tap(240, iRows[1]);
		assertEquals(ScreenGame.MODE_QUESTION, ScreenGame.iMode);
		tap(h, RIGHT);
		assertEquals(ScreenGame.MODE_PAUSE, ScreenGame.iMode);
		h.tap(240, iRows[1]);
		tap(h, OK);
		assertSame(MyApplication.pScrMenu, MyApplication.pActiveScreen);
		assertNull(ScreenGame.getPitch());
	}
}
