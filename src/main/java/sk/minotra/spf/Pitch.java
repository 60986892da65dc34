/*
 * Runs the football pitch: its pixel size scaled per screen width, a 15 by 15 grid of cells used
 * for formation targets, the two teams, both goals and the ball, plus the camera scroll and all
 * pitch-level drawing. Each step the caller runs update, which advances teams and ball, settles
 * goals, outs and tackles, moves the camera toward the ball, re-sorts players by Y and refreshes
 * the minimap data. paint then draws field, ads, goals, players and overlays using the scroll
 * values that update left behind. Much state is static (scroll, goal/out/corner flags, ball,
 * minimap arrays), so it is shared by every instance. Static helpers convert between cell numbers,
 * grid indexes and pixels and map formation positions to cells, mirroring them for the down side.
 */
package sk.minotra.spf;

import java.lang.reflect.Array;

import simple.core.Application;
import simple.video.Graphics;

public class Pitch {
	
	public static final int		START_POS_X				= 0;
	public static final int		START_POS_Y				= 0;
	public static final int		ADD_POS_X				= 40;

	/**
	 * Screen size read once when the class initialises; scroll centring and edge tests use these,
	 * while the static block keys the pitch size off Resources.WIDTH instead.
	 */
	public static final int		WIDTH					= Application.getSingleton().getDevice().getScreen().getWidth();
	public static final int		HEIGHT					= Application.getSingleton().getDevice().getScreen().getHeight();

	/**
	 * Pitch height and its halves, thirds, quarters and fifths, all set in the static block from
	 * PITCH_W.
	 */
	public static int			PITCH_W, PITCH_H, PITCH_H2, PITCH_H3, PITCH_H4, PITCH_H5;

	/**
	 * Play-ground size measured from the line endpoints in setup(); the ball starts at half of
	 * each.
	 */
	public static int			PLAY_GROUND_W, PLAY_GROUND_H;

	/**
	 * The pitch is split into numQ columns by numQ rows of cells; numQQ is the cell count 15 × 15,
	 * and cell numbers run row-major from 0 to 224.
	 */
	public static final int		numQ					= 15;
	public static final int		numQQ					= 225;

	/**
	 * Cell size in pixels plus half-cell values, used to turn a cell number into the cell's
	 * centre.
	 */
	public static int			QUAD_W;
	public static int			QUAD_H;
	public static int			QUAD_W2;
	public static int			QUAD_H2;
	public static int			QUAD_KICK_OFF_W, QUAD_KICK_OFF_H;

	/**
	 * Movement speeds scaled to pitch width, so a 1430-wide pitch gets twice the 715-wide values.
	 */
	public static int			SPEED_GK2;
	public static int			SPEED_GK;
	public static int			NORMAL_SPEED;
	public static int			SPEED_WITH_BALL;
	public static int			SPEED_TACKLE;
	public static int			SPEED_RUN;
	public static int			SPEED_SPRINT;

	/**
	 * Direction from the screen centre toward the ball, filled by Common.getNormVector in
	 * updateScroll.
	 */
	public static int[]			iScrollVector			= new int[2];
	public static int			iScrollSpeed			= 0;

	/**
	 * World coordinate of the screen's top-left corner; every paint routine subtracts it to get
	 * screen positions.
	 */
	public static int			iScreenScrollX			= 0;
	public static int			iScreenScrollY			= 0;

	/**
	 * Scroll in fixed point with 10 fractional bits, used only inside updateScroll.
	 */
	public static int			iTmpScrollX				= 0;
	public static int			iTmpScrollY				= 0;

	private int					iActualGrassY;

	/**
	 * Y keys and player ids for all 22 players, reordered each step by sortPlayers so
	 * paintSortedPlayers can draw in that order; team-two ids carry an extra 100.
	 */
	private int[]				iPlayersPosY			= new int[22];
	private int[]				iPlayersIdx				= new int[22];
	private static int			iActualPos				= 0;

	/**
	 * Five segments as {x1, y1, x2, y2}: the four boundary lines and the halfway line, in world
	 * pixels.
	 */
	private int[][]				iLines;

	/**
	 * Index of the current active player within its team; -1 before the first selection.
	 */
	private int					iOldActivePlayer;
	/**
	 * Goal, out and corner flags are static and rebuilt each step by checkGoal and
	 * checkOutAndCorner; the setters let other code raise them in between.
	 */
	private static boolean		bGoal					= false; // TODO CHANGE
																// WITH STATES
	private static boolean		bOut					= false; // TODO CHANGE
																// WITH STATES
	private static boolean		bCorrner				= false; // TODO CHANGE
																// WITH STATES

	private static Ball			ball;

	private Goal				goalUp;
	private Goal				goalDn;
	private FootbalPlayer		activePlayer;
	/**
	 * Position in the three-player cycle kept by iGetClosestPlayer; -1 means the next call starts
	 * at the closest player.
	 */
	private static int			iClosestPlayerIdx		= -1;
	/**
	 * Player indexes and their Manhattan distances to the ball, sorted together by
	 * iGetClosestPlayer.
	 */
	private int[]				iClosestPlayersIdx;
	private int[]				iClosestPlayersDist;
	/**
	 * Screen-space shape of the off-screen ball pointer, 12 px wide and 8 px high with the tip at
	 * the top middle; paintDirTriangle copies it into xPoints and yPoints, swapping axes for the
	 * left and right edges.
	 */
	private static int[]		xPoint					= {0, 6, 12};
	private static int[]		yPoint					= {8, 0, 8};
	private int[]				xPoints					= new int[3];
	private int[]				yPoints					= new int[3];
	/**
	 * Vertical bob offset of the ball-owner arrow and its step, reversed at the ends by
	 * paintArrow.
	 */
	private int					iArrPosDiffY			= 0;
	private int					iArrInc					= 1;
	/**
	 * Half-size of the box, in pixels, inside which a defender may take the ball; reset per screen
	 * width on every tackle call.
	 */
	static int					TACKLING_DISTANCE		= 12;

	/**
	 * Top three closest players from the last sort; sorted says the cycle in iGetClosestPlayer is
	 * running on that trio.
	 */
	private int[]				tmpFirstThreePlayers;
	private boolean				sorted;

	/**
	 * Minimap data per player: map x, map y and dot size; rebuilt by updateMap and read by
	 * paintMap.
	 */
	private static int[][]		iTeam1Arr				= new int[11][3];
	private static int[][]		iTeam2Arr				= new int[11][3];
	private static int			iBallPosX, iBallPosY;
	private static int			iBallMapSize;

	/**
	 * Map coordinates of the active player; -99 marks that there is none.
	 */
	private static int			iActivePlayerX, iActivePlayerY;

	private boolean				bFoul					= false;
	private boolean				bPause					= false;
	public static int			iFaulX, iFaulY;

	public static int			iAdPosY					= 0;
	private static boolean		bLeftAdd				= false;
	private static boolean		bRightAdd				= false;

	/* TRIANGLE VARIABLE */
	static int[]				iInitAngle				= {-30, 0, 30};
	/**
	 * Wedge vertices built by the static paintSelector from iInitAngle and shared by every call.
	 */
	static int[]				iTriangleX				= new int[3];
	static int[]				iTriangleY				= new int[3];
	static int					iDirrectionAngle		= 0;
	/**
	 * Radius of the vertex being built in paintSelector, overwritten for each of the three points.
	 */
	static int					iR						= 10;
	/**
	 * Fixed angle fed to rotateX and rotateY when setup transforms the line endpoints.
	 */
	private static final int	iRotationAngle			= 0;
	private static final int	iSX						= 0;
	private static final int	iSY						= 0;

	/************ GLOBAL HELP IVARS **********************/
	public int					hlpX, hlpY;
	/**
	 * Active player's position on screen, computed by checkActiveOnScreen.
	 */
	private int					_iPlayerRelativeX, _iPlayerRelativeY;

	/* FAUL VARIABLES */
	FootbalPlayer				fbFouledPlayer;
	/**
	 * Foul context written by setFoul: the team awarded the foul and the team that committed it.
	 */
	FootbalTeam					fouledTeam;
	FootbalTeam					otherTeam;

	/**
	 * Flag offsets chosen per screen width by paintUPFlags and paintDNFlags; widths outside the
	 * listed ones keep the last values set.
	 */
	int							iDiffFlagX, iDiffFlagY;

	int							iStredX					= Resources.WIDTH >> 1;
	int							iStredY					= Resources.HEIGHT >> 1;

	static {
		// PITCH_W is picked from the screen width: 715 for 240 and 320, 1430 for the wider listed
		// widths; any other width leaves it 0, and every size below derives from it.
		if (Resources.WIDTH == 240) {
			PITCH_W = 715;
		} else if (Resources.WIDTH == 320) {
			PITCH_W = 715;
		} else if (Resources.WIDTH == 400) {
			PITCH_W = 1430;
		} else if (Resources.WIDTH == 480) {
			PITCH_W = 1430;
		} else if (Resources.WIDTH == 360) {
			PITCH_W = 1430;
		} else if (Resources.WIDTH == 540) {
			PITCH_W = 1430;
		} else if (Resources.WIDTH == 600) {
			PITCH_W = 1430;
		}

		// Height is 10/6 of width in integer math: 715 gives 1191 (half 595, third 397, quarter
		// 297, fifth 238), and 1430 gives 2383.
		PITCH_H = PITCH_W * 10 / 6;
		PITCH_H2 = PITCH_H / 2;
		PITCH_H3 = PITCH_H / 3;
		PITCH_H4 = PITCH_H / 4;
		PITCH_H5 = PITCH_H / 5;

		// At 715 wide a cell is 47 × 79 px with half-sizes 23 and 39; at 1430 wide it is 95 × 158.
		QUAD_W = PITCH_W / numQ;
		QUAD_H = PITCH_H / numQ;
		QUAD_W2 = QUAD_W >> 1;
		QUAD_H2 = QUAD_H >> 1;
		QUAD_KICK_OFF_W = PITCH_W / numQ;
		// Kick-off cells spread half the pitch height over 15 rows, so at 715 wide a kick-off row
		// is 39 px, about half a normal row.
		QUAD_KICK_OFF_H = (PITCH_H >> 1) / numQ;

		// Each speed is a base value times PITCH_W / 715, e.g. NORMAL_SPEED is 7 at 715 wide and
		// 14 at 1430; SPEED_TACKLE is ten times NORMAL_SPEED rather than scaled on its own.
		SPEED_GK2 = 12 * PITCH_W / 715;
		SPEED_GK = 10 * PITCH_W / 715;
		NORMAL_SPEED = 7 * PITCH_W / 715;
		SPEED_WITH_BALL = 6 * PITCH_W / 715;
		SPEED_TACKLE = NORMAL_SPEED * 5 * 2;
		SPEED_RUN = 9 * PITCH_W / 715;
		SPEED_SPRINT = 8 * PITCH_W / 715;
	}

	public Pitch() {
		// Lines are built first because setup rotates and measures them and sets PLAY_GROUND_W and
		// PLAY_GROUND_H.
		iLines = new int[][] { { START_POS_X, START_POS_Y, START_POS_X + PITCH_W, START_POS_Y },
				{ START_POS_X + PITCH_W, START_POS_Y, START_POS_X + PITCH_W, START_POS_Y + PITCH_H },
				{ START_POS_X + PITCH_W, START_POS_Y + PITCH_H, START_POS_X, START_POS_Y + PITCH_H },
				{ START_POS_X, START_POS_Y + PITCH_H, START_POS_X, START_POS_Y },
				{ START_POS_X, START_POS_Y + (PITCH_H >> 1), START_POS_X + PITCH_W, START_POS_Y + (PITCH_H >> 1) } };

		iOldActivePlayer = -1;

		iClosestPlayersIdx = new int[11];
		iClosestPlayersDist = new int[11];

		ads = new byte[Resources.iNumbX];

		tmpFirstThreePlayers = new int[3];

		// setup must run before the ball is made, since the ball starts at half of PLAY_GROUND_W
		// and PLAY_GROUND_H.
		setup();

		// Team one plays the down side with Globals.iFormation, team two the up side with
		// Globals.iFormation1; both get this pitch.
		team1 = new FootbalTeam(0, FootbalTeam.TEAM_SIDE_DN, this, Globals.iFormation);
		team2 = new FootbalTeam(1, FootbalTeam.TEAM_SIDE_UP, this, Globals.iFormation1);

		// Both goals share one left X, centring a goal seven iGoalW units wide; the shift halves
		// the whole difference, so 715 wide with an iGoalW of 20 gives (715 - 140) >> 1 = 287. The
		// down goal sits one cell row above the bottom line.
		goalUp = new Goal(START_POS_X + (PITCH_W - (Resources.iGoalW * 7) >> 1), 0, true);
		goalDn = new Goal(START_POS_X + (PITCH_W - (Resources.iGoalW * 7) >> 1), START_POS_Y + PITCH_H - QUAD_H, false);

		ball = new Ball((PLAY_GROUND_W >> 1), (PLAY_GROUND_H >> 1), this);

		// Counts grass rows once; the count depends only on screen and tile height.
		prepareGrass();
	}

	public void pauseGame() {
		bPause = true;
	}

	public void unPauseGame() {
		bPause = false;
	}

	public Goal getGoalUp() {
		return goalUp;
	}

	public Goal getGoalDn() {
		return goalDn;
	}

	/**
	 * Order matters: checkGoal runs before checkOutAndCorner, which ignores out and corner when a
	 * goal was seen this step, and the scroll must move before the shadow, grass and ad offsets
	 * are taken from it.
	 */
	public void update(int tick) {

		if (bPause) {
			return;
		}

		team1.update(false, false);
		team2.update(false, false);
		ball.update();

		// A loose ball that has slowed to speed 10 or below draws each team's closest player to
		// its spot; faster loose balls set no target here.
		if (!ball.hasOwner() && ball.getCurrentSpeed() <= 10) {
			team1.getClosestPlayer().setTarget(ball.getBallX(), ball.getBallY(), true);
			team2.getClosestPlayer().setTarget(ball.getBallX(), ball.getBallY(), true);
		}

		checkGoal();
		checkOutAndCorner();
		tackle();

		updateScroll();

		// Sorting follows all movement so the draw order matches this step's positions.
		sortPlayers();
		checkActiveOnScreen();

		Resources.updateStadiumShadows(iScreenScrollX, iScreenScrollY);
		updateGrassTile(iScreenScrollX, iScreenScrollY);
		updateAdds(iScreenScrollX, iScreenScrollY);

		updateMap();
	}

	/**
	 * When the active player leaves the visible rectangle, control passes to a nearby team-one
	 * player through swapPlayers; a position exactly on a screen edge still counts as visible.
	 */
	void checkActiveOnScreen() {
		if (getActivePlayer() != null) {
			_iPlayerRelativeX = getActivePlayer().getPosX() - iScreenScrollX;
			_iPlayerRelativeY = getActivePlayer().getPosY() - iScreenScrollY;

			if (_iPlayerRelativeX < 0 || _iPlayerRelativeX > Resources.WIDTH || _iPlayerRelativeY < 0
					|| _iPlayerRelativeY > Resources.HEIGHT) {
				swapPlayers();
			}
		}
	}

	String strResult = "TEST";

	/**
	 * Fills a 100-pixel band across the top of the screen and writes strResult on it.
	 */
	void paintMessage(Graphics g) {
		g.setColor(0xffff00);
		g.fillRect(0, 0, Resources.WIDTH, 100);
		Texts.drawTextAtPos(g, 5, 5, strResult);
	}

	/**
	 * Both fields get the same team when a goal is scored; only scoreTeam has a getter and setter.
	 */
	private FootbalTeam	scoringTeam;

	private FootbalTeam	scoreTeam;

	public FootbalTeam getScoreTeam() {
		return scoreTeam;
	}

	public void setScoreTeam(FootbalTeam fbt) {
		scoreTeam = fbt;
	}

	/**
	 * Resets bGoal each call, then tests the ball against each goal with half the ball width as
	 * margin. A ball in the up goal scores for whichever team is not on the up side, a ball in the
	 * down goal for whichever is not on the down side; setScore is passed 1 and goal() raises the
	 * flag.
	 */
	public void checkGoal() {
		bGoal = false;

		if (goalUp.isInGoal(ball, Resources.iBallW2)) {
			scoringTeam = getTeam1().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP ? getTeam2() : getTeam1();
			scoreTeam = getTeam1().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP ? getTeam2() : getTeam1();
			scoringTeam.setScore(1);
			goal();
		}
		if (goalDn.isInGoal(ball, Resources.iBallW2)) {
			scoringTeam = getTeam1().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN ? getTeam2() : getTeam1();
			scoreTeam = getTeam1().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN ? getTeam2() : getTeam1();
			scoringTeam.setScore(1);
			goal();
		}
	}

	/**
	 * Out and corner are tested only when the ball's X lies outside the up goal's X range, which
	 * both goals share. A goal flagged earlier in the same step blocks both results.
	 */
	public void checkOutAndCorner() {
		bOut = false;
		bCorrner = false;

		if (ball.getBallX() < goalUp.getGoalXL() || ball.getBallX() > goalUp.getGoalXR()) {
			if (ball.checkCorner() && !bGoal) {
				bCorrner = true;
			}
			if (ball.checkOut() && !bGoal) {
				bOut = true;
			}
		}
	}

	private int	iTackleCnt, iTackleBallX, iTackleBallY;
	int			iEffectivity;

	private int	iTeam;

	/*
	 * Very basic tackling.
	 */
	public void tackle() {
		FootbalPlayer fbpl;

		// Distance is 12 px on the 240 and 320 layouts and 24 px on the wider listed ones; other
		// widths keep the previous value.
		if (Resources.WIDTH == 240) {
			TACKLING_DISTANCE = 12;
		} else if (Resources.WIDTH == 320) {
			TACKLING_DISTANCE = 12;
		} else if (Resources.WIDTH == 360) {
			TACKLING_DISTANCE = 24;
		} else if (Resources.WIDTH == 400) {
			TACKLING_DISTANCE = 24;
		} else if (Resources.WIDTH == 480) {
			TACKLING_DISTANCE = 24;
		} else if (Resources.WIDTH == 540) {
			TACKLING_DISTANCE = 24;
		} else if (Resources.WIDTH == 600) {
			TACKLING_DISTANCE = 24;
		}

		if (ball.getOwner() == null) {
			return;
		}

		if (ball.getOwner().isGK()) {
			return;
		}

		// Each step with a held ball not owned by a keeper adds one; checks start at 20 and repeat
		// every step until some defender comes within range, which resets the counter to 0 whether
		// or not the tackle succeeds.
		iTackleCnt++;

		if (iTackleCnt < 20) {
			return;
		}

		// Only defenders standing in the same grid cell as the ball are considered; the cell is
		// read once per call.
		iTackleBallX = ball.getBallQuadX();
		iTackleBallY = ball.getBallQuadY();

		// The owner's team side decides who defends: side 0 means team two defends, any other side
		// team one.
		iTeam = ball.getOwner().getTeam().getTeamSide();

		// Calc tackle possibility
		if (iTeam == 1) {
			// Tackle odds against a side-1 owner rise by five per point of the aggression
			// property; against others they fall by five per point of technique. With a base of 40
			// and a property of 3 this gives 55 or 25.
			iEffectivity = ScreenGame.iEffectivityYou + Globals.iPlayerTeamProperties[Globals.PLAYER_AGRESSIVITY] * 5;
		} else {
			iEffectivity = ScreenGame.iEffectivityEnemy - Globals.iPlayerTeamProperties[Globals.PLAYER_TECHNIQUE] * 5;
		}

		// Defenders are checked from index 10 down to 0.
		for (int i = 10; i >= 0; i--) {
			if (iTeam == 0) {
				fbpl = getTeam2().getPlayer(i);
			} else {
				fbpl = getTeam1().getPlayer(i);
			}

			// When the defending team is side 0, only its active player tackles.
			if (fbpl.getTeam().getTeamSide() == 0 && !fbpl.isActive()) {
				continue;
			}

			if (fbpl.getActualGridX() == iTackleBallX && fbpl.getActualGridY() == iTackleBallY) {
				// A keeper wins the ball outright within twice the distance horizontally and the
				// plain distance vertically, and the method then ends.
				if (fbpl.isGK() && Math.abs(fbpl.getPosX() - ball.getBallX()) < TACKLING_DISTANCE * 2
						&& Math.abs(fbpl.getPosY() - ball.getBallY()) < TACKLING_DISTANCE) {

					iTackleCnt = 0;

					// The old owner is cleared with setCanCatch(false) and setHasBall(false)
					// before the ball is handed over.
					ball.getOwner().setCanCatch(false);
					ball.getOwner().setHasBall(false);
					ball.addBallToPlayer(fbpl);

					return;

				} else if (Math.abs(fbpl.getPosX() - ball.getBallX()) < TACKLING_DISTANCE
						&& Math.abs(fbpl.getPosY() - ball.getBallY()) < TACKLING_DISTANCE) {
					// Being in range resets the counter even if the roll below fails, so the next
					// check waits another 20 steps.
					iTackleCnt = 0;

					// A field player takes the ball when the random value drawn under 100 is below
					// iEffectivity; the loop does not stop after this.
					if (Common.getRandomUInt(100) < iEffectivity) {
						ball.getOwner().setCanCatch(false);
						ball.getOwner().setHasBall(false);
						ball.addBallToPlayer(fbpl);
					}
				}
			}
		}

	}

	public boolean isFoul() {
		return bFoul;
	}

	public int getFaulPosX() {
		return iFaulX;
	}

	public int getFaulPosY() {
		return iFaulY;
	}

	public FootbalTeam getFouledTeam() {
		return fouledTeam;
	}

	public FootbalTeam getOtherTeam() {
		return otherTeam;
	}

	public FootbalPlayer getFouledPlayer() {
		return fbFouledPlayer;
	}

	/**
	 * With b true, stores the fouling player's position; fouledTeam becomes the team other than
	 * fbPl's, otherTeam becomes fbPl's team, and fouledP is kept as the fouled player. With b
	 * false only the flag clears and the stored position and teams stay.
	 */
	public void setFoul(boolean b, FootbalPlayer fbPl, FootbalPlayer fouledP) {
		if (b) {
			iFaulX = fbPl.getPosX();
			iFaulY = fbPl.getPosY();

			fouledTeam = fbPl.getTeam() == getTeam1() ? getTeam2() : getTeam1();
			otherTeam = fouledTeam == getTeam1() ? getTeam2() : getTeam1();

			fbFouledPlayer = fouledP;
		}

		bFoul = b;
	}

	public void goal() {
		bGoal = true;
	}

	public void setCorner(boolean b) {
		bCorrner = b;
	}

	public void setOut(boolean b) {
		bOut = b;
	}

	public boolean isOut() {
		return bOut;
	}

	public boolean isCorrner() {
		return bCorrner;
	}

	public boolean isGoal() {
		return bGoal;
	}

	/**
	 * Each scroll setter places the screen's top-left world point so the named spot lands where
	 * wanted; here the pitch centre meets the screen centre, e.g. a 715 × 1191 pitch on a 240 ×
	 * 320 screen gives 237, 435.
	 */
	public void setScrollToMiddle() {
		iScreenScrollX = (PITCH_W >> 1) - (WIDTH >> 1);
		iScreenScrollY = (PITCH_H >> 1) - (HEIGHT >> 1);
	}

	public void setScrollToBall() {
		iScreenScrollX = ball.getBallX() - (WIDTH >> 1);
		iScreenScrollY = ball.getBallY() - (HEIGHT >> 1);
	}

	/**
	 * Ball ends 25 px in from the left and bottom screen edges.
	 */
	public void setScrollToBallDownLeft() {
		iScreenScrollX = ball.getBallX() - 25;
		iScreenScrollY = ball.getBallY() - HEIGHT + 25;
	}

	/**
	 * Ball ends 25 px in from the right and bottom screen edges.
	 */
	public void setScrollToBallDownRight() {
		iScreenScrollX = ball.getBallX() - WIDTH + 25;
		iScreenScrollY = ball.getBallY() - HEIGHT + 25;
	}

	/**
	 * Ball sits one player-sprite width from the left edge, with a player height, the status bar
	 * and 10 px above it.
	 */
	public void setScrollToBallUpLeft() {
		iScreenScrollX = ball.getBallX() - Resources.pSprPlayerW;
		iScreenScrollY = ball.getBallY() - Resources.pSprPlayerH - Resources.STATUS_BAR_H - 10;
	}

	/**
	 * Ball sits one player-sprite width from the right edge, with a player height, the status bar
	 * and 10 px above it.
	 */
	public void setScrollToBallUpRight() {
		iScreenScrollX = ball.getBallX() - WIDTH + Resources.pSprPlayerW;
		iScreenScrollY = ball.getBallY() - Resources.pSprPlayerH - Resources.STATUS_BAR_H - 10;
	}

	/**
	 * Only X changes: ball one player width from the right edge.
	 */
	public void setScrollToBallLeft() {
		iScreenScrollX = ball.getBallX() - WIDTH + Resources.pSprPlayerW;
	}

	/**
	 * Only X changes: ball one player width from the left edge.
	 */
	public void setScrollToBallRight() {
		iScreenScrollX = ball.getBallX() - Resources.pSprPlayerW;
	}

	/**
	 * hlpX and hlpY are the world point at the screen centre. Once that point is within 16 px (240
	 * wide) or 32 px of the ball on both axes, the camera snaps to centre the ball; otherwise it
	 * takes one step along the normalised vector toward the ball.
	 */
	public void updateScroll() {
		hlpX = iScreenScrollX + (WIDTH >> 1);
		hlpY = iScreenScrollY + (HEIGHT >> 1);

		if (Resources.WIDTH == 240) {
			if (Math.abs(hlpX - ball.getBallX()) < 16 && Math.abs(hlpY - ball.getBallY()) < 16) {

				iScreenScrollX = ball.getBallX() - (WIDTH >> 1);
				iScreenScrollY = ball.getBallY() - (HEIGHT >> 1);
				return;
			}
		} else {
			if (Math.abs(hlpX - ball.getBallX()) < 32 && Math.abs(hlpY - ball.getBallY()) < 32) {

				iScreenScrollX = ball.getBallX() - (WIDTH >> 1);
				iScreenScrollY = ball.getBallY() - (HEIGHT >> 1);
				return;
			}
		}

		Common.getNormVector(iScrollVector, hlpX, hlpY, ball.getBallX(), ball.getBallY());

		iTmpScrollX = iScreenScrollX << 10;
		iTmpScrollY = iScreenScrollY << 10;

		// The step in 1/1024 px is the vector component times 64, scaled by screen width over 240,
		// so a 480-wide screen moves twice as far per step as a 240-wide one.
		iTmpScrollX += (Resources.WIDTH * (iScrollVector[0] << 6)) / 240;
		iTmpScrollY += (Resources.WIDTH * (iScrollVector[1] << 6)) / 240;

		// The shift back drops the fraction, rounding negative values toward minus infinity; no
		// fraction carries to the next step because iTmpScroll is rebuilt from the integer scroll.
		iScreenScrollX = (iTmpScrollX) >> 10;
		iScreenScrollY = (iTmpScrollY) >> 10;
	}

	public Ball getBall() {
		return ball;
	}

	/**
	 * True only strictly inside the minimap rectangle, which starts below the status bar.
	 */
	public boolean isInMap(int x, int y) {
		return x > 0 && (x < Resources.iMapW) && y > Resources.STATUS_BAR_H && (y < Resources.iMapH + Resources.STATUS_BAR_H);
	}

	/**
	 * Draws an edge pointer when the ball lies at least half a screen from (x, y) on either axis.
	 * The axis with the larger overshoot picks top/bottom or left/right edge, the sign of the gap
	 * picks the side, and the pointer slides along that edge with the player's screen position,
	 * clamped to stay on screen.
	 */
	public void paintDirTriangle(Graphics g, int x, int y, int idx) {
		g.setClipRegion(0, 0, WIDTH, HEIGHT);

		int difx = ball.getBallX() - x;
		// The status bar height is added to the Y gap before the tests.
		int dify = ball.getBallY() - y + Resources.STATUS_BAR_H;

		int difxAbs = Math.abs(difx);
		int difyAbs = Math.abs(dify);

		if (difxAbs >= WIDTH >> 1 || difyAbs >= HEIGHT >> 1) {
			// Overshoot beyond half a screen, floored at 0; on a 240-wide screen a 150 px X gap
			// gives 30.
			int difxMin = difxAbs - (WIDTH >> 1);

			if (difxMin < 0) {
				difxMin = 0;
			}

			int difyMin = difyAbs - (HEIGHT >> 1);

			if (difyMin < 0) {
				difyMin = 0;
			}

			for (int i = 0; i < 3; i++) {
				// Equal overshoots choose the left/right placement.
				if (difxMin < difyMin) {
					if (dify > 0) {
						xPoints[i] = xPoint[i] + Math.max(0, Math.min(x - iScreenScrollX, WIDTH - 8));
						yPoints[i] = yPoint[i];
					} else {
						xPoints[i] = xPoint[i] + Math.max(0, Math.min(x - iScreenScrollX, WIDTH - 8));
						yPoints[i] = HEIGHT - 1 - yPoint[i];
					}
				} else {
					if (difx > 0) {
						xPoints[i] = yPoint[i];
						yPoints[i] = xPoint[i] + Math.max(0, Math.min(y - iScreenScrollY, HEIGHT - 4));
					} else {
						xPoints[i] = WIDTH - 1 - yPoint[i];
						yPoints[i] = xPoint[i] + Math.max(0, Math.min(y - iScreenScrollY, HEIGHT - 4));
					}
				}
			}

			// When the ball is below, all three points move down by the status bar height, in
			// either placement.
			if (dify > 0) {
				yPoints[0] += Resources.STATUS_BAR_H;
				yPoints[1] += Resources.STATUS_BAR_H;
				yPoints[2] += Resources.STATUS_BAR_H;
			}

			// idx 0 paints one colour, any other value a grey.
			if (idx == 0) {
				g.setColor(0x0000ff);
			} else {
				g.setColor(0xaaaaaa);
			}
			g.fillPoly(xPoints, yPoints);
		}
	}

	/***************************************************************************************************************************************************************************/

	private int	iGrasPosX;
	private int	iGrasPosY;

	public void updateGrassTile(int x, int y) {
		// Offset lands in (-tile, 0]: tile width 64 and x 100 give -36; x -20 gives 20, then 20 -
		// 64 = -44. The first tile therefore starts at or left of the screen edge.
		iGrasPosX = (-x % Resources.iGrassW);

		if (iGrasPosX > 0) {
			iGrasPosX -= Resources.iGrassW;
		}

		iGrasPosY = (-y % Resources.iGrassH);

		if (iGrasPosY > 0) {
			iGrasPosY -= Resources.iGrassH;
		}
	}

	/**
	 * One row is two tiles wide, or three on screens at least 480 wide.
	 */
	private void paintGrassTile(Graphics g, int y) {
		Resources.pImgGrass.drawAtPoint(g, iGrasPosX, y);
		Resources.pImgGrass.drawAtPoint(g, iGrasPosX + Resources.iGrassW, y);

		if (Resources.WIDTH >= 480) {
			Resources.pImgGrass.drawAtPoint(g, iGrasPosX + Resources.iGrassW + Resources.iGrassW, y);
		}
	}

	private int	iGrassNb	= 0;

	/**
	 * Rows needed are screen height over tile height plus one; paintGrass draws one more because
	 * its loop counts down to 0 inclusive. Height 320 with tile 64 gives 6, so 7 rows.
	 */
	public void prepareGrass() {
		iGrassNb = Resources.HEIGHT / Resources.iGrassH;
		iGrassNb++;
	}

	public void paintGrass(Graphics g, int iScreenScrollX, int iScreenScrollY) {
		iActualGrassY = iGrasPosY;

		for (int i = iGrassNb; i >= 0; i--) {
			paintGrassTile(g, iActualGrassY);
			iActualGrassY += Resources.iGrassH;
		}

		g.setColor(0xFFFFFF);

		// Lines are three pixels thick: vertical segments get copies one pixel left and right,
		// horizontal ones one pixel above and below.
		for (int i = 0; i < 5; i++) {
			g.drawLine(iLines[i][0] - iScreenScrollX, iLines[i][1] - iScreenScrollY, iLines[i][2] - iScreenScrollX, iLines[i][3] - iScreenScrollY);

			if (iLines[i][0] == iLines[i][2]) {
				g.drawLine(iLines[i][0] - iScreenScrollX + 1, iLines[i][1] - iScreenScrollY, iLines[i][2] - iScreenScrollX + 1, iLines[i][3] - iScreenScrollY);
				g.drawLine(iLines[i][0] - iScreenScrollX - 1, iLines[i][1] - iScreenScrollY, iLines[i][2] - iScreenScrollX - 1, iLines[i][3] - iScreenScrollY);
			}

			if (iLines[i][1] == iLines[i][3]) {
				g.drawLine(iLines[i][0] - iScreenScrollX, iLines[i][1] - iScreenScrollY + 1, iLines[i][2] - iScreenScrollX, iLines[i][3] - iScreenScrollY + 1);
				g.drawLine(iLines[i][0] - iScreenScrollX, iLines[i][1] - iScreenScrollY - 1, iLines[i][2] - iScreenScrollX, iLines[i][3] - iScreenScrollY - 1);
			}
		}

		// The centre circle is one sprite frame drawn twice, the second flipped vertically and
		// placed iCentreCyrcleH lower.
		Resources.pSprCentreCyrcle.setVerticalFlip(false);
		Resources.pSprCentreCyrcle.setFrame(0);
		Resources.pSprCentreCyrcle.setPosition(Resources.iCirclePosX - iScreenScrollX, Resources.iCirclePosY - iScreenScrollY);
		Resources.pSprCentreCyrcle.paint(g);

		Resources.pSprCentreCyrcle.setVerticalFlip(true);
		Resources.pSprCentreCyrcle.setFrame(0);
		Resources.pSprCentreCyrcle.setPosition(Resources.iCirclePosX - iScreenScrollX, Resources.iCirclePosY + Resources.iCentreCyrcleH - iScreenScrollY);
		Resources.pSprCentreCyrcle.paint(g);

		// Frames 0 to 3 go to the top-left, top-right, bottom-left and bottom-right corners, each
		// set flush against its corner.
		Resources.pSprCorner.setFrame(0);
		Resources.pSprCorner.setPosition(-iScreenScrollX, -iScreenScrollY);
		Resources.pSprCorner.paint(g);

		Resources.pSprCorner.setFrame(1);
		Resources.pSprCorner.setPosition(-iScreenScrollX + PITCH_W - Resources.iCornerW, -iScreenScrollY);
		Resources.pSprCorner.paint(g);

		Resources.pSprCorner.setFrame(2);
		Resources.pSprCorner.setPosition(-iScreenScrollX, -iScreenScrollY + PITCH_H - Resources.iCornerH);
		Resources.pSprCorner.paint(g);

		Resources.pSprCorner.setFrame(3);
		Resources.pSprCorner.setPosition(-iScreenScrollX + PITCH_W - Resources.iCornerW, -iScreenScrollY + PITCH_H - Resources.iCornerH);
		Resources.pSprCorner.paint(g);

		if (ScreenGame.bShowGrid) {
			paintGrid(g, iScreenScrollX, iScreenScrollY);
		}

		// The ball shadow is part of the field layer, drawn before any player.
		paintShadows(g, iScreenScrollX, iScreenScrollY);
	}

	public void paintGrid(Graphics g, int iScrlX, int iScrlY) {
	}

	/**
	 * Maps each player to minimap coordinates by scaling world position by map size over pitch
	 * size; x 357 on a 715-wide pitch with iMapW 60 gives 29. Negative results are clamped to 0.
	 */
	public void updateMap() {
		for (int i = 10; i >= 0; i--) {
			iTeam1Arr[i][0] = getTeam1().getPlayer(i).getPosX() * Resources.iMapW / PITCH_W;
			iTeam1Arr[i][1] = getTeam1().getPlayer(i).getPosY() * Resources.iMapH / PITCH_H;

			if (iTeam1Arr[i][0] < 0) {
				iTeam1Arr[i][0] = 0;
			}

			if (iTeam1Arr[i][1] < 0) {
				iTeam1Arr[i][1] = 0;
			}

			iTeam2Arr[i][0] = getTeam2().getPlayer(i).getPosX() * Resources.iMapW / PITCH_W;
			iTeam2Arr[i][1] = getTeam2().getPlayer(i).getPosY() * Resources.iMapH / PITCH_H;

			// Dot size is iMapW / 15 but at least 2, and 1.5 times that for the player with the
			// ball; iMapW 45 gives 3, or 4 with the ball.
			iTeam2Arr[i][2] = Resources.iMapW / 15;
			iTeam2Arr[i][2] = iTeam2Arr[i][2] < 2 ? 2 : iTeam2Arr[i][2];
			iTeam2Arr[i][2] = getTeam2().getPlayer(i).hasBall() ? iTeam2Arr[i][2] * 3 / 2 : iTeam2Arr[i][2];

			iTeam1Arr[i][2] = Resources.iMapW / 15;
			iTeam1Arr[i][2] = iTeam1Arr[i][2] < 2 ? 2 : iTeam1Arr[i][2];
			iTeam1Arr[i][2] = getTeam1().getPlayer(i).hasBall() ? iTeam1Arr[i][2] * 3 / 2 : iTeam1Arr[i][2];

			iBallMapSize = Resources.iMapW / 15;

			if (iTeam2Arr[i][0] < 0) {
				iTeam2Arr[i][0] = 0;
			}

			if (iTeam2Arr[i][1] < 0) {
				iTeam2Arr[i][1] = 0;
			}
		}

		// -99 marks a held ball; it is mapped only while loose.
		iBallPosX = -99;
		iBallPosY = -99;

		if (!ball.hasOwner()) {
			iBallPosX = (ball.getBallX() * Resources.iMapW) / PITCH_W;
			iBallPosY = (ball.getBallY() * Resources.iMapH) / PITCH_H;
		}

		iActivePlayerX = -99;
		iActivePlayerY = -99;

		if (getActivePlayer() != null) {
			iActivePlayerX = (getActivePlayer().getPosX() * Resources.iMapW) / PITCH_W;
			iActivePlayerY = (getActivePlayer().getPosY() * Resources.iMapH) / PITCH_H;
		}
	}

	/**
	 * Skipped in MODE_LOS and MODE_FORMATIONS. Draws the map image, then team-one dots with frame
	 * 0 and team-two dots with frame 1, then the ball marker, all offset by the map's screen
	 * corner.
	 */
	public void paintMap(Graphics g, int mapX, int mapY) {
		if (ScreenGame.iMode == ScreenGame.MODE_LOS) {
			return;
		} else if (ScreenGame.iMode == ScreenGame.MODE_FORMATIONS) {
			return;
		}

		Resources.pImgMap.drawAtPoint(g, mapX, mapY);
		for (int i = 10; i >= 0; i--) {
			Resources.pSprDots.setFrame(0);
			Resources.pSprDots.setPosition(iTeam1Arr[i][0] + mapX, iTeam1Arr[i][1] + mapY);
			Resources.pSprDots.paint(g);

			Resources.pSprDots.setFrame(1);
			Resources.pSprDots.setPosition(iTeam2Arr[i][0] + mapX, iTeam2Arr[i][1] + mapY);
			Resources.pSprDots.paint(g);
		}

		Resources.pSprMapPt.setFrame(2);
		// A held ball's -99 sentinel puts the marker 99 px above and left of the map corner.
		Resources.pSprMapPt.setPosition(iBallPosX + mapX, iBallPosY + mapY);
		Resources.pSprMapPt.paint(g);

	}

	/**
	 * Fills the 22 slots alternately, team one in even slots and team two in odd slots with 100
	 * added to its index, then sorts ids and Y keys together over the range 0 to 21.
	 */
	public void sortPlayers() {
		iActualPos = 0;

		for (int i = 0; i < 11; i++) {
			iPlayersPosY[iActualPos] = ScreenGame.getPitch().getTeam1().getPlayer(i).getPosY();
			iPlayersIdx[iActualPos] = ScreenGame.getPitch().getTeam1().getPlayer(i).getPosInArray();
			iActualPos++;

			iPlayersPosY[iActualPos] = ScreenGame.getPitch().getTeam2().getPlayer(i).getPosY();
			iPlayersIdx[iActualPos] = 100 + ScreenGame.getPitch().getTeam2().getPlayer(i).getPosInArray();
			iActualPos++;
		}

		Common.quickSort(iPlayersIdx, iPlayersPosY, 0, 21);
	}

	/**
	 * Draws in sorted order; ids below 100 are team-one indexes, the rest team-two indexes plus
	 * 100.
	 */
	public void paintSortedPlayers(Graphics g, int iScreenScrollX, int iScreenScrollY) {
		for (int i = 0; i < 22; i++) {
			if (iPlayersIdx[i] < 100) {
				ScreenGame.getPitch().getTeam1().getPlayer(iPlayersIdx[i]).paint(g, iScreenScrollX, iScreenScrollY);
			} else {
				ScreenGame.getPitch().getTeam2().getPlayer(iPlayersIdx[i] - 100).paint(g, iScreenScrollX, iScreenScrollY);
			}
		}
	}

	int	iAdsX;

	/**
	 * bUp draws the row above the pitch, only while the screen top is at or above the pitch top
	 * (scroll Y at most 0); otherwise it draws the row below the pitch every time. Each row is
	 * iNumbX ads from iStartAddX, iAdW apart.
	 */
	public void paintUpAds(Graphics g, boolean bUp) {
		if (bUp) {
			if (iScreenScrollY <= 0) {
				iAdsX = Resources.iStartAddX;

				for (int i = 0; i < Resources.iNumbX; i++) {
					Resources.pImgAd1.drawAtPoint(g, iAdsX - iScreenScrollX, -Resources.iAdH * 5 - iScreenScrollY);
					iAdsX += Resources.iAdW;
				}
			}
		} else {
			iAdsX = Resources.iStartAddX;

			for (int i = 0; i < Resources.iNumbX; i++) {
				Resources.pImgAd12.drawAtPoint(g, iAdsX - iScreenScrollX, Resources.iAdH * 4 - iScreenScrollY + PITCH_H);
				iAdsX += Resources.iAdW;
			}
		}
	}

	private byte[]	ads;

	/**
	 * World X of the left ad column, four ad widths left of the pitch; getRightAd gives the right
	 * column three widths past the pitch.
	 */
	public int getLeftAd() {
		return -4 * Resources.iVerticalAdW;
	}

	public int getRightAd() {
		return PITCH_W + 3 * Resources.iVerticalAdW;
	}

	private int	iLAddX;
	private int	iRAddX;

	/**
	 * Turns the ad columns into screen X and flags which are shown: the left one hides only when
	 * more than one ad width past the left edge, the right one when it starts beyond the right
	 * edge.
	 */
	public void updateAdds(int iScreenScrollX, int iScreenScrollY) {
		iLAddX = -4 * Resources.iVerticalAdW - iScreenScrollX;
		iRAddX = PITCH_W - iScreenScrollX + 3 * Resources.iVerticalAdW;

		if (iLAddX < -Resources.iVerticalAdW) {
			bLeftAdd = false;
		} else {
			bLeftAdd = true;
		}

		if (iRAddX > Resources.WIDTH) {
			bRightAdd = false;
		} else {
			bRightAdd = true;
		}
	}

	/**
	 * Stacks iVertAddCnt sprites downward from Resources.iAddPosY, frame 0 on the left column and
	 * frame 1 on the right; returns early when updateAdds marked that column hidden.
	 */
	public void paintVerticalAds(Graphics g, boolean bLeft) {
		iAdPosY = Resources.iAddPosY;

		if (bLeft) {
			if (!bLeftAdd) {
				return;
			}

			for (int i = Resources.iVertAddCnt; i > 0; i--) {
				Resources.pSprVertocalAd.setFrame(0);
				Resources.pSprVertocalAd.setPosition(iLAddX, iAdPosY - iScreenScrollY);
				Resources.pSprVertocalAd.paint(g);
				iAdPosY += Resources.iVerticalAdH;
			}
		} else {
			if (!bRightAdd) {
				return;
			}

			for (int i = Resources.iVertAddCnt; i > 0; i--) {
				Resources.pSprVertocalAd.setFrame(1);
				Resources.pSprVertocalAd.setPosition(iRAddX, iAdPosY - iScreenScrollY);
				Resources.pSprVertocalAd.paint(g);
				iAdPosY += Resources.iVerticalAdH;
			}
		}
	}

	/***************** PAINT FUNCTION *****************************************/
	public void paint(Graphics g) {
		// Draw order gives depth: field, shadows and back ads; goal back parts; selector and far
		// flags; a low ball under the players and a high one over them; then near ads, pointer,
		// goal fronts, owner arrow, minimap, indicator and near flags.
		paintGrass(g, iScreenScrollX, iScreenScrollY);

		Resources.paintStadiumShadows(g, iScreenScrollX, iScreenScrollY);

		/* PAINT BACKGROUND ADDS */
		paintVerticalAds(g, true);

		paintUpAds(g, true);

		/* PAINT GOALS */
		goalUp.paintGoalDnPart(g, iScreenScrollX, iScreenScrollY);
		goalDn.paintGoalDnPart(g, iScreenScrollX, iScreenScrollY);

		paintSelector(g, ScreenGame.getPitch().getActivePlayer(), iScreenScrollX, iScreenScrollY);

		paintUPFlags(g, iScreenScrollX, iScreenScrollY);

		/* PAINT BALL BELOW PLAYERS */
		if (ScreenGame.iMode != ScreenGame.MODE_OUT && !ball.hasOwner() && ball.getBallZ() < Resources.playerAttributes[0][1] && !bGoal) {
			// The ball counts as low when its height is under playerAttributes[0][1]; it is hidden
			// in MODE_OUT, while held, and after a goal this step.
			ball.paint(-iScreenScrollX, -iScreenScrollY, g);
		}

		paintSortedPlayers(g, iScreenScrollX, iScreenScrollY);

		if (ScreenGame.iMode != ScreenGame.MODE_OUT && !ball.hasOwner() && ball.getBallZ() >= Resources.playerAttributes[0][1] && !bGoal) {
			ball.paint(-iScreenScrollX, -iScreenScrollY, g);
		}

		/* PAINT FOREGROUND ADDS */
		paintVerticalAds(g, false);

		paintUpAds(g, false);

		if (activePlayer != null) {
			paintDirTriangle(g, activePlayer.getPosX(), activePlayer.getPosY(), 0);
		}

		/* PAINT FRONT PART OF GOALS */
		goalUp.paintGoalUpPart(g, iScreenScrollX, iScreenScrollY);
		goalDn.paintGoalUpPart(g, iScreenScrollX, iScreenScrollY);

		paintArrow(g, iScreenScrollX, iScreenScrollY);

		paintMap(g, Resources.iPauseW >> 2, Resources.STATUS_BAR_H + 2 + Globals.getUpAdd() + (Resources.iPauseW >> 2));

		if (activePlayer != null) {
			activePlayer.paintIndicator(g, iScreenScrollX, iScreenScrollY);
		}

		paintDNFlags(g, iScreenScrollX, iScreenScrollY);
	}

	/**
	 * Flags stand above the top line at both corners; the nudges are -22 and 5 on 480, 540 and
	 * 600, -20 and 2 at 360, and -10 and 2 at 320 and 240.
	 */
	public void paintUPFlags(Graphics g, int iScrollX, int iScrollY) {
		if (Resources.WIDTH == 600) {
			iDiffFlagX = -22;
			iDiffFlagY = 5;
		}

		if (Resources.WIDTH == 540) {
			iDiffFlagX = -22;
			iDiffFlagY = 5;
		}

		if (Resources.WIDTH == 480) {
			iDiffFlagX = -22;
			iDiffFlagY = 5;
		}

		if (Resources.WIDTH == 360) {
			iDiffFlagX = -20;
			iDiffFlagY = 2;
		}

		if (Resources.WIDTH == 320) {
			iDiffFlagX = -10;
			iDiffFlagY = 2;
		}

		if (Resources.WIDTH == 240) {
			iDiffFlagX = -10;
			iDiffFlagY = 2;
		}

		Resources.pImgStdFlag.drawAtPoint(g, iDiffFlagX - iScrollX, -Resources.iStdFlagH - iScrollY + iDiffFlagY);
		Resources.pImgStdFlag.drawAtPoint(g, PITCH_W - iScrollX + iDiffFlagX, -Resources.iStdFlagH - iScrollY + iDiffFlagY);
	}

	/**
	 * Same width-based nudges, with the flags at both corners of the bottom line.
	 */
	public void paintDNFlags(Graphics g, int iScrollX, int iScrollY) {
		if (Resources.WIDTH == 600) {
			iDiffFlagX = -22;
			iDiffFlagY = 5;
		}

		if (Resources.WIDTH == 540) {
			iDiffFlagX = -22;
			iDiffFlagY = 5;
		}

		if (Resources.WIDTH == 480) {
			iDiffFlagX = -22;
			iDiffFlagY = 5;
		}

		if (Resources.WIDTH == 360) {
			iDiffFlagX = -20;
			iDiffFlagY = 2;
		}

		if (Resources.WIDTH == 320) {
			iDiffFlagX = -10;
			iDiffFlagY = 2;
		}

		if (Resources.WIDTH == 240) {
			iDiffFlagX = -10;
			iDiffFlagY = 2;
		}

		Resources.pImgStdFlag.drawAtPoint(g, iDiffFlagX - iScrollX, PITCH_H - Resources.iStdFlagH - iScrollY + iDiffFlagY);
		Resources.pImgStdFlag.drawAtPoint(g, PITCH_W - iScrollX + iDiffFlagX, PITCH_H - Resources.iStdFlagH - iScrollY + iDiffFlagY);
	}

	/**
	 * The bob offset moves one per frame and turns back when it passes 5 or drops below 0, so it
	 * runs 0 to 6, back down to -1, then up again.
	 */
	public void paintArrow(Graphics g, int iScrollX, int iScrollY) {
		iArrPosDiffY += iArrInc;

		if (iArrPosDiffY > 5) {
			iArrInc *= -1;
		}

		if (iArrPosDiffY < 0) {
			iArrInc *= -1;
		}

		// The arrow is centred on the ball owner, a player height plus 20 px above the owner's Y.
		if (ScreenGame.getPitch().getBall().hasOwner()) {
			Resources.pImgArrow.drawAtPoint(g, ScreenGame.getPitch().getBall().getOwner().getPosX() - iScrollX - (Resources.iArrowW >> 1),
					ScreenGame.getPitch().getBall().getOwner().getPosY() - iScrollY - Resources.pSprPlayerH - 20 + iArrPosDiffY);
		}
	}

	/***************** PAINT QUICKER SELECTOR *****************************************/
	static int	iSelectorPosY;

	/**
	 * Small selector: frame iActive, centred on the player in X; Y is centred on the player and
	 * lifted 4 px more at 480, 540 and 600 wide. Other widths keep the last Y computed.
	 */
	public static void paintSelector(FootbalPlayer fbp, int iScrollX, int iScrollY, int iActive, Graphics g) {
		if (Resources.WIDTH == 480) {
			iSelectorPosY = fbp.getPosY() - iScrollY - (Resources.iSelectorH >> 1) - 4;
		} else if (Resources.WIDTH == 240) {
			iSelectorPosY = fbp.getPosY() - iScrollY - (Resources.iSelectorH >> 1);
		} else if (Resources.WIDTH == 320) {
			iSelectorPosY = fbp.getPosY() - iScrollY - (Resources.iSelectorH >> 1);
		} else if (Resources.WIDTH == 360) {
			iSelectorPosY = fbp.getPosY() - iScrollY - (Resources.iSelectorH >> 1);
		} else if (Resources.WIDTH == 400) {
			iSelectorPosY = fbp.getPosY() - iScrollY - (Resources.iSelectorH >> 1);
		} else if (Resources.WIDTH == 540) {
			iSelectorPosY = fbp.getPosY() - iScrollY - (Resources.iSelectorH >> 1) - 4;
		} else if (Resources.WIDTH == 600) {
			iSelectorPosY = fbp.getPosY() - iScrollY - (Resources.iSelectorH >> 1) - 4;
		}

		Resources.pSprSelector.setFrame(iActive);
		Resources.pSprSelector.setPosition(fbp.getPosX() - iScrollX - (Resources.iSelectorW >> 1), iSelectorPosY);
		Resources.pSprSelector.paint(g);
	}

	/***************** PAINT LENGHTIER SELECTOR *****************************************/
	public static void paintSelector(Graphics g, FootbalPlayer fbp, int iScrollX, int iScrollY) {
		// Large selector: a filled wedge in front of the player plus the selector sprite. Radii
		// depend on width; iRadiusDiff of -4 lengthens them by 4 on the widest layouts. Unlisted
		// widths leave every radius 0, so the three points fall on the player.
		int RADIUS = 0;
		int iRadiusDiff = 0;
		int RADIUS2 = 0;
		int iSelectorY = 0;

		if (fbp == null) {
			return;
		}

		if (Resources.WIDTH == 480) {
			iRadiusDiff = -4;
			iSelectorY = fbp.getPosY() - iScrollY - (Resources.iSelectorH * 4 / 5);
			RADIUS = 35;
			RADIUS2 = RADIUS + 22;
		} else if (Resources.WIDTH == 240) {
			iSelectorY = fbp.getPosY() - iScrollY - (Resources.iSelectorH * 4 / 5);
			RADIUS = 27;
			RADIUS2 = RADIUS + 18;
		} else if (Resources.WIDTH == 320) {
			iSelectorY = fbp.getPosY() - iScrollY - (Resources.iSelectorH * 4 / 5);
			RADIUS = 27;
			RADIUS2 = RADIUS + 18;
		} else if (Resources.WIDTH == 360) {
			iSelectorY = fbp.getPosY() - iScrollY - (Resources.iSelectorH * 4 / 5);
			RADIUS = 38;
			RADIUS2 = RADIUS + 24;
		} else if (Resources.WIDTH == 400) {
			iSelectorY = fbp.getPosY() - iScrollY - (Resources.iSelectorH * 4 / 5);
			RADIUS = 38;
			RADIUS2 = RADIUS + 24;
		} else if (Resources.WIDTH == 540) {
			iRadiusDiff = -4;
			iSelectorY = fbp.getPosY() - iScrollY - (Resources.iSelectorH * 4 / 5);
			RADIUS = 35;
			RADIUS2 = RADIUS + 22;
		} else if (Resources.WIDTH == 600) {
			iRadiusDiff = -4;
			iSelectorY = fbp.getPosY() - iScrollY - (Resources.iSelectorH * 4 / 5);
			RADIUS = 35;
			RADIUS2 = RADIUS + 22;
		}

		// Points sit at offsets -30, 0 and +30 from getAngle2(); the middle one uses the longer
		// radius to form the tip. The Y radius is (r >> 2) * 3, squashing the wedge, and every
		// point is lifted 5 px. At 480 wide the side radius is 39 and the tip 61, with tip Y
		// radius 45.
		for (int i = 0; i < 3; i++) {

			if (i == 1) {

				iR = RADIUS2;

			} else {

				iR = RADIUS;
			}

			int iHlpAngle = iInitAngle[i] + fbp.getAngle2();

			iTriangleX[i] = fbp.getPosX() - iScrollX + ((Common.COS(iHlpAngle) * (iR - iRadiusDiff)) >> 9);

			iTriangleY[i] = fbp.getPosY() - iScrollY + (Common.SIN(iHlpAngle) * (((iR - iRadiusDiff) >> 2) * 3) >> 9) - 5;
		}

		g.setColor(0xff4200);
		g.fillPoly(iTriangleX, iTriangleY);

		Resources.pSprSelector.setFrame(0);
		Resources.pSprSelector.setPosition(fbp.getPosX() - iScrollX - (Resources.iSelectorW >> 1), iSelectorY);
		Resources.pSprSelector.paint(g);
	}

	/***************** PAINT SHADOWS *****************************************/
	public void paintShadows(Graphics g, int iScrollX, int iScrollY) {
		// The shadow is centred on the ball's ground X and lifted by iBallShadowDiffY.
		Resources.pImgShadowBall.drawAtPoint(g, ball.getBallX() - iScrollX - (Resources.iShadowBallW >> 1), ball.getBallY() - iScrollY
				- Resources.iBallShadowDiffY);
	}

	public FootbalTeam getTeam1() {
		return team1;
	}

	public FootbalTeam getTeam2() {
		return team2;
	}

	private FootbalTeam		team1;
	private FootbalTeam		team2;

	private void setup() {
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 2; j++) {
				int iPointX = iLines[i][j * 2];
				int iPointY = iLines[i][j * 2 + 1];

				iLines[i][j * 2] = rotateX(iPointX, iPointY);
				iLines[i][j * 2 + 1] = rotateY(iPointX, iPointY);
			}
		}

		PLAY_GROUND_W = (iLines[1][2] - iLines[0][0]);
		PLAY_GROUND_H = (iLines[2][3] - iLines[0][3]);

		// shift all lines so the pitch starts at the origin
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 2; j++) {
				iLines[i][j * 2] -= iLines[0][0];
				iLines[i][j * 2 + 1] -= iLines[0][3];
			}
		}
	}

	// x*cos(angle) - y*sin(angle) in 8-bit fixed point
	public static int rotateX(int x, int y) {
		return (Common.COS(iRotationAngle) * x >> 8) - (Common.SIN(iRotationAngle) * y >> 8);
	}

	// x*sin(angle) + y*cos(angle) in 8-bit fixed point
	public static int rotateY(int x, int y) {
		return (Common.SIN(iRotationAngle) * x >> 8) + (Common.COS(iRotationAngle) * y >> 8);
	}

	public FootbalPlayer getActivePlayer() {
		return activePlayer;
	}

	/**
	 * Clears the active player reference; iOldActivePlayer keeps its value.
	 */
	public void deselectPlayer() {
		activePlayer = null;
	}

	/**
	 * Switches control to the next of team one's three closest players to the ball, following the
	 * cycle in iGetClosestPlayer.
	 */
	public void swapPlayers() {
		setActivePlayer(0, iGetClosestPlayer());
	}

	/**
	 * Only the previous index is remembered, so it is made passive on the team passed in this call
	 * before the new player is made active.
	 */
	public void setActivePlayer(int iTeam, int iNumberPlayer) {
		if (iOldActivePlayer != -1) {
			if (iTeam == 0) {
				getTeam1().setPassivePlayer(iOldActivePlayer);
			} else {
				getTeam2().setPassivePlayer(iOldActivePlayer);
			}
		}
		if (iTeam == 0) {
			getTeam1().setActivePlayer(iNumberPlayer);
			activePlayer = getTeam1().getPlayer(iNumberPlayer);
		} else {
			getTeam2().setActivePlayer(iNumberPlayer);
			activePlayer = getTeam2().getPlayer(iNumberPlayer);
		}
		iOldActivePlayer = iNumberPlayer;
	}

	public int getActivePlayerIdx() {
		return iOldActivePlayer;
	}

	/**
	 * Team 0 means team one; any other value means team two.
	 */
	public FootbalPlayer getPlayer(int iTeam, int iNumberPlayer) {
		return iTeam == 0 ? getTeam1().getPlayer(iNumberPlayer) : getTeam2().getPlayer(iNumberPlayer);
	}

	/***************** QUADRANT STUFF BY SIDES AND POSITIONS *************/
	public static final int	POSITION_GK		= 1;
	/**
	 * Formation positions numbered 1 to 26; the tables below turn each into a grid cell, and any
	 * other value gives cell 0.
	 */
	public static final int	POSITION_DL		= 2;
	public static final int	POSITION_DCL	= 3;
	public static final int	POSITION_DC		= 4;
	public static final int	POSITION_DCR	= 5;
	public static final int	POSITION_DR		= 6;
	public static final int	POSITION_WBL	= 7;
	public static final int	POSITION_DML	= 8;
	public static final int	POSITION_DMC	= 9;
	public static final int	POSITION_DMR	= 10;
	public static final int	POSITION_WBR	= 11;
	public static final int	POSITION_ML		= 12;
	public static final int	POSITION_MCL	= 13;
	public static final int	POSITION_MC		= 14;
	public static final int	POSITION_MCR	= 15;
	public static final int	POSITION_MR		= 16;
	public static final int	POSITION_AML	= 17;
	public static final int	POSITION_AMCL	= 18;
	public static final int	POSITION_AMC	= 19;
	public static final int	POSITION_AMCR	= 20;
	public static final int	POSITION_AMR	= 21;
	public static final int	POSITION_FL		= 22;
	public static final int	POSITION_FCL	= 23;
	public static final int	POSITION_FC		= 24;
	public static final int	POSITION_FCR	= 25;
	public static final int	POSITION_FR		= 26;

	public static int getAttQuadByPos(int side, int pos) {
		// The down side takes the point mirror through centre cell 112: 224 - id swaps both row
		// and column, so keeper cell 7 (row 0, column 7) becomes 217 (row 14, column 7).
		int id = getAttQuadByPos(pos);

		// mirror the quadrant for the team playing on side 4
		if (side == FootbalTeam.TEAM_SIDE_DN) {
			id = 224 - id;
		}

		return id;
	}

	public static int getDefQuadByPos(int side, int pos) {
		int id = getDefQuadByPos(pos);

		if (side == FootbalTeam.TEAM_SIDE_DN) {
			id = 224 - id;
		}

		return id;
	}

	public static int getKickOffQuadByPos(int side, int pos) {
		int id = getKckOffQuadByPos(pos);

		if (side == FootbalTeam.TEAM_SIDE_DN) {
			id = 224 - id;
		}

		return id;
	}

	/**
	 * Row-major cell number: column 7, row 14 gives 14 * 15 + 7 = 217.
	 */
	public static int getQuadByIdXY(int idX, int idY) {
		return (idY * numQ + idX);
	}

	/**
	 * Attack cells: row 0 for the keeper, then rows 5, 7, 9, 11 and 13 for the defence,
	 * wing-back/holding, midfield, attacking-midfield and forward lines, with the five positions
	 * of a line from left-named to right-named at columns 13, 9, 7, 5 and 1. DL 88 is row 5,
	 * column 13; DC 82 is row 5, column 7.
	 */
	public static int getAttQuadByPos(int pos) {
		int ret = 0;

		switch (pos) {
			case POSITION_GK:
				ret = 7;
				break;

			case POSITION_DL:
				ret = 88;
				break;

			case POSITION_DCL:
				ret = 84;
				break;

			case POSITION_DC:
				ret = 82;
				break;

			case POSITION_DCR:
				ret = 80;
				break;

			case POSITION_DR:
				ret = 76;
				break;

			case POSITION_WBL:
				ret = 118;
				break;

			case POSITION_DML:
				ret = 114;
				break;

			case POSITION_DMC:
				ret = 112;
				break;

			case POSITION_DMR:
				ret = 110;
				break;

			case POSITION_WBR:
				ret = 106;
				break;

			case POSITION_ML:
				ret = 148;
				break;

			case POSITION_MCL:
				ret = 144;
				break;

			case POSITION_MC:
				ret = 142;
				break;

			case POSITION_MCR:
				ret = 140;
				break;

			case POSITION_MR:
				ret = 136;
				break;

			case POSITION_AML:
				ret = 178;
				break;

			case POSITION_AMCL:
				ret = 174;
				break;

			case POSITION_AMC:
				ret = 172;
				break;

			case POSITION_AMCR:
				ret = 170;
				break;

			case POSITION_AMR:
				ret = 166;
				break;

			case POSITION_FL:
				ret = 208;
				break;

			case POSITION_FCL:
				ret = 204;
				break;

			case POSITION_FC:
				ret = 202;
				break;

			case POSITION_FCR:
				ret = 200;
				break;

			case POSITION_FR:
				ret = 196;
				break;
		}

		return ret;
	}

	/**
	 * Defence cells use rows 1, 2, 4, 5 and 8 with the same columns: WBL 43 is row 2, column 13,
	 * and FC 127 is row 8, column 7.
	 */
	public static int getDefQuadByPos(int pos) {
		int ret = 0;

		switch (pos) {
			case POSITION_GK:
				ret = 7;
				break;

			case POSITION_DL:
				ret = 28;
				break;

			case POSITION_DCL:
				ret = 24;
				break;

			case POSITION_DC:
				ret = 22;
				break;

			case POSITION_DCR:
				ret = 20;
				break;

			case POSITION_DR:
				ret = 16;
				break;

			case POSITION_WBL:
				ret = 43;
				break;

			case POSITION_DML:
				ret = 39;
				break;

			case POSITION_DMC:
				ret = 37;
				break;

			case POSITION_DMR:
				ret = 35;
				break;

			case POSITION_WBR:
				ret = 31;
				break;

			case POSITION_ML:
				ret = 73;
				break;

			case POSITION_MCL:
				ret = 69;
				break;

			case POSITION_MC:
				ret = 67;
				break;

			case POSITION_MCR:
				ret = 65;
				break;

			case POSITION_MR:
				ret = 61;
				break;

			case POSITION_AML:
				ret = 88;
				break;

			case POSITION_AMCL:
				ret = 84;
				break;

			case POSITION_AMC:
				ret = 82;
				break;

			case POSITION_AMCR:
				ret = 80;
				break;

			case POSITION_AMR:
				ret = 76;
				break;

			case POSITION_FL:
				ret = 133;
				break;

			case POSITION_FCL:
				ret = 129;
				break;

			case POSITION_FC:
				ret = 127;
				break;

			case POSITION_FCR:
				ret = 125;
				break;

			case POSITION_FR:
				ret = 121;
				break;
		}

		return ret;
	}

	/**
	 * Kick-off cells match the defence cells except for the forwards, who sit on row 6 (FC 97 is
	 * row 6, column 7).
	 */
	public static int getKckOffQuadByPos(int pos) {
		int ret = 0;

		switch (pos) {
			case POSITION_GK:
				ret = 7;
				break;

			case POSITION_DL:
				ret = 28;
				break;

			case POSITION_DCL:
				ret = 24;
				break;

			case POSITION_DC:
				ret = 22;
				break;

			case POSITION_DCR:
				ret = 20;
				break;

			case POSITION_DR:
				ret = 16;
				break;

			case POSITION_WBL:
				ret = 43;
				break;

			case POSITION_DML:
				ret = 39;
				break;

			case POSITION_DMC:
				ret = 37;
				break;

			case POSITION_DMR:
				ret = 35;
				break;

			case POSITION_WBR:
				ret = 31;
				break;

			case POSITION_ML:
				ret = 73;
				break;

			case POSITION_MCL:
				ret = 69;
				break;

			case POSITION_MC:
				ret = 67;
				break;

			case POSITION_MCR:
				ret = 65;
				break;

			case POSITION_MR:
				ret = 61;
				break;

			case POSITION_AML:
				ret = 88;
				break;

			case POSITION_AMCL:
				ret = 84;
				break;

			case POSITION_AMC:
				ret = 82;
				break;

			case POSITION_AMCR:
				ret = 80;
				break;

			case POSITION_AMR:
				ret = 76;
				break;

			case POSITION_FL:
				ret = 103;
				break;

			case POSITION_FCL:
				ret = 99;
				break;

			case POSITION_FC:
				ret = 97;
				break;

			case POSITION_FCR:
				ret = 95;
				break;

			case POSITION_FR:
				ret = 91;
				break;
		}

		return ret;
	}

	/**
	 * A separate layout: rows 0, 2, 5, 8, 11 and 14, with left-named positions at column 1 and
	 * columns stepping by 3 up to 13, the reverse of the other tables; DL 31 is row 2, column 1
	 * and DR 43 is row 2, column 13.
	 */
	public static int getQuadrantByPos(int pos) {
		int ret = 0;

		switch (pos) {
			case POSITION_GK:
				ret = 7;
				break;

			case POSITION_DL:
				ret = 31;
				break;

			case POSITION_DCL:
				ret = 34;
				break;

			case POSITION_DC:
				ret = 37;
				break;

			case POSITION_DCR:
				ret = 40;
				break;

			case POSITION_DR:
				ret = 43;
				break;

			case POSITION_WBL:
				ret = 76;
				break;

			case POSITION_DML:
				ret = 79;
				break;

			case POSITION_DMC:
				ret = 82;
				break;

			case POSITION_DMR:
				ret = 85;
				break;

			case POSITION_WBR:
				ret = 88;
				break;

			case POSITION_ML:
				ret = 121;
				break;

			case POSITION_MCL:
				ret = 124;
				break;

			case POSITION_MC:
				ret = 127;
				break;

			case POSITION_MCR:
				ret = 130;
				break;

			case POSITION_MR:
				ret = 133;
				break;

			case POSITION_AML:
				ret = 166;
				break;

			case POSITION_AMCL:
				ret = 169;
				break;

			case POSITION_AMC:
				ret = 172;
				break;

			case POSITION_AMCR:
				ret = 175;
				break;

			case POSITION_AMR:
				ret = 178;
				break;

			case POSITION_FL:
				ret = 211;
				break;

			case POSITION_FCL:
				ret = 214;
				break;

			case POSITION_FC:
				ret = 217;
				break;

			case POSITION_FCR:
				ret = 220;
				break;

			case POSITION_FR:
				ret = 223;
				break;
		}

		return ret;
	}

	/**
	 * Cell from a world point by integer division: at 715 wide, (100, 200) is column 2, row 2,
	 * cell 32.
	 */
	public static int getQuadByXY(int x, int y) {
		int idX = x / Pitch.QUAD_W;
		int idY = y / Pitch.QUAD_H;

		return idY * Pitch.numQ + idX;
	}

	/**
	 * At 715 wide, cell 82 (column 7, row 5) centres at x 7 * 47 + 23 = 352, and getPosYByRealQuad
	 * gives 5 * 79 + 39 = 434.
	 */
	public static int getPosXByRealQuad(int quad) {
		// RETURN POSITION IN MIDDLE
		// RETURN ACTUAL QUAD POSITION IN X OR Y
		// numQ = TOTAL NUMBER OF QUAD IN Q
		// QUAD_W SIZE OF QUAD IN W

		return (quad % Pitch.numQ) * Pitch.QUAD_W + Pitch.QUAD_W2;
	}

	public static int getPosYByRealQuad(int quad) {
		// RETURN POSITION IN MIDDLE
		// RETURN ACTUAL QUAD POSITION IN X OR Y
		// numQ = TOTAL NUMBER OF QUAD IN Q
		// QUAD_H SIZE OF QUAD IN H

		return (quad / Pitch.numQ) * Pitch.QUAD_H + Pitch.QUAD_H2;
	}

	/**
	 * Column and row of a cell; getPosXByQuad and getPosYByQuad turn them into the cell's top-left
	 * corner in pixels.
	 */
	public static int getIdxXByQuad(int quad) {
		return (quad % Pitch.numQ);
	}

	public static int getIdxYByQuad(int quad) {
		return (quad / Pitch.numQ);
	}

	public static int getPosXByQuad(int quad) {
		return getIdxXByQuad(quad) * QUAD_W;
	}

	public static int getPosYByQuad(int quad) {
		return getIdxYByQuad(quad) * QUAD_H;
	}

	/**
	 * Kick-off grid corner with the same columns but rows QUAD_KICK_OFF_H tall; at 715 wide cell
	 * 97 gives (329, 234).
	 */
	public static int getPosKickX(int quad) {
		return (quad % Pitch.numQ) * Pitch.QUAD_KICK_OFF_W;
	}

	public static int getPosKickY(int quad) {
		return (quad / Pitch.numQ) * Pitch.QUAD_KICK_OFF_H;
	}

	/**
	 * Covers team-one players 0 to 9, each with its Manhattan distance to the ball.
	 */
	public void getClosestPlayersArr() {
		for (int i = 9; i >= 0; i--) {
			iClosestPlayersIdx[i] = i;
			iClosestPlayersDist[i] = Common.getManhattanDis(team1.getPlayer(i).getPosX(), team1.getPlayer(i).getPosY(), ball.getBallX(), ball.getBallY());
		}
	}

	/**
	 * Sorts the ten distances with their indexes, then cycles through the three closest: the first
	 * call after the top three change returns the closest, then the second, then the third, then
	 * the closest again. With top three 4, 7, 2 the calls return 4, 7, 2, 4, and any change in
	 * that trio or its order restarts at its first player.
	 */
	public int iGetClosestPlayer() {
		getClosestPlayersArr();
		Common.quickSort(iClosestPlayersIdx, iClosestPlayersDist, 0, 9);

		// restart the cycle when the three closest players have changed
		if (sorted && (tmpFirstThreePlayers[0] != iClosestPlayersIdx[0] || tmpFirstThreePlayers[1] != iClosestPlayersIdx[1] || tmpFirstThreePlayers[2] != iClosestPlayersIdx[2])) {
			sorted = false;
		}

		if (!sorted) {
			tmpFirstThreePlayers[0] = iClosestPlayersIdx[0];
			tmpFirstThreePlayers[1] = iClosestPlayersIdx[1];
			tmpFirstThreePlayers[2] = iClosestPlayersIdx[2];

			iClosestPlayerIdx = -1;
			sorted = true;
		}

		if (++iClosestPlayerIdx > 2) {
			iClosestPlayerIdx = 0;
		}

		return iClosestPlayersIdx[iClosestPlayerIdx];
	}

	public Goal getGoal(int side) {
		// Side 0 maps to the up goal; every other value to the down goal.
		return side == 0 ? goalUp : goalDn;
	}
}
