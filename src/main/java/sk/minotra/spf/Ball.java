/*
 * Moves, animates and hands over the single match or tutorial ball. All of its state is held in
 * static fields, so every Ball instance shares one position, velocity, owner and prediction grid.
 * Each frame, update() either carries a free ball along its direction vector in fixed point
 * (slowed by updateAcc() and lifted by updateJump()) and then lets nearby players catch it, or
 * pins an owned ball to its owner. kick() and the kickToPlayer variants release the ball, set its
 * speed and bounce height, and call getLastPos() to predict where it will stop.
 */
package sk.minotra.spf;

import simple.video.Graphics;

public class Ball {

	/**
	 * Only used as the starting value of iBallSpd; kick() later overwrites the speed through
	 * prepareBallVars.
	 */
	public static final int BALL_SPEED = 96;
	public static final int BALL_ACC_STEP = 16;
	
	/**
	 * Ball position in pixels. These are static, so constructing a second Ball resets the position
	 * of the first.
	 */
	private static int iBallX = 0;
	private static int iBallY = 0;
	private static int iBallZ = 0;
	/**
	 * Sub-pixel position, kept as pixels shifted left by 12 (4096 units per pixel). It must be
	 * re-anchored from iBallX/iBallY whenever the direction changes, or the ball would jump back
	 * to an old spot.
	 */
	private  static int iTmpPosX = 0;
	private  static int iTmpPosY = 0;
	
	private  static int iVecX   = 0;
	private  static int iVecY   = 0;
	private  static int iBallSpd=BALL_SPEED;
	/**
	 * Speed lost to friction so far; getCurrentSpeed() is iBallSpd minus this value. iBallAccInc
	 * grows by iBallIncStep each frame and is shifted right by 3 to give this value.
	 */
	private  static int iBallSpdAcc = 0;
	private  static int iBallAccInc = 0;
	
	private  static int iBallIncStep;
	private  static int iTargetX;
	private  static int iTargetY;
	private  static int iTargetQuadX;
	private  static int iTargetQuadY;
	private  static int iFrame = 0;
	
	/**
	 * Indexed [quadY][quadX]. getLastPos() rebuilds it, with 1 marking each quad the ball is
	 * predicted to cross.
	 */
	private  static byte iBallCrossQuad[][] = new byte[Pitch.numQ][Pitch.numQ];
	
	private  static int iLastOwnersTeam = 0;
	private  static int iPredictX;
	private  static int iPredictY;
	
	private  static FootbalPlayer owner;
	private  static FootbalTeam ownerTeam;
	
	private  static FootbalPlayer passTarget;
	
	private  static int currentQuad;
	private  static Pitch pitch;
	
	private  static int[] powerTab = new int[100];
	private  static int   iTabSize = 0;
	
	private        FootbalPlayer _tmpFbP;
	private static int velocity, mass, acceleration;
	

	Ball(int iBX,
			int iBY,
			Pitch p){
		iBallX=iBX;
		iBallY=iBY;
		iTmpPosX = iBallX << 12;
		iTmpPosY = iBallY << 12;
		pitch=p;
		setTargetXY(-1, -1);
		recalculateVariables();
	}
	
	/**
	 * Builds powerTab as a triangular series: with iInc = iBallIncStep >> 3, entry i is iInc * i *
	 * (i + 1) / 2. For example, with PITCH_W of 715 the step is 16, iInc is 2, and the table
	 * starts 0, 2, 6, 12, 20.
	 */
	private void recalculateVariables(){
		iBallIncStep = (Pitch.PITCH_W*BALL_ACC_STEP)/715;
		int iInc = iBallIncStep >> 3;
		int iStep = iInc;
		
		powerTab[0] = 0;
		for(int i = 1; i < 100; i++){
			powerTab[i] = powerTab[i-1] + iStep;
			iStep += iInc;
		}
	}

	/**
	 * Converts a distance into a kick power. It takes the larger of the X and Y gaps, shifts it by
	 * 12, divides it by the matching vector component, and finds the powerTab bracket it falls in,
	 * returning that index plus 4. Using the table above, a scaled distance of 7 lies between 6
	 * and 12 at index 2, so the result is 6. The result is 0 when the distance is beyond the last
	 * entry.
	 */
	public int getPowerToPoint(int vecX,int vecY,int endPtX,int endPtY){
	
		int iDiffX = Math.abs(this.getBallX() - endPtX);
		int iDiffY = Math.abs(this.getBallY() - endPtY);
		int iScaledDistance = 0;
		if(iDiffX > iDiffY){
			iScaledDistance = Math.abs((iDiffX << 12)/vecX);
		}else {
			iScaledDistance = Math.abs((iDiffY << 12)/vecY);
		}
		int iAnswer = 0;
		for(int i = 0; i < 99; i++){
			if (iScaledDistance >= powerTab[i] && iScaledDistance <= powerTab[i+1]){
				iAnswer = i + 4;
				break;

			}
		}
	
		return iAnswer;
	}
	int iHlpX = 15;
	int iHlpY = 20;
	/**
	 * Teleports the ball and sets the direction to zero. Speed is left unchanged, but with a zero
	 * vector the ball stays put.
	 */
	public void setBallPos(int x,int y){
		iBallX=x;
		iBallY=y;
		iTmpPosX = iBallX << 12;
		iTmpPosY = iBallY << 12;
		iVecX=0;
		iVecY=0;
	}
	
	
	
	public void paint(int iScrollX,int iScrollY,Graphics g){
		Resources.pImgFootball.drawAtPoint(g, iBallX +iScrollX-Resources.iBallW2, (iBallY +iScrollY-iBallZ)-Resources.iBallW2);
	}
	
	/**
	 * Screen Y of the ball sprite's top edge, lifted by the current height.
	 */
	public int getRealPosY(){
		return (iBallY-Resources.iBallW2-iBallZ);
	}
	
	public int getPosZ(){
		return iBallZ;
	}
	
	public int iZMax = 1500;
	public int iZInc = iZMax;
	public int iZVal = -50;
	public int iSign = 1;

	static final int MAX_SIZE=1500;
	static final int MIN_SIZE=0;
	static final int MAX_STEPS=10;

	
	/**
	 * Update ball jump height values
	 */
	public void updateJump(){
	
		iBallZ += iSign * (iZInc >> 7);
		iZInc  += iZVal;
	
		if(iZInc <= 0){
			iZInc = 0;
			iZVal *= -1;
			iSign *= -1;
		}
		
		if(iZInc > iZMax){
			iSign *= -1;
			iZVal *= -1;
			iZMax >>= 1;
			iZInc = iZMax;
			iBallZ = 0;
		}
	}
	
	int iKickPower;
	int iMaxHeight;
	int iNewPower;
	
	int iTargetPosX;
	int iTargetPosY;
	
	/**
	 * Reset ball jump height values
	 * @param highOfJump
	 */
	
	public void resetJump(int highOfJump){
		iBallZ = 0;
		iZInc = highOfJump;
		iZMax = highOfJump;
		// The step is a tenth of the peak, so the rise lasts about ten frames before it turns
		// around.
		iZVal = -(iZMax/10);
		iSign = 1;
	}
	
	/**
	 * An airborne free ball at least as high as a player sprite bounces off the player instead of
	 * being caught. Its direction is reversed, its position is re-anchored, its speed is halved,
	 * and the player is blocked from catching. Callers give the ball to the player only when this
	 * returns false.
	 */
	public boolean rebound(FootbalPlayer fb){
		boolean rebounded = false;
		if(owner==null && getCurrentSpeed()!=0 && getPosZ()>=Resources.pSprPlayerH){
			fb.setCanCatch(false);
			iVecX*=-1;
			iVecY*=-1;
			iTmpPosX = iBallX << 12;
			iTmpPosY = iBallY << 12;
			prepareBallVars(getCurrentSpeed()>>1);
			rebounded = true;
		}
		return rebounded;
	}
	
	int[] iVec     = new int[2];
	
	/**
	 * Main ball update
	 */
	public void update(){
		// Friction applies only while the ball is free and still moving.
		if(!hasOwner() && getCurrentSpeed()!=0){
			updateAcc();
		} 
		checkBallOutsidePitch();
		if (owner == null){
			if (ScreenGame.getPitch()!=null) {
				// In a match the ball is stopped once it is more than a quad wide past the sides
				// or half a quad past the ends. In the tutorial (no pitch) the limits are screen
				// margins set by iHlpX and iHlpY. Stopping sets the speed to 0 and leaves the
				// vector as it is.
				if(iBallX<0-Pitch.QUAD_W){
					prepareBallVars(0);
				}
				
				if(iBallX>Pitch.PLAY_GROUND_W+Pitch.QUAD_W){
					prepareBallVars(0);
				}
				
				if(iBallY<0-(Pitch.QUAD_H>>1)){
					prepareBallVars(0);
				}
				
				if(iBallY>(Pitch.PLAY_GROUND_H+(Pitch.QUAD_H>>1)-Resources.pImgFootball.getHeight())){
					prepareBallVars(0);
				}
			}else {
				if(iBallX<iHlpX){
					prepareBallVars(0);
				}
				
				if(iBallX>Resources.WIDTH-iHlpX){
					prepareBallVars(0);
				}
				
				if(iBallY<iHlpY){
					prepareBallVars(0);
				}
				
				if(iBallY>Resources.HEIGHT-iHlpY){
					prepareBallVars(0);
				}
			}
			
			// Fixed-point step: the vector times the current speed, then shifted right by 12 back
			// to pixels.
			iTmpPosX += iVecX*getCurrentSpeed();
			iTmpPosY += iVecY*getCurrentSpeed();
			iBallX = iTmpPosX >> 12;
			iBallY = iTmpPosY >> 12;
				
			currentQuad =  Pitch.getQuadByXY(iBallX,iBallY);
			
			if(ScreenGame.getPitch()!=null){
				catchBall(pitch.getTeam1());
				catchBall(pitch.getTeam2());
			}else if(ScreenGame.getPitch()==null){
				catchBallTutorial();
			}
			
			updateJump();
		} else {
			// An owned ball stays on the ground and follows its owner with per-resolution offsets.
			// Screen widths not listed keep the previous position.
			iBallZ = 0;
			iZInc = 2;
			if (Resources.WIDTH == 240) {
				iBallX = owner.getiPosX(0, 14);
				iBallY = owner.getiPosY(-15, 8);
			} else if (Resources.WIDTH == 320) {
				iBallX = owner.getiPosX(0, 14);
				iBallY = owner.getiPosY(-15, 8);
			} else if (Resources.WIDTH == 360) {
				iBallX = owner.getiPosX(0, 18);
				iBallY = owner.getiPosY(-19, 8);
			} else if (Resources.WIDTH == 400) {
				iBallX = owner.getiPosX(0, 18);
				iBallY = owner.getiPosY(-19, 8);
			} else if (Resources.WIDTH == 480) {
				iBallX = owner.getiPosX(0, 28);
				iBallY = owner.getiPosY(-15, 16);
			} else if (Resources.WIDTH == 540) {
				iBallX = owner.getiPosX(0, 28);
				iBallY = owner.getiPosY(-15, 16);
			} else if (Resources.WIDTH == 600) {
				iBallX = owner.getiPosX(0, 28);
				iBallY = owner.getiPosY(-15, 16);
			}
			if(ScreenGame.getPitch()!=null){
				if(ScreenGame.iMode==ScreenGame.MODE_OUT){
					iBallY -= Resources.pSprPlayerH2;
				}
			}
		}
	}
	public void checkBallOutsidePitch(){
		if(getBallX()>0&&getBallX()<Pitch.PITCH_W&&getBallY()>0&&getBallY()<Pitch.PITCH_H){
		}
	}
	/**
	 * Ball status is lost
	 */
	public void lostBall(){
		// Zeroing both the vector and the speed, and re-anchoring the sub-pixel position, keeps
		// later update() calls from moving the ball.
		iVecX=0;
		iVecY=0;
		if (owner != null) {
			owner.setHasBall(false);
			owner=null;
		}
		iBallSpdAcc=0;
		iBallSpd = 0;
		iTmpPosX = iBallX << 12;
		iTmpPosY = iBallY << 12;
	}
	
	/**
	 * Bounce ball X
	 */
	public void bounceX(){
		iVecX*=-1;
	}
	/**
	 * Bounce ball Y
	 */
	public void bounceY(){
		iVecY*=-1;
	}
	
	/** Return true if ball is hitting the corner */
	public boolean checkCorner(){
		// A free ball counts only if it is outside the Y range and still moving outward, so a ball
		// already heading back in is not flagged again.
		return hasOwner()?(iBallY < 0 || iBallY > Pitch.PLAY_GROUND_H):
		(iBallY < 0 && iVecY < 0 || iBallY > Pitch.PLAY_GROUND_H && iVecY > 0);
	}
	/**
	 * Return true if ball go out
	 */
	public boolean checkOut(){
		return iBallX < 0 || iBallX > Pitch.PLAY_GROUND_W;
	}
	
	public int getLastOwnerTeam(){
		return iLastOwnersTeam;
	}
	
	/**
	 * Give ball to player
	 */
	public void addBallToPlayer(FootbalPlayer fbp){
		// The vector must be cleared before the owner is set, so prediction and movement see a
		// stationary ball.
		iVecX=0;
		iVecY=0;
		owner=fbp;
		owner.setHasBall(true);
		owner.resetPower();
		setTeamOwner(owner.getTeam());
		if (Resources.WIDTH == 240) {
			iBallX = owner.getiPosX(0, 7);
			iBallY = owner.getiPosY(0, 5);
		} else if (Resources.WIDTH == 320) {
			iBallX = owner.getiPosX(0, 7);
			iBallY = owner.getiPosY(0, 5);
		} else if (Resources.WIDTH == 360) {
			iBallX = owner.getiPosX(0, 12);
			iBallY = owner.getiPosY(0, 8);
		} else if (Resources.WIDTH == 400) {
			iBallX = owner.getiPosX(0, 12);
			iBallY = owner.getiPosY(0, 8);
		} else if (Resources.WIDTH == 480) {
			iBallX = owner.getiPosX(0, 14);
			iBallY = owner.getiPosY(0, 10);
		} else if (Resources.WIDTH == 540) {
			iBallX = owner.getiPosX(0, 14);
			iBallY = owner.getiPosY(0, 10);
		} else if (Resources.WIDTH == 600) {
			iBallX = owner.getiPosX(0, 14);
			iBallY = owner.getiPosY(0, 10);
		}
		// A completed catch ends any pending pass, so the receiver's passing-target flag is
		// cleared.
		if (getPassTarget() != null){
			getPassTarget().setIsPassingTarget(false);
			setPassTarget(null);
		}
		if(ScreenGame.getPitch()!=null){
			// Team side 0 becomes the active player and is turned to face the half-width point of
			// the far end line, which is Y 0 for TEAM_SIDE_DN and PITCH_H otherwise.
			if(fbp.getTeam().getTeamSide()==0){
				ScreenGame.getPitch().setActivePlayer(0,fbp.getPosInArray());
				if (ScreenGame.getPitch().getActivePlayer().getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN)
					ScreenGame.getPitch().getActivePlayer().updateHeaing(Pitch.PITCH_W>>1, 0);
				else 
					ScreenGame.getPitch().getActivePlayer().updateHeaing(Pitch.PITCH_W>>1, Pitch.PITCH_H);
			}
		}
		if(ScreenGame.getPitch()!=null){
			owner.getTeam().resetBallFolowing();
			// A goalkeeper of side 0 who gets the ball has the controller vector released straight
			// upfield: -270 for the DN side and 270 otherwise.
			if(owner.isGK() && owner.getTeam().getTeamSide()==0){
				if(owner.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN)
					MyApplication.cntrl.setVectorAndRelease(0, -270);
				else
					MyApplication.cntrl.setVectorAndRelease(0, 270);
			}
		}
	}

	public void catchBallTutorial(){
		if(!hasOwner() && ScreenTutorial.fbPl.canCatchBall() && Math.abs(ScreenTutorial.fbPl.getPosX()-iBallX)<(Resources.iBallW*2) && Math.abs(ScreenTutorial.fbPl.getPosY()-iBallY)<(Resources.iBallW*2)){
			if(!rebound(ScreenTutorial.fbPl)){
				addBallToPlayer(ScreenTutorial.fbPl);
			}
		}
	}
	public void catchBall(FootbalTeam fbt){
		if(!hasOwner()){
			// Players are checked in array order, and the first one close enough ends the loop.
			// Goalkeepers can catch at any height and have a reach of three quarters of the sprite
			// width. Other players need the ball at or below sprite height and within half the
			// width. The loop stops even when the contact turns into a rebound.
			for(int i =0;i<FootbalTeam.TEAM_PLAYERS_COUNT;i++){
				_tmpFbP = fbt.getPlayer(i);
				if(_tmpFbP.canCatchBall()){
					if((_tmpFbP.isGK() || getPosZ()<=Resources.pSprPlayerH)){
						if(_tmpFbP.isGK()){
							if(Math.abs(_tmpFbP.getPosX()-iBallX)<((Resources.pSprPlayerW*3)/4) && Math.abs(_tmpFbP.getPosY()-iBallY)<((Resources.pSprPlayerW*3)/4)){
								addBallToPlayer(_tmpFbP);
								break;
							}
						}else {
							if(Math.abs(_tmpFbP.getPosX()-iBallX)<Resources.pSprPlayerW>>1 && Math.abs(_tmpFbP.getPosY()-iBallY)<Resources.pSprPlayerW>>1){
								if(!rebound(_tmpFbP)){
									addBallToPlayer(_tmpFbP);
								}
								break;
							}
						}
					}
				}
			}
		}
	}
	
	public void catchBallTutorial(FootbalPlayer fb){
		if(!hasOwner()){
			if(getPosZ()<=Resources.pSprPlayerH){
				if(Math.abs(fb.getPosX()-iBallX)<Resources.pSprPlayerW>>1 && Math.abs(fb.getPosY()-iBallY)<Resources.pSprPlayerW>>1){
					if(!rebound(fb)){
						addBallToPlayer(fb);
					}
				}
			}
		}
	}
	/**
	 * Kick ball toward the centre of the target player's grid quad
	 * @param toPlayer
	 * @param speed
	 */
	public void kickToPlayerCorner(FootbalPlayer toPlayer,int speed){
		if(getOwner()!=null){
			// Aims at the centre of the receiver's current grid quad and records that quad as the
			// target.
			int iDx = toPlayer.getActualGridX();
			int iDy = toPlayer.getActualGridY();
			setTargetPoint(iDx,iDy);
			setTargetXY(iDx*Pitch.QUAD_W+(Pitch.QUAD_W>>1),
			iDy*Pitch.QUAD_H+(Pitch.QUAD_H>>1));
			Common.getNormVector(iVec,getOwner().getPosX(),getOwner().getPosY(),getTargetX(),getTargetY());
			kick(iVec[0], iVec[1], speed);
		}
	}
	

	/**
	 * Passes to the receiver's quad centre. If an opponent holds that quad, or the grid Manhattan
	 * distance is more than 3, the aim moves one row forward for the receiver's side, clamped to
	 * rows 0 to 14. If that row is also occupied, the column shifts: it goes up by one when the
	 * owner is further right, or when both are in column 0. It goes down by one when the owner is
	 * further left, or when both are in column 14. Otherwise it stays the same.
	 */
	public void kickToPlayer(FootbalPlayer toPlayer,int speed){
		if(getOwner()!=null){
			int iDx = toPlayer.getActualGridX();
			int iDy = toPlayer.getActualGridY();
			
			setTargetXY(-1,-1);
			int iDistance=Common.getManhattanDis(getOwner().getActualGridX(), getOwner().getActualGridY(), iDx, iDy);
			FootbalPlayer p;
			FootbalTeam tm;
			if(toPlayer.getTeam()==pitch.getTeam1()){
				tm=pitch.getTeam2();
			}else {
				tm=pitch.getTeam1();
			}
			p=FootballTeamAI.getEnemyPlayerOnQuad(Pitch.getQuadByIdXY(iDx, iDy),tm);
			if(p!=null || iDistance>3){
				if(toPlayer.getTeam().getSideOfTeam()==FootbalTeam.TEAM_SIDE_UP){
					iDy = Math.min(toPlayer.getActualGridY()+1,14);
				}else {
					iDy = Math.max(toPlayer.getActualGridY()-1,0);
				}
				if(FootballTeamAI.getEnemyPlayerOnQuad(Pitch.getQuadByIdXY(iDx, iDy),tm)!=null){
					if(getOwner().getActualGridX()>=toPlayer.getActualGridX() && (getOwner().getActualGridX()!=toPlayer.getActualGridX() || getOwner().getActualGridX()!=14)){
						if(getOwner().getActualGridX()>toPlayer.getActualGridX() || getOwner().getActualGridX()==toPlayer.getActualGridX() && getOwner().getActualGridX()==0){
							iDx++;
						}
					}else {
						iDx--;
					}
				}
			}
			iTargetPosX = iDx*Pitch.QUAD_W+(Pitch.QUAD_W>>1);
			iTargetPosY = iDy*Pitch.QUAD_H+(Pitch.QUAD_H>>1);
			
			setTargetPoint(iDx,iDy);
			setTargetXY(iTargetPosX,
			iTargetPosY);
			Common.getNormVector(iVec,getOwner().getPosX(),getOwner().getPosY(),getTargetX(),getTargetY());
			// A negative speed asks for an automatic power from getPowerToPoint. A result of 0
			// becomes 20 plus ten times a random value, and any result is capped at 40.
			if(speed<0){
				int iCalculatedPower = getPowerToPoint(iVec[0],iVec[1],iTargetPosX, iTargetPosY);
				System.out.println("iCalculatedPower: "+iCalculatedPower);
 				if (iCalculatedPower <= 0) {
					iCalculatedPower = 20 + Common.getRandomUInt(3)*10;
				}
 				if (iCalculatedPower > 40)
 					iCalculatedPower = 40;
				kick(iVec[0],iVec[1],iCalculatedPower);
			}else {
				kick(iVec[0],iVec[1],speed);
			}
		}
	}
	/**
	 * Kick ball in direction vector and power
	 * The power is from 0-100
	 * @param vecX
	 * @param vecY
	 * @param pwr
	 */
	public void kick(int vecX,int vecY,int pwr){
		if (pwr > 100)
			pwr = 100;
		if (ScreenGame.iMode != ScreenGame.MODE_OUT) {
			if (pwr < 33)
				Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_BALL_KICK1]);
			else if (pwr < 66)
				Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_BALL_KICK2]);
			else if (pwr < 150)
				Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_BALL_KICK3]);
		}
		if (!ScreenGame.bCanStartGame)ScreenGame.bCanStartGame = false;
		if(owner!=null){
			owner.setCanCatch(false);
			owner.setHasBall(false);
			iVecX=vecX;
			iVecY=vecY;
			iTmpPosX = iBallX << 12;
			iTmpPosY = iBallY << 12;
			
			iKickPower = pwr*3;
			if(pwr>55){
				iMaxHeight = (Resources.pSprPlayerH*pwr*20)/100;
			}else if(pwr>33){
				iMaxHeight = (Resources.pSprPlayerH*pwr*50)/100;
			}else
				iMaxHeight = 0;
			iNewPower = (iKickPower*(Pitch.PITCH_W))/715;
			prepareBallVars(iNewPower);
			resetJump(iMaxHeight);
			iLastOwnersTeam = owner.getTeam().getTeamSide();
			if(ScreenGame.getPitch()!=null){
				// Player index 10 of each team is told a kick happened.
				ScreenGame.getPitch().getTeam1().getPlayer(10).ballWasKicked();
				ScreenGame.getPitch().getTeam2().getPlayer(10).ballWasKicked();
			}
			// The owner must be cleared before getLastPos(), and prepareBallVars must have reset
			// friction, so the prediction starts from full speed.
			owner=null;
			getLastPos();
		}
	}
	public void setTargetPoint(int x,int y){
		iTargetQuadX = x;
		iTargetQuadY = y;
	}
	
	public int getTargetQuadX(){
		return iTargetQuadX;
	}
	public int getTargetQuadY(){
		return iTargetQuadY;
	}
	
	public int getTargetX(){
		return iTargetX;
	}
	public int getTargetY(){
		return iTargetY;
	}
	
	public void setTargetXY(int x,int y){
		iTargetX = x;
		iTargetY = y;
		
	}
	
	public byte[][] getBallArr(){
		return iBallCrossQuad;	
	}
	
	/**
	 * Replays the friction used by updateAcc() and update() on copies of the position, frame by
	 * frame, until the friction equals the speed. It marks every quad the ball crosses on the
	 * pitch, then stores the stop point. The target quad is overwritten with the quad of that stop
	 * point.
	 */
	public void getLastPos(){
		// FLUSH THE ARRAY
		int iAcc = 0;
		int iAccInc = 0;
		int iHlpX = iTmpPosX;
		int iHlpY = iTmpPosY; 
		iBallCrossQuad = new byte[Pitch.numQ][Pitch.numQ];
		while(iAcc != iBallSpd){
			iAccInc += iBallIncStep;
			iAcc = iAccInc >> 3;
			
			if(iBallSpd<=iAcc){
				iAcc = iBallSpd;
			}
			
			int iCurrentSpeed = iBallSpd - iAcc;
			iHlpX += iVecX * iCurrentSpeed;
			iHlpY += iVecY * iCurrentSpeed;
			
			int iX = (iHlpX >> 12)/Pitch.QUAD_W; 
			int iY = (iHlpY >> 12)/Pitch.QUAD_H;
			if(iX >=0 && iX <Pitch.numQ && iY >=0 && iY <Pitch.numQ){
				iBallCrossQuad[iY][iX] = 1;
			}
			
		}
		iPredictX=iHlpX >> 12;
		iPredictY=iHlpY >> 12;
		iTargetQuadX = iPredictX/Pitch.QUAD_W;
		iTargetQuadY = iPredictY/Pitch.QUAD_H;
	}
	
	int[] iPredictedPoint = new int[2];
	/**
	 * Returns a shared array that the next call overwrites.
	 */
	public int[] getPredictedNextPoint(){
		int iTmpX = iBallX << 12;
		int iTmpY = iBallY << 12;
		iTmpX+=iVecX*getCurrentSpeed();
		iTmpY+=iVecY*getCurrentSpeed();
		iPredictedPoint[0]=iTmpX >> 12;
		iPredictedPoint[1]=iTmpY >> 12;
		return iPredictedPoint;
	}
	/**
	 * Clamps the predicted stop X to at least half a quad inside the pitch edges; the Y version
	 * keeps a margin of a full quad.
	 */
	public int getPredictedX(){
	return 	iPredictX < Pitch.QUAD_W >> 1 ? Pitch.QUAD_W >> 1:
			iPredictX > Pitch.PITCH_W - (Pitch.QUAD_W >> 1) ? Pitch.PITCH_W - (Pitch.QUAD_W >> 1):iPredictX;
	}
	
	public int getPredictedY(){
		return 	iPredictY < Pitch.QUAD_H ? Pitch.QUAD_H :
		iPredictY > Pitch.PITCH_H - Pitch.QUAD_H ? Pitch.PITCH_H - Pitch.QUAD_H:iPredictY;
	}
	
	public void prepareBallVars(int speed){
		iBallSpd = speed;
		iBallSpdAcc=0;
		iBallAccInc=0;
		
	}
	public void updateAcc(){
		iBallAccInc += iBallIncStep;
		iBallSpdAcc = iBallAccInc >> 3;
		if(iBallSpdAcc >= iBallSpd){
			iBallSpdAcc = iBallSpd;
		}
	}
	
	/**
	 * Percentage of the starting speed already lost: a speed of 96 with 48 lost gives 50.
	 */
	public int getAccPercentage(){
		float perc = iBallSpd/100f;
		float percAcc = iBallSpdAcc/perc;
		return (int)percAcc;
	}
	
	public int getCurrentSpeed(){
		return iBallSpd - iBallSpdAcc;
	}

	public int getCurrentAcceleration(){
		return iBallSpdAcc;
	}

	
	public void stopBall(){
		iBallSpd=0;
		iBallSpdAcc=0;
	}
	
	public int getCurrneQuad() {
		return currentQuad;
	}
	
	public  FootbalTeam getTeamOwner() {
		return ownerTeam;
	}
	
	public FootbalTeam getTeamWithNoBall() {
		return ownerTeam == ScreenGame.getPitch().getTeam1()
				? ScreenGame.getPitch().getTeam2()
				: ScreenGame.getPitch().getTeam1();
	}
	
	/**
	 * Each change of owner also bumps the team's holding counter.
	 */
	public void setTeamOwner(FootbalTeam t) {
		ownerTeam = t;
		ownerTeam.incHoldingState();
	}
	
	public FootbalPlayer getOwner() {
		return owner;
	}
	
	public boolean  hasOwner() {
		return owner != null;
	}
	
	public int getBallX(){
		return iBallX;
	}
	public int getBallY(){
		return iBallY;
	}
	public int getBallZ(){
		return iBallZ;
	}
	public void setPassTarget(FootbalPlayer p) {
		passTarget = p;
	}
	
	public FootbalPlayer getPassTarget(){
		return passTarget;
	}
	public int getVecX(){
		return iVecX;
	}
	public int getVecY(){
		return iVecY;
	}
	public int getBallQuadX(){
		return iBallX/Pitch.QUAD_W;
	}
	public int getBallQuadY(){
		return iBallY/Pitch.QUAD_H;
	}
	
	
}
