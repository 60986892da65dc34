package sk.minotra.spf;

/**
 * The computer's part of a match, static only. Both keepers guard their goal, dive at shots, take
 * the ball and clear it; the players nearest the ball chase it; every other outfield player takes
 * a spot from his role, the ball and the side his team attacks; and a player of the computer's
 * team (team side 1) with the ball runs at the goal, passes or shoots. Team side 0 is the human's
 * team1, whose ball carrier is always the active player and is left to the human.
 */
class FootballTeamAI
{
	/**
	 * Frames a keeper holds the ball before he clears it, by team side: the human's keeper waits
	 * longer, so that the human can pass first with the action buttons.
	 */
	private static final int[]	HOLD_FRAMES		= {60, 20};
	/**
	 * Frames a dive lasts.
	 */
	private static final int	JUMP_FRAMES		= 12;

	/**
	 * The pitch and the ball holder's team seen at the last reset. A new match or a change of
	 * possession asks for a reset.
	 */
	private static Pitch		pPitch;
	private static FootbalTeam	pOwnerTeam;
	/**
	 * Frames each keeper has held the ball, by team side.
	 */
	private static int[]		iHoldCnt		= new int[2];
	private static int[]		iVec			= new int[2];
	private static int[]		iChaserIdx		= new int[2];

	/**
	 * Called once a match screen has its pitch. Both keepers get their speed, the computer's
	 * keeper the faster one above the lowest difficulty, and the computer's players run faster
	 * with each difficulty step.
	 */
	static void prepareGKs()
	{
		Globals.iEnemyTeamProperties[Globals.PLAYER_SPEED] = Globals.iSelectedDiff;
		ScreenGame.getPitch().getTeam1().getPlayer(10).setGKSpeed(Pitch.SPEED_GK);
		ScreenGame.getPitch().getTeam2().getPlayer(10).setGKSpeed(Globals.iSelectedDiff > 0 ? Pitch.SPEED_GK2 : Pitch.SPEED_GK);
		reset();
	}

	/**
	 * Runs every frame of open play for the keeper of one team (0 = team1, 1 = team2). He holds a
	 * caught ball, dives toward the point where a kicked ball crosses his line, comes out for a
	 * slow ball or an attacker near his goal, and otherwise stays on his line between the ball and
	 * the goal centre.
	 */
	static void updateGKs(int teamSide)
	{
		Pitch pitch = ScreenGame.getPitch();
		FootbalTeam team = teamSide == 0 ? pitch.getTeam1() : pitch.getTeam2();
		FootbalPlayer pGK = team.getPlayer(10);
		Ball ball = pitch.getBall();
		boolean bTop = team.getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP;
		Goal goal = bTop ? pitch.getGoalUp() : pitch.getGoalDn();
		int iLineY = bTop ? Pitch.QUAD_H >> 2 : Pitch.PITCH_H - (Pitch.QUAD_H >> 2);
		int iSpeed = (teamSide == 1 && Globals.iSelectedDiff > 0) ? Pitch.SPEED_GK2 : Pitch.SPEED_GK;
		int iX = ball.getBallX();
		boolean bToGoal = !ball.hasOwner() && ball.getCurrentSpeed() > 0 && (bTop ? ball.getVecY() < 0 : ball.getVecY() > 0);

		pGK.setGKSpeed(iSpeed);
		if (pGK.hasBall())
		{
			iHoldCnt[teamSide]++;
			pGK.resetJump();
			pGK.setTarget(pGK.getPosX(), pGK.getPosY(), false);
			return;
		}
		iHoldCnt[teamSide] = 0;

		// Where the ball, if it keeps its line, crosses the keeper's line.
		if (bToGoal)
		{
			iX = ball.getBallX() + ball.getVecX() * (iLineY - ball.getBallY()) / ball.getVecY();
		}

		if (pGK.wasBallKicked())
		{
			pGK.resteKickedStatus();
			// A kick that reaches the goal area inside the posts, a quad of slack included, and
			// passes the keeper by more than half a sprite is a shot he dives at.
			if (bToGoal && (bTop ? ball.getPredictedY() <= Pitch.QUAD_H : ball.getPredictedY() >= Pitch.PITCH_H - Pitch.QUAD_H)
					&& iX > goal.getGoalXL() - Pitch.QUAD_W && iX < goal.getGoalXR() + Pitch.QUAD_W
					&& Math.abs(iX - pGK.getPosX()) > Resources.pSprPlayerW2)
			{
				if (iX < pGK.getPosX())
				{
					pGK.jumpLeft();
				}
				else
				{
					pGK.jumpRight();
				}
			}
		}

		if (pGK.isJumping())
		{
			if (!bToGoal || ++pGK.iJumpFrame > JUMP_FRAMES)
			{
				pGK.resetJump();
			}
			else
			{
				// A dive lasts JUMP_FRAMES frames; the computer's keeper dives faster on each
				// difficulty step.
				pGK.setGKSpeed(iSpeed + (teamSide == 1 ? Globals.iSelectedDiff * Pitch.SPEED_GK / 4 : 0));
				pGK.setTarget(iX, pGK.getPosY(), true);
				return;
			}
		}

		if (bToGoal && ball.getCurrentSpeed() > Ball.BALL_SPEED)
		{
			// A fast ball is on its way: he has dived or not, and stays where he is.
			pGK.setTarget(pGK.getPosX(), pGK.getPosY(), true);
			return;
		}

		// The keeper comes out of his line for a slow loose ball or an attacker in the two rows in
		// front of his goal.
		if ((bTop ? ball.getBallQuadY() : Pitch.numQ - 1 - ball.getBallQuadY()) < 2 && ball.getBallX() > goal.getGoalXL() - Pitch.QUAD_W
				&& ball.getBallX() < goal.getGoalXR() + Pitch.QUAD_W
				&& (ball.hasOwner() ? ball.getOwner().getTeam() != team : ball.getCurrentSpeed() < Ball.BALL_SPEED))
		{
			pGK.setTarget(ball.getBallX(), ball.getBallY(), true);
			return;
		}

		// On the line he narrows the angle: three quarters of the way from the goal centre toward
		// the ball, inside the posts.
		iX = (Pitch.PITCH_W >> 1) + (((ball.getBallX() - (Pitch.PITCH_W >> 1)) * 3) >> 2);
		iX = Math.max(goal.getGoalXL() + Resources.pSprPlayerW2, Math.min(goal.getGoalXR() - Resources.pSprPlayerW2, iX));
		pGK.setTarget(iX, iLineY, true);
	}

	/**
	 * True when a new match started or the ball went to the other team since the last reset.
	 */
	static boolean isResetNeeded()
	{
		return ScreenGame.getPitch() != pPitch || ScreenGame.getPitch().getBall().getTeamOwner() != pOwnerTeam;
	}

	/**
	 * Releases every chaser of both teams and the keepers' hold counts, and remembers the pitch and
	 * the ball holder's team.
	 */
	static void reset()
	{
		pPitch = ScreenGame.getPitch();
		pOwnerTeam = pPitch.getBall().getTeamOwner();
		for (int i = 0; i < FootbalTeam.TEAM_PLAYERS_COUNT; i++)
		{
			pPitch.getTeam1().getPlayer(i).followingBall(false);
			pPitch.getTeam2().getPlayer(i).followingBall(false);
		}
		iHoldCnt[0] = 0;
		iHoldCnt[1] = 0;
	}

	/**
	 * Once per round of the teams: for each team without the ball, its players nearest the ball
	 * (the point where a moving loose ball stops) chase it; one for the human's team, beside the
	 * player he controls, and one more for the computer's above the lowest difficulty. Nobody
	 * chases a keeper's ball. All other players are released to their spots. A computer player who
	 * has just got the ball decides at once what to do with it.
	 */
	static void closestPlayerToBall()
	{
		Pitch pitch = ScreenGame.getPitch();
		Ball ball = pitch.getBall();
		int iBallX = ball.getBallX();
		int iBallY = ball.getBallY();
		FootbalTeam team;
		FootbalPlayer p;
		int iChasers, iDist, iBest;

		if (!ball.hasOwner() && ball.getCurrentSpeed() > 0)
		{
			iBallX = ball.getPredictedX();
			iBallY = ball.getPredictedY();
		}
		for (int t = 0; t < 2; t++)
		{
			team = t == 0 ? pitch.getTeam1() : pitch.getTeam2();
			iChasers = (ball.hasOwner() && (ball.getOwner().getTeam() == team || ball.getOwner().isGK())) ? 0 : (t == 0 || Globals.iSelectedDiff == 0 ? 1 : 2);
			iChaserIdx[0] = -1;
			iChaserIdx[1] = -1;
			for (int c = 0; c < iChasers; c++)
			{
				iBest = Integer.MAX_VALUE;
				for (int i = 0; i < 10; i++)
				{
					p = team.getPlayer(i);
					iDist = Common.getManhattanDis(p.getPosX(), p.getPosY(), iBallX, iBallY);
					if (!p.isActive() && i != iChaserIdx[0] && iDist < iBest)
					{
						iBest = iDist;
						iChaserIdx[c] = i;
					}
				}
			}
			for (int i = 0; i < 10; i++)
			{
				p = team.getPlayer(i);
				if (i == iChaserIdx[0] || i == iChaserIdx[1])
				{
					p.followingBall(true);
					p.setTarget(iBallX, iBallY, true);
				}
				else if (p.isFollowingBall())
				{
					p.followingBall(false);
					if (p.hasBall() && t == 1)
					{
						recalculateWeights(p, true, false);
					}
				}
			}
		}
	}

	/**
	 * Runs for one player per team and frame, unless he chases the ball. A computer player with the
	 * ball, or a keeper who has held it long enough, acts when bAct is set: the keeper clears it to
	 * a team-mate or up the field; the others shoot near the enemy goal (from further out on the
	 * harder difficulties), pass when an opponent stands in front or now and then to a free
	 * team-mate further up, step aside when nobody is free, and otherwise run at the goal. Every
	 * other outfield player gets a target between the spots of his role for defence and attack,
	 * the further forward the nearer the ball is to the enemy goal and when his team has the ball,
	 * and drawn a quarter of the way toward the ball's side. With bIgnoreBall (set pieces) only
	 * the role counts: the attacking spot for the team on the ball, the defending one for the
	 * other.
	 */
	static void recalculateWeights(FootbalPlayer p, boolean bAct, boolean bIgnoreBall)
	{
		Pitch pitch = ScreenGame.getPitch();
		Ball ball = pitch.getBall();
		FootbalTeam team = p.getTeam();
		FootbalTeam enemy = team == pitch.getTeam1() ? pitch.getTeam2() : pitch.getTeam1();
		int iSide = team.getTeamSide();
		// Side 2 defends the upper goal and attacks toward large y.
		boolean bDown = team.getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP;
		int iGoalX = Pitch.PITCH_W >> 1;
		int iX, iY, iW;

		if (p.hasBall() && bAct && !bIgnoreBall)
		{
			if (p.isGK() ? iHoldCnt[iSide] < HOLD_FRAMES[iSide] : iSide == 0)
			{
				return;
			}
			// The opponent nearest the ball, whom a carrier with nobody to pass to steps away from.
			FootbalPlayer pNear = null;
			int iNearDist = Integer.MAX_VALUE;
			for (int i = 0; i < FootbalTeam.TEAM_PLAYERS_COUNT; i++)
			{
				iW = Common.getManhattanDis(ball.getBallX(), ball.getBallY(), enemy.getPlayer(i).getPosX(), enemy.getPlayer(i).getPosY());
				if (iW < iNearDist)
				{
					iNearDist = iW;
					pNear = enemy.getPlayer(i);
				}
			}
			// The shot aims inside the posts, at either half on the lowest difficulty, else at the
			// half away from the keeper.
			iW = (pitch.getGoal(bDown ? 1 : 0).getGoalXR() - pitch.getGoal(bDown ? 1 : 0).getGoalXL()) >> 1;
			iX = Common.getRandomUInt(iW);
			iX = (Globals.iSelectedDiff > 0 ? enemy.getPlayer(10).getPosX() < iGoalX : Common.getRandomUInt(2) == 0) ? iGoalX + iX : iGoalX - iX;
			iY = bDown ? Pitch.PITCH_H : 0;
			// Slot 10 stands for the shot at that point; slots 0-9 for passes. The best team-mate
			// gains rows toward the enemy goal, is within the reach of a pass (three tenths of the
			// pitch width) and has no opponent on his quad. A kick is blocked when an opponent ahead
			// of the ball stands within three quarters of a sprite of its line; a shot also by a
			// team-mate, but not by the keeper, who has to save it.
			FootbalPlayer pBest = null;
			int iBest = Integer.MIN_VALUE;
			int iAhead = 0;
			boolean bShoot = false;
			long lW2 = Resources.pSprPlayerW * Resources.pSprPlayerW;
			for (int i = 0; i < FootbalTeam.TEAM_PLAYERS_COUNT; i++)
			{
				FootbalPlayer pMate = team.getPlayer(i);
				int iRows = bDown ? pMate.getActualGridY() - p.getActualGridY() : p.getActualGridY() - pMate.getActualGridY();
				int iDist = Common.getManhattanDis(p.getActualGridX(), p.getActualGridY(), pMate.getActualGridX(), pMate.getActualGridY());
				int iScore = (iRows << 1) - iDist - (getEnemyPlayerOnQuad(pMate.getCurrentQuad(), enemy) != null ? 6 : 0);
				long lDX = (i == 10 ? iX : pMate.getPosX()) - ball.getBallX();
				long lDY = (i == 10 ? iY : pMate.getPosY()) - ball.getBallY();
				long lLen2 = lDX * lDX + lDY * lDY;
				for (int j = 0; j < FootbalTeam.TEAM_PLAYERS_COUNT << 1; j++)
				{
					FootbalPlayer pOther = j < FootbalTeam.TEAM_PLAYERS_COUNT ? enemy.getPlayer(j) : team.getPlayer(j - FootbalTeam.TEAM_PLAYERS_COUNT);
					long lEX = pOther.getPosX() - ball.getBallX();
					long lEY = pOther.getPosY() - ball.getBallY();
					long lAlong = lEX * lDX + lEY * lDY;
					long lAcross = lEX * lDY - lEY * lDX;
					if ((i < 10 ? j < FootbalTeam.TEAM_PLAYERS_COUNT : j != 10 && pOther != p) && lAlong > 0 && lAlong < lLen2 && lAcross * lAcross * 16 < lLen2 * lW2 * 9)
					{
						iScore = Integer.MIN_VALUE;
					}
				}
				if (i == 10)
				{
					bShoot = iScore > Integer.MIN_VALUE && !p.isGK() && (p.isCloseToEnemyGoal() || ((bDown ? Pitch.numQ - 1 - p.getActualGridY() : p.getActualGridY()) < 4 + Globals.iSelectedDiff && Math.abs(p.getActualGridX() - (Pitch.numQ >> 1)) < 4));
				}
				else if (pMate != p && iDist > 1 && lLen2 < (long) Pitch.PITCH_W * Pitch.PITCH_W * 9 / 100 && iScore > iBest)
				{
					iBest = iScore;
					iAhead = iRows;
					pBest = pMate;
				}
			}
			if (bShoot)
			{
				// Harder on each difficulty step.
				Common.getNormVector(iVec, ball.getBallX(), ball.getBallY(), iX, iY);
				ball.kick(iVec[0], iVec[1], 56 + Globals.iSelectedDiff * 5 + Common.getRandomUInt(10));
				return;
			}
			if (pBest != null && (p.isGK() || p.isThreatened() || (iAhead > 0 && Common.getRandomUInt(100) < 30 + Globals.iSelectedDiff * 10)))
			{
				if (ball.getPassTarget() != null)
				{
					ball.getPassTarget().setIsPassingTarget(false);
				}
				ball.kickToPlayer(pBest, -1);
				pBest.setIsPassingTarget(true);
				ball.setPassTarget(pBest);
				pBest.setViewPoint(p.getPosX(), p.getPosY());
				pBest.followingBall(true);
				pBest.setTarget(ball.getTargetX(), ball.getTargetY(), true);
			}
			else if (p.isGK())
			{
				// Nobody to pass to: a long clearance up the field, away from the nearest opponent,
				// who is let wait a while when he stands close.
				if (iNearDist < Resources.pSprPlayerW << 1 && iHoldCnt[iSide] < HOLD_FRAMES[iSide] * 3)
				{
					return;
				}
				iX = pNear.getPosX() < ball.getBallX() ? Pitch.PITCH_W - Pitch.QUAD_W : Pitch.QUAD_W;
				Common.getNormVector(iVec, ball.getBallX(), ball.getBallY(), iX, Pitch.PITCH_H >> 1);
				ball.kick(iVec[0], iVec[1], 60);
			}
			else if (p.isThreatened() || iNearDist < Resources.pSprPlayerW << 1)
			{
				// Nobody free: step forward and aside, away from the nearest opponent.
				iX = p.getPosX() + (p.getPosX() < pNear.getPosX() ? -Pitch.QUAD_W << 1 : Pitch.QUAD_W << 1);
				iY = p.getPosY() + (bDown ? Pitch.QUAD_H : -Pitch.QUAD_H);
				p.setTarget(Math.max(Pitch.QUAD_W2, Math.min(Pitch.PITCH_W - Pitch.QUAD_W2, iX)), Math.max(Pitch.QUAD_H, Math.min(Pitch.PITCH_H - Pitch.QUAD_H, iY)), false);
				return;
			}
			else
			{
				// Run at the goal, drifting toward the middle.
				p.setTarget(iGoalX + ((p.getPosX() - iGoalX) >> 1), bDown ? Pitch.PITCH_H - Pitch.QUAD_H : Pitch.QUAD_H, false);
				return;
			}
			// The human's keeper hands control on once the ball has left him.
			if (p.isGK() && iSide == 0)
			{
				pitch.swapPlayers();
			}
			return;
		}
		if (p.isGK())
		{
			return;
		}

		// iW runs from 0 (defending spot) to 256 (attacking spot).
		if (bIgnoreBall)
		{
			iW = ball.getTeamOwner() == team ? 256 : 0;
		}
		else
		{
			iW = Math.max(0, Math.min(256, (ball.getBallY() << 8) / Pitch.PITCH_H));
			if (!bDown)
			{
				iW = 256 - iW;
			}
			iW = ball.getTeamOwner() == team ? 128 + (iW >> 1) : iW >> 1;
		}
		iX = Pitch.getPosXByRealQuad(p.getDefensePosQuad());
		iY = Pitch.getPosYByRealQuad(p.getDefensePosQuad());
		iX += ((Pitch.getPosXByRealQuad(p.getOffensePosQuad()) - iX) * iW) >> 8;
		iY += ((Pitch.getPosYByRealQuad(p.getOffensePosQuad()) - iY) * iW) >> 8;
		if (!bIgnoreBall)
		{
			iX += (ball.getBallX() - iX) >> 2;
		}
		iX = Math.max(Pitch.QUAD_W2, Math.min(Pitch.PITCH_W - Pitch.QUAD_W2, iX));
		p.setTarget(iX, iY, false);
	}

	/**
	 * The player of team standing on quad (row * 15 + column), or null.
	 */
	static FootbalPlayer getEnemyPlayerOnQuad(int quad, FootbalTeam team)
	{
		for (int i = 0; i < FootbalTeam.TEAM_PLAYERS_COUNT; i++)
		{
			if (team.getPlayer(i).getCurrentQuad() == quad)
			{
				return team.getPlayer(i);
			}
		}
		return null;
	}
}
