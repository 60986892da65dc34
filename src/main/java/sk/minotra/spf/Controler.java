/*
 * Draws and drives an on-screen touch controller: a joypad with a movable stick in the bottom-left
 * corner, two stacked action buttons in the bottom-right corner and a pause icon in the top-right
 * corner. prepare must run first, because it sizes and places everything from the screen width and
 * the image sizes. After that, paint draws the controls, and press, drag and release move the
 * stick; drag turns the touch point into a direction vector that callers read through getVecX and
 * getVecY. The flags and vector are static, so every instance shares them. bHide starts true, so
 * nothing is painted or handled until on() is called.
 */
package sk.minotra.spf;

import simple.input.Pointer;
import simple.input.Pointers;
import simple.video.Graphics;
import simple.video.Image;

public class Controler {

    /** x size of joypad rectangle */
    private int iControllerW;
    /** y size of joypad rectangle */
    private int iControllerH;
    /** x size of left button */
    private int iLeftButtonW;
    /** y size of left button */
    private int iLeftButtonH;
    /** x size of right button */
    private int iRightButtonW;
    /** y size of right button */
    private int iRightButtonH;
    /** x of joypad position */
    private int iJoyStickPosX;
    /** y of joypad position */
    private int iJoyStickPosY;
    private int iPausePosY;
    /** joystick middle x - center x coord */
    private int iMidJoystickX;
    /** joystick middle y - center y coord*/
    private int iMidJoystickY;
    /** x of painting inside the rectangle */
    private int iJoyStickPaintX;
    private int iJoyStickPaintY;
    /** x of right control button position */
    private int iRightControlX;
    /** y of right control button position */
    private int iRightControlY;

    private int iRightControlX2;
    /** y of right control button position */
    private int iRightControlY2;
    /** radius of outer circle */
    private int iStickRadius;
    /** x of paddle */
    private int iPaddleX1;
    /** y of paddle */
    private int iPaddleY1;
    /** x of paddle */
    private int iPaddleX2;
    /** y of paddle */
    private int iPaddleY2;
    /** joystick x parameters defines for calculating direction and speed */
    private int iJoystickX;
    private int iJoystickY;

    /**
     * Written by drag and by setVectorAndRelease. releasePointer does not clear it, so the last
     * direction stays readable after the finger lifts.
     */
    public static int[] iVector = new int[2];
    /**
     * Set only when prepare receives a non-null image; together with bHide it decides bContinue.
     */
    private static boolean bJoyPadIsCreated = false;
    private static boolean bJoystickActive = false;
    private static boolean bHide = true;

    private Image imgJoyPad = null;

    /** index of the pointer driving the joystick */
    private int iPointerIndex = -1000;
    /** icon frame of the upper right button */
    private int iFrame1 = 0;
    /** icon frame of the lower right button */
    private int iFrame2 = 2;
    private Pointer pControl;
    private int pointerActionsIdx = -1;
    private Pointer pMovement;

    void prepare(Image img) {
        imgJoyPad = img;

         // Only these widths set the radius and margin; any other width keeps the previous values,
         // which are 0 before the first call. For example, width 400 gives radius 30 and margin 6.
         if (Resources.WIDTH == 600) {
            iStickRadius = 40;
            iDiff = 8;
        } else if (Resources.WIDTH == 540) {
            iStickRadius = 40;
            iDiff = 8;
        } else if (Resources.WIDTH == 480) {
            iStickRadius = 40;
            iDiff = 8;
        } else if (Resources.WIDTH == 400) {
            iStickRadius = 30;
            iDiff = 6;
        } else if (Resources.WIDTH == 360) {
            iStickRadius = 30;
            iDiff = 6;
        } else if (Resources.WIDTH == 320) {
            iStickRadius = 30;
            iDiff = 6;
        } else if (Resources.WIDTH == 240) {
            iStickRadius = 25;
            iDiff = 6;
        }
        
        // update transformated controller dimensions
        iControllerW = imgJoyPad.getWidth();
        iControllerH = imgJoyPad.getHeight();
        iLeftButtonW = iControllerW;
        iLeftButtonH = iControllerH;
        // dynamic joypad position
        iJoyStickPosX = 0;
        // The pad sits on the bottom edge, raised by Globals.getDnAdd(). The stick's resting point
        // is the pad centre: a 120-pixel-wide pad at x 0 centres at x 60.
        iJoyStickPosY = Resources.HEIGHT - iControllerH - Globals.getDnAdd();
        iMidJoystickX = iJoyStickPosX + (iControllerW >> 1);
        iMidJoystickY = iJoyStickPosY + (iControllerH >> 1);
        // dynamic right button position

        iRightControlX = Resources.WIDTH - (Resources.imgRightContorler.getWidth() * 3 / 2) - iDiff;
        iRightControlY = (Resources.HEIGHT - Resources.imgRightContorler.getHeight() - iDiff) - Globals.getDnAdd();

        iRightControlX2 = Resources.WIDTH - Resources.imgRightContorler.getWidth() - iDiff;
        iRightControlY2 = iRightControlY - Resources.imgRightContorler.getHeight();

        // initial stick position
        iJoyStickPaintX = iMidJoystickX;
        iJoyStickPaintY = iMidJoystickY;
        // dynamic paddle zone
        iPaddleX1 = 0;
        iPaddleX2 = iControllerW;
        iPaddleY1 = Resources.HEIGHT - iControllerH;
        iPaddleY2 = Resources.HEIGHT;
        if (img != null) {
            bJoyPadIsCreated = true;
        }
        pointerActionsIdx = -1;

        // These sizes are the hit boxes used by isAction1 and isAction2.
        iRightButtonW = Resources.imgRightContorler.getWidth();
        iRightButtonH = Resources.imgRightContorler.getHeight();
    }
    /**
     * Margin between the right buttons and the screen edges, set per width in prepare.
     */
    private int iDiff = 0;

    void paint(Graphics g) {
        if (bContinue()) {
            g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
            // paint joypad
            imgJoyPad.drawAtPoint(g, iJoyStickPosX, iJoyStickPosY);

            Resources.imgRightContorler.drawAtPoint(g, iRightControlX, iRightControlY);
            Resources.imgRightContorler.drawAtPoint(g, iRightControlX2, iRightControlY2);

            // One sprite serves both icons, so its frame and position are set before each paint:
            // the lower button shows iFrame2 and the upper button shows iFrame1.
            Resources.pSprBtnsIcons.setFrame(iFrame2);
            Resources.pSprBtnsIcons.setPosition(iRightControlX, iRightControlY);
            Resources.pSprBtnsIcons.paint(g);

            Resources.pSprBtnsIcons.setFrame(iFrame1);
            Resources.pSprBtnsIcons.setPosition(iRightControlX2, iRightControlY2);
            Resources.pSprBtnsIcons.paint(g);


            // Subtracting the half sizes centres the stick image on its paint point.
            Resources.pImgStick.drawAtPoint(g, iJoyStickPaintX - Resources.iStickW2, iJoyStickPaintY - Resources.iStickH2);
            paintRightPauseButton(g);
            updatePointers();
        }

    }

    /**
     * The default frames are 0 for the upper button and 2 for the lower; passing true switches
     * them to 3 and 1.
     */
    void updateIcons(boolean right) {
        iFrame1 = 0;
        iFrame2 = 2;

        if (right) {
            iFrame1 = 3;
            iFrame2 = 1;
        }

    }

    void updatePointers() {

    }

    /**
     * Recentres both the tracked and the painted stick and clears the active flag, but leaves
     * iVector as it was.
     */
    void releasePointer() {
        iJoystickX = iMidJoystickX;
        iJoystickY = iMidJoystickY;
        iJoyStickPaintX = iMidJoystickX;
        iJoyStickPaintY = iMidJoystickY;

        bJoystickActive = false;
        iPointerIndex = -1000;

    }
    private int iPressCounter, iReleaseCounter;

    void release(int x, int y, int index) {
        if (bContinue()) {
            // Counts the pointers still down after this lift. With none left and fewer than two
            // down at the last press, the stick resets. With one left, control passes to pointer 0
            // if it is on the left half of the screen; otherwise the stick resets. For example, at
            // width 480 a remaining pointer at x 300 resets it.
            iReleaseCounter = MyApplication.getSingleton().getDevice().getPointers().getActivePointersCount();
            if (iReleaseCounter == 0 && iPressCounter < 2) {
                releasePointer();
            }
            if (iReleaseCounter == 1) {
                if (iPressCounter == 2) {
                    iPressCounter = 1;
                }
                if (Pointers.getSingleton().getPointerByIndex(0) != null) {
                    if (Pointers.getSingleton().getPointerByIndex(0).iPositionX < (Resources.WIDTH >> 1)) {
                        iPointerIndex = Pointers.getSingleton().getPointerByIndex(0).iKey;
                    } else {
                        releasePointer();
                    }
                } else {
                    releasePointer();
                }
            }
        }
    }

    void press(int x, int y, int index, Pointer p) {
        // pMovement is recorded even while the controls are hidden, before the bContinue check.
        if (isInPaddle(x, y)) {
            pMovement = MyApplication.getSingleton().getDevice().getPointers().getPointerByIndex(index);
        }

        if (bContinue()) {
            if (isInPaddle(x, y)) {
                // Remembers how many pointers were down at this press, which release uses to tell
                // a multi-touch lift from a single one.
                iPressCounter = MyApplication.getSingleton().getDevice().getPointers().getActivePointersCount();
                bJoystickActive = true;
                iPointerIndex = index;
                iJoystickX = x;
                iJoystickY = y;
            }
        }
    }

    void drag(int x, int y, int index, Pointer p) {
        if (bContinue()) {
            if (bJoystickActive && index == iPointerIndex) {

                iJoystickX = x;
                iJoystickY = y;
                // The vector points from the pad centre toward the touch.
                Common.getNormVector(iVector, iMidJoystickX, iMidJoystickY, iJoystickX, iJoystickY);

                // vector is in 8-bit fixed point
                iJoyStickPaintX = iMidJoystickX + ((iVector[0] * iStickRadius) >> 8);
                // With radius 40 and iVector[0] of 128, the stick is drawn 128*40>>8 = 20 pixels
                // right of centre.
                iJoyStickPaintY = iMidJoystickY + ((iVector[1] * iStickRadius) >> 8);

            }
        }
    }

    boolean isInPaddle(int x, int y) {
        // Only the right edge and the top are tested. With height 800 and a 120-pixel pad, this is
        // x < 120 and y > 560.
        return x < iPaddleX2 && y > iPaddleY1 - iControllerH;
    }

    boolean bContinue() {
        return !bHide && bJoyPadIsCreated;
    }

    boolean isActive() {
        return bJoystickActive;
    }

    int getVecX() {
        return iVector[0];
    }

    int getVecY() {
        return iVector[1];
    }

    void off() {
        bHide = true;
    }

    void on() {
        bHide = false;
    }

    boolean isOn() {
        return !bHide;
    }

    /**
     * Unlike releasePointer, this does not recentre the stick, but it resets the press count that
     * release checks.
     */
    void releaseControler() {
        bJoystickActive = false;
        iPointerIndex = -1000;
        iPressCounter = 0;
    }

    public boolean isPause(int x, int y) {
        // Hits the right half of the screen, from the top inset down to the bottom of the pause
        // icon; all bounds are exclusive.
        return ((x > Resources.WIDTH >> 1) && (x < Resources.WIDTH) &&
                (y > Globals.getUpAdd()) && (y < Resources.STATUS_BAR_H + Globals.getUpAdd() + (Resources.iPauseW >> 2) + Resources.iPauseH));
    }

    public boolean isAction1(int x, int y) {
        // All bounds are exclusive, so a touch exactly on a button edge misses it.
        return (x > iRightControlX) && x < iRightControlX + iRightButtonW &&
                (y > iRightControlY) && y < iRightControlY + iRightButtonH;
    }

    public boolean isAction2(int x, int y) {
        return (x > iRightControlX2) && x < iRightControlX2 + iRightButtonW &&
                (y > iRightControlY2) && y < iRightControlY2 + iRightButtonH;
    }

    /**
     * @param g graphics
     * paint pause icon on game screen(on right side or upper right corner)
     */
    public void paintRightPauseButton(Graphics g) {
        // Recomputed on every paint from the top inset, the status bar and a quarter of the icon
        // width, which is also the gap left from the right edge.
        iPausePosY = Globals.getUpAdd() + Resources.STATUS_BAR_H + (Resources.iPauseW >> 2);
        g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
        Resources.pImgPause.drawAtPoint(g, Resources.WIDTH - Resources.iPauseW - (Resources.iPauseW >> 2), iPausePosY);
    }

    public void setVectorAndRelease(int vecx, int vecy) {
        // The release comes first so that the given vector is kept while the stick is drawn
        // centred.
        releasePointer();
        iVector[0] = vecx;
        iVector[1] = vecy;
    }
}
