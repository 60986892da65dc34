/*
 * Runs the game's front-end menus as one IScreen. The first update() loads menu resources and lays
 * out the main menu; after that, the integer iMode decides what paintScreen draws and how
 * keyPressed and pointerPressed react. Each call or prepare method builds a window with
 * Resources.createWindow, recomputes the shared layout fields (iItemPosY, iItemHeight, iItemGap,
 * iTouchH, iTouchH2) and then switches iMode, so a mode paints and hit-tests correctly only after
 * its own set-up method has run. The player's choices of team, opponent, match or cup length,
 * language, sound and difficulty are written straight into Globals. startFriendly, startCup and
 * the tutorial branch of executeAction hand control to another screen by replacing
 * MyApplication.pActiveScreen. Two static StringBuffers carry display text between methods:
 * prepareTime writes the time into both, but changeDressLeft/Right and prepareInstructionText
 * reuse sb for other text, so only sbTime is sure to hold the time.
 */
package sk.minotra.spf;

import java.util.Vector;

import simple.core.Device;
import simple.input.Key;
import simple.input.Keys;
import simple.input.Pointer;
import simple.scene.Sprite;
import simple.video.Graphics;
import simple.video.Image;

import trck.connect2media.Tracker;

/**
 * Keys and touches lead to the same handlers (executeAction, executeErase, changeDress...,
 * scrollFlag..., set...Time...). Both input paths therefore share one set of clamping and wrapping
 * rules.
 */
public class ScreenMenu implements IScreen {
    final int MI_MUSIC = 0;
    final int MI_VIBRATIONS = 1;
    final int MI_BACK = 2;

    private MyApplication pMyApplication = null;
    /**
     * iMenuSelector is the highlighted row of the game-selection list. The up and down keys keep
     * it in 0..2; a touch sets it from the tapped band before executeAction runs.
     */
    private int iSelectedMenuItem = 3, iMenuSelector = 0;

    /**
     * Switches the controller off and shows the loading state. Setting MODE_LOADINGRES makes the
     * first update() load resources and then move on to the main menu.
     */
    public ScreenMenu() {
        MyApplication.cntrl.off();
        pMyApplication = MyApplication.getInstance();
        pMyApplication.callLoading();
        iMode = MODE_LOADINGRES;
    }

    private int iAnimationStep = 0;
    private boolean bAnimateToNextMode = false;
    private boolean bAnimationLock = false;
    private boolean bScrollLeft = false;
    private boolean bScrollRight = false;
    private boolean bCup = false;

    /**
     * Screen x that splits the value area of a row into halves. A tap left of it steps the value
     * down, a tap right of it steps it up. prepareOptionsItms and prepareMenuItms set it.
     */
    private static int _iTouchX;

    /**
     * Static, so it survives new ScreenMenu instances. Only the first resource load runs with
     * MyApplication.bLoading false; later loads set it true until loading ends.
     */
    public static boolean bFirstTime = true;

    static int iLosScreenY;

    public Tracker tracker;

    int _iItemH;
    int iButtonX, iButtonY;
    private int iInstructionArowsX, iInstructionArowsX2, iInstructionArowsY;
    private int iItemsCount, iSpacesCount, iPaintSize;
    private int iTitlePosY, iTouchH, iTouchH2, iWindowPosX, iWindowPosY;

    // menu modes
    final int MODE_LOADINGRES = 1;
    final int MODE_INSTRUCTIONS = 9;
    static final int MODE_CREATE_CUP = 21;
    static final int MODE_CUP_INFO = 22;

    /**
     * iFriendlyMatchMyTeam is the player's nation 0..15 for a friendly match. iCreatingMatchSel is
     * the selected row of that screen (0 own team, 2 opponent, 3 time). iEnemyCountry is the
     * opponent 0..15; it starts at 1, so it differs from the reset own team 0.
     */
    private int iFriendlyMatchMyTeam = 0, iCreatingMatchSel = 2, iEnemyCountry = 1;

    // temp selectors
    private int iOptionSelector = 0;

    /**
     * Labels of the continue/new-cup dialog. iTextOtherposX holds their horizontally centred x
     * positions, set in executeAction.
     */
    String[] otherTexts = new String[5];
    int[] iTextOtherposX = new int[5];

    /**
     * Centred texts of the cup screen (index 4 is the player's group). prepareCupScreen fills
     * them, and every key in the cup-creation mode refreshes the group text.
     */
    String[] strTexts = new String[5];
    int[] iTextposX = new int[5];
    /**
     * Passed to ScreenGame. It is set true only when executeErase continues a saved cup.
     */
    private boolean bContinue = false;
    /**
     * While this is true, the game-selection screen neither draws the left button nor acts on the
     * left soft key.
     */
    private boolean bDisableLeftKey = true;
    /**
     * Choice in the erase dialog: 0 continues the saved cup, 1 starts a new one. Keys clamp it to
     * 0..1.
     */
    private int iChoice = 0;

    String[] submenuTxt = new String[4];
    String[] optionsTxt = new String[4];
    String[] optionsVar = new String[4];
    /**
     * Index 0 is the text shown while music is on, index 1 the text shown while it is off.
     */
    String[] strOnOff = new String[2];

    int[] optionsPosX = new int[4];

    /**
     * Top-left x ([i][0]) and y ([i][1]) of the main-menu balls, set during loading.
     * pointerPressed uses the same values for hit-testing.
     */
    private int[][] _iMainMenuIcons = new int[4][2];

    private String strVersus = "VS.";
    /**
     * Scales the step to the screen width so that a full-width slide always takes 12 steps: 240 px
     * wide gives 20 px per step, 480 px gives 40.
     */
    private int iAnimationStepInc = Resources.WIDTH * 20 / 240;
    private int iMode;

    /**
     * Static nation index 0..15 used in cup creation. It stays in step with iFlagTile * 8 +
     * iFlagFrame as long as only resetTeamFlags and changeDressLeft/Right change them.
     */
    public static int iDressCnt = 0;

    /**
     * When set, the next key press or release is swallowed, and the flag is cleared instead of the
     * key being handled.
     */
    public static boolean nookReturn = false;

    /**
     * Rebuilds the options screen in the current language. It first points ResTexts at the
     * selected language, then reloads labels and value texts, and finally redoes the layout.
     */
    public void reloadOptions() {
        Globals.strLang = Globals.strLanguage[Globals.iSelectedLang];
        ResTexts.setPath();
        Globals.prepareOptionTexts();
        optionsTxt[0] = MyApplication.resTxt.getString("OPTIONS_1");

        optionsTxt[1] = MyApplication.resTxt.getString("12");
        optionsTxt[2] = MyApplication.resTxt.getString("OPTIONS_4");
        strOnOff[0] = MyApplication.resTxt.getString("8");
        strOnOff[1] = MyApplication.resTxt.getString("9");

        optionsVar[0] = Globals.strLanguage[Globals.iSelectedLang];
        optionsVar[1] = Globals.bMusic ? strOnOff[0] : strOnOff[1];
        optionsVar[2] = Globals.strDiff[Globals.iSelectedDiff];
        // These x values use the separator position of the previous layout. prepareOptionsItms at
        // the end recomputes iSeparatorX and optionsPosX, so its values are the ones painted.
        iTxtPosSepX = iSeparatorX + Resources.iSeparotW * 2;
        int iITxtSpace = Resources.WIDTH - (iSeparatorX + Resources.iSeparotW);

        // Centres each value in the area right of the separator. With WIDTH 240 and a separator
        // width of 4: iSeparatorX 116, free space 120, a 40 px text gives 120 + 40 = 160.
        optionsPosX[0] = iSeparatorX + Resources.iSeparotW + ((iITxtSpace - Texts.getTextWidth(optionsVar[0])) >> 1);
        optionsPosX[1] = iSeparatorX + Resources.iSeparotW + ((iITxtSpace - Texts.getTextWidth(optionsVar[1])) >> 1);
        optionsPosX[2] = iSeparatorX + Resources.iSeparotW + ((iITxtSpace - Texts.getTextWidth(optionsVar[2])) >> 1);
        // Lays out three option rows. This must run last so that separator, touch bands and value
        // positions match the new texts.
        prepareOptionsItms(3, MyApplication.resTxt.getString("2"));
    }

    private int iStep, iArrowY, iDiffX, iDiffY;

    private int iGap, iItemHeight, iItemGap, iIconPosX;
    int iLogoX, iLogoY;


    /**
     * Lays out a window of iCnt icon rows and the touch bands over them. paintMenu and
     * pointerPressed read the fields set here.
     */
    public void prepareOptionsItms(int iCnt, String strHeader) {
        // The options icons start at frame 0 of the options sprite; prepareMenuItms(int, String)
        // uses 4 for the game-selection list.
        iIndexFrom = 0;
        iGap = Resources.iOptIconH >> 2;
        // All spacing derives from the icon height. A 32 px icon gives a gap of 8, a row 48 high
        // and 8 px between rows.
        iItemHeight = Resources.iOptIconH + 2 * iGap;
        iItemGap = Resources.iOptIconH >> 2;
        iMenuSelector = 0;
        iItemsCount = iCnt;
        iSpacesCount = iItemsCount - 1;
        iItemH = Resources.MENU_ITM_HEIGHT + Resources.MENU_ITM_SPC_H;
        iSmallArrY = ((Resources.MENU_ITM_HEIGHT - Resources.iMenuArrSmallH) >> 1) - 1;
        iTimeWidth = Texts.getTextWidth("00:00");
        // The window holds the rows, the gaps between them, a gap above and below, and the header.
        // With 3 rows of 48 and gaps of 8 that is 144 + 32 + header.
        Resources.createWindow(iItemsCount * iItemHeight + (iSpacesCount + 2) * iItemGap + Resources.iHeaderH, strHeader);
        iItemPosX = (Resources.WIDTH - Resources.MENU_ITM_WIDTH) >> 1;
        iItemPosY = Resources.getWindowPaintY() + iItemGap;
        iItmDiffX = (Resources.iOptIconW >> 3) + 5;
        iTextInItemDiffY = ((iItemHeight - Texts.getFontHeight()) >> 1);
        iSeparatorX = (Resources.WIDTH >> 1) - Resources.iSeparotW;
        iSeparatorY = (iItemHeight - Resources.iSeparotH) >> 1;
        iSelectY = (iItemHeight - Resources.iMenSelH) >> 1;
        iSelectX = (Resources.WIDTH - Resources.iMenSelW) - iSelectY;
        iArrowDiffY = (iItemHeight - Resources.iMenuArrSmallH) >> 1;
        iTxtPosSepX = iSeparatorX + Resources.iSeparotW * 2;
        int iITxtSpace = Resources.WIDTH - (iSeparatorX + Resources.iSeparotW);

        // A value slot that has no text yet keeps its previous x position.
        if (optionsVar[0] != null)
            optionsPosX[0] = iSeparatorX + Resources.iSeparotW + ((iITxtSpace - Texts.getTextWidth(optionsVar[0])) >> 1);
        if (optionsVar[1] != null)
            optionsPosX[1] = iSeparatorX + Resources.iSeparotW + ((iITxtSpace - Texts.getTextWidth(optionsVar[1])) >> 1);
        if (optionsVar[2] != null)
            optionsPosX[2] = iSeparatorX + Resources.iSeparotW + ((iITxtSpace - Texts.getTextWidth(optionsVar[2])) >> 1);
        if (optionsVar[3] != null)
            optionsPosX[3] = iSeparatorX + Resources.iSeparotW + ((iITxtSpace - Texts.getTextWidth(optionsVar[3])) >> 1);

        // Centre of the value area. With WIDTH 240 and a separator width of 4 this is 60 + 116 + 4
        // = 180.
        _iTouchX = ((iITxtSpace) >> 1) + (iSeparatorX) + Resources.iSeparotW;
        // The touch area covers rows and inner gaps, and each band is an equal share. Three 48 px
        // rows with 8 px gaps give 160, and bands of 53 (integer division).
        iTouchH = iItemHeight * iCnt + (iCnt - 1) * iItemGap;
        iTouchH2 = iTouchH / iCnt;
    }

    final int MAX_TIME = 45;
    private int iItemH, iItemPosX;
    private int iItmDiffX, iDiffTimeX, iItemPosY, iTimeWidth, iTextInItemDiffY, iSmallArrY;

    /**
     * Lays out iCnt fixed-height menu items centred vertically on the whole screen rather than in
     * a window. No touch bands are set here.
     */
    public void prepareMenuItms(int iCnt) {
        iMenuSelector = 0;
        iItemsCount = iCnt;
        iPaintSize = iCnt;
        iSpacesCount = iItemsCount - 1;
        iItemH = Resources.MENU_ITM_HEIGHT + Resources.MENU_ITM_SPC_H;
        iSmallArrY = ((Resources.MENU_ITM_HEIGHT - Resources.iMenuArrSmallH) >> 1) - 1;
        iTimeWidth = Texts.getTextWidth("00:00");
        iItemPosX = (Resources.WIDTH - Resources.MENU_ITM_WIDTH) >> 1;
        // Centres the block of items and the spacing between them. HEIGHT 320, three items 40 high
        // with 10 px spacing gives (320 - 120 - 20) / 2 = 90.
        iItemPosY = (Resources.HEIGHT - iItemsCount * Resources.MENU_ITM_HEIGHT - iSpacesCount * Resources.MENU_ITM_SPC_H) >> 1;
        iItmDiffX = (Resources.iOptIconW >> 3) + 5;
        iTextInItemDiffY = ((Resources.MENU_ITM_HEIGHT - Texts.getFontHeight()) >> 1);

    }

    /**
     * The same centred layout as prepareMenuItms(int) without the arrow and time-width fields.
     * Leaving options by key calls it before returning to the main menu.
     */
    public void recalculateMenu(int iCount) {
        iMenuSelector = 0;
        iItemsCount = iCount;
        iSpacesCount = iItemsCount - 1;
        iPaintSize = iCount;
        iItemPosX = (Resources.WIDTH - Resources.MENU_ITM_WIDTH) >> 1;
        iItemPosY = (Resources.HEIGHT - iItemsCount * Resources.MENU_ITM_HEIGHT - iSpacesCount * Resources.MENU_ITM_SPC_H) >> 1;
        iItmDiffX = (Resources.iOptIconW >> 3) + 5;
        iTextInItemDiffY = ((Resources.MENU_ITM_HEIGHT - Texts.getFontHeight()) >> 1);
        iItemH = Resources.MENU_ITM_HEIGHT + Resources.MENU_ITM_SPC_H;

    }

    private int iIndexFrom, iSlectedW;
    private int iSelectX, iSelectY, iSeparatorX, iSeparatorY;
    int iActualPosY;
    private int iArrowDiffY, iTxtPosSepX;

    /**
     * Loads four game-selection labels; paintMenu draws only the first iItemsCount of them.
     */
    public void reloadTexts() {
        submenuTxt[0] = MyApplication.resTxt.getString("SUB_1");
        submenuTxt[1] = MyApplication.resTxt.getString("SUB_2");
        submenuTxt[2] = MyApplication.resTxt.getString("SUB_3");
        submenuTxt[3] = MyApplication.resTxt.getString("SUB_4");
    }


    final int MODE_VOID = 0;
    final int MODE_MENU = 2;
    final int MODE_OPTIONS = 3;
    final int MODE_CREATING_TEAM = 4;
    final int MODE_ABOUT = 5;
    final int MODE_QUIT = 6;
    final int MODE_GAME_SELECTION = 7;
    final int MODE_LOS = 8;
    final int MODE_SELECT_TEAMS = 10;
    final int MODE_ERASE_CUP = 11;


    /**
     * Only the loading mode has per-tick work; every other mode changes state only through input
     * handlers.
     */
    @Override
    public void update(long dt) {
        switch (iMode) {
            case MODE_LOADINGRES:
                updateModeLoadingRes();
                break;
            default:
                break;

        }

        // A repaint is requested on every tick, whatever the mode.
        MyApplication.getSingleton().repaintScreen();
    }

    private int iNewMode, iOldMode;

    /**
     * One-time set-up of the menu. It loads images, derives the main-menu geometry from their
     * sizes, starts music if enabled, loads texts and saved settings, and opens the main menu.
     */
    private void updateModeLoadingRes() {
        MyApplication.bLoading = !bFirstTime;
        bFirstTime = false;
        Resources.loadMenuResources();
        Resources.createWindow(Resources.HEIGHT * 3 / 4, null);
        // Centres the ball row and the play image below it vertically in the window's paint area.
        _iMenuPosY = Resources.getWindowPaintY() + ((Resources.getWindowPaintH() - Resources.iMenuBallH - Resources.iPlayH) >> 1);
        _iPlayDiffX = ((Resources.iMmSelector2W - Resources.iPlayW) >> 1) + 1;
        _iPlayDiffY = (Resources.iMmSelector2H - Resources.iPlayH) >> 1;
        _iMenuSelDiffX = (Resources.iMmSelectorW - Resources.iMenuBallW) >> 1;
        _iMenuSelDiffY = (Resources.iMmSelectorH - Resources.iMenuBallH) >> 1;
        // Three balls side by side, the outer two half a ball lower. With WIDTH 240 and a 40 px
        // ball, their x values are 50, 100 and 150, leaving 10 px between them.
        _iMainMenuIcons[0][0] = (Resources.WIDTH >> 1) - Resources.iMenuBallW - Resources.iMenuBallW * 3 / 4;
        _iMainMenuIcons[0][1] = _iMenuPosY + Resources.iMenuBallH / 2;
        // The shift binds after the subtraction, so this is (WIDTH - ballW) / 2: the middle ball
        // is centred.
        _iMainMenuIcons[1][0] = (Resources.WIDTH) - Resources.iMenuBallW >> 1;
        _iMainMenuIcons[1][1] = _iMenuPosY;
        _iMainMenuIcons[2][0] = (Resources.WIDTH >> 1) + Resources.iMenuBallW * 3 / 4;
        _iMainMenuIcons[2][1] = _iMenuPosY + Resources.iMenuBallH / 2;

        iItemsCount = 3;
        iSpacesCount = iItemsCount - 1;
        iItemH = Resources.MENU_ITM_HEIGHT + Resources.MENU_ITM_SPC_H;
        iSmallArrY = ((Resources.MENU_ITM_HEIGHT - Resources.iMenuArrSmallH) >> 1) - 1;
        iTimeWidth = Texts.getTextWidth("00:00");
        iItemPosX = (Resources.WIDTH - Resources.MENU_ITM_WIDTH) >> 1;
        iItemPosY = (Resources.HEIGHT - iItemsCount * Resources.MENU_ITM_HEIGHT - iSpacesCount * Resources.MENU_ITM_SPC_H) >> 1;
        iItmDiffX = (Resources.iOptIconW >> 3) + 5;
        iTextInItemDiffY = ((Resources.MENU_ITM_HEIGHT - Texts.getFontHeight()) >> 1);

        // Loading ends here, before music and texts, so the rest of this method already runs with
        // bLoading false.
        MyApplication.bLoading = false;
        // Music is started only if enabled and not already playing, so it does not restart when
        // the menu is re-entered.
        if (Globals.bMusic && !Sounds.musicPlaying()) {
            Sounds.playMenuMusic();
        }
        prepareCreationScreen();

        prepareSelectionScreen();
        reloadTexts();

        // Saved settings are loaded before the main menu opens, so options and times show stored
        // values.
        Globals.load();
        // Text lines are wrapped to the screen width minus 10 px. The About screen draws vecText
        // from callModeAbout instead.
        vecTexts = Texts.separateText("SUPER POCKET SOCCER "
                + 2017
                + "\n SAMPLE GAMES LTD \n V "
                + Device.getSingleton().getPropertyAsString("MIDlet-Version"), Resources.WIDTH - 10);

        // Opens the main menu window and switches to MODE_MENU, which ends the loading state.
        callMenu();
    }

    int iCupInfoY;

    /**
     * Draws the cup table built by createCupInfo, starting at iCupInfoY. The left button starts
     * the cup and the right one goes back to cup creation (see pointerPressed).
     */
    void paintCupInfo(Graphics g, int iScrollX) {

        Resources.drawWindow(g);
        MyApplication.cup.paintCupInfo(g, 0, iCupInfoY, Resources.getWindowPaintH(), true);
        Resources.paintLeftButton(g, 0);
        Resources.paintRightButton(g, 9);
    }

    private void prepareCreationScreen() {
    }

    private void callMainMenu() {
        Resources.createWindow(Resources.HEIGHT * 3 / 4, MyApplication.resTxt.getString("MAIN_MENU"));
        iMode = MODE_MENU;
    }

    Vector vecTexts;

    /**
     * Draws the three balls using frames 0, 1 and 2 at the positions from loading, then the play
     * image centred below them.
     */
    private void paintMainMenu(Graphics g) {
        Resources.drawWindow(g);
        // iBlickTime counts 0..5 and wraps; it is static, so the count carries across instances.
        if (++iBlickTime > 5)
            iBlickTime = 0;
        for (int i = 0; i < 3; i++) {
            Resources.pSprMenuBalls.setFrame(i);
            Resources.pSprMenuBalls.setPosition(_iMainMenuIcons[i][0], _iMainMenuIcons[i][1]);
            Resources.pSprMenuBalls.paint(g);
        }


        // The play image's rectangle is the one pointerPressed tests for starting game selection.
        Resources.pImgPlay.drawAtPoint(g, (Resources.WIDTH - Resources.iPlayW) >> 1, _iMenuPosY + Resources.iMenuBallH);

        Resources.paintRightButton(g, 11);


    }

    @Override
    public void paintScreen(Graphics g) {
        // Background and dither are drawn in every mode before the mode's own content.
        Resources.drawBackground(g);
        Resources.drawDitter(g);

        // MODE_LOADINGRES and MODE_VOID have no case, so only the background is drawn while
        // loading or after a game has started.
        switch (iMode) {
            case MODE_MENU:
                paintMainMenu(g);
                break;
            case MODE_OPTIONS:
                paintModeOptions(g, 0);
                break;
            case MODE_CREATING_TEAM:
                paintModeCreatingTeam(g, 0);
                break;
            case MODE_ABOUT:
                paintModeAbout(g, 0);
                break;
            case MODE_QUIT:
                paintModeQuit(g, 0);
                break;
            case MODE_GAME_SELECTION:
                paintModeGameSelection(g, 0);
                if (!bDisableLeftKey)
                    Resources.paintLeftButton(g, 2);
                Resources.paintRightButton(g, 9);
                break;
            case MODE_INSTRUCTIONS:
                paintModeInstructions(g, 0);
                break;
            case MODE_SELECT_TEAMS:
                paintModeCreateMatch(g, 0);
                break;
            case MODE_ERASE_CUP:
                paintModeErase(g, 0);
                break;

            case MODE_CREATE_CUP:
                paintModeCreateCup(g, 0);
                break;

            case MODE_CUP_INFO:
                paintCupInfo(g, 0);
                break;
        }
    }

    private int iFlagPosY;

    /**
     * Draws four balls, each with a centred icon of the same index. Balls 0..2 use ball frame 1
     * and the last uses frame 0. Every x is shifted by iScrollX.
     */
    private void paintModeMenu(Graphics g, int iScrollX) {
        Resources.paintWindow(g, iScrollX);

        int iIconX = (Resources.iMenuBallW - Resources.iMenuIconsW) >> 1;
        int iIconY = (Resources.iMenuBallH - Resources.iMenuIconsH) >> 1;

        for (int i = 0; i < 4; ++i) {
            if (i != 3) {
                Resources.pSprMenuBalls.setFrame(1);
                Resources.pSprMenuBalls.setPosition(Resources.iMenuIconsX[i] + iScrollX, Resources.iMenuIconsY[i]);
                Resources.pSprMenuBalls.paint(g);
            } else {
                Resources.pSprMenuBalls.setFrame(0);
                Resources.pSprMenuBalls.setPosition(Resources.iMenuIconsX[i] + iScrollX, Resources.iMenuIconsY[i]);
                Resources.pSprMenuBalls.paint(g);
            }
            Resources.pSprMenuIcons.setFrame(i);
            Resources.pSprMenuIcons.setPosition(Resources.iMenuIconsX[i] + iIconX + iScrollX,
                    Resources.iMenuIconsY[i] + iIconY);
            Resources.pSprMenuIcons.paint(g);
        }

        Resources.paintGmgButton(g, iScrollX);
    }

    int iOldSelectorPos;

    /**
     * Paints the cup-creation screen: the cup time row (drawItem kind 5), the team row (kind 4),
     * then the team dress centred below. Arrows mark iCreatingCupSelectedItem.
     */
    void paintModeCreateCup(Graphics g, int iScrollX) {
        Resources.drawWindow(g);
        iActualPosY = iItemPosY;
        drawItem(g, 0, iActualPosY, 5, iCreatingCupSelectedItem == 0);
        iActualPosY += iItemHeight + iItemGap;
        drawItem(g, 0, iActualPosY, 4, iCreatingCupSelectedItem == 1);
        iActualPosY += iItemHeight + iItemGap;
        // The dress frame is the cup nation index iDressCnt, so dress and flag change together in
        // changeDressLeft/Right.
        Resources.pSprDress.setFrame(iDressCnt);
        Resources.pSprDress.setPosition((Resources.WIDTH - Resources.iDrsW) >> 1, iActualPosY);
        Resources.pSprDress.paint(g);
        Resources.paintLeftButton(g, 0);
        Resources.paintRightButton(g, 9);
    }

    private int _iTextPosY;

    /**
     * Draws the prepared instruction text at the y fixed in callInstructions, plus the scroll
     * arrows that show which way the text can move.
     */
    void paintModeInstructions(Graphics g, int iScrollX) {
        Resources.drawWindow(g);
        Resources.drawMultilineText(g, 0, _iTextPosY);
        drawScrollArrows(g);
        Resources.paintRightButton(g, 9);
    }

    int iPosItemsY, iActPosY;
    private int iTextDiffY;

    /**
     * @param g General graphic class for paint.
     */
    void paintModeGameSelection(Graphics g, int iScrollX) {
        // Draws the three entries with game-selection icons. With no value array, paintMenu draws
        // no separator and no selection arrows.
        Resources.drawWindow(g);

        paintMenu(g, Resources.pSprOptionsIcons,
                iMenuSelector, iScrollX, submenuTxt, null);


    }


    /**
     * Draws the three settings rows with their current values; arrows mark iOptionSelector.
     */
    void paintModeOptions(Graphics g, int iScrollX) {
        Resources.drawWindow(g);

        paintMenu(g, Resources.pSprOptionsIcons,
                iOptionSelector, iScrollX, optionsTxt, optionsVar);

        Resources.paintRightButton(g, 9);

    }


    /**
     * Draws iItemsCount rows from iItemPosY down, each a dark band with an icon and label. When
     * val is given, it also draws the value centred right of the separator and a separator image.
     * Arrows go on row iSelectorY only when values are shown. txt must have at least iItemsCount
     * entries, and so must val when it is not null.
     */
    void paintMenu(Graphics g, Sprite spr, int iSelectorY, int iScrlX, String[] txt, String[] val) {
        iActualPosY = iItemPosY;
        for (int i = 0; i < iItemsCount; ++i) {
            g.setColor(0x1E2C2F);
            g.fillRect(0, iActualPosY, Resources.WIDTH, iItemHeight);


            iIconPosX = 0;
            iIconPosX = Resources.iMenSelW >> 1;
            // Frames are offset by iIndexFrom, so the same routine draws options icons from 0 and
            // game-selection icons from 4.
            spr.setFrame(iIndexFrom + i);


            spr.setPosition(iIconPosX, iActualPosY + iGap);
            spr.paint(g);

            // Values use the x computed when the layout was prepared; a null value leaves the row
            // without value text.
            if (val != null && val[i] != null) {

                Texts.drawTextAtPos(g, optionsPosX[i], iActualPosY + iTextInItemDiffY
                        , val[i]);

            }

            if (txt[i] != null) {

                // The label starts one separator width right of the icon.
                Texts.drawTextAtPos(g, iIconPosX + spr.getWidth() + Resources.iSeparotW, iActualPosY + iTextInItemDiffY
                        , txt[i]);
            }


            if (val != null) {
                Resources.pImgSeparator.drawAtPoint(g, iSeparatorX, iActualPosY + iSeparatorY);
            }

            // The left arrow sits just right of the separator and the right arrow at the screen's
            // right edge, framing the value being changed.
            if (i == iSelectorY && val != null) {

                Resources.pSprMenuArrSmall.setFrame(0);
                Resources.pSprMenuArrSmall.setPosition(iSeparatorX + Resources.iSeparotW * 2, iActualPosY + iArrowDiffY);
                Resources.pSprMenuArrSmall.paint(g);

                Resources.pSprMenuArrSmall.setFrame(1);
                Resources.pSprMenuArrSmall.setPosition(Resources.WIDTH - Resources.iMenuArrSmallW - Resources.iSeparotW, iActualPosY + iArrowDiffY);
                Resources.pSprMenuArrSmall.paint(g);

            }
            // The next row starts one row height plus one gap lower; touch bands in prepare...Itms
            // assume the same spacing.
            iActualPosY += iItemHeight + iItemGap;
        }
    }

    /**
     * Same as paintMenu, except that row 2 always uses sprite frame 3 whatever iIndexFrom is.
     */
    void paintOptions(Graphics g, Sprite spr, int iSelectorY, int iScrlX, String[] txt, String[] val) {

        iActualPosY = iItemPosY;
        for (int i = 0; i < iItemsCount; ++i) {
            g.setColor(0x1E2C2F);
            g.fillRect(0, iActualPosY, Resources.WIDTH, iItemHeight);


            iIconPosX = 0;
            iIconPosX = Resources.iMenSelW >> 1;
            spr.setFrame(i != 2 ? iIndexFrom + i : 3);


            spr.setPosition(iIconPosX, iActualPosY + iGap);
            spr.paint(g);

            if (val != null && val[i] != null) {

                Texts.drawTextAtPos(g, optionsPosX[i], iActualPosY + iTextInItemDiffY
                        , val[i]);

            }

            if (txt[i] != null) {

                Texts.drawTextAtPos(g, iIconPosX + spr.getWidth() + Resources.iSeparotW, iActualPosY + iTextInItemDiffY
                        , txt[i]);
            }


            if (val != null) {
                Resources.pImgSeparator.drawAtPoint(g, iSeparatorX, iActualPosY + iSeparatorY);
            }

            if (i == iSelectorY && val != null) {

                Resources.pSprMenuArrSmall.setFrame(0);
                Resources.pSprMenuArrSmall.setPosition(iSeparatorX + Resources.iSeparotW * 2, iActualPosY + iArrowDiffY);
                Resources.pSprMenuArrSmall.paint(g);

                Resources.pSprMenuArrSmall.setFrame(1);
                Resources.pSprMenuArrSmall.setPosition(Resources.WIDTH - Resources.iMenuArrSmallW - Resources.iSeparotW, iActualPosY + iArrowDiffY);
                Resources.pSprMenuArrSmall.paint(g);

            }


            iActualPosY += iItemHeight + iItemGap;

        }
    }

    /**
     * Draws the logo centred near the window top, then each wrapped text line centred below it.
     * Everything is shifted by iScrollX.
     */
    void paintModeAbout(Graphics g, int iScrollX) {
        Resources.drawWindow(g);

        // These locals hide the fields of the same name; the fields are not changed here.
        int iLogoX = ((Resources.WIDTH - Resources.pImgLogo.getWidth()) >> 1);
        int iLogoY = Resources.getWindowPaintY() + Texts.getFontHeight();
        Resources.pImgLogo.drawAtPoint(g, iLogoX + iScrollX, iLogoY);
        for (int i = 0; i < vecText.size(); i++) {
            int iTextPosX = (Resources.WIDTH - Texts.getTextWidth(vecText.elementAt(i).toString())) >> 1;
            // Line i is drawn one font height per index below the logo's bottom edge.
            Texts.drawTextAtPos(g, iTextPosX + iScrollX, Resources.pImgLogo.getHeight() + iLogoY + Texts.getFontHeight() * i, vecText.elementAt(i).toString());
        }

        Resources.paintRightButton(g, 9);
    }

    private Vector vecText;

    /**
     * Precomputes item offsets for the fixed-height menu items: row step, arrow y, and the x
     * offsets of the time and flag.
     */
    void prepareSelectionScreen() {
        iStep = Resources.MENU_ITM_HEIGHT + Resources.MENU_ITM_SPC_H;
        iArrowY = (Resources.MENU_ITM_HEIGHT - Resources.iMenuArrSmallH) >> 1;
        iDiffX = Resources.MENU_ITM_WIDTH - 40;
        // On a 480 px wide screen the offset grows by 40 px more than on other widths.
        if (Resources.WIDTH == 480)
            iDiffX = Resources.MENU_ITM_WIDTH - 80;
        iTextDiffY = ((Resources.MENU_ITM_HEIGHT - Texts.getFontHeight()) >> 1);
        iItemPosX = (Resources.WIDTH - Resources.MENU_ITM_WIDTH) >> 1;
        iDiffTimeX = (Resources.iOptIconW >> 2) + ((Resources.WIDTH - Resources.MENU_ITM_WIDTH) >> 1);
        iFlagPosY = (Resources.MENU_ITM_HEIGHT - Resources.iFlagH) >> 1;
    }

    private int iFlagTile;

    /**
     * Loads the flag sheet of the player's team from Globals.iMyTeamFlagSet (0..3). Each sheet
     * holds eight flags, as the % 8 frame indices elsewhere show. Any other value keeps the
     * current sprite.
     */
    void loadFlag() {

        if (Globals.iMyTeamFlagSet == 0) {


            Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix + "/StatesI.png"), 8, 1);
        } else if (Globals.iMyTeamFlagSet == 1) {

            Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix + "/StatesII.png"), 8, 1);
        } else if (Globals.iMyTeamFlagSet == 2) {

            Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix + "/StatesIII.png"), 8, 1);
        } else if (Globals.iMyTeamFlagSet == 3) {

            Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix + "/StatesIV.png"), 8, 1);
        }
    }


    private int iOldFlagSet;


    /**
     * Loads the opponent's flag sheet, iEnemyCountry / 8, into pSprFlags2 only when it differs
     * from the sheet loaded last. Country 9 gives sheet 1 and frame 9 % 8 = 1. Only sheets 0 and 1
     * occur, since countries run 0..15.
     */
    void prepareFlagSetEnemy() {
        if (iEnemyCountry / 8 == 0 && iOldFlagSet != 0) {
            Resources.pSprFlags2 = new Sprite(new Image(MyApplication.strPrefix + "/StatesI.png"), 8, 1);
            iOldFlagSet = 0;

            // The old sprite has just been dropped, so a collection is requested before anything
            // else is allocated.
            System.gc();
        } else if (iEnemyCountry / 8 == 1 && iOldFlagSet != 1) {

            Resources.pSprFlags2 = new Sprite(new Image(MyApplication.strPrefix + "/StatesII.png"), 8, 1);
            iOldFlagSet = 1;
            System.gc();
        }
    }

    /**
     * Shared static text buffer. prepareTime, changeDressLeft/Right and prepareInstructionText
     * each clear and refill it, so its content depends on which of them ran last.
     */
    private static StringBuffer sb = new StringBuffer();
    /**
     * Copy of the last formatted time. Unlike sb, only prepareTime writes it.
     */
    private static StringBuffer sbTime = new StringBuffer();

    /**
     * Paints the friendly-match setup from top to bottom: own team, the "VS." bar, opponent, match
     * time. The selection arrows follow iCreatingMatchSel.
     */
    void paintModeCreateMatch(Graphics g, int iScrollX) {
        Resources.drawWindow(g);

        iActualPosY = iItemPosY;

        drawItem(g, 0, iActualPosY, 0, iCreatingMatchSel == 0);
        iActualPosY += iItemHeight + iItemGap;
        // The "VS." bar is never selected, and the next row moves down by the bar's own height,
        // not a row height. pointerPressed's bands follow this layout.
        drawItem(g, 0, iActualPosY, 3, false);
        iActualPosY += Resources.iMenuItmH + iItemGap;
        drawItem(g, 0, iActualPosY, 1, iCreatingMatchSel == 2);
        iActualPosY += iItemHeight + iItemGap;
        // The time row shows sb, which executeAction and setTimeInc/Dec fill with the
        // friendly-match time before this screen is painted.
        drawItem(g, 0, iActualPosY, 2, iCreatingMatchSel == 3);
        iActualPosY += iItemHeight + iItemGap;


        Resources.paintRightButton(g, 9);
        Resources.paintLeftButton(g, 3);
    }

    void paintModeCreatingTeam(Graphics g, int iScrollX) {
    }

    /**
     * Lays out the two-choice dialog shown when a saved cup exists, titled with the second submenu
     * label, and switches to MODE_ERASE_CUP.
     */
    void callErase() {
        iItemH = Resources.iOptIconH + (Resources.iOptIconH >> 1);
        // The shift binds after the subtraction, so the text sits centred in the row: a row of 48
        // with a 16 px font gives 16.
        iTextDiffY = iItemH - Texts.getFontHeight() >> 1;
        iItemGap = Resources.iOptIconH >> 2;
        iSelectorGap = iItemH - Resources.iMenSelH >> 1;
        // The window holds two rows, one gap, the header and two font lines, with one font line of
        // space above the first row.
        Resources.createWindow(2 * iItemH + iItemGap + Resources.iHeaderH + Texts.getFontHeight() * 2, submenuTxt[1]);
        iPosItemsY = Resources.getWindowPaintY() + Texts.getFontHeight();
        iMode = MODE_ERASE_CUP;
    }

    int iSelectorGap;

    /**
     * Draws the two choice rows with their centred labels. The choice is shown only by the labels;
     * iChoice is not drawn.
     */
    void paintModeErase(Graphics g, int iScrollX) {
        iActPosY = iPosItemsY;
        Resources.drawWindow(g);
        for (int i = 0; i < 2; ++i) {
            g.setColor(0x062522);
            g.fillRect(0, iActPosY, Resources.WIDTH, iItemH);

            Texts.drawTextAtPos(g, iTextOtherposX[i] + iScrollX, iActPosY + iTextDiffY, otherTexts[i]);
            iActPosY += iItemGap + iItemH;
        }
        Resources.paintRightButton(g, 9);
    }

    /**
     * Lays out cup creation: a time row, a team row and the dress sprite below them. It also
     * formats the cup time and switches to MODE_CREATE_CUP.
     */
    void callCupCreation() {
        iGap = Resources.iOptIconH >> 2;
        iItemHeight = Resources.iOptIconH + 2 * iGap;
        iItemGap = Resources.iOptIconH >> 2;
        Resources.createWindow(2 * iItemHeight + 4 * iItemGap + Resources.iDrsH + Resources.iHeaderH, MyApplication.resTxt.getString("SUB_2"));
        iItemPosY = Resources.getWindowPaintY() + iItemGap;
        iTextInItemDiffY = ((iItemHeight - Texts.getFontHeight()) >> 1);
        iItemPosY = Resources.getWindowPaintY() + iItemGap;
        // The touch area covers both rows and the gap between them and is split in two. With 48 px
        // rows and an 8 px gap, bands are 52 px each.
        iTouchH = 2 * iItemHeight + iItemGap;
        iTouchH2 = iTouchH / 2;
        prepareTime(true);
        iMode = MODE_CREATE_CUP;
    }


    /**
     * Switches iMode at once and sets the animation flags that animateToNextMode clears after a
     * full-width slide. It also resets bStop.
     */
    private void callAnimationToMode(int newMode, boolean bLeftScrl, boolean bRightScrl) {
        bAnimationLock = true;
        bAnimateToNextMode = true;
        bStop = false;
        iOldMode = iMode;
        iNewMode = newMode;
        iMode = newMode;

    }

    /**
     * Advances the slide by one step per call. After WIDTH / iAnimationStepInc calls (12) it
     * resets the step and releases the animation lock.
     */
    private void animateToNextMode() {
        if (bAnimateToNextMode) {
            iAnimationStep += iAnimationStepInc;
            if (iAnimationStep >= Resources.WIDTH) {
                iAnimationStep = 0;
                bAnimateToNextMode = false;
                bAnimationLock = false;
            }
        }
    }

    static int iSelectedTeam = 0;

    /**
     * Leaves the menu for a match. Menu images are released, the menu reference is dropped and
     * MODE_VOID stops this screen from drawing menu content.
     */
    private void startGame() {
        Resources.releaseMenuResources();
        // The callers save Globals just before this, so reloading here keeps the player's changes.
        Globals.load();
        Globals.recalculateTimeCup();
        Globals.recalculateTime();
        // The game screen gets the selected team, whether this is a cup match, and whether a saved
        // cup is being continued.
        MyApplication.pScrGame = new ScreenGame(iSelectedTeam, bCup, bContinue);
        MyApplication.pActiveScreen = MyApplication.pScrGame;
        MyApplication.pScrMenu = null;
        iMode = MODE_VOID;
    }

    // indices used by callMode
    final int INMENU_MODE_INSTRUCTIONS = 0;
    final int INMENU_MODE_ABOUT = 1;
    final int INMENU_MODE_OPTIONS = 2;
    final int INMENU_MODE_NEW_GAME = 3;
    final int INMENU_MODE_QUIT = 4;


    private static int iBlickTime;
    private int _iMenuPosY, _iMenuSelDiffY, _iMenuSelDiffX, _iPlayDiffX, _iPlayDiffY;

    /**
     * Maps a menu index to its screen. INMENU_MODE_INSTRUCTIONS matches no case here and does
     * nothing; executeMenu handles it.
     */
    public void callMode(int idx) {
        switch (idx) {
            case INMENU_MODE_ABOUT:
                callModeAbout();
                break;
            case INMENU_MODE_OPTIONS:
                callOptions();
                break;
            case INMENU_MODE_NEW_GAME:
                reloadTexts();
                prepareMenuItms(3, null);
                callAnimationToMode(MODE_GAME_SELECTION, true, false);
                break;
            case INMENU_MODE_QUIT:
                callQuit();
                break;

        }
    }

    /**
     * Joins the five instruction sections with blank lines between them and has Resources wrap the
     * result to the given size. It clears the shared sb, so callers needing the time there must
     * call prepareTime again.
     */
    public static void prepareInstructionText(int width, int height) {
        sb.setLength(0);
        sb.append(MyApplication.resTxt.getString("INSTRUCTIONS_GOAL"))
                .append("\n \n");
        sb.append(MyApplication.resTxt.getString("INSTRUCTIONS_CONTROLS"))
                .append("\n \n");
        sb.append(MyApplication.resTxt.getString("INSTRUCTIONS_CONTROLS_TOUCH"))
                .append("\n \n");
        sb.append(MyApplication.resTxt.getString("INSTRUCTIONS_MENU"))
                .append("\n \n");
        sb.append(MyApplication.resTxt.getString("INSTRUCTIONS_CUP"));
        Resources.prepTxt(sb.toString(), width, height);

    }

    private int iFlagFrame;

    static int iFrame = 2;

    /**
     * Steps the cup nation one back, wrapping 0 to 15. It keeps flag frame and flag sheet in step,
     * reloads the sheet when the frame wraps, and stores all three in Globals.
     */
    public void changeDressLeft() {

        // iDressCnt is the nation index, 16 in all; it wraps from 0 to 15.
        if (--iDressCnt < 0) {
            iDressCnt = 15;
        }

        // The frame wraps within a sheet of eight, and only then does the sheet change. From
        // nation 8 (sheet 1, frame 0) a step left gives nation 7, frame 7 and sheet 0, so StatesI
        // is loaded.
        if (--iFlagFrame < 0) {
            iFlagFrame = 7;
            if (--iFlagTile < 0) {
                iFlagTile = 1;
            }
            if (iFlagTile == 0) {

                Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix + "/StatesI.png"), 8, 1);
            } else if (iFlagTile == 1) {

                Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix + "/StatesII.png"), 8, 1);
            } else if (iFlagTile == 2) {

                Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix + "/StatesIII.png"), 8, 1);
            } else if (iFlagTile == 3) {

                Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix + "/StatesIV.png"), 8, 1);
            }

        }
        // The nation name replaces whatever sb held. The cup screen's time row reads sbTime, so
        // that display is not affected.
        sb.setLength(0);
        sb.append(Globals.strNations[iDressCnt]);

        Globals.iMyTeamIdx = iDressCnt;
        Globals.iMyTeamFlagSet = iFlagTile;
        Globals.iMyTeamFlagIdx = iFlagFrame;
    }

    /**
     * Mirror of changeDressLeft. It steps the nation forward, wrapping 15 to 0, and moves to the
     * other sheet when the frame passes 7.
     */
    public void changeDressRight() {
        if (++iDressCnt > 15) {
            iDressCnt = 0;
        }

        // From nation 7 (sheet 0, frame 7) a step right gives nation 8, frame 0 and sheet 1.
        if (++iFlagFrame > 7) {
            iFlagFrame = 0;
            if (++iFlagTile > 1) {
                iFlagTile = 0;
            }
            if (iFlagTile == 0) {

                Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix + "/StatesI.png"), 8, 1);
            } else if (iFlagTile == 1) {

                Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix + "/StatesII.png"), 8, 1);
            } else if (iFlagTile == 2) {

                Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix + "/StatesIII.png"), 8, 1);
            } else if (iFlagTile == 3) {

                Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix + "/StatesIV.png"), 8, 1);
            }
        }
        sb.setLength(0);
        sb.append(Globals.strNations[iDressCnt]);

        Globals.iMyTeamIdx = iDressCnt;
        Globals.iMyTeamFlagSet = iFlagTile;
        Globals.iMyTeamFlagIdx = iFlagFrame;
    }

    static int iCreatingCupSelectedItem = 0;

    /**
     * Dispatches a key by the current mode. Modes without a branch, such as MODE_CUP_INFO, ignore
     * keys. Codes 1 or 50 move a choice up, 6 or 56 down, 2 or 52 step a value left, 5 or 54
     * right, and 8 or 53 confirm.
     */
    @Override
    public void keyPressed(Key pKey) {
        // A pending nookReturn swallows this press entirely, whatever the mode.
        if (nookReturn) {
            nookReturn = false;

        } else if (iMode == MODE_MENU) {
            if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FNRIGHT) {
                callQuit();
                return;
            }
        } else if (iMode == MODE_ERASE_CUP) {
            // Moves the erase-dialog choice up or down, clamped to 0..1 without wrapping.
            if (pKey.iGameAction == 1 || pKey.iGameAction == 50) {
                --iChoice;
                if (iChoice < 0) {
                    iChoice = 0;
                }
            } else if (pKey.iGameAction == 6
                    || pKey.iGameAction == 56) {
                ++iChoice;
                if (iChoice > 1) {
                    iChoice = 1;
                }
            } else if (pKey.iValue == 53 || pKey.iGameAction == 8) {
                executeErase(iChoice);

            } else if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FNRIGHT) {
                callPlayGame();
            }
        } else if (iMode == MODE_CREATING_TEAM) {
            if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FNRIGHT) {
                callAnimationToMode(MODE_GAME_SELECTION, false, true);
            } else if (pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == Keys.KEY_FNLEFT) {
                // Picking a different nation than the stored one discards the saved cup and the
                // statistics before the new nation is stored.
                if (iDressCnt != Globals.iMyTeamIdx) {
                    Globals.deletCup();

                    Globals.restartStats();
                }
                Globals.iMyTeamIdx = iDressCnt;
                Globals.iMyTeamFlagSet = iFlagTile;
                Globals.iMyTeamFlagIdx = iFlagFrame;

                callAnimationToMode(MODE_GAME_SELECTION, false, true);

            } else if (pKey.iGameAction == 5) {
                changeDressRight();

            } else if (pKey.iGameAction == 2) {
                changeDressLeft();
            }
        } else if (iMode == MODE_INSTRUCTIONS) {
            if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FNRIGHT) {
                callMenu();
            } else if (pKey.iValue == 50 || pKey.iGameAction == 1) {
                Resources.scrollDown();
            } else if (pKey.iValue == 56 || pKey.iGameAction == 6) {
                Resources.scrollUp();
            }
        } else if (iMode == MODE_ABOUT) {
            if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FNRIGHT) {
                callMenu();
            }
        } else if (iMode == MODE_OPTIONS) {
            // Up and down move the options selector, clamped to 0..2 without wrapping.
            if (pKey.iGameAction == 1
                    || pKey.iValue == 50) {
                if (--iOptionSelector < 0) {
                    iOptionSelector = 0;
                }

            } else if (pKey.iGameAction == 6 || pKey.iValue == 56) {
                if (++iOptionSelector > 2) {
                    iOptionSelector = 2;
                }
            } else {
                // Left and right change the selected setting. Sound toggles in either direction;
                // language and difficulty wrap.
                if (pKey.iGameAction == 5
                        || pKey.iValue == 54) {
                    if (iOptionSelector == 0) {
                        updateLanguagesInc();
                    } else if (iOptionSelector == 1) {
                        updateSound();
                    } else if (iOptionSelector == 2) {
                        updateDifficultyRight();
                    }
                } else if (pKey.iGameAction == 2 || pKey.iValue == 52) {
                    if (iOptionSelector == 0) {
                        updateLanguagesDec();
                    } else if (iOptionSelector == 1) {
                        updateSound();
                    } else if (iOptionSelector == 2) {
                        updateDifficultyLeft();
                    }
                }
                // The right soft key saves settings, applies the language and lays out three
                // main-menu items before returning to the main menu.
                if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FNRIGHT) {
                    Globals.save();
                    Globals.strLang = Globals.strLanguage[Globals.iSelectedLang];
                    recalculateMenu(3);
                    callMenu();
                }
            }
        } else if (iMode == MODE_QUIT) {
            if (pKey.iValue == Keys.KEY_FNRIGHT
                    || pKey.iGameAction == Keys.KEY_FNRIGHT) {
                callMenu();
            } else if (pKey.iValue == Keys.KEY_FNLEFT
                    || pKey.iGameAction == Keys.KEY_FNLEFT) {
                // Music is stopped before the application is told to stop.
                Sounds.stopMusic();
                MyApplication.getSingleton().stop();
            }
        } else if (iMode == MODE_GAME_SELECTION) {
            if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FNRIGHT) {
                callMenu();
            } else if (pKey.iValue == 53 || pKey.iGameAction == 8) {
                executeAction();
            } else if (!bDisableLeftKey && (pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == Keys.KEY_FNLEFT)) {
                executeAction();
            } else if (pKey.iGameAction == 1 || pKey.iValue == 50) {
                if (--iMenuSelector < 0)
                    iMenuSelector = 0;
            } else if (pKey.iGameAction == 6 || pKey.iValue == 56) {
                if (++iMenuSelector > 2)
                    iMenuSelector = 2;
            }
        } else if (iMode == MODE_CREATE_CUP) {
            // In cup creation, row 0 is the cup time and row 1 the team; left and right change the
            // selected one.
            if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FNRIGHT) {
                callPlayGame();
            } else if (pKey.iGameAction == 1 || pKey.iGameAction == 50) {
                iCreatingCupSelectedItem--;
                if (iCreatingCupSelectedItem < 0)
                    iCreatingCupSelectedItem = 0;
            } else if (pKey.iGameAction == 6 || pKey.iGameAction == 56) {
                iCreatingCupSelectedItem++;
                if (iCreatingCupSelectedItem > 1)
                    iCreatingCupSelectedItem = 1;
            } else if (pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == Keys.KEY_FNLEFT) {
                createCupInfo();
            } else if (pKey.iGameAction == 5 || pKey.iGameAction == 54) {
                if (iCreatingCupSelectedItem == 1)
                    changeDressRight();
                if (iCreatingCupSelectedItem == 0)
                    setCupTimeInc();
            } else if (pKey.iGameAction == 2 || pKey.iGameAction == 52) {
                if (iCreatingCupSelectedItem == 1)
                    changeDressLeft();
                if (iCreatingCupSelectedItem == 0)
                    setCupTimeDec();
            }
            // After any key here, the stored team is set to the shown nation and the group text is
            // recomputed, so both stay current whatever branch ran.
            Globals.iMyTeamIdx = iDressCnt;
            strTexts[4] = MyApplication.cup.getPlayerGroup(Globals.iMyTeamIdx);
        } else if (iMode == MODE_SELECT_TEAMS) {
            // Left and right change the selected row: own team (0), opponent (2) or match time
            // (3).
            if (pKey.iValue == 52 || pKey.iGameAction == 2) {
                if (iCreatingMatchSel == 0) {
                    scrollFlagLeftPlayer();
                } else if (iCreatingMatchSel == 2) {
                    scrollFlagLeft();
                } else if (iCreatingMatchSel == 3) {
                    setTimeDec();
                }
            } else if (pKey.iValue == 54 || pKey.iGameAction == 5) {
                if (iCreatingMatchSel == 0) {
                    scrollFlagRightPlayer();
                } else if (iCreatingMatchSel == 2) {
                    scrollFlagRight();
                } else if (iCreatingMatchSel == 3) {
                    setTimeInc();
                }
            } else if (pKey.iValue == 50 || pKey.iGameAction == 1) {
                // Up/down cycle only between rows 2 and 3. Row 0 is reached only through
                // executeAction's start value or touch, and row 1 never; down from row 0 goes to
                // row 2.
                iCreatingMatchSel--;
                if (iCreatingMatchSel < 2)
                    iCreatingMatchSel = 3;
            } else if (pKey.iValue == 56 || pKey.iGameAction == 6) {
                iCreatingMatchSel++;

                if (iCreatingMatchSel > 3 || iCreatingMatchSel == 1) {
                    iCreatingMatchSel = 2;
                }
            } else if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FNRIGHT) {
                callPlayGame();
            } else if (pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == Keys.KEY_FNLEFT) {
                startFriendly();
            }
        }
    }

    /**
     * Stores the chosen nation and flag in Globals, draws up a cup for that nation and opens a
     * window sized to its table, with a font line above and below.
     */
    public void createCupInfo() {
        Globals.iMyTeamIdx = iDressCnt;
        Globals.iMyTeamFlagSet = iFlagTile;
        Globals.iMyTeamFlagIdx = iFlagFrame;
        // The cup is created for the stored nation, so the three assignments above must come
        // first.
        MyApplication.cup.createCup(Globals.iMyTeamIdx);
        MyApplication.cup.prepareHeader();
        // Window height is the table height plus two font lines and the header; the table starts
        // one font line into the paint area.
        Resources.createWindow(MyApplication.cup.getTableHeight() + Texts.getFontHeight() * 2 + Resources.iHeaderH, MyApplication.cup.getHeader());
        iCupInfoY = Resources.getWindowPaintY() + Texts.getFontHeight();
        callAnimationToMode(MODE_CUP_INFO, true, false);
    }

    /**
     * Runs the erase-dialog choice. 0 resumes the saved cup; any other value wipes the save and
     * statistics and opens new-cup creation.
     */
    public void executeErase(int idx) {
        if (idx == 0) {
            // The cup is loaded before the save is deleted, so the player's nation can still be
            // read from it. startCup then writes it back with saveCup.
            Globals.loadCup();
            Globals.iMyTeamIdx = MyApplication.cup.iCupTeams[MyApplication.cup.getPlayerIdx()][Cup.NATION];
            Globals.deletCup();
            // bContinue tells the game screen that this cup is being resumed.
            bContinue = true;
            startCup();
        } else {
            // Discards the saved cup and statistics and resets the cup in memory before the
            // creation screen opens.
            Globals.deletCup();
            Globals.restartStats();

            MyApplication.cup.resetCup();

            bCup = true;
            bContinue = false;
            prepareCupScreen();
        }
    }

    /**
     * Prepares a new cup. The team resets to nation 0, the start-cup text, labels and group are
     * built, the flag sheet for the stored nation is loaded, and then the cup-creation layout is
     * opened.
     */
    public void prepareCupScreen() {
        iDiffY = 0;

        // After this reset, iMyTeamIdx is 0, so the sheet chosen below is sheet 0 and the flag
        // frame is 0.
        resetTeamFlags();

        Resources.prepareText("START_CUP", Resources.WIDTH - 4, Texts.getFontHeight() << 1);
        strTexts[0] = null;
        iTextposX[0] = 0;

        strTexts[1] = MyApplication.resTxt.getHashedString("COUNTRY");
        iTextposX[1] = (Resources.WIDTH - Texts.getTextWidth(strTexts[1])) >> 1;


        strTexts[2] = Globals.strNations[Globals.iMyTeamIdx];
        iTextposX[2] = (Resources.WIDTH - Texts.getTextWidth(strTexts[2])) >> 1;


        strTexts[3] = MyApplication.resTxt.getHashedString("GROUP");
        iTextposX[3] = (Resources.WIDTH - Texts.getTextWidth(strTexts[3])) >> 1;

        strTexts[4] = MyApplication.cup.getPlayerGroup(Globals.iMyTeamIdx);
        iTextposX[4] = (Resources.WIDTH - Texts.getTextWidth(strTexts[4])) >> 1;

        prepareTime(true);
        // Nations are grouped eight per sheet: nation 11 uses sheet 1 (StatesII) and frame 11 % 8
        // = 3.
        int iFlagSheet = Globals.iMyTeamIdx / 8;

        iActualTeamFlag = Globals.iMyTeamIdx % 8;
        if (iFlagSheet == 0) {
            Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix + "/StatesI.png"), 8, 1);
        }
        if (iFlagSheet == 1) {

            Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix + "/StatesII.png"), 8, 1);
        }
        if (iFlagSheet == 2) {

            Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix + "/StatesIII.png"), 8, 1);
        }
        if (iFlagSheet == 3) {

            Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix + "/StatesIV.png"), 8, 1);
        }

        // Lays out the screen and switches mode; the cup time text is formatted there again.
        callCupCreation();


    }

    int iActualTeamFlag;

    /**
     * The tapped half of the value area decides the direction of the friendly-match time step.
     */
    public void updateTimeTouch(int x) {
        if (x < _iTouchX)
            setTimeDec();
        else
            setTimeInc();
        prepareTime(false);
    }

    /**
     * Toggles music in Globals, updates the shown On/Off text and starts or stops menu music to
     * match.
     */
    public void updateSound() {
        Globals.bMusic = !Globals.bMusic;
        optionsVar[1] = Globals.bMusic ? strOnOff[0] : strOnOff[1];
        if (Globals.bMusic) {
            Sounds.playMenuMusic();
        } else {
            Sounds.stopMusic();
        }
    }

    /**
     * A tap left of _iTouchX picks the previous language, right of it the next.
     */
    public void updateLanguageTouch(int x) {
        if (x < _iTouchX)
            updateLanguagesDec();
        else
            updateLanguagesInc();
    }

    /**
     * Six languages, indices 0..5; stepping past 5 wraps to 0. reloadOptions then rebuilds every
     * option text in the new language.
     */
    public void updateLanguagesInc() {
        if (++Globals.iSelectedLang > 5)
            Globals.iSelectedLang = 0;
        optionsVar[0] = Globals.strLanguage[Globals.iSelectedLang];
        reloadOptions();
    }

    /**
     * Stepping below 0 wraps to the last language, index 5.
     */
    public void updateLanguagesDec() {
        if (--Globals.iSelectedLang < 0)
            Globals.iSelectedLang = 5;
        optionsVar[0] = Globals.strLanguage[Globals.iSelectedLang];
        reloadOptions();
    }

    public void updateDifficultyTouch(int x) {
        if (x < _iTouchX)
            updateDifficultyLeft();
        else
            updateDifficultyRight();
    }

    /**
     * Three difficulty levels, 0..2, wrapping in both directions; only the shown text is updated.
     */
    public void updateDifficultyLeft() {
        if (--Globals.iSelectedDiff < 0)
            Globals.iSelectedDiff = 2;
        optionsVar[2] = Globals.strDiff[Globals.iSelectedDiff];
    }

    public void updateDifficultyRight() {
        if (++Globals.iSelectedDiff > 2)
            Globals.iSelectedDiff = 0;

        optionsVar[2] = Globals.strDiff[Globals.iSelectedDiff];
    }

    /**
     * Steps the opponent back with wrap-around. checkFlag skips the player's own nation in the
     * same direction, then the opponent's sheet is reloaded if it changed.
     */
    public void scrollFlagLeft() {
        if (--iEnemyCountry < 0) {
            iEnemyCountry = 15;

        }
        // With the player on nation 3 and the opponent on 4, a step left lands on 3, so checkFlag
        // moves it on to 2.
        checkFlag(false);
        prepareFlagSetEnemy();
    }

    public void scrollFlagRight() {
        if (++iEnemyCountry > 15) {
            iEnemyCountry = 0;
        }
        checkFlag(true);
        prepareFlagSetEnemy();
    }

    /**
     * Steps the player's friendly-match nation back, wrapping 0 to 15, and derives flag frame and
     * sheet from it: nation 9 gives sheet 1, frame 1.
     */
    public void scrollFlagLeftPlayer() {
        if (--iFriendlyMatchMyTeam < 0) {
            iFriendlyMatchMyTeam = 15;
        }
        iFlagFrame = iFriendlyMatchMyTeam % 8;
        Globals.iMyTeamIdx = iFriendlyMatchMyTeam;
        // Sheet and frame follow from the nation as team >> 3 and team % 8.
        Globals.iMyTeamFlagSet = iFriendlyMatchMyTeam >> 3;
        Globals.iMyTeamFlagIdx = iFlagFrame;
        // If the player lands on the opponent's nation, the opponent moves up by one. That is the
        // slot the player just left, so the two never coincide. The player sheet is reloaded every
        // time.
        checkFlag(true);
        loadFlag();
    }

    public void scrollFlagRightPlayer() {
        if (++iFriendlyMatchMyTeam > 15) {
            iFriendlyMatchMyTeam = 0;
        }
        iFlagFrame = iFriendlyMatchMyTeam % 8;
        Globals.iMyTeamIdx = iFriendlyMatchMyTeam;
        Globals.iMyTeamFlagSet = iFriendlyMatchMyTeam >> 3;
        Globals.iMyTeamFlagIdx = iFlagFrame;
        checkFlag(false);
        loadFlag();
    }


    /**
     * Sets the player team, its flag frame and flag sheet back to 0 in Globals and locally. The
     * enemy choice keeps its value.
     */
    public void resetTeamFlags() {
        Globals.iMyTeamIdx = 0;
        Globals.iMyTeamFlagSet = 0;
        Globals.iMyTeamFlagIdx = 0;

        iFriendlyMatchMyTeam = 0;
        iFlagFrame = 0;
        iFlagTile = 0;

        // The cup nation index also restarts at 0, keeping it in step with iFlagTile and
        // iFlagFrame for changeDressLeft/Right.
        iDressCnt = 0;
    }

    /**
     * Runs the selected game-selection entry. 0 sets up a friendly match, 1 starts or resumes a
     * cup, 2 leaves for the tutorial screen.
     */
    public void executeAction() {
        if (iMenuSelector == 0) {
            resetTeamFlags();
            // 4 matches neither sheet 0 nor 1, so the opponent's sheet is always reloaded below.
            iOldFlagSet = 4;
            // Since the player was reset to nation 0, an opponent on 0 is moved up to 1.
            checkFlag(true);
            loadFlag();
            prepareFlagSetEnemy();
            // Fills sb with the friendly-match time, which the time row of the match screen draws.
            prepareTime(false);
            iCreatingMatchSel = 0;
            createTeamsSelection();
            iMode = MODE_SELECT_TEAMS;
        } else if (iMenuSelector == 1) {
            bCup = true;
            bContinue = false;

            // Without a saved cup, new-cup creation opens at once; otherwise the continue/new-cup
            // dialog appears first.
            if (!Globals.existCupSave()) {
                prepareCupScreen();
            } else {
                otherTexts[0] = MyApplication.resTxt.getString("CONTINUE");
                iTextOtherposX[0] = (Resources.WIDTH - Texts.getTextWidth(otherTexts[0])) >> 1;

                otherTexts[1] = MyApplication.resTxt.getString("NEW_CUP");
                iTextOtherposX[1] = (Resources.WIDTH - Texts.getTextWidth(otherTexts[1])) >> 1;
                callErase();
            }
        } else if (iMenuSelector == 2) {
            // Leaves the menu for the tutorial the same way startGame does for a match: resources
            // released, new screen made active, menu reference dropped.
            Resources.releaseMenuResources();
            Globals.recalculateSpeed();
            MyApplication.pScrTutorial = new ScreenTutorial(0);
            MyApplication.pActiveScreen = MyApplication.pScrTutorial;
            MyApplication.pScrMenu = null;
        }
    }

    /**
     * If the opponent equals the player's stored nation, moves it one step in the given direction
     * with wrap-around and reloads its sheet. One step is enough because only one nation can
     * clash.
     */
    public void checkFlag(boolean bInc) {
        if (iEnemyCountry == Globals.iMyTeamIdx) {
            if (bInc) {
                ++iEnemyCountry;
                if (iEnemyCountry > 15) {
                    iEnemyCountry = 0;
                }
            } else {
                --iEnemyCountry;
                if (iEnemyCountry < 0) {
                    iEnemyCountry = 15;
                }
            }
            prepareFlagSetEnemy();
        }
    }

    /**
     * Only clears a pending nookReturn; releases have no other effect on this screen.
     */
    @Override
    public void keyReleased(Key pKey) {
        if (nookReturn) {

            nookReturn = false;
        }
    }

    /**
     * Dragging matters only on the instructions screen. A garbage collection is requested when
     * Resources reports that the text moved.
     */
    @Override
    public void pointerDragged(int x, int y, Pointer p) {
        switch (iMode) {
            case MODE_INSTRUCTIONS:
                if (Resources.dragText(y)) {
                    System.gc();
                }
                break;
        }
    }

    /**
     * Dispatches a tap by the current mode. Every hit test uses strict inequalities, so a tap
     * exactly on an edge hits nothing.
     */
    @Override
    public void pointerPressed(int x, int y, Pointer p) {
        switch (iMode) {
            case MODE_MENU:
                if (Resources.pressedRightButton(x, y)) {
                    callQuit();
                    return;
                }
                for (int i = 0; i < 3; i++) {
                    // Ball 0 opens options, ball 1 about and ball 2 instructions; a tap inside a
                    // ball's width and height selects it.
                    if (x > _iMainMenuIcons[i][0] && x < _iMainMenuIcons[i][0] + Resources.iMenuBallW) {
                        if (y > _iMainMenuIcons[i][1] && y < _iMainMenuIcons[i][1] + Resources.iMenuBallH) {
                            if (i == 2)
                                executeMenu(INMENU_MODE_INSTRUCTIONS);
                            else if (i == 1)
                                executeMenu(INMENU_MODE_ABOUT);
                            else if (i == 0)
                                executeMenu(INMENU_MODE_OPTIONS);
                        }
                    }
                }
                // The play image's rectangle opens game selection.
                if (x > (Resources.WIDTH - Resources.iPlayW) >> 1 && x < ((Resources.WIDTH - Resources.iPlayW) >> 1) + Resources.iPlayW) {
                    if (y > _iMenuPosY + Resources.iMenuBallH && y < _iMenuPosY + Resources.iMenuBallH + Resources.iPlayH) {
                        callPlayGame();
                    }
                }

                break;
            case MODE_OPTIONS:
                if (Resources.pressedRightButton(x, y)) {
                    Globals.save();
                    Globals.strLang = Globals.strLanguage[Globals.iSelectedLang];
                    ResTexts.setPath();
                    callMenu();
                    return;
                }
                // Touch rows follow the bands of prepareOptionsItms. The tapped row becomes the
                // selection and its value is stepped by which half was tapped.
                if (y > iItemPosY && y < iItemPosY + iTouchH) {
                    // With 53 px bands, offsets 0..52 pick language, 53..105 sound and 106..158
                    // difficulty.
                    iOptionSelector = (y - iItemPosY) / iTouchH2;
                    if (iOptionSelector == 0) {
                        updateLanguageTouch(x);

                    } else if (iOptionSelector == 1) {
                        updateSoundsTouch(x);
                        return;
                    } else if (iOptionSelector == 2) {
                        updateDifficultyTouch(x);
                        return;
                    }
                }
                break;


            case MODE_QUIT:
                if (Resources.pressedLeftButton(x, y))
                    MyApplication.getSingleton().stop();
                else if (Resources.pressedRightButton(x, y))
                    callMenu();
                break;
            case MODE_ABOUT:
                if (Resources.pressedRightButton(x, y)) {
                    callMenu();
                    return;
                }

                break;
            case MODE_GAME_SELECTION:
                if (Resources.pressedRightButton(x, y)) {
                    callMenu();
                    return;
                }
                // A single tap both selects a game-selection entry and runs it.
                if (y > iItemPosY && y < iItemPosY + iTouchH) {
                    iMenuSelector = (y - iItemPosY) / iTouchH2;
                    executeAction();
                }
                break;
            case MODE_INSTRUCTIONS:
                if (Resources.pressedRightButton(x, y)) {
                    callMenu();
                    return;
                }
                // Keeps the tap y as the starting point for later drags of the instruction text.
                Resources.iPickPointY = y;
                break;
            case MODE_CREATING_TEAM:
                if (Resources.pressedRightButton(x, y)) {
                    callAnimationToMode(MODE_GAME_SELECTION, false, true);
                    break;
                }
                if (Resources.pressedLeftButton(x, y)) {
                    Globals.iMyTeamIdx = iDressCnt;

                    Globals.iMyTeamFlagSet = iFlagTile;
                    Globals.iMyTeamFlagIdx = iFlagFrame;

                    callAnimationToMode(MODE_GAME_SELECTION, false, true);
                    Globals.save();

                    break;
                }
                // Outside the buttons, the left screen half steps the dress back and the right
                // half steps it forward.
                if (x < (Resources.WIDTH >> 1))
                    changeDressLeft();
                else
                    changeDressRight();
                break;

            case MODE_SELECT_TEAMS:
                if (Resources.pressedRightButton(x, y))
                    callPlayGame();
                else if (Resources.pressedLeftButton(x, y))
                    startFriendly();
                else if (y > iItemPosY && y < iItemPosY + iTouchH) {
                    // A band per row, each with the gap below it: own team, the "VS." bar (as high
                    // as the bar), opponent, time; the space under the last row is the last row's.
                    // The first tap on a row only selects it; a second tap on the same row changes
                    // its value by screen half.
                    int iBelowVs = y - iItemPosY - iTouchH2 - Resources.iMenuItmH - iItemGap;
                    // Worked example with 48 px rows, 8 px gaps and a 30 px bar (band 56): offset
                    // 20 is row 0, offset 70 falls on the bar, offset 100 is row 2, and offsets
                    // 160 and 213 are row 3.
                    if (y - iItemPosY < iTouchH2)
                        iCreatingMatchSel = 0;
                    else
                        iCreatingMatchSel = iBelowVs < 0 ? 1 : Math.min(2 + iBelowVs / iTouchH2, 3);
                    // A tap on the bar restores the previous row, so the selection does not
                    // change.
                    if (iCreatingMatchSel == 1) {
                        iCreatingMatchSel = iOldSelectorPos;
                    } else if (iOldSelectorPos == iCreatingMatchSel) {
                        if (x < (Resources.WIDTH >> 1)) {
                            if (iCreatingMatchSel == 0) {
                                scrollFlagLeftPlayer();
                            } else if (iCreatingMatchSel == 2) {
                                scrollFlagLeft();
                            } else if (iCreatingMatchSel == 3) {
                                setTimeDec();
                            }
                        } else {
                            if (iCreatingMatchSel == 0) {
                                scrollFlagRightPlayer();
                            } else if (iCreatingMatchSel == 2) {
                                scrollFlagRight();
                            } else if (iCreatingMatchSel == 3) {
                                setTimeInc();
                            }
                        }
                    } else
                        iOldSelectorPos = iCreatingMatchSel;
                }
                break;
            case MODE_ERASE_CUP:
                if (Resources.pressedRightButton(x, y))
                    callPlayGame();
                // Both rows are iItemH tall and the gap is ignored, so the bands run slightly
                // ahead of the drawn rows. With 48 px rows and an 8 px gap, offset 50 already
                // picks row 1.
                if (y > iPosItemsY && y < iPosItemsY + (iItemH << 1)) {
                    iChoice = (y - iPosItemsY) / iItemH;
                    executeErase(iChoice);
                }
                break;
            case MODE_CREATE_CUP:
                if (Resources.pressedRightButton(x, y))
                    callPlayGame();
                else if (Resources.pressedLeftButton(x, y)) {
                    createCupInfo();
                } else if (y > iItemPosY && y < iItemPosY + iTouchH) {
                    // Picks row 0 (time) or row 1 (team) from the 52 px bands of callCupCreation.
                    // As in the match screen, the first tap selects and a second tap on the same
                    // row changes the value. iOldSelectorPos is shared with that screen.
                    iCreatingCupSelectedItem = (y - iItemPosY) / iTouchH2;
                    if (iOldSelectorPos == iCreatingCupSelectedItem) {
                        if (x < (Resources.WIDTH >> 1)) {
                            if (iCreatingCupSelectedItem == 0) {
                                setCupTimeDec();
                            }
                            if (iCreatingCupSelectedItem == 1) {
                                changeDressLeft();
                            }
                        } else {
                            if (iCreatingCupSelectedItem == 0) {
                                setCupTimeInc();
                            }
                            if (iCreatingCupSelectedItem == 1) {
                                changeDressRight();
                            }
                        }
                    } else {
                        iOldSelectorPos = iCreatingCupSelectedItem;
                    }
                }
                break;
            case MODE_CUP_INFO:
                // The right button goes back to cup creation and rebuilds its layout.
                if (Resources.pressedRightButton(x, y))
                    callCupCreation();
                else if (Resources.pressedLeftButton(x, y)) {
                    // The first opponent comes from the cup that was created, before the cup
                    // starts.
                    Globals.iEnemyTeamIdx = MyApplication.cup.getOponentTeamNation();
                    startCup();
                }
                break;
        }
    }

    /**
     * Every pointer release clears keys 52 and 54 in the Keys singleton, whatever the mode.
     */
    @Override
    public void pointerReleased(int x, int y, Pointer p) {

        Keys.getSingleton().releaseKey(52);
        Keys.getSingleton().releaseKey(54);
    }

    /**
     * Saves settings, recomputes the cup time and saves the cup before startGame reloads Globals,
     * so the game starts from what was just stored.
     */
    public void startCup() {
        Globals.save();
        Globals.recalculateTimeCup();
        bCup = true;

        Globals.saveCup();

        startGame();
    }

    /**
     * Saves settings and recomputes the friendly time, marks the match as non-cup and takes the
     * opponent from this screen before starting the game.
     */
    public void startFriendly() {
        Globals.save();
        Globals.recalculateTime();
        bCup = false;

        Globals.iEnemyTeamIdx = iEnemyCountry;

        startGame();
    }

    /**
     * Steps the friendly-match time up by 30 s, capped at MAX_TIME minutes. 44:30 becomes 45:00,
     * and 45:00 stays 45:00.
     */
    public void setTimeInc() {
        Globals.iTimeSec += 30;
        if (Globals.iTimeSec >= 60) {
            Globals.iTimeSec = 0;
            ++Globals.iTimeMin;
            if (Globals.iTimeMin > MAX_TIME) {
                Globals.iTimeMin = MAX_TIME;
                Globals.iTimeSec = 0;
            }
        }
        // At the cap the seconds are forced back to 0, so 45:30 never appears.
        if (Globals.iTimeMin == MAX_TIME) {
            Globals.iTimeSec = 0;
        }

        prepareTime(false);
    }

    /**
     * Steps the friendly-match time down by 30 s, with a floor of 3:00. 3:30 becomes 3:00, and
     * 3:00 stays 3:00.
     */
    public void setTimeDec() {
        Globals.iTimeSec -= 30;
        if (Globals.iTimeSec < 0) {
            Globals.iTimeSec = 30;
            --Globals.iTimeMin;
            if (Globals.iTimeMin < 3) {
                Globals.iTimeMin = 3;
                Globals.iTimeSec = 0;
            }
        }
        prepareTime(false);
    }

    /**
     * Same 30 s step and 3:00 floor as setTimeDec, applied to the cup time.
     */
    public void setCupTimeDec() {
        Globals.iCupTimeSec -= 30;
        if (Globals.iCupTimeSec < 0) {
            Globals.iCupTimeSec = 30;
            --Globals.iCupTimeMin;
            if (Globals.iCupTimeMin < 3) {
                Globals.iCupTimeMin = 3;
                Globals.iCupTimeSec = 0;
            }
        }
        prepareTime(true);
    }

    /**
     * Same 30 s step and MAX_TIME cap as setTimeInc, applied to the cup time.
     */
    public void setCupTimeInc() {
        Globals.iCupTimeSec += 30;
        if (Globals.iCupTimeSec >= 60) {
            Globals.iCupTimeSec = 0;
            ++Globals.iCupTimeMin;
            if (Globals.iCupTimeMin > MAX_TIME) {
                Globals.iCupTimeMin = MAX_TIME;
                Globals.iCupTimeSec = 0;
            }
        }
        if (Globals.iCupTimeMin == MAX_TIME) {
            Globals.iCupTimeSec = 0;
        }
        prepareTime(true);


    }

    /**
     * Formats the cup time (true) or the friendly time (false) as minutes, a colon and seconds.
     * Zero seconds are written as "00"; any other seconds value is written as is, so 12:30 gives
     * "12:30" and 5:00 gives "5:00".
     */
    public void prepareTime(boolean bcup) {
        sb.setLength(0);
        if (bcup) {

            sb.append(Globals.iCupTimeMin).append(":");
            if (Globals.iCupTimeSec == 0) {
                sb.append("00");
            } else {
                sb.append(Globals.iCupTimeSec);
            }
        } else {
            sb.append(Globals.iTimeMin).append(":");
            if (Globals.iTimeSec == 0) {
                sb.append("00");
            } else {
                sb.append(Globals.iTimeSec);
            }
        }
        // sbTime receives a copy, so the time survives later reuse of sb by changeDressLeft/Right
        // or the instruction text.
        sbTime.setLength(0);
        sbTime.append(sb);
    }

    public void pauseScreen() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Restarts menu music after a pause if it is enabled and not already playing.
     */
    @Override
    public void onResume() {
        if (Globals.bMusic && !Sounds.musicPlaying()) {
            Sounds.playMenuMusic();
        }

    }

    @Override
    public void sizeChanged() {
    }

    /**
     * Maps a main-menu entry to its screen; unlike callMode, this also covers instructions and
     * sends a new game to game selection.
     */
    void executeMenu(int selected) {
        if (selected == INMENU_MODE_ABOUT)
            callModeAbout();
        else if (selected == INMENU_MODE_OPTIONS)
            callOptions();
        else if (selected == INMENU_MODE_INSTRUCTIONS)
            callInstructions();
        else if (selected == INMENU_MODE_NEW_GAME)
            callPlayGame();

    }


    /**
     * Builds the About text wrapped to the screen width minus 10 px, sizes the window to those
     * lines plus two font lines, the logo and the header, and switches to MODE_ABOUT.
     */
    private void callModeAbout() {
        vecText = Texts.separateText("PRO FOOTBALL 2019"
                + "\n SAMPLE GAMES LTD \n V "
                + Device.getSingleton().getPropertyAsString("MIDlet-Version"), Resources.WIDTH - 10);

        Resources.createWindow((vecText.size() + 2) * Texts.getFontHeight() + Resources.pImgLogo.getHeight() + Resources.iHeaderH, MyApplication.resTxt.getString("4"));
        iMode = MODE_ABOUT;
    }

    /**
     * Rebuilds option texts and layout, formats the friendly time and clears the animation lock
     * before showing options.
     */
    private void callOptions() {
        reloadOptions();
        prepareTime(false);
        bAnimationLock = false;
        iMode = MODE_OPTIONS;
    }

    /**
     * Opens the instructions window at three quarters of the screen height. The text is wrapped to
     * leave room for two button heights and centred vertically in the paint area.
     */
    private void callInstructions() {
        Resources.createWindow(Resources.HEIGHT * 3 / 4, MyApplication.resTxt.getString("3"));
        prepareInstructionText(Resources.WIDTH - 10, Resources.getWindowPaintH() - Resources.iBtnsH * 2);
        _iTextPosY = Resources.getWindowPaintY() + ((Resources.getWindowPaintH() - Resources.getTextH()) >> 1);

        // The shift binds after the subtraction: a single arrow is centred, and the pair below is
        // centred as a whole, two button widths wide.
        iInstructionArowsX = Resources.WIDTH - Resources.iBtnsW >> 1;
        iInstructionArowsY = Resources.getWindowPaintY() + Resources.getWindowPaintH() - Resources.iBtnsH / 2;
        iInstructionArowsX2 = Resources.WIDTH - Resources.iBtnsW * 2 >> 1;
        iMode = MODE_INSTRUCTIONS;
    }

    /**
     * Reloads the game-selection labels, lays out three rows under header text "1" and switches to
     * game selection.
     */
    void callPlayGame() {
        reloadTexts();
        prepareMenuItms(3, MyApplication.resTxt.getString("1"));
        callAnimationToMode(MODE_GAME_SELECTION, true, false);
    }

    /**
     * Same layout as prepareOptionsItms, including touch bands and _iTouchX, but it also chooses
     * the first sprite frame from the item count.
     */
    public void prepareMenuItms(int iCnt, String strHeader) {
        // the game selection icons start at frame 4 of the options sprite
        iIndexFrom = iCnt == 3 ? 4 : 0;
        iGap = Resources.iOptIconH >> 2;
        iItemHeight = Resources.iOptIconH + 2 * iGap;
        iItemGap = Resources.iOptIconH >> 2;
        iMenuSelector = 0;
        iItemsCount = iCnt;
        iSpacesCount = iItemsCount - 1;
        iItemH = Resources.MENU_ITM_HEIGHT + Resources.MENU_ITM_SPC_H;
        iSmallArrY = ((Resources.MENU_ITM_HEIGHT - Resources.iMenuArrSmallH) >> 1) - 1;
        iTimeWidth = Texts.getTextWidth("00:00");
        Resources.createWindow(iItemsCount * iItemHeight + (iSpacesCount + 2) * iItemGap + Resources.iHeaderH, strHeader);
        iItemPosX = (Resources.WIDTH - Resources.MENU_ITM_WIDTH) >> 1;
        iItemPosY = Resources.getWindowPaintY() + iItemGap;
        iItmDiffX = (Resources.iOptIconW >> 3) + 5;
        iTextInItemDiffY = ((iItemHeight - Texts.getFontHeight()) >> 1);
        iSeparatorX = (Resources.WIDTH >> 1) - Resources.iSeparotW;
        iSeparatorY = (iItemHeight - Resources.iSeparotH) >> 1;
        iSelectY = (iItemHeight - Resources.iMenSelH) >> 1;
        iSelectX = (Resources.WIDTH - Resources.iMenSelW) - iSelectY;
        iArrowDiffY = (iItemHeight - Resources.iMenuArrSmallH) >> 1;
        iTxtPosSepX = iSeparatorX + Resources.iSeparotW * 2;
        int iITxtSpace = Resources.WIDTH - (iSeparatorX + Resources.iSeparotW);

        if (optionsVar[0] != null)
            optionsPosX[0] = iSeparatorX + Resources.iSeparotW + ((iITxtSpace - Texts.getTextWidth(optionsVar[0])) >> 1);
        if (optionsVar[1] != null)
            optionsPosX[1] = iSeparatorX + Resources.iSeparotW + ((iITxtSpace - Texts.getTextWidth(optionsVar[1])) >> 1);
        if (optionsVar[2] != null)
            optionsPosX[2] = iSeparatorX + Resources.iSeparotW + ((iITxtSpace - Texts.getTextWidth(optionsVar[2])) >> 1);
        if (optionsVar[3] != null)
            optionsPosX[3] = iSeparatorX + Resources.iSeparotW + ((iITxtSpace - Texts.getTextWidth(optionsVar[3])) >> 1);

        _iTouchX = ((iITxtSpace) >> 1) + (iSeparatorX) + Resources.iSeparotW;
        iTouchH = iItemHeight * iCnt + (iCnt - 1) * iItemGap;
        iTouchH2 = iTouchH / iCnt;
    }

    /**
     * The main-menu window is sized to fit the ball row, a quarter ball of space, the play image
     * and the header.
     */
    private void callMenu() {
        int windowH = Resources.iPlayH + Resources.iHeaderH + Resources.iMenuBallH + (Resources.iMenuBallH >> 2);
        Resources.createWindow(windowH, MyApplication.resTxt.getString("MAIN_MENU"));
        iMode = MODE_MENU;
    }

    /**
     * Opens a window three font lines high plus the header, with the quit question one font line
     * below its top.
     */
    void callQuit() {
        Resources.createWindow(Texts.getFontHeight() * 3 + Resources.iHeaderH, "PRO FOOTBALL 2019");
        strText = MyApplication.resTxt.getString("QUESTION_QUIT");
        _iQuitPosY = Resources.getWindowPaintY() + Texts.getFontHeight();
        iMode = MODE_QUIT;
    }

    private String strText;
    private int _iQuitPosY;

    /**
     * Draws the centred quit question. The left button confirms quitting and the right one returns
     * to the main menu.
     */
    private void paintModeQuit(Graphics g, int iScrollX) {
        Resources.drawWindow(g);
        Texts.drawTextAtPos(g, iScrollX + ((Resources.WIDTH - Texts.getTextWidth(strText)) >> 1), _iQuitPosY, strText);
        Resources.paintRightButton(g, 1);
        Resources.paintLeftButton(g, 0);
    }

    /**
     * Draws arrows only when Resources.isOnPage is false. At the first line only the frame-6 arrow
     * is drawn, at the last scroll position only the frame-7 arrow, each centred; in between both
     * are drawn side by side, centred as a pair.
     */
    private void drawScrollArrows(Graphics g) {
        if (!Resources.isOnPage) {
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

    /**
     * Either half of the value area toggles sound, since it has only two states.
     */
    public void updateSoundsTouch(int x) {
        if (x < _iTouchX) {
            updateSound();


        } else {
            updateSound();

        }
    }


    /**
     * Draws one row of the match or cup screens by kind. 0 is the player's friendly flag and
     * nation, 1 the opponent's, 2 the time from sb, 3 the "VS." bar, 4 the cup nation and dress
     * flag, 5 the time from sbTime. Selection arrows are added on request.
     */
    void drawItem(Graphics g, int x, int y, int iImg, boolean bSelected) {
        if (iImg == 0) {
            g.setColor(0x1E2C2F);
            g.fillRect(x, y, Resources.WIDTH, iItemHeight);
            Resources.pSprFlags.setFrame(iFlagFrame);
            Resources.pSprFlags.setPosition(x + iGap, y + iGap);
            Resources.pSprFlags.paint(g);
            Texts.drawTextAtPos(g, ((Resources.WIDTH - Texts.getTextWidth(Globals.strNations[iFriendlyMatchMyTeam])) >> 1), y + iTextInItemDiffY, Globals.strNations[iFriendlyMatchMyTeam]);
        } else if (iImg == 1) {
            g.setColor(0x1E2C2F);
            g.fillRect(x, y, Resources.WIDTH, iItemHeight);
            Resources.pSprFlags2.setFrame(iEnemyCountry % 8);
            Resources.pSprFlags2.setPosition(x + iGap, y + iGap);
            Resources.pSprFlags2.paint(g);
            Texts.drawTextAtPos(g, (Resources.WIDTH - Texts.getTextWidth(Globals.strNations[iEnemyCountry])) >> 1, y + iTextInItemDiffY, Globals.strNations[iEnemyCountry]);
        } else if (iImg == 2) {
            g.setColor(0x1E2C2F);
            g.fillRect(x, y, Resources.WIDTH, iItemHeight);
            Resources.pSprOptionsIcons.setFrame(2);
            Resources.pSprOptionsIcons.setPosition(x + iGap, y + iGap);
            Resources.pSprOptionsIcons.paint(g);
            Texts.drawTextAtPos(g, (Resources.WIDTH - Texts.getTextWidth(sb.toString())) >> 1, y + iTextInItemDiffY, sb.toString());
        } else if (iImg == 3) {
            Resources.pImgMenuItm.drawAtPoint(g, (Resources.WIDTH - Resources.iMenuItmW) >> 1, y);
            Texts.drawTextAtPos(g, (Resources.WIDTH - Texts.getTextWidth(strVersus)) >> 1, ((Resources.iMenuItmH - Texts.getFontHeight()) >> 1) + y, strVersus);
        } else if (iImg == 4) {
            g.setColor(0x1E2C2F);
            g.fillRect(x, y, Resources.WIDTH, iItemHeight);
            Resources.pSprFlags.setFrame(iFlagFrame);
            Resources.pSprFlags.setPosition(x + iGap, y + iGap);
            Resources.pSprFlags.paint(g);
            Texts.drawTextAtPos(g, (Resources.WIDTH - Texts.getTextWidth(Globals.strNations[iDressCnt])) >> 1, y + iTextInItemDiffY, Globals.strNations[iDressCnt]);
        } else if (iImg == 5) {
            g.setColor(0x1E2C2F);
            g.fillRect(x, y, Resources.WIDTH, iItemHeight);
            Resources.pSprOptionsIcons.setFrame(2);
            Resources.pSprOptionsIcons.setPosition(x + iGap, y + iGap);
            Resources.pSprOptionsIcons.paint(g);
            Texts.drawTextAtPos(g, (Resources.WIDTH - Texts.getTextWidth(sbTime.toString())) >> 1, y + iTextInItemDiffY, sbTime.toString());
        }
        if (bSelected) {
            Resources.pSprMenuArrSmall.setFrame(0);
            // Both arrows are set off from the screen centre by the same amount: with arrow width
            // w, the left one spans c-4w..c-3w and the right one c+3w..c+4w.
            Resources.pSprMenuArrSmall.setPosition((Resources.WIDTH >> 1) - Resources.iMenuArrSmallW * 4, y + iArrowDiffY);
            Resources.pSprMenuArrSmall.paint(g);

            Resources.pSprMenuArrSmall.setFrame(1);
            Resources.pSprMenuArrSmall.setPosition((Resources.WIDTH >> 1) + Resources.iMenuArrSmallW * 3, y + iArrowDiffY);
            Resources.pSprMenuArrSmall.paint(g);

        }
    }


    private static int iBlickFrame;

    /**
     * Lays out the friendly-match screen: three rows and the "VS." bar, each with a gap. Touch
     * bands match the drawing in paintModeCreateMatch.
     */
    void createTeamsSelection() {
        iGap = Resources.iOptIconH >> 2;
        iItemHeight = Resources.iOptIconH + 2 * iGap;
        iItemGap = Resources.iOptIconH >> 2;
        // Window height is three rows, five gaps, the header and the bar's own height.
        Resources.createWindow(3 * iItemHeight + 5 * iItemGap + Resources.iHeaderH + Resources.iMenuItmH, MyApplication.resTxt.getString("SUB_1"));
        iItemPosY = Resources.getWindowPaintY() + iItemGap;

        iSelectY = (iItemHeight - Resources.iMenSelH) >> 1;
        iSelectX = (Resources.WIDTH - Resources.iMenSelW) - iSelectY;
        // The touch area is the window's content height without the header, so taps in the gap
        // under the last row still count for it.
        iTouchH = 3 * iItemHeight + (5 * iItemGap) + Resources.iMenuItmH;
        // A row and the gap below it; pointerPressed gives the "VS." bar a band of its own height.
        iTouchH2 = iItemHeight + iItemGap;
        iTextInItemDiffY = ((iItemHeight - Texts.getFontHeight()) >> 1);
    }


    /**
     * Static flag that callAnimationToMode resets to false on each mode change.
     */
    static boolean bStop = false;

}
