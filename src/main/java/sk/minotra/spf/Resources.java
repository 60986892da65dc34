/*
 * Holds the game's layout numbers, loaded images and sprites, and touch-control state as static
 * fields that the rest of the program reads directly. loadInitialRes comes first: it picks the
 * asset directory prefix from the screen width, builds the bitmap font, fills the per-resolution
 * layout through setByRes, and loads the base controls, buttons, header strip, grass and status
 * bar. Later stages load menu, language, tutorial or in-match ground assets, and release them by
 * nulling references and calling System.gc. Each load copies image widths and heights into fields
 * that the paint and hit-test methods use later, so a load must run before the matching paint or
 * hit test. Text scrolling, stadium shadow tiling, the window frame and direction, action and
 * joystick input each keep their state in static fields that a prepare or update call writes and
 * the paint or query calls read.
 */
package sk.minotra.spf;

import android.graphics.Bitmap;

import java.util.Vector;

import simple.core.Application;
import simple.scene.Sprite;
import simple.video.BitmapFont;
import simple.video.Graphics;
import simple.video.Image;

public class Resources {
	/**
	 * Row indices into playerAttributes, which has 13 rows; loadAttributes fills rows 0 to 12
	 * through PLAYER_D, PLAYER_U, PLAYER_R, PLAYER_RD, PLAYER_RU and the PLAYER_S_* and PLAYER_O_*
	 * names. Several names share a value (PLAYER_W and PLAYER_D are both 0, PLAYER_U and PLAYER_H
	 * are both 1), so they address the same row.
	 */
	static final int PLAYER_W = 0;
	static final int PLAYER_U = 1;
	static final int PLAYER_R = 2;
	static final int PLAYER_RD = 3;
	static final int PLAYER_RU = 4;
	static final int PLAYER_S_U = 5;
	static final int PLAYER_S_D = 6;
	static final int PLAYER_S_R = 7;
	static final int PLAYER_S_RU = 9;
	static final int PLAYER_S_RD = 8;
	static final int PLAYER_D = 0;
	static final int PLAYER_H = 1;
	static final int PLAYER_H2 = 3;
	static final int PLAYER_W2 = 2;
	static final int PLAYER_O_RU = 10;
	static final int PLAYER_O_R = 11;
	static final int PLAYER_O_RD = 12;

	/**
	 * Joystick knob end point and direction vector; joyStickDrag writes them from
	 * Common.getNormVector while the joystick is enabled and pressed.
	 */
	public static int iJoystickY;
	public static int iJoystickX;
	public static int iJoysticVecY;
	public static int iJoysticVecX;
	public static int iPlayerH3;
	public static int iTitleH;
	public static int iCircleW;
	public static int iCircleH;
	/**
	 * Loaded by loadGround together with its frame size below.
	 */
	public static Sprite pSprCircle = null;

	public static int iCoinW;
	public static int iCoinH;
	public static Sprite pSprCoin = null;

	/**
	 * Resolution-dependent layout values; setByRes assigns them only for the nine screen sizes it
	 * recognises, otherwise they stay 0.
	 */
	public static int COUNTRY_ARR_X;
	public static int TUTORIAL_SECTOR_H;
	public static int BUTTONS_HEIGHT;
	public static int BUTTONS_POS_Y;
	public static int TUTORIAL_TXT_W;
	public static int MENU_ITM_TXT_X;
	public static int MENU_ITM_SPC_H;
	public static int MENU_ITM_DIFF_Y;
	public static int MENU_ITM_WIDTH;
	public static int TEXT_WIN_H;
	public static int SPACE_IN_PAUSE_MENU;
	public static int BALL_POS_X;
	public static int TEXTS_IN_TABLE;
	public static int COUNTRIES_X;
	public static int FLAG_SPACE_H;
	public static int FLAG_SPACE_W;
	/**
	 * Screen size read once, at class initialization, from the Application singleton's screen;
	 * almost every position computed and painted in this class is derived from WIDTH and HEIGHT,
	 * so they stay fixed for the life of the class. iScreenW and iScreenH are read the same way
	 * through MyApplication.getInstance.
	 */
	static int WIDTH = Application.getSingleton().getDevice().getScreen().getWidth();
	static int HEIGHT = Application.getSingleton().getDevice().getScreen().getHeight();
	static int iScreenW = MyApplication.getInstance().getDevice().getScreen().getWidth();
	static int iScreenH = MyApplication.getInstance().getDevice().getScreen().getHeight();

	public static int SELECTOR_DIFF_Y = 7;
	/**
	 * Starts at 15, may be replaced by setByRes, and is then overwritten by loadInitialRes with
	 * the status bar image height, which sizes the status bar buffer.
	 */
	static int STATUS_BAR_H = 15;
	/**
	 * Set by loadMenuResources from the options icon height minus twice MENU_ITM_DIFF_Y, so
	 * setByRes must run first.
	 */
	public static int MENU_ITM_HEIGHT;
	/**
	 * Power bar step, one twentieth of the power image width, set by loadTutorial and loadGround.
	 */
	public static int SHOOT_INC;
	public static int GMGIconX;
	public static int GMGIconY;
	public static int GMGPosX;
	public static int GMGPosY;
	/**
	 * Positions of the four main menu icons, indexed 0 to 3; setByRes writes all four pairs for
	 * each recognised resolution and leaves them at 0 otherwise.
	 */
	public static int[] iMenuIconsX = new int[4];
	public static int[] iMenuIconsY = new int[4];

	static int iAd12H;
	static int iAd12W;
	public static int iAd2H;
	public static int iAd2W;
	static int iAdH;
	static int iAdW;
	public static int iAddPosInc;
	public static int iAddPosY;
	public static int iArrH;
	public static int iArrW;
	static int iArrowH;
	static int iArrowW;
	public static int iArrowsBigH;
	public static int iArrowsBigW;
	public static int iBackgroundCnt;
	public static int iBackgroundPosX;
	public static int iBackgroundPosY;
	public static int iBallDiffY;
	public static int iBallH;
	public static int iBallShadowDiffX;
	public static int iBallShadowDiffY;
	public static int iBallW;
	public static int iBallW2;
	public static int iBtnsH;
	public static int iBtnsH4;
	public static int iBtnsW;
	public static int iBtnsW4;
	public static int iButonPosX;
	public static int iButonPosY;
	public static int iCentreCyrcleH;
	public static int iCentreCyrcleW;
	public static int iCirclePosX;
	public static int iCirclePosY;
	public static int iCornerH;
	public static int iCornerW;
	public static int iCrossH;
	public static int iCrossW;
	public static int iDotH;
	public static int iDotW;
	public static int iDotsH;
	public static int iDotsW;
	public static int iDressH;
	public static int iDressW;
	public static int iDrsH;
	public static int iDrsW;
	public static int iFaceH;
	public static int iFaceW;
	public static int iFlagCornerH;
	public static int iFlagCornerW;
	public static int iFlagH;
	public static int iFlagLH;
	public static int iFlagLW;
	public static int iFlagRH;
	public static int iFlagRW;
	public static int iFlagW;
	public static int iFlgH;
	public static int iFlgW;
	public static int iFnButtonH;
	public static int iFnButtonW;
	public static int iFormationDrH;
	public static int iFormationDrH2;
	public static int iFormationDrW;
	public static int iFormationDrW2;
	public static int iFormationH;
	public static int iFormationW;
	public static int iGkFaceH;
	public static int iGkFaceW;
	public static int iGoalBottomH;
	public static int iGoalBottomW;
	public static int iGoalH;
	public static int iGoalUpH;
	public static int iGoalW;
	public static int iGrassH;
	public static int iGrassTileH;
	public static int iGrassTileW;
	public static int iGrassW;
	public static int iHalfPower;
	public static int iHeadH;
	public static int iHeadW;
	public static int iImgTimeH;
	public static int iImgTimeW;
	public static int iIngameMenuH;
	public static int iIngameMenuW;
	public static int iKuzelkaH;
	public static int iKuzelkaW;
	public static int iLangH;
	public static int iLangSelH;
	public static int iLangSelW;
	public static int iLangW;
	static int iLogoX;
	static int iLogoY;
	public static int iMapH;
	public static int iMapW;
	public static int iMenSelH;
	public static int iMenSelW;
	public static int iMenuArrBigH;
	public static int iMenuArrBigW;
	public static int iMenuArrSmallH;
	public static int iMenuArrSmallW;
	public static int iMenuBallH;
	public static int iMenuBallW;
	public static int iMenuIconsH;
	public static int iMenuIconsW;
	public static int iMenuItmH;
	public static int iMenuItmW;
	public static int iMmSelector2H;
	public static int iMmSelector2W;
	public static int iMmSelectorH;
	public static int iMmSelectorW;
	static int iNumbX;
	public static int iOnOffPosX;
	public static int iOnOffPosY;
	public static int iOptIconH;
	public static int iOptIconW;
	public static int iPaintableRegionH;
	public static int iPaintableRegionW;
	public static int iPauseH;
	public static int iPausePosY;
	public static int iPauseW;
	public static int iPlayH;
	public static int iPlayW;
	public static int iPlayerSelH;
	public static int iPlayerSelW;
	public static int iPowerH;
	public static int iPowerW;
	static int iRadiusA;
	static int iRadiusB;
	public static int iRightControlH;
	public static int iRightControlW;
	public static int iRightControlX;
	public static int iRightControlY;
	static int iSelectorH;
	static int iSelectorW;
	public static int iSeparotH;
	public static int iSeparotW;
	public static int iShadowBallH;
	public static int iShadowBallW;
	public static int iShadowH;
	public static int iShadowHorizontalPosX;
	public static int iShadowHorizontalPosY;
	public static int iShadowVerticalPosX;
	public static int iShadowVerticalPosY;
	public static int iShadowW;
	static int iStartAddX;
	public static int iStateSelH;
	public static int iStateSelW;
	public static int iStatusBarCnt;
	public static int iStatusBarH;
	public static int iStatusBarW;
	public static int iStdFlagH;
	public static int iStdFlagW;
	public static int iStdShdwH;
	public static int iStdShdwW;
	public static int iStickH;
	public static int iStickH2;
	public static int iStickW;
	public static int iStickW2;
	public static int iTableH;
	public static int iTableW;
	public static int iTitlePosX;
	public static int iTitlePosY;
	public static int iUniversalX;
	public static int iUniversalY;
	public static int iVerticalAdH;
	public static int iVerticalAdW;
	public static int iVertAddCnt = 0;

	public static int pSprPlayerH;
	public static int pSprPlayerH2;
	public static int pSprPlayerH3;
	public static int pSprPlayerW;
	public static int pSprPlayerW2;

	public static Image imgGrassTile;
	static Graphics pBackBufferG;
	public static Image pImgFlag;
	public static Image pImgKuzel;
	static Image pImgStatusBaBuff;
	public static Sprite pSprArrow;
	public static Sprite pSprDots;
	public static Sprite pSprFlagL;
	public static Sprite pSprFlagR;
	public static Sprite pSprGkFace;
	public static Sprite pSprSlide;
	public static Sprite pSprStdShadow;
	public static Sprite pSprTable;
	public static Image pImgGMG = null;
	public static StringBuffer pUniversalSb = new StringBuffer();
	public static Sprite pSprArrowsBig = null;
	public static Sprite pSprBtns = null;
	public static Image pImgGrass = null;
	public static Image pImgLogo = null;
	public static Image pImgTitle1 = null;
	public static Image pImgSnd = null;
	public static Sprite pSprMenuIcons = null;
	public static Sprite pSprMenuArrBig = null;
	public static Sprite pSprMenuArrSmall = null;
	public static Sprite pSprOptionsIcons = null;
	public static Sprite pSprFlags2 = null;
	public static Sprite pSprFlags = null;
	public static Sprite pSprFlag = null;
	public static Image pImgStateSel = null;
	public static Image pImgPlayerColorSel = null;
	public static Image pImgMap = null;
	public static Sprite pSprGoal = null;
	public static Sprite pSprGoalBottom = null;
	public static Image pImgDot = null;
	public static Sprite pSprCentreCyrcle = null;
	public static Sprite pSprGoalUp = null;
	public static Sprite pSprGoalUpBottom = null;
	public static Image pImgPause = null;
	public static Sprite pSprCorner = null;
	public static Sprite pSprThrowRU1 = null;
	public static Sprite pSprThrowR1 = null;
	public static Sprite pSprThrowRD1 = null;
	public static Sprite pSprThrowRU2 = null;
	public static Sprite pSprThrowR2 = null;
	public static Sprite pSprThrowRD2 = null;
	public static Sprite pSprSlideU = null;
	public static Sprite pSprSlideD = null;
	public static Sprite pSprSlideR = null;
	public static Sprite pSprSlideRU = null;
	public static Sprite pSprSlideRD = null;
	public static Sprite pSprSlideU2 = null;
	public static Sprite pSprSlideD2 = null;
	public static Sprite pSprSlideR2 = null;
	public static Sprite pSprSlideRU2 = null;
	public static Sprite pSprSlideRD2 = null;
	public static Sprite pSprPlayerRender = null;
	public static Sprite pSprPlayerU = null;
	public static Sprite pSprPlayerRU = null;
	public static Sprite pSprPlayerR = null;
	public static Sprite pSprPlayerRD = null;
	public static Sprite pSprPlayerD = null;
	public static Sprite pSprPlayerS = null;
	public static Sprite pSprPlayer2U = null;
	public static Sprite pSprPlayer2RU = null;
	public static Sprite pSprPlayer2R = null;
	public static Sprite pSprPlayer2RD = null;
	public static Sprite pSprPlayer2D = null;
	public static Sprite pSprPlayer2S = null;
	public static Sprite pSprGk1 = null;
	public static Sprite pSprGk2 = null;
	public static Sprite pSprGk3 = null;
	public static Sprite pSprGk12 = null;
	public static Sprite pSprGk22 = null;
	public static Sprite pSprGk32 = null;
	public static Sprite pSprJump = null;
	public static Sprite pSprLang = null;
	public static Sprite pSprOnOff = null;
	public static Sprite pSprLangSel = null;
	public static Image pImgFootball = null;
	public static Image pImgShadow = null;
	public static Image pImgShadowBall = null;
	public static Sprite pSprSelector = null;
	public static Image pImgArrow = null;
	public static Sprite pSprAd2 = null;
	public static Image pImgDress = null;
	public static Sprite pSprFormations = null;
	public static Sprite pSprFormationDr = null;
	public static Sprite pSprFace0 = null;
	public static Sprite pSprFace1 = null;
	public static Sprite pSprFace2 = null;
	public static Sprite pSprFace3 = null;
	public static Image pImgTime = null;
	public static Sprite pSprIngame = null;
	public static Image pImgPower = null;
	public static Sprite pSprCorss = null;
	public static Image imgPlayerWin = null;
	public static Image imgLeftContorler = null;
	public static Image imgRightContorler = null;
	public static Sprite pSprBtnsIcons = null;
	public static Image pImgStick = null;
	public static Image pImgStdFlag = null;
	public static Sprite pSprMapPt = null;
	public static Image pImgPtR = null;
	public static Image pImgPtB = null;
	public static Image pImgPtW = null;
	public static Image pImgStatusBar = null;
	public static Sprite pSprVertocalAd = null;
	public static Image pImgVerticalAd = null;
	public static Image pImgAd1 = null;
	public static Image pImgAd12 = null;
	static Image imgSlide = null;
	public static Image pImgSelector = null;
	public static Image pImgSelector2 = null;
	public static Sprite pSprPlay = null;
	public static Image pImgPlay = null;
	public static Sprite pSprMenuBalls = null;
	public static Image pImgSeparator = null;
	public static Image pImgMenuSelect = null;
	public static Image pImgMenuItm = null;
	public static Sprite pSprDress = null;

	/**
	 * iTableW and iTableH are set for every size. Only these nine exact resolutions set the other
	 * layout values; any other size leaves them at their defaults: zeros, STATUS_BAR_H 15 and
	 * zeroed menu icon positions. MENU_ITM_WIDTH is based on the static WIDTH, not on the width
	 * argument. Example for 480x800: 480 - 60 = 420.
	 */
	public static void setByRes(int width, int height) {
		// Table cell size as fixed fractions of the screen, set for every size; for 480x800 this
		// gives 480 / 12 = 40 and 800 / 16 = 50.
		iTableW = width / 12;
		iTableH = height / 16;
		// 1) 400x640
		if (width == 400 && height == 640) {
			FLAG_SPACE_H = 10;
			COUNTRIES_X = 30;
			FLAG_SPACE_W = (20);
			TEXTS_IN_TABLE = 45;
			BALL_POS_X = 40;
			SPACE_IN_PAUSE_MENU = 10;
			TEXT_WIN_H = 280;
			MENU_ITM_DIFF_Y = 10;
			MENU_ITM_WIDTH = (WIDTH - 90);
			MENU_ITM_SPC_H = 15;
			MENU_ITM_TXT_X = (70);
			TUTORIAL_TXT_W = 9;
			BUTTONS_POS_Y = 245;
			BUTTONS_HEIGHT = (20);
			TUTORIAL_SECTOR_H = (30);
			COUNTRY_ARR_X = (20);

			// STATUS_BAR_H set here lasts only until loadInitialRes replaces it with the status
			// bar image height.
			STATUS_BAR_H = 30;

			iMenuIconsX[0] = 40;
			iMenuIconsY[0] = 170;
			iMenuIconsX[1] = 170;
			iMenuIconsY[1] = 190;
			iMenuIconsX[2] = 200;
			iMenuIconsY[2] = 310;
			iMenuIconsX[3] = 60;
			iMenuIconsY[3] = 330;
		}

		// 2) 480x800
		else if (width == 480 && height == 800) {
			FLAG_SPACE_H = 20;
			COUNTRIES_X = 60;
			FLAG_SPACE_W = (20);
			TEXTS_IN_TABLE = 70;
			BALL_POS_X = 80;
			SPACE_IN_PAUSE_MENU = 10;
			TEXT_WIN_H = 400;
			MENU_ITM_DIFF_Y = 10;
			MENU_ITM_WIDTH = (WIDTH - 60);
			MENU_ITM_SPC_H = (15);
			MENU_ITM_TXT_X = (100);
			TUTORIAL_TXT_W = 9;
			BUTTONS_POS_Y = 200;
			BUTTONS_HEIGHT = (40);
			STATUS_BAR_H = (50);
			TUTORIAL_SECTOR_H = (50);
			COUNTRY_ARR_X = (20);

			iMenuIconsX[0] = 20;
			iMenuIconsY[0] = 180;
			iMenuIconsX[1] = 220;
			iMenuIconsY[1] = 200;
			iMenuIconsX[2] = 250;
			iMenuIconsY[2] = 380;
			iMenuIconsX[3] = 60;
			iMenuIconsY[3] = 420;

		}

		// 3) 480x768
		else if (width == 480 && height == 768) {
			FLAG_SPACE_H = 20;
			COUNTRIES_X = 60;
			FLAG_SPACE_W = (20);
			TEXTS_IN_TABLE = 70;
			BALL_POS_X = 80;
			SPACE_IN_PAUSE_MENU = 10;
			TEXT_WIN_H = 380;
			MENU_ITM_DIFF_Y = 10;
			MENU_ITM_WIDTH = (WIDTH - 60);
			MENU_ITM_SPC_H = (15);
			MENU_ITM_TXT_X = (100);
			TUTORIAL_TXT_W = 9;
			BUTTONS_POS_Y = 200;
			BUTTONS_HEIGHT = (40);
			STATUS_BAR_H = (50);
			TUTORIAL_SECTOR_H = (50);
			COUNTRY_ARR_X = (20);

			iMenuIconsX[0] = 20;
			iMenuIconsY[0] = 170;
			iMenuIconsX[1] = 220;
			iMenuIconsY[1] = 190;
			iMenuIconsX[2] = 250;
			iMenuIconsY[2] = 380;
			iMenuIconsX[3] = 60;
			iMenuIconsY[3] = 370;
		}

		// 4) 480x696
		else if (width == 480 && height == 696) {
			FLAG_SPACE_H = 20;
			COUNTRIES_X = 60;
			FLAG_SPACE_W = (20);
			TEXTS_IN_TABLE = 70;
			BALL_POS_X = 80;
			SPACE_IN_PAUSE_MENU = 10;
			TEXT_WIN_H = 380;
			MENU_ITM_DIFF_Y = 10;
			MENU_ITM_WIDTH = (WIDTH - 60);
			MENU_ITM_SPC_H = (15);
			MENU_ITM_TXT_X = (100);
			TUTORIAL_TXT_W = 9;
			BUTTONS_POS_Y = 200;
			BUTTONS_HEIGHT = (40);
			STATUS_BAR_H = (50);
			TUTORIAL_SECTOR_H = (50);
			COUNTRY_ARR_X = (20);

			iMenuIconsX[0] = 20;
			iMenuIconsY[0] = 170;
			iMenuIconsX[1] = 220;
			iMenuIconsY[1] = 190;
			iMenuIconsX[2] = 250;
			iMenuIconsY[2] = 380;
			iMenuIconsX[3] = 60;
			iMenuIconsY[3] = 370;
		}

		// 5) 360x640
		else if (width == 360 && height == 640) {
			FLAG_SPACE_H = 10;
			COUNTRIES_X = 30;
			FLAG_SPACE_W = (20);
			TEXTS_IN_TABLE = 15;
			BALL_POS_X = 40;
			SPACE_IN_PAUSE_MENU = 10;
			TEXT_WIN_H = 280;
			MENU_ITM_DIFF_Y = 10;
			MENU_ITM_WIDTH = (WIDTH - 50);
			MENU_ITM_SPC_H = 15;
			MENU_ITM_TXT_X = (70);
			TUTORIAL_TXT_W = 9;
			BUTTONS_POS_Y = 245;
			BUTTONS_HEIGHT = (20);
			TUTORIAL_SECTOR_H = (30);
			COUNTRY_ARR_X = (20);
			STATUS_BAR_H = (30);
			iMenuIconsX[0] = 20;
			iMenuIconsY[0] = 170;
			iMenuIconsX[1] = 170;
			iMenuIconsY[1] = 190;
			iMenuIconsX[2] = 200;
			iMenuIconsY[2] = 310;
			iMenuIconsX[3] = 30;
			iMenuIconsY[3] = 330;
		}

		// 6) 240x320
		else if (width == 240 && height == 320) {

			FLAG_SPACE_W = (20);
			FLAG_SPACE_H = 10;
			COUNTRIES_X = 30;
			TEXTS_IN_TABLE = 15;
			BALL_POS_X = 40;
			SPACE_IN_PAUSE_MENU = 10;
			TEXT_WIN_H = 200;
			MENU_ITM_DIFF_Y = 10;
			MENU_ITM_WIDTH = (WIDTH - 50);
			MENU_ITM_SPC_H = 15;
			MENU_ITM_TXT_X = (50);
			TUTORIAL_TXT_W = 9;
			BUTTONS_POS_Y = 245;
			BUTTONS_HEIGHT = (20);
			TUTORIAL_SECTOR_H = (30);
			COUNTRY_ARR_X = (20);

			iMenuIconsX[0] = 5;
			iMenuIconsY[0] = 60;
			iMenuIconsX[1] = 90;
			iMenuIconsY[1] = 80;
			iMenuIconsX[2] = 130;
			iMenuIconsY[2] = 170;
			iMenuIconsX[3] = 20;
			iMenuIconsY[3] = 160;

		}
		// 7) 320x480
		else if (width == 320 && height == 480) {

			FLAG_SPACE_W = (20);
			FLAG_SPACE_H = 10;
			COUNTRIES_X = 30;
			TEXTS_IN_TABLE = 60;
			BALL_POS_X = 40;
			SPACE_IN_PAUSE_MENU = 10;
			TEXT_WIN_H = 200;
			MENU_ITM_DIFF_Y = 4;
			MENU_ITM_WIDTH = (WIDTH - 80);
			MENU_ITM_SPC_H = 15;
			MENU_ITM_TXT_X = (50);
			TUTORIAL_TXT_W = 9;
			BUTTONS_POS_Y = 245;
			BUTTONS_HEIGHT = (20);
			TUTORIAL_SECTOR_H = (30);
			COUNTRY_ARR_X = (20);

			STATUS_BAR_H = (30);

			iMenuIconsX[0] = 10;
			iMenuIconsY[0] = 110;
			iMenuIconsX[1] = 150;
			iMenuIconsY[1] = 105;
			iMenuIconsX[2] = 170;
			iMenuIconsY[2] = 250;
			iMenuIconsX[3] = 50;
			iMenuIconsY[3] = 235;

		}

		// 8) 540x960
		else if (width == 540 && height == 960) {

			FLAG_SPACE_W = (20);
			FLAG_SPACE_H = 20;
			COUNTRIES_X = 60;
			TEXTS_IN_TABLE = 70;
			BALL_POS_X = 80;
			SPACE_IN_PAUSE_MENU = 10;
			TEXT_WIN_H = 380;
			MENU_ITM_DIFF_Y = 10;
			MENU_ITM_WIDTH = (WIDTH - 140);
			MENU_ITM_SPC_H = (20);
			MENU_ITM_TXT_X = (100);
			TUTORIAL_TXT_W = 9;
			BUTTONS_POS_Y = 200;
			BUTTONS_HEIGHT = (40);
			STATUS_BAR_H = (50);
			TUTORIAL_SECTOR_H = (50);
			COUNTRY_ARR_X = (40);

			iMenuIconsX[0] = 50;
			iMenuIconsY[0] = 270;
			iMenuIconsX[1] = 250;
			iMenuIconsY[1] = 280;
			iMenuIconsX[2] = 280;
			iMenuIconsY[2] = 460;
			iMenuIconsX[3] = 90;
			iMenuIconsY[3] = 500;
		}

		// 9) 600x1024
		else if (width == 600 && height == 1024) {
			FLAG_SPACE_W = (20);
			FLAG_SPACE_H = 20;
			COUNTRIES_X = 60;
			TEXTS_IN_TABLE = 90;
			BALL_POS_X = 80;
			SPACE_IN_PAUSE_MENU = 10;
			TEXT_WIN_H = 380;
			MENU_ITM_DIFF_Y = 10;
			MENU_ITM_WIDTH = (WIDTH - 180);
			MENU_ITM_SPC_H = (20);
			MENU_ITM_TXT_X = (100);
			TUTORIAL_TXT_W = 9;
			BUTTONS_POS_Y = 200;
			BUTTONS_HEIGHT = (40);
			STATUS_BAR_H = (50);
			TUTORIAL_SECTOR_H = (50);
			COUNTRY_ARR_X = (40);

			iMenuIconsX[0] = 80;
			iMenuIconsY[0] = 290;
			iMenuIconsX[1] = 280;
			iMenuIconsY[1] = 300;
			iMenuIconsX[2] = 310;
			iMenuIconsY[2] = 480;
			iMenuIconsX[3] = 120;
			iMenuIconsY[3] = 520;
		}

	}

	/**
	 * Entry point for resource loading; it sets MyApplication.strPrefix, which every later new
	 * Image path in this class depends on, so it has to run before any other loader.
	 */
	public static void loadInitialRes() {
		// The prefix depends on width alone, so a 480x768 or 480x696 screen loads from the 480x800
		// directory; a width not listed leaves strPrefix unchanged.
		if( WIDTH == 240 ){
			MyApplication.strPrefix =  "/240x320";
		}
		else if( WIDTH == 320 ){
			MyApplication.strPrefix =  "/320x480";
		}
		else if( WIDTH == 360 ){
			MyApplication.strPrefix =  "/360x640";
		}
		else if( WIDTH == 480 ){
			MyApplication.strPrefix =  "/480x800";
		}
		else if( WIDTH == 540 ){
			MyApplication.strPrefix =  "/540x960";
		}
		else if( WIDTH == 400 ){
			MyApplication.strPrefix =  "/400x640";
		}
		else if( WIDTH == 600 ){
			MyApplication.strPrefix =  "/600x1024";
		}

		System.out.println("---------------- WIDTH: " + WIDTH 
				+ " -------------- HEIGHT: " + HEIGHT );
		// The font is built before setByRes and createHeader because the header offset, the window
		// header text and iBallDiffY all use Texts.getFontHeight.
		FontDef.setByRes(WIDTH, HEIGHT);
		Texts.pBitmapFont = new BitmapFont(new Image( MyApplication.strPrefix + "/fnt.png" ),
				FontDef.caFontChar, FontDef.iaFontCharWidth, FontDef.iCharGap);

		setByRes(WIDTH, HEIGHT);
		// Loads the two controller images, computes the direction pad centre and hands the left
		// image to MyApplication.cntrl.
		loadBaseRes();
		// The image config is a global switch: the big arrows load as ARGB_8888, then the config
		// returns to ARGB_4444 for the images that follow.
		Image.setImageConfig(Bitmap.Config.ARGB_8888);

		pSprArrowsBig = new Sprite( new Image( MyApplication.strPrefix + "/arrB.png" ),
				4, 1);
		
		iArrowsBigW = pSprArrowsBig.getWidth();
		iArrowsBigH = pSprArrowsBig.getHeight();

		Image.setImageConfig(Bitmap.Config.ARGB_4444);

		pSprBtns = new Sprite( new Image( MyApplication.strPrefix + "/ui-buttons1.png" ), 15, 1);
		iBtnsW = pSprBtns.getWidth();
		iBtnsH = pSprBtns.getHeight();

		// Quarter of the button size, used as the margin from the screen edges; with a 60x60
		// button on a 480x800 screen iButonPosX = 480 - 60 - 15 = 405 and iButonPosY = 800 - 60 -
		// 15 = 725.
		iBtnsW4 = (iBtnsW >> 2);
		iBtnsH4 = (iBtnsH >> 2);
		// 1. button
		iButonPosX = (WIDTH - iBtnsW - iBtnsW4);
		iButonPosY = (HEIGHT - iBtnsH - iBtnsH4);

		// PLAY
		pSprPlay = new Sprite( new Image( MyApplication.strPrefix + "/play.png" ), 2, 1);
		iPlayW = pSprPlay.getWidth();
		iPlayH = pSprPlay.getHeight();

		// STICK
		pImgStick = new Image( MyApplication.strPrefix + "/stick.png" );
		iStickW = pImgStick.getWidth();
		iStickH = pImgStick.getHeight();
		// Half the stick image size, for centring it on a point.
		iStickW2 = iStickW >> 1;
		iStickH2 = iStickH >> 1;

		// PAUSE
		pImgPause = new Image( MyApplication.strPrefix + "/pause.png" );
		iPauseW = pImgPause.getWidth();
		iPauseH = pImgPause.getHeight();
		
		// createHeader needs WIDTH and the font height; loadGrass fills the tiling counts that
		// drawBackground uses.
		createHeader();
		loadGrass();

		// STATUS BAR
		pImgStatusBar = new Image( MyApplication.strPrefix + "/bar-back.png" );
		iStatusBarW = pImgStatusBar.getWidth();
		iStatusBarH = pImgStatusBar.getHeight();
		// The status bar height now comes from the image itself and overrides whatever setByRes
		// chose.
		STATUS_BAR_H = pImgStatusBar.getHeight();
		// One extra tile covers the remainder of the width; a 100 pixel tile on a 480 wide screen
		// gives 480 / 100 + 1 = 5 tiles, 500 pixels.
		iStatusBarCnt = WIDTH / iStatusBarW + 1;
		// Off-screen buffer one screen wide and one status bar high; pBackBufferG draws into it.
		pImgStatusBaBuff = new Image(WIDTH, STATUS_BAR_H);
		pBackBufferG = pImgStatusBaBuff.getGraphics();
	}

	/**
	 * Anchors the left controller image to the bottom-left corner and the right one to the
	 * bottom-right, and keeps their rectangles for the touch hit tests.
	 */
	public static void loadBaseRes() {
		// KONTROLERY
		imgLeftContorler = new Image( MyApplication.strPrefix + "/btn1.png" );
		iLeftControlX = (0);
		iLeftControlY = (HEIGHT - imgLeftContorler.getHeight());
		iLeftControlW = (imgLeftContorler.getWidth());
		iLeftControlH = (imgLeftContorler.getHeight());

		// Centre of the left pad, the reference returnAction measures against; a 120x120 image on
		// an 800 high screen gives iLeftControlY 680 and a centre at (60, 740).
		iMiddleX = iLeftControlX + (iLeftControlW >> 1);
		iMiddleY = iLeftControlY + (iLeftControlH >> 1);

		imgRightContorler = new Image( MyApplication.strPrefix + "/btn2.png" );
		iRightControlX = (WIDTH - imgRightContorler.getWidth());
		iRightControlY = (HEIGHT - imgRightContorler.getHeight());
		iRightControlW = (imgRightContorler.getWidth());
		iRightControlH = (imgRightContorler.getHeight());

		// Pause position is one third of the right controller height.
		iPausePosY = iRightControlH / 3;

		pSprBtnsIcons = new Sprite( new Image( MyApplication.strPrefix + "/icons.png" ), 4, 1);

		// Hands the left controller image to MyApplication.cntrl after it is loaded.
		MyApplication.cntrl.prepare(imgLeftContorler);
	}

	/**
	 * Only requests a garbage collection; it clears no field, so the controller images from
	 * loadBaseRes stay referenced.
	 */
	public static void releaseBaseRes() {
		System.gc();
	}

	/**
	 * Language sprite with six frames and a two-frame selector; their frame sizes are kept for
	 * layout.
	 */
	public static void loadLangRes() {
		pSprLang = new Sprite( new Image( MyApplication.strPrefix + "/lang.png" ), 6, 1);
		iLangW = pSprLang.getWidth();
		iLangH = pSprLang.getHeight();

		pSprLangSel = new Sprite( new Image( MyApplication.strPrefix + "/lang_selector.png" ),
				2, 1);

		iLangSelW = pSprLangSel.getWidth();
		iLangSelH = pSprLangSel.getHeight();
	}

	/**
	 * Both sprites must have been loaded by loadLangRes, since releaseWithImage is called on them
	 * before the fields are nulled.
	 */
	public static void releaseLangRes() {
		pSprLangSel.releaseWithImage();
		pSprLang.releaseWithImage();
		pSprLang = null;
		pSprLangSel = null;
		System.gc();
	}

	public static void loadSndRes() {
		pImgSnd = new Image( MyApplication.strPrefix + "/snd.png" );
	}

	public static void releaseSndRes() {
		pImgSnd = null;
		System.gc();
	}

	/**
	 * Reloads the base controller resources first, then the main menu graphics, keeping each frame
	 * size for the menu layout code.
	 */
	public static void loadMenuResources() {
		loadBaseRes();

		// Menu balls and the play image load as ARGB_8888; the config returns to ARGB_4444 before
		// the selectors.
		Image.setImageConfig(Bitmap.Config.ARGB_8888);

		pSprMenuBalls = new Sprite( new Image( MyApplication.strPrefix + "/ui-menu-butt.png" ), 3, 1);
		iMenuBallW = pSprMenuBalls.getWidth();
		iMenuBallH = pSprMenuBalls.getHeight();

		pImgPlay = new Image( MyApplication.strPrefix + "/ui-menu-play.png" );
		iPlayW = pImgPlay.getWidth();
		iPlayH = pImgPlay.getHeight();
		Image.setImageConfig(Bitmap.Config.ARGB_4444);

		pImgSelector = new Image( MyApplication.strPrefix + "/ui-menu-butt-selector.png" );
		iMmSelectorW = pImgSelector.getWidth();
		iMmSelectorH = pImgSelector.getHeight();
		pImgSelector2 = new Image( MyApplication.strPrefix + "/ui-menu-play-selector.png" );
		iMmSelector2W = pImgSelector2.getWidth();
		iMmSelector2H = pImgSelector2.getHeight();
		pImgSeparator = new Image( MyApplication.strPrefix + "/ui-polozka-sipka.png" );
		iSeparotW = pImgSeparator.getWidth();
		iSeparotH = pImgSeparator.getHeight();

		pImgMenuSelect = new Image( MyApplication.strPrefix + "/ui-submenu-edit.png" );
		iMenSelW = pImgMenuSelect.getWidth();
		iMenSelH = pImgMenuSelect.getHeight();
		pImgMenuItm = new Image( MyApplication.strPrefix + "/ui-submenu-vs.png" );
		iMenuItmW = pImgMenuItm.getWidth();
		iMenuItmH = pImgMenuItm.getHeight();

		pSprDress = new Sprite( new Image( MyApplication.strPrefix + "/ui-dresy.png" ), 16, 1);
		iDrsW = pSprDress.getWidth();
		iDrsH = pSprDress.getHeight();

		pSprMenuIcons = new Sprite( new Image( MyApplication.strPrefix + "/MnuIcons.png" ), 8, 1);
		iMenuIconsW = pSprMenuIcons.getWidth();
		iMenuIconsH = pSprMenuIcons.getHeight();
		pSprMenuArrBig = new Sprite(
				new Image( MyApplication.strPrefix + "/menuArrowsBig.png" ), 4,
				1);
		iMenuArrBigW = pSprMenuArrBig.getWidth();
		iMenuArrBigH = pSprMenuArrBig.getHeight();
		pSprMenuArrSmall = new Sprite(
				new Image( MyApplication.strPrefix + "/menuArrowsSml.png" ), 4,
				1);
		iMenuArrSmallW = pSprMenuArrSmall.getWidth();
		iMenuArrSmallH = pSprMenuArrSmall.getHeight();

		pSprOptionsIcons = new Sprite(
				new Image( MyApplication.strPrefix + "/ui-submenu-butt.png" ), 8, 1);
		iOptIconW = pSprOptionsIcons.getWidth();
		iOptIconH = pSprOptionsIcons.getHeight();
		pSprFlags = new Sprite( new Image( MyApplication.strPrefix + "/StatesI.png" ), 8, 1);
		iFlagW = pSprFlags.getWidth();
		iFlagH = pSprFlags.getHeight();

		pImgStateSel = new Image( MyApplication.strPrefix + "/statSel.png" );
		iStateSelW = pImgStateSel.getWidth();
		iStateSelH = pImgStateSel.getHeight();

		pImgPlayerColorSel = new Image( MyApplication.strPrefix + "/PLclrI.png" );
		iPlayerSelW = pImgPlayerColorSel.getWidth();
		iPlayerSelH = pImgPlayerColorSel.getHeight();
		// Menu item height leaves MENU_ITM_DIFF_Y above and below inside the options icon; a 60
		// pixel icon with MENU_ITM_DIFF_Y 10 gives 60 - 20 = 40.
		MENU_ITM_HEIGHT = (iOptIconH - (MENU_ITM_DIFF_Y << 1));

		pImgFootball = new Image( MyApplication.strPrefix + "/lopta.png" );
		iBallW = pImgFootball.getWidth();
		iBallH = pImgFootball.getHeight();
		iBallW2 = iBallW / 2;
		
		pImgGMG = new Image(MyApplication.strPrefix + "/gmg.png");
		
		// Vertical offset that centres the ball on a text line; a 24 pixel font and 16 pixel ball
		// give (24 - 16) >> 1 = 4.
		iBallDiffY = ((Texts.getFontHeight() - iBallH) >> 1);

		// Downward shift of the bottom-left button per screen width; widths not listed, such as
		// 600, keep 0.
		int iDiffByRes = 0;
		if (WIDTH == 540) {
			iDiffByRes = 30;
		}
		if (WIDTH == 480) {
			iDiffByRes = 30;
		}
		if (WIDTH == 400) {
			iDiffByRes = 25;
		}
		if (WIDTH == 360) {
			iDiffByRes = 30;
		}
		if (WIDTH == 320) {
			iDiffByRes = 30;
		}
		if (WIDTH == 240) {
			iDiffByRes = 10;
		}
		GMGPosX = 0;
		// Places the button at the bottom edge, pushed down by iDiffByRes; for 800 high, a 100
		// pixel ball and shift 30, GMGPosY = 730, so part of it lies below the screen.
		GMGPosY = HEIGHT - iMenuBallH + iDiffByRes;
		// Subtraction binds tighter than the shift, so this centres the icon inside the ball: a
		// 100 pixel ball and 40 pixel icon give an offset of 30.
		GMGIconX = GMGPosX + (iMenuBallW - pImgGMG.getWidth() >> 1);
		GMGIconY = GMGPosY + (iMenuBallH - pImgGMG.getHeight() >> 1);

		// Clears the application's loading flag once the menu assets are in place.
		MyApplication.bLoading = false;
	}

	/**
	 * Draws the button only when either of the two MyApplication platform flags is set; iPosX
	 * shifts both the ball frame and its icon horizontally.
	 */
	public static void paintGmgButton(Graphics g, int iPosX) {
		if (MyApplication.bKindle || MyApplication.bNook) {
			pSprMenuBalls.setFrame(1);
			pSprMenuBalls.setPosition(GMGPosX + iPosX, GMGPosY);
			pSprMenuBalls.paint(g);
			pImgGMG.drawAtPoint(g, GMGIconX + iPosX, GMGIconY);
		}
	}

	/**
	 * Hit test for the same button under the same platform flags; it checks only y below GMGPosY
	 * and x strictly inside the ball width from GMGPosX, without the iPosX offset used when
	 * painting.
	 */
	public static boolean isInGmg(int x, int y) {
		if (MyApplication.bKindle || MyApplication.bNook) {
			if (y > GMGPosY) {
				if ((x > GMGPosX) && (x < GMGPosX + iMenuBallW)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Releases the menu balls, icons, big arrows and flag sprites with their images and drops the
	 * two selector images; other menu fields such as pSprMenuArrSmall, pSprOptionsIcons and
	 * pSprDress keep their references.
	 */
	public static void releaseMenuResources() {
		pSprMenuBalls.releaseWithImage();
		pSprMenuBalls = null;

		pSprMenuIcons.releaseWithImage();
		pSprMenuIcons = null;

		pSprMenuArrBig.releaseWithImage();
		pSprMenuArrBig = null;
		
		pSprFlags.releaseWithImage();
		pSprFlags = null;
		pImgStateSel = null;
		pImgPlayerColorSel = null;

		releaseBaseRes();

		System.gc();
	}

	// ----------------------------------------

	public static void drawBackground(Graphics pGraphics) {
		
		
		// Stacks iBackgroundCnt grass tiles down the screen at the centred x from loadGrass, so
		// loadGrass must have run; the y counter restarts at 0 on each call.
		iBackgroundPosY = 0;
		for (int i = 0; i < iBackgroundCnt; i++) {
			pImgGrass.drawAtPoint(pGraphics, iBackgroundPosX, iBackgroundPosY);
			iBackgroundPosY += iGrassH;
		}
	}

	/**
	 * Darkens the whole screen with black at alpha 125 of 255, then restores full alpha so later
	 * drawing is opaque again.
	 */
	public static void drawDitter(Graphics pGraphics) {
		pGraphics.setColor(0x000000);
		pGraphics.setAlpha(125);
		pGraphics.fillRect(0, 0, WIDTH, HEIGHT);
		pGraphics.setAlpha( 255 );
	}
	
	public static void paintWindow( Graphics g, int iScrollX ) {
	}
	
	/**
	 * Formats milliseconds as mm:ss:hh, each part padded to two digits; 75430 ms gives 75 seconds,
	 * 1 minute and 15 seconds, a remainder of 430 ms and 43 hundredths, so "01:15:43".
	 */
	static String getTimeString(long lTime) {
		int iSecs = (int) (lTime / 1000);
		int iMins = iSecs / 60;
		iSecs -= (iMins * 60);

		// Whole seconds converted back to milliseconds, so the difference is the sub-second part.
		long lDec = ((iMins * 60 + iSecs) * 1000);
		int iHundredths = (int) ((lTime - lDec) / 10);

		// Reuses the shared pStringBuffer, cleared on every call; the returned String is a
		// separate object, so later calls do not change it.
		pStringBuffer.setLength(0);

		if (iMins < 10) {
			pStringBuffer.append("0");
		}

		pStringBuffer.append(iMins);
		pStringBuffer.append(":");

		if (iSecs < 10) {
			pStringBuffer.append("0");
		}
		pStringBuffer.append(iSecs);
		pStringBuffer.append(":");

		if (iHundredths < 10) {
			pStringBuffer.append("0");
		}
		pStringBuffer.append(iHundredths);

		return pStringBuffer.toString();
	}

	static void generateHintImages() {
	}

	/**
	 * The logo loads as ARGB_8888 and the config goes back to ARGB_4444 afterwards.
	 */
	public static void loadLogo() {
		Image.setImageConfig(Bitmap.Config.ARGB_8888);
		pImgLogo = new Image( MyApplication.strPrefix + "/l.png" );
		Image.setImageConfig(Bitmap.Config.ARGB_4444);
	}

	/**
	 * Loads the tutorial player animations: the pSprPlayer2* set and the *2 slide sprites with
	 * palette 1.pal, the pSprPlayer* set with 2.pal, from the same shared .p frame sheets.
	 */
	public static void loadTutorialPlayer() {

		pSprPlayer2D = new Sprite(
				 MyApplication.loadPalImage2("1.pal",  MyApplication.strPrefix + "/rd.p"),6, 1);
		pSprPlayer2U = new Sprite(
				 MyApplication.loadPalImage2("1.pal",  MyApplication.strPrefix + "/ru.p"),6, 1);
		pSprPlayer2R = new Sprite(
				 MyApplication.loadPalImage2("1.pal",  MyApplication.strPrefix + "/rll.p"),6, 1);
		pSprPlayer2RD = new Sprite(
				 MyApplication.loadPalImage2("1.pal",  MyApplication.strPrefix + "/rld.p"),6, 1);
		pSprPlayer2RU = new Sprite(
				 MyApplication.loadPalImage2("1.pal",  MyApplication.strPrefix + "/rlu.p"),6, 1);

		pSprPlayer2D = new Sprite(
				 MyApplication.loadPalImage2("1.pal",  MyApplication.strPrefix + "/rd.p"),6, 1);
		pSprPlayer2U = new Sprite(
				 MyApplication.loadPalImage2("1.pal",  MyApplication.strPrefix + "/ru.p"),6, 1);
		pSprPlayer2R = new Sprite(
				 MyApplication.loadPalImage2("1.pal",  MyApplication.strPrefix + "/rll.p"),6, 1);
		pSprPlayer2RD = new Sprite(
				 MyApplication.loadPalImage2("1.pal",  MyApplication.strPrefix + "/rld.p"),6, 1);
		pSprPlayer2RU = new Sprite(
				 MyApplication.loadPalImage2("1.pal",  MyApplication.strPrefix + "/rlu.p"),6, 1);

		pSprPlayerD = new Sprite(  MyApplication.loadPalImage2("2.pal",  MyApplication.strPrefix + "/rd.p"),
				6,               1);
		pSprPlayerU = new Sprite(  MyApplication.loadPalImage2("2.pal",  MyApplication.strPrefix + "/ru.p"),
				6,               1);
		pSprPlayerR = new Sprite(  MyApplication.loadPalImage2("2.pal",  MyApplication.strPrefix + "/rll.p"),
				6,               1);
		pSprPlayerRD = new Sprite( MyApplication.loadPalImage2("2.pal",  MyApplication.strPrefix + "/rld.p"),
				6,               1);
		pSprPlayerRU = new Sprite( MyApplication.loadPalImage2("2.pal",  MyApplication.strPrefix + "/rlu.p"),
				6,               1);
		pSprPlayerS = new Sprite( MyApplication.loadPalImage2("2.pal",  MyApplication.strPrefix + "/s.p"),
				5,               1);
		pSprPlayer2S = new Sprite( MyApplication.loadPalImage2("1.pal",  MyApplication.strPrefix + "/s.p"),
				5,               1);

		pSprSlideU2 = new Sprite(  MyApplication.loadPalImage2("1.pal",  MyApplication.strPrefix + "/su.p"),
				2,               1);
		pSprSlideD2 = new Sprite(  MyApplication.loadPalImage2("1.pal",  MyApplication.strPrefix + "/sd.p"),
				2,               1);
		pSprSlideR2 = new Sprite(  MyApplication.loadPalImage2("1.pal",  MyApplication.strPrefix + "/sll.p"),
				2,               1);
		pSprSlideRU2 = new Sprite( MyApplication.loadPalImage2("1.pal",  MyApplication.strPrefix + "/slu.p"),
				2,               1);
		pSprSlideRD2 = new Sprite( MyApplication.loadPalImage2("1.pal",  MyApplication.strPrefix + "/sld.p"),
				2,               1);
		// The current slide sprite starts as the upward slide of the 1.pal team.
		pSprSlide = pSprSlideU2;

		// Player dimensions come from the downward running sprite; pSprPlayerH3 is three quarters
		// of the height, so a 32 pixel player gives 24.
		pSprPlayerW = pSprPlayerD.getWidth();
		pSprPlayerH = pSprPlayerD.getHeight();
		pSprPlayerW2 = pSprPlayerW >> 1;
		pSprPlayerH2 = pSprPlayerH >> 1;
		pSprPlayerH3 = ((pSprPlayerH * 3) / 4);
		// loadAttributes reads the pSprPlayer2* sprites set above; its throw rows change only if
		// pSprThrowRU2 was already loaded by loadTeams.
		loadAttributes();
	}

	/**
	 * Builds both teams' sprites by pairing one palette file per colour index with the shared .p
	 * frame sheets; colour 3 uses "3.pal".
	 */
	public static void loadTeams(int iMyColor, int iAICol) {
		System.out.println("load team 1: " + iMyColor);
		System.out.println("load team 2: " + iAICol);
		String strMyFile = iMyColor + ".pal";
		String strAIFile = iAICol + ".pal";

		// The sprites ending in 2, including slides and throws, take the player's palette; the
		// others below take the computer team's palette.
		pSprPlayer2D = new Sprite(
				 MyApplication.loadPalImage2(strMyFile,  MyApplication.strPrefix + "/rd.p"),
				6, 1);
		pSprPlayer2U = new Sprite(
				 MyApplication.loadPalImage2(strMyFile,  MyApplication.strPrefix + "/ru.p"),
				6, 1);
		pSprPlayer2R = new Sprite(
				 MyApplication.loadPalImage2(strMyFile,  MyApplication.strPrefix + "/rll.p"),
				6, 1);
		pSprPlayer2RD = new Sprite(
				 MyApplication.loadPalImage2(strMyFile,  MyApplication.strPrefix + "/rld.p"),
				6, 1);
		pSprPlayer2RU = new Sprite(
				 MyApplication.loadPalImage2(strMyFile,  MyApplication.strPrefix + "/rlu.p"),
				6, 1);
		pSprPlayer2S = new Sprite(
				 MyApplication.loadPalImage2(strMyFile,  MyApplication.strPrefix + "/s.p"),
				5, 1);
		
		pSprSlideU2 = new Sprite(
				 MyApplication.loadPalImage2(strMyFile,  MyApplication.strPrefix + "/su.p"),
				2, 1);
		pSprSlideD2 = new Sprite(
				 MyApplication.loadPalImage2(strMyFile,  MyApplication.strPrefix + "/sd.p"),
				2, 1);
		pSprSlideR2 = new Sprite(
				 MyApplication.loadPalImage2(strMyFile,  MyApplication.strPrefix + "/sll.p"),
				2, 1);
		pSprSlideRU2 = new Sprite(
				 MyApplication.loadPalImage2(strMyFile,  MyApplication.strPrefix + "/slu.p"),
				2, 1);
		pSprSlideRD2 = new Sprite(
				 MyApplication.loadPalImage2(strMyFile,  MyApplication.strPrefix + "/sld.p"),
				2, 1);

		pSprThrowRU2 = new Sprite(
				 MyApplication.loadPalImage2(strMyFile,  MyApplication.strPrefix + "/olh.p"),
				2, 1);
		pSprThrowR2 = new Sprite(
				 MyApplication.loadPalImage2(strMyFile,  MyApplication.strPrefix + "/ol.p"),
				2, 1);
		pSprThrowRD2 = new Sprite(MyApplication.loadPalImage2(strMyFile,  MyApplication.strPrefix + "/old.p"), 2, 1);
		
		pSprPlayerD = new Sprite(  MyApplication.loadPalImage2(strAIFile,  MyApplication.strPrefix + "/rd.p"), 6,1);
		pSprPlayerU = new Sprite(  MyApplication.loadPalImage2(strAIFile,  MyApplication.strPrefix + "/ru.p"), 6,1);
		pSprPlayerR = new Sprite(  MyApplication.loadPalImage2(strAIFile,  MyApplication.strPrefix + "/rll.p"),	6,1);
		pSprPlayerRD = new Sprite( MyApplication.loadPalImage2(strAIFile,  MyApplication.strPrefix + "/rld.p"),	6,1);
		pSprPlayerRU = new Sprite( MyApplication.loadPalImage2(strAIFile,  MyApplication.strPrefix + "/rlu.p"),	6,1);
		pSprPlayerS = new Sprite( MyApplication.loadPalImage2(strAIFile,  MyApplication.strPrefix + "/s.p"),	5,1);
		
		pSprSlideU = new Sprite(  MyApplication.loadPalImage2(strAIFile,  MyApplication.strPrefix + "/su.p"), 2,1);
		pSprSlideD = new Sprite(  MyApplication.loadPalImage2(strAIFile,  MyApplication.strPrefix + "/sd.p"), 2,1);
		pSprSlideR = new Sprite(  MyApplication.loadPalImage2(strAIFile,  MyApplication.strPrefix + "/sll.p"), 2,1);
		pSprSlideRU = new Sprite( MyApplication.loadPalImage2(strAIFile,  MyApplication.strPrefix + "/slu.p"), 2,1);
		pSprSlideRD = new Sprite( MyApplication.loadPalImage2(strAIFile,  MyApplication.strPrefix + "/sld.p"), 2,1);
		
		pSprThrowRU1 = new Sprite( MyApplication.loadPalImage2(strAIFile,  MyApplication.strPrefix + "/olh.p"), 2,1);
		pSprThrowR1 = new Sprite(  MyApplication.loadPalImage2(strAIFile,  MyApplication.strPrefix + "/ol.p"), 2, 1);
		pSprThrowRD1 = new Sprite( MyApplication.loadPalImage2(strAIFile,  MyApplication.strPrefix + "/old.p"),2,1);
		// The current slide sprite starts as the computer team's upward slide.
		pSprSlide = pSprSlideU;

		// Shared player size, taken from the player's upward running sprite.
		pSprPlayerW = pSprPlayer2U.getWidth();
		pSprPlayerH = pSprPlayer2U.getHeight();
		pSprPlayerW2 = pSprPlayerW >> 1;
		pSprPlayerH2 = pSprPlayerH >> 1;
		pSprPlayerH3 = ((pSprPlayerH * 3) / 4);

		// Area in which players are still drawn: the screen plus half a player width and one full
		// player height, so sprites crossing the edges are not dropped early.
		iPaintableRegionW = WIDTH + pSprPlayerW2;
		iPaintableRegionH = HEIGHT + pSprPlayerH;

		// Colour indices below 9 take the first flag sheet and the rest the second; loadGround
		// passes team index + 1, so team index 0 maps to colour 1.
		if( iMyColor < 9 ) {
			pSprFlagL = new Sprite( new Image(  MyApplication.strPrefix + "/bar-flagL1.png" ), 8, 1);
		}
		else {
			pSprFlagL = new Sprite( new Image(  MyApplication.strPrefix + "/bar-flagL2.png" ), 8, 1);
		}
		// When the flag image did not load, the sprite is set to null and the size fields keep
		// their previous values, so painting code has to check pSprFlagL for null.
		if( pSprFlagL.getImage().isLoaded() ) {
			iFlagLW = pSprFlagL.getWidth();
			iFlagLH = pSprFlagL.getHeight();
		} else {
			pSprFlagL = null;
		}
		
		if( iAICol < 9 ) {
			pSprFlagR = new Sprite( new Image(  MyApplication.strPrefix + "/bar-flagR1.png" ), 8, 1);
		}
		else {
			pSprFlagR = new Sprite( new Image(  MyApplication.strPrefix + "/bar-flagR2.png" ), 8, 1);
		}
		// Same fallback for the right flag.
		if( pSprFlagR.getImage().isLoaded() ) {
			iFlagRW = pSprFlagR.getWidth();
			iFlagRH = pSprFlagR.getHeight();
		} else {
			pSprFlagR = null;
		}
		// Refreshes playerAttributes now that the slide and throw sprites exist.
		loadAttributes();
	}

	/**
	 * Drops the running, slide and goalkeeper sprite references so the garbage collector can
	 * reclaim them; the shot sprites, the *2 slide sprites and the throw sprites keep theirs.
	 */
	public static void releasePlayers() {
		pSprPlayer2D = null;
		pSprPlayer2U = null;
		pSprPlayer2R = null;
		pSprPlayer2RD = null;
		pSprPlayer2RU = null;
		pSprSlideU = null;
		pSprSlideD = null;
		pSprSlideR = null;
		pSprSlideRU = null;
		pSprSlideRD = null;
		pSprSlide = null;

		pSprPlayerD = null;
		pSprPlayerU = null;
		pSprPlayerR = null;
		pSprPlayerRD = null;
		pSprPlayerRU = null;

		pSprGk1 = null;
		pSprGk2 = null;
		pSprGk3 = null;

		pSprGk12 = null;
		pSprGk22 = null;
		pSprGk32 = null;

		System.gc();
	}

	/**
	 * Loads the tutorial's power bar, cross, selector, goal, ball and cone images, then the
	 * tutorial players.
	 */
	public static void loadTutorial() {
		pImgPower = new Image( MyApplication.strPrefix + "/power.png" );
		iPowerW = pImgPower.getWidth();
		iPowerH = pImgPower.getHeight();
		iHalfPower = (iPowerW >> 1);
		// Twenty steps fill the power bar; a 200 pixel bar gives SHOOT_INC 10 and iHalfPower 100.
		SHOOT_INC = iPowerW / 20;

		pSprCorss = new Sprite( new Image( MyApplication.strPrefix + "/x.png" ), 2, 1);
		iCrossW = pSprCorss.getWidth();
		iCrossH = pSprCorss.getHeight();

		pSprSelector = new Sprite( new Image( MyApplication.strPrefix + "/selector.png" ), 2, 1);
		iSelectorW = pSprSelector.getWidth();
		iSelectorH = pSprSelector.getHeight();
		// Half the selector size on each axis.
		iRadiusA = iSelectorW >> 1;
		iRadiusB = iSelectorH >> 1;

		// The top goal height is the sum of its two parts, reset first so a repeated load does not
		// add to the previous total.
		iGoalUpH = 0;

		pSprGoalUp = new Sprite( new Image( MyApplication.strPrefix + "/goalUp.png" ), 3, 1);
		iGoalUpH += pSprGoalUp.getHeight();
		pSprGoalUpBottom = new Sprite( new Image( MyApplication.strPrefix + "/goalUpBtm.png" ), 3, 1);
		iGoalUpH += pSprGoalUpBottom.getHeight();

		// Here the goal size comes from the lower part of the top goal; loadGround later sets it
		// from the bottom goal sprite.
		iGoalW = pSprGoalUpBottom.getWidth();
		iGoalH = pSprGoalUpBottom.getHeight();
		
		pImgFootball = new Image( MyApplication.strPrefix + "/lopta.png" );
		iBallW = pImgFootball.getWidth();
		iBallH = pImgFootball.getHeight();
		iBallW2 = iBallW / 2;
		
		pImgKuzel = new Image( MyApplication.strPrefix + "/kuzelka.png" );
		iKuzelkaW = pImgKuzel.getWidth();
		iKuzelkaH = pImgKuzel.getHeight();
		
		loadTutorialPlayer();
	}

	/**
	 * Drops the power bar, cross, selector and top goal references; the ball, cone and player
	 * sprites stay loaded.
	 */
	public static void releaseTutorialRes() {
		pImgPower = null;
		pSprCorss = null;
		pSprSelector = null;
		pSprGoalUp = null;
		pSprGoalUpBottom = null;

		System.gc();
	}

	public static void paintIngaemWindow(Graphics g, int iTime, int iFrameCnt) {
	}

	public static void paintTutorialWin(Graphics g) {
		
	}

	// --------------------------------------------------------------------------------------------
	public static void prepareShadows() {
		// Loads the stadium shadow sheet as a 2x2 grid, frames 0 to 3, and works out how many
		// tiles cover the screen.
		iShadowVerticalPosY = 0;

		pSprStdShadow = new Sprite(new Image( MyApplication.strPrefix + "/stdnshdw.png" ), 2, 2);
		iStdShdwW = pSprStdShadow.getWidth();
		iStdShdwH = pSprStdShadow.getHeight();

		// Two extra tiles cover partial tiles at both ends; 800 / 64 + 2 = 14 rows for an 800 high
		// screen with 64 pixel tiles.
		iShadowOnScreenY = HEIGHT / iStdShdwH + 2;
		iShadowOnScreenX = WIDTH / iStdShdwW + 2;
	}

	static int iClipX;
	static int iClipY;

	/**
	 * updateStadiumShadows must have set the band positions first. While the scroll is less than
	 * one tile, the clip cuts off the strip the corner block covers: tile width 64 and iScrollX 20
	 * give iClipX 44.
	 */
	public static void paintStadiumShadows(Graphics g, int iScrollX, int iScrollY) {
		iClipX = (iScrollX >= iStdShdwW ) ? 0 : (iStdShdwW - iScrollX);
		iClipY = (iScrollY >= iStdShdwH ) ? 0 : (iStdShdwH - iScrollY);

		// Each band is painted only while it lies no more than one tile past the left or top edge.
		if (iShadowVerticalPosX >= -iStdShdwW) {
			g.setClipRegion( 0, iClipY, WIDTH, HEIGHT );
			paintVerticalShadow(g);
		}

		if (iShadowHorizontalPosY >= -iStdShdwH) {
			g.setClipRegion( iClipX, 0, WIDTH, HEIGHT );
			paintHorizontalShadow(g);
		}
		// The full-screen clip is restored before the corner, so the corner block is never
		// clipped.
		g.setClipRegion( 0, 0, WIDTH, HEIGHT );
		//-----------------------------------------------------
		// corner
		paintCorner(g, iScrollX, iScrollY);
	}

	static int	iCornerPosX;
	static int	iCornerPosY;

	/**
	 * Paints a 4x4 block of shadow tiles whose lower-right tile sits at the pitch origin minus the
	 * scroll; that tile (i 3, j 3) uses frame 0 and the others frame 3.
	 */
	public static void paintCorner(Graphics g, int scrlX, int scrlY) {
		iCornerPosX = -iStdShdwW * 3;
		iCornerPosY = -iStdShdwH * 3;

		for (int i = 0; i < 4; i++) {
			// The column counter restarts at three tiles left of the origin for each row.
			iCornerPosX = -iStdShdwW * 3;
			for (int j = 0; j < 4; j++) {

				if (i == 3 && j == 3) {
					pSprStdShadow.setFrame(0);
				} else {
					pSprStdShadow.setFrame(3);
				}
				pSprStdShadow.setPosition(iCornerPosX - scrlX, iCornerPosY - scrlY);
				pSprStdShadow.paint(g);
				iCornerPosX += iStdShdwW;
			}
			iCornerPosY += iStdShdwH;
		}
	}
	
	public static int iShadowOnScreenY;
	public static int iShadowOnScreenX;
	public static int iActualPosY;
	public static int iActualPosX;

	/**
	 * Walks down the screen from the vertical band start, painting frame 2 at the band column and
	 * frame 3 in the three columns to its left; it stops after iShadowOnScreenY rows or once a row
	 * starts below the screen.
	 */
	public static void paintVerticalShadow(Graphics g) {
		iActualPosY = iShadowVerticalPosY;
		iActualPosX = iShadowVerticalPosX;

		for (int i = 0; i < iShadowOnScreenY; i++) {
			// paint big court shadow
			pSprStdShadow.setFrame(2);
			pSprStdShadow.setPosition(iActualPosX, iActualPosY);
			pSprStdShadow.paint(g);

			pSprStdShadow.setFrame(3);
			pSprStdShadow.setPosition(iActualPosX - iStdShdwW, iActualPosY);
			pSprStdShadow.paint(g);

			pSprStdShadow.setFrame(3);
			pSprStdShadow.setPosition(iActualPosX - iStdShdwW * 3, iActualPosY);
			pSprStdShadow.paint(g);

			// Frame 3 is still set from the step before, so this fills the remaining column
			// between the others.
			pSprStdShadow.setPosition(iActualPosX - (iStdShdwW << 1), iActualPosY);
			pSprStdShadow.paint(g);

			iActualPosY += iStdShdwH;
			if( iActualPosY > (HEIGHT) ) {
				break;
			}
		}
	}

	/**
	 * Mirror of paintVerticalShadow along the top edge: frame 1 on the band row and frame 3 in the
	 * three rows above, moving right until iShadowOnScreenX tiles or past the screen width.
	 */
	public static void paintHorizontalShadow(Graphics g) {
		iActualPosY = iShadowHorizontalPosY;
		iActualPosX = iShadowHorizontalPosX;

		for (int i = 0; i < iShadowOnScreenX; i++) {
			// paint big court shadow
			pSprStdShadow.setFrame(1);
			pSprStdShadow.setPosition(iActualPosX, iActualPosY);
			pSprStdShadow.paint(g);

			pSprStdShadow.setFrame(3);
			pSprStdShadow.setPosition(iActualPosX, iActualPosY - iStdShdwH);
			pSprStdShadow.paint(g);

			pSprStdShadow.setFrame(3);
			pSprStdShadow.setPosition(iActualPosX, iActualPosY - iStdShdwH * 3);
			pSprStdShadow.paint(g);

			pSprStdShadow.setPosition(iActualPosX, iActualPosY - (iStdShdwH << 1));
			pSprStdShadow.paint(g);

			iActualPosX += iStdShdwW;
			if( iActualPosX > (WIDTH) ) {
				break;
			}
		}
	}

	/**
	 * The vertical band follows the full horizontal scroll but only the remainder of the vertical
	 * one, since its tiles repeat; y 150 with 64 pixel tiles gives -22. prepareShadows must run
	 * first, or the modulo divides by zero.
	 */
	public static void updateStadiumShadows(int x, int y) {
		iShadowVerticalPosX = -x;
		iShadowVerticalPosY = -(y % iStdShdwH);

		iShadowHorizontalPosX = -(x % iStdShdwW);
		iShadowHorizontalPosY = -y;
	}

	/**
	 * Loads the board images and centres the board rows along the pitch.
	 */
	public static void prepareAdds() {
		pImgAd1 = new Image( MyApplication.strPrefix + "/ad1.png" );
		iAdW = pImgAd1.getWidth();
		iAdH = pImgAd1.getHeight();

		pImgAd12 = new Image( MyApplication.strPrefix + "/ad12.png.png" );
		iAd12W = pImgAd12.getWidth();
		iAd12H = pImgAd12.getHeight();

		// Rounds up so the boards cover the whole pitch width: 700 / 128 = 5 boards, 640 is below
		// 700, so 6, and the start x is (700 - 768) >> 1 = -34.
		iNumbX = (Pitch.PITCH_W / iAdW);
		if ((iNumbX * iAdW) < Pitch.PITCH_W) {
			iNumbX++;
		}
		iStartAddX = ((Pitch.PITCH_W - (iNumbX * iAdW)) >> 1);

		pSprVertocalAd = new Sprite(  new Image( MyApplication.strPrefix + "/ad3.png" ), 2,
				1);
		pImgVerticalAd = new Image( MyApplication.strPrefix + "/dekor2.png" );
		iVerticalAdW = pSprVertocalAd.getWidth();
		iVerticalAdH = pSprVertocalAd.getHeight();
		iAddPosInc = iVerticalAdH;
		// Two extra vertical boards with the run centred on the pitch height; a 1200 pitch with
		// 100 pixel boards gives 14 and a start of (1200 - 1400) >> 1 = -100.
		iVertAddCnt = (Pitch.PITCH_H / iVerticalAdH) + 2;
		iAddPosY = ((Pitch.PITCH_H - (iVertAddCnt * iVerticalAdH)) >> 1);

	}
	
	/**
	 * Loads everything a match needs: pitch markings, goals, shadows, board images, both teams and
	 * the in-match user interface. The ball image must load before the ball shadow offsets are
	 * computed.
	 */
	public static void loadGround() {
		pSprFlag = new Sprite( new Image( MyApplication.strPrefix + "/vlajecky-spr.png" ), 2, 1);
		iFlgW = pSprFlag.getWidth();
		iFlgH = pSprFlag.getHeight();

		pSprCoin = new Sprite(new Image( MyApplication.strPrefix + "/coin.png" ), 7, 1);
		iCoinW = pSprCoin.getWidth();
		iCoinH = pSprCoin.getHeight();

		pImgMap = new Image( MyApplication.strPrefix + "/map.png" );
		iMapW = pImgMap.getWidth();
		iMapH = pImgMap.getHeight();

		pSprDots = new Sprite( new Image( MyApplication.strPrefix + "/gp-small-points.png" ), 16, 2 );
		iDotsW = pSprDots.getWidth();
		iDotsH = pSprDots.getHeight();

		pSprMapPt = new Sprite( new Image( MyApplication.strPrefix + "/pt.png" ), 3, 1);
		pImgPtR = new Image( MyApplication.strPrefix + "/pts1.png" );
		pImgPtB = new Image( MyApplication.strPrefix + "/pts2.png" );
		pImgPtW = new Image( MyApplication.strPrefix + "/pts3.png" );

		pImgFootball = new Image( MyApplication.strPrefix + "/lopta.png" );
		iBallW = pImgFootball.getWidth();
		iBallH = pImgFootball.getHeight();
		iBallW2 = iBallW / 2;

		pSprGoal = new Sprite( new Image( MyApplication.strPrefix + "/goalDn.png" ), 3, 1);
		iGoalW = pSprGoal.getWidth();
		iGoalH = pSprGoal.getHeight();

		pSprGoalBottom = new Sprite(new Image( MyApplication.strPrefix + "/goalDnBtm.png" ), 3, 1);
		iGoalBottomW = pSprGoalBottom.getWidth();
		iGoalBottomH = pSprGoalBottom.getHeight();

		// Reset before summing the two top goal parts, as in loadTutorial.
		iGoalUpH = 0;

		pSprGoalUp = new Sprite( new Image( MyApplication.strPrefix + "/goalUp.png" ), 3, 1);
		iGoalUpH += pSprGoalUp.getHeight();
		pSprGoalUpBottom = new Sprite( new Image( MyApplication.strPrefix + "/goalUpBtm.png" ), 3,
				1);
		iGoalUpH += pSprGoalUpBottom.getHeight();

		pImgDot = new Image( MyApplication.strPrefix + "/dot.png" );
		iDotW = pImgDot.getWidth();
		iDotH = pImgDot.getHeight();

		pSprCentreCyrcle = new Sprite( new Image( MyApplication.strPrefix + "/midCyrcle.png" ),
				1, 1);
		iCentreCyrcleW = pSprCentreCyrcle.getWidth();
		iCentreCyrcleH = pSprCentreCyrcle.getHeight();
		
	
		pSprCircle = new Sprite( new Image( MyApplication.strPrefix + "/circle.png" ), 1, 1);
		iCircleW = pSprCircle.getWidth();
		iCircleH = pSprCircle.getHeight();
		
		pSprCorner = new Sprite( new Image( MyApplication.strPrefix + "/crnr.png" ), 4, 1);
		iCornerW = pSprCorner.getWidth();
		iCornerH = pSprCorner.getHeight();
		// The formation ground and the two shadow images load as ARGB_8888; the config returns to
		// ARGB_4444 afterwards.
		Image.setImageConfig(Bitmap.Config.ARGB_8888);
		pSprFormations = new Sprite( new Image( MyApplication.strPrefix + "/grnd.png" ), 1, 1);
		iFormationW = pSprFormations.getWidth();
		iFormationH = pSprFormations.getHeight();
		
		pImgShadow = new Image( MyApplication.strPrefix + "/shadow.png" );
		iShadowW = pImgShadow.getWidth();
		iShadowH = pImgShadow.getHeight();

		pImgShadowBall = new Image( MyApplication.strPrefix + "/shadowBall.png" );
		iShadowBallW = pImgShadowBall.getWidth();
		iShadowBallH = pImgShadowBall.getHeight();
		Image.setImageConfig(Bitmap.Config.ARGB_4444);

		// Half the size difference between ball shadow and ball, used to line the two up; a 20
		// pixel shadow and 16 pixel ball give 2.
		iBallShadowDiffX = (iShadowBallW - pImgFootball.getWidth()) >> 1;
		iBallShadowDiffY = (iShadowBallH - pImgFootball.getHeight()) >> 1;

		pSprSelector = new Sprite( new Image( MyApplication.strPrefix + "/selector.png" ), 2,
				1);
		iSelectorW = pSprSelector.getWidth();
		iSelectorH = pSprSelector.getHeight();
		iRadiusA = iSelectorW >> 1;
		iRadiusB = iSelectorH >> 1;
		
		pImgArrow = new Image( MyApplication.strPrefix + "/arrow.png" );
		iArrowW = pImgArrow.getWidth();
		iArrowH = pImgArrow.getHeight();

		pSprFormationDr = new Sprite( new Image( MyApplication.strPrefix + "/ui-submenu-formation1.png" ), 2, 1);
		iFormationDrW = pSprFormationDr.getWidth();
		iFormationDrH = pSprFormationDr.getHeight();
		iFormationDrW2 = iFormationDrW >> 1;
		iFormationDrH2 = iFormationDrH >> 1;

		pSprArrow = new Sprite( new Image( MyApplication.strPrefix + "/ui-submenu-butt-pasive.png" ), 2, 1);
		iArrW = pSprArrow.getWidth();
		iArrH = pSprArrow.getHeight();

		// Board and stadium shadow layout both depend on the pitch constants and images loaded
		// here.
		prepareAdds();
		prepareShadows();
		
		// Team indices are shifted by one to colour numbers, which choose the palette files and
		// flag sheets in loadTeams.
		loadTeams( Globals.iMyTeamIdx + 1, Globals.iEnemyTeamIdx + 1 );
	
		pImgTime = new Image( MyApplication.strPrefix + "/bar-clock.png" );
		iImgTimeW = pImgTime.getWidth();
		iImgTimeH = pImgTime.getHeight();

		pSprIngame = new Sprite( new Image(MyApplication.strPrefix + "/ingame.png" ), 4, 1);
		iIngameMenuW = pSprIngame.getWidth();
		iIngameMenuH = pSprIngame.getHeight();

		pSprOnOff = new Sprite( new Image( MyApplication.strPrefix + "/onoff.png" ), 2, 1);
		// Places the on/off switch at the right edge of the in-game menu sprite, 2 pixels past it
		// and 2 pixels above.
		iOnOffPosX = iIngameMenuW - pSprOnOff.getWidth() + 2;
		iOnOffPosY = -2;

		//power bar
		pImgPower = new Image( MyApplication.strPrefix + "/power.png" );
		iPowerW = pImgPower.getWidth();
		iPowerH = pImgPower.getHeight();
		iHalfPower = (iPowerW >> 1);
		SHOOT_INC = iPowerW / 20;
		
		pImgFlag = new Image( MyApplication.strPrefix + "/GamFlag.png" );
		iFlagCornerH = pImgFlag.getHeight();
		iFlagCornerW = pImgFlag.getWidth();

		// Horizontally centred on the pitch; vertically it centres twice the circle height, so a
		// 1200 pitch and 150 pixel circle give (1200 - 300) >> 1 = 450.
		iCirclePosX = (Pitch.PITCH_W - iCentreCyrcleW) >> 1;
		iCirclePosY = (Pitch.PITCH_H - (iCentreCyrcleH << 1)) >> 1;

		pImgStdFlag = new Image( MyApplication.strPrefix + "/flag.png" );
		iStdFlagW = pImgStdFlag.getWidth();
		iStdFlagH = pImgStdFlag.getHeight();
		
		System.out.println("load groundu - out()");
	}

	/**
	 * Loads the grass tile as ARGB_8888 and works out how drawBackground tiles it.
	 */
	public static void loadGrass() {
		Image.setImageConfig(Bitmap.Config.ARGB_8888);
		pImgGrass = new Image( MyApplication.strPrefix + "/grass.png" );
		iGrassW = pImgGrass.getWidth();
		iGrassH = pImgGrass.getHeight();
		// One extra tile covers the remainder; 800 / 256 + 1 = 4 tiles for an 800 high screen.
		iBackgroundCnt = HEIGHT / iGrassH + 1;
		// The subtraction binds before the shift, so the tile is centred; a 512 pixel tile on a
		// 480 screen starts at -16.
		iBackgroundPosX = WIDTH - iGrassW >> 1;
		iBackgroundPosY = 0;
		Image.setImageConfig(Bitmap.Config.ARGB_4444);
	}

	/**
	 * Draws a button frame at the fixed right-side x and the y the caller gives.
	 */
	public static void paintButton(Graphics g, int iFrame, int iPosY) {
		pSprBtns.setFrame(iFrame);
		pSprBtns.setPosition(iButonPosX, iPosY);
		pSprBtns.paint(g);
	}

	/**
	 * Button 0 is the strip above y iBtnsH and button 1 the next strip down, both to the right of
	 * iButonPosX; bounds are strict, so y equal to iBtnsH matches neither and other button numbers
	 * return false.
	 */
	public static boolean isPressedButton(int iX, int iY, int iBtnNum) {
		if ((iBtnNum == 0) && (iX > iButonPosX) && (iY < iBtnsH)) {
			return true;
		}
		if ((iBtnNum == 1) && (iX > iButonPosX) && (iY > iBtnsH) && (iY < iBtnsH * 2)) {
			return true;
		}
		return false;
	}

	/**
	 * Bottom-left zone two button heights wide and tall, raised by Globals.getDnAdd(); with iBtnsH
	 * 60, HEIGHT 800 and no extra it takes x up to 120 and y from 680.
	 */
	public static boolean pressedLeftButton(int iX, int iY) {
		if ((iX <= iBtnsH * 2)
				&& (iY >= HEIGHT - iBtnsH * 2 - Globals.getDnAdd())) {
			return true;
		}
		return false;
	}

	/**
	 * Bottom-right zone starting one button width left of the button x and one and a quarter
	 * button heights above the normal button row.
	 */
	public static boolean pressedRightButton(int iX, int iY) {
		if ((iX >= (iButonPosX - iBtnsW))
				&& (iY >= HEIGHT - iBtnsH * 2 - iBtnsH4)) {
			return true;
		}
		return false;
	}

	// ---------------------------------------------
	public static StringBuffer pStringBuffer = new StringBuffer();
	/**
	 * Per-line x positions and scroll state for the last text prepared by prepareText or prepTxt;
	 * iStartLine is the first visible line and never exceeds iEndScroll.
	 */
	static int iTextPosX[];
	static int iTextHeight;
	static int iTextPosY;
	static int iLengthOfTxt = 0;
	static int iLineOnScreen = 0;
	static int iStartLine = 0;
	static int iEndScroll = 0;
	static int iCenterHeight = 0;
	static String hlpStr;
	static boolean isOnPage = false;

	static Vector vecMultipleLines = new Vector();

	public static int getCenterPosY() {
		return iCenterHeight;
	}

	/**
	 * Looks up the text by key in MyApplication.resTxt, wraps it to iMaxSec and sets up scrolling.
	 */
	public static void prepareText(String strTxt, int iMaxSec, int iHeight) {
		iStartLine = 0;
		iLengthOfTxt = 0;
		iEndScroll = 0;

		// Number of lines that fit, capped at the line count; 300 pixels with a 20 pixel font fit
		// 15 lines, so 20 text lines give iEndScroll 5 and isOnPage false.
		iLineOnScreen = (iHeight / Texts.getFontHeight());

		vecMultipleLines = Texts.separateText(MyApplication.resTxt.getString(strTxt), iMaxSec);
		iLengthOfTxt = vecMultipleLines.size();
		iTextHeight = iLengthOfTxt * Texts.getFontHeight();

		iLineOnScreen = iLineOnScreen > iLengthOfTxt ? iLengthOfTxt
				: iLineOnScreen;

		if (iLengthOfTxt > iLineOnScreen) {
			iEndScroll = iLengthOfTxt - iLineOnScreen;
		}
		// Top y that centres the whole text on the screen; it is negative when the text is taller
		// than the screen.
		iCenterHeight = (HEIGHT - (iLengthOfTxt * Texts.getFontHeight())) >> 1;

		iTextPosX = new int[iLengthOfTxt];

		// Each line is centred on its own: the subtraction binds before the shift, so a 200 pixel
		// line on a 480 screen starts at 140.
		for (int i = iLengthOfTxt - 1; i >= 0; i--) {
			iTextPosX[i] = WIDTH - Texts.getTextWidth((String) (vecMultipleLines.elementAt(i)))
					>> 1;
		}

		isOnPage = iLengthOfTxt <= iLineOnScreen;
	}

	/**
	 * Same as prepareText, but wraps the given string directly instead of looking it up.
	 */
	public static void prepTxt(String strTxt, int iMaxSec, int iHeight) {
		iStartLine = 0;
		iLengthOfTxt = 0;
		iEndScroll = 0;

		iLineOnScreen = (iHeight / Texts.getFontHeight());

		vecMultipleLines = Texts.separateText(strTxt, iMaxSec);
		iLengthOfTxt = vecMultipleLines.size();
		iLineOnScreen = iLineOnScreen > iLengthOfTxt ? iLengthOfTxt : iLineOnScreen;

		iTextHeight = iLengthOfTxt * Texts.getFontHeight();

		if (iLengthOfTxt > iLineOnScreen) {
			iEndScroll = iLengthOfTxt - iLineOnScreen;
		}
		iCenterHeight = (HEIGHT - (iLengthOfTxt * Texts.getFontHeight())) >> 1;

		iTextPosX = new int[iLengthOfTxt];

		for (int i = iLengthOfTxt - 1; i >= 0; i--) {
			iTextPosX[i] = WIDTH - Texts.getTextWidth((String) (vecMultipleLines.elementAt(i)))
					>> 1;
		}

		isOnPage = iLengthOfTxt <= iLineOnScreen;
	}

	/**
	 * Draws the visible lines from iStartLine, shifted by iX; the clamps in prepareText and
	 * prepTxt keep iStartLine + iLineOnScreen within the line count.
	 */
	public static void drawMultilineText(Graphics g, int iX, int iY) {
		iTextPosY = iY;

		for (int i = iStartLine; i < (iStartLine + iLineOnScreen); i++) {
			hlpStr = vecMultipleLines.elementAt(i).toString();
			Texts.drawTextAtPos(g, iTextPosX[i] + iX, iTextPosY, hlpStr);
			iTextPosY += Texts.getFontHeight();
		}
	}

	public static void drawMultilineTextCenter(Graphics g) {
		// The vertical centre uses all lines, not just the visible ones.
		iTextPosY = (HEIGHT - (vecMultipleLines.size() * Texts.getFontHeight())) >> 1;

		for (int i = iStartLine; i < (iStartLine + iLineOnScreen); i++) {
			hlpStr = vecMultipleLines.elementAt(i).toString();
			Texts.drawTextAtPos(g, iTextPosX[i], iTextPosY, hlpStr);
			iTextPosY += Texts.getFontHeight();
		}
	}

	public static int getTextHeight() {
		return iTextHeight;
	}

	/**
	 * Moves one line towards the start of the text, stopping at the first line.
	 */
	public static void scrollDown() {
		if (--iStartLine < 0) {
			iStartLine = 0;
		}
	}

	/**
	 * Moves one line towards the end, stopping at iEndScroll so the last page stays full.
	 */
	public static void scrollUp() {
		if (++iStartLine > iEndScroll) {
			iStartLine = iEndScroll;
		}
	}

	/**
	 * True while lines are hidden above.
	 */
	public static boolean bArrUp() {
		return (iStartLine != 0);
	}

	/**
	 * True while lines are hidden below.
	 */
	public static boolean bArrDown() {
		return (iStartLine != iEndScroll);
	}

	/**
	 * Last touch y used by dragText; the caller sets it when the drag begins.
	 */
	public static int iPickPointY;

	/**
	 * Scrolls at most one line per call, once the finger has moved at least one font height; font
	 * 20, pick 300 and y 270 give a move of 30, so scrollUp, and the pick point becomes 270.
	 * Returns whether it scrolled.
	 */
	public static boolean dragText(int iY) {
		int iScroll = iPickPointY - iY;

		if (Math.abs(iScroll) >= Texts.getFontHeight()) {
			if (iScroll > 0) {
				scrollUp();
			}

			if (iScroll < 0) {
				scrollDown();
			}

			iPickPointY = iY;
			return true;
		}

		return false;
	}

	/**
	 * When touch is enabled, draws both controllers and the chosen icon frame at the bottom of the
	 * right controller.
	 */
	public static void paintControlers(Graphics g, int iFrame) {
		if (bEnableTouch) {
			imgLeftContorler.drawAtPoint(g, iLeftControlX, iLeftControlY);
			imgRightContorler.drawAtPoint(g, iRightControlX, iRightControlY);

			pSprBtnsIcons.setFrame(iFrame);
			pSprBtnsIcons.setPosition(iRightControlX, HEIGHT - pSprBtnsIcons.getHeight());
			pSprBtnsIcons.paint(g);
		}
	}

	// -------------------------------------------------------------------------
	static boolean bEnableTouch = true;
	public static int iLeftControlX;
	public static int iLeftControlY;
	public static int iLeftControlW;
	public static int iLeftControlH;
	/**
	 * Centre of the left pad, set by loadBaseRes.
	 */
	static int iMiddleX;

	static int iMiddleY;
	/**
	 * Direction and action state: set by the hit tests and returnAction, cleared by
	 * releaseControls.
	 */
	static boolean bLeft = false;
	static boolean bRight = false;
	static boolean bUp = false;
	static boolean bDown = false;
	static boolean bAction = false;
	/**
	 * Latched when the action button is released; it stays true until resetRelease.
	 */
	static boolean bReleased = false;
	static boolean bPause = false;
	public static boolean bUseJoystick = false;
	public static boolean bJoyStickActive = false;
	public static int iVector[] = new int[2];

	/**
	 * Fixed joystick centre; joyStickDrag measures the drag vector from this point.
	 */
	public static int iMidJoystickX = 50;
	public static int iMidJoystickY = 150;

	/**
	 * Strict bounds against the right controller rectangle; a hit also sets bAction and clears
	 * bPause.
	 */
	public static boolean isInActionButton(int x, int y) {
		if (bEnableTouch) {
			if (y > iRightControlY) {
				if (y < (iRightControlY + iRightControlH)) {
					if (x > iRightControlX) {
						if (x < (iRightControlX + iRightControlW)) {
							bPause = false;
							bAction = true;
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Same rectangle test for the left controller, with no side effects.
	 */
	public static boolean isInDirectionButton(int x, int y) {
		if (bEnableTouch) {
			if (y > iLeftControlY) {
				if (y < (iLeftControlY + iLeftControlH)) {
					if (x > iLeftControlX) {
						if (x < (iLeftControlX + iLeftControlW)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Picks the dominant axis from the pad centre; ties go to the vertical axis. With centre (60,
	 * 740) and touch (100, 730), diffX 40 beats diffY 10, so bRight. Flags are only set here, so
	 * several can stay set until releaseControls.
	 */
	public static void returnAction(int x, int y) {
		int diffX = Math.abs(iMiddleX - x);
		int diffY = Math.abs(iMiddleY - y);

		if (diffX > diffY) {
			if (x > iMiddleX) {
				bRight = true;
			} else {
				bLeft = true;
			}
		} else {
			if (y > iMiddleY) {
				bDown = true;
			} else {
				bUp = true;
			}
		}
	}

	/**
	 * Clears all directions and pause; bReleased becomes true only if the action was held, so it
	 * marks one press-and-release.
	 */
	public static void releaseControls() {
		bLeft = false;
		bRight = false;
		bUp = false;
		bDown = false;
		bPause = false;

		if (bAction) {
			bAction = false;
			bReleased = true;
		}
	}

	public static boolean isLeft() {
		return bLeft;
	}

	public static boolean isRight() {
		return bRight;
	}

	public static boolean isDown() {
		return bDown;
	}

	public static boolean isUp() {
		return bUp;
	}

	public static boolean isAction() {
		return bAction;
	}

	public static boolean isPause() {
		return bPause;
	}

	public static boolean hasBeenReleased() {
		return bReleased;
	}

	public static void resetRelease() {
		bReleased = false;
	}

	public static boolean joyStickActive() {
		return bJoyStickActive;
	}

	/**
	 * Moves the knob 5/32 of the normalised vector from the centre; a component of 64 gives 64 * 5
	 * >> 5 = 10 pixels.
	 */
	public static void joyStickDrag(int x, int y) {
		if (bUseJoystick && bJoyStickActive) {
			Common.getNormVector(iVector, iMidJoystickX, iMidJoystickY, x, y);
			iJoysticVecX = iVector[0];
			iJoysticVecY = iVector[1];
			iJoystickX = iMidJoystickX + (iVector[0] * 5 >> 5);
			iJoystickY = iMidJoystickY + (iVector[1] * 5 >> 5);
		}
	}

	/**
	 * Pressing and releasing change the active flag only when the joystick is in use.
	 */
	public static void releaseJoysitck() {
		if (bUseJoystick) {
			bJoyStickActive = false;
		}
	}

	public static void pressJoysitck() {
		if (bUseJoystick) {
			bJoyStickActive = true;
		}
	}

	/**
	 * Draws the joystick as a white line from centre to knob while it is in use and active.
	 */
	public static void paintJoystick(Graphics g) {
		if (bUseJoystick && bJoyStickActive) {
			g.setColor(0xffffff);
			g.drawLine(iMidJoystickX, iMidJoystickY, iJoystickX, iJoystickY);
		}
	}
	
	// --------------------------------------------------------
	// -------------------------------------------------------
	//              W I N D O W S
	private static int 		_iWinH;
	private static int 		_iWinX;
	private static int 		_iWinY;
	
	private static int 		iWindowsPosX;	
	public static int 		iWindowsPosY;
	private static int 		iWindowsPosW;
	private static int 		iWindowsPosH;	
	static String 			strHeader = null;
	static int 		_iHeaderPosX;
	static int 		_iHeaderPosY;
	
	public static int getWindowPosY( ) {
		return iWindowsPosY;
	}
	
	/**
	 * Fills the whole screen with the window background colour.
	 */
	public static void drawEmptyBackground( Graphics g ) {
		g.setColor( 0x2c3e44 );
		g.fillRect( 0, 0, WIDTH, HEIGHT );
	}
	
	/**
	 * Centres a full-width window vertically: the subtraction binds before the shift, so HEIGHT
	 * 800 and h 400 give y 200. createHeader must have run, because the title is centred inside
	 * iHeaderH.
	 */
	public static void createWindow( int h, String strHead ) {
		_iWinH = h;
		_iWinX = 0;
		_iWinY = HEIGHT - _iWinH >> 1;		
		strHeader = strHead;

		// With a null title the header positions keep their old values; drawWindow then draws no
		// title.
		if( strHead != null ) {
			_iHeaderPosX = WIDTH - Texts.getTextWidth( strHeader ) >> 1;
			_iHeaderPosY = _iWinY + ( ( iHeaderH - Texts.getFontHeight() ) >> 1 );
		}
	}
	
	public static int getWindowRealY() {
		return _iWinY;
	}	
	/**
	 * Content area begins under the header.
	 */
	public static int getWindowPaintY() {
		return _iWinY + iHeaderH;
	}
	public static int getWindowPaintH() {
		return _iWinH - iHeaderH;  
	}
		
	/**
	 * Three fills, each one pixel shorter, leave two 1 pixel lines of darker colour along the
	 * bottom edge; then the prebuilt header image and the title go on top.
	 */
	public static void drawWindow( Graphics g ) {
		g.setColor( 0x1e2c2f );
		g.fillRect( _iWinX, _iWinY, WIDTH, _iWinH );

		g.setColor( 0x213034 );
		g.fillRect( _iWinX, _iWinY, WIDTH, _iWinH - 1 );

		g.setColor( 0x2c3e44 );
		g.fillRect( _iWinX, _iWinY, WIDTH, _iWinH - 2 );		
		
		pImgHeader.drawAtPoint( g, 0, _iWinY );
		
		if( strHeader != null ) {
			Texts.drawTextAtPos( g, _iHeaderPosX, _iHeaderPosY, strHeader );
		}
	}
	
	// --------------------------------------------------------
	//                 H E A D E R  
	public static Sprite 	pSprHeader;
	public static int 		iHeaderW;
	public static int 		iHeaderH;
	static int 		iHeaderDiffY;
	
	public static Image 	pImgHeader;
	static int 		_iPaintActX;
	static int 		_iPaintActY;
	
	/**
	 * Renders the header once into a WIDTH-wide image by painting tiles inwards from both edges,
	 * so drawWindow only has to copy one image.
	 */
	static void createHeader() {
		pSprHeader = new Sprite( new Image( MyApplication.strPrefix + "/ui-menu-butt-top1x4.png" ),
								4, 1);
		iHeaderW 	= pSprHeader.getWidth();
		iHeaderH 	= pSprHeader.getHeight();
		iHeaderDiffY = ( ( iHeaderH - Texts.getFontHeight() ) >> 1 );
		
		pImgHeader = new Image( WIDTH, iHeaderH );
		Graphics g = pImgHeader.getGraphics();
		
		// Tile counts per side: WIDTH 480 with 40 pixel tiles gives (12 + 2) / 2 + 1 = 8 tiles, 8
		// / 4 = 2 edge tiles of frame 0 and 8 - 2 - 2 = 4 fill tiles of frame 2.
		int iTileCnt = ( WIDTH / iHeaderW + 2 ) / 2 + 1;
		int iBlankCnt 	= iTileCnt / 4;
		int iBlackCnt 	= iTileCnt - 2 - iBlankCnt;
		
		int i;
		_iPaintActX	= 0;
		for( i = 0; i < iBlankCnt; i++ ) {
			pSprHeader.setFrame( 0 );
			pSprHeader.setPosition( _iPaintActX, 0 );
			pSprHeader.paint( g );
			
			pSprHeader.setFrame( 0 );
			pSprHeader.setPosition( WIDTH - _iPaintActX - iHeaderW, 0 );
			pSprHeader.paint( g );
			
			_iPaintActX += iHeaderW;
		}
		
		// Frame 1 caps the left side and frame 3 the mirrored right side, just inside the edge
		// tiles.
		pSprHeader.setFrame( 1 );
		pSprHeader.setPosition( _iPaintActX, 0 );
		pSprHeader.paint( g );

		pSprHeader.setFrame( 3 );
		pSprHeader.setPosition( WIDTH - _iPaintActX - iHeaderW, 0 );
		pSprHeader.paint( g );
		
		_iPaintActX += iHeaderW;
		// The fill tiles run inwards from both sides; with the numbers above each side covers 7
		// tiles, 280 pixels, so the two halves overlap in the middle.
		for( i = 0; i < iBlackCnt; i++ ) {
			pSprHeader.setFrame( 2 );
			pSprHeader.setPosition( _iPaintActX, 0 );
			pSprHeader.paint( g );
			
			pSprHeader.setFrame( 2 );
			pSprHeader.setPosition( WIDTH - _iPaintActX - iHeaderW, 0 );
			pSprHeader.paint( g );
					
			_iPaintActX += iHeaderW;
		}
	}
	
	
	/**
	 * Left button sits one quarter button width from the left edge, on the same row as the right
	 * button.
	 */
	public static void paintLeftButton( Graphics g, int iFrame ) {
		pSprBtns.setFrame( iFrame );
		pSprBtns.setPosition( iBtnsW4, iButonPosY );
		pSprBtns.paint( g );
	}
	
	public static void paintRightButton( Graphics g, int iFrame ) {
		pSprBtns.setFrame( iFrame );
		pSprBtns.setPosition( iButonPosX, iButonPosY );
		pSprBtns.paint( g );
	}
	
	/**
	 * Height of the visible part of the prepared text.
	 */
	public static int getTextH() {
		return iLineOnScreen * Texts.getFontHeight();
	}
	
	/**
	 * Per-animation size table: [row][0] width, [1] height, [2] half width, [3] half height.
	 */
	public static int[][] playerAttributes = new int[13][4];
	/**
	 * Set in loadAttributes: 1 on screens narrower than 360, otherwise 2.
	 */
	public static int iPlayerClipH = 1;
	
	/**
	 * Fills playerAttributes from the player's (*2) sprites, so those must be loaded; a 30x40
	 * frame gives 30, 40, 15, 20.
	 */
	static void loadAttributes() {
		iPlayerClipH = WIDTH < 360 ? 1 : 2;
		//D
		playerAttributes[PLAYER_D][0] = pSprPlayer2D.getWidth();
		playerAttributes[PLAYER_D][1] = pSprPlayer2D.getHeight();
		playerAttributes[PLAYER_D][2] = playerAttributes[PLAYER_D][0] >> 1;
		playerAttributes[PLAYER_D][3] = playerAttributes[PLAYER_D][1] >> 1;

		//U
		playerAttributes[PLAYER_U][0] = pSprPlayer2U.getWidth();
		playerAttributes[PLAYER_U][1] = pSprPlayer2U.getHeight();
		playerAttributes[PLAYER_U][2] = playerAttributes[PLAYER_U][0] >> 1;
		playerAttributes[PLAYER_U][3] = playerAttributes[PLAYER_U][1] >> 1;

		//R
		playerAttributes[PLAYER_R][0] = pSprPlayer2R.getWidth();
		playerAttributes[PLAYER_R][1] = pSprPlayer2R.getHeight();
		playerAttributes[PLAYER_R][2] = playerAttributes[PLAYER_R][0] >> 1;
		playerAttributes[PLAYER_R][3] = playerAttributes[PLAYER_R][1] >> 1;

		//RD
		playerAttributes[PLAYER_RD][0] = pSprPlayer2RD.getWidth();
		playerAttributes[PLAYER_RD][1] = pSprPlayer2RD.getHeight();
		playerAttributes[PLAYER_RD][2] = playerAttributes[PLAYER_RD][0] >> 1;
		playerAttributes[PLAYER_RD][3] = playerAttributes[PLAYER_RD][1] >> 1;

		//RU
		playerAttributes[PLAYER_RU][0] = pSprPlayer2RU.getWidth();
		playerAttributes[PLAYER_RU][1] = pSprPlayer2RU.getHeight();
		playerAttributes[PLAYER_RU][2] = playerAttributes[PLAYER_RU][0] >> 1;
		playerAttributes[PLAYER_RU][3] = playerAttributes[PLAYER_RU][1] >> 1;

		// Slide rows are filled only when the slide sprites exist; otherwise they keep earlier
		// values.
		if( pSprSlideU2 != null ) {
			playerAttributes[PLAYER_S_U][0] = pSprSlideU2.getWidth();
			playerAttributes[PLAYER_S_U][1] = pSprSlideU2.getHeight();
			playerAttributes[PLAYER_S_U][2] = playerAttributes[PLAYER_S_U][0] >> 1;
			playerAttributes[PLAYER_S_U][3] = playerAttributes[PLAYER_S_U][1] >> 1;
			
			playerAttributes[PLAYER_S_D][0] = pSprSlideD2.getWidth();
			playerAttributes[PLAYER_S_D][1] = pSprSlideD2.getHeight();
			playerAttributes[PLAYER_S_D][2] = playerAttributes[PLAYER_S_D][0] >> 1;
			playerAttributes[PLAYER_S_D][3] = playerAttributes[PLAYER_S_D][1] >> 1;
			
			playerAttributes[PLAYER_S_R][0] = pSprSlideR2.getWidth();
			playerAttributes[PLAYER_S_R][1] = pSprSlideR2.getHeight();
			playerAttributes[PLAYER_S_R][2] = playerAttributes[PLAYER_S_R][0] >> 1;
			playerAttributes[PLAYER_S_R][3] = playerAttributes[PLAYER_S_R][1] >> 1;

			playerAttributes[PLAYER_S_RD][0] = pSprSlideRD2.getWidth();
			playerAttributes[PLAYER_S_RD][1] = pSprSlideRD2.getHeight();
			playerAttributes[PLAYER_S_RD][2] = playerAttributes[PLAYER_S_RD][0] >> 1;
			playerAttributes[PLAYER_S_RD][3] = playerAttributes[PLAYER_S_RD][1] >> 1;
			
			playerAttributes[PLAYER_S_RU][0] = pSprSlideRU2.getWidth();
			playerAttributes[PLAYER_S_RU][1] = pSprSlideRU2.getHeight();
			playerAttributes[PLAYER_S_RU][2] = playerAttributes[PLAYER_S_RU][0] >> 1;
			playerAttributes[PLAYER_S_RU][3] = playerAttributes[PLAYER_S_RU][1] >> 1;
		}
		// Throw rows are filled only after loadTeams has loaded the throw sprites;
		// loadTutorialPlayer alone leaves them at their previous values, zero at first.
		if( pSprThrowRU2 != null ) {
			playerAttributes[PLAYER_O_RU][0] = pSprThrowRU2.getWidth();
			playerAttributes[PLAYER_O_RU][1] = pSprThrowRU2.getHeight();
			playerAttributes[PLAYER_O_RU][2] = playerAttributes[PLAYER_O_RU][0] >> 1;
			playerAttributes[PLAYER_O_RU][3] = playerAttributes[PLAYER_O_RU][1] >> 1;
			
			playerAttributes[PLAYER_O_R][0] = pSprThrowR2.getWidth();
			playerAttributes[PLAYER_O_R][1] = pSprThrowR2.getHeight();
			playerAttributes[PLAYER_O_R][2] = playerAttributes[PLAYER_O_R][0] >> 1;
			playerAttributes[PLAYER_O_R][3] = playerAttributes[PLAYER_O_R][1] >> 1;
			
			playerAttributes[PLAYER_O_RD][0] = pSprThrowRD2.getWidth();
			playerAttributes[PLAYER_O_RD][1] = pSprThrowRD2.getHeight();
			playerAttributes[PLAYER_O_RD][2] = playerAttributes[PLAYER_O_RD][0] >> 1;
			playerAttributes[PLAYER_O_RD][3] = playerAttributes[PLAYER_O_RD][1] >> 1;
		}
		
	}
	
}
