/*
 * Runs the application: the constructor chooses render resolutions from the device view size,
 * loads sound lists and builds the shared helpers held in static fields. update drives the active
 * screen each tick, creating the splash screen first when none is set. onEventFired routes pointer
 * input to both the active screen and the controller, and key input to the screen only.
 * paintScreen draws either the loading overlay or the active screen followed by the controller.
 */
package sk.minotra.spf;

import inlogic.android.app.InlogicSimpleActivity;

import simple.core.Application;
import simple.debug.DebugOutput;
import simple.events.Event;
import simple.input.Key;
import simple.input.Keys;
import simple.input.Pointer;
import simple.input.Pointers;
import simple.video.Graphics;
import simple.video.Image;
import simple.video.Screen;

public class MyApplication extends Application
{
	/**
	 * Reads a palette into the shared pal field and returns the first tile loaded with it, or null
	 * when loading yields no array. It needs pPackageManager, so it must not run before the
	 * constructor.
	 */
	static final Image loadPalImage(String strPal, String strImg)
	{
		Image pTmpImg = null;

		pal = pPackageManager.readPal(strPal, 33);
		Image[] pImgs = pPackageManager.loadTilesFromBin(strImg,pal);  
		if(pImgs!= null) 
		{
			pTmpImg = pImgs[0];
		}
		return pTmpImg;
	}
	
	/**
	 * Same as loadPalImage, but reads the palette with a count of 45 instead of 33.
	 */
	static final Image loadPalImage2(String strPal, String strImg)
	{
		Image pTmpImg = null;
		pal = pPackageManager.readPal(strPal, 45);
		Image[] pImgs = pPackageManager.loadTilesFromBin(strImg,pal);  
		if(pImgs!= null) 
		{
			pTmpImg = pImgs[0];
		}
		return pTmpImg;
		
	}
	
	static MyApplication pInstance;
	
	public static IScreen pActiveScreen = null;
	public static ScreenSplash pScrSplash = null;
	public static ScreenMenu pScrMenu = null;
	public static ScreenGame pScrGame = null;
	public static ScreenTutorial pScrTutorial = null;
	
	public static Cup cup = new Cup();
	public static Controler cntrl;
	public static ResTexts resTxt;
	public static VarsByRes vars;
	
	public static boolean bLoading = false;
	public static String strPrefix;
	static Packs pPackageManager; 
	public static char[] pal;
	
	public static boolean bKindle = false;
	public static boolean bNook = false;
	public static boolean bPlayMuscic = true;
	
	public static MyApplication getInstance()
	{
		return pInstance;
	}
	
	/**
	 * Negative means idle; any value of 0 or more starts the counter in update.
	 */
	public static int iReturnCounter = -999;
	
	public MyApplication()
	{
		DebugOutput.setDebugLevel(100);
		
		// Nook builds also disable the wake lock. Both flags make onResume clear bAppStopped.
		if(InlogicSimpleActivity.DEFAULT_ACTIVITY.getPackageName().contains(".nook")) {
            InlogicSimpleActivity.bDisableWakeLock = true;
            bNook = true;
		}
		
		if(InlogicSimpleActivity.DEFAULT_ACTIVITY.getPackageName().contains(".kindle")){
			bKindle = true;
		}

		int w = InlogicSimpleActivity.DEFAULT_ACTIVITY.getDefaultView().getWidth();
		int h = InlogicSimpleActivity.DEFAULT_ACTIVITY.getDefaultView().getHeight();
		
		// pick a fixed resolution for known screen sizes
		if (w == 800 && h == 1280){
			InlogicSimpleActivity.addSupportedResolution(400, 640);
		}else if (w == 900 && h == 1440){
			InlogicSimpleActivity.addSupportedResolution(400, 640);
		}else if (w == 900 && h == 1356){
			InlogicSimpleActivity.addSupportedResolution(480, 696);
		}else if (w == 600 && h == 1024){
			InlogicSimpleActivity.addSupportedResolution(600, 1024);
		}else if (w == 1050 && h == 1680){
			InlogicSimpleActivity.addSupportedResolution(400, 640);
		}else if (w == 1200 && h == 1920){
			InlogicSimpleActivity.addSupportedResolution(400, 640);
		}else if (w == 1600 && h == 2560){
			InlogicSimpleActivity.addSupportedResolution(400, 640);
		}else if (w == 1280 && h == 1836){
	        InlogicSimpleActivity.addSupportedResolution(480, 696);
		}else if (w == 720 && h == 1280){
	        InlogicSimpleActivity.addSupportedResolution(540, 960);
		}else if (w == 800 && h == 1280){
	    	InlogicSimpleActivity.addSupportedResolution(480, 768);
		}else if (w == 1080 && h == 1920){
	    	InlogicSimpleActivity.addSupportedResolution(540, 960);
		}else if (w == 1536 && h == 1952){
	    	InlogicSimpleActivity.addSupportedResolution(480, 696);
	    }else{
            InlogicSimpleActivity.addSupportedResolution(240, 320);
            InlogicSimpleActivity.addSupportedResolution(320, 480);
            InlogicSimpleActivity.addSupportedResolution(360, 640);
            InlogicSimpleActivity.addSupportedResolution(480, 696);
            InlogicSimpleActivity.addSupportedResolution(480, 800); 
            InlogicSimpleActivity.addSupportedResolution(540, 960);
            InlogicSimpleActivity.addSupportedResolution(600, 1024);
		}

		Sounds.LoadPlayList(Sounds.GAME_SOUND_MP3_FILES);
		Sounds.LoadSfxList(Sounds.GAME_WAV_FILES);

		pPackageManager = new Packs();
		resTxt = new ResTexts();
		// Must be set before VarsByRes is built, because that line reads the screen through
		// getInstance().
		pInstance = this;
		cntrl = new Controler();
		vars = new VarsByRes(getInstance().getDevice().getScreen().getWidth());

	}
	
	@Override
	public void update()
	{
		// Skips the whole tick, including screen updates, while the screen is locked, the app is
		// stopped or no user is present.
		if(InlogicSimpleActivity.DEFAULT_ACTIVITY.bScreenLocked || InlogicSimpleActivity.DEFAULT_ACTIVITY.bAppStopped || !InlogicSimpleActivity.DEFAULT_ACTIVITY.bUserPresent){
			return;
		}
		// Once started, each tick sleeps 20 ms and counts up; from 0 it reaches 101 after 101
		// ticks and resets to idle.
		if(iReturnCounter >= 0){
			iReturnCounter++;
			try {
				Thread.sleep(20);
			} catch (Exception e) {}
			if(iReturnCounter > 100){
				iReturnCounter = -999;
			}
		}
		if (pActiveScreen == null) 
		{
			pScrSplash = new ScreenSplash();
			pActiveScreen = pScrSplash;
		}
		
		if(pActiveScreen != null)
		{
			// Passes a fixed delta of 50, whatever time has actually passed.
			pActiveScreen.update(50);
		}
	}
	
	@Override
	public void onEventFired(Event pEvent) {
		
		if(Pointers.isEventSender(pEvent))
		{
			// The controller also receives the key code, which the screens never get.
			Pointer pPointer = (Pointer)pEvent.getData();
			
			switch (pPointer.iAction)
			{
			case 2: // pressed
				pointerPressed(pPointer.iPositionX, pPointer.iPositionY, pPointer.iKey, pPointer);
				break;
			case 3: // released
				pointerReleased(pPointer.iPositionX, pPointer.iPositionY, pPointer.iKey, pPointer);
				break;
			case 4: // dragged
				pointerDragged(pPointer.iPositionX, pPointer.iPositionY, pPointer.iKey, pPointer);
				break;
			}
			
		}
		
		if(Keys.isEventSender(pEvent))
		{
			Key pKey = (Key)pEvent.getData();
			
			switch (pKey.iAction)
			{
			case 1: // pressed
				keyPressed(pKey);
				break;
			case 2: // released
				keyReleased(pKey);
				break;
			}
		}

	}
	
	private int iLoadingScreenY;
	
	int iLoadingX;
	int iLoadingY;
	String strLoading;
	
	public void callLoading()
	{
		bLoading = true;
		strLoading = "";
		// Centres a band two font lines high; the text is centred separately on one line inside
		// it.
		iLoadingScreenY  = (Resources.HEIGHT - Texts.getFontHeight()*2)>>1;
		strLoading = resTxt.getString("LOADING");
		iLoadingX = (Resources.WIDTH - Texts.getTextWidth(strLoading)) >> 1;
		iLoadingY = (Resources.HEIGHT - Texts.getFontHeight()) >> 1;
		repaintScreen(); 
	}
	
	public void stopLoading()
	{
		bLoading = false;
	}
	
	private void paintLoading(Graphics g)
	{
		Resources.drawBackground(g);
		Resources.drawDitter(g);
		g.setColor(0x2c3e44);
		g.fillRect(0,iLoadingScreenY, Resources.WIDTH, Texts.getFontHeight()*2);
		
		Texts.drawTextAtPos(g, iLoadingX, iLoadingY, strLoading);
	}
		
	private void pointerPressed(int iX, int iY, int iKey, Pointer p)
	{	
		if(pActiveScreen != null)
		{
			pActiveScreen.pointerPressed(iX, iY ,p);
		}
		cntrl.press(iX, iY, iKey, p);
	}

	private void pointerReleased(int iX, int iY, int iKey, Pointer p)
	{
		if(pActiveScreen != null)
		{
			// Screens receive p.self here but p itself in the pressed and dragged handlers.
			pActiveScreen.pointerReleased(iX, iY ,p.self);
		}
		cntrl.release(iX, iY, iKey);
	}
	
	private void pointerDragged(int iX, int iY, int iKey, Pointer p)
	{
		if(pActiveScreen != null)
		{
			pActiveScreen.pointerDragged(iX, iY ,p);
		}
		cntrl.drag(iX, iY, iKey, p);
	}
	
	/**
	 * Only value 4 is forwarded, rewritten to KEY_FNRIGHT; every other pressed key is dropped.
	 * Releases go through unchanged.
	 */
	private void keyPressed(Key pKey)
	{
		// back key is passed on as the right function key
		if (pKey.iValue == 4) 
		{
			pKey.iValue = Keys.KEY_FNRIGHT;
			if(pActiveScreen != null) pActiveScreen.keyPressed(pKey);
		}
		
	}
	
	private void keyReleased(Key pKey)
	{
		if(pActiveScreen != null) pActiveScreen.keyReleased(pKey);
	}
	
	@Override
	public void paintScreen(Screen pScreen)
	{
		Graphics g = pScreen.getGraphics();
		
		// While loading, neither the screen nor the controller overlay is painted.
		if(bLoading)
		{
			paintLoading(g);
		}else{
			if(pActiveScreen != null)
			{
				pActiveScreen.paintScreen(g);
			}
			cntrl.paint(g);
		}
	}
	
	@Override
	public void onPause(){
		Sounds.stopMusic();
		// Cleared here and set again in onResume, with the music stopped in between.
		bPlayMuscic = false;
		if(pActiveScreen != null){
			pActiveScreen.onPause();
		}
	}
	
	@Override
	public void onResume(){
		if(bNook || bKindle){
			InlogicSimpleActivity.DEFAULT_ACTIVITY.bAppStopped = false;
		}
		bPlayMuscic = true;
		if(pActiveScreen != null){
			pActiveScreen.onResume();
		}
	}
	
	@Override
	public void onStop(){
		System.out.println("------> STOP");
	}
}
