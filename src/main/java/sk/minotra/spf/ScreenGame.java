/*
 * Runs one football match screen as a state machine: the static iMode selects what update,
 * paintScreen, keyPressed, keyReleased and the pointer handlers do on each call. The constructor
 * only records settings, and the first update in MODE_LOADINGRES builds the shared static Pitch,
 * then moves on to the formation screen, the coin toss (MODE_LOS), kick-off and MODE_PLAY. During
 * play, goal, corner, out and foul flags reported by the Pitch lead through MODE_FREE_VIEW or
 * straight to MODE_MESSAGE. Confirming the message calls a prepare method that places the players
 * and sets a restart mode, which returns to MODE_PLAY through callPlayMode. updateTime runs the
 * clock that triggers half time and the end table, and in a cup evaluateGameOver records the
 * result and leads to the after-match, result or menu screens. Most state is static, so it
 * outlives one instance until callMenu nulls the pitch.
 */
package sk.minotra.spf;

import java.util.Vector;

import simple.input.Key;
import simple.input.Keys;
import simple.input.Pointer;
import simple.video.Graphics;
import simple.video.Image;

public class ScreenGame implements IScreen {

    /**
     * Running y coordinate that paintMatchOver advances row by row while drawing the end table.
     */
    static int iActualYPos;
    /**
     * Opponent of teamForAction after prepareCorner; in prepareKickOff it is the team that is not
     * the pitch's score team, and it supplies both the kick-off taker and the catcher.
     */
    FootbalTeam otherTeam;
    /**
     * Team taking the current corner or goal kick, set by prepareCorner and read on every
     * MODE_CORNER tick.
     */
    FootbalTeam teamForAction;
    /**
     * Scratch text reused by the paint methods for the line they are about to draw.
     */
    public static String str;
    /**
     * Coin-toss result text; it stays null until the toss is stopped, and paintLosScreen shows the
     * result lines only while it is non-null.
     */
    public static String str2 = null;
    /**
     * False while the toss coin spins; set true by the first confirm on the toss screen, after
     * which the next confirm starts the kick-off.
     */
    public static boolean bStop = false;
    static String strHeader;
    static String strWinner;
    static int iTextPosX, iTextPosY;
    static int PLAY_GROUND_W;
    static int PLAY_GROUND_H;
    final int DIRRECT_KICK = 0;
    final int INDIRRECT_KICK = 1;
    final int MI_RESUME = 0;
    final int MI_RESTART = 1;
    final int MI_MENU = 2;
    final int MI_GO_RETRY = 0;
    final int MI_GO_MENU = 1;
    static int iLineWidth;
    /**
     * Values held in iMode; every switch in update, paintScreen and the input handlers is keyed by
     * these constants.
     */
    static final int MODE_VOID = 0;
    static final int MODE_LOADINGRES = 1;
    static final int MODE_PLAY = 2;
    static final int MODE_PAUSE = 3;
    static final int MODE_RESTART = 5;
    static final int MODE_NEXTLEVEL = 6;
    static final int MODE_CORNER = 8;
    static final int MODE_OUT = 9;
    static final int MODE_MESSAGE = 10;
    static final int MODE_FOUL = 11;
    static final int MODE_KICK_OFF = 12;
    static final int MODE_GAME_OVER = 13;
    static final int MODE_LOS = 14;
    static final int MODE_CUP_INFO = 15;
    static final int MODE_FORMATIONS = 16;
    static final int MODE_ATTRIBUTES = 17;
    static final int MODE_INSTRUCTION = 18;
    static final int MODE_QUESTION = 19;
    static final int MODE_RESULT = 20;
    static final int MODE_FREE_VIEW = 21;
    static final int MODE_CUP_TEXTS = 22;
    static final int MODE_AFTERMATCH = 23;
    /**
     * iModeOld is written by callPause and restored by unPause, so the game resumes in the mode it
     * was paused from.
     */
    static int iMode = MODE_VOID, iModeOld;
    /**
     * Kick-off taker in MODE_KICK_OFF; in MODE_FOUL it instead holds the teammate who must receive
     * the free kick, and it is set to null once that player owns the ball.
     */
    private static FootbalPlayer fbForKickOff;
    /**
     * Player the kick-off is passed to; MODE_KICK_OFF switches to play as soon as this player owns
     * the ball.
     */
    private static FootbalPlayer fbForCatch;
    /**
     * After-match state read by paintAfterMatch and afterMatchActions: 0 shows the cup table, 1
     * shows the table again before the next match, 2 shows game over and then deletes the cup.
     */
    private static int iAfterMAtch;
    public static int iCupInfoPosY;
    /**
     * Index into Globals.strFormations; the formation handlers clamp it to the range 0 to
     * Globals.iFormations - 1.
     */
    private static int iFormation;
    /**
     * Throw-in taker set by prepareOut (player 9 of the throwing team); MODE_CORNER also stores
     * the random pass target of team 2 here.
     */
    FootbalPlayer fbForCornerKick;
    static int iFoulType;
    /**
     * Selects both the text paintMessage shows and the prepare method run when the message is
     * confirmed.
     */
    private static int iMessageType = 0;
    private static int iCornerCounter = 0;
    /**
     * CORNER or CORNER_GK, chosen by determineCornerType and read by prepareCorner, the
     * MODE_CORNER update and paintMessage.
     */
    private static int iCornerType = 0;
    public static boolean bHasBeenReleased = false;
    /**
     * In MODE_FOUL this stays false while both teams walk to their places; once true, releasing
     * the action key takes the free kick.
     */
    public static boolean bGameIsReady = false;
    static final int  CORNER = 0;
    static final int  CORNER_GK = 1;
    /**
     * Message kinds stored in iMessageType and iNexAction; MESSAGE_CORNER as iNexAction also makes
     * the free view run determineCornerType before the message appears.
     */
    static final int MESSAGE_CORNER = 0, MESSAGE_OUT = 1, MESSAGE_FOUL = 2,  MESSAGE_GOAL = 3, MESSAGE_HALF=4, MESSAGE_ADD=5;
    static final int QUAD_1=1, QUAD_2=2, QUAD_3=3;
    /**
     * Restart ball positions understood by setBallPos: the four pitch corners and the middle of
     * each goal line one quad inside the pitch.
     */
    static final int POS_U_L=0, POS_U_M=1, POS_U_R=2, POS_D_L=3, POS_D_M=4, POS_D_R=5;
    static int[] iOpisanyObdlznik;
    static int iSelectedTeam;
    static int iPosX,iPosY;
    public static int iWaterSurface;
    public static int iSpeedWithBall, iSpeedWithBallE;
    /**
     * Shared pitch, created by setupGame only while it is null and set back to null by callMenu,
     * so one instance serves a whole match or cup run.
     */
    private static Pitch pitch;
    static int iFrame;
    /**
     * Gate for ending the corner and throw-in modes; play resumes only while it is true and the
     * ball is no longer in a corner or out state.
     */
    static boolean bCanStartGame = false;
    /**
     * Attribute points the player may still spend in MODE_ATTRIBUTES; prepareAttributes resets it
     * to 1.
     */
    static int iAddPoint = 1;
    static int iPointerMenuY;
    static int iScorePosX;
    int iCupInfoY;
    private static boolean bCup = false;
    private static int iRound = 1;
    /**
     * Choice on the cup info screen, clamped to 0 or 1; executeSelected returns to the menu when
     * it is 1.
     */
    private static int iSelected = 0;
    /**
     * Pause menu entry 0 to 3, set by the up and down keys or by the touched row, and acted on by
     * executeActionSubmenu.
     */
    private static int iPauseIdx = 0;
    int iTimerPosX, POSX_TIMER;
    int iTimerPosY, POSY_TIMER;
    int iArrowPosY;
    /**
     * Sum of update ticks spent in MODE_FREE_VIEW; once it reaches 600 the pending message
     * iNexAction is shown.
     */
    private static int iFreezTime = 0;
    private static int iNexAction = 0;
    static int iLosWinner = 0;
    /**
     * Effectivity values per side, set by setDifficulty to 25/75, 50/50 or 75/50 (enemy/you).
     */
    public static int iEffectivityEnemy = 0, iEffectivityYou = 0;
    /**
     * Set by setSuddenDeath for the extra period; the next goal in MODE_PLAY consumes it through
     * bIsSuddenDeath and ends the match.
     */
    public static boolean bSuddenDeath = false;
    /**
     * Quad indices for players 0..9 at a corner. Up is used when the team that last had the ball
     * plays on side TEAM_SIDE_UP, Dn otherwise. Converted with Pitch.getIdxXByQuad and getIdxYByQuad.
     */
    private static int[] cornerCoordUp = {94, 100, 50, 54, 20, 24, 33, 41, 37, 40};
    private static int[] cornerCoordDn = {124, 130, 170, 174, 200, 204, 183, 191, 187, 184};
    public static int iSpeedX = 6, iSpeedY = 4;
    public static int iPlayerFrame = 0;
    public static int iHeading = 12;
    public static boolean bMove = false;
    public static int iScreenScrollX = 0, iScreenScrollY = 0;
    /**
     * The shift by 8 keeps these in fixed point with 8 fraction bits; with the zero scroll above
     * they start at 0.
     */
    public static int iScreenAddX = iScreenScrollX << 8, iScreenAddY = iScreenScrollY << 8;
    public static boolean bNextCupStage = false;
    public static boolean bScrollLeft = false, bScrollRight = false, bScrollUp = false, bScrollDown = false;
    public static boolean bEndAndDelete = false;
    static int iSX = 0, iSY = 0;
    static int iOldRotAngle = 0, iNewRotAngle = 0;
    static int iRadius = 0;
    static int iRotationCounter = 0;
    public static int iPlayerPosX = 20, iPlayerPosY = 20;
    /**
     * Fixed-point copies of the player position with 8 fraction bits, so 20 becomes 5120.
     */
    public static int iTmpPlayerPosX = iPlayerPosX << 8, iTmpPlayerPosY = iPlayerPosY << 8;
    /**
     * Row labels of the end-of-match table; each is paired with one row of strValues.
     */
    static String[] strEndTexts =
    {
        MyApplication.resTxt.getString("COUNTRY"), MyApplication.resTxt.getString("OVER_1"),
        MyApplication.resTxt.getString("OVER_2"), MyApplication.resTxt.getString("OVER_4")
    };
    /**
     * One row per label in strEndTexts, column 0 for the player's team and column 1 for the enemy,
     * filled by prepareEndTable.
     */
    static String[][] strValues = new String[strEndTexts.length][2];
    static int iStatusBarTxtY = 0;
    static int iPointerX = 0;
    static int iPointerY = 0;
    public static int iPlayerSpd = 3;
    static boolean bShowGrid = false;
    int FP_OffsetLayerBack, FP_OffsetLayerMiddle, FP_OffsetLayerBottom;
    int FP_LayerMiddleWidth, FP_LayerBottomWidth;
    int FP_SpeedLayerBack, FP_SpeedLayerMiddle;
    public int FP_SpeedLayerBottom;
    int iLayerMiddleWidth, iLayerBottomWidth;
    public int iEarthQuakeDspX, iEarthQuakeDspY, iOffsetLayerBack;
    int iOffsetLayerMiddle, iOffsetLayerBottom;
    int iColLayerBottom, iLayerMiddlePosY;
    public int iLayerBottomPosY;
    int iGkPosY = 0;
    public long lTimerEarthquake, lTimerUmbrella, lTimerHintControls;
    private int _iEnemyFlagIdx = 0, _iPlayerFlagIdx = 0;
    int iCurrentLevel;
    int touchWinW, touchWinH, touchWinX, touchWinY;
    private int _iMenuH;
    private int _iMemuTouchH;
    long lTimer;
    boolean bAddPoint;
    private int iSmalSqW;
    private int iSmalSqH;
    private int formationPointW;
    private int iFormationX;
    private int iFormationY;
    private int iItemWidth;
    private int iItemHeight;
    private int iSpaceItems;
    private int iTextDifY;
    private int iSelectorPosX;
    private boolean bContinueCup = false;
    /**
     * Wrapped lines of the attributes header; iHeaderPosX holds the centred x of each line and has
     * room for five lines.
     */
    Vector vecText = new Vector();
    int[] iHeaderPosX = new int[5];
    int iTouchY;
    private int iDiff;
    private int iInstructionArowsX;
    private int iInstructionArowsY;
    private int iInstructionArowsX2;
    private int iSelectedAtt;
    int iActionCounter = 0;
    private int iCountryY;
    private int iBallY;
    private int iCoinY;
    private int iCoinX;
    private boolean bCoinFlip = false;
    public int iCounter = 0;
    public int iActivePlayer = 0;
    private int iDiffY;
    boolean bPlayerIsWinner = false;
    boolean bIsWinner = false;
    /**
     * Lines of the coin-toss screen: entries 0 and 1 are drawn above the coin, entries 2 and 3
     * hold up to two wrapped lines of the toss result.
     */
    private String[] strTexts = new String[5];
    private int[] iTextsPosX = new int[5];
    /**
     * Two-element direction filled by Common.getNormVector and passed to Ball.kick as x and y.
     */
    private int[] iVec = new int[2];
    boolean bSimpleGround = false;
    int iDirrAngle = 0;
    int iDirrX = 0;
    int iDirrY = 0;
    boolean bTesting = false;
    private int iPauseMenuY;
    private int iPlayerX;
    private int iPlayerY;
    int iQuestionTxtY;
    int iTextsPosY;
    long iNewTime;
    String strButton1;
    String strButton2;
    String strButton3;
    StringBuffer sbTime = new StringBuffer();
    /**
     * Wall-clock time in whole seconds; updateTime ticks the clock when this value changes.
     */
    long iOldTime = System.currentTimeMillis() / 1000L;
    /**
     * Halves still to finish: 2 at kick-off, 1 after half time, 0 or less at full time.
     */
    int iHalftime = 2;
    /**
     * Sprite frames of the four pause buttons in screen order; update swaps entry 2 between 4 and
     * 5 with Globals.bMusic.
     */
    private int[] iPauseIdxs = new int[]{3, 10, 4, 14};
    /**
     * Horizontal offset of the ball on the toss screen, moved by iInc each MODE_LOS update until
     * it reaches Resources.BALL_POS_X in either direction.
     */
    int iBallPosX = 0;
    int iInc = 0;
    /**
     * Score text such as "2 - 1", rebuilt by prepareScore and drawn into the status bar.
     */
    StringBuffer sb = new StringBuffer();
    int iStatusBarY = 0;
    int iOldItem = -1;
    MyApplication pMyApplication;
    /**
     * Remaining minutes and seconds of the current half, counted down by updateTime.
     */
    int iSec;
    int iMin;

    /**
     * constructor
     */
    public ScreenGame(int iLosWiner, boolean bcup, boolean bContinue) {
        // Only records settings and resets static flags that a previous match may have left set;
        // the heavy loading waits for the first update in MODE_LOADINGRES.
        pMyApplication = MyApplication.getInstance();
        pMyApplication.callLoading();
        bContinueCup = bContinue;
        bCup = bcup;
        Sounds.stopMusic();
        sbTime.setLength(0);
        sbTime.append(iMin).append(":").append("00");
        iLosWinner = iLosWiner;
        iRound = 0;
        bStop = false;
        bSuddenDeath = false;
        str2 = null;
        // Cup matches use the cup half-time length, friendly matches the normal one.
        if (!bCup) {
            iSec = Globals.iHalfTimeSec;
            iMin = Globals.iHalfTimeMin;
        } else {
            iSec = Globals.iCupHalfTimeSec;
            iMin = Globals.iCupHalfTimeMin;
        }
		// Applied after the lengths are set so the test length, when enabled, overrides them.
		setTestTime();
        prepareTexts();
        iMode = MODE_LOADINGRES;
    }

    /**
     * With bTesting set, each half lasts 0:05; every reset of the clock calls this last so the
     * override holds for both halves.
     */
    public void setTestTime() {
        if (bTesting) {
            iSec = 5;
            iMin = 0;
        }
    }

    /**
     * Called when the MESSAGE_ADD message is confirmed: an extra period of 2:00 starts with a
     * kick-off, and the flag makes the next goal end the match.
     */
    public void setSuddenDeath() {
        bSuddenDeath = true;
        iSec = 0;
        iMin = 2;
        prepareKickOff();
    }

    /**
     * Speeds scale with the pitch width against a base of 715 and integer division truncates: at
     * width 715 they are 3, 4, 6, 8 and 20, at width 500 the with-ball speed is 1500/715 = 2.
     * Index 0 gives the player the faster normal speed with the ball and effectivity 75 against
     * 25; index 1 is even; index 2 raises the enemy to 75. Any other index keeps the previous
     * values.
     */
    public void setDifficulty(int index) {
        Globals.SPEED_WITH_BALL = Pitch.PITCH_W * 3 / 715;
        Globals.SPEED_NORMAL = Pitch.PITCH_W * 4 / 715;
        Globals.SPEED_SPRINT = Pitch.PITCH_W * 6 / 715;
        Globals.SPEED_TARGETING = Pitch.PITCH_W * 8 / 715;
        Globals.SPEED_TACKLING = Pitch.PITCH_W * 20 / 715;
        if (index == 0) {
            iSpeedWithBall = Globals.SPEED_NORMAL;
            iSpeedWithBallE = Globals.SPEED_WITH_BALL;
            iEffectivityEnemy = 25;
            iEffectivityYou = 75;
        } else if (index == 1) {
            iEffectivityEnemy = 50;
            iEffectivityYou = 50;
            iSpeedWithBall = Globals.SPEED_WITH_BALL;
            iSpeedWithBallE = Globals.SPEED_WITH_BALL;
        } else if (index == 2) {
            iSpeedWithBall = Globals.SPEED_WITH_BALL;
            iSpeedWithBallE = Globals.SPEED_WITH_BALL;
            iEffectivityEnemy = 75;
            iEffectivityYou = 50;
        }
    }

    /**
     * The pitch is built only once and starts with the ball at team 1's player 9; difficulty is
     * reapplied on every call.
     */
    public void setupGame() {
        if (pitch == null) {
            pitch = new Pitch();
            pitch.getBall().addBallToPlayer(pitch.getTeam1().getPlayer(9));
        }
        setDifficulty(Globals.iSelectedDiff);
    }

    /**
     * A continued cup goes to the cup tables, any other start goes to the formation screen with
     * the coin toss to follow. The scroll is then set to the ball and the shadow, grass and
     * adverts layers are refreshed for that scroll position.
     */
    public void callNextMode() {
        if (bCup) {
            if (bContinueCup) {
                prepareCupInfo();
            } else {
                prepareFormationScreen(true);
            }
        } else {
            prepareFormationScreen(true);
        }
        getPitch().setScrollToBall();
        Resources.updateStadiumShadows(pitch.iScreenScrollX, pitch.iScreenScrollY);
        getPitch().updateGrassTile(pitch.iScreenScrollX, pitch.iScreenScrollY);
        getPitch().updateAdds(pitch.iScreenScrollX, pitch.iScreenScrollY);
    }

    public static Pitch getPitch() {
        return pitch;
    }

    /**
     * Turns the on-screen controller back on, requests garbage collection and resumes normal play.
     */
    public void callPlayMode() {
        MyApplication.cntrl.on();
        System.gc();
        iMode = MODE_PLAY;
    }

    @Override
    public void update(long tick) {
        // One step of the current mode. After the switch the status bar is redrawn and the screen
        // repainted, except when a case returns early (the ball reposition in corner and out, or
        // the toss ball reaching its end position).
        switch (iMode) {

            // Loading happens here, one update after construction. A team index above 7 is reduced
            // by 8 for its flag, so index 10 uses flag 2. The timer image and texts are centred in
            // the status bar: with bar height 40 and image height 24 the image sits at y 8.
            case MODE_LOADINGRES:
                if (Globals.bMusic) {
                    Sounds.playGameMusic();
                }
                Resources.loadGround();
                setupGame();
                prepareForamtionsScreen();
                prepareScore();
                FootballTeamAI.prepareGKs();
                _iPlayerFlagIdx = Globals.iMyTeamIdx > 7 ? Globals.iMyTeamIdx - 8 : Globals.iMyTeamIdx;
                _iEnemyFlagIdx = Globals.iEnemyTeamIdx > 7 ? Globals.iEnemyTeamIdx - 8 : Globals.iEnemyTeamIdx;
                iTimerPosY = (Resources.STATUS_BAR_H - Resources.iImgTimeH) >> 1;
                iTextsPosY = (Resources.STATUS_BAR_H - Texts.getFontHeight()) >> 1;
                updateStatusBar();
                callNextMode();
                pMyApplication.stopLoading();
                break;
            // Events are checked in the order goal, corner, out, foul after the pitch update; each
            // switches the mode, so a later one in the same tick overwrites an earlier one. A goal
            // in sudden death ends the match without a goal message. The out flag is cleared here,
            // the corner flag only when the free view expires.
            case MODE_PLAY:
                updateModeGame((int) tick);
                if (getPitch().isGoal()) {
                    prepareScore();
                    if (!bIsSuddenDeath()) {
                        callMessage(MESSAGE_GOAL);
                    }
                }
                if (getPitch().isCorrner()) {
                    callModeFreeView(MESSAGE_CORNER);
                }
                if (getPitch().isOut()) {
                    getPitch().setOut(false);
                    callModeFreeView(MESSAGE_OUT);
                }
                if (getPitch().isFoul()) {
                    callMessage(MESSAGE_FOUL);
                }
                updateTime();
                break;
            case MODE_CORNER:
                // If the ball has stopped with no owner outside the pitch bounds, it is handed to
                // player 9 of the team taking the restart, and the early return skips the rest of
                // this tick.
                if (getPitch().getBall().getCurrentSpeed() == 0 && getPitch().getBall().getOwner() == null) {
                    if (getPitch().getBall().getBallY() < 0 || getPitch().getBall().getBallY() > Pitch.PITCH_H) {
                        getPitch().getBall().addBallToPlayer(teamForAction.getPlayer(9));
                        return;
                    } else if (getPitch().getBall().getBallX() < 0 || getPitch().getBall().getBallX() > Pitch.PITCH_W) {
                        getPitch().getBall().addBallToPlayer(teamForAction.getPlayer(9));
                        return;
                    }
                }
                // Goal kick: the keeper (player 10) walks to the ball each tick and play resumes
                // once he holds it.
                if (iCornerType == CORNER_GK) {
                    if (!teamForAction.getPlayer(10).hasBall()) {
                        teamForAction.getPlayer(10).setTarget(getPitch().getBall().getBallX(), getPitch().getBall().getBallY(), false);
                        getPitch().update((int) tick);
                    } else {
                        callPlayMode();
                    }
                    getPitch().getBall().update();
                } else {
                    getPitch().getBall().update();
                    if (teamForAction == getPitch().getTeam2()) {
                        fbForCornerKick = getPitch().getTeam2().getPlayer(Common.getRandomUInt(9));
                        fbForCornerKick.setIsPassingTarget(true);
                        getPitch().getBall().setPassTarget(fbForCornerKick);
                        getPitch().getBall().kickToPlayerCorner(fbForCornerKick, Pitch.PITCH_W * 45 / 715);
                        bCanStartGame = true;
                    } else {
                        if (getPitch().getActivePlayer() != null) {
                            getPitch().getActivePlayer().disableMove();
                        }
                        getPitch().getTeam1().update(false, true);
                        getPitch().getTeam2().update(false, true);
                    }
                    // Play resumes once the ball is no longer in a corner or out state and the
                    // start gate is open; the active player's movement is enabled again first.
                    if (!getPitch().getBall().checkCorner() && bCanStartGame && !getPitch().getBall().checkOut()) {
                        getPitch().getActivePlayer().enableMove();
                        callPlayMode();
                    }
                }
                pitch.updateMap();
                updateControlerIcon();
                break;
            case MODE_OUT:
                bCanStartGame = false;
                // Same reposition as in the corner mode, but the ball returns to the throw-in
                // taker.
                if (getPitch().getBall().getCurrentSpeed() == 0 && getPitch().getBall().getOwner() == null) {
                    if (getPitch().getBall().getBallY() < 0 || getPitch().getBall().getBallY() > Pitch.PITCH_H) {
                        getPitch().getBall().addBallToPlayer(fbForCornerKick);
                        return;
                    } else if (getPitch().getBall().getBallX() < 0 || getPitch().getBall().getBallX() > Pitch.PITCH_W) {
                        getPitch().getBall().addBallToPlayer(fbForCornerKick);
                        return;
                    }
                }

                getPitch().getTeam1().update(true, false);
                getPitch().getTeam2().update(true, false);
                getPitch().getBall().update();
                bCanStartGame = true;
                // When team 2 holds the ball it throws at once to a player picked by
                // Common.getRandomUInt(10), with a fixed strength of 45.
                if (bCanStartGame && getPitch().getBall().hasOwner() && getPitch().getBall().getOwner().getTeam() == getPitch().getTeam2()) {
                    FootbalPlayer fbPassTarget = getPitch().getTeam2().getPlayer(Common.getRandomUInt(10));
                    fbPassTarget.setIsPassingTarget(true);
                    getPitch().getBall().setPassTarget(fbPassTarget);
                    getPitch().getBall().kickToPlayerCorner(fbPassTarget, 45);
                }
                // The throw-in ends when the ball is in play and is either free or owned by
                // someone other than the taker; endThrowIn is called on the taker after the switch
                // to play.
                if (!getPitch().getBall().checkCorner() && bCanStartGame && !getPitch().getBall().checkOut() && (getPitch().getBall().hasOwner() && getPitch().getBall().getOwner() != fbForCornerKick || !getPitch().getBall().hasOwner())) {
                    callPlayMode();
                    fbForCornerKick.endThrowIn();
                }
                // A team 1 player holding the ball is held still while the throw-in mode lasts.
                if (getPitch().getBall().hasOwner() && getPitch().getBall().getOwner().getTeam() == getPitch().getTeam1()) {
                    getPitch().getBall().getOwner().stopActivePlayer();
                }
                break;
            case MODE_MESSAGE:
                break;
            case MODE_FOUL:
                // First phase: both teams walk to their targets; once both report being on
                // position, the free kick may be taken.
                if (!bGameIsReady) {
                    getPitch().getTeam1().update(true, false);
                    getPitch().getTeam2().update(true, false);
                    if (getPitch().getTeam1().isTeamOnPosition() && getPitch().getTeam2().isTeamOnPosition()) {
                        bGameIsReady = true;
                    }
                } else {
                    // Second phase: the free-kick player faces the ball, and the kick itself comes
                    // from keyReleased. When the designated receiver owns the ball the foul is
                    // cleared and play resumes.
                    fbForKickOff.updateHeaing(getPitch().getBall().getBallX(), getPitch().getBall().getBallY());
                    getPitch().getBall().update();
                    if (getPitch().getBall().getOwner() != null) {
                        getPitch().getBall().getOwner().stopActivePlayer();
                    }
                    if (fbForKickOff == getPitch().getBall().getOwner()) {
                        fbForKickOff = null;
                        getPitch().setFoul(false, null, null);
                        callPlayMode();
                    }
                }
                break;
            case MODE_PAUSE:
            case MODE_RESTART:
                // Keeps the music button of the pause menu in step with the current music setting.
                iPauseIdxs[2] = Globals.bMusic ? 4 : 5;
                pMyApplication.repaintScreen();
                break;
            case MODE_KICK_OFF:
                // A ball that stopped with no owner is handed back to the kick-off taker, so a
                // short kick can be retried; the kick comes from keyReleased or pointerPressed.
                if (getPitch().getBall().getOwner() == null && getPitch().getBall().getCurrentSpeed() == 0) {
                    getPitch().getBall().addBallToPlayer(fbForKickOff);
                }
                if (getPitch().getBall().getOwner() != null && getPitch().getBall().getOwner() == fbForCatch) {
                    callPlayMode();
                }
                getPitch().getBall().update();
                break;
            case MODE_GAME_OVER:
                break;
            case MODE_LOS:
                // The toss ball slides by iInc per tick. With iInc 5 and BALL_POS_X 60 it moves 5,
                // 10, ..., 60 in twelve ticks, and the next tick returns without repainting;
                // before the toss iInc is 0, so the ball stays in the centre.
                if (iBallPosX < Resources.BALL_POS_X && iBallPosX > -Resources.BALL_POS_X) {
                    iBallPosX += iInc;
                    Sounds.palySound(Sounds.SOUND_COIN_TOSS);
                } else {
                    return;
                }
                break;
            case MODE_CUP_INFO:
                break;
            case MODE_FORMATIONS:
                break;
            case MODE_ATTRIBUTES:
                break;
            case MODE_INSTRUCTION:
                pMyApplication.repaintScreen();
                break;
            case MODE_QUESTION:
                break;
            case MODE_RESULT:
                break;
            case MODE_FREE_VIEW:
                // The ball keeps moving while the summed ticks stay below 600. For a corner the
                // flag is cleared and the corner type decided before the message, so paintMessage
                // can choose the goal-kick or corner text.
                iFreezTime += tick;
                if (iFreezTime >= 600) {
                    if (iNexAction == MESSAGE_CORNER) {
                        getPitch().setCorner(false);
                        determineCornerType();
                    }
                    callMessage(iNexAction);
                } else {
                    getPitch().getBall().update();
                }
                break;
            case MODE_CUP_TEXTS:
                break;
            case MODE_AFTERMATCH:
                break;
        }
        updateStatusBar();
        pMyApplication.repaintScreen();
    }

    /**
     * Consumes the sudden-death flag: true means the goal just scored ends the match, and the end
     * table has already been prepared.
     */
    private boolean bIsSuddenDeath() {
        boolean b = false;
        if (bSuddenDeath) {
            bSuddenDeath = false;
            prepareEndTable();
            b = true;
        }
        return b;
    }

    /**
     * The controller is switched off and the background layers refreshed for the frozen view. A
     * goal plays one of two crowd sounds picked at random, every other message a whistle. The mode
     * stays MODE_MESSAGE until the message is confirmed by key or touch.
     */
    private void callMessage(int iType) {
        MyApplication.cntrl.off();
        Resources.updateStadiumShadows(pitch.iScreenScrollX, pitch.iScreenScrollY);
        getPitch().updateGrassTile(pitch.iScreenScrollX, pitch.iScreenScrollY);
        getPitch().updateAdds(pitch.iScreenScrollX, pitch.iScreenScrollY);
        iMessageType = iType;
        iMode = MODE_MESSAGE;
        if (iMessageType == MESSAGE_GOAL) {
            MyApplication.cntrl.releaseControler();
            if (Common.getRandomUInt(2) == 0) {
                Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_PUBLIKUM_G1]);
            } else {
                Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_PUBLIKUM_G2]);
            }
        } else {
            Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_WHISTLE]);
        }
    }

    /**
     * Icons are first set to the with-ball state and then corrected to whether the active player
     * holds the ball, or to false when no player is active.
     */
    private void updateControlerIcon() {
        MyApplication.cntrl.updateIcons(true);
        if (getPitch().getActivePlayer() == null) {
            MyApplication.cntrl.updateIcons(false);
        } else {
            MyApplication.cntrl.updateIcons(getPitch().getActivePlayer().hasBall());
        }
    }

    public static FootbalPlayer getFbForKickOff() {
        return fbForKickOff;
    }

    /**
     * bFlip true means confirming the formation leads to the coin toss (start of a match); false
     * means it leads to switchSides (half time).
     */
    void prepareFormationScreen(boolean bFlip) {
        bCoinFlip = bFlip;
        pitch.sortPlayers();
        strTexts[0] = null;
        iTextsPosX[0] = 0;
        getPitch().setScrollToMiddle();
        iArrowPosY = (Resources.HEIGHT - Resources.iArrH) >> 1;
        // The formation window takes three quarters of the screen height.
        Resources.createWindow(Resources.HEIGHT * 3 / 4, MyApplication.resTxt.getString("FORMATION"));
        iMode = MODE_FORMATIONS;
    }

    //<editor-fold defaultstate="collapsed" desc="Prepare modes">
    void prepareKickOff() {
        getPitch().getBall().lostBall();
        getPitch().getBall().setBallPos(Pitch.PITCH_W >> 1, Pitch.PITCH_H >> 1);
        getPitch().updateGrassTile(pitch.iScreenScrollX, pitch.iScreenScrollY);
        getPitch().updateAdds(pitch.iScreenScrollX, pitch.iScreenScrollY);
        getPitch().getTeam1().getPlayer(10).resetJump();
        getPitch().getTeam2().getPlayer(10).resetJump();
        otherTeam = getPitch().getScoreTeam() == getPitch().getTeam1() ? getPitch().getTeam2() : getPitch().getTeam1();
        int iPlayerForKickIdx = -1, iPlayerForCatchIdx = -1;
        int iMinDistance = 15, iDistance;
        for (int i = 0; i < 10; i++) {
            iDistance = Common.getManhattanDis(otherTeam.getPlayer(i).getActualGridX(), otherTeam.getPlayer(i).getActualGridY(),
                    getPitch().getBall().getBallQuadX(), getPitch().getBall().getBallQuadY());
            if (iDistance < iMinDistance) {
                iMinDistance = iDistance;
                iPlayerForKickIdx = i;
            }
        }
        iMinDistance = 15;
        for (int i = 0; i < 10; i++) {
            iDistance = Common.getManhattanDis(otherTeam.getPlayer(i).getActualGridX(), otherTeam.getPlayer(i).getActualGridY(),
                    getPitch().getBall().getBallQuadX(), getPitch().getBall().getBallQuadY());

            if ((i != iPlayerForKickIdx) && (iDistance < iMinDistance)) {
                iMinDistance = iDistance;
                iPlayerForCatchIdx = i;
            }
        }
        for (int i = 0; i < 10; i++) {
            getPitch().getTeam1().getPlayer(i).prepareKickOffPos();
            getPitch().getTeam2().getPlayer(i).prepareKickOffPos();
        }
        fbForKickOff = otherTeam.getPlayer(iPlayerForKickIdx);
        fbForCatch = otherTeam.getPlayer(iPlayerForCatchIdx);
        fbForCatch.setCanCatch(true);
        fbForKickOff.setPosition(Pitch.PITCH_W >> 1, Pitch.PITCH_H >> 1);
        fbForCatch.setPosition((Pitch.PITCH_W >> 1) - (Pitch.QUAD_W << 1) + Resources.pSprPlayerW, Pitch.PITCH_H >> 1);
        getPitch().getBall().addBallToPlayer(fbForKickOff);
        fbForKickOff.updateHeaing(fbForCatch.getPosX(), fbForCatch.getPosY());
        fbForCatch.updateHeaing(fbForKickOff.getPosX(), fbForKickOff.getPosY());
        fbForKickOff.update();
        fbForKickOff.printHeading();
        pitch.updateMap();
        getPitch().setScrollToMiddle();
        // When the kicking team plays on side 1 and no player is active, one is selected before
        // the controller is switched off.
        if (otherTeam.getTeamSide() == 1 && getPitch().getActivePlayer() == null) {
            setRandomActive();
        }
        Resources.updateStadiumShadows(pitch.iScreenScrollX, pitch.iScreenScrollY);
        MyApplication.cntrl.off();
        iMode = MODE_KICK_OFF;
    }

    /**
     * The fouled team is placed on its offense quads and the other team on its defense quads, the
     * ball goes to the foul spot and the fouled player stands on it.
     */
    void prepareFoul() {
        getPitch().getBall().lostBall();
        if (getPitch().getActivePlayer() != null) {
            getPitch().getTeam1().setPassivePlayer(getPitch().getActivePlayer().getPosInArray());
            getPitch().deselectPlayer();
        }
        // For a team on TEAM_SIDE_DN a foul in the top third of the pitch counts as
        // MESSAGE_CORNER, otherwise MESSAGE_OUT; the other side uses the bottom third.
        if (getPitch().getFouledTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN) {
            if (getPitch().getFaulPosY() < Pitch.PITCH_H / 3) {
                iFoulType = MESSAGE_CORNER;
            } else {
                iFoulType = MESSAGE_OUT;
            }
        } else {
            if (getPitch().getFaulPosY() > Pitch.PITCH_H - Pitch.PITCH_H / 3) {
                iFoulType = MESSAGE_CORNER;
            } else {
                iFoulType = MESSAGE_OUT;
            }
        }
        fbForKickOff = null;
        int iFouledGridX, iFouledGridY;
        int x, y;
        for (int i = 0; i < 10; i++) {
            x = Pitch.getIdxXByQuad(getPitch().getFouledTeam().getPlayer(i).getOffensePosQuad()) * Pitch.QUAD_W;
            y = Pitch.getIdxYByQuad(getPitch().getFouledTeam().getPlayer(i).getOffensePosQuad()) * Pitch.QUAD_H;
            getPitch().getFouledTeam().getPlayer(i).setPosition(x, y);
            getPitch().getFouledTeam().getPlayer(i).setTarget(x, y, false);
            x = Pitch.getIdxXByQuad(getPitch().getOtherTeam().getPlayer(i).getDefensePosQuad()) * Pitch.QUAD_W;
            y = Pitch.getIdxYByQuad(getPitch().getOtherTeam().getPlayer(i).getDefensePosQuad()) * Pitch.QUAD_H;
            getPitch().getOtherTeam().getPlayer(i).setPosition(x, y);
            getPitch().getOtherTeam().getPlayer(i).setTarget(x, y, false);
        }
        getPitch().getBall().setBallPos(getPitch().getFaulPosX(), getPitch().getFaulPosY());
        getPitch().getFouledPlayer().setTarget(getPitch().getBall().getBallX(), getPitch().getBall().getBallY(), false);
        getPitch().getFouledPlayer().setPosition(getPitch().getBall().getBallX(), getPitch().getBall().getBallY());
        iFouledGridX = getPitch().getFouledPlayer().getActualGridX();
        iFouledGridY = getPitch().getFouledPlayer().getActualGridY();
        int iPlayerForCatchIdx = -1;
        int iDistance;
        int iMinDistance = 15;
        // The fouled player's nearest teammate, by Manhattan grid distance below 15, becomes the
        // receiver of the free kick.
        for (int i = 0; i < 10; i++) {
            if (getPitch().getFouledTeam().getPlayer(i) != getPitch().getFouledPlayer()) {
                iDistance = Common.getManhattanDis(iFouledGridX, iFouledGridY, getPitch().getFouledTeam().getPlayer(i).getActualGridX(), getPitch().getFouledTeam().getPlayer(i).getActualGridY());
                if (iDistance < iMinDistance) {
                    iMinDistance = iDistance;
                    iPlayerForCatchIdx = i;
                }
            }
        }
        fbForKickOff = getPitch().getFouledTeam().getPlayer(iPlayerForCatchIdx);
        // The receiver walks two quads away from the ball toward the halfway line: with the ball
        // at x 500 on a pitch 715 wide, the direction is -1 and he aims at 500 - 2 * QUAD_W.
        int iDirectionX = getPitch().getBall().getBallX() > Pitch.PITCH_W >> 1 ? -1 : 1;
        fbForKickOff.setTarget(getPitch().getBall().getBallX() + Pitch.QUAD_W * 2 * iDirectionX, getPitch().getBall().getBallY(), false);
        getPitch().getFouledPlayer().getTeam().incFoul();
        bHasBeenReleased = false;
        bGameIsReady = false;
        iMode = MODE_FOUL;
    }

    void prepareOut() {

        System.out.println("prepare out 1");

        // The throw-in goes to the team that did not last own the ball; the other team takes
        // defensive positions.
        FootbalTeam fbTeamNoBall, fbTeamKickingCorner;
        int iTmpY = getPitch().getBall().getBallY();

        if (getPitch().getBall().getTeamOwner() == getPitch().getTeam1()) {
            fbTeamKickingCorner = getPitch().getTeam2();
        } else {
            fbTeamKickingCorner = getPitch().getTeam1();
        }
        if (fbTeamKickingCorner == getPitch().getTeam1()) {
            fbTeamNoBall = getPitch().getTeam2();
        } else {
            fbTeamNoBall = getPitch().getTeam1();
        }
        bCanStartGame = false;
        getPitch().getBall().lostBall();
        getPitch().getTeam1().getPlayer(10).resetJump();
        getPitch().getTeam2().getPlayer(10).resetJump();
        if (getPitch().getActivePlayer() != null) {
            getPitch().getTeam1().setPassivePlayer(getPitch().getActivePlayer().getPosInArray());
            getPitch().deselectPlayer();
        }
        System.out.println("prepare out 4");
        int x, y;
        for (int i = 0; i < 10; i++) {
            x = Pitch.getIdxXByQuad(fbTeamKickingCorner.getPlayer(i).getOffensePosQuad()) * Pitch.QUAD_W;
            y = Pitch.getIdxYByQuad(fbTeamKickingCorner.getPlayer(i).getOffensePosQuad()) * Pitch.QUAD_H;
            fbTeamKickingCorner.getPlayer(i).setPosition(x, y);
            fbTeamKickingCorner.getPlayer(i).setTarget(x, y, false);
            x = Pitch.getIdxXByQuad(fbTeamNoBall.getPlayer(i).getDefensePosQuad()) * Pitch.QUAD_W;
            y = Pitch.getIdxYByQuad(fbTeamNoBall.getPlayer(i).getDefensePosQuad()) * Pitch.QUAD_H;
            fbTeamNoBall.getPlayer(i).setPosition(x, y);
            fbTeamNoBall.getPlayer(i).setTarget(x, y, false);
        }

        // Player 9 of the throwing team stands 20 pixels outside the nearer side line at the
        // ball's height; a ball above the top edge puts him at the sprite height instead. A ball
        // at x 100 on a pitch 715 wide gives x -20.
        fbForCornerKick = fbTeamKickingCorner.getPlayer(9);
        fbForCornerKick.setPosition(getPitch().getBall().getBallX() < Pitch.PITCH_W >> 1 ? -20 : Pitch.PITCH_W + 20, iTmpY < 0 ? Resources.pSprPlayerH : iTmpY);
        fbForCornerKick.setTarget(getPitch().getBall().getBallX() < Pitch.PITCH_W >> 1 ? -20 : Pitch.PITCH_W + 20, getPitch().getBall().getBallY(), false);
        fbForCornerKick.updateHeaing(Pitch.PITCH_W >> 1, Pitch.PITCH_H >> 1);
        getPitch().updateMap();
        System.out.println("prepare out 5");
        getPitch().getBall().addBallToPlayer(fbForCornerKick);

        fbForCornerKick.startThrowIn();
        // The scroll target depends on the side of the pitch the ball left on.
        if (getPitch().getBall().getBallX() < Pitch.PITCH_W >> 1) {
            getPitch().setScrollToBallRight();
        } else {
            getPitch().setScrollToBallLeft();

        }
        Resources.updateStadiumShadows(pitch.iScreenScrollX, pitch.iScreenScrollY);
        getPitch().updateGrassTile(pitch.iScreenScrollX, pitch.iScreenScrollY);
        getPitch().updateAdds(pitch.iScreenScrollX, pitch.iScreenScrollY);
        // When team 2 throws and no player is active, swapPlayers is asked for one so the human
        // side has a player to steer.
        if (getPitch().getActivePlayer() == null && fbTeamKickingCorner == getPitch().getTeam2()) {
            getPitch().swapPlayers();
        }
        bHasBeenReleased = false;
        MyApplication.cntrl.on();
        iMode = MODE_OUT;

    }

    /**
     * The ball loses its owner first, then takes the position for iPosition with a scroll helper
     * matching that position.
     */
    void setBallPos(int iPosition) {
        getPitch().getBall().lostBall();
        switch (iPosition) {
            case POS_U_L:
                getPitch().getBall().setBallPos(0, 0);
                getPitch().setScrollToBallUpLeft();
                break;
            case POS_U_M:
                getPitch().getBall().setBallPos(Pitch.PITCH_W >> 1, Pitch.QUAD_H);
                getPitch().setScrollToBall();

                break;
            case POS_U_R:
                getPitch().getBall().setBallPos(Pitch.PITCH_W, 0);
                getPitch().setScrollToBallUpRight();

                break;
            case POS_D_L:
                getPitch().getBall().setBallPos(0, Pitch.PITCH_H);
                getPitch().setScrollToBallDownLeft();
                break;
            case POS_D_M:
                getPitch().getBall().setBallPos(Pitch.PITCH_W >> 1, Pitch.PITCH_H - Pitch.QUAD_H);
                getPitch().setScrollToBall();
                break;
            case POS_D_R:
                getPitch().getBall().setBallPos(Pitch.PITCH_W, Pitch.PITCH_H);
                getPitch().setScrollToBallDownRight();

                break;
        }
    }

    //</editor-fold>
    void switchSides() {
        pitch.getTeam1().switchSide();
        pitch.getTeam2().switchSide();
        pitch.setScoreTeam(pitch.getTeam1() == pitch.getBall().getTeamOwner() ? pitch.getTeam2() : pitch.getTeam1());
        getPitch().deselectPlayer();
        prepareKickOff();
    }

    /**
     * The side of the team that last had the ball decides the restart. For side TEAM_SIDE_UP, the upper
     * half gives a corner from the nearer upper corner, and the lower half gives a goal kick from
     * POS_D_M with a keeper offset of 15. Side 4 is the mirror case. With any other side value,
     * iCornerType keeps its previous value and iGkPosY stays 0.
     */
    void determineCornerType() {
        int iBallX, iBallY;

        iBallX = pitch.getBall().getBallX();
        iBallY = pitch.getBall().getBallY();
        iGkPosY = 0;
        if (getPitch().getBall().getTeamOwner().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP) {
            if (iBallY < Pitch.PITCH_H >> 1) {
                setBallPos(iBallX < Pitch.PITCH_W >> 1 ? POS_U_L : POS_U_R);
                iCornerType = CORNER;
            } else {
                setBallPos(POS_D_M);
                iCornerType = CORNER_GK;
                iGkPosY = 15;
            }
        }
        if (getPitch().getBall().getTeamOwner().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN) {
            if (iBallY < Pitch.PITCH_H >> 1) {

                setBallPos(POS_U_M);
                iCornerType = CORNER_GK;
                iGkPosY = -15;
            } else {

                setBallPos(iBallX < Pitch.PITCH_W >> 1 ? POS_D_L : POS_D_R);
                iCornerType = CORNER;
            }
        }
    }

    /**
     * The restart goes to the team that did not last own the ball. For a goal kick the keeper
     * moves by iGkPosY at the centre line and the others take offense or defense quads; for a
     * corner the takers use the cornerCoord quads and each opponent stands 20 pixels to the right
     * of his marker, with player 9 on the ball.
     */
    void prepareCorner() {
        iCornerCounter = 0;
        bCanStartGame = false;
        teamForAction = getPitch().getBall().getTeamOwner() == getPitch().getTeam1() ? getPitch().getTeam2() : getPitch().getTeam1();
        otherTeam = teamForAction == getPitch().getTeam1() ? getPitch().getTeam2() : getPitch().getTeam1();
        bCanStartGame = false;
        teamForAction.updateCorner();
        if (getPitch().getActivePlayer() != null) {
            getPitch().getTeam1().setPassivePlayer(getPitch().getActivePlayer().getPosInArray());
            getPitch().deselectPlayer();
        }
        determineCornerType();
        int x = 0, y = 0;
        if (iCornerType == CORNER_GK) {
            teamForAction.getPlayer(10).setPosition(Pitch.PITCH_W >> 1, teamForAction.getPlayer(10).getPosY() + iGkPosY);
            teamForAction.getPlayer(10).setTarget(Pitch.PITCH_W >> 1, teamForAction.getPlayer(10).getPosY(), false);
            getPitch().getBall().resetJump(0);
            getPitch().setScrollToBall();
            for (int i = 0; i < 10; i++) {
                x = Pitch.getIdxXByQuad(teamForAction.getPlayer(i).getOffensePosQuad()) * Pitch.QUAD_W;
                y = Pitch.getIdxYByQuad(teamForAction.getPlayer(i).getOffensePosQuad()) * Pitch.QUAD_H;
                teamForAction.getPlayer(i).setTarget(x, y, false);
                teamForAction.getPlayer(i).setPosition(x, y);
                x = Pitch.getIdxXByQuad(otherTeam.getPlayer(i).getDefensePosQuad()) * Pitch.QUAD_W;
                y = Pitch.getIdxYByQuad(otherTeam.getPlayer(i).getDefensePosQuad()) * Pitch.QUAD_H;
                otherTeam.getPlayer(i).setTarget(x, y, false);
                otherTeam.getPlayer(i).setPosition(x, y);
            }
        } else if (iCornerType == CORNER) {
            for (int i = 0; i < 10; i++) {
                // When the ball's y is not on the expected side of Resources.HEIGHT / 2, x and y
                // keep the values of the previous player, starting at 0 and 0.
                if (getPitch().getBall().getTeamOwner().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP) {
                    if (getPitch().getBall().getBallY() < Resources.HEIGHT >> 1) {
                        x = Pitch.getIdxXByQuad(cornerCoordUp[i]) * Pitch.QUAD_W;
                        y = Pitch.getIdxYByQuad(cornerCoordUp[i]) * Pitch.QUAD_H;
                    }
                } else {
                    if (getPitch().getBall().getBallY() > Resources.HEIGHT >> 1) {
                        x = Pitch.getIdxXByQuad(cornerCoordDn[i]) * Pitch.QUAD_W;
                        y = Pitch.getIdxYByQuad(cornerCoordDn[i]) * Pitch.QUAD_H;
                    }
                }
                teamForAction.getPlayer(i).setPosition(x, y);
                teamForAction.getPlayer(i).setTarget(x, y, false);
                teamForAction.getPlayer(i).updateHeaing(getPitch().getBall().getBallX(), getPitch().getBall().getBallY());
                otherTeam.getPlayer(i).setPosition(x + 20, y);
                otherTeam.getPlayer(i).setTarget(x + 20, y, false);
                otherTeam.getPlayer(i).updateHeaing(getPitch().getBall().getBallX(), getPitch().getBall().getBallY());
            }
            teamForAction.getPlayer(9).setPosition(getPitch().getBall().getBallX(), getPitch().getBall().getBallY());
            teamForAction.getPlayer(9).setTarget(getPitch().getBall().getBallX(), getPitch().getBall().getBallY(), false);
        }
        Resources.updateStadiumShadows(pitch.iScreenScrollX, pitch.iScreenScrollY);
        getPitch().updateGrassTile(pitch.iScreenScrollX, pitch.iScreenScrollY);
        getPitch().updateAdds(pitch.iScreenScrollX, pitch.iScreenScrollY);
        setRandomActive();
        MyApplication.cntrl.on();
        iMode = MODE_CORNER;
    }

    /**
     * Asks the pitch to swapPlayers only while no player is active; an existing active player
     * stays.
     */
    void setRandomActive() {
        if (getPitch().getActivePlayer() == null) {
            getPitch().swapPlayers();
        }
    }

    /**
     * The winner line comes first and a two-line gap follows. Each row then draws the label
     * centred, team 1's value at TEXTS_IN_TABLE from the left, and team 2's value ending
     * TEXTS_IN_TABLE from the right.
     */
    void paintMatchOver(Graphics g) {
        Resources.drawWindow(g);
        iActualYPos = iTextPosY;
        Texts.drawTextAtPos(g, (Resources.WIDTH - Texts.getTextWidth(strWinner)) >> 1, iActualYPos, strWinner);
        iActualYPos += Texts.getFontHeight() * 2;
        for (int i = 0; i < strEndTexts.length; i++) {
            Texts.drawTextAtPos(g, (Resources.WIDTH - Texts.getTextWidth(strEndTexts[i])) >> 1, iActualYPos, strEndTexts[i]);
            Texts.drawTextAtPos(g, Resources.TEXTS_IN_TABLE, iActualYPos, strValues[i][0]);
            Texts.drawTextAtPos(g, (Resources.WIDTH - Resources.TEXTS_IN_TABLE - Texts.getTextWidth(strValues[i][1])), iActualYPos, strValues[i][1]);
            iActualYPos += Texts.getFontHeight();
        }
    }

    /**
     * Possession is team 1's share of all holding counts in whole percent, and team 2 gets the
     * remainder so both add to 100: counts 30 and 10 give 75 and 25, counts 1 and 2 give 33 and
     * 67. Row 3 adds each team's score to the opponent's corner count. The winner text uses key 65
     * for a draw, 63 when team 1 leads and 64 otherwise.
     */
    public void prepareEndTable() {
        int iHlp;
        strValues[0][0] = Globals.strNations[Globals.iMyTeamIdx];
        strValues[0][1] = Globals.strNations[Globals.iEnemyTeamIdx];
        strValues[1][0] = "" + pitch.getTeam1().getScore();
        strValues[1][1] = "" + pitch.getTeam2().getScore();
        iHlp = pitch.getTeam1().getHoldingCnt() + pitch.getTeam2().getHoldingCnt();
        strValues[2][0] = "" + (pitch.getTeam1().getHoldingCnt() * 100 / iHlp);
        strValues[2][1] = "" + (100 - (pitch.getTeam1().getHoldingCnt() * 100 / iHlp));
        strValues[3][0] = "" + (pitch.getTeam1().getScore() + pitch.getTeam2().getCorner());
        strValues[3][1] = "" + (pitch.getTeam2().getScore() + pitch.getTeam1().getCorner());
        strHeader = MyApplication.resTxt.getString("36");
        iLineWidth = Texts.getTextWidth(strHeader) + 20;
        // The window holds eight font lines plus the header.
        Resources.createWindow(Texts.getFontHeight() * 8 + Resources.iHeaderH, MyApplication.resTxt.getString("36"));
        iTextPosX = (Resources.WIDTH - Texts.getTextWidth(strHeader)) >> 1;
        iTextPosY = Resources.getWindowPaintY() + Texts.getFontHeight();
        if (pitch.getTeam1().getScore() == pitch.getTeam2().getScore()) {
            strWinner = MyApplication.resTxt.getString("65");

        } else {
            strWinner = pitch.getTeam1().getScore() > pitch.getTeam2().getScore() ? MyApplication.resTxt.getString("63") : MyApplication.resTxt.getString("64");
        }
        MyApplication.cntrl.off();
        iMode = MODE_GAME_OVER;
    }

    void paintCupInfo(Graphics g) {
        pitch.paint(g);
        paintStatusBar(g);
        Resources.drawWindow(g);
        Resources.paintLeftButton(g, 0);
    }

    /**
     * Draws a filled button of menu item width at y, centred horizontally, with a black outline.
     */
    public void paintButton(int y, Graphics g) {
        int iButtonPosX = (Resources.WIDTH - Resources.MENU_ITM_WIDTH) >> 1;
        g.setColor(0xcce000);
        g.fillRect(iButtonPosX, y, Resources.MENU_ITM_WIDTH, Resources.BUTTONS_HEIGHT);
        g.setColor(0x000000);
        g.drawRect(iButtonPosX, y, Resources.MENU_ITM_WIDTH, Resources.BUTTONS_HEIGHT);
    }

    /**
     * Paint game messages
     *
     * @param g
     */
    void paintMessage(Graphics g) {

        // The message band is two font lines high and centred vertically, and the text sits half a
        // line below its top: with height 320 and font 16 the band starts at 144 and the text at
        // 152.
        int iWinPosY = (Resources.HEIGHT - Texts.getFontHeight() * 2) >> 1;
        int iWinTxtY = iWinPosY + (Texts.getFontHeight() >> 1);

        pitch.paint(g);
        paintStatusBar(g);
        g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
        g.setColor(0x2c3e44);
        g.fillRect(0, iWinPosY, Resources.WIDTH, Texts.getFontHeight() * 2);
        str = "";
        if (iMessageType == MESSAGE_CORNER) {
            if (iCornerType == CORNER_GK) {
                str = MyApplication.resTxt.getString("INGAME_6");
            } else {
                str = MyApplication.resTxt.getString("INGAME_5");
            }
        } else if (iMessageType == MESSAGE_OUT) {
            str = MyApplication.resTxt.getString("INGAME_4");
        } else if (iMessageType == MESSAGE_FOUL) {
            str = MyApplication.resTxt.getString("INGAME_1");
        } else if (iMessageType == MESSAGE_GOAL) {
            str = MyApplication.resTxt.getString("INGAME_2");
        } else if (iMessageType == MESSAGE_HALF) {
            str = MyApplication.resTxt.getString("INGAME_3");
        } else if (iMessageType == MESSAGE_ADD) {
            str = MyApplication.resTxt.getString("67");
        }
        Texts.drawTextAtPos(g, (Resources.WIDTH - Texts.getTextWidth(str)) >> 1, iWinTxtY, str);
        Resources.paintLeftButton(g, 0);
        MyApplication.cntrl.paintRightPauseButton(g);
    }

    /**
     * Without a win image the prepared text is centred; with one, the image is centred and the
     * text starts right below it.
     */
    void paintModeResult(Graphics g) {
        pitch.paint(g);
        paintStatusBar(g);
        g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
        Resources.paintLeftButton(g, 2);
        if (Resources.imgPlayerWin == null) {
            Resources.drawMultilineTextCenter(g);
        } else {
            Resources.imgPlayerWin.drawAtPoint(g, (Resources.WIDTH - Resources.imgPlayerWin.getWidth()) >> 1, (Resources.HEIGHT - Resources.imgPlayerWin.getHeight()) >> 1);
            Resources.drawMultilineText(g, 0, ((Resources.HEIGHT - Resources.imgPlayerWin.getHeight()) >> 1) + Resources.imgPlayerWin.getHeight());
        }
    }

    void updateModeGame(int tick) {
        pitch.update(tick);
        updateControlerIcon();
    }

    /**
     * Unlike callPause this does not save iModeOld, so unPause returns to the mode saved when the
     * game was first paused. The menu spans four buttons and three gaps, and each touch row is a
     * quarter of that: buttons 40 high with gaps of 10 give 190 and rows of 47.
     */
    public void callPauseWithoutReturn() {
        Resources.createWindow(Resources.iBtnsH * 4 + Resources.SPACE_IN_PAUSE_MENU * 7 + Resources.iHeaderH, Globals.strPause[Globals.iSelectedLang]);
        iPauseMenuY = Resources.getWindowPaintY() + Resources.SPACE_IN_PAUSE_MENU * 2;
        _iMenuH = Resources.iBtnsH * 4 + Resources.SPACE_IN_PAUSE_MENU * 3;
        _iMemuTouchH = _iMenuH / 4;
        MyApplication.cntrl.off();
        MyApplication.cntrl.releaseControler();
        iMode = MODE_PAUSE;
    }

    public void callPause() {
        // Ignored on the toss, game over, cup info and formation screens.
        if (iMode != MODE_LOS && iMode != MODE_GAME_OVER && iMode != MODE_CUP_INFO && iMode != MODE_FORMATIONS) {
            Resources.createWindow(Resources.iBtnsH * 4 + Resources.SPACE_IN_PAUSE_MENU * 7 + Resources.iHeaderH, Globals.strPause[Globals.iSelectedLang]);
            iPauseMenuY = Resources.getWindowPaintY() + Resources.SPACE_IN_PAUSE_MENU * 2;
            _iMenuH = Resources.iBtnsH * 4 + Resources.SPACE_IN_PAUSE_MENU * 3;
            _iMemuTouchH = _iMenuH / 4;
            MyApplication.cntrl.off();
            MyApplication.cntrl.releaseControler();
            iModeOld = iMode;
            iMode = MODE_PAUSE;
        }
    }

    /**
     * The controller is switched on again only for the modes the player steers: play, throw-in and
     * corner.
     */
    public void unPause() {
        iMode = iModeOld;
        if (iMode == MODE_PLAY || iMode == MODE_OUT || iMode == MODE_CORNER) {
            MyApplication.cntrl.on();
        }
    }

    /**
     * In a cup the win, draw or loss and the goals of both sides are recorded and the cup
     * evaluated. During the group stage the phase advances, then teams are scored, the cup tables
     * shown and the cup saved; scores are reset in both branches. A friendly match returns
     * straight to the menu.
     */
    void evaluateGameOver() {
        if (bCup) {
            bPlayerIsWinner = false;
            if (pitch.getTeam1().getScore() == pitch.getTeam2().getScore()) {
                MyApplication.cup.setPoints(MyApplication.cup.getPlayerIdx(), Cup.DRAWS, 1);
                MyApplication.cup.setPoints(MyApplication.cup.getOponentTeamIdx(), Cup.DRAWS, 1);
            } else if (pitch.getTeam1().getScore() < pitch.getTeam2().getScore()) {
                MyApplication.cup.setPoints(MyApplication.cup.getPlayerIdx(), Cup.LOSSES, 1);
                MyApplication.cup.setPoints(MyApplication.cup.getOponentTeamIdx(), Cup.WINS, 1);
            } else if (pitch.getTeam1().getScore() > pitch.getTeam2().getScore()) {
                bPlayerIsWinner = true;
                MyApplication.cup.setPoints(MyApplication.cup.getPlayerIdx(), Cup.WINS, 1);
                MyApplication.cup.setPoints(MyApplication.cup.getOponentTeamIdx(), Cup.LOSSES, 1);
                bAddPoint = true;
            }
            MyApplication.cup.setPoints(MyApplication.cup.getPlayerIdx(), Cup.GOALS, pitch.getTeam1().getScore());
            MyApplication.cup.setPoints(MyApplication.cup.getOponentTeamIdx(), Cup.GOALS, pitch.getTeam2().getScore());
            MyApplication.cup.evaluate();
            if (MyApplication.cup.getCurrentCupPhase() < Cup.PHASE_GROUPS_DONE) {
                MyApplication.cup.incrementPhase();
                MyApplication.cup.prepareHeader();
            }
            MyApplication.cup.scoreTeams(Cup.TEAMS);
            prepareCupInfo();
            Globals.saveCup();
            pitch.getTeam1().resetScore();
            pitch.getTeam2().resetScore();
        } else {
            pitch.getTeam1().resetScore();
            pitch.getTeam2().resetScore();
            callMenu();
        }
    }

    /**
     * Moves the cup info choice up, clamped at 0.
     */
    void updateKeysUp() {
        if (--iSelected <= 0) {
            iSelected = 0;
        }
    }

    /**
     * Moves the cup info choice down, clamped at 1.
     */
    void updateKeysDn() {
        if (++iSelected >= 1) {
            iSelected = 1;
        }
    }

    /**
     * Music follows the saved setting. The menu becomes the active screen and the references to
     * this screen and to the pitch are dropped, so the next ScreenGame builds a fresh pitch in
     * setupGame.
     */
    void callMenu() {
        if (Globals.bMusic) {
            Sounds.playMenuMusic();
        } else {
            Sounds.stopMusic();
        }
        MyApplication.pScrMenu = new ScreenMenu();
        MyApplication.pActiveScreen = MyApplication.pScrMenu;
        MyApplication.pScrGame = null;
        pitch = null;
        iMode = MODE_VOID;
    }

    /**
     * The cup is saved whether or not the menu was chosen.
     */
    void executeSelected() {
        if (iSelected == 1) {
            callMenu();
        }
        Globals.saveCup();
    }

    public void prepareResult() {
        Resources.imgPlayerWin = null;
        iItemWidth = Resources.WIDTH - 50;
        Resources.prepareText("64", iItemWidth, iItemWidth);
        iMode = MODE_RESULT;
    }

    /**
     * The win image is loaded on every call, and bIsWinner lets the result screen's left button
     * delete the cup and leave.
     */
    public void callResultWinTheCup() {
        Resources.imgPlayerWin = new Image("/win.png");
        Resources.prepareText("62", Resources.iTableW * 9, Resources.iTableW * 9);
        bIsWinner = true;
        iMode = MODE_RESULT;
    }

    /**
     * Starts the next cup match: the clock is reset to a full half with two halves to play, the
     * score and flags are refreshed and the formation screen leads to a coin toss.
     */
    public void startGame() {
        if (!bCup) {
            iSec = Globals.iHalfTimeSec;
            iMin = Globals.iHalfTimeMin;
        } else {
            iSec = Globals.iCupHalfTimeSec;
            iMin = Globals.iCupHalfTimeMin;
        }
		setTestTime();
        iHalftime = 2;
        sbTime.setLength(0);
        sbTime.append(iMin).append(":").append("00");
        prepareScore();
        prepareFormationScreen(true);
        _iPlayerFlagIdx = Globals.iMyTeamIdx > 7 ? Globals.iMyTeamIdx - 8 : Globals.iMyTeamIdx;
        _iEnemyFlagIdx = Globals.iEnemyTeamIdx > 7 ? Globals.iEnemyTeamIdx - 8 : Globals.iEnemyTeamIdx;
        updateStatusBar();
    }

    /**
     * Clears the toss state and the clock text, for example 3 minutes and 5 seconds become "3:05".
     * The window holds the coin, four font lines and the header; the coin sits half a line below
     * the window top, the country row under the coin, and the ball is centred on that row, so font
     * 16 and ball 10 put it 3 pixels down.
     */
    public void prepareLos() {
        bStop = false;
        bCoinFlip = false;
        iBallPosX = 0;
        iInc = 0;
        pitch.updateMap();
        pitch.sortPlayers();
        pitch.setScrollToMiddle();
        pitch.updateMap();
        strTexts[0] = null;
        strTexts[1] = null;
        strTexts[2] = null;
        strTexts[3] = null;
        if (!bCup) {
            iSec = Globals.iHalfTimeSec;
            iMin = Globals.iHalfTimeMin;
        } else {
            iSec = Globals.iCupHalfTimeSec;
            iMin = Globals.iCupHalfTimeMin;
        }
		setTestTime();
        sbTime.setLength(0);
        sbTime.append(iMin).append(":").append(iSec < 10 ? "0" : "").append(iSec);
        updateStatusBar();
        Resources.createWindow(Resources.iCoinH + Texts.getFontHeight() * 4 + Resources.iHeaderH, MyApplication.resTxt.getString("TOSS"));
        iCoinX = (Resources.WIDTH - Resources.iCoinW) >> 1;
        iCoinY = Resources.getWindowPaintY() + (Texts.getFontHeight() >> 1);
        iCountryY = iCoinY + Resources.iCoinH;
        iBallY = iCountryY + (Texts.getFontHeight() - Resources.iBallH) / 2;
        iMode = MODE_LOS;
    }

    /**
     * Draws into Resources.pBackBufferG, and nothing during loading. The bar tile is repeated
     * iStatusBarCnt times, then the timer image and text, the player's flag at WIDTH - 3 *
     * iFlagRW, the enemy flag at WIDTH - iFlagRW and the score text.
     */
    public void updateStatusBar() {
        if (iMode != MODE_LOADINGRES) {
            
            for (int i = 0; i < Resources.iStatusBarCnt; i++) {
                Resources.pImgStatusBar.drawAtPoint(Resources.pBackBufferG, i*Resources.iStatusBarW, 0);
            }
            Resources.pImgTime.drawAtPoint(Resources.pBackBufferG, 0, iTimerPosY);
            Texts.drawTextAtPos(Resources.pBackBufferG, Resources.iImgTimeW + 5, iTextsPosY, sbTime.toString());
            Resources.pSprFlagL.setFrame(_iPlayerFlagIdx);
            Resources.pSprFlagL.setPosition(Resources.WIDTH - Resources.iFlagRW * 3, 0);
            Resources.pSprFlagL.paint(Resources.pBackBufferG);
            Resources.pSprFlagR.setFrame(_iEnemyFlagIdx);
            Resources.pSprFlagR.setPosition(Resources.WIDTH - Resources.iFlagRW, 0);
            Resources.pSprFlagR.paint(Resources.pBackBufferG);
            Texts.drawTextAtPos(Resources.pBackBufferG, iScorePosX, iTextsPosY, sb.toString());
        }
    }

    private void keyPressedModePlay(Key pKey) {
    }

    private void keyPressedModePause(Key pKey) {
    }

    private void keyPressedModeGameOver(Key pKey) {
    }

    public void activateMenuItem(int iSelectedMenuItem) {
        int iMode = ScreenGame.iMode;
    }

    private void restartGame() {
    }

    private void keyPressedModeRestart(Key pKey) {
    }

    @Override
    public void keyPressed(Key pKey) {
        // Key codes are compared as raw values or game actions; each mode reads only the ones
        // below.
        switch (iMode) {
            case MODE_PLAY:
            case MODE_CORNER:
            case MODE_OUT:
                if (pKey.iValue == Keys.KEY_FNLEFT && bTesting && pKey.iValue == 57) {
                    pitch.getTeam1().setScore(1);
                    prepareScore();
                }
                // The pause key pauses; value 53 or game action 8 makes the active player act, if
                // there is one.
                if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FNRIGHT) {//pause
                    callPause();
                } else if (pKey.iValue == 53 || pKey.iGameAction == 8) {
                    if (pitch.getActivePlayer() != null) {
                        pitch.getActivePlayer().executeByPress();
                    }
                }
                // Values 49 and 51 make team 2's keeper jump left or right.
                if (pKey.iValue == 49) {
                    getPitch().getTeam2().getPlayer(10).jumpLeft();
                }
                if (pKey.iValue == 51) {
                    getPitch().getTeam2().getPlayer(10).jumpRight();
                }
                if (bTesting && pKey.iValue == 57) {
                    pitch.getTeam1().setScore(1);
                    prepareScore();
                }
                keyPressedModePlay(pKey);
                break;
            case MODE_PAUSE:
                if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FNRIGHT) {//pause
                    unPause();
                } else if (pKey.iValue == 53 || pKey.iGameAction == 8) {
                    executeActionSubmenu();
                } else if (pKey.iValue == 50 || pKey.iGameAction == 1) {
                    if (--iPauseIdx < 0) {
                        iPauseIdx = 0;
                    }
                } else if (pKey.iValue == 56 || pKey.iGameAction == 6) {
                    if (++iPauseIdx > 3) {
                        iPauseIdx = 3;
                    }
                }
                break;
            case MODE_GAME_OVER:
                if (pKey.iValue == Keys.KEY_FNLEFT) {
                    evaluateGameOver();
                }
                break;
            case MODE_RESTART:
                keyPressedModeRestart(pKey);
                break;
            case MODE_MESSAGE:
                if (pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == Keys.KEY_FNLEFT) {
                    // Confirming a message runs the matching prepare method, which sets the next
                    // mode; pointerPressed uses the same table for the left button.
                    if (iMessageType == MESSAGE_CORNER) {
                        prepareCorner();
                    }
                    if (iMessageType == MESSAGE_OUT) {
                        prepareOut();
                    }
                    if (iMessageType == MESSAGE_FOUL) {
                        prepareFoul();
                    }
                    if (iMessageType == MESSAGE_GOAL) {
                        prepareKickOff();
                    }
                    if (iMessageType == MESSAGE_HALF) {
                        prepareFormationScreen(false);
                    }
                    if (iMessageType == MESSAGE_ADD) {
                        setSuddenDeath();
                    }
                } else if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FNRIGHT) {//pause
                    callPause();
                }
                break;
            case MODE_LOS: {
                // The first confirm stops the coin: a result of 1 shows TOSS_WIN and moves the
                // ball with -5, 0 shows TOSS_LOST with +5, and the text is wrapped to WIDTH - 20
                // with the first two lines kept. The second confirm makes team 2 the score team
                // for result 1, so team 1 kicks off, and team 1 the score team for result 0.
                if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FNRIGHT) {
                    strTexts[2] = null;
                    strTexts[3] = null;
                    if (bStop) {
                        str2 = null;
                        pitch.setScoreTeam(iSelectedTeam == 0 ? pitch.getTeam1() : pitch.getTeam2());
                        prepareKickOff();
                    } else {
                        bStop = true;
                        iSelectedTeam = Common.getRandomUInt(2);
                        iInc = (iSelectedTeam == 1) ? -5 : 5;
                        str2 = (iSelectedTeam == 1) ? MyApplication.resTxt.getString("TOSS_WIN") : MyApplication.resTxt.getString("TOSS_LOST");
                        if (str2 != null) {
                            Resources.vecMultipleLines = Texts.separateText(str2, Resources.WIDTH - 20);
                        }
                        strTexts[2] = Resources.vecMultipleLines.elementAt(0).toString();
                        if (Resources.vecMultipleLines.size() != 1) {
                            strTexts[3] = Resources.vecMultipleLines.elementAt(1).toString();
                        }
                    }
                    return;
                }
                break;
            }
            case MODE_CUP_INFO:
                if (pKey.iValue == 56 || pKey.iGameAction == 1) {
                    updateKeysUp();
                } else if (pKey.iValue == 50 || pKey.iGameAction == 6) {
                    updateKeysDn();
                } else if (pKey.iValue == 53 || pKey.iGameAction == 8) {
                    executeSelected();
                }
                break;
            case MODE_FORMATIONS:
                // Left and right step through the formations with clamping; confirming applies
                // Globals.iFormation to team 1 and goes to the toss or the change of ends
                // according to bCoinFlip.
                if (pKey.iValue == 52 || pKey.iGameAction == 2) {
                    if (--iFormation <= 0) {
                        iFormation = 0;
                    }
                    Globals.changeFormation(iFormation);
                } else if (pKey.iValue == 54 || pKey.iGameAction == 5) {
                    if (++iFormation > Globals.iFormations - 1) {
                        iFormation = Globals.iFormations - 1;
                    }
                    Globals.changeFormation(iFormation);
                }
                if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FNRIGHT) {
                    getPitch().getTeam1().changeFormation(Globals.iFormation);
                    if (bCoinFlip) {
                        prepareLos();
                    } else {
                        switchSides();
                    }
                }
                break;
            case MODE_ATTRIBUTES:
                // Up and down select one of five attributes, 0 to 4.
                if (pKey.iValue == 50 || pKey.iGameAction == 1) {
                    if (--iSelectedAtt <= 0) {
                        iSelectedAtt = 0;
                    }
                } else if (pKey.iValue == 56 || pKey.iGameAction == 6) {
                    if (++iSelectedAtt >= 4) {
                        iSelectedAtt = 4;
                    }
                } else if (pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == Keys.KEY_FNLEFT) {
                    getPitch().getTeam1().changeFormation(Globals.iFormation);
                    prepareCupInfo();
                    iSelected = 0;
                } else if (pKey.iValue == 53 || pKey.iGameAction == 8) {
                    if (Globals.iPlayerTeamProperties[iSelectedAtt] < 5) {
                        Globals.iPlayerTeamProperties[iSelectedAtt] += iAddPoint;
                        if (--iAddPoint < 0) {
                            iAddPoint = 0;
                        }
                    }
                }
                break;
            case MODE_INSTRUCTION:
                if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FNRIGHT) {
                    callPauseWithoutReturn();
                } else if (pKey.iValue == 56 || pKey.iGameAction == 1) {
                    Resources.scrollDown();
                } else if (pKey.iValue == 50 || pKey.iGameAction == 6) {
                    Resources.scrollUp();
                }
                break;
            case MODE_QUESTION:
                if (pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == Keys.KEY_FNLEFT) {
                    callMenu();
                } else if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FNRIGHT) {
                    callPauseWithoutReturn();
                }
                break;
            case MODE_RESULT:
                // Only after a cup win does the left key delete the saved cup and return to the
                // menu.
                if ((pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == Keys.KEY_FNLEFT) && bIsWinner) {
                    bIsWinner = false;
                    Globals.deletCup();
                    callMenu();
                    return;
                }
                break;
            case MODE_AFTERMATCH:
                if (pKey.iValue == Keys.KEY_FNLEFT) {
                    afterMatchActions();
                }
                break;
        }
        // Value 48 in any mode clears player selection on both teams and unpauses the pitch.
        if (pKey.iValue == 48) {
            releasePlayer();
            getPitch().unPauseGame();
        }
    }

    /**
     * Entry 0 resumes, 1 opens the quit question, 2 toggles music and saves the setting, 3 opens
     * the instructions.
     */
    public void executeActionSubmenu() {
        if (iPauseIdx == 0) {
            unPause();
        } else if (iPauseIdx == 1) {
            Resources.prepTxt(MyApplication.resTxt.getString("QUESTION_MENU"), Resources.WIDTH * 3 / 4, Resources.HEIGHT);
            Resources.createWindow(Resources.getTextHeight() + Texts.getFontHeight() * 2 + Resources.iHeaderH, MyApplication.resTxt.getString("QUESTION"));
            iQuestionTxtY = Resources.getWindowPaintY() + Texts.getFontHeight();
            iMode = MODE_QUESTION;
        } else if (iPauseIdx == 2) {
            Globals.bMusic = Globals.bMusic ? false : true;
            if (Globals.bMusic) {
                Sounds.playGameMusic();
            } else {
                Sounds.stopMusic();
            }
            Globals.save();
            System.gc();
        } else if (iPauseIdx == 3) {
            Resources.createWindow(Resources.HEIGHT * 3 / 4, MyApplication.resTxt.getString("3"));
            ScreenMenu.prepareInstructionText(Resources.WIDTH - 10, Resources.getWindowPaintH() - Resources.iBtnsH * 2);
            // The instruction text is centred vertically in the window and its arrows sit half a
            // button above the window bottom.
            iTextPosY = Resources.getWindowPaintY() + ((Resources.getWindowPaintH() - Resources.getTextH()) >> 1);
            iInstructionArowsX = (Resources.WIDTH - Resources.iBtnsW) >> 1;
            iInstructionArowsY = Resources.getWindowPaintY() + Resources.getWindowPaintH() - (Resources.iBtnsH >> 1);

            iInstructionArowsX2 = (Resources.WIDTH - Resources.iBtnsW * 2) >> 1;
            iMode = MODE_INSTRUCTION;
        }
    }

    @Override
    public void keyReleased(Key pKey) {
        // Releasing the action key is the moment a set piece is kicked.
        switch (iMode) {
            case MODE_PLAY:
            case MODE_CORNER:
            case MODE_OUT:
                if (pKey.iValue == 53 || pKey.iGameAction == 8) {
                    bHasBeenReleased = true;
                }
                break;
            case MODE_FOUL:
                if (bGameIsReady) {
                    // The free kick is aimed at the receiver with strength 70, using the
                    // normalised direction from ball to player.
                    Common.getNormVector(iVec, getPitch().getBall().getBallX(), getPitch().getBall().getBallY(), fbForKickOff.getPosX(), fbForKickOff.getPosY());
                    getPitch().getBall().kick(iVec[0], iVec[1], 70);
                }
                break;
            case MODE_KICK_OFF:
                // The kick-off is passed to the catcher with strength 30 unless he already owns
                // the ball.
                if (fbForCatch != null) {
                    if (getPitch().getBall().getOwner() != null && getPitch().getBall().getOwner() == fbForCatch) {
                        break;
                    }
                    Common.getNormVector(iVec, getPitch().getBall().getBallX(), getPitch().getBall().getBallY(), fbForCatch.getPosX(), fbForCatch.getPosY());
                    getPitch().getBall().kick(iVec[0], iVec[1], 30);
                }
                bHasBeenReleased = false;
                break;
        }
    }

    /**
     * The aim point lies COS and SIN of iDirrAngle times 8 and shifted right by 8 from the player,
     * so a value of 256 gives an offset of 8; iVec gets the normalised direction toward it.
     */
    public void updatePlayer() {
        iDirrX = iPlayerPosX + (Common.COS(iDirrAngle) << 3 >> 8);
        iDirrY = iPlayerPosY + (Common.SIN(iDirrAngle) << 3 >> 8);
        Common.getNormVector(iVec, iPlayerPosX, iPlayerPosY, iDirrX, iDirrY);
    }

    /**
     * Loads the row labels of the end-of-match table
     */
    private void prepareTexts() {
        // Reassigns the entries already filled when the class loaded, so each new screen reads the
        // labels from resTxt again.
        strEndTexts[0] = MyApplication.resTxt.getString("COUNTRY");
        strEndTexts[1] = MyApplication.resTxt.getString("OVER_1");
        strEndTexts[2] = MyApplication.resTxt.getString("OVER_2");
        strEndTexts[3] = MyApplication.resTxt.getString("OVER_4");
    }

    /**
     * The window is sized to the cup table plus two font lines and the header; the table starts
     * one line below the window top.
     */
    private void callModeAftermatch(int val) {
        Resources.createWindow(MyApplication.cup.getTableHeight() + Texts.getFontHeight() * 2 + Resources.iHeaderH, MyApplication.cup.getHeader());
        iCupInfoY = Resources.getWindowPaintY() + Texts.getFontHeight();
        iAfterMAtch = val;
        iMode = MODE_AFTERMATCH;
    }

    /**
     * In phase 6 a winning player gets the cup result screen and any other player the game over
     * state; in earlier phases the cup table is shown.
     */
    private void prepareCupInfo() {
        iCupInfoPosY = ((Resources.HEIGHT - Resources.iTableH * 13) >> 1) + 10;
        Globals.saveCup();
        if (MyApplication.cup.getCurrentCupPhase() == 6) {
            if (bPlayerIsWinner) {
                callResultWinTheCup();
            }
            if (!bPlayerIsWinner) {
                callModeAftermatch(2);
            }
        } else {
            callModeAftermatch(0);
        }
    }

    @Override
    public void paintScreen(Graphics g) {
        // Each mode paints the pitch and status bar under its own overlay; MODE_RESTART and
        // MODE_VOID draw nothing.
        switch (iMode) {
            case MODE_VOID:
                break;
            case MODE_PLAY:
                paintGame(g);
                break;
            case MODE_PAUSE:
                pitch.paint(g);
                paintStatusBar(g);
                g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
                Resources.drawDitter(g);
                Resources.drawWindow(g);
                // The four pause buttons are stacked at iBtnsH + SPACE_IN_PAUSE_MENU apart from
                // iPauseMenuY, matching the touch rows of pointerPressed.
                for (int i = 0; i < 4; i++) {
                    Resources.pSprBtns.setFrame(iPauseIdxs[i]);
                    Resources.pSprBtns.setPosition((Resources.WIDTH - Resources.iBtnsW) >> 1, iPauseMenuY + (Resources.iBtnsH + Resources.SPACE_IN_PAUSE_MENU) * i);
                    Resources.pSprBtns.paint(g);
                }
                break;
            case MODE_RESTART:
                break;
            case MODE_CORNER:
                g.setColor(0xffffff);
                g.fillRect(0, 0, Resources.WIDTH, Resources.HEIGHT);
                pitch.paint(g);
                paintStatusBar(g);
                break;
            case MODE_OUT:
                g.setColor(0xffffff);
                g.fillRect(0, 0, Resources.WIDTH, Resources.HEIGHT);
                pitch.paint(g);
                paintStatusBar(g);
                break;
            case MODE_MESSAGE:
                paintMessage(g);
                break;
            case MODE_FOUL:
                g.setColor(0xffffff);
                g.fillRect(0, 0, Resources.WIDTH, Resources.HEIGHT);
                pitch.paint(g);
                paintStatusBar(g);
                break;
            case MODE_KICK_OFF:
                g.setColor(0xffffff);
                g.fillRect(0, 0, Resources.WIDTH, Resources.HEIGHT);
                pitch.paint(g);
                paintStatusBar(g);
                break;
            case MODE_GAME_OVER:
                paintGame(g);
                paintMatchOver(g);
                Resources.paintLeftButton(g, 0);
                MyApplication.cntrl.paintRightPauseButton(g);
                break;
            case MODE_LOS:
                paintLosScreen(g);
                break;
            case MODE_CUP_INFO:
                paintCupInfo(g);
                break;
            case MODE_FORMATIONS:
                paintFormations(g);
                break;
            case MODE_INSTRUCTION:
                pitch.paint(g);
                paintStatusBar(g);
                g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
                Resources.drawDitter(g);
                Resources.drawWindow(g);
                Resources.paintRightButton(g, 9);
                Resources.drawMultilineText(g, 0, iTextPosY);
                drawScrollArrows(g);
                break;
            case MODE_QUESTION:
                pitch.paint(g);
                paintStatusBar(g);
                g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
                Resources.drawDitter(g);
                Resources.drawWindow(g);
                Resources.paintLeftButton(g, 0);
                Resources.paintRightButton(g, 1);
                Resources.drawMultilineText(g, 0, iQuestionTxtY);
                break;
            case MODE_RESULT:
                paintModeResult(g);
                break;
            case MODE_FREE_VIEW:
                paintGame(g);
                break;
            case MODE_CUP_TEXTS:
                paintCupTxt(g);
                break;
            case MODE_AFTERMATCH:
                paintAfterMatch(g);
                break;
        }
    }

    void paintAfterMatch(Graphics g) {
        pitch.paint(g);
        paintStatusBar(g);
        g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
        Resources.drawWindow(g);
        // States 0 and 1 both draw the cup table and differ only in the last argument of
        // paintCupInfo; state 2 draws a fixed game over line.
        if (iAfterMAtch == 0) {

            MyApplication.cup.paintCupInfo(g, 0, iCupInfoY, Resources.getWindowPaintH(), false);
        } else if (iAfterMAtch == 1) {
            MyApplication.cup.paintCupInfo(g, 0, iCupInfoY, Resources.getWindowPaintH(), true);
        } else if (iAfterMAtch == 2) {
            str = "GAME OVER";
            Texts.drawTextAtPos(g, (Resources.WIDTH - Texts.getTextWidth(str)) >> 1, (Resources.HEIGHT >> 1) - 10, str);
        }
        Resources.paintLeftButton(g, 0);
    }

    void afterMatchActions() {
        // State 0 advances the phase once the groups are done, then moves to state 2 if the player
        // is out of the cup or to state 1 with a fresh window if he is still in. State 1 loads the
        // next opponent and starts the match; state 2 deletes and resets the cup and returns to
        // the menu.
        if (iAfterMAtch == 0) {
            if (MyApplication.cup.getCurrentCupPhase() >= Cup.PHASE_GROUPS_DONE) { //POSUN FAZO
                MyApplication.cup.incrementPhase();
                MyApplication.cup.prepareHeader();
            }
            if (!MyApplication.cup.isPlayerInCup()) { //HRAC JE VYRADENY
                iAfterMAtch = 2;
            }
            if (MyApplication.cup.isPlayerInCup()) { //HRAC POSTUPUJE
                Resources.createWindow(MyApplication.cup.getTableHeight() + Texts.getFontHeight() * 2 + Resources.iHeaderH, MyApplication.cup.getHeader());
                iCupInfoY = Resources.getWindowPaintY() + Texts.getFontHeight();
                iAfterMAtch = 1;
            }
        } else if (iAfterMAtch == 1) {
            Globals.iEnemyTeamIdx = MyApplication.cup.getOponentTeamNation();
            Resources.loadTeams(Globals.iMyTeamIdx + 1, Globals.iEnemyTeamIdx + 1);
            startGame();
        } else if (iAfterMAtch == 2) {
            Globals.deletCup();
            MyApplication.cup.resetCup();
            callMenu();
        }

    }

    void paintCupTxt(Graphics g) {
        pitch.paint(g);
        paintStatusBar(g);
        g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
        Resources.drawWindow(g);
        Resources.paintLeftButton(g, 2);
        str = "GAME OVER";
        Texts.drawTextAtPos(g, (Resources.WIDTH - Texts.getTextWidth(str)) >> 1, (Resources.HEIGHT >> 1) - 10, str);
    }

    /**
     * While spinning, iFrame runs 0 to 9 and the coin shows frame (iFrame >> 1) + 2, so frames 2
     * to 6 each for two paints; once stopped it shows the toss result, 0 or 1, as the frame.
     */
    private void paintLosScreen(Graphics g) {
        pitch.paint(g);
        paintStatusBar(g);
        Resources.drawWindow(g);
        int iPosX = (Resources.WIDTH - Resources.iCoinW) >> 1;
        int iPosY = (Resources.HEIGHT - Resources.iCoinH) >> 1;
        if (!bStop) {
            if (++iFrame >= 10) {
                iFrame = 0;
            }
            Resources.pSprCoin.setFrame((iFrame >> 1) + 2);
        } else {
            iFrame = iSelectedTeam;
            Resources.pSprCoin.setFrame(iFrame);
        }
        Resources.pSprCoin.setPosition(iCoinX, iCoinY);
        Resources.pSprCoin.paint(g);
        if (strTexts[0] != null) {
            Texts.drawTextAtPos(g, (Resources.WIDTH - Texts.getTextWidth(strTexts[0])) >> 1, iPosY - (Texts.getFontHeight() << 1), strTexts[0]);
        }
        if (strTexts[1] != null) {
            Texts.drawTextAtPos(g, (Resources.WIDTH - Texts.getTextWidth(strTexts[1])) >> 1, iPosY - Texts.getFontHeight(), strTexts[1]);
        }
        iPosY += Resources.iCoinH;
        Resources.pImgFootball.drawAtPoint(g, ((Resources.WIDTH - Resources.iBallW) >> 1) + iBallPosX, iBallY);
        Texts.drawTextAtPos(g, Resources.TEXTS_IN_TABLE, iCountryY, Globals.strNations[Globals.iMyTeamIdx]);
        Texts.drawTextAtPos(g, (Resources.WIDTH - Texts.getTextWidth(Globals.strNations[Globals.iEnemyTeamIdx])) - Resources.TEXTS_IN_TABLE, iCountryY, Globals.strNations[Globals.iEnemyTeamIdx]);
        iPosY += (Texts.getFontHeight() << 1);
        // Up to two lines of the toss result are drawn under the country row, one font line apart.
        if (str2 != null) {
            if (strTexts[3] == null) {
                if (strTexts[2] != null) {
                    Texts.drawTextAtPos(g, (Resources.WIDTH - Texts.getTextWidth(strTexts[2])) >> 1, iCountryY + Texts.getFontHeight(), strTexts[2]);
                }
            } else {
                if (strTexts[2] != null) {
                    Texts.drawTextAtPos(g, (Resources.WIDTH - Texts.getTextWidth(strTexts[2])) >> 1, iCountryY + Texts.getFontHeight(), strTexts[2]);
                }
                if (strTexts[3] != null) {
                    Texts.drawTextAtPos(g, (Resources.WIDTH - Texts.getTextWidth(strTexts[3])) >> 1, iCountryY + Texts.getFontHeight() * 2, strTexts[3]);
                }
            }
        }
        Resources.paintRightButton(g, 0);
    }

    /**
     * The preview grid is 15 by 15 cells, each cell a fifteenth of twice the formation width and
     * of its height, and the grid is centred: width 90 gives cells 12 wide and a grid 180 wide.
     */
    public void prepareForamtionsScreen() {
        iSmalSqW = (Resources.iFormationW << 1) / 15;
        iSmalSqH = Resources.iFormationH / 15;
        iSmalSqW = (Resources.iFormationW << 1) / 15;
        iSmalSqH = Resources.iFormationH / 15;
        iFormationX = (Resources.WIDTH - iSmalSqW * 15) >> 1;
        iFormationY = (Resources.HEIGHT - iSmalSqH * 15) >> 1;
        pitch.sortPlayers();
        pitch.setScrollToMiddle();
    }

    /**
     * The formation image is drawn twice side by side, the second flipped. An arrow shows only
     * when there is another formation in that direction. Each of the ten players is drawn in the
     * grid cell for 224 minus its attack quad, one row lower than the quad's row, and a frame 1
     * marker goes at the bottom centre.
     */
    public void paintFormations(Graphics g) {
        int iTmpY = ((Resources.HEIGHT * 3 / 4 - Resources.iFormationH - (Texts.getFontHeight())) - Resources.iHeaderH) >> 1;
        int iPosX = (Resources.WIDTH - (Resources.iFormationW << 1)) >> 1;
        int iPosY = Resources.getWindowPaintY() + iTmpY;
        getPitch().paintGrass(g, 0, 0);
        Resources.drawWindow(g);
        Resources.pSprFormations.setHorizontalFlip(false);
        Resources.pSprFormations.setFrame(0);
        Resources.pSprFormations.setPosition(iPosX, iPosY);
        Resources.pSprFormations.paint(g);
        Resources.pSprFormations.setHorizontalFlip(true);
        Resources.pSprFormations.setFrame(0);
        Resources.pSprFormations.setPosition(Resources.iFormationW + iPosX, iPosY);
        Resources.pSprFormations.paint(g);
        iTextPosX = (Resources.WIDTH - Texts.getTextWidth(Globals.strFormations[iFormation])) >> 1;
        iTextPosY = Resources.iFormationH + iPosY;
        Texts.drawTextAtPos(g, iTextPosX, iTextPosY, Globals.strFormations[iFormation]);
        if (iFormation != 0) {
            Resources.pSprArrow.setFrame(0);
            Resources.pSprArrow.setPosition(0, iArrowPosY);
            Resources.pSprArrow.paint(g);
        }
        if (iFormation != Globals.iFormations - 1) {
            Resources.pSprArrow.setFrame(1);
            Resources.pSprArrow.setPosition(Resources.WIDTH - Resources.iArrW, iArrowPosY);
            Resources.pSprArrow.paint(g);
        }
        for (int i = 0; i < 10; i++) {
            int iPlayerX = Pitch.getIdxXByQuad(224 - Pitch.getAttQuadByPos(Globals.iFormation[i]));
            int iPlayerY = Pitch.getIdxYByQuad(224 - Pitch.getAttQuadByPos(Globals.iFormation[i])) + 1;
            Resources.pSprFormationDr.setFrame(0);
            Resources.pSprFormationDr.setPosition(iFormationX + iSmalSqW * iPlayerX + (iSmalSqW >> 1) - Resources.iFormationDrW2,
                    iFormationY + iSmalSqH * iPlayerY + (iSmalSqH >> 1) - Resources.iFormationDrH2);
            Resources.pSprFormationDr.paint(g);
        }
        Resources.pSprFormationDr.setFrame(1);
        Resources.pSprFormationDr.setPosition((Resources.WIDTH >> 1) - Resources.iFormationDrW2, Resources.iFormationH + iPosY - Resources.iFormationDrH * 2);
        Resources.pSprFormationDr.paint(g);
        Resources.paintLeftButton(g, 0);
    }

    /**
     * Sets the item layout, gives one point to spend and centres each wrapped header line; iDiff
     * is where the header starts and the first item row follows the header.
     */
    public void prepareAttributes() {
        iItemWidth = Resources.WIDTH - 50;
        iItemHeight = (Resources.iOptIconH - 20);
        iSpaceItems = 10;
        iTextDifY = (iItemHeight - Texts.getFontHeight()) >> 1;
        iSelectorPosX = (Resources.WIDTH - iItemWidth) >> 1;
        iAddPoint = 1;
        iSelectedAtt = 0;
        iDiff = ((Resources.HEIGHT - Resources.iTableH * 14) >> 1) + Texts.getFontHeight();
        vecText.setSize(0);
        vecText = Texts.separateText(MyApplication.resTxt.getString("ATT_HEADER"), iItemWidth);
        for (int i = 0; i < vecText.size(); i++) {
            iHeaderPosX[i] = (Resources.WIDTH - Texts.getTextWidth(vecText.elementAt(i).toString())) >> 1;
        }
        iMode = MODE_ATTRIBUTES;
    }

    public void paintGame(Graphics g) {
        pitch.paint(g);
        paintStatusBar(g);
    }

    /**
     * The score text is centred inside the left flag width, starting 2 * iFlagRW from the right
     * edge: with WIDTH 480, both flag widths 40 and text 24 wide it starts at 8 + 400 = 408.
     */
    public void prepareScore() {
        sb.setLength(0);
        sb.append(pitch.getTeam1().getScore()).append(" - ").append(pitch.getTeam2().getScore());
        iScorePosX = (Resources.WIDTH - Texts.getTextWidth(sb.toString())) >> 1;
        iStatusBarTxtY = (Resources.STATUS_BAR_H - Texts.getFontHeight()) >> 1;
        iScorePosX = ((Resources.iFlagLW - Texts.getTextWidth(sb.toString())) >> 1) + Resources.WIDTH - Resources.iFlagRW * 2;
    }

    /**
     * Copies the prebuilt status bar image instead of drawing it again.
     */
    public void paintStatusBar(Graphics g) {
        g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
        Resources.pImgStatusBaBuff.drawAtPoint(g, 0, 0);
    }

    /**
     * Counts the match clock down once per second and handles half time,
     * full time and extra time in the cup.
     */
    public void updateTime() {
        // The clock loses one second whenever the wall-clock second changes, so several seconds
        // lost to a slow frame still count as one. From 1:00 it goes to 0:59. At 0:00 the first
        // half ends with the clock reset and a half-time message; the second ends with extra time
        // when a cup tie is level after phase 2, which returns before the text update, or with the
        // end table otherwise.
        iNewTime = System.currentTimeMillis() / 1000L;
        if (iOldTime != iNewTime) {
            iOldTime = iNewTime;
            if (--iSec < 0) {
                iSec = 59;
                iMin--;
            }
            if (iMin == 0 && iSec == 0) {
                iHalftime--;
                if (iHalftime == 1) {
                    if (!bCup) {
                        iSec = Globals.iHalfTimeSec;
                        iMin = Globals.iHalfTimeMin;
                    } else {
                        iSec = Globals.iCupHalfTimeSec;
                        iMin = Globals.iCupHalfTimeMin;
                    }
                    setTestTime();
                    callMessage(MESSAGE_HALF);
                }
                if (iHalftime <= 0) {
                    if (bCup && MyApplication.cup.iCurrentPhaseOfChampionship > 2
                            && pitch.getTeam1().getScore() == pitch.getTeam2().getScore()) {
                        callMessage(MESSAGE_ADD);
                        return;
                    }
                    prepareEndTable();
                }
            }
            sbTime.setLength(0);
            sbTime.append(iMin);
            sbTime.append(":");
            if (iSec < 10) {
                sbTime.append("0").append(iSec);
            } else {
                sbTime.append(iSec);
            }
        }
    }

    /**
     * Handle pointer drags; scrolls the instruction text.
     */
    @Override
    public void pointerDragged(int x, int y, Pointer p) {
        switch (iMode) {
            case MODE_INSTRUCTION:
                Resources.dragText(y);
                break;
        }
    }

    @Override
    public void pointerPressed(int x, int y, Pointer p) {
        // Touch input maps screen regions to the same actions as the keys.
        switch (iMode) {
            case MODE_PLAY:
            case MODE_CORNER:
            case MODE_OUT:
                if (MyApplication.cntrl.isPause(x, y)) {
                    callPause();
                } else if (MyApplication.cntrl.isAction1(x, y)) {
                    Resources.bPause = false;
                    Resources.bAction = true;
                    if (pitch.getActivePlayer() != null) {
                        pitch.getActivePlayer().executeByPress();
                    }
                } else if (MyApplication.cntrl.isAction2(x, y)) {
                    if (pitch.getActivePlayer() != null) {
                        pitch.getActivePlayer().executeActionButton2();
                    }
                }
                break;
            case MODE_PAUSE:
                // The touched row picks the entry: with rows 47 high, a touch 100 pixels below
                // iPauseMenuY gives entry 2.
                if (y > iPauseMenuY && y < _iMenuH + iPauseMenuY) {
                    iPauseIdx = (y - iPauseMenuY) / _iMemuTouchH;

                    executeActionSubmenu();
                }
                break;
            case MODE_RESTART:
                if (Resources.pressedRightButton(x, y)) {
                    callPause();
                } else if (Resources.pressedLeftButton(x, y)) {
                    restartGame();
                    callPlayMode();
                }
                break;
            case MODE_KICK_OFF:
                // A touch outside the pause button passes the kick-off to the catcher with
                // strength 30 unless he already owns the ball.
                if (MyApplication.cntrl.isPause(x, y)) {
                    callPause();
                } else if (fbForCatch != null && (getPitch().getBall().getOwner() == null || getPitch().getBall().getOwner() != fbForCatch)) {
                    Common.getNormVector(iVec, getPitch().getBall().getBallX(), getPitch().getBall().getBallY(), fbForCatch.getPosX(), fbForCatch.getPosY());
                    getPitch().getBall().kick(iVec[0], iVec[1], 30);
                }
                break;
            case MODE_MESSAGE:

                if (Resources.pressedLeftButton(x, y)) {
                    if (iMessageType == MESSAGE_CORNER) {
                        prepareCorner();
                    }
                    if (iMessageType == MESSAGE_OUT) {
                        prepareOut();
                    }
                    if (iMessageType == MESSAGE_FOUL) {
                        prepareFoul();
                    }
                    if (iMessageType == MESSAGE_GOAL) {
                        prepareKickOff();
                    }
                    if (iMessageType == MESSAGE_HALF) {
                        prepareFormationScreen(false);
                    }
                    if (iMessageType == MESSAGE_ADD) {
                        setSuddenDeath();
                    }

                } else if (MyApplication.cntrl.isPause(x, y)) {
                    callPause();
                }
                break;
            case MODE_GAME_OVER:
                if (Resources.pressedLeftButton(x, y)) {
                    evaluateGameOver();
                } else if (MyApplication.cntrl.isPause(x, y)) {
                    callPause();
                }
                break;
            case MODE_LOS: {
                // A touch on the right button tosses with a 50 in 100 chance for each result and
                // moves the ball WIDTH / 30 per tick, 16 at width 480, leftward for result 1. The
                // text is wrapped to WIDTH - 10.
                if (Resources.pressedRightButton(x, y)) {
                    if (bStop) {
                        pitch.setScoreTeam(iSelectedTeam == 0 ? pitch.getTeam1() : pitch.getTeam2());
                        prepareKickOff();
                        str2 = null;
                    }
                    bStop = true;
                    iSelectedTeam = Common.getRandomUInt(100) < 50 ? 1 : 0;
                    int tmpBallSpeed = Resources.WIDTH / 30;
                    if (iSelectedTeam == 1) {
                        tmpBallSpeed = -tmpBallSpeed;
                    }
                    iInc = tmpBallSpeed;
                    str2 = (iSelectedTeam == 1) ? MyApplication.resTxt.getString("TOSS_WIN") : MyApplication.resTxt.getString("TOSS_LOST");
                    Resources.vecMultipleLines = Texts.separateText(str2, Resources.WIDTH - 10);
                    strTexts[2] = Resources.vecMultipleLines.elementAt(0).toString();
                    if (Resources.vecMultipleLines.size() != 1) {
                        strTexts[3] = Resources.vecMultipleLines.elementAt(1).toString();
                    }
                } else if (MyApplication.cntrl.isPause(x, y)) {
                    callPause();
                }
                break;
            }
            case MODE_CUP_INFO:
                if (Resources.pressedLeftButton(x, y)) {
                    Globals.iEnemyTeamIdx = MyApplication.cup.getOponentTeamNation();
                    Resources.loadTeams(Globals.iMyTeamIdx + 1, Globals.iEnemyTeamIdx + 1);
                    startGame();
                }
                break;
            // The left button confirms; other touches on the left half step back and on the right
            // half step forward through the formations.
            case MODE_FORMATIONS:
                if (Resources.pressedLeftButton(x, y)) {
                    getPitch().getTeam1().changeFormation(Globals.iFormation);
                    if (bCoinFlip) {
                        prepareLos();
                    } else {
                        switchSides();
                    }
                } else if (x < Resources.WIDTH >> 1) {
                    if (--iFormation <= 0) {
                        iFormation = 0;
                    }
                    Globals.changeFormation(iFormation);
                } else {
                    if (++iFormation > Globals.iFormations - 1) {
                        iFormation = Globals.iFormations - 1;
                    }
                    Globals.changeFormation(iFormation);
                }
                break;
            // A touch in the item area maps to row (y - iTouchY) / (iItemHeight + iSpaceItems):
            // rows 40 high with gaps of 10 put a touch 120 below iTouchY on row 2. The first touch
            // selects a row and a second touch on it spends a point if the attribute is below 5
            // and a point is left.
            case MODE_ATTRIBUTES:
                if (Resources.pressedLeftButton(x, y)) {
                    getPitch().getTeam1().changeFormation(Globals.iFormation);
                    prepareCupInfo();
                    iSelected = 0;
                } else {
                    iTouchY = iDiff + (vecText.size()) * Texts.getFontHeight() + 5;
                    if (y > iTouchY && y < iTouchY + (iItemHeight + iSpaceItems) * 5) {
                        iSelectedAtt = (y - iTouchY) / (iItemHeight + iSpaceItems);
                        if (iSelectedAtt == iOldItem) {
                            if (Globals.iPlayerTeamProperties[iSelectedAtt] < 5) {
                                if (iAddPoint > 0) {
                                    Globals.iPlayerTeamProperties[iSelectedAtt]++;
                                    iAddPoint--;
                                }
                            }
                        } else {
                            iOldItem = iSelectedAtt;
                        }
                    }
                }
                break;
            case MODE_INSTRUCTION:
                if (Resources.pressedRightButton(x, y)) {
                    callPauseWithoutReturn();
                } else {
                    // Records the start of a drag so pointerDragged can scroll the text.
                    Resources.iPickPointY = y;
                }
                break;
            case MODE_QUESTION:
                if (Resources.pressedLeftButton(x, y)) {
                    callMenu();
                } else if (Resources.pressedRightButton(x, y)) {
                    callPauseWithoutReturn();
                }
                break;
            case MODE_RESULT:
                if (Resources.pressedLeftButton(x, y) && bIsWinner) {
                    bIsWinner = false;
                    Globals.deletCup();
                    callMenu();
                }
                break;
            case MODE_CUP_TEXTS:
                if (Resources.pressedLeftButton(x, y)) {
                    MyApplication.cup.resetCup();
                    callMenu();
                }
                break;
            case MODE_AFTERMATCH:
                if (Resources.pressedLeftButton(x, y)) {
                    afterMatchActions();
                }
                break;
        }
    }

    @Override
    public void pointerReleased(int x, int y, Pointer p) {
        // Any release clears the on-screen controls in Resources.
        Resources.releaseControls();
        Resources.hasBeenReleased();
    }

    /**
     * Clears selection on both teams and hides the grid.
     */
    public void releasePlayer() {
        getPitch().getTeam1().deselectAll();
        getPitch().getTeam2().deselectAll();
        bShowGrid = false;
    }

    public void pause() {

    }

    @Override
    public void onPause() {
        
        // The instruction and question screens are left as they are. The pause screen is reopened
        // through callPauseWithoutReturn so iModeOld keeps the mode to resume; every other mode
        // goes through callPause, which itself ignores some modes.
        Sounds.stopMusic();
        if (iMode == MODE_INSTRUCTION || iMode == MODE_QUESTION);
        else {
            if (iMode != MODE_PAUSE) {
                callPause();
            } else {
                callPauseWithoutReturn();
            }
        }
    }

    @Override
    public void onResume() {
        // Game music restarts only when none is playing.
        if (!Sounds.musicPlaying()) {
            Sounds.playGameMusic();
        }
    }

    @Override
    public void sizeChanged() {
    }

    /**
     * Freezes the restart for a short look at the ball before message nxtAct appears; update
     * counts the time from 0.
     */
    public void callModeFreeView(int nxtAct) {
        iFreezTime = 0;
        iNexAction = nxtAct;
        iMode = MODE_FREE_VIEW;
    }

    private void drawScrollArrows(Graphics g) {
        // At the top of the text only frame 6 is drawn centred, at the end only frame 7; in
        // between both are drawn side by side.
        if (Resources.iStartLine == 0) {
            Resources.pSprBtns.setFrame(6);
            Resources.pSprBtns.setPosition(iInstructionArowsX, iInstructionArowsY);
            Resources.pSprBtns.paint(g);
        } else if (Resources.iStartLine == Resources.iEndScroll) {
            Resources.pSprBtns.setFrame(7);
            Resources.pSprBtns.setPosition(iInstructionArowsX, iInstructionArowsY);
            Resources.pSprBtns.paint(g);
        } else {
            Resources.pSprBtns.setFrame(6);
            Resources.pSprBtns.setPosition(iInstructionArowsX2, iInstructionArowsY);
            Resources.pSprBtns.paint(g);
            Resources.pSprBtns.setFrame(7);
            Resources.pSprBtns.setPosition(iInstructionArowsX2 + Resources.iBtnsW, iInstructionArowsY);
            Resources.pSprBtns.paint(g);
        }
    }

}
