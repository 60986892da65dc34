package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import sk.minotra.prf2019.Host;

/**
 * The tutorial on a 480x800 phone, played by touch: the joystick bottom left, the lower action
 * button bottom right, the pause icon top right, the window's left button to start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialJobsTest
{
	static final int W = 480, H = 800;
	Host host;
	ScreenTutorial tutorial;

	/** Main menu, PLAY, TUTORIAL: the first page. */
	void openTutorial()
	{
		host = new Host(W, H);
		host.waitForMenu();
		host.tap(240, 480);
		host.waitMs(500);
		host.tap(240, 525);
		host.waitMs(500);
		tutorial = (ScreenTutorial) host.screen();
	}

	/** The instruction page shows the text of key; its left button starts the exercise. */
	void startPage(String strKey, int iExercise)
	{
		assertEquals(tutorial.MODE_INSTRUCTION, tutorial.iMode);
		assertEquals(Texts.separateText(MyApplication.resTxt.getString(strKey), W - 10), Resources.vecMultipleLines);
		host.tap(60, 740);
		assertEquals(tutorial.MODE_TUTORIAL, tutorial.iMode);
		assertEquals(iExercise, ScreenTutorial.iTutorialType);
		assertEquals(Math.min(iExercise + 1, 7) + " / 7", field("strHeader"));
	}

	Object field(String strName)
	{
		try
		{
			java.lang.reflect.Field f = ScreenTutorial.class.getDeclaredField(strName);
			f.setAccessible(true);
			return f.get(tutorial);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	int joyX()
	{
		return Resources.imgLeftContorler.getWidth() / 2;
	}

	int joyY()
	{
		return H - Resources.imgLeftContorler.getHeight() / 2;
	}

	/** Holds the joystick toward (x, y) until the active player stands within 4 px or ms pass. */
	void run(int x, int y, int ms)
	{
		FootbalPlayer p = ScreenTutorial.activePlayer;
		host.down(joyX(), joyY());
		for (int t = 0; t < ms && (Math.abs(x - p.getPosX()) > 3 || Math.abs(y - p.getPosY()) > 3); t += 50)
		{
			double d = Math.hypot(x - p.getPosX(), y - p.getPosY());
			host.drag(joyX() + (int) ((x - p.getPosX()) * 30 / d), joyY() + (int) ((y - p.getPosY()) * 30 / d));
			host.waitMs(50);
		}
		host.up(joyX(), joyY());
		host.waitMs(100);
	}

	/** Turns the active player toward (x, y) with a short push of the joystick. */
	void aim(int x, int y)
	{
		FootbalPlayer p = ScreenTutorial.activePlayer;
		double d = Math.hypot(x - p.getPosX(), y - p.getPosY());
		host.down(joyX(), joyY());
		host.drag(joyX() + (int) ((x - p.getPosX()) * 30 / d), joyY() + (int) ((y - p.getPosY()) * 30 / d));
		host.waitMs(100);
		host.up(joyX(), joyY());
		host.waitMs(50);
	}

	/** Holds the lower action button ms long; with the ball the power bar fills meanwhile. */
	void action(int ms)
	{
		int x = W - Resources.imgRightContorler.getWidth() - 8;
		int y = H - Resources.imgRightContorler.getHeight() / 2 - 8;
		host.down(x, y);
		host.waitMs(ms);
		host.up(x, y);
		host.waitMs(100);
	}

	/** Kicks toward (x, y) and waits until the ball is back at a player or the exercise ends. */
	int kick(int x, int y, int ms)
	{
		aim(x, y);
		action(ms);
		int iStopY = ScreenTutorial.ball.getBallY();
		for (int t = 0; t < 8000 && !ScreenTutorial.ball.hasOwner() && tutorial.iMode == tutorial.MODE_TUTORIAL; t += 50)
		{
			iStopY = ScreenTutorial.ball.getBallY();
			host.waitMs(50);
		}
		return iStopY;
	}

	/** Runs to each cross as it is shown, until the exercise ends. */
	void runToCrosses()
	{
		int P2 = Resources.pSprPlayerH / 2;
		for (int i = 0; i < 4 && tutorial.iMode == tutorial.MODE_TUTORIAL; i++)
		{
			run(tutorial.iQuadX + P2, tutorial.iQuadY + P2, 8000);
		}
	}

	/** Runs onto the opponent's ball (sliding in with the button if bSlide), then to the cross. */
	void tackle(boolean bSlide)
	{
		for (int i = 0; i < 40 && !ScreenTutorial.fbPl.hasBall(); i++)
		{
			run(ScreenTutorial.ball.getBallX(), ScreenTutorial.ball.getBallY(), 300);
			if (bSlide)
			{
				action(100);
			}
		}
		assertSame(ScreenTutorial.fbPl, ScreenTutorial.ball.getOwner());
		run(W / 2, H, 8000);
	}

	/** Passes to mate with more power each time until the exercise ends. */
	void pass(FootbalPlayer mate)
	{
		for (int ms = 400; ms < 1200 && tutorial.iMode == tutorial.MODE_TUTORIAL; ms += 100)
		{
			kick(mate.getPosX(), mate.getPosY(), ms);
		}
	}

	@Test
	public void eachExercisePlayedToItsEndThenTheMenu()
	{
		openTutorial();
		startPage("TUTORIAL_1_TOUCH", 0);
		runToCrosses();

		startPage("TUTORIAL_2_TOUCH", 1);
		run(ScreenTutorial.ball.getBallX(), ScreenTutorial.ball.getBallY(), 8000);
		assertTrue(ScreenTutorial.fbPl.hasBall());
		runToCrosses();

		// Four kicks must stop between the lines, which start four bands above the player and
		// move one band further after each hit. Weaker or stronger next time after a miss.
		startPage("TUTORIAL_3_TOUCH", 2);
		int iPlayerY = ScreenTutorial.fbPl.getPosY(), iBand = Resources.TUTORIAL_SECTOR_H, ms = 150;
		for (int i = 0; i < 30 && tutorial.iMode == tutorial.MODE_TUTORIAL; i++)
		{
			int iHits = ScreenTutorial.iQuadIdx;
			int iStopY = kick(W / 2, 0, ms);
			if (ScreenTutorial.iQuadIdx == iHits)
			{
				ms += iStopY > iPlayerY - iBand * (iHits + 3) ? 50 : -50;
			}
		}

		// The three crosses split the goal's width; a ball passing through one takes it away.
		startPage("TUTORIAL_4_TOUCH", 3);
		// A high ball at the goal line between the poles hits the bar and is no goal.
		assertFalse(((Goal) field("goalUp")).isInGoalTutorial(W / 2, 0, Resources.pSprPlayerH));
		for (int i = 0; i < 12 && tutorial.iMode == tutorial.MODE_TUTORIAL; i++)
		{
			kick(W * (1 + 2 * (i % 3)) / 6, Resources.iCrossH * 3, 300 + 50 * (i / 3));
		}

		startPage("TUTORIAL_5_TOUCH", 4);
		tackle(false);
		startPage("TUTORIAL_6_TOUCH", 5);
		tackle(true);

		startPage("TUTORIAL_7_TOUCH", 6);
		pass(ScreenTutorial.fbP4);
		assertSame(ScreenTutorial.fbP4, ScreenTutorial.ball.getOwner());

		// The lower button without the ball switches to the team-mate who holds it.
		startPage("TUTORIAL_8_TOUCH", 7);
		for (int i = 0; i < 3 && !ScreenTutorial.activePlayer.hasBall(); i++)
		{
			action(100);
		}
		assertSame(ScreenTutorial.fbP4, ScreenTutorial.activePlayer);
		pass(ScreenTutorial.fbPl);

		assertEquals(tutorial.MODE_INSTRUCTION, tutorial.iMode);
		assertEquals(Texts.separateText(MyApplication.resTxt.getString("TUTORIAL_OVER"), W - 10), Resources.vecMultipleLines);
		host.tap(60, 740);
		assertSame(MyApplication.pScrMenu, host.screen());
	}

	@Test
	public void skippingEachExerciseAndTheBackgroundKeepThePlace()
	{
		openTutorial();
		startPage("TUTORIAL_1_TOUCH", 0);
		run(tutorial.iQuadX + Resources.pSprPlayerH / 2, tutorial.iQuadY + Resources.pSprPlayerH / 2, 8000);
		assertEquals(1, ScreenTutorial.iQuadIdx);
		int x = ScreenTutorial.fbPl.getPosX(), y = ScreenTutorial.fbPl.getPosY();
		host.pause();
		host.waitMs(1000);
		host.resume();
		host.waitMs(500);
		assertSame(tutorial, host.screen());
		assertEquals(tutorial.MODE_TUTORIAL, tutorial.iMode);
		assertEquals(1, ScreenTutorial.iQuadIdx);
		assertEquals(x, ScreenTutorial.fbPl.getPosX());
		assertEquals(y, ScreenTutorial.fbPl.getPosY());
		run(W / 2, H / 2, 500);
		assertNotEquals(y, ScreenTutorial.fbPl.getPosY());

		// The pause icon and BACK, in turn, skip each exercise to the next page.
		for (int i = 0; i < 8; i++)
		{
			if (i > 0)
			{
				startPage("TUTORIAL_" + (i + 1) + "_TOUCH", i);
			}
			host.waitMs(300);
			if (i % 2 == 0)
			{
				host.tap(430, 80);
			}
			else
			{
				host.back();
			}
			host.waitMs(100);
			if (i == 1)
			{
				host.pause();
				host.resume();
				host.waitMs(100);
				assertEquals(tutorial.MODE_INSTRUCTION, tutorial.iMode);
			}
			else if (i == 7)
			{
				// Reached after a skipped pass, switching gave the ball to a team-mate and ran on.
				assertSame(ScreenTutorial.fbP3, ScreenTutorial.ball.getOwner());
			}
		}
		// Skipping the last exercise shows its page again.
		assertEquals(Texts.separateText(MyApplication.resTxt.getString("TUTORIAL_8_TOUCH"), W - 10), Resources.vecMultipleLines);
		host.back();
		host.waitMs(100);
		assertSame(MyApplication.pScrMenu, host.screen());
	}
}
