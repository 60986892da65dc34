/*
 * Runs an interactive football tutorial screen as a small state machine that moves from loading to
 * instruction pages to one of eight drills and back. update() loads resources and creates the
 * players, ball and goal on its first tick, then each tick dispatches to the update method of the
 * running drill; paintScreen() draws whatever the current mode shows. Key and pointer handlers
 * page through the instructions and start a drill through prepareTutorial, which places the shared
 * static ball and players. Each drill's update method checks its own finish condition, then calls
 * prepareTutorialText and switches the controls off. The static ball, players and activePlayer are
 * also read by swapPlayer and canKickBall.
 */
package sk.minotra.spf;

import simple.input.Key;
import simple.input.Keys;
import simple.input.Pointer;
import simple.video.Graphics;

public class ScreenTutorial implements IScreen 
{
	/**
	 * Both teams are created while loading and only serve as the team passed to each player's
	 * constructor.
	 */
	FootbalTeam fbT1, fbT2;
	static Ball ball;
	/**
	 * Player that receives input; swapPlayer cycles it through fbPl, fbP3 and fbP4, and
	 * prepareTutorial always resets it to fbPl.
	 */
	static FootbalPlayer activePlayer;
	static FootbalPlayer fbPl, fbPl2, fbP3, fbP4;
	/**
	 * Recomputed on every passing or switching tick; null means no pass target, so
	 * paintSelectorForPass draws nothing.
	 */
	static FootbalPlayer passingPlayer;
	Goal goalUp;	

	
	MyApplication pMyApplication;	
	String strHead;	
	/**
	 * Holds one of the MODE_ constants; update, paintScreen and the input handlers branch on it.
	 */
	int iMode;
	
	final int MODE_VOID		= 0;
	final int MODE_LOADINGRES	= 1;
	final int MODE_TUTORIAL = 2;
	final int MODE_INSTRUCTION = 3;
	
	int iDiffX;
	private int iHeaderPosX;
	int iHeaderPosY;
	private int iScrollingArrowX, iScrollingArrowY1, iScrollingArrowY2;
	
	int iTextY;
	int iBallPosX, iBallPosY;	
	/**
	 * Instruction page index from 0 to 8; starting a drill advances it, so after a drill ends the
	 * next page's text is shown, and 8 is the closing page.
	 */
	int iTutorialPhase = 0;	
	static final int TUTORIAL_MOVEMENT = 0;
	static final int TUTORIAL_CATCHING = 1;
	static final int TUTORIAL_KICKING = 2;
	static final int TUTORIAL_SCORING = 3;
	static final int TUTORIAL_TACKLING = 4;
	static final int TUTORIAL_TACKLING2 = 5;
	static final int TUTORIAL_PASSING = 6;
	static final int TUTORIAL_SWITCHING = 7;		
	
	/**
	 * Drill currently running, set only in prepareTutorial; static so canKickBall can read it.
	 */
	static int iTutorialType;

	private int iSectorW = Resources.TUTORIAL_SECTOR_H;
	/**
	 * Top edge of the kicking target band; it moves up by one band height for each band the ball
	 * stops in.
	 */
	private int	iSectorPosY = 0;
	/**
	 * Blink counter wrapping from 10 to 0; paintCyrcle draws yellow while it is below 5 and red
	 * otherwise, so each colour lasts about half the cycle.
	 */
	private int iBlick = 0;
	/**
	 * Diameter of the circle drawn around the ball in the tackling drills: 20 for the first and
	 * 150 for the second; iCircleW2 is its radius, used to centre it.
	 */
	private int iCircleW = 20, iCircleW2 = iCircleW / 2;
	int iInitAngle[] = {-30, 0, 30};
	int iTriangleX[] = new int[3];		
	int iTriangleY[] = new int[3];
	int iDirrectionAngle = 0;
	int iR = 10, iStredX = (Resources.WIDTH >> 1), iStredY = (Resources.HEIGHT >> 1);
	/**
	 * iSqPosX is the horizontally centred X of the first movement target; iSqPosY is the Y of the
	 * two lower targets, set in prepareTutorial.
	 */
	int iSqPosX, iSqPosY;
	int iQuadX, iQuadY;
	/**
	 * Offsets that centre the cross sprite inside a square one player-height wide.
	 */
	int iCrossDiffX, iCrossDiffY;
	private int[] _iCrossPaintX = new int[3];
	private String strHeader;
	private int iStatusBarPosY = 0;
	/**
	 * Animation counter wrapping 0 to 9; the cross frame is iCrossFrame / 5, so frames 0 and 1
	 * each last five ticks.
	 */
	int iCrossFrame = 0;
			
	/**
	 * Number of grass tiles needed to fill the screen height, one more than the whole count so a
	 * partial last tile is covered.
	 */
	private int _iGroundCnt;		
	/**
	 * Width of each of the three scoring targets, a third of the goal width.
	 */
	private int _iScoreCrossW;

	static int GOAL_X = 25;
	/**
	 * True while a scoring target has not been hit; all three are reset when the scoring drill
	 * starts.
	 */
	private static boolean[] bCross = {true, true, true};
	private static int[] crossPosX = new int[3];
	private static int[] crossPosY = new int[3];	
	/**
	 * Inset of the movement targets from the screen edge, 1.5 times the status bar height.
	 */
	static int POS_SQR;	
	/**
	 * Progress counter reused by several drills: target index 0 to 2 in movement and catching,
	 * number of bands hit in kicking.
	 */
	public static int iQuadIdx   = 0;
	/**
	 * Cleared when the action button is pressed and set again on release.
	 */
	static boolean bHasBeenReleased = false;
	int iArrowX;
	private int iArrowY, iArrowLeftX, iArrowRightX;
			
			
			
	/**
	 * Only puts the screen into loading mode; objects are created on the first update, not here.
	 */
	public ScreenTutorial(int type)
	{			
		pMyApplication = MyApplication.getInstance();
		iMode = MODE_LOADINGRES;
		bHasBeenReleased = false;
	} 
	
	/**
	 * Draws the header bar: the fill stops one pixel short so a black line stays at the bottom,
	 * and the text is centred vertically as (bar height - font height) / 2.
	 */
	public void paintStatus(Graphics g)
	{
	  g.setClipRegion( 0, 0, Resources.WIDTH, Resources.STATUS_BAR_H );
      g.setColor( 0 );
      g.fillRect( 0, 0, Resources.WIDTH, Resources.STATUS_BAR_H );
      g.setColor( 2899524 );
      g.fillRect( 0, 0, Resources.WIDTH, Resources.STATUS_BAR_H-1 );     
      
      int iPosY = ( Resources.STATUS_BAR_H - Texts.getFontHeight() ) >> 1;
      Texts.drawTextAtPos( g, iHeaderPosX, iPosY, strHeader ); 
	}

	@Override
	public void update(long lTick) 
	{
		// Loading runs once: it builds the objects, prepares the first page's text and switches to
		// instruction mode, so no drill update runs in the same tick.
		if ( iMode == MODE_LOADINGRES )
		{
			Resources.loadTutorial();
			
			fbT1 	= new FootbalTeam( 0, 4, null, Globals.iFormation);
			fbT2 	= new FootbalTeam( 1, 2, null, Globals.iFormation);
			
			ball	= new Ball( Resources.WIDTH>>1, 90, null);
			
			fbPl	= new FootbalPlayer(0, 2, 2, fbT1);
			fbPl2	= new FootbalPlayer(1, 4, 2, fbT2);
			fbP3	= new FootbalPlayer(1, 2, 2, fbT1);
			fbP4	= new FootbalPlayer(2, 2, 2, fbT1);
			
			goalUp = new Goal(0, 0, true);
			goalUp.setIsTutorial();
			
			MyApplication.cntrl.off();
			prepareTutorialText();
			// POS_SQR and the tile count depend on loaded resource sizes, so they can only be
			// computed after loadTutorial.
			POS_SQR = ( Resources.STATUS_BAR_H * 3 ) / 2;		
			_iGroundCnt = ( Resources.HEIGHT / Resources.iGrassH ) + 1;				
			iMode = MODE_INSTRUCTION;
		}
		else if ( iMode == MODE_TUTORIAL )
		{
			// fbPl and fbPl2 are updated in every drill; fbP3 and fbP4 are updated only inside the
			// passing and switching updates.
			fbPl.update();	
			fbPl2.update();
			
			if ( iTutorialType == TUTORIAL_MOVEMENT )
			{
				updateMovement();
			}
			else if ( iTutorialType == TUTORIAL_CATCHING )				
			{
				updateCatching();
			}
			else if ( iTutorialType == TUTORIAL_KICKING )
			{
				updateKicking();
			}
			else if ( iTutorialType == TUTORIAL_TACKLING )
			{								
				updateTackling();
			}
			else if ( iTutorialType == TUTORIAL_SCORING )
			{
				updateScoring();
			}
			else if ( iTutorialType == TUTORIAL_TACKLING2 )
			{								
				updateTackling2();
			}
			else if ( iTutorialType == TUTORIAL_PASSING )
			{								
				updatePassing();
			}
			else if ( iTutorialType == TUTORIAL_SWITCHING )
			{								
				updateSwitching();
			}
				
			// Control icons are refreshed from whether the active player now holds the ball.
			MyApplication.cntrl.updateIcons(false);			
			MyApplication.cntrl.updateIcons(activePlayer.hasBall());
		}				
		// A repaint is requested on every tick, whatever the mode.
		pMyApplication.repaintScreen();
	}

	public void updateMovement()	
	{
		updateQuad();
	}
	
	/**
	 * Targets only advance while someone owns the ball, so the player has to catch it before
	 * walking the course counts.
	 */
	public void updateCatching()
	{
		ball.update();
		
		if ( ball.hasOwner() )		
			updateQuad();	
	}	
	
	public void updateKicking()
	{
		ball.update();
		
		// Only once a kick has come to rest on the ground unowned is the band it landed in checked
		// and the ball handed back to fbPl for the next kick.
		if (ball.getCurrentSpeed() == 0  
				&& !ball.hasOwner()
				&& ball.getBallZ() == 0 
				)		
		{
			updateSectors();
			ball.addBallToPlayer(fbPl);
		}			
	}
	
	public void updateScoring()
	{		
		// Scoring hits are checked every tick from the ball's position, so a target counts as soon
		// as the ball passes through it, not only when it stops in the goal.
		if ( ++iCrossFrame > 9 ) iCrossFrame = 0;
		ball.update();
		updateScoreCross();
		
		if (ball.getCurrentSpeed() == 0  
				&& !ball.hasOwner()
				&& ball.getBallZ() == 0 
				)			
			ball.addBallToPlayer(fbPl);
		
		if(goalUp.isInGoalTutorial(ball.getBallX(), ball.getBallY(), ball.getBallZ()) && ball.getCurrentSpeed() == 0)
		{	
			updateScoreCross();
		}			
		// the tutorial ends once all three crosses have been hit
		boolean bOK = false;
		for(int i = 0; i < 3; i++)
		{
			// OR over the flags stays true while any target remains, so bOK is false only when
			// every target is cleared.
			bOK |= bCross[i];	
		}
		if ( !bOK )
		{
			prepareTutorialText();
			MyApplication.cntrl.off();
			iMode = MODE_INSTRUCTION;		
		}
	}
		
	public void updateTackling()
	{
		ball.update();
		tackle();
		if ( ++iBlick > 10 ) iBlick = 0;
		if ( ++iCrossFrame > 9 ) iCrossFrame = 0;
		
		// The drill ends once fbPl has taken the ball and carried it below HEIGHT - 2 * iCrossH,
		// the row where paintCross draws the target.
		if ( fbPl.hasBall() )
		{			
			if ( fbPl.getPosY() > Resources.HEIGHT - ( Resources.iCrossH << 1 ) )
			{				
				prepareTutorialText();
				MyApplication.cntrl.off();
				iMode = MODE_INSTRUCTION;
			}
		}
	}
	
	public void updateTackling2()
	{
		if ( ++iBlick > 10 ) iBlick = 0;
		if ( ++iCrossFrame > 9 ) iCrossFrame = 0;
		ball.update();
		tackle();
		
		if ( fbPl.hasBall() )
		{
			// Same finish row as the first tackling drill, but here reaching it exactly also
			// counts.
			if ( fbPl.getPosY() >= Resources.HEIGHT - ( Resources.iCrossH << 1 ) )
			{
				prepareTutorialText();
				MyApplication.cntrl.off();
				iMode = MODE_INSTRUCTION;				
			}											
		}
	}
	
	public void updatePassing()
	{		
		// A loose ball at rest is given back to the active player so the drill can go on.
		if (ball.getCurrentSpeed() == 0  
				&& !ball.hasOwner()
				&& ball.getBallZ() == 0 
				)
			ball.addBallToPlayer(activePlayer);
		
		
		// Only the players that are not active may pick up a pass.
		if ( activePlayer != fbP3 )
			ball.catchBallTutorial(fbP3);
		
		if ( activePlayer != fbP4 )
			ball.catchBallTutorial(fbP4);			
		
		passingPlayer = null;	
		if ( activePlayer.hasBall() )						
		{
			// The checks run in order, so when several players qualify the last one wins: fbPl
			// over fbP4 over fbP3.
			if ( activePlayer.isPlayerForPass(fbP3) )			
				passingPlayer = fbP3;	
			
			if ( activePlayer.isPlayerForPass(fbP4) )			
				passingPlayer = fbP4;	
			
			if ( activePlayer.isPlayerForPass(fbPl) )			
				passingPlayer = fbPl;
		}
			
		ball.update();
		fbP3.update();
		fbP4.update();
		// The drill is passed as soon as any player other than fbPl holds the ball; the phase is
		// set to the switching page explicitly.
		if ( ball.hasOwner() )				
		{
			if ( ball.getOwner() == fbPl )
			{
			}
			else
			{				
				iTutorialPhase = TUTORIAL_SWITCHING;
				MyApplication.cntrl.off();
				iMode = MODE_INSTRUCTION;
				prepareTutorialText();
			}						
		}	
	}
	
	public void updateSwitching()
	{				
		// Same ball return, catching and pass-target selection as updatePassing; only the finish
		// condition differs.
		if (ball.getCurrentSpeed() == 0  
				&& !ball.hasOwner()
				&& ball.getBallZ() == 0 
				)
			ball.addBallToPlayer(activePlayer);
		
		
		if ( activePlayer != fbP3 )
			ball.catchBallTutorial(fbP3);
		
		if ( activePlayer != fbP4 )
			ball.catchBallTutorial(fbP4);			
		
		passingPlayer = null;	
		if ( activePlayer.hasBall() )						
		{
			if ( activePlayer.isPlayerForPass(fbP3) )			
				passingPlayer = fbP3;	
			
			if ( activePlayer.isPlayerForPass(fbP4) )			
				passingPlayer = fbP4;	
			
			if ( activePlayer.isPlayerForPass(fbPl) )			
				passingPlayer = fbPl;
		}
			
		ball.update();
		fbP3.update();
		fbP4.update();
		if ( ball.hasOwner() )				
		{
			// Finishes when the ball reaches fbPl, and phase 8 selects the closing page.
			if ( ball.getOwner() == fbPl )
			{				
				iTutorialPhase = 8;
				MyApplication.cntrl.off();
				iMode = MODE_INSTRUCTION;
				prepareTutorialText();
			}						
		}		
	}		

	@Override
	public void paintScreen(Graphics g)
	{
		if ( iMode == MODE_INSTRUCTION )
		{
						
			paintGround(g);
			
  		  	// The instruction window is three quarters of the screen high, the same height used to
  		  	// wrap the text in prepareTutorialText.
  		  	Resources.createWindow( ( Resources.HEIGHT * 3 ) / 4 , null);
    		Resources.drawWindow(g);
    		Resources.paintLeftButton(g, 3);
    		Resources.paintRightButton(g, 9);	    		    		
    		
    		// The closing page shows a fixed header centred on iArrowX, which keeps the screen
    		// centre stored by the earlier pages.
    		if ( iTutorialPhase == 8)		    		    		
    		{    			
    			Resources.drawMultilineText(g, 0, Resources.getCenterPosY());
		    	
		    	strHead                         = MyApplication.resTxt.getString( "SUB_3" );
		    	int iTxtPosX                    = Texts.getTextWidth( strHead ) >> 1;
		    
		    	Texts.drawTextAtPos( g, iArrowX - iTxtPosX, 
		    			Resources.getWindowRealY() + Resources.iHeaderDiffY, strHead );    			    			
    		}
    		else    		    		
    		{
		    	// Pages 0 to 6 show the page number, 1-based, between two small arrows 10 pixels
		    	// either side of centre; page 7 shows neither.
		    	if ( iTutorialPhase < 7)
		    	{
			    	int iHeaderDifY                 = Resources.getWindowRealY() + ( ( Resources.iHeaderH - Resources.iMenuArrSmallH ) >> 1 );							
			    	iArrowX                         = ( Resources.WIDTH >> 1 );	        
			    	Resources.pSprMenuArrSmall.setFrame( 0 );
			    	Resources.pSprMenuArrSmall.setPosition( iArrowX - 10 - Resources.iMenuArrSmallW, iHeaderDifY );        
			    	Resources.pSprMenuArrSmall.paint( g );
			    	Resources.pSprMenuArrSmall.setFrame( 1 );
			    	Resources.pSprMenuArrSmall.setPosition( iArrowX + 10, iHeaderDifY );
			    	Resources.pSprMenuArrSmall.paint( g );
			    	
			    	strHead                         = String.valueOf( iTutorialPhase + 1 );
			    	int iTxtPosX                    = Texts.getTextWidth( strHead ) >> 1;
			    
			    	Texts.drawTextAtPos( g, iArrowX - iTxtPosX, 
			    			Resources.getWindowRealY() + Resources.iHeaderDiffY, strHead );
		    	}
    		
	    		Resources.drawMultilineText( g, 0, 
	        			Resources.getWindowPaintY() + iTextY );
	        	
	    		// Scroll arrows appear only when Resources reports more text above or below the
	    		// visible part.
	    		if(Resources.bArrUp())
		    	{
		    		Resources.pSprMenuArrSmall.setFrame( 2 );
		    		Resources.pSprMenuArrSmall.setPosition( iScrollingArrowX, iScrollingArrowY1 );        		
		    		Resources.pSprMenuArrSmall.paint( g );

		    	}
		    	if(Resources.bArrDown())
		    	{
		    		Resources.pSprMenuArrSmall.setFrame( 3 );
		    		Resources.pSprMenuArrSmall.setPosition( iScrollingArrowX, iScrollingArrowY2 );
		    		Resources.pSprMenuArrSmall.paint( g );
		    	}
    		}
		}
		// A drill frame is drawn as ground, then drill content, then the header bar on top.
		if ( iMode == MODE_TUTORIAL )
		{
			paintGround(g);					
			paintTutorial(g);
			paintStatus(g);
		}		
	}
		
	public void paintPauseButton(Graphics g)
	{
		g.setClipRegion( 0, 0, Resources.WIDTH, Resources.HEIGHT );
		Resources.pImgPause.drawAtPoint(g, Resources.WIDTH - Resources.iPauseW - 5, 0);				
	}
	
	public void paintSelectorForPass(Graphics g)
	{
		if ( passingPlayer != null )
			Pitch.paintSelector( passingPlayer, 0, 0, 1, g);
	}
	
	/**
	 * Tiles grass down the screen; for example a 320-pixel screen with 64-pixel tiles gives a
	 * count of 6, and the sixth tile would lie past the bottom edge.
	 */
	private void paintGround(Graphics g)
	{		
		g.setClipRegion( 0, 0, Resources.WIDTH, Resources.HEIGHT );
				
  	  	for ( int i = 0; i < _iGroundCnt; i++ )
  	  	{	  		  		
  	  		Resources.pImgGrass.drawAtPoint( g, 0, Resources.iGrassH * i + 0 );	  		
  	  	}
	}		
	
	private void updateScoreCross()
	{		
		iBallPosX = ball.getBallX();
		iBallPosY = ball.getBallY();
		for(int i = 0; i < 3; i++)
		{
			// Bounds are strict, so a ball exactly on a target's edge does not count; cleared
			// flags stay cleared until the scoring drill is started again.
			if(iBallPosX > crossPosX[i] 
			   && iBallPosX < crossPosX[i] + _iScoreCrossW 
			   && iBallPosY > crossPosY[i] 
			   && iBallPosY < crossPosY[i] + Resources.iCrossH)
			{
				bCross[i] = false;
				
			}
		}
	}
	
	/**
	 * Walks three targets in order: top centre, bottom left, bottom right. A target is reached
	 * when the player is closer than half a sprite height to its centre on both axes, e.g. with a
	 * 32-pixel sprite both distances must be under 16.
	 */
	private void updateQuad()
	{
		if ( ++iCrossFrame > 9 ) iCrossFrame = 0;
		
		if(iQuadIdx == 0)
		{
			int iDiffX = Math.abs(iSqPosX + (Resources.pSprPlayerH >> 1) - fbPl.getPosX());
			int iDiffY = Math.abs(POS_SQR + (Resources.pSprPlayerH >> 1) - fbPl.getPosY());
			if(iDiffX < Resources.pSprPlayerH>>1 && iDiffY < Resources.pSprPlayerH>>1)
			{
				iQuadIdx++;
			}
			
		}
		else if(iQuadIdx == 1)
		{
			int iDiffX = Math.abs(POS_SQR + (Resources.pSprPlayerH >> 1) - fbPl.getPosX());
			int iDiffY = Math.abs(iSqPosY + (Resources.pSprPlayerH >> 1) - fbPl.getPosY());
			if(iDiffX < Resources.pSprPlayerH>>1 && iDiffY < Resources.pSprPlayerH>>1)
			{
				iQuadIdx++;
			}
		}
		else if(iQuadIdx == 2)
		{
			// The target's X is its left edge WIDTH - pSprPlayerH - POS_SQR, as drawn in
			// paintQuads, plus half a sprite height.
			int iDiffX = Math.abs(Resources.WIDTH - (Resources.pSprPlayerH>>1) - POS_SQR - fbPl.getPosX());
			int iDiffY = Math.abs(iSqPosY + (Resources.pSprPlayerH >> 1) - fbPl.getPosY());
			if(iDiffX < Resources.pSprPlayerH>>1 && iDiffY < Resources.pSprPlayerH>>1)
			{
				// Reaching the last target ends the drill without incrementing iQuadIdx, so it
				// stays at 2.
				prepareTutorialText();
				MyApplication.cntrl.off();
				iMode = MODE_INSTRUCTION;
			}
		}
		
		
	}		

	/**
	 * Draws the cross at the current target, shifted by iCrossDiff to centre it in the
	 * player-sized square.
	 */
	private void paintQuads(Graphics g)
	{
		if(iQuadIdx == 0)
		{
			iQuadX = iSqPosX;
			iQuadY = POS_SQR;
		}
		else if(iQuadIdx == 1)
		{
			iQuadX = POS_SQR;
			iQuadY = iSqPosY;
		}
		else if(iQuadIdx == 2)
		{	
			iQuadX = Resources.WIDTH - Resources.pSprPlayerH - POS_SQR;
			iQuadY = iSqPosY;
		}
		
		
		Resources.pSprCorss.setFrame( iCrossFrame / 5);
		Resources.pSprCorss.setPosition( iQuadX + iCrossDiffX, iQuadY + iCrossDiffY );
		Resources.pSprCorss.paint( g );
		
	}
	
	private void updateSectors()
	{		
		// A hit counts when the ball's Y is in (top, top + band height]. For example with the
		// player at Y 300 and bands 40 high, the first band is 140 to 180, the next 100 to 140.
		if ( ball.getBallY() > iSectorPosY
				&& ball.getBallY() <= iSectorPosY + Resources.TUTORIAL_SECTOR_H
				)
		{				
			iQuadIdx++;
			iSectorPosY -= Resources.TUTORIAL_SECTOR_H;			
		}
		// After four bands the drill ends; a ball stopping outside the current band leaves the
		// counter unchanged.
		if(iQuadIdx >= 4)
		{
			MyApplication.cntrl.off();
			iMode = MODE_INSTRUCTION;
			prepareTutorialText();
		}
	}
	
	private void paintTutorial(Graphics g)
	{		
		if(iTutorialType == TUTORIAL_MOVEMENT)
		{			
			paintSelector(g, 0, 0);
			paintQuads(g);			
			fbPl.paint(g, 0, 0);			
		}
		else if(iTutorialType == TUTORIAL_CATCHING)
		{			
			paintSelector( g, 0, 0);
			paintQuads(g);
			ball.paint(0, 0, g);
			fbPl.paint(g, 0, 0);			
		}
		else if(iTutorialType == TUTORIAL_KICKING)
		{			
			paintSelector(g, 0, 0);
			paintSectors(g);			
			ball.paint(0, 0, g);
			fbPl.paint(g, 0, 0);		
			fbPl.paintIndicator( g, 0, 0 );			
		}
		else if(iTutorialType == TUTORIAL_SCORING)
		{
			
			paintSelector(g, 0, 0);
			goalUp.paintGoalDnPart(g, 0, 0);						
			// The ball is drawn behind the goal's top part while its height is at most a player's
			// height and in front of it when higher.
			if ( ball.getPosZ() <= Resources.pSprPlayerH ) 	ball.paint(0, 0, g);
			fbPl.paint(g, 0, 0);			
			fbPl.paintIndicator(g, 0, 0);
			goalUp.paintGoalUpPart(g, 0, 0);			
			if ( ball.getPosZ() > Resources.pSprPlayerH ) 	ball.paint(0, 0, g);
			paintScoreCross(g);						
		}
		else if(iTutorialType == TUTORIAL_TACKLING)
		{
			paintCyrcle(g);
			paintCross(g);
			paintSelector(g, 0, 0);			
			ball.paint( 0, 0, g );
			fbPl2.paint(g, 0, 0);
			fbPl.paint(g, 0, 0);
		}
		else if(iTutorialType == TUTORIAL_TACKLING2)
		{
			paintCyrcle( g );
			paintCross(g);
			paintSelector(g, 0, 0);			
			ball.paint( 0, 0, g );
			fbPl2.paint(g, 0, 0);			
			fbPl.paint(g, 0, 0);
		}
		else if(iTutorialType == TUTORIAL_PASSING)
		{
			paintSelector(g, 0, 0);
			paintSelectorForPass(g);
			ball.paint(0, 0, g);
			fbPl.paint(g, 0, 0);
			fbP3.paint(g, 0, 0);
			fbP4.paint(g, 0, 0);
			activePlayer.paintIndicator(g, 0, 0);
			
		}
		else if(iTutorialType == TUTORIAL_SWITCHING)
		{
			paintSelector(g, 0, 0);
			paintSelectorForPass(g);
			ball.paint(0, 0, g);
			fbPl.paint(g, 0, 0);
			fbP3.paint(g, 0, 0);
			fbP4.paint(g, 0, 0);
			activePlayer.paintIndicator(g, 0, 0);
		}
		
		// The on-screen joystick is drawn over every drill.
		Resources.paintJoystick( g );			
	}
	
	private void paintScoreCross(Graphics g)	
	{		
		for(int i = 0; i < 3; i++)
		{
			if(bCross[i])
			{										
				Resources.pSprCorss.setFrame( iCrossFrame / 5);
				Resources.pSprCorss.setPosition( crossPosX[i], crossPosY[i] );
				Resources.pSprCorss.paint( g );
			}
		}
	}
	
	/**
	 * Marks the current band with two white lines and a cone image at each end of the lower line.
	 */
	private void paintSectors(Graphics g)
	{
		g.setColor(16777215);
		g.drawLine(0, iSectorPosY + iSectorW, Resources.WIDTH, iSectorPosY + iSectorW);
		g.drawLine(0, iSectorPosY, Resources.WIDTH, iSectorPosY);
		
		Resources.pImgKuzel.drawAtPoint(g, 0, iSectorPosY + iSectorW - (Resources.iKuzelkaH >> 1) - 3);
		Resources.pImgKuzel.drawAtPoint(g, Resources.WIDTH - Resources.iKuzelkaW, iSectorPosY + iSectorW - (Resources.iKuzelkaH >> 1) - 3);
	}
	
	public void paintSelector(Graphics g, int iScrollX, int iScrollY)
	{
		Pitch.paintSelector( g, activePlayer, 0, 0 );		
	}
	
	public void paintCyrcle(Graphics g)	
	{
		// The circle is drawn only while fbPl2 holds the ball, showing which player to tackle.
		if(ball.hasOwner() && ball.getOwner() == fbPl2)
		{
		
			if(iBlick < 5)			
				g.setColor(16776960);
			else
				g.setColor(16711680);
		
			g.drawArc(ball.getBallX() - iCircleW2, ball.getBallY() - iCircleW2, iCircleW, iCircleW, 	0, 360);												
			
		}			
	}
	
	/**
	 * Steals the ball for fbPl only if it is active, stands in the same grid cell as the ball and
	 * is within 10 pixels of it on both axes.
	 */
	public void tackle()
	{	
		if ( fbPl.hasBall() ) 
			return;
		
		if ( ball.getOwner() == null )
			return;		
		
		int iTackleBallX = ball.getBallQuadX();
		int iTackleBallY = ball.getBallQuadY();
		
		if (fbPl.isActive() && 
			fbPl.getActualGridX() == iTackleBallX && fbPl.getActualGridY() == iTackleBallY	 && 
			Math.abs(fbPl.getPosX() - ball.getBallX()) < 10 && Math.abs(fbPl.getPosY() - ball.getBallY()) < 10)
		{
			// The previous owner's flag is cleared before the ball is reassigned.
			ball.getOwner().setHasBall(false);
			ball.addBallToPlayer(fbPl);
		}
	}
	
	public void paintCross(Graphics g)
	{
		// The bottom target appears only once fbPl holds the ball, at the row the tackling drills
		// use as their finish line.
		if ( fbPl.hasBall() )
		{
			Resources.pSprCorss.setFrame( iCrossFrame / 5);
			Resources.pSprCorss.setPosition( ( Resources.WIDTH - Resources.iCrossW ) >> 1, Resources.HEIGHT - ( Resources.iCrossH << 1 ) );
			Resources.pSprCorss.paint(g);
		}
	}
	
	/**
	 * Lays out a window 11 table tiles wide and 12 high, wraps the current page's text to WIDTH -
	 * 10, and centres it vertically below the header; a phase outside 0 to 8 prepares no new text.
	 */
	public void prepareTutorialText()		
	{
		iDiffX = 0;
		iHeaderPosY 	= ( ( Resources.HEIGHT - ( Resources.iTableH * 12 ) ) >> 1 ) + 5;	        
	    iScrollingArrowX = ( ( Resources.WIDTH - ( Resources.iTableW * 11 ) ) / 2 ) + ( ( Resources.iTableW * 11 ) 
	    		- Resources.iMenuArrSmallW ) - 2; 
	    iScrollingArrowY1 = ( ( Resources.HEIGHT - ( Resources.iTableH * 12 ) ) / 2 ) + 2 ;
	    iScrollingArrowY2 = iScrollingArrowY1 + ( Resources.iTableH * 12 ) 
	    	- Resources.iMenuArrSmallH - 4;        
	    int iTextW = Resources.WIDTH - 10;
	    
	    if ( iTutorialPhase == 0)
			Resources.prepareText( "TUTORIAL_1_TOUCH", iTextW, ( Resources.HEIGHT * 3 ) / 4);
	    else if ( iTutorialPhase == 1)
	    	Resources.prepareText( "TUTORIAL_2_TOUCH", iTextW, ( Resources.HEIGHT * 3 ) / 4);
	    else if ( iTutorialPhase == 2)
	    	Resources.prepareText( "TUTORIAL_3_TOUCH", iTextW, ( Resources.HEIGHT * 3 ) / 4);
	    else if ( iTutorialPhase == 3)
	    	Resources.prepareText( "TUTORIAL_4_TOUCH", iTextW, ( Resources.HEIGHT * 3 ) / 4);
	    else if ( iTutorialPhase == 4)
	    	Resources.prepareText( "TUTORIAL_5_TOUCH", iTextW, ( Resources.HEIGHT * 3 ) / 4);
	    else if ( iTutorialPhase == 5)
	    	Resources.prepareText( "TUTORIAL_6_TOUCH", iTextW, ( Resources.HEIGHT * 3 ) / 4);	    
	    else if ( iTutorialPhase == 6)
	    	Resources.prepareText( "TUTORIAL_7_TOUCH", iTextW, ( Resources.HEIGHT * 3 ) / 4);
	    else if ( iTutorialPhase == 7)
	    	Resources.prepareText( "TUTORIAL_8_TOUCH", iTextW, ( Resources.HEIGHT * 3 ) / 4);
	    else if ( iTutorialPhase == 8)
	    	Resources.prepareText( "TUTORIAL_OVER", iTextW, ( Resources.HEIGHT * 3 ) / 4);
	    	
		iTextY = ( ( ( Resources.HEIGHT * 3 ) / 4 ) - Resources.iHeaderH - Resources.getTextH() ) >> 1;		
	}
	
	public void prepareTutorial(int idx)
	{		
		iCrossDiffX = ( Resources.pSprPlayerH - Resources.iCrossW ) >> 1;
		iCrossDiffY = ( Resources.pSprPlayerH - Resources.iCrossH ) >> 1;	
		iSqPosX = ( Resources.WIDTH - Resources.pSprPlayerH ) >> 1;				
		// Header reads "n / 7"; the drill number is capped at 7 although the switching drill has
		// index 7.
		strHeader = ( iTutorialPhase + 1 > 7 ? 7 : iTutorialPhase+1 ) + " / 7";
		iHeaderPosX = ( Resources.WIDTH - Texts.getTextWidth( strHeader ) ) >> 1;				
		iSqPosY = Resources.HEIGHT - ( Resources.iCrossH << 1 ) - ( Resources.iRightControlH * 2);
		
		// Each drill starts with fbPl in control; the switching and passing branches set it again.
		activePlayer = fbPl;
		
		if(idx == TUTORIAL_MOVEMENT)
		{						
			fbPl.setActive();
			fbPl.setPosition( Resources.WIDTH>>1, Resources.HEIGHT>>1 );
			fbPl.stopActivePlayer();			
			fbPl.enableMove();
			iQuadIdx = 0;
			iTutorialType = TUTORIAL_MOVEMENT;
		}
		else if ( idx == TUTORIAL_CATCHING )
		{			
			fbPl.setActive();			
			fbPl.setPosition( Resources.WIDTH>>1, Resources.HEIGHT - Resources.pSprPlayerH - 10 );			
			ball.lostBall();
			ball.setBallPos( Resources.WIDTH>>1, Resources.HEIGHT>>1 );
			ball.resetJump( 0 );
			fbPl.stopActivePlayer();			
			iQuadIdx = 0;
			iTutorialType = TUTORIAL_CATCHING;
		}
		else if ( idx == TUTORIAL_KICKING)
		{			
			fbPl.disableMove();
			fbPl.setPosition( Resources.WIDTH>>1, Resources.HEIGHT - Resources.pSprPlayerH + 10 );
			ball.setBallPos( Resources.WIDTH >> 1, 50 );
			ball.resetJump( 0 );			
			fbPl.setActive();
			ball.addBallToPlayer(fbPl);			
			// Bands start four band heights above the player, so the four bands fill the space up
			// to the player.
			iSectorPosY = fbPl.getPosY() - Resources.TUTORIAL_SECTOR_H * 4;
			iQuadIdx = 0;
			iTutorialType = TUTORIAL_KICKING;
		}
		else if ( idx == TUTORIAL_TACKLING )
		{			
			ball.lostBall();
			fbPl.setActive();
			fbPl.setPosition( Resources.WIDTH>>1, Resources.HEIGHT - Resources.pSprPlayerH - 10 );
			fbPl.stopActivePlayer();
			fbPl.updateHeaing(fbPl.getPosX(), 0);
			
			ball.addBallToPlayer( fbPl2 );
			fbPl2.setPosition( 100, Resources.STATUS_BAR_H + 100 );
			fbPl2.updateHeaing( 200, fbPl2.getPosY() );
			fbPl.enableMove();
			
			iCircleW = 20;
			iCircleW2 = iCircleW/2;
			
			iQuadIdx = 2;
			iTutorialType = TUTORIAL_TACKLING;
		}
		else if(idx == TUTORIAL_SCORING)			
		{	
			
			bCross[0] = true;
			bCross[1] = true;
			bCross[2] = true;
			
			GOAL_X = goalUp.getGoalXL();					
			// The goal width is split into three equal crosses side by side, starting at GOAL_X.
			// With a real goal width of 90 they start at GOAL_X, GOAL_X + 30 and GOAL_X + 60.
			// Integer division can leave up to two pixels uncovered on the right.
			_iScoreCrossW = goalUp.iRealGoalWidth / 3;
			
			crossPosX[0] = GOAL_X;
			crossPosY[0] = Resources.iCrossH * 3;
			
			crossPosX[1] = GOAL_X + _iScoreCrossW;
			crossPosY[1] = Resources.iCrossH * 3;
			
			crossPosX[2] = GOAL_X + ( _iScoreCrossW * 2 );
			crossPosY[2] = Resources.iCrossH * 3;
			
			_iCrossPaintX[0] 	= GOAL_X;
			_iCrossPaintX[1] 	= ( Resources.WIDTH - Resources.iCrossW ) >> 1; 
			_iCrossPaintX[2] 	= Resources.WIDTH - Resources.iCrossW - GOAL_X;
			
			fbPl.disableMove();
			fbPl.setPosition( Resources.WIDTH>>1, ( Resources.HEIGHT>>1 ) + ( Resources.pSprPlayerH ) );
			ball.setBallPos( Resources.WIDTH >> 1, 50 );
			ball.resetJump( 0 );			
			fbPl.setActive();
			ball.addBallToPlayer(fbPl);				
			iCircleW = 20;
			iCircleW2 = iCircleW/2;			
			iQuadIdx = 0;
			iTutorialType = TUTORIAL_SCORING;
		}		
		else if ( idx == TUTORIAL_TACKLING2 )
		{					
			ball.lostBall();
			fbPl.setActive();
			fbPl.setPosition( Resources.WIDTH>>1, Resources.HEIGHT - Resources.pSprPlayerH - 10 );
			fbPl.stopActivePlayer();
			fbPl.updateHeaing(fbPl.getPosX(), 0);
			
			ball.addBallToPlayer( fbPl2 );
			fbPl2.setPosition( 100, Resources.STATUS_BAR_H + 100 );
			fbPl2.updateHeaing( 200, fbPl2.getPosY() );
			fbPl.enableMove();			
			iCircleW = 150;
			iCircleW2 = iCircleW / 2;			
			iQuadIdx = 2;
			iTutorialType = TUTORIAL_TACKLING2;
		}	
		else if ( idx == TUTORIAL_SWITCHING )
		{
			fbP3.setPosition( Resources.pSprPlayerW * 2, ( Resources.pSprPlayerH * 3 ) / 2 + Resources.STATUS_BAR_H );
			fbP4.setPosition( Resources.WIDTH - ( Resources.pSprPlayerW * 2 ), ( Resources.pSprPlayerH * 3 ) / 2 + Resources.STATUS_BAR_H );
			fbPl.setActive();			
			fbPl.setPosition( Resources.WIDTH>>1, Resources.HEIGHT - Resources.pSprPlayerH - 10 );
			fbPl.stopActivePlayer();
			fbPl.updateHeaing(fbPl.getPosX(), 0);			
			// fbPl cannot walk here; in this drill only passing and switching players are
			// possible.
			fbPl.disableMove();			
			activePlayer = fbPl;			
			// After a skipped pass no team-mate holds the ball, so fbP3 is given it.
			if ( ball.getOwner() != fbP3 && ball.getOwner() != fbP4 )
			{
				ball.lostBall();
				ball.addBallToPlayer( fbP3 );
			}
			iTutorialType = TUTORIAL_SWITCHING;
		}
		else if ( idx == TUTORIAL_PASSING )
		{
			ball.lostBall();
			fbP3.setPosition( Resources.pSprPlayerW * 2, ( Resources.pSprPlayerH * 3 ) / 2 + Resources.STATUS_BAR_H );
			fbP4.setPosition( Resources.WIDTH - ( Resources.pSprPlayerW * 2 ), ( Resources.pSprPlayerH * 3 ) / 2 + Resources.STATUS_BAR_H);
			fbPl.setActive();			
			fbPl.setPosition( Resources.WIDTH>>1, Resources.HEIGHT - Resources.pSprPlayerH - 10 );
			fbPl.stopActivePlayer();
			fbPl.updateHeaing(fbPl.getPosX(), 0);			
			ball.addBallToPlayer( fbPl );			
			fbPl.disableMove();			
			activePlayer = fbPl;			
			iTutorialType = TUTORIAL_PASSING;
		}
		
		// Controls are switched on and the mode changes only after every object is placed, so the
		// first drill tick sees the new layout.
		MyApplication.cntrl.on();
		iMode = MODE_TUTORIAL;				
	}	
	
	/**
	 * Drops the screen's references to the tutorial objects before releasing its resources.
	 */
	public void releaseTutorial()
	{
		fbT1 = null;
		fbT2 = null;
		ball = null;
		fbPl = null;
		fbPl2 = null;
		fbP3 = null;
		fbP4 = null;		
		goalUp = null;
		System.gc();
		Resources.releaseTutorialRes();		
	}
	 
	/**
	 * Replaces the active screen with a new menu and clears the application's references to the
	 * game and tutorial screens.
	 */
	public void callMenu()
	{	
		releaseTutorial();
		MyApplication.pScrMenu = new ScreenMenu();
		MyApplication.pActiveScreen = MyApplication.pScrMenu;					
		MyApplication.pScrGame = null;		
		MyApplication.pScrTutorial = null;						
	}
	
	
	/**
	 * Leaves the drill without changing the phase; as the phase was already advanced on start,
	 * skipping moves on to the next page.
	 */
	public void callNextTutorial()
	{		
		MyApplication.cntrl.off();
		iMode = MODE_INSTRUCTION;
		prepareTutorialText();			
	}
	
	@Override
	public void keyPressed(Key pKey) 
	{		
		if ( iMode == MODE_INSTRUCTION )
		{
			// Paging keys clamp to 0 through 6, so page 7 can only be reached by finishing or
			// skipping a drill; the closing page ignores them.
			if ( pKey.iGameAction == 5 )
			{
				if ( iTutorialPhase != 8 )
				{
					if ( ++iTutorialPhase > 6 ) iTutorialPhase = 6;
					prepareTutorialText();
				}
			}
			else if ( pKey.iGameAction == 2 )
			{
				if ( iTutorialPhase != 8 )
				{
					if ( --iTutorialPhase < 0 ) iTutorialPhase = 0;
					prepareTutorialText();
				}
			}
			else if ( ( pKey.iValue == Keys.KEY_FNLEFT ) || pKey.iGameAction == Keys.KEY_FNLEFT )
			{
				if ( iTutorialPhase == 8 ) 
				{
					callMenu();										
				}				
				else
				{
					// Starts the drill for the current page, then advances so the next page is
					// ready when the drill ends.
					prepareTutorial(iTutorialPhase);
					if ( ++iTutorialPhase > 7 ) iTutorialPhase = 7;
				}
			}
			else if ( pKey.iValue == '8' || pKey.iGameAction == 6 )				
				Resources.scrollUp();
			else if ( pKey.iValue == '2' || pKey.iGameAction == 1 )					
				Resources.scrollDown();
			else if ( ( pKey.iValue == Keys.KEY_FNRIGHT )|| pKey.iGameAction == Keys.KEY_FNRIGHT )			
				callMenu();
		}
		else if ( iMode == MODE_TUTORIAL )
		{			
			// In a drill, the '5' key or game action 8 makes the active player act.
			if ( ( pKey.iValue == '5' ) || pKey.iGameAction == 8 )				
				activePlayer.executeByPress();			
			else if ( ( pKey.iValue == Keys.KEY_FNRIGHT ) || pKey.iGameAction == Keys.KEY_FNRIGHT )			
				callNextTutorial();
		}				
	}

	@Override
	public void keyReleased(Key pKey)
	{
		if ( iMode == MODE_TUTORIAL )
		{
			if ( ( pKey.iValue == '5' ) || pKey.iGameAction == 8 )
				bHasBeenReleased = true;
		}
	}	
	
	@Override
	public void onPause() {	}
	
	@Override
	public void onResume() {	}
	
	@Override
	public void sizeChanged() {	}	
		
	/**
	 * Passes control fbPl to fbP3 to fbP4 to fbPl; the new active player cannot walk, and nothing
	 * happens if activePlayer is none of the three.
	 */
	public static void swapPlayer()
	{
		if ( activePlayer == fbPl )
		{
			fbPl.setPassive();
			activePlayer = fbP3;
			fbP3.setActive();
			fbP3.disableMove();			
		}
		else if ( activePlayer == fbP3 )
		{
			fbP3.setPassive();
			activePlayer = fbP4;
			fbP4.setActive();
			fbP4.disableMove();
		}
		else if ( activePlayer == fbP4 )
		{
			fbP4.setPassive();
			activePlayer = fbPl;
			fbPl.setActive();
			fbPl.disableMove();
		}
	}		
	
	/**
	 * Kicking is refused in the catching drill and both tackling drills.
	 */
	static boolean canKickBall()
	{
		return ( iTutorialType != TUTORIAL_CATCHING && iTutorialType != TUTORIAL_TACKLING && iTutorialType != TUTORIAL_TACKLING2 );
	}
	@Override
	public void pointerDragged(int x, int y, Pointer p) 
	{		
		Resources.joyStickDrag( x, y );				
	}

	@Override
	public void pointerPressed(int x, int y, Pointer p) 
	{
		// The joystick is pressed on every touch, whatever the mode.
		Resources.pressJoysitck();
		if ( iMode == MODE_INSTRUCTION )
		{			
			// Touch mirrors the keys: the left button starts the drill or, on the closing page,
			// returns to the menu; the right button returns to the menu.
			if ( Resources.pressedLeftButton( x, y ) )        		
			{       			
				if(iTutorialPhase == 8)
					callMenu();
				else
				{
					prepareTutorial(iTutorialPhase);
					// Same start-then-advance order and cap as the left soft key.
					if ( ++iTutorialPhase > 7 ) iTutorialPhase = 7;
				}
			}											
			else if ( Resources.pressedRightButton( x, y ) )		        	
				callMenu();
			else if ( iTutorialPhase < 7 )							
			{
				// On pages below 7 a tap on the left half pages back and on the right half pages
				// forward, with the same clamps as the keys.
				if (	 x < ( Resources.WIDTH >> 1 ) )
				{
					if ( iTutorialPhase != 8 )
					{
						if ( --iTutorialPhase < 0 ) iTutorialPhase = 0;
						prepareTutorialText();
					}
				}
				else if ( iTutorialPhase != 8 )
				{
					if ( ++iTutorialPhase > 6 ) iTutorialPhase = 6; 
					prepareTutorialText();
				}
			}
		}
		else
		{
			if ( MyApplication.cntrl.isAction1( x, y ) && activePlayer != null)
			{
				bHasBeenReleased = false;
				// The action button does nothing in the catching drill and the first tackling
				// drill; in the other drills it makes the active player act.
				if ( iTutorialType == TUTORIAL_CATCHING 
						|| iTutorialType == TUTORIAL_TACKLING
						|| ( fbPl.hasBall() && iMode == 5 ) )
				{
					
				}
				else
				{	
					activePlayer.executeByPress();
				}
			}
			if ( Resources.isInDirectionButton( x, y ) )
				Resources.returnAction( x, y );
			// The pause area skips the current drill like the right soft key.
			if ( MyApplication.cntrl.isPause( x, y ) )
				callNextTutorial();			
		}
	}

	@Override
	public void pointerReleased(int x, int y, Pointer p) 
	{		
		// Lifting the finger releases the joystick and every control and sets the release flag.
		Resources.releaseJoysitck();
		Resources.releaseControls();				
		bHasBeenReleased = true;
	}
}
