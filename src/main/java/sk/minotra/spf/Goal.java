/*
 * Handles one goal, upper or lower, on the pitch: it detects when the ball crosses the goal line
 * and draws the goal sprites and the painted box lines. The constructor sets pole and goal sizes
 * from Resources.iGoalW into static fields, so every Goal instance shares them and the last one
 * built decides their values. Each frame, isInGoal decides whether the ball scores or bounces, and
 * isInGoalTutorial does the same for the tutorial using screen width. The paint methods reuse the
 * static iGoalPosX/iGoalPosY as scratch coordinates. paintGoalUpPart and paintGoalDnPart pick the
 * top or bottom sprite row by orientation.
 */
package sk.minotra.spf;

import simple.video.Graphics;

public class Goal {
	
	/**
	 * Tiles per goal row: one left frame, iGoalSize - 2 middle frames and one right frame.
	 */
	private static int iGoalSize = 5; // how much tiles it has
	
	private static int iGoalPosX = 0; 
	private static int iGoalPosY = 0;
	
	private static int iGoalUpRealPosY;
	private static int iGoalDnRealPosY;
	public static int iGoalHeight;
	
	public static int iDistanceToPole;	
	public static int iPoleW;
	public static int iPoleW2;
	private int iMiddleOfPole;
	private int iBounceDistance;
		
	private boolean bUp = false;
	private boolean bDn = false;
	
	private boolean bIsBallInGoalQuad = false;
	private boolean bIsBetweenPoles = false;
	
	private boolean bBallBounced = false;
	
	private int iRealGoalW;
	private int iRealGoalPosX;
	
	private int x, y;
	
	private int iWidth, iHeight, iWidth2, iHeight2;
	
	public int iRealGoalWidth;
	public int iRealGoalPositionX;
	private int iOnlyGoalPosX;
	private int iOnlyGoalWidth;
	private boolean bIsTutorial;

	/**
	 * @param goalUp true for the upper goal, false for the lower one
	 */
	Goal(int xPos,int yPos, boolean goalUp)
	{
		// Only tile widths 90 and 180 set these statics; any other width leaves their earlier or
		// default values in place.
		if(Resources.iGoalW == 90){
			iPoleW = 2;
			iDistanceToPole = 10;
			iGoalHeight = 22;
		}else if(Resources.iGoalW == 180){
			iPoleW = 4;
			iDistanceToPole = 20;
			iGoalHeight = 44;
		}
		
		iPoleW2 = iPoleW >> 1;
		// With iGoalW 90: 90*4 - 2*2 = 356. This width feeds getGoalXL/getGoalXR/getGoalSizeW and
		// differs from iRealGoalWidth below.
		iRealGoalW = Resources.iGoalW * 4 - iPoleW * 2; 
		iRealGoalPosX = (Pitch.PITCH_W - iRealGoalW) >> 1;
		
		x = xPos;
		y = yPos;
		
		// With iGoalW 90: 360 + (450-45)*40/73*2 = 360 + 221*2 = 802. Integer division happens
		// before the *2, so truncation occurs once.
		iWidth = Resources.iGoalW * (iGoalSize - 1);
		iWidth += (iGoalSize*Resources.iGoalW - (Resources.iGoalW >> 1)) * 40/73 * 2; //2 kiksaky
		iHeight = (iGoalSize*Resources.iGoalW - (Resources.iGoalW >> 1)) * 40/73; // pod kikskami + bude dost na stit
		
		// With iWidth 802 and iHeight 221 this gives 1604 and 1768/3 = 589. These are the outer
		// rectangle drawn by the bottom paint methods.
		iWidth2 = iWidth * 38/19;
		iHeight2 = iHeight*8/3;
		
		iGoalUpRealPosY = 0;
		iGoalDnRealPosY = 0;
		// Static, so setIsTutorial on any Goal also moves this value for every other Goal.
		iGoalUpRealPosY = -Resources.iGoalUpH;
		iGoalDnRealPosY = Pitch.PITCH_H;
		
		if(goalUp)
		{
			bUp = true;
		}else
		{
			bDn = true;
		}
		
		// With iGoalW 90: 450 - 20 = 430 wide. Inside it, the posts start iPoleW in from each
		// side, giving an opening 426 wide at +2.
		iRealGoalWidth = iGoalSize * Resources.iGoalW - (iDistanceToPole<<1);	
		iRealGoalPositionX = (Pitch.PITCH_W - iRealGoalWidth) >> 1;
		
		iOnlyGoalPosX = iRealGoalPositionX + iPoleW; 
		iOnlyGoalWidth = iRealGoalWidth - (iPoleW << 1);
		
		bIsTutorial = false;
		
	}
	
	/**
	 * Paints centred on Resources.WIDTH instead of the pitch, with the top goal at y 0;
	 * isInGoalTutorial re-centres the hit widths in the same way.
	 */
	void setIsTutorial(){
		iGoalUpRealPosY = 0;
		iRealGoalPosX = (Resources.WIDTH - iRealGoalW) >> 1;
		bIsTutorial = true;
	}
	
	/**
	 * Flags are reset on each call, so the result depends only on the ball's current position. The
	 * ball enters the outer span when it comes within one radius of the posts' outer edges. It is
	 * between the posts only when it is a full radius clear of each inner edge. A ball in the
	 * outer span bounces when its height is near the post middle or when it is not between the
	 * posts; otherwise it scores. Example with iGoalW 90 and radius 4: middle 23, bounce distance
	 * 5, so height 18..28 bounces.
	 */
	boolean isInGoal(Ball ball, int iBallR)
	{
		iBounceDistance = iPoleW2 + iBallR;
		
		iMiddleOfPole = iGoalHeight + iPoleW2;
		
		bIsBallInGoalQuad = false;
		bIsBetweenPoles = false;
		
		if(bUp)
		{
			// The upper goal tests getBallY against 0, while the lower goal tests getRealPosY
			// against the pitch height.
			if(ball.getBallY() - iBallR < 0)
			{
				//check horizontal
				if(ball.getBallX() > iRealGoalPositionX - iBallR // is in horizontal size of goal
						&& ball.getBallX() < iRealGoalPositionX + 
						iRealGoalWidth + iBallR)
				{
					
					bIsBallInGoalQuad = true; //to detekuje guloval
				}
				bIsBetweenPoles = (ball.getBallX() > iOnlyGoalPosX + iBallR // is in horizontal size of only goal
							&& ball.getBallX() < iOnlyGoalPosX
							+ iOnlyGoalWidth - iBallR); // taka plocha cez kterou ak prekona nastala brana
			}
		}
		
		if(bDn)
		{		
			if(ball.getRealPosY() + iBallR > Pitch.PITCH_H)
			{
				//check horizontal
				if(ball.getBallX() > iRealGoalPositionX - iBallR 
						&& ball.getBallX() < iRealGoalPositionX +
								iRealGoalWidth + iBallR)
				{
					bIsBallInGoalQuad = true;
				}
				bIsBetweenPoles =  (ball.getBallX() > iOnlyGoalPosX + iBallR
						&& ball.getBallX() < iOnlyGoalPosX
						+ iOnlyGoalWidth - iBallR);
			}
		}
		
		if(bIsBallInGoalQuad) // moze nastat odraz
		{
			// A bounce here wins even when the ball is between the posts.
			if(Math.abs(ball.getBallZ() - iMiddleOfPole) <= iBounceDistance)
			{
				ball.bounceY();
				
				bBallBounced = true;
				
				return false; // lopta aj tak nebude brana
			}else if(!bIsBetweenPoles) // ak je za stlpmi nieje to brana
			{
				ball.bounceY();
				
				bBallBounced = true;
				
				return false;
			}
		}if(bIsBetweenPoles && bIsBallInGoalQuad){
			return true;
		}else{
			return false;
		}
    }
	
	/**
	 * Recomputes the public width and position fields from Resources.WIDTH, so later isInGoal
	 * calls on this object use these values. No radius margins are applied. The goal line sits at
	 * the combined height of the two upper goal sprites.
	 */
	boolean isInGoalTutorial(int xPos,int yPos, int zPos){
		// Local variable that shadows the static field of the same name.
		int iGoalPosY;
		iGoalPosY = Resources.pSprGoalUp.getHeight()+ Resources.pSprGoalUpBottom.getHeight();
	
		iRealGoalWidth = (iGoalSize * Resources.iGoalW) - (iDistanceToPole << 1);
		iRealGoalPositionX = (Resources.WIDTH - iRealGoalWidth) >> 1;
		iOnlyGoalPosX = iRealGoalPositionX + iPoleW; 
		iOnlyGoalWidth = iRealGoalWidth - (iPoleW << 1);
		bIsBallInGoalQuad = false;
		bIsBetweenPoles = false;
		if(yPos < iGoalPosY){
			if((xPos > iRealGoalPositionX) && (xPos < (iRealGoalPositionX + iRealGoalWidth))){
				bIsBallInGoalQuad = true;
			}
			if(xPos > iOnlyGoalPosX && xPos < (iOnlyGoalPosX + iOnlyGoalWidth)){
				bIsBetweenPoles = true;
			}
			// Anything higher than 5 less than the player sprite height rebounds, even between the
			// posts.
			if(bIsBallInGoalQuad && zPos > (Resources.pSprPlayerH - 5)){
				ScreenTutorial.ball.bounceY();
				return false;
			}
			if(bIsBetweenPoles && bIsBallInGoalQuad){
				return true;
			}else if(!bIsBetweenPoles && bIsBallInGoalQuad){
				ScreenTutorial.ball.bounceY();
				return false;
			}
		}
		return false;
	}
	
	
	public int getGoalXR()
	{
		return iRealGoalPosX + iRealGoalW;
	}
	
	public int getGoalXL()
	{
		return iRealGoalPosX;
	}
	
	public int getGoalSizeW()
	{
		return iRealGoalW;
	}
    
	/**
	 * Resets the clip to the whole surface before drawing the white outline, so an earlier clip
	 * cannot hide it.
	 */
	void paint(Graphics g, int iScrollX, int iScrollY)
	{
		g.setClipRegion(0, 0, g.getWidth(), g.getHeight());
		g.setColor(0xffffff);
		
		
		g.drawRect(x - iScrollX, y - iScrollY, iWidth, iHeight);
	}
	
	void paintGoalUpPart(Graphics g, int iScrollX, int iScrollY){
		if(bUp){
	
			paintGoalUp(g, iScrollX, iScrollY);
			
		}else{
				
			paintGoalDn(g, iScrollX, iScrollY);
		
		}
	}
	
	void paintGoalDnPart(Graphics g, int iScrollX, int iScrollY){
		if(bUp){
			
			paintGoalUpBottom(g, iScrollX, iScrollY);
			
		}else{
				
			paintGoalDnBottom(g, iScrollX, iScrollY);
		
		}
	}
	
	public void paintGoalUp(Graphics g, int iScrollX, int iScrollY)
	{
		g.setClipRegion(0, 0, g.getWidth(), g.getHeight());
		if(!bIsTutorial){
			iGoalPosY = iGoalUpRealPosY;
			// Centres all iGoalSize tiles: with 90-wide tiles, 450 pixels starting at
			// (PITCH_W-450)/2, shifted by the scroll.
			iGoalPosX = (Pitch.PITCH_W - Resources.iGoalW * iGoalSize)>>1;
			iGoalPosX -= iScrollX;
			iGoalPosY -= iScrollY;
		}else{
			iGoalPosY = iGoalUpRealPosY;
			iGoalPosX = (Resources.WIDTH - Resources.iGoalW * iGoalSize)>>1;
			iGoalPosX -= iScrollX;
			iGoalPosY -= iScrollY;
		}
		//left
		Resources.pSprGoalUp.setFrame(0);
		Resources.pSprGoalUp.setPosition(iGoalPosX,
				                    iGoalPosY);
		Resources.pSprGoalUp.paint(g);
		
		//mid
		for(int i = 0; i< iGoalSize - 2; ++i)
		{
			Resources.pSprGoalUp.setFrame(1);
			Resources.pSprGoalUp.setPosition(iGoalPosX + Resources.iGoalW*(i+1),
	                    iGoalPosY);
			Resources.pSprGoalUp.paint(g);
		}
		
		//right
		Resources.pSprGoalUp.setFrame(2);
		Resources.pSprGoalUp.setPosition(iGoalPosX + Resources.iGoalW*(iGoalSize-1),
                iGoalPosY);
		Resources.pSprGoalUp.paint(g);
	
	}
	
	public void paintGoalUpBottom(Graphics g, int iScrollX, int iScrollY)
	{		
		if(!bIsTutorial){
			iGoalPosX = (Pitch.PITCH_W - Resources.iGoalW * iGoalSize)>>1;
			// This row sits directly below the top sprite row.
			iGoalPosY = iGoalUpRealPosY + Resources.pSprGoalUp.getHeight();
			iGoalPosY -= iScrollY;
			iGoalPosX -= iScrollX;
		}else{
			iGoalPosX = (Resources.WIDTH - Resources.iGoalW * iGoalSize)>>1;
			iGoalPosY = iGoalUpRealPosY + Resources.pSprGoalUp.getHeight();
			iGoalPosY -= iScrollY;
			iGoalPosX -= iScrollX;
		}
		//left
		Resources.pSprGoalUpBottom.setFrame(0);
		Resources.pSprGoalUpBottom.setPosition(iGoalPosX,
				                    iGoalPosY);
		Resources.pSprGoalUpBottom.paint(g);
		
		//mid
		for(int i = 0; i< iGoalSize - 2; ++i)
		{
			Resources.pSprGoalUpBottom.setFrame(1);
			Resources.pSprGoalUpBottom.setPosition(iGoalPosX + Resources.iGoalW*(i+1),
                    iGoalPosY);
			Resources.pSprGoalUpBottom.paint(g);
		}
		
		//right
		Resources.pSprGoalUpBottom.setFrame(2);
		Resources.pSprGoalUpBottom.setPosition(iGoalPosX + Resources.iGoalW*(iGoalSize-1),
                iGoalPosY);
		Resources.pSprGoalUpBottom.paint(g);
		
		// The box lines are drawn only while a game pitch exists, so tutorial painting skips them.
		if(ScreenGame.getPitch() != null){
			g.setColor(0xffffff);
			g.drawRect( ((Pitch.PITCH_W - iWidth)>>1) - iScrollX, 
					0 - iScrollY,
					iWidth, 
					iHeight);
			g.drawRect( ((Pitch.PITCH_W - iWidth2) >> 1) - iScrollX, 
					  0 - iScrollY,
					  iWidth2, 
					  iHeight2);
			// Vertically the dot sits halfway between the two rectangle bottoms: 589 - (589-221)/2
			// = 405 in the 90-tile example.
			Resources.pImgDot.drawAtPoint( g, 
					((Pitch.PITCH_W - Resources.iDotW) >> 1) - iScrollX, 
					iHeight2 - ((iHeight2-iHeight)>>1) - iScrollY);

		}
		
	}
	
	public void paintGoalDn(Graphics g, int iScrollX, int iScrollY)
	{	
		iGoalPosX = (Pitch.PITCH_W - Resources.iGoalW * iGoalSize)>>1;
		// Lifted by one and a half bottom-sprite heights above the pitch bottom. It ignores the
		// tutorial flag.
		iGoalPosY = iGoalDnRealPosY - ( Resources.pSprGoalBottom.getHeight() * 3 /2 );
		iGoalPosX -= iScrollX;
		iGoalPosY -= iScrollY;
		//left
		Resources.pSprGoal.setFrame(0);
		Resources.pSprGoal.setPosition(iGoalPosX,
				                    iGoalPosY);
				
		Resources.pSprGoal.paint(g);
		
		//mid
		for(int i = 0; i< iGoalSize - 2; ++i)
		{
			Resources.pSprGoal.setFrame(1);
			Resources.pSprGoal.setPosition(iGoalPosX + Resources. iGoalW * (i + 1),
	                    iGoalPosY);
			Resources.pSprGoal.paint(g);
		}
		
		//right
		Resources.pSprGoal.setFrame(2);
		Resources.pSprGoal.setPosition(iGoalPosX + Resources.iGoalW * (iGoalSize - 1),
                iGoalPosY);
		Resources.pSprGoal.paint(g);
		
		
	}
	
	public void paintGoalDnBottom(Graphics g, int iScrollX, int iScrollY)
	{
		g.setClipRegion(0, 0, g.getWidth(), g.getHeight());
		
		iGoalPosX = (Pitch.PITCH_W - Resources.iGoalBottomW * iGoalSize)>>1;
		iGoalPosY = iGoalUpRealPosY;
		iGoalPosY = iGoalDnRealPosY;
		iGoalPosX -= iScrollX;
		iGoalPosY -= iScrollY;
		g.setColor(0xffffff);
		// Mirrors the upper goal's rectangles: both grow upward from the pitch bottom, and the dot
		// sits halfway between their tops.
		g.drawRect( ((Pitch.PITCH_W - iWidth) >> 1) - iScrollX, 
				Pitch.PITCH_H - iHeight - iScrollY, 
		        iWidth, 
		        iHeight);
		g.drawRect( ((Pitch.PITCH_W - iWidth2) >> 1) - iScrollX, 
				Pitch.PITCH_H - iHeight2 - iScrollY, 
		        iWidth2, 
		        iHeight2);
		Resources.pImgDot.drawAtPoint( g, 
				((Pitch.PITCH_W - Resources.iDotW) >> 1) - iScrollX, 
				Pitch.PITCH_H - iHeight2 - iScrollY +((iHeight2-iHeight)>>1));
	}

	public boolean wasBounced()
	{
		return bBallBounced;
	}
}
