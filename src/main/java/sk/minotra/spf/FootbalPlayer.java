/*
 * Models one footballer per instance: his position in whole pixels plus a copy times 1024 for
 * sub-pixel steps, his movement vector and angles, shot charging, passing, slide tackles,
 * throw-ins and all his sprite drawing. Each frame, update() does one of two things. If a slide is
 * running, it advances the slide and nothing else. Otherwise an uncontrolled player walks toward
 * the point given to setTarget, and the controlled player reads keys and the controller; either
 * way the shot bar, position, iAngle and grid cell are then brought up to date. paint() draws from
 * the state update leaves behind, choosing sprites by iAngle and writing into shared Resources
 * sprites and clip regions. Most methods act on a match when ScreenGame.getPitch() is non-null and
 * fall back to ScreenTutorial's static ball and flags when it is null.
 */
package sk.minotra.spf;

import simple.core.Application;
import simple.input.Keys;
import simple.scene.Sprite;
import simple.video.Graphics;

/**
 * Several fields (_iPaintX, _iPlayerIdx, bSwitch, iAngle, iFaceDiffX/Y) keep their values from one
 * call to the next, so a paint method works with whatever the last update or paint left in them.
 */
public class FootbalPlayer {
    //players facing

    public static final int FACING_LEFT = 1;
    /**
     * FACING_ codes are what getFacing returns; their values do not follow angle order (top 0,
     * left 1, bottom 2, right 3).
     */
    public static final int FACING_BOTTOM = 2;
    public static final int FACING_TOP = 0;
    public static final int FACING_RIGHT = 3;
    /**
     * STATUS_ codes describe an AI state; getActualState reports iState, which starts as
     * STATUS_WAITING.
     */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_FOLLOWING_PLAYER = 1;
    public static final int STATUS_FOLLOWING_BALL = 2;
    public static final int STATUS_HOLDING_PLAYER = 3;
    public static final int STATUS_RETURNING = 4;
    public static final int STATUS_RUSHING = 5; //UTOCI NA PLAYERA
    public static final int STATUS_FALLBACK = 6;
    public static final int STATUS_FOLLOW_POINT = 7;
    public static final int STATUS_ATTACKING = 8;
    /**
     * Static, so one flag is shared by every player; keyPress and keyRelease are its only writers
     * here.
     */
    private static boolean bKeyIsPressed = false;
    public static final int FACE_DIFFY = 5;
    /**
     * Face sprite chosen once in the constructor to match iFaceType; paintFace draws it on top of
     * the body.
     */
    private Sprite pSprPlayerFace = null;
    private int iFaceType = 0;
    /**
     * Value of iAngle before update recomputes it; the ball-carrier turn compares the old and new
     * headings.
     */
    int iActualAngle = 0;
    /**
     * Ball target point, reset to -1 on both axes; kept apart from iTargetX/iTargetY, which drive
     * movement.
     */
    private int targetX = -1;
    private int targetY = -1;
    /**
     * Speed that playerMove applied this frame; it is zero whenever the player did not move, which
     * isStaying and isOnBaseQuad test.
     */
    private int iSpeed = 0;
    /**
     * Cleared by passBall; while it is false, updateCatchingState counts frames up to
     * iMaxCatchTime and then sets it again.
     */
    private boolean bCanCatchBall = true;
    private int iMaxCatchTime = 10; // pocet snimkov po ktorych sa naspat nastavi moznost zachytit loptu
    private int iPosInTeamArray = 0;
    private boolean bPlayerIsCenter = false;
    /**
     * Charge of the shot bar in pixels, from 0 up to the indicator length; paintIndicator clips
     * the power image to this width and passBall turns it into kick power.
     */
    private int iShootClip = 0;
    private boolean bIsSelected = false;
    private boolean isOnTarget = false;
    private boolean bTackling = false;
    /**
     * Slide speed, starting at Globals.SPEED_TACKLING and dropping by 2 every frame in tackling().
     */
    private int iTackleSpeed;
    /**
     * Normalised vector from the tackler to the tackle point, on the same scale as iVecX; it is
     * put back into iVecX/iVecY when the slide ends.
     */
    private int iTackleVec[] = new int[2];
    /**
     * Tackle point fixed when the slide starts; arrival is measured against this point, not
     * against the moving ball owner.
     */
    private int iTacklePosX;
    private int iTacklePosY;
    /**
     * While set, playerMove leaves the position unchanged; startThrowIn sets it and endThrowIn
     * clears it.
     */
    private boolean bDisableMove = false;
    /**
     * True between startThrowIn and endThrowIn; turning is then clamped and painThrowing draws the
     * throw pose.
     */
    private boolean bIsThrowing = false;
    private int iSide = 0; //strana odkial to ide zhadzovat
    /**
     * Marks the teammate that updatePlayerForPass chose; paint draws a selector for him.
     */
    private boolean bIsTargetForPassing = false;
    private boolean bBallWasKicked = false;
    private boolean bFollowingBall = false;
    /**
     * When set, which happens only at a difficulty above 0, updateVec stops the player within half
     * a ball width instead of a full one.
     */
    private boolean bPrecision = false;
    /**
     * Player under the user's control; update reads input for him instead of walking to a target.
     */
    private boolean bActivePlayer = false;
    /**
     * Whether playerMove advances the player this frame; input, AI and the external controller all
     * write it.
     */
    private boolean bMove = false;
    /**
     * Steering angle in degrees. The turn keys change it in steps of 10 and the pass cone is
     * centred on it. It can differ from iAngle, which is recomputed from the movement vector.
     */
    int iDirrAngle = 0;
    int iDirrX = 0;
    int iDirrY = 0;
    /**
     * Scratch vector shared by several methods; setPowerForPassAndPass kicks along whatever it
     * last held.
     */
    int iVec[] = new int[2];
    int iAngleDiff = 0;
    //angle helper
    private int iHlpAngle = 0;
    /**
     * True while the shot bar charges; the next release then fires passBall(false).
     */
    private boolean bShooting = false;
    /**
     * Point an idle player on target turns toward; -1 on both axes means no view point is set.
     */
    private int iViewPointX = -1;
    private int iViewPointY = -1;
    /**
     * Scratch vector for the pass-angle tests.
     */
    int iVector[] = new int[2];
    /**
     * Tackle arrival and take-over distances in pixels; tackling() raises them to 12 and 20 on
     * screens 480, 540 or 600 wide.
     */
    int iTackleDistance = 6;
    int iTackleTakover = 10;
    boolean bPlayerIsStaying = false;
    /**
     * Face sprite frame. getSprite sets it to 4 for a TEAM_SIDE_DN player and to 0 otherwise, and
     * paintFace skips type 0 faces from frame 3 up.
     */
    int iFaceFrame = 0;
    /**
     * Horizontal flip chosen by the last paint method; paintFace and setSlideVars reuse it.
     */
    boolean bSwitch = false;
    int iSideOfJump = 0;
    int iJumpFrame = 0;
    /**
     * Static buffer, shared by every player, that updateVec passes to Common.getNormVector; update
     * copies the two ints of the result into iVecX/iVecY straight away.
     */
    public static int iNormVec[] = new int[2];
    /**
     * 0 on the first slide frame and 1 afterwards; it selects the slide sprite frame and the face
     * offsets.
     */
    int iTacklingFrame = 0;
    int iFaceDiffY = 0;
    int iFaceDiffX = 0;
    int iFaceStepY = 0;
    int iSlideFrame = 1;
    int iSlideAngle = 0;
    /**
     * Ball the slide is aimed at; only tackle(Ball) sets it, and it is cleared when the slide
     * ends.
     */
    private Ball tackleBall;
    private int iState = STATUS_WAITING;

    public boolean isFollowingBall() {
        return bFollowingBall;
    }

    public void followingBall(boolean b) {
        bFollowingBall = b;
    }

    /**
     * Empties the shot bar without kicking.
     */
    public void resetPower() {
        iShootClip = 0;
    }

    public void ballWasKicked() {
        bBallWasKicked = true;
    }

    public boolean wasBallKicked() {
        return bBallWasKicked;
    }

    public void resteKickedStatus() {
        bBallWasKicked = false;
    }
    //helpers

    public static void keyPress() {
        bKeyIsPressed = true;
    }

    public static void keyRelease() {
        bKeyIsPressed = false;
    }

    /**
     * Does nothing when there is no team. Otherwise it fills the attack, defence and kick-off
     * quads for this role and team side, and places the player at the pitch position of his
     * defensive quad. The vector faces along Y: +256 for TEAM_SIDE_DN and -256 for the other side.
     * iDirrAngle instead follows the team index (90 for team 0, 270 otherwise), so the two
     * headings can disagree until the first update.
     */
    public void setVarsByRole(int iRole) {
        if (team != null) {

            role = iRole;
            offensePosQuad = Pitch.getAttQuadByPos(team.getSideOfTeam(), role);
            defensePosQuad = Pitch.getDefQuadByPos(team.getSideOfTeam(), role);
            kickOffPosQuad = Pitch.getKickOffQuadByPos(team.getSideOfTeam(), role);
            iPlayerX = Pitch.getPosXByQuad(defensePosQuad);
            iPlayerY = Pitch.getPosYByQuad(defensePosQuad);
            // The grid cell is the pixel position divided by the quad size; for example, x 100
            // with QUAD_W 32 gives column 3.
            iActualGridX = (iPlayerX / Pitch.QUAD_W);
            iActualGridY = (iPlayerY / Pitch.QUAD_H);
            // The position is also kept in fixed point with 10 fraction bits (times 1024), so
            // speeds below one pixel per frame still add up.
            iTmpPlayerX = iPlayerX << 10;
            iTmpPlayerY = iPlayerY << 10;

            if (team.getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN) {
                iVecX = 0;
                iVecY = 256;
            } else {
                iVecX = 0;
                iVecY = -256;
            }
            countAngle();
            if (team.getTeamSide() == 0) {
                iDirrAngle = 90;
            } else {
                iDirrAngle = 270;
            }
            isLeftSide = FootbalPlayer.isLeftSide(role);
            isRightSide = FootbalPlayer.isRightSide(role);
            bPlayerIsCenter = isInMiddle(role);
        }
    }

    /**
     * Moves the player to his kick-off quad and faces him the opposite way from setVarsByRole
     * (-256 for TEAM_SIDE_DN); iDirrAngle is copied from the new iAngle.
     */
    public void prepareKickOffPos() {
        iPlayerX = Pitch.getPosXByQuad(kickOffPosQuad);
        iPlayerY = Pitch.getPosYByQuad(kickOffPosQuad);
        iActualGridX = (getPosX() / Pitch.QUAD_W);
        iActualGridY = (getPosY() / Pitch.QUAD_H);
        iTmpPlayerX = iPlayerX << 10;
        iTmpPlayerY = iPlayerY << 10;
        if (team.getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN) {
            iVecX = 0;
            iVecY = -256;
        } else {
            iVecX = 0;
            iVecY = 256;
        }
        countAngle();
        iDirrAngle = iAngle;
    }

    /**
     * Moves the player to a pixel position and updates the grid cell and the fixed-point copy; the
     * vector is reset as in setVarsByRole, while iDirrAngle is kept.
     */
    public void setPosition(int x, int y) {
        iPlayerX = x;
        iPlayerY = y;
        iActualGridX = (getPosX() / Pitch.QUAD_W);
        iActualGridY = (getPosY() / Pitch.QUAD_H);
        iTmpPlayerX = iPlayerX << 10;
        iTmpPlayerY = iPlayerY << 10;
        if (team.getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN) {
            iVecX = 0;
            iVecY = 256;
        } else {
            iVecX = 0;
            iVecY = -256;
        }
        countAngle();
    }

    public boolean isLeftSide() {
        return isLeftSide;
    }

    public boolean isRightSide() {
        return isRightSide;
    }

    /**
     * Recomputes iAngle from the current movement vector, so painting and getFacing follow
     * iVecX/iVecY.
     */
    public void countAngle() {
        iAngle = Common.atan(iVecY, iVecX);
    }
    private int _iVecEX;
    private int _iVecEY;
    //start player vars
    private int defensePosQuad;
    private int offensePosQuad;
    private boolean bHasBall;
    private int role;
    private int iPlayerNumero;
    private FootbalTeam team;
    /**
     * Extent used by returnRSide, returnLSide, returnUSide and returnDSide; it is set to the
     * player sprite width.
     */
    private int iRadius;
    //quad vars
    private int kickOffPosQuad;
    /**
     * Grid cell of the player, updated after every move in update.
     */
    private int iActualGridX;
    private int iActualGridY;
    //position variables
    private boolean isLeftSide;
    private boolean isRightSide;
    /**
     * Whole-pixel position; iTmpPlayerX/Y hold the same point times 1024.
     */
    private int iPlayerX;
    private int iPlayerY;
    int iPaintX;
    int iPaintY;
    //vec variables
    private int iVecX;
    private int iVecY;
    /**
     * Vector times speed for this frame, added to the fixed-point position.
     */
    private int iVecSpeedX;
    private int iVecSpeedY;
    //temp vars
    private int iTmpPlayerX;
    private int iTmpPlayerY;
    /**
     * -1 until countAngle first runs.
     */
    private int iAngle = -1;
    private int iHlpPosX;//viems do akeho mam walknut
    private int iHlpPosY;
    /**
     * Teammate currently inside the pass cone, recomputed every frame for the controlled player in
     * a match; when it is null, passBall kicks along iDirrAngle.
     */
    private FootbalPlayer fbForPass;
    //kick variables
    private int iShootPower;
    /**
     * Frames the bar has stayed full; at 6 the bar drops back to zero.
     */
    private int iShootCounter;
    private int iCurrentPosInArr;
    /**
     * Bar length for the current charge: the full power width, or half of it in MODE_OUT.
     */
    private int iIndicatorLength;

    //video indicators
    private boolean isPassingTarget;
    //shooting bar vars
    private boolean isShooting;
    /**
     * Screen position of the body sprite drawn last.
     */
    private int _iPaintX;
    private int _iPaintY;
    /**
     * Row of Resources.playerAttributes for the sprite drawn last; its columns serve as clip width
     * (0), clip height (1) and the x and y draw offsets (2, 3).
     */
    private int _iPlayerIdx;
    /**
     * Frame of the standing sprite for the chosen direction.
     */
    private int _iStayFrame;

    /**
     * A new player starts with no ball, is not a pass target and can catch. Goalkeepers always get
     * face type 0. Other players take iHairStyle, one more than Common.getRandomUInt(3), and the
     * branch with the same number sets both iFaceType and the face sprite.
     */
    public FootbalPlayer(int idx, int iNumber, int role, FootbalTeam team) {
        this.role = role;
        iPosInTeamArray = idx;
        this.iPlayerNumero = iNumber;
        this.team = team;
        iRadius = Resources.pSprPlayerW;
        setVarsByRole(role);
        bHasBall = false;
        isPassingTarget = false;
        bCanCatchBall = true;
        isShooting = false;
        resetCatchState();
        int iHairStyle = (Common.getRandomUInt(3) + 1);

        if (isGK()) {
            //goalkeeper
            iFaceType = 0;
            pSprPlayerFace = Resources.pSprFace0;
        } else {

            if (iHairStyle == 0) {
                iFaceType = 0;
                pSprPlayerFace = Resources.pSprFace0;
            } else if (iHairStyle == 1) {
                iFaceType = 1;
                pSprPlayerFace = Resources.pSprFace1;
            } else if (iHairStyle == 2) {
                iFaceType = 2;
                pSprPlayerFace = Resources.pSprFace2;
            } else if (iHairStyle == 3) {
                iFaceType = 3;
                pSprPlayerFace = Resources.pSprFace3;
            }


        }
    }

    /**
     * Quad index of the current grid cell, as updated at the end of each update.
     */
    public int getCurrentQuad() {
        return Pitch.getQuadByIdXY(iActualGridX, iActualGridY);
    }

    public void setHasBall(boolean b) {
        bHasBall = b;
    }

    public boolean hasBall() {
        return bHasBall;
    }

    public int getRole() {
        return role;
    }

    public int getActualGridX() {
        return iActualGridX;
    }

    public int getActualGridY() {
        return iActualGridY;
    }

    public int getPosX() {
        return iPlayerX;
    }

    public int getPosY() {
        return iPlayerY;
    }

    public int getNumber() {
        return iPlayerNumero;
    }

    public int getVectorX() {
        return iVecX;
    }

    public int getVectorY() {
        return iVecY;
    }

    public boolean isActive() {
        return bActivePlayer;
    }

    public void setActive() {
        setInitialParams();
        bActivePlayer = true;
    }

    public void setPassive() {
        bActivePlayer = false;
    }

    public FootbalTeam getTeam() {
        return team;
    }

    public int getPosInArray() {
        return iPosInTeamArray;
    }

    /**
     * Only a ball carrier can be threatened, and this needs a match pitch. An opponent counts when
     * his Y is on the carrier's forward side (at or below him for TEAM_SIDE_UP, at or above for
     * TEAM_SIDE_DN) and his grid Manhattan distance is below 2. For example, a carrier in cell
     * (5,7) and an opponent in (6,7) give 1, which counts; an opponent in (6,8) gives 2 and is
     * ignored.
     */
    public boolean isThreatened() {
        if (hasBall()) {
            FootbalTeam theirTeam;
            // The opponents are whichever of the pitch's two teams this player is not on.
            if (ScreenGame.getPitch().getTeam1() == this.getTeam()) {
                theirTeam = ScreenGame.getPitch().getTeam2();
            } else {
                theirTeam = ScreenGame.getPitch().getTeam1();
            }
            FootbalPlayer p;
            for (int i = 0; i < FootbalTeam.TEAM_PLAYERS_COUNT; i++) {
                p = theirTeam.getPlayer(i);
                // opponents behind this player (towards his own goal) are ignored
                if ((this.getTeam().getSideOfTeam() != FootbalTeam.TEAM_SIDE_UP || p.getPosY() >= this.getPosY())
                        && (this.getTeam().getSideOfTeam() != FootbalTeam.TEAM_SIDE_DN || p.getPosY() <= this.getPosY())
                        && Common.getManhattanDis(this.getActualGridX(), this.getActualGridY(), p.getActualGridX(), p.getActualGridY()) < 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called by setActive when control passes to this player: steering starts from the current
     * facing, and only an outfield player starts moving at once.
     */
    public void setInitialParams() {
        iDirrAngle = iAngle;
        if (isGK()) {
            bMove = false;
        } else {
            bMove = true;
        }


    }

    public void stopActivePlayer() {
        bMove = false;
    }

    public boolean isMoving() {
        return bMove;
    }

    /**
     * Turns iDirrAngle into the movement vector, then replaces that vector with the controller's
     * when the external controller is on. It does nothing during a slide, so the tackle direction
     * is kept.
     */
    public void updatePlayer() {
        if (!bTackling) {
            // Math.abs turns a negative angle left by turnLeft into a positive one; for example,
            // -3 becomes 3.
            Vectors.getVec(iVec, Math.abs(iDirrAngle));
            iVecX = iVec[0];
            iVecY = iVec[1];
            if (MyApplication.cntrl.isOn()) {
                // With the controller on, the player moves only while the controller reports
                // itself active; otherwise he stops.
                bMove = false;
                // In MODE_OUT the player accepts only controller directions toward the centre
                // line: left of centre needs vecX >= 0 and right of centre needs vecX <= 0. A
                // player exactly on the centre X accepts neither.
                if (ScreenGame.iMode == ScreenGame.MODE_OUT) {
                    if (getPosX() < Pitch.PITCH_W >> 1 && MyApplication.cntrl.getVecX() >= 0) {
                        iVecX = MyApplication.cntrl.getVecX();
                        iVecY = MyApplication.cntrl.getVecY();
                    }
                    if (getPosX() > Pitch.PITCH_W >> 1 && MyApplication.cntrl.getVecX() <= 0) {
                        iVecX = MyApplication.cntrl.getVecX();
                        iVecY = MyApplication.cntrl.getVecY();
                    }
                } else {
                    iVecX = MyApplication.cntrl.getVecX();
                    iVecY = MyApplication.cntrl.getVecY();
                }
                // The steering angle follows the controller, so the pass cone and later turns
                // start from it.
                iDirrAngle = Math.abs(Common.atan(iVecY, iVecX));

                // A controlled goalkeeper never walks from the controller.
                if (!isGK()) {
                    if (MyApplication.cntrl.isActive()) {
                        bMove = true;
                    }
                }
            }
        }
    }

    /**
     * Multiplies COS and SIN by 8 and divides by 256 to get a point just ahead along the angle,
     * then normalises the offset to that point into the new movement vector.
     */
    public void getVectorByAngle(int angle) {

        iDirrX = iPlayerX + ((Common.COS(angle) << 3) >> 8);
        iDirrY = iPlayerY + ((Common.SIN(angle) << 3) >> 8);
        Common.getNormVector(iVec, iPlayerX, iPlayerY, iDirrX, iDirrY);
        iVecX = iVec[0];
        iVecY = iVec[1];
    }

    /**
     * Java's % keeps the sign, so iDirrAngle can become negative: 5 turned left by 8 gives -3.
     */
    public void turnLeft(int angle) {
        iDirrAngle -= angle;
        iDirrAngle %= 360;
        getVectorByAngle(iDirrAngle);
    }

    /**
     * For example, 355 + 8 = 363, and % 360 gives 3.
     */
    public void turnRight(int angle) {
        iDirrAngle += angle;
        iDirrAngle %= 360;
        getVectorByAngle(iDirrAngle);
    }

    /**
     * A player who is following the ball is left alone; any other player gets fresh AI weights.
     */
    public void updateState(boolean bIgnoreBall) {
        if (!isFollowingBall()) {
            FootballTeamAI.recalculateWeights(this, true, bIgnoreBall);
        }
    }

    public void resetCatchState() {
        iCatchCounter = 0;
    }

    /**
     * Per-frame step. A slide takes the whole frame. Otherwise the catch cooldown ticks, then
     * either the AI (uncontrolled player) or the input (controlled player) sets the vector and
     * bMove. Finally the shot bar, movement, angle and grid cell are updated, in that order.
     */
    public void update() {

        if (!tackling()) {
            updateCatchingState();
            if (!bActivePlayer) {
                // Heading before this frame, compared below with the new iAngle.
                iActualAngle = iAngle;
                int iNormVector[] = null;
                // An AI player starts the frame at zero speed; playerMove sets the real speed.
                iSpeed = 0;
                if (ScreenGame.getPitch() != null) {
                    iNormVector = updateVec(this);
                } else {
                    iNormVector = null;
                }
                // A null vector means the target is within tolerance: the player counts as on
                // target and the run counter is set to 4, which paints as sprite frame 4 / 3 = 1.
                if (iNormVector == null) {
                    isOnTarget = true;
                    iPlayerFrameNew = 4;
                } else {
                    iVecX = iNormVector[0];
                    iVecY = iNormVector[1];
                    isOnTarget = false;
                    // Walking resumes as soon as the target is outside the tolerance again.
                    bMove = true;
                }


                countAngle();
                // A ball carrier does not snap to the new heading. When it differs from the old
                // one by 8 degrees or more, the vector is rebuilt from iDirrAngle turned by 8. For
                // example, old 100 and new 60 differ by 40, so turnLeft(8) runs; old 30 and new
                // 300 differ by 270, so turnRight(8) runs. Goalkeepers are left out.
                if (hasBall()) {
                    iAngleDiff = Math.abs(iActualAngle - iAngle);
                    if (iAngleDiff >= 8) {
                        if (!isGK()) {
                            //a to iba vtedy ak ma loptu tak ma otocit uhol aby zodpovedal iAngle
                            if (iActualAngle > iAngle && iAngleDiff < 180) {
                                turnLeft(8);
                            } else {
                                turnRight(8);
                            }
                        }
                    }
                }
            } else {
                // Controlled player: two key codes for each direction, plus Resources' direction
                // flags, turn by 10 degrees; holding both directions applies both turns.
                Keys pKeys = Application.getSingleton().getDevice().getKeys();
                if (pKeys.isKeyPressed(54) || pKeys.isKeyPressed(5)) {
                    updatePlayerRight();
                }
                if (pKeys.isKeyPressed(52) || pKeys.isKeyPressed(2)) {
                    updatePlayerLeft();
                }
                if (Resources.isLeft()) {
                    updatePlayerLeft();
                }
                if (Resources.isRight()) {
                    updatePlayerRight();
                }
                // In a match the stop and start key pairs work only in MODE_PLAY, and a controlled
                // goalkeeper is held still whatever was pressed.
                if (ScreenGame.getPitch() != null) {
                    if (Resources.isUp()) {
                        bMove = true;
                    }
                    if (Resources.isDown()) {
                        bMove = false;
                    }
                    if ((pKeys.isKeyPressed(56) || pKeys.isKeyPressed(6)) && ScreenGame.iMode == ScreenGame.MODE_PLAY) {
                        bMove = false;
                    }
                    if ((pKeys.isKeyPressed(50) || pKeys.isKeyPressed(1)) && ScreenGame.iMode == ScreenGame.MODE_PLAY) {
                        bMove = true;
                    }
                    if (isActive() && isGK()) {
                        bMove = false;
                    }
                } else {
                    // In the tutorial the same controls work without a mode check.
                    if (Resources.isUp()) {
                        bMove = true;
                    }
                    if (Resources.isDown()) {
                        bMove = false;
                    }
                    if (pKeys.isKeyPressed(56) || pKeys.isKeyPressed(6)) {
                        bMove = false;
                    }
                    if ((pKeys.isKeyPressed(50) || pKeys.isKeyPressed(1))) {
                        bMove = true;
                    }
                }
                //stav shootingu
                if (team.getPitch() != null) {
                    if (((ScreenGame.bHasBeenReleased || Resources.hasBeenReleased()) && bShooting)) {
                        Resources.resetRelease();
                        passBall(false);
                        ScreenGame.bHasBeenReleased = false;
                        bShooting = false;
                        ScreenGame.bCanStartGame = true;
                    }
                    // The pass target is recomputed every frame while the player is controlled in
                    // a match.
                    fbForPass = updatePlayerForPass();
                } else if ((ScreenTutorial.bHasBeenReleased) && bShooting) {
                    Resources.resetRelease();
                    passBall(false);
                    ScreenTutorial.bHasBeenReleased = false;
                    bShooting = false;
                }
                // Runs after the keys, so the vector follows the new iDirrAngle and the controller
                // has the final say.
                updatePlayer();
            }
            // The shot bar, movement and angle update run for every player who is not sliding,
            // whether controlled or not.
            updateShooting();
            playerMove();
            countAngle();
            iActualGridX = (getPosX() / Pitch.QUAD_W);
            iActualGridY = (getPosY() / Pitch.QUAD_H);
            // An idle AI player who has reached his target turns toward his view point.
            if (isOnTarget && !isActive()) {
                setViewOnBall();
            }

        }
    }

    /**
     * Returns null when the player is near enough to his movement target, otherwise a normalised
     * vector toward it. Near means under the tolerance on both axes: iBallW, or iBallW >> 1 with
     * bPrecision. With iBallW 8, a gap of (7, 3) stops the player and (8, 0) keeps him walking;
     * with precision the limit is 4. bPrecision is read from this player and the positions from
     * fbp.
     */
    public int[] updateVec(FootbalPlayer fbp) {
        int iNormVecOut[];
        if (bPrecision) { // with precision the player has to get within half a ball width of the target
            if (Math.abs(fbp.getTargetX() - fbp.getPosX()) >= Resources.iBallW >> 1 || Math.abs(fbp.getTargetY() - fbp.getPosY()) >= Resources.iBallW >> 1) {
                iNormVecOut = Common.getNormVector(iNormVec, fbp.getPosX(), fbp.getPosY(), fbp.getTargetX(), fbp.getTargetY());
            } else {
                iNormVecOut = null;
            }
        } else {
            if (Math.abs(fbp.getTargetX() - fbp.getPosX()) >= Resources.iBallW || Math.abs(fbp.getTargetY() - fbp.getPosY()) >= Resources.iBallW) {
                iNormVecOut = Common.getNormVector(iNormVec, fbp.getPosX(), fbp.getPosY(), fbp.getTargetX(), fbp.getTargetY());
            } else {
                iNormVecOut = null;
            }
        }

        return iNormVecOut;
    }

    /**
     * Stores the point setViewOnBall turns toward; passBall sets it to the ball's position for the
     * receiver.
     */
    public void setViewPoint(int x, int y) {
        iViewPointX = x;
        iViewPointY = y;
        strTest = "SET";
    }

    /**
     * Skipped only when both coordinates are -1, so a point such as (-1, 50) still counts. Sets
     * iAngle and iDirrAngle directly from the offset to the point, without touching the movement
     * vector.
     */
    public void setViewOnBall() {
        if (iViewPointX != -1 || iViewPointY != -1) {
            int tmpX = (iViewPointX - this.getPosX());
            int tmpY = (iViewPointY - this.getPosY());
            _iVecEX = this.getPosX() + tmpX * 100;
            _iVecEY = this.getPosY() + tmpY * 100;
            iAngle = Common.atan(tmpY, tmpX);
            iDirrAngle = iAngle;
            strTest = "SET VIEW";
        }
    }
    private String strTest;

    /**
     * True only when an opponent owns the ball and is strictly between one and four player widths
     * away. With pSprPlayerW 16 that is a distance of 17 to 63, so an owner at 16 or closer does
     * not count.
     */
    public boolean isNearTackling(Ball ball) {
        if (ball.getOwner() == null || this.getTeam() == ball.getOwner().getTeam()) {
            return false;
        }
        iDistance = Common.sizeofVector(getPosX(), getPosY(), ball.getOwner().getPosX(), ball.getOwner().getPosY());
        if (iDistance > Resources.pSprPlayerW && iDistance < Resources.pSprPlayerW << 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Turns 10 degrees left; a value of 0 or below wraps to 350, so from 10 the next value is 350.
     */
    private void updatePlayerLeft() {
        if (!bIsThrowing) {
            iDirrAngle -= 10;
            if (iDirrAngle <= 0) {
                iDirrAngle = 350;
            }
        } else {
            // During a throw-in, iHlpAngle counts the turn since the start and is clamped at -90.
            // At the clamp iDirrAngle is forced to the matching edge: 270 for a left-side thrower,
            // who started at 0, and 90 for a right-side one, who started at 180.
            iDirrAngle -= 10;
            iHlpAngle -= 10;
            if (iDirrAngle <= 0) {
                iDirrAngle = 350;
            }
            if (iSide == 0) {
                if (iHlpAngle <= -90) {
                    iHlpAngle = -90;
                    iDirrAngle = 270;
                }
            } else {
                if (iHlpAngle <= -90) {
                    iHlpAngle = -90;
                    iDirrAngle = 90;
                }
            }
        }
    }

    /**
     * Turns 10 degrees right and wraps 360 to 0.
     */
    private void updatePlayerRight() {
        if (!bIsThrowing) {
            iDirrAngle += 10;
            if (iDirrAngle >= 360) {
                iDirrAngle = 0;
            }
        } else {
            iDirrAngle += 10;
            iHlpAngle += 10;
            if (iDirrAngle >= 360) {
                iDirrAngle = 0;
            }
            // Clamps at +90 from the start: 90 on the left side and 270 on the right.
            if (iSide == 0) {
                if (iHlpAngle >= 90) {
                    iDirrAngle = 90;
                    iHlpAngle = 90;
                }
            } else {
                if (iHlpAngle >= 90) {
                    iDirrAngle = 270;
                    iHlpAngle = 90;
                }
            }
        }
    }

    public void executeActionButton1() {
    }

    /**
     * Second button: a ball carrier passes with distance-based power, and any other player hands
     * control to another one through the pitch.
     */
    public void executeActionButton2() {
        if (hasBall()) {
            setPowerForPassAndPass();
        } else {
            ScreenGame.getPitch().swapPlayers();
        }
    }
    private int iDistance;

    /**
     * Press handler. A ball carrier starts charging; old release flags are cleared first, so the
     * shot waits for a new release. A player without the ball slides at the ball instead when an
     * opponent owner is in tackle range.
     */
    public void executeByPress() {
        if (ScreenGame.getPitch() != null) {
            if (hasBall()) {
                ScreenGame.bHasBeenReleased = false;
                Resources.resetRelease();
                bShooting = true;
            } else if (isNearTackling(team.getPitch().getBall())) {
                if (team.getPitch().getBall().hasOwner()) {
                    tackle(ScreenGame.getPitch().getBall());
                }
            }
        } else {
            // In the tutorial, charging also needs ScreenTutorial.canKickBall(). A press that
            // starts neither a charge nor a tackle swaps players when a teammate owns the ball.
            if (hasBall()) {
                if (ScreenTutorial.canKickBall()) {
                    ScreenTutorial.bHasBeenReleased = false;
                    bShooting = true;
                }
            } else if (isNearTackling(ScreenTutorial.ball)) {
                if (ScreenTutorial.ball.hasOwner()) {
                    tackle(ScreenTutorial.ball);
                }
            } else if (ScreenTutorial.ball != null) {
                if (ScreenTutorial.ball.getOwner() != null) {
                    if (ScreenTutorial.ball.getOwner().getTeam() == this.getTeam()) {
                        ScreenTutorial.swapPlayer();
                    }
                }
            }
        }
    }

    /**
     * While the player charges with the ball, the bar grows by SHOOT_INC each frame up to
     * iIndicatorLength, stays full for 6 frames, then drops to 0 and refills. With iPowerW 60 and
     * SHOOT_INC 6 it fills in 10 frames.
     */
    private void updateShooting() {
        if (bShooting && hasBall()) {

            iIndicatorLength = Resources.iPowerW;
            if (ScreenGame.getPitch() != null) {
                // The bar is half length in MODE_OUT, so passBall gets at most 25 + MIN_POWER = 45
                // from it.
                if (ScreenGame.iMode == ScreenGame.MODE_OUT) {
                    iIndicatorLength = Resources.iHalfPower;
                }
            }


            iShootClip += Resources.SHOOT_INC;
            if (iShootClip >= iIndicatorLength) {
                iShootClip = iIndicatorLength;
                iShootCounter++;
                if (iShootCounter >= 6) {
                    iShootClip = 0;
                    iShootCounter = 0;
                }
            }
        }
    }

    public void setIsTargetForPassing() {
        bIsTargetForPassing = true;
    }

    public void disableIsTargetForPassing() {
        bIsTargetForPassing = false;
    }

    /**
     * Scans team slots 9 down to 0, clearing every pass marker, and picks the teammate whose
     * direction is closest to iDirrAngle. The ±35 window is checked first, but because the best
     * starts at 22, only teammates less than 22 degrees off can be chosen. The window does not
     * wrap: with iDirrAngle 10 it is -25..45, so a teammate at 350 is not matched.
     */
    public FootbalPlayer updatePlayerForPass() {
        FootbalPlayer fb = null;
        int iMaxAngle = iDirrAngle + 35;
        int iMinAngle = iDirrAngle - 35;
        int iLastAngle = 22;
        for (int i = 9; i >= 0; i--) {
            getTeam().getPlayer(i).disableIsTargetForPassing();
            if (getTeam().getPlayer(i) != this) {
                Common.getVector(iVector, this.getPosX(), this.getPosY(), getTeam().getPlayer(i).getPosX(), getTeam().getPlayer(i).getPosY());
                int iTMPAngle = Common.atan(iVector[1], iVector[0]);
                // iAngle is overwritten with each tested angle; update recomputes it with
                // countAngle after movement.
                iAngle = iTMPAngle;
                if (iMinAngle < iTMPAngle && iMaxAngle > iTMPAngle) {
                    int iNewAngle = Math.abs(iDirrAngle - iTMPAngle);
                    if (iLastAngle > iNewAngle) {
                        iLastAngle = iNewAngle;
                        if (fb != null)
                            fb.disableIsTargetForPassing();
                        fb = getTeam().getPlayer(i);
                    }

                }
                // Only a ball carrier marks the chosen teammate for the selector.
                if (fb != null) {
                    if (hasBall()) {
                        fb.setIsTargetForPassing();
                    }
                }
            }
        }
        return fb;
    }

    /**
     * The same cone test with ±30, exclusive, but without the 22-degree limit and without marking;
     * it returns false for this player himself.
     */
    public boolean isPlayerForPass(FootbalPlayer fbp) {
        boolean flag = false;
        int iMaxAngle = iDirrAngle + 30;
        int iMinAngle = iDirrAngle - 30;
        if (fbp != this) {
            Common.getVector(iVector, this.getPosX(), this.getPosY(), fbp.getPosX(), fbp.getPosY());
            int iTestAngle = Common.atan(iVector[1], iVector[0]);
            if (iMinAngle < iTestAngle && iMaxAngle > iTestAngle) {
                flag = true;
            }
        }
        return flag;
    }

    public int getDefensePosQuad() {
        return defensePosQuad;
    }

    public int getOffensePosQuad() {
        return offensePosQuad;
    }
    private int iCatchCounter;

    /**
     * Once catching is off, counts frames and turns catching back on at the iMaxCatchTime-th call,
     * which is 10 updates after setCanCatch(false).
     */
    public void updateCatchingState() {
        if (!bCanCatchBall) {
            iCatchCounter++;
            if (iCatchCounter >= iMaxCatchTime) {
                bCanCatchBall = true;
            }
        }
    }

    /**
     * Turning catching off restarts the cooldown count from 0.
     */
    public void setCanCatch(boolean b) {
        if (!b) {
            resetCatchState();
        }
        bCanCatchBall = b;
    }

    public boolean canCatchBall() {
        return bCanCatchBall;
    }

    public boolean isTackling() {
        return bTackling;
    }

    /**
     * Starts a slide toward the other player's current position: frame 0, full tackling speed, and
     * heading and vector aimed at him. tackleBall is left as it was.
     */
    public void tackle(FootbalPlayer fb) {
        iTacklingFrame = 0;
        bTackling = true;
        iTackleSpeed = Globals.SPEED_TACKLING;
        Common.getNormVector(iTackleVec, getPosX(), getPosY(), fb.getPosX(), fb.getPosY());
        iAngle = Common.atan(iTackleVec[1], iTackleVec[0]);
        iVecX = iTackleVec[0];
        iVecY = iTackleVec[1];
        iTacklePosX = fb.getPosX();
        iTacklePosY = fb.getPosY();
    }

    /**
     * Starts the same slide aimed at the ball's position; tackleBall is kept so tackling() can
     * check the ball's owner on arrival.
     */
    public void tackle(Ball ball) {
        iTacklingFrame = 0;
        bTackling = true;
        iTackleSpeed = Globals.SPEED_TACKLING;
        Common.getNormVector(iTackleVec, getPosX(), getPosY(), ball.getBallX(), ball.getBallY());
        iAngle = Common.atan(iTackleVec[1], iTackleVec[0]);
        iVecX = iTackleVec[0];
        iVecY = iTackleVec[1];
        iTacklePosX = ball.getBallX();
        iTacklePosY = ball.getBallY();
        tackleBall = ball;
    }

    /**
     * Advances a slide by one frame. It returns true whenever a slide was running at entry, even
     * one that ends now, so update skips input and AI for that frame. Speed falls by 2 each frame.
     * With a 256-length vector and a starting speed of 20, the steps are 5, 4.5 and so on down to
     * 0.5 pixels, about 27 pixels over 10 frames.
     */
    public boolean tackling() {
        if (bTackling) {
            iTmpPlayerX += iVecX * iTackleSpeed;
            iTmpPlayerY += iVecY * iTackleSpeed;
            iPlayerX = iTmpPlayerX >> 10;
            iPlayerY = iTmpPlayerY >> 10;
            // Screen widths of 480 to 600 double the reach; any width not listed keeps the
            // previous values.
            if (Resources.WIDTH == 600) {
                iTackleDistance = 12;
                iTackleTakover = 20;
            } else if (Resources.WIDTH == 540) {
                iTackleDistance = 12;
                iTackleTakover = 20;
            } else if (Resources.WIDTH == 480) {
                iTackleDistance = 12;
                iTackleTakover = 20;
            } else if (Resources.WIDTH == 240) {
                iTackleDistance = 6;
                iTackleTakover = 10;
            } else if (Resources.WIDTH == 320) {
                iTackleDistance = 6;
                iTackleTakover = 10;
            }
            // Arrival is judged against the fixed tackle point on both axes; the ball changes
            // hands only if its owner is also within iTackleTakover.
            if (Math.abs(iPlayerX - iTacklePosX) < iTackleDistance && Math.abs(iPlayerY - iTacklePosY) < iTackleDistance) {
                //tackluje daneho playera aktualny smer je do neho
                if (tackleBall.hasOwner()) {
                    if (Math.abs(getPosX() - tackleBall.getOwner().getPosX()) < iTackleTakover && Math.abs(getPosY() - tackleBall.getOwner().getPosY()) < iTackleTakover) { //vzal som mu loptu
                        takeBall();
                    }
                }

                // Ending the slide restores the tackle heading and makes it the steering angle.
                iVecX = iTackleVec[0];
                iVecY = iTackleVec[1];
                iDirrAngle = iAngle;
                tackleBall = null;
                bTackling = false;
            }
            // When arrival and the speed test both end the slide in the same frame, the second
            // just repeats the reset.
            iTackleSpeed -= 2;

            if (iTackleSpeed <= 0) {
                iVecX = iTackleVec[0];
                iVecY = iTackleVec[1];
                iDirrAngle = iAngle;
                tackleBall = null;
                bTackling = false;
            }
            // After the first frame the speed is at most SPEED_TACKLING - 2, so the slide sprite
            // switches to frame 1.
            if (iTackleSpeed <= Globals.SPEED_TACKLING - 2) {
                iTacklingFrame = 1;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves the ball to this player: the old owner drops it, the ball is released and then
     * attached here, and the shot bar starts empty.
     */
    private void takeBall() {
        tackleBall.getOwner().setHasBall(false);
        tackleBall.lostBall();
        tackleBall.addBallToPlayer(this);
        iShootClip = 0;
    }

    private void kickTheBall() {
        tackleBall.getOwner().setHasBall(false);
        tackleBall.lostBall();
        tackleBall.kick(iTackleVec[0], iTackleVec[1], 80);
    }

    public int getCurrentSpeed() {
        return iSpeed;
    }

    /**
     * A player counts as standing when no speed was applied this frame or movement is off; paint
     * then uses the standing sprite.
     */
    private boolean isStaying() {
        return iSpeed == 0 || !bMove;
    }

    /**
     * Draws the slide sprite when the player is tackling and returns true, so paint skips the
     * normal body. iAngle picks one of eight 45-degree sectors. Each sector uses a directional
     * slide sprite, taken from the '2' set for team index 0, and a playerAttributes row;
     * right-facing sectors are mirrored through bSwitch.
     */
    public boolean paintTackling(Graphics g, int iScrollX, int iScrollY) {

        if (bTackling) {
            bSwitch = false;
            // The flip is first cleared on the slide sprite left from the previous paint.
            Resources.pSprSlide.setHorizontalFlip(bSwitch);
            if (iAngle >= 245 && iAngle < 290) {
                if (team.getTeamSide() != 0) {
                    Resources.pSprSlide = Resources.pSprSlideU;
                } else {
                    Resources.pSprSlide = Resources.pSprSlideU2;
                }

                _iPlayerIdx = 5;
            } else if (iAngle >= 290 && iAngle < 335) {
                if (team.getTeamSide() != 0) {
                    Resources.pSprSlide = Resources.pSprSlideRU;
                } else {
                    Resources.pSprSlide = Resources.pSprSlideRU2;
                }

                _iPlayerIdx = 9;
                bSwitch = true;
            } else if (iAngle >= 335 && iAngle <= 360 || (iAngle >= 0 && iAngle < 20)) {

                if (team.getTeamSide() != 0) {
                    Resources.pSprSlide = Resources.pSprSlideR;
                } else {
                    Resources.pSprSlide = Resources.pSprSlideR2;
                }

                _iPlayerIdx = 7;
                bSwitch = true;
            } else if (iAngle >= 20 && iAngle < 65) {
                if (team.getTeamSide() != 0) {
                    Resources.pSprSlide = Resources.pSprSlideRD;
                } else {
                    Resources.pSprSlide = Resources.pSprSlideRD2;
                }
                _iPlayerIdx = 8;
                bSwitch = true;
            } else if (iAngle >= 65 && iAngle < 110) {
                if (team.getTeamSide() != 0) {
                    Resources.pSprSlide = Resources.pSprSlideD;
                } else {
                    Resources.pSprSlide = Resources.pSprSlideD2;
                }

                _iPlayerIdx = 6;
            } else if (iAngle >= 110 && iAngle < 155) {
                if (team.getTeamSide() != 0) {
                    Resources.pSprSlide = Resources.pSprSlideRD;
                } else {
                    Resources.pSprSlide = Resources.pSprSlideRD2;
                }

                _iPlayerIdx = 8;
            } else if (iAngle >= 155 && iAngle < 200) {
                if (team.getTeamSide() != 0) {
                    Resources.pSprSlide = Resources.pSprSlideR;
                } else {
                    Resources.pSprSlide = Resources.pSprSlideR2;
                }


                _iPlayerIdx = 7;
            } else if (iAngle >= 200 && iAngle < 245) {

                if (team.getTeamSide() != 0) {
                    Resources.pSprSlide = Resources.pSprSlideRU;
                } else {
                    Resources.pSprSlide = Resources.pSprSlideRU2;
                }

                _iPlayerIdx = 9;
            }
            // The draw position is the player point minus the row's x and y offsets.
            _iPaintX = getPosX() - iScrollX - Resources.playerAttributes[_iPlayerIdx][2];
            _iPaintY = (getPosY() - iScrollY - Resources.playerAttributes[_iPlayerIdx][3]);

            // The clip starts iPlayerClipH below the sprite top and is as high as the row's
            // height; it is reset to the full screen after drawing.
            g.setClipRegion(_iPaintX, _iPaintY + Resources.iPlayerClipH, Resources.WIDTH, Resources.playerAttributes[_iPlayerIdx][1]);
            Resources.pSprSlide.setHorizontalFlip(bSwitch);
            Resources.pSprSlide.setFrame(iTacklingFrame);
            Resources.pSprSlide.setPosition(getPosX() - iScrollX - Resources.playerAttributes[_iPlayerIdx][2], (getPosY() - iScrollY - Resources.playerAttributes[_iPlayerIdx][3]));
            Resources.pSprSlide.paint(g);
            g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);

            return true;
        }
        return false;
    }
    /**
     * Walking speed set through setGKSpeed; playerMove uses it for a goalkeeper in place of the
     * normal speed.
     */
    int iGKSpeed;
    /**
     * Team speed bonus for this frame, taken from the player or enemy team properties by team
     * index.
     */
    int iAddingSpeed;

    public void setGKSpeed(int iSpd) {
        iGKSpeed = iSpd;
    }
    //player movement
    private int iPlayerFrameNew;

    /**
     * Moves the player along the vector when bMove is set, he is off target or controlled, and
     * movement is not disabled. Speed rules, where the last one that applies wins: normal speed
     * plus team bonus; SPEED_TARGETING for a pass receiver; iGKSpeed for a goalkeeper; and, in a
     * match, the with-ball speed plus bonus for a ball carrier.
     */
    public void playerMove() {
        // Reset first, so a frame without movement reports speed 0.
        iSpeed = 0;
        iAddingSpeed = (team.getTeamSide() == 0) ? Globals.iPlayerTeamProperties[Globals.PLAYER_SPEED] : Globals.iEnemyTeamProperties[Globals.PLAYER_SPEED];
        if (bMove) {
            if (!isOnTarget || isActive()) {
                if (!bDisableMove) {
                    iPlayerFrameNew++;
                    if (iPlayerFrameNew > 17) {
                        iPlayerFrameNew = 0;
                    }

                    iSpeed = Globals.SPEED_NORMAL + iAddingSpeed;
                    if (isPassingTarget) {
                        iSpeed = Globals.SPEED_TARGETING; //rychlejsi beh
                    }
                    if (isGK()) {
                        iSpeed = iGKSpeed;
                    }
                    if (ScreenGame.getPitch() != null) {
                        if (hasBall()) {
                            if (getTeam() == ScreenGame.getPitch().getTeam1()) {
                                iSpeed = ScreenGame.iSpeedWithBall + iAddingSpeed;
                            } else {
                                iSpeed = ScreenGame.iSpeedWithBallE + iAddingSpeed;
                            }
                        }
                    }

                    // Fixed-point step: a 256-length vector at speed 4 adds 1024, exactly one
                    // pixel.
                    iVecSpeedX = iVecX * iSpeed;
                    iVecSpeedY = iVecY * iSpeed;


                    iHlpPosX = (iTmpPlayerX + iVecSpeedX);
                    iHlpPosY = (iTmpPlayerY + iVecSpeedY);

                    // Each axis is checked on its own, so a player against a bound still slides
                    // along it. In a match, X must stay strictly between the pitch's left and
                    // right ads, and Y strictly between -iAdH + 10 and PITCH_H + iAdH + 10.
                    if (ScreenGame.getPitch() != null) {

                        if ((iHlpPosX >> 10) > ScreenGame.getPitch().getLeftAd() && iHlpPosX >> 10 < ScreenGame.getPitch().getRightAd()) {
                            iTmpPlayerX += iVecSpeedX;
                            iPlayerX = iTmpPlayerX >> 10;
                        }

                        if ((iHlpPosY >> 10) > -Resources.iAdH + 10 && iHlpPosY >> 10 < Pitch.PITCH_H + Resources.iAdH + 10) {
                            iTmpPlayerY += iVecSpeedY;
                            iPlayerY = iTmpPlayerY >> 10;
                        }
                    } else {
                        // In the tutorial the bounds are the screen: one sprite width in from each
                        // side, and vertically from sprite height plus status bar down to the
                        // screen height.
                        if ((iHlpPosX >> 10) > Resources.pSprPlayerW && iHlpPosX >> 10 < Resources.WIDTH - Resources.pSprPlayerW) {
                            iTmpPlayerX += iVecSpeedX;
                            iPlayerX = iTmpPlayerX >> 10;
                        }
                        if ((iHlpPosY >> 10) >= Resources.pSprPlayerH + Resources.STATUS_BAR_H && iHlpPosY >> 10 < Resources.HEIGHT) {
                            iTmpPlayerY += iVecSpeedY;
                            iPlayerY = iTmpPlayerY >> 10;
                        }
                    }

                }
            }
        }
    }

    /**
     * Controlled players and goalkeepers always report being on target.
     */
    public boolean isOnTarget() {
        if (isActive() || isGK()) {
            return true;
        } else {
            return isOnTarget;
        }
    }

    public boolean isCenter() {
        return bPlayerIsCenter;
    }

    public void getCurrentAngle() {
    }

    /**
     * Counts down and stops at 0.
     */
    public void updatePosInArr() {
        iCurrentPosInArr--;
        if (iCurrentPosInArr < 0) {
            iCurrentPosInArr = 0;
        }
    }

    /**
     * True when the random draw is 5 or less.
     */
    public boolean checkFaul() {
        return Common.getRandomUInt(100) <= 5;

    }

    /**
     * Kicks the ball if this player has it and returns whether it did. Power is iShootClip * 50 /
     * iPowerW + MIN_POWER: an empty bar gives 20, a half bar 45 and a full one 70. In a match the
     * ball goes to the pass target if there is one, otherwise along iDirrAngle. In the tutorial it
     * goes toward ScreenTutorial.passingPlayer, or along iDirrAngle when there is none.
     */
    public boolean passBall(boolean calculatePower) {
        if (bHasBall) {
            System.out.println("passujem loptu: "+calculatePower);
            // The passer cannot catch during the cooldown, so the kicked ball is not caught
            // straight back.
            bCanCatchBall = false;
            resetCatchState();
            iShootPower = (iShootClip * 50) / Resources.iPowerW + MIN_POWER;
            if (team.getPitch() != null) {
                if (fbForPass != null) {
                    // Only one receiver is marked at a time: the previous target loses his flag
                    // first.
                    if (ScreenGame.getPitch().getBall().getPassTarget() != null) {
                        ScreenGame.getPitch().getBall().getPassTarget().setIsPassingTarget(false);
                        ScreenGame.getPitch().getBall().setPassTarget(null);
                    }
                    // With calculatePower, -10 is handed to kickToPlayer in place of the bar
                    // power.
                    if (calculatePower) {
                        ScreenGame.getPitch().getBall().kickToPlayer(fbForPass, -10);
                    } else {
                        ScreenGame.getPitch().getBall().kickToPlayer(fbForPass, iShootPower);
                    }
                    // The receiver runs at target speed and, once idle, turns to where the ball is
                    // now.
                    fbForPass.setIsPassingTarget(true);
                    ScreenGame.getPitch().getBall().setPassTarget(fbForPass);
                    fbForPass.setViewPoint(ScreenGame.getPitch().getBall().getBallX(), ScreenGame.getPitch().getBall().getBallY());
                    this.setCanCatch(false);
                } else {

                    Vectors.getVec(iVec, iDirrAngle);
                    team.getPitch().getBall().kick(iVec[0], iVec[1], iShootPower);
                }
            } else {
                if (ScreenTutorial.passingPlayer != null) {
                    Common.getNormVector(iVec, getPosX(), getPosY(), ScreenTutorial.passingPlayer.getPosX(), ScreenTutorial.passingPlayer.getPosY());
                    ScreenTutorial.ball.kick(iVec[0], iVec[1], iShootPower);
                } else {

                    Vectors.getVec(iVec, iDirrAngle);
                    ScreenTutorial.ball.kick(iVec[0], iVec[1], iShootPower);
                }
            }
            // After a team-0 goalkeeper kicks, control swaps to another player; this step reads
            // ScreenGame's pitch.
            if (isGK()) {
                if (team.getTeamSide() == 0) {
                    ScreenGame.getPitch().swapPlayers();
                }
            }
            iShootClip = 0; // reset shooting indicator timer
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the bar from the grid distance to the pass target, at iPowerW / 10 per quad of
     * Manhattan distance and never below 100, then passes. With iPowerW 200 and a distance of 7
     * quads that gives 140. In a match passBall(true) sends -10 to kickToPlayer, so there this bar
     * value only feeds iShootPower.
     */
    public void setPowerForPassAndPass() {
        int iPowerPerQuad = Resources.iPowerW / 10;
        if (fbForPass != null) {
            int dist = Common.getManhattanDis(getActualGridX(), getActualGridY(), fbForPass.getActualGridX(), fbForPass.getActualGridY());
            this.iShootClip = iPowerPerQuad * dist;
            if (iShootClip < 100) {
                iShootClip = 100;
            }
            passBall(true);
        } else {
            // With no target, the ball gets a power-40 kick along whatever iVec last held, and
            // only in a match.
            if (ScreenGame.getPitch() != null) {
                ScreenGame.getPitch().getBall().kick(iVec[0], iVec[1], 40);
            }
        }

        // A corner restart lets the game start once the kick is made.
        if (ScreenGame.iMode == ScreenGame.MODE_CORNER) {
            ScreenGame.bCanStartGame = true;
        }
    }

    public int getPlayerSpeed() {
        return iSpeed;
    }

    /**
     * Screen x of a point len pixels ahead along the vector (vector * len >> 8, so a 256 vector
     * and len 10 give 10), shifted by half the sprite width minus pSprPlayerW2.
     */
    public int getiPosX(int iScrollX, int len) {
        return (getPosX()) - iScrollX + (getVectorX() * len >> 8) + (Resources.pSprPlayerW >> 1) - Resources.pSprPlayerW2;
    }

    /**
     * Screen y of the same point, shifted by half the sprite height minus the full height.
     */
    public int getiPosY(int iScrollY, int len) {
        return (getPosY()) - iScrollY + (getVectorY() * len >> 8) + (Resources.pSprPlayerH >> 1) - Resources.pSprPlayerH;
    }

    /**
     * Screen point half a sprite from the player position, without any look-ahead.
     */
    public int getDirPosX(int iScrollX) {
        return (getPosX()) - iScrollX + (Resources.pSprPlayerW >> 1);
    }

    public int getDirPosY(int iScrollY) {
        return (getPosY()) - iScrollY + (Resources.pSprPlayerH >> 1);
    }

    /**
     * Steering angle; getAngle2 returns the painted angle iAngle.
     */
    public int getAngle() {
        return iDirrAngle;
    }

    public int getAngle2() {
        return iAngle;
    }

    /**
     * Maps iAngle to four quarters: 225..314 is top, 45..134 bottom and 135..224 left; everything
     * else, 315..359 and 0..44, is right.
     */
    public int getFacing() {
        if (iAngle >= (225) && iAngle < (225 + 90)) {
            return FACING_TOP;
        } else if (iAngle < 225 + 90 && iAngle >= (225 - 180)) {
            if (iAngle >= (225 - 180) && iAngle < (225 - 90)) {
                return FACING_BOTTOM;
            } else {
                return FACING_LEFT;
            }
        } else {
            return FACING_RIGHT;
        }
    }

    public boolean isShooting() {
        return isShooting;
    }

    public void setShooting(boolean b) {
        isShooting = b;
    }

    public boolean isFacingTop() {
        return getFacing() == FACING_TOP;
    }

    public boolean isFacingRight() {
        return getFacing() == FACING_RIGHT;
    }

    public boolean isFacingBottom() {
        return getFacing() == FACING_BOTTOM;
    }

    public boolean isFacingLeft() {
        return getFacing() == FACING_LEFT;
    }

    public boolean isPassingTarget() {
        return isPassingTarget;
    }

    public void setIsPassingTarget(boolean b) {
        isPassingTarget = b;
    }

    /**
     * Clears the pass-receiver flag, the same as setIsPassingTarget(false).
     */
    public void disableFolowingStat() {
        isPassingTarget = false;
    }

    /**
     * Faces the point and rounds the steering angle down to a multiple of 10 (47 becomes 40), the
     * same grid the 10-degree turn keys step on.
     */
    public void updateHeaing(int x, int y) {
        Common.getNormVector(iVec, getPosX(), getPosY(), x, y);
        iAngle = Common.atan(iVec[1], iVec[0]);
        iDirrAngle = (iAngle / 10) * 10;
    }

    public void printHeading() {
    }

    /**
     * Starts a jump animation from frame 0; isJumping stays true until resetJump.
     */
    public void jumpLeft() {
        iJumpFrame = 0;
        iSideOfJump = LEFT_JUMP;
    }

    public void jumpRight() {
        iJumpFrame = 0;
        iSideOfJump = RIGHT_JUMP;
    }
    /**
     * Jump sides use 1 and 2, so 0 means not jumping; MIN_POWER is the kick power of an empty bar.
     */
    final static int LEFT_JUMP = 1;
    final static int RIGHT_JUMP = 2;
    final static int MAX_FOR_PASS = 50;
    final static int MAX_POWER = 40;
    final static int MIN_POWER = 20;

    public boolean isJumping() {
        return iSideOfJump != 0;
    }

    public boolean isJumpingL() {
        return iSideOfJump == LEFT_JUMP;
    }

    public boolean isJumpingR() {
        return iSideOfJump == RIGHT_JUMP;
    }

    public void resetJump() {
        iSideOfJump = 0;
    }
    int iTeam;
    int iSideOfTeam;

    /**
     * Running sprite for the goalkeeper path: TEAM_SIDE_DN players get the upward set and face
     * frame 4, the others the downward set and face frame 0; team index 0 uses the '2' sprites.
     */
    private Sprite getSprite() {

        iTeam = getTeam().getTeamSide();
        iSideOfTeam = getTeam().getSideOfTeam();
        Sprite sprite;

        if (iSideOfTeam == FootbalTeam.TEAM_SIDE_DN) {
            iFaceFrame = 4;
            if (iTeam == 0) {
                sprite = Resources.pSprPlayer2U;
            } else {
                sprite = Resources.pSprPlayerU;
            }

        } else {
            iFaceFrame = 0;
            if (iTeam == 0) {
                sprite = Resources.pSprPlayer2D;
            } else {
                sprite =  Resources.pSprPlayerD;
            }

        }



        return sprite;
    }

    /**
     * Draws the goalkeeper in three layers: the ball behind him when he holds it and iAngle is
     * 179..359, then his body, then the ball in front when iAngle is 0..180. The body uses the run
     * frame iPlayerFrameNew / 3 and the playerAttributes row left in _iPlayerIdx by the last
     * paint.
     */
    public void paintGK(Graphics g, int iScrollX, int iScrollY) {
        //Vykresli brankara
        Resources.pSprPlayerRender = getSprite();


        if (ScreenGame.getPitch().getBall().hasOwner() && ScreenGame.getPitch().getBall().getOwner() == this) {
            if (iAngle >= 179 && iAngle <= 359) {
                ScreenGame.getPitch().getBall().paint(-iScrollX, -iScrollY, g);
            }
        }
        _iPaintX = getPosX() - iScrollX - Resources.playerAttributes[_iPlayerIdx][2];
        _iPaintY = getPosY() - iScrollY - Resources.playerAttributes[_iPlayerIdx][3];
        g.setClipRegion(_iPaintX, _iPaintY + Resources.iPlayerClipH, Resources.WIDTH, Resources.playerAttributes[_iPlayerIdx][1]);
        Resources.pSprPlayerRender.setFrame(iPlayerFrameNew / 3);
        Resources.pSprPlayerRender.setPosition(_iPaintX, _iPaintY);
        Resources.pSprPlayerRender.paint(g);
        g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
        if (iAngle >= 0 && iAngle <= 180) {
            if (ScreenGame.getPitch().getBall().hasOwner() && ScreenGame.getPitch().getBall().getOwner() == this) {
                ScreenGame.getPitch().getBall().paint(-iScrollX, -iScrollY, g);
            }
        }
    }

    /**
     * In a match the player is drawn only when iPaintY is in 0..iPaintableRegionH and iPaintX in
     * -pSprPlayerW2..iPaintableRegionW; in the tutorial he is always drawn.
     */
    public boolean bPaintNeed() {
        if (ScreenGame.getPitch() != null) {
            if (iPaintY >= 0 && iPaintY <= Resources.iPaintableRegionH) {
                if (iPaintX >= -Resources.pSprPlayerW2 && iPaintX <= Resources.iPaintableRegionW) {
                    return true;                //hrac je viditelny
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Drawing order: the pass selector, then, if the player is visible, either the goalkeeper path
     * for an uncontrolled goalkeeper or the first that applies of throw pose, slide and normal
     * body. The normal body is layered as ball behind (179..360), body, then ball in front
     * (0..180).
     */
    public void paint(Graphics g, int iScrollX, int iScrollY) {
        if (bIsTargetForPassing) {
            paintSelector(g, iScrollX, iScrollY);
        }
        if (bPaintNeed()) { //ak je hrac viditelny na obrazovke

            if (isGK() && !bActivePlayer) {
                paintGK(g, iScrollX, iScrollY);
            } else {
                if (!painThrowing(g, iScrollX, iScrollY, bIsThrowing)) {
                    if (!paintTackling(g, iScrollX, iScrollY)) {
                        paintBall(g, iScrollX, iScrollY, 179, 360);
                        // Team index 0 uses the '2' sprite set. Both branches split iAngle into
                        // eight 45-degree sectors centred on 0, 45, ... 315, and reuse the
                        // diagonal sprites for mirrored sectors: 40 uses RD flipped and 130 uses
                        // RD unflipped.
                        if (getTeam().getTeamSide() == 0) {

                            bSwitch = false;

                            if (iAngle > 23 && iAngle <= 68) {
                                Resources.pSprPlayerRender = Resources.pSprPlayer2RD;
                                this._iPlayerIdx = 3;
                                this._iStayFrame = 3;
                                bSwitch = true;
                            } else if (iAngle > 68 && iAngle <= 113) {
                                Resources.pSprPlayerRender = Resources.pSprPlayer2D;
                                this._iPlayerIdx = 0;
                                this._iStayFrame = 0;
                            } else if (iAngle > 113 && iAngle <= 158) {
                                Resources.pSprPlayerRender = Resources.pSprPlayer2RD;
                                this._iPlayerIdx = 3;
                                this._iStayFrame = 3;
                            } else if (iAngle > 158 && iAngle <= 203) {
                                Resources.pSprPlayerRender = Resources.pSprPlayer2R;
                                this._iPlayerIdx = 2;
                                this._iStayFrame = 2;
                            } else if (iAngle > 203 && iAngle <= 248) {
                                Resources.pSprPlayerRender = Resources.pSprPlayer2RU;
                                this._iPlayerIdx = 4;
                                this._iStayFrame = 4;
                            } else if (iAngle > 248 && iAngle <= 293) {
                                Resources.pSprPlayerRender = Resources.pSprPlayer2U;
                                this._iPlayerIdx = 1;
                                this._iStayFrame = 1;
                            } else if (iAngle > 293 && iAngle <= 338) {
                                Resources.pSprPlayerRender = Resources.pSprPlayer2RU;
                                this._iPlayerIdx = 4;
                                this._iStayFrame = 4;
                                bSwitch = true;
                            } else {
                                Resources.pSprPlayerRender = Resources.pSprPlayer2R;
                                this._iPlayerIdx = 2;
                                this._iStayFrame = 2;
                                bSwitch = true;
                            }

                            // A standing player gets the standing sprite with the sector's frame
                            // instead of the run cycle.
                            bPlayerIsStaying = isStaying();

                            if (bPlayerIsStaying) {
                                Resources.pSprPlayerRender = Resources.pSprPlayer2S;
                            }

                        } else {

                            bSwitch = false;
                            if (iAngle > 23 && iAngle <= 68) {
                                Resources.pSprPlayerRender = Resources.pSprPlayerRD;
                                this._iPlayerIdx = 3;
                                this._iStayFrame = 3;
                                bSwitch = true;
                            } else if (iAngle > 68 && iAngle <= 113) {
                                Resources.pSprPlayerRender = Resources.pSprPlayerD;
                                this._iPlayerIdx = 0;
                                this._iStayFrame = 0;
                            } else if (iAngle > 113 && iAngle <= 158) {
                                Resources.pSprPlayerRender = Resources.pSprPlayerRD;
                                this._iPlayerIdx = 3;
                                this._iStayFrame = 3;
                            } else if (iAngle > 158 && iAngle <= 203) {
                                Resources.pSprPlayerRender = Resources.pSprPlayerR;
                                this._iPlayerIdx = 2;
                                this._iStayFrame = 2;
                            } else if (iAngle > 203 && iAngle <= 248) {
                                Resources.pSprPlayerRender = Resources.pSprPlayerRU;
                                this._iPlayerIdx = 4;
                                this._iStayFrame = 4;
                            } else if (iAngle > 248 && iAngle <= 293) {
                                Resources.pSprPlayerRender = Resources.pSprPlayerU;
                                this._iPlayerIdx = 1;
                                this._iStayFrame = 1;
                            } else if (iAngle > 293 && iAngle <= 338) {
                                Resources.pSprPlayerRender = Resources.pSprPlayerRU;
                                this._iPlayerIdx = 4;
                                this._iStayFrame = 4;
                                bSwitch = true;
                            } else {

                                Resources.pSprPlayerRender = Resources.pSprPlayerR;
                                this._iPlayerIdx = 2;
                                this._iStayFrame = 2;
                                bSwitch = true;
                            }

                            bPlayerIsStaying = isStaying();

                            if (bPlayerIsStaying) {
                                Resources.pSprPlayerRender = Resources.pSprPlayerS;
                            }

                        }
                        // Here the y offset comes from column 1, not column 3 as in the slide and
                        // goalkeeper paths.
                        _iPaintX = getPosX() - iScrollX - Resources.playerAttributes[_iPlayerIdx][2];
                        _iPaintY = getPosY() - iScrollY - Resources.playerAttributes[_iPlayerIdx][1];
                        if (Resources.pSprPlayerRender != null) {
                            g.setClipRegion(_iPaintX, _iPaintY + Resources.iPlayerClipH, Resources.playerAttributes[_iPlayerIdx][0], Resources.playerAttributes[_iPlayerIdx][1]);
                            Resources.pSprPlayerRender.setHorizontalFlip(bSwitch);
                            Resources.pSprPlayerRender.setFrame(bPlayerIsStaying ? _iStayFrame : iPlayerFrameNew / 3);
                            Resources.pSprPlayerRender.setPosition(_iPaintX, _iPaintY);
                            Resources.pSprPlayerRender.paint(g);
                            g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
                        }

                        paintBall(g, iScrollX, iScrollY, 0, 180);
                    }
                }
            }
        }
    }

    /**
     * Draws the ball only when this player owns it and iAngle is within angleMin..angleMax
     * inclusive; paint calls it before and after the body to put the ball behind or in front.
     */
    public void paintBall(Graphics g, int iScrollX, int iScrollY, int angleMin, int angleMax) {
        if (ScreenGame.getPitch() != null) {
            if (iAngle >= angleMin && iAngle <= angleMax) {
                if (ScreenGame.getPitch().getBall().hasOwner()) {
                    if (ScreenGame.getPitch().getBall().getOwner() == this) {
                        ScreenGame.getPitch().getBall().paint(-iScrollX, -iScrollY, g);
                    }
                }
            }
        } else {
            if (iAngle >= angleMin && iAngle <= angleMax) {
                if (ScreenTutorial.ball.hasOwner()) {
                    if (ScreenTutorial.ball.getOwner() == this) {
                        ScreenTutorial.ball.paint(-iScrollX, -iScrollY, g);
                    }
                }
            }
        }
    }

    /**
     * Skips type 0 faces at face frame 3 or above. The face offset depends on the screen-height
     * bucket (up to 220, 320, 432, 480, 640, 800, 980 or 1024) and the face type; taller screens
     * keep the offsets from the previous call. setSlideVars then overrides these offsets during a
     * slide.
     */
    public void paintFace(Graphics g, int iScrollX, int iScrollY) {

        if (iFaceType != 0 || iFaceFrame < 3) {

            iFaceDiffX = 0;

            if (Resources.HEIGHT <= 220) {
                if (iFaceType == 0) {
                    iFaceDiffY = -4;
                }
                if (iFaceType == 1) {
                    iFaceDiffY = 3;
                }
                if (iFaceType == 2) {
                    iFaceDiffY = 8;
                }
                if (iFaceType == 3) {
                    iFaceDiffY = 3;
                }
            } else if (Resources.HEIGHT <= 320) {
                if (iFaceType == 0) {
                    iFaceDiffY = 5;
                }
                if (iFaceType == 1) {
                    iFaceDiffY = 5;
                }
                if (iFaceType == 2) {
                    iFaceDiffY = 10;
                }
                if (iFaceType == 3) {
                    iFaceDiffY = 5;
                }
            } else if (Resources.HEIGHT <= 432) {
                if (iFaceType == 0) {
                    iFaceDiffY = 5;
                }
                if (iFaceType == 1) {
                    iFaceDiffY = 5;
                }
                if (iFaceType == 2) {
                    iFaceDiffY = 10;
                }
                if (iFaceType == 3) {
                    iFaceDiffY = 5;
                }
            } else if (Resources.HEIGHT <= 480) {
                if (iFaceType == 0) {
                    iFaceDiffY = 5;
                }
                if (iFaceType == 1) {
                    iFaceDiffY = 5;
                }
                if (iFaceType == 2) {
                    iFaceDiffY = 10;
                }
                if (iFaceType == 3) {
                    iFaceDiffY = 5;
                }
            } else if (Resources.HEIGHT <= 640) {
                // From this bucket up, the x offset is -2, except for type 3 at frame 2, which
                // uses 0 unflipped or -5 flipped.
                iFaceDiffX = -2;
                if (iFaceType == 0) {
                    iFaceDiffY = 8;
                }
                if (iFaceType == 1) {
                    iFaceDiffY = 9;
                }
                if (iFaceType == 2) {
                    iFaceDiffY = 12;
                }
                if (iFaceType == 3) {
                    if (iFaceFrame == 2 && !bSwitch) {
                        iFaceDiffX = 0;
                    }
                    if (iFaceFrame == 2 && bSwitch) {
                        iFaceDiffX = -5;
                    }
                    iFaceDiffY = 10;
                }
            } else if (Resources.HEIGHT <= 800) {
                iFaceDiffX = -2;
                if (iFaceType == 0) {
                    iFaceDiffY = 8;
                }
                if (iFaceType == 1) {
                    iFaceDiffY = 9;
                }
                if (iFaceType == 2) {
                    iFaceDiffY = 12;
                }
                if (iFaceType == 3) {
                    if (iFaceFrame == 2 && !bSwitch) {
                        iFaceDiffX = 0;
                    }
                    if (iFaceFrame == 2 && bSwitch) {
                        iFaceDiffX = -5;
                    }
                    iFaceDiffY = 10;
                }
            } else if (Resources.HEIGHT <= 980) {
                iFaceDiffX = -2;
                if (iFaceType == 0) {
                    iFaceDiffY = 8;
                }
                if (iFaceType == 1) {
                    iFaceDiffY = 9;
                }
                if (iFaceType == 2) {
                    iFaceDiffY = 12;
                }
                if (iFaceType == 3) {
                    if (iFaceFrame == 2 && !bSwitch) {
                        iFaceDiffX = 0;
                    }
                    if (iFaceFrame == 2 && bSwitch) {
                        iFaceDiffX = -5;
                    }
                    iFaceDiffY = 10;
                }
            } else if (Resources.HEIGHT <= 1024) {
                iFaceDiffX = -2;
                if (iFaceType == 0) {
                    iFaceDiffY = 8;
                }
                if (iFaceType == 1) {
                    iFaceDiffY = 9;
                }
                if (iFaceType == 2) {
                    iFaceDiffY = 12;
                }
                if (iFaceType == 3) {
                    if (iFaceFrame == 2 && !bSwitch) {
                        iFaceDiffX = 0;
                    }
                    if (iFaceFrame == 2 && bSwitch) {
                        iFaceDiffX = -5;
                    }
                    iFaceDiffY = 10;
                }
            }
            setSlideVars();

            pSprPlayerFace.setHorizontalFlip(bSwitch);
            pSprPlayerFace.setFrame(iFaceFrame);
            // The face sits above the sprite top: y is the player point minus the sprite height
            // minus iFaceDiffY, plus iFaceStepY.
            pSprPlayerFace.setPosition(getPosX() - iScrollX - Resources.pSprPlayerW2 + iFaceDiffX, getPosY() - iScrollY - Resources.pSprPlayerH - iFaceDiffY + iFaceStepY);
            pSprPlayerFace.paint(g);

        }
    }

    /**
     * Only in a match and only for players not under control: a visible player gets the selector,
     * and an off-screen one gets the pitch's direction triangle for his position.
     */
    public void paintSelector(Graphics g, int iScrollX, int iScrollY) {
        if (ScreenGame.getPitch() != null) {
            if (!isActive()) {

                if ((iPaintY >= 0 && iPaintY <= Resources.iPaintableRegionH)
                        && (iPaintX >= -Resources.pSprPlayerW2 && iPaintX <= Resources.iPaintableRegionW)) {
                    Pitch.paintSelector(this, iScrollX, iScrollY, 1, g);
                } else {
                    ScreenGame.getPitch().paintDirTriangle(g, getPosX(), getPosY(), 1);
                }
            }
        }
    }

    /**
     * The power bar is the power image clipped to iShootClip pixels wide, so a clip of 30 shows 30
     * pixels. It is centred under the sprite by (pSprPlayerW - iPowerW) >> 1 and drawn 5 pixels
     * below the player point.
     */
    public void paintIndicator(Graphics g, int iScrollX, int iScrollY) {
        if (isActive()) {
            if (hasBall()) {
                int iBarPosX = (Resources.pSprPlayerW - Resources.iPowerW) >> 1;
                g.setClipRegion(getPosX() - iScrollX - Resources.pSprPlayerW2 + iBarPosX, getPosY() - iScrollY + 5, iShootClip, Resources.iPowerH);
                Resources.pImgPower.drawAtPoint(g, getPosX() - iScrollX - Resources.pSprPlayerW2 + iBarPosX, getPosY() - iScrollY + 5);
                g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
            }
        }
    }

    /**
     * Throw-in sprite: code 2 is the RU pose, 1 is R and 0 is RD; team index 0 gets the '2' set.
     * Any other code returns null.
     */
    public Sprite getSprite(int idxTeam, int sprite) {
        if (idxTeam == 0) {
            if (sprite == 2) {
                    return Resources.pSprThrowRU2;
            } else if (sprite == 1) {
                    return Resources.pSprThrowR2;
            } else if (sprite == 0) {
                return Resources.pSprThrowRD2;
            }
        } else {
            if (sprite == 2) {
                return Resources.pSprThrowRU1;
            } else if (sprite == 1) {
                return Resources.pSprThrowR1;
            } else if (sprite == 0) {
                return Resources.pSprThrowRD1;
            }
        }
        return null;
    }
    boolean bBallFront;
    int iThrowFrame;

    /**
     * Draws the throw-in pose and returns true when bThrow is set. A thrower left of centre is
     * mirrored and uses RU for 270..330, R for 330..30 and RD for 30..90; right of centre he uses
     * RD for 90..150, R for 150..210 and RU for 210..270. The ball is drawn in front during the RU
     * arc and behind otherwise; an angle outside the arc keeps the previous sprite.
     */
    public boolean painThrowing(Graphics g, int iScrollX, int iScrollY, boolean bThrow) {
        if (bThrow) {
            bSwitch = false;
            if (getPosX() < Pitch.PITCH_W >> 1) {
                bSwitch = true;
                if (iAngle >= 270 && iAngle <= 330) {
                    Resources.pSprPlayerRender = getSprite(getTeam().getTeamSide(), 2);
                    iThrowFrame = 0;
                } else if ((iAngle > 330 && iAngle <= 360) || (iAngle >= 0 && iAngle <= 30)) {
                    Resources.pSprPlayerRender = getSprite(getTeam().getTeamSide(), 1);
                    iThrowFrame = 1;
                } else if (iAngle > 30 && iAngle <= 90) {
                    Resources.pSprPlayerRender = getSprite(getTeam().getTeamSide(), 0);
                    iThrowFrame = 0;
                }
                bBallFront = (iAngle >= 270 && iAngle <= 330);
            } else {
                bSwitch = false;
                if (iAngle >= 90 && iAngle < 150) {
                    Resources.pSprPlayerRender = getSprite(getTeam().getTeamSide(), 0);
                    iThrowFrame = 0;
                } else if (iAngle >= 150 && iAngle < 210) {
                    Resources.pSprPlayerRender = getSprite(getTeam().getTeamSide(), 1);
                    iThrowFrame = 1;
                } else if (iAngle >= 210 && iAngle <= 270) {
                    Resources.pSprPlayerRender = getSprite(getTeam().getTeamSide(), 2);
                    iThrowFrame = 0;
                }
                bBallFront = (iAngle >= 210 && iAngle <= 270);
            }
            // With the R pose (iThrowFrame 1) the held ball moves left by half the sprite width;
            // every pose lifts it by half the sprite height.
            if (ScreenGame.getPitch().getBall().hasOwner()) {
                ScreenGame.getPitch().getBall().setBallPos(getPosX() - iThrowFrame * (Resources.pSprPlayerRender.getWidth() >> 1), getPosY() - (Resources.pSprPlayerRender.getHeight() >> 1));
            }
            if (bBallFront) {
                ScreenGame.getPitch().getBall().paint(-iScrollX, -iScrollY - Resources.playerAttributes[11][3], g);
            }
            _iPaintX = getPosX() - iScrollX - Resources.playerAttributes[11][2];
            _iPaintY = getPosY() - iScrollY - Resources.pSprPlayerRender.getHeight();
            g.setClipRegion(_iPaintX, _iPaintY + Resources.iPlayerClipH, Resources.pSprPlayerRender.getWidth(), Resources.pSprPlayerRender.getHeight());
            Resources.pSprPlayerRender.setHorizontalFlip(bSwitch);
            Resources.pSprPlayerRender.setFrame(0);
            Resources.pSprPlayerRender.setPosition(_iPaintX, _iPaintY);
            Resources.pSprPlayerRender.paint(g);
            g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
            if (!bBallFront) {
                ScreenGame.getPitch().getBall().paint(-iScrollX, -iScrollY - Resources.playerAttributes[11][3], g);
            }
            return true;
        }
        return false;
    }

    /**
     * The hit box is the sprite rectangle with the player point at its bottom centre: x strictly
     * inside posX - pSprPlayerW2 up to that plus pSprPlayerW, and y strictly between posY -
     * pSprPlayerH and posY.
     */
    public boolean isTouched(int x, int y) {
        if (x > getPosX() - Resources.pSprPlayerW2 && x < getPosX() - Resources.pSprPlayerW2 + Resources.pSprPlayerW) {
            if (y < getPosY() && y > getPosY() - Resources.pSprPlayerH) {
                return true; //iba ak je hrac klikmuty spravi akciu
            }
        }
        return false;
    }

    public void setSelected() {
        bIsSelected = true;
    }

    public void deselect() {
        bIsSelected = false;
    }

    public int getActualState() {
        return iState;
    }

    public void setTargetForBall(int x, int y) {
        targetX = x;
        targetY = y;
    }

    public void resetTarget() {

        targetX = -1;
        targetY = -1;
    }

    public int getTargetForBallX() {
        return targetX;
    }

    public int getTargetForBallY() {
        return targetY;
    }
    private int iTargetX;

    /**
     * Movement target used by updateVec; precision is honoured only when Globals.iSelectedDiff is
     * above 0.
     */
    public void setTarget(int x, int y, boolean bNeedPrecision) {
        iTargetX = x;
        iTargetY = y;

        if (Globals.iSelectedDiff > 0) {
            bPrecision = bNeedPrecision;
        } else {
            bPrecision = false;
        }
    }
    private int iTargetY;

    public int getTargetX() {
        return iTargetX;
    }

    public int getTargetY() {
        return iTargetY;
    }

    /**
     * Each of these bounds lies one iRadius from the player point on one axis.
     */
    public int returnRSide() {
        return getPosX() + iRadius;
    }

    public int returnLSide() {
        return getPosX() - iRadius;
    }

    public int returnUSide() {
        return getPosY() + iRadius;
    }

    public int returnDSide() {
        return getPosY() - iRadius;
    }

    public boolean isGK() {
        return role == Pitch.POSITION_GK;
    }

    /**
     * Role codes form bands of five: 2..6 defenders, 7..11 defensive midfielders, 12..16
     * midfielders, 17..21 attacking midfielders and 22..26 attackers. Codes outside these bands,
     * such as 1, belong to none of them.
     */
    public boolean isAttacker() {
        return role > 21 && role <= 26;
    }

    public boolean isDefender() {
        return role > 1 && role < 7;
    }

    public boolean isDefMidfielder() {
        return role > 6 && role < 12;
    }

    public boolean isMidfielder() {
        return role > 11 && role < 17;
    }

    public boolean isAttMidfielder() {
        return role > 16 && role < 22;
    }

    /**
     * Wing roles on one side, one for each line from defence to forwards.
     */
    public static boolean isLeftSide(int pos) {
        return pos == Pitch.POSITION_DL || pos == Pitch.POSITION_WBL || pos == Pitch.POSITION_ML || pos == Pitch.POSITION_AML || pos == Pitch.POSITION_FL;
    }

    public static boolean isRightSide(int pos) {
        return pos == Pitch.POSITION_DR || pos == Pitch.POSITION_WBR || pos == Pitch.POSITION_MR || pos == Pitch.POSITION_AMR || pos == Pitch.POSITION_FR;
    }

    /**
     * Wing players get a vertical zone range of 3, everyone else 2.
     */
    public int getYZoneRange() {
        if (isLeftSide() || isRightSide()) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Grid test: columns 2..12, plus rows 12 and up for a TEAM_SIDE_UP team; any other side uses
     * rows 0..2.
     */
    public boolean isCloseToEnemyGoal() {
        if (getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP) {
            return getActualGridY() > 11 && getActualGridX() > 1 && getActualGridX() < 13;
        }
        return getActualGridY() < 3 && getActualGridX() > 1 && getActualGridX() < 13;
    }

    /**
     * Central roles are the middle three of the defender, midfielder, attacking midfielder and
     * attacker bands; among defensive midfielders, only role 9 counts.
     */
    public boolean isInMiddle(int iRole) {
        switch (iRole) {
            case 3:
            case 4:
            case 5:
            case 9:
            case 13:
            case 14:
            case 15:
            case 18:
            case 19:
            case 20:
            case 23:
            case 24:
            case 25:
                return true;
        }
        return false;
    }

    /**
     * Weight this player gives another, by role pair: 0, 5 or 10, higher the further forward the
     * other player plays. For example, a defender rates an attacker 10 and a midfielder 5, and an
     * attacker rates an attacking midfielder 10. A role in no band gives 0.
     */
    public int getBasePlayerWeight(FootbalPlayer ref) {
        int ret = 0;
        if (this.isDefender()) {
            if (ref.isDefender() || ref.isDefMidfielder()) {
                ret = 0;
            } else if (ref.isMidfielder()) {
                ret = 5;
            } else if (ref.isAttMidfielder()) {
                ret = 5;
            } else if (ref.isAttacker()) {
                ret = 10;
            } else if (ref.isGK()) {
                ret = 0;
            }
        } else if (this.isDefMidfielder()) {
            if (ref.isDefender() || ref.isDefMidfielder()) {
                ret = 0;
            } else if (ref.isMidfielder()) {
                ret = 5;
            } else if (ref.isAttMidfielder()) {
                ret = 5;
            } else if (ref.isAttacker()) {
                ret = 10;
            } else if (ref.isGK()) {
                ret = 0;
            }
        } else if (this.isMidfielder()) {
            if (ref.isDefender() || ref.isDefMidfielder() || ref.isMidfielder()) {
                ret = 0;
            } else if (ref.isAttMidfielder()) {
                ret = 5;
            } else if (ref.isAttacker()) {
                ret = 10;
            } else if (ref.isGK()) {
                ret = 0;
            }
        } else if (this.isAttMidfielder()) {
            if (ref.isDefender() || ref.isDefMidfielder() || ref.isMidfielder()) {
                ret = 0;
            } else if (ref.isAttMidfielder()) {
                ret = 5;
            } else if (ref.isAttacker()) {
                ret = 10;
            } else if (ref.isGK()) {
                ret = 0;
            }
        } else if (this.isAttacker()) {
            if (ref.isDefender() || ref.isDefMidfielder()) {
                ret = 0;
            } else if (ref.isMidfielder()) {
                ret = 5;
            } else if (ref.isAttMidfielder()) {
                ret = 10;
            } else if (ref.isAttacker()) {
                ret = 10;
            } else if (ref.isGK()) {
                ret = 0;
            }
        } else if (this.isGK()) {
            if (ref.isDefender() || ref.isDefMidfielder()) {
                ret = 0;
            } else if (ref.isMidfielder()) {
                ret = 5;
            } else if (ref.isAttMidfielder()) {
                ret = 10;
            } else if (ref.isAttacker()) {
                ret = 10;
            } else if (ref.isGK()) {
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * A zero Y component counts as heading up.
     */
    public boolean isHeadingUp() {
        return iVecY <= 0;
    }

    public boolean isHeadingDn() {
        return iVecY > 0;
    }

    /**
     * Controlled players and players standing still count as being on their base quad.
     */
    public boolean isOnBaseQuad() {
        return bActivePlayer || iSpeed == 0;
    }

    public void disableMove() {
        bDisableMove = true;
    }

    public void enableMove() {
        bDisableMove = false;
    }

    /**
     * Starts a throw-in. The side comes from the pitch half, the facing points horizontally toward
     * the centre line, and movement stays disabled until endThrowIn.
     */
    public void startThrowIn() {
        bIsThrowing = true;
        if (this.getPosX() < Pitch.PITCH_W >> 1) {
            iSide = 0;
        } else {
            iSide = 1;
        }
        // iHlpAngle restarts at 0, so the ±90 clamp in updatePlayerLeft and updatePlayerRight is
        // measured from the start of the throw.
        iHlpAngle = 0;
        if (iSide == 0) {
            iDirrAngle = 0;
            iAngle = 0;
        } else {
            iDirrAngle = 180;
            iAngle = 180;
        }

        // The painted angle and vector are then aimed at the centre line at the same height,
        // replacing the iAngle set just above.
        Common.getNormVector(iVec, getPosX(), getPosY(), Pitch.PITCH_W >> 1, getPosY());
        iAngle = Common.atan(iVec[1], iVec[0]);
        iVecX = iVec[0];
        iVecY = iVec[1];
        disableMove();
    }

    public void endThrowIn() {
        bIsThrowing = false;
        enableMove();

    }

    /**
     * Cost by role: 2 for role 1; 1 for defenders and defensive midfielders, except role 4 at 3; 2
     * for midfielders; 4 for attacking midfielders; 5 for attackers; and 0 for role 0, roles
     * 27..32 and any unknown code.
     */
    public int getCost() {
        switch (role) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 3;
            case 5:
                return 1;
            case 6:
                return 1;
            case 7:
                return 1;
            case 8:
                return 1;
            case 9:
                return 1;
            case 10:
                return 1;
            case 11:
                return 1;
            case 12:
                return 2;
            case 13:
                return 2;
            case 14:
                return 2;
            case 15:
                return 2;
            case 16:
                return 2;
            case 17:
                return 4;
            case 18:
                return 4;
            case 19:
                return 4;
            case 20:
                return 4;
            case 21:
                return 4;
            case 22:
                return 5;
            case 23:
                return 5;
            case 24:
                return 5;
            case 25:
                return 5;
            case 26:
                return 5;
            case 27:
                return 0;
            case 28:
                return 0;
            case 29:
                return 0;
            case 30:
                return 0;
            case 31:
                return 0;
            case 32:
                return 0;
        }
        return 0;
    }

    /**
     * Face offsets for a slide, applied only while tackling. paintFace calls this after the
     * screen-height offsets, so these values win. Slide frame 0 uses small shifts per face type.
     * Later frames move the face by face frame and type, with a flipped sprite shifting it right:
     * type 0 at face frame 2 uses x 21 when flipped and -5 otherwise.
     */
    public void setSlideVars() {

        if (bTackling) {
            if (iTacklingFrame == 0) {



                if (iFaceType == 0) {
                    iFaceDiffY = 0;
                    iFaceDiffX = 7;

                    if (iFaceFrame == 2) {
                        if (bSwitch) {
                            iFaceDiffX = 12;
                        } else {
                            iFaceDiffX = 2;
                        }
                    }


                } else if (iFaceType == 1) {
                    iFaceDiffY = 0;
                    iFaceDiffX = 7;


                    if (iFaceFrame == 1) {
                        if (bSwitch) {
                            iFaceDiffX = 10;
                        } else {
                            iFaceDiffX = 4;
                        }
                    } else if (iFaceFrame == 2) {
                        if (bSwitch) {
                            iFaceDiffX = 12;
                        } else {
                            iFaceDiffX = 2;
                        }
                    }


                } else if (iFaceType == 2) {


                    iFaceDiffY = 6;
                    iFaceDiffX = 7;

                    if (iFaceFrame == 1) {
                        if (bSwitch) {
                            iFaceDiffX = 8;
                        } else {
                            iFaceDiffX = 6;
                        }
                    } else if (iFaceFrame == 2) {
                        if (bSwitch) {
                            iFaceDiffX = 10;
                        } else {
                            iFaceDiffX = 4;
                        }
                    }

                } else if (iFaceType == 3) {
                    iFaceDiffY = 0;
                    iFaceDiffX = 7;

                    if (iFaceFrame == 1) {
                        if (bSwitch) {
                            iFaceDiffX = 10;
                        } else {
                            iFaceDiffX = 4;
                        }
                    } else if (iFaceFrame == 2) {
                        if (bSwitch) {
                            iFaceDiffX = 10;
                        } else {
                            iFaceDiffX = 4;
                        }
                    }
                }
            } else {


                // From the second slide frame on, face frame 4 sets only Y (-30 for type 1, -28
                // for types 2 and 3) and keeps the type's default X.
                if (iFaceType == 0) {
                    iFaceDiffY = 0;
                    iFaceDiffX = 7;

                    if (iFaceFrame == 1) {
                        iFaceDiffY = -2;

                        if (bSwitch) {
                            iFaceDiffX = 14;
                        } else {
                            iFaceDiffX = 2;
                        }
                    }
                    if (iFaceFrame == 2) {
                        iFaceDiffY = -4;
                        if (bSwitch) {
                            iFaceDiffX = 21;
                        } else {
                            iFaceDiffX = -5;
                        }
                    }
                } else if (iFaceType == 1) {
                    iFaceDiffY = -3;
                    iFaceDiffX = 7;
                    if (iFaceFrame == 1) {
                        iFaceDiffY = -6;
                        if (bSwitch) {
                            iFaceDiffX = 14;
                        } else {
                            iFaceDiffX = 1;
                        }
                    }
                    if (iFaceFrame == 2) {
                        iFaceDiffY = -10;
                        if (bSwitch) {
                            iFaceDiffX = 14;
                        } else {
                            iFaceDiffX = 1;
                        }
                    }

                    if (iFaceFrame == 3) {
                        iFaceDiffY = -10;
                        if (bSwitch) {
                            iFaceDiffX = 14;
                        } else {
                            iFaceDiffX = 1;
                        }
                    }
                    if (iFaceFrame == 4) {
                        iFaceDiffY = -30;
                    }
                } else if (iFaceType == 2) {
                    iFaceDiffX = 8;
                    iFaceDiffY = 1;
                    if (iFaceFrame == 0) {
                        iFaceDiffY = 1;
                    } else if (iFaceFrame == 1) {
                        iFaceDiffY = -2;
                        if (bSwitch) {
                            iFaceDiffX = 14;
                        } else {
                            iFaceDiffX = 1;
                        }
                    } else if (iFaceFrame == 2) {
                        iFaceDiffY = -5;
                        if (bSwitch) {
                            iFaceDiffX = 15;
                        } else {
                            iFaceDiffX = 0;
                        }
                    } else if (iFaceFrame == 3) {
                        iFaceDiffY = -5;
                        if (bSwitch) {
                            iFaceDiffX = 15;
                        } else {
                            iFaceDiffX = 0;
                        }
                    } else if (iFaceFrame == 4) {
                        iFaceDiffY = -28;
                    }
                } else if (iFaceType == 3) {

                    iFaceDiffY = -3;
                    iFaceDiffX = 7;
                    if (iFaceFrame == 1) {
                        iFaceDiffY = -6;
                        if (bSwitch) {
                            iFaceDiffX = 14;
                        } else {
                            iFaceDiffX = 1;
                        }
                    }
                    if (iFaceFrame == 2) {
                        iFaceDiffY = -11;
                        if (bSwitch) {
                            iFaceDiffX = 14;
                        } else {
                            iFaceDiffX = 1;
                        }
                    }

                    if (iFaceFrame == 3) {
                        iFaceDiffY = -10;
                        if (bSwitch) {
                            iFaceDiffX = 14;
                        } else {
                            iFaceDiffX = 1;
                        }
                    }
                    if (iFaceFrame == 4) {
                        iFaceDiffY = -28;
                    }
                }
            }
        }
    }

    public int getHeight() {
        return Resources.pSprPlayerH;
    }
}
