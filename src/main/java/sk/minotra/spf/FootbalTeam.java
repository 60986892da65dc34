/*
 * Holds one side's eleven FootbalPlayer objects and drives them on each call. update or
 * updateIgnorePlayer gives one player a state update in round-robin order, then updates every
 * player and records the extreme grid row reached by the outfield players. update also runs
 * FootballTeamAI in play mode and finds the outfield player nearest the ball, which
 * getClosestPlayer then returns. Players are built from a ten-entry formation plus one fixed slot
 * at index 10, and all of them are rebuilt when the goal side switches.
 */
package sk.minotra.spf;

import simple.video.Graphics;

public class FootbalTeam {
	public static final int			TEAM_PLAYERS_COUNT	= 11;
	private Pitch					pitch;
	private FootbalPlayer			team[]				= new FootbalPlayer[TEAM_PLAYERS_COUNT];
	/**
	 * Team identifier; update runs the shared closest-player AI only when this equals 1.
	 */
	private int						iTeamSide			= 0;
	/**
	 * Slot that received updateState on the latest call; it starts at 0, so the first call updates
	 * slot 1.
	 */
	private int						iActualPlayerRun	= 0;
	private int						iScore				= 0;
	private int						iHolding			= 0;
	private int						iFouls				= 0;
	private int						iCorners			= 0;
	/**
	 * Ten role values for slots 0 to 9, held by reference, so later changes to the passed array
	 * show through.
	 */
	private int						iFormation[];

	public static final int			TEAM_SIDE_UP		= 2;
	public static final int			TEAM_SIDE_DN		= 4;

	/**
	 * Either TEAM_SIDE_UP or TEAM_SIDE_DN; it picks the isGoalQuad range and whether iLastPlayer
	 * tracks the smallest or the largest row.
	 */
	private int						iSideOfGoal			= TEAM_SIDE_UP;

	/**
	 * After an update, the smallest outfield grid Y when UP or the largest when DN. The starting
	 * values 15 and -1 stay only if no outfield player lies beyond them.
	 */
	private int						iLastPlayer;

	/**
	 * Scratch state for the nearest-to-ball search in update; _iPlIDx survives for
	 * getClosestPlayer, and -1 means no player was found.
	 */
	private int						_iMinDistance		= 999;
	private int						_iPlIDx;
	private int						_iTmpDistance;

	/**
	 * iForm needs at least ten entries. Slots 0 to 9 get second argument 2 to 11 and role
	 * iForm[i], while slot 10 always gets 1 and 1.
	 */
	public FootbalTeam(int side, int iSide, Pitch pitch, int iForm[]) {
		this.iTeamSide = side;
		this.pitch = pitch;
		this.iSideOfGoal = iSide;
		iFormation = iForm;

		team[0] = new FootbalPlayer(0, 2, iFormation[0], this);
		team[1] = new FootbalPlayer(1, 3, iFormation[1], this);
		team[2] = new FootbalPlayer(2, 4, iFormation[2], this);
		team[3] = new FootbalPlayer(3, 5, iFormation[3], this);
		team[4] = new FootbalPlayer(4, 6, iFormation[4], this);
		team[5] = new FootbalPlayer(5, 7, iFormation[5], this);
		team[6] = new FootbalPlayer(6, 8, iFormation[6], this);
		team[7] = new FootbalPlayer(7, 9, iFormation[7], this);
		team[8] = new FootbalPlayer(8, 10, iFormation[8], this);
		team[9] = new FootbalPlayer(9, 11, iFormation[9], this);
		team[10] = new FootbalPlayer(10, 1, 1, this);

		for (int i = 0; i < TEAM_PLAYERS_COUNT; i++) {
			team[i].getVectorByAngle(team[i].getAngle());
		}
		resetHolding();
	}

	public Pitch getPitch() {
		return this.pitch;
	}

	/**
	 * Only slots 0 to 9 receive new roles; slot 10 keeps its fixed role, and the players are kept
	 * rather than recreated.
	 */
	public void changeFormation(int iForm[]) {
		iFormation = iForm;
		for (int i = 0; i < 10; i++) {
			team[i].setVarsByRole(iForm[i]);
		}
	}

	/**
	 * Rebuilding after the flip discards every player's current state.
	 */
	public void switchSide() {
		iSideOfGoal = (iSideOfGoal == TEAM_SIDE_UP) ? TEAM_SIDE_DN : TEAM_SIDE_UP;
		updatePlayers();
	}

	/**
	 * Replaces all eleven slots with new objects from the current iFormation, so references taken
	 * earlier through getPlayer still point at the old players.
	 */
	public void updatePlayers() {
		team[0] = new FootbalPlayer(0, 2, iFormation[0], this);
		team[1] = new FootbalPlayer(1, 3, iFormation[1], this);
		team[2] = new FootbalPlayer(2, 4, iFormation[2], this);
		team[3] = new FootbalPlayer(3, 5, iFormation[3], this);
		team[4] = new FootbalPlayer(4, 6, iFormation[4], this);
		team[5] = new FootbalPlayer(5, 7, iFormation[5], this);
		team[6] = new FootbalPlayer(6, 8, iFormation[6], this);
		team[7] = new FootbalPlayer(7, 9, iFormation[7], this);
		team[8] = new FootbalPlayer(8, 10, iFormation[8], this);
		team[9] = new FootbalPlayer(9, 11, iFormation[9], this);
		team[10] = new FootbalPlayer(10, 1, 1, this);
	}

	/**
	 * Any value other than TEAM_SIDE_UP maps to TEAM_SIDE_UP.
	 */
	public static int getOtherSideByte(int side) {
		return ((side == TEAM_SIDE_UP) ? TEAM_SIDE_DN : TEAM_SIDE_UP);
	}

	public boolean hasBall() {
		return (ScreenGame.getPitch().getBall().getTeamOwner() == this) ? true : false;
	}

	public int getTeamSide() {
		return iTeamSide;
	}

	/**
	 * Works like the first half of update, but when the scheduled slot holds fbIgnore its turn is
	 * used up without updateState. It runs no AI and no nearest-player search, so getClosestPlayer
	 * keeps returning the earlier result.
	 */
	public void updateIgnorePlayer(boolean bAnotherActivity, boolean bIgnoreBall, FootbalPlayer fbIgnore) {
		if (iSideOfGoal == TEAM_SIDE_UP)
			iLastPlayer = 15;

		if (iSideOfGoal == TEAM_SIDE_DN)
			iLastPlayer = -1;

		if (!bAnotherActivity) {
			// Wraps from 10 back to 0, so eleven calls give each slot exactly one turn.
			if (++iActualPlayerRun > 10)
				iActualPlayerRun = 0;

			if (team[iActualPlayerRun] != fbIgnore)
				team[iActualPlayerRun].updateState(bIgnoreBall);
		}

		for (int i = 0; i < TEAM_PLAYERS_COUNT; i++) {
			team[i].update();

			// Keepers do not count toward the extreme row.
			if (!team[i].isGK()) {
				if (iSideOfGoal == TEAM_SIDE_UP && iLastPlayer > team[i].getActualGridY())
					iLastPlayer = team[i].getActualGridY();

				if (iSideOfGoal == TEAM_SIDE_DN && iLastPlayer < team[i].getActualGridY())
					iLastPlayer = team[i].getActualGridY();
			}
		}
	}

	public void update(boolean bAnotherActivity, boolean bIgnoreBall) {
		if (iSideOfGoal == TEAM_SIDE_UP)
			iLastPlayer = 15;

		if (iSideOfGoal == TEAM_SIDE_DN)
			iLastPlayer = -1;

		if (!bAnotherActivity) {
			if (++iActualPlayerRun > 10)
				iActualPlayerRun = 0;

			team[iActualPlayerRun].updateState(bIgnoreBall);
		}

		// Runs only for team 1 and only on the call that served slot 10, so once per eleven-call
		// cycle. When bAnotherActivity is true the index does not advance and this condition
		// repeats unchanged.
		if (ScreenGame.iMode == ScreenGame.MODE_PLAY && iTeamSide == 1 && iActualPlayerRun == 10) {
			if (FootballTeamAI.isResetNeeded())
				FootballTeamAI.reset();
			FootballTeamAI.closestPlayerToBall();
		}

		// Keepers are refreshed on every play-mode call, not on the round-robin schedule.
		if (ScreenGame.iMode == ScreenGame.MODE_PLAY)
			FootballTeamAI.updateGKs(iTeamSide);

		for (int i = 0; i < TEAM_PLAYERS_COUNT; i++) {
			team[i].update();

			if (!team[i].isGK()) {
				if (iSideOfGoal == TEAM_SIDE_UP && iLastPlayer > team[i].getActualGridY())
					iLastPlayer = team[i].getActualGridY();

				if (iSideOfGoal == TEAM_SIDE_DN && iLastPlayer < team[i].getActualGridY())
					iLastPlayer = team[i].getActualGridY();
			}
		}

		// Nearest-to-ball search by Manhattan distance from each outfield player's grid cell to
		// the ball's quad. The strict less-than keeps the lower slot on ties, so equal distances 3
		// at slots 2 and 5 pick slot 2. The index stays -1 if every distance is 999 or more.
		_iMinDistance = 999;
		_iPlIDx = -1;
		for (int i = 0; i < TEAM_PLAYERS_COUNT; i++) {
			if (!team[i].isGK()) {
				if (iSideOfGoal == TEAM_SIDE_UP && iLastPlayer > team[i].getActualGridY())
					iLastPlayer = team[i].getActualGridY();

				if (iSideOfGoal == TEAM_SIDE_DN && iLastPlayer < team[i].getActualGridY())
					iLastPlayer = team[i].getActualGridY();

				_iTmpDistance = Common.getManhattanDis(team[i].getActualGridX(), team[i].getActualGridY(), ScreenGame.getPitch().getBall().getBallQuadX(), ScreenGame.getPitch().getBall().getBallQuadY());

				if (_iTmpDistance < _iMinDistance) {
					_iMinDistance = _iTmpDistance;
					_iPlIDx = i;
				}
			}
		}
	}

	public int getScore() {
		return iScore;
	}

	/**
	 * Adds to the score rather than assigning it, so a score of 2 followed by setScore(1) gives 3.
	 */
	public void setScore(int iVal) {
		iScore += iVal;
	}

	public void resetScore() {
		iScore = 0;
	}

	public int getLastPlayerY() {
		return iLastPlayer;
	}

	public void paint(Graphics g, int iScrollX, int iScrollY) {
		for (int i = 0; i < TEAM_PLAYERS_COUNT; i++)
			team[i].paint(g, iScrollX, iScrollY);
	}

	public FootbalPlayer getPlayer(int iPlayerNumber) {
		return team[iPlayerNumber];
	}

	public void setActivePlayer(int iPlayerNumber) {
		team[iPlayerNumber].setActive();
	}

	public void setPassivePlayer(int iPlayerNumber) {
		team[iPlayerNumber].setPassive();
	}

	public int getSideOfTeam() {
		return iSideOfGoal;
	}

	/**
	 * Returns false at the first player off its base quad, so true means all eleven are on it.
	 */
	public boolean isTeamOnBaseQuad() {
		for (int i = 0; i < TEAM_PLAYERS_COUNT; i++)
			if (getPlayer(i).isOnBaseQuad() == false) {
				return false;
			}
		return true;
	}

	/**
	 * For an UP team only quads 6, 7 and 8 qualify; otherwise only quads 216, 217 and 218 do.
	 */
	public boolean isGoalQuad(int quad) {
		return (getSideOfTeam() == TEAM_SIDE_UP) ? (quad > 5 && quad < 9) : (quad > 215 && quad < 219);
	}

	/**
	 * Returns the lowest-index touched player, or null when none is touched.
	 */
	public FootbalPlayer returnSelected(int x, int y) {
		for (int i = 0; i < TEAM_PLAYERS_COUNT; i++) {
			if (getPlayer(i).isTouched(x, y)) {
				return getPlayer(i);
			}
		}
		return null;
	}

	public void deselectAll() {
		for (int i = 0; i < TEAM_PLAYERS_COUNT; i++) {
			getPlayer(i).deselect();
		}
	}

	public boolean isTeamOnPosition() {
		for (int i = 0; i < TEAM_PLAYERS_COUNT; i++) {
			if (getPlayer(i).isOnTarget() == false) {
				return false;
			}
		}
		return true;
	}

	public void incFoul() {
		iFouls++;
	}

	public int getFoulCnt() {
		return iFouls;
	}

	public void resetFouls() {
		iFouls = 0;
	}

	public void incHoldingState() {
		iHolding++;
	}

	public int getHoldingCnt() {
		return iHolding;
	}

	public void resetHolding() {
		iHolding = 0;
	}

	public void updateCorner() {
		iCorners++;
	}

	public void resetCorner() {
		iCorners = 0;
	}

	public int getCorner() {
		return iCorners;
	}

	public void resetBallFolowing() {
		for (int i = TEAM_PLAYERS_COUNT - 1; i >= 0; i--)
			team[i].disableFolowingStat();
	}

	/**
	 * Reflects the last update call and is null when no outfield player was found.
	 */
	public FootbalPlayer getClosestPlayer() {
		return (_iPlIDx < 0) ? null : team[_iPlIDx];
	}
}
