/*
 * Shows the splash screen. The first update loads the initial resources and the logo and switches
 * to title mode. Later updates count a 2000 ms delay down by the elapsed tick, and when it runs
 * out callMenu loads saved settings, may start menu music, and makes a new ScreenMenu the active
 * screen. Only title mode paints anything, and the input and lifecycle callbacks do nothing.
 */
package sk.minotra.spf;

import simple.input.Key;
import simple.input.Pointer;
import simple.video.Graphics;

public class ScreenSplash implements IScreen
{
    MyApplication   pMyApplication;
    int             iModeDelay;
    
    final int   MODE_VOID = 0;
    final int    MODE_LOADINGRES = 1;
    final int    MODE_TITLE = 2;
    
    
    int             iMode;
    
    final int      TIME_DELAY = 2000;
    
    public ScreenSplash() {
        pMyApplication = MyApplication.getInstance();
        iMode = MODE_LOADINGRES;
    }
    
    public void update(long lTick) {
            
            if (iMode == MODE_LOADINGRES) {
                System.out.println ("loadujeme 1");
                Resources.loadInitialRes();
                System.out.println ("loadujeme 2");
                Resources.loadLogo();
                System.out.println ("loadujeme 3");
                iModeDelay = TIME_DELAY;
                
                iMode = MODE_TITLE;
                System.out.println ("loadujeme 4");
                
            }
            
            
            // Counts down by elapsed time; with 16 ms ticks the logo stays for 125 updates.
            // callMenu sets MODE_VOID, so this branch never runs again even though callMenu resets
            // the delay.
            if (iMode == MODE_TITLE && iModeDelay > 0) {
                iModeDelay -= lTick;
                
                if (iModeDelay <= 0) {
                        callMenu();
                }
            }
                        
            
            pMyApplication.repaintScreen();
    }
    public void paintScreen(Graphics g){

        if (iMode == MODE_TITLE ) {
            paintModeTitle(g);
        }
    }
    
    private void paintModeTitle(Graphics g) {
                g.setColor(0x2c3e44); g.fillRect(0,0,Resources.WIDTH,Resources.HEIGHT);
                // Subtraction binds tighter than >>, so this centers the logo: width 480 and logo
                // width 200 give x = 140.
                Resources.pImgLogo.drawAtPoint(g, Resources.WIDTH - Resources.pImgLogo.getWidth() >> 1, Resources.HEIGHT - Resources.pImgLogo.getHeight() >> 1);        	
        }
    
    void callMenu() {
            iModeDelay = TIME_DELAY;
            
            // Without a save, music defaults to on; with one, the loaded settings decide.
            if (Globals.existSave()) {
                Globals.load();
            }
            else Globals.bMusic = true;
            
            
            if (Globals.bMusic)
                Sounds.playMenuMusic();
            
            MyApplication.pScrMenu = new ScreenMenu();
            MyApplication.pActiveScreen = MyApplication.pScrMenu;
            // Dropping this reference lets the splash be collected once this update, including its
            // repaint, returns.
            MyApplication.pScrSplash = null;
            System.gc();
            iMode = MODE_VOID;
    }

    public void keyPressed(Key pKey) {
    }

    public void keyReleased(Key pKey) {
    }

    public void pointerDragged(int x, int y, Pointer p) {
    }

    public void pointerPressed(int x, int y, Pointer p) {
    }

    public void pointerReleased(int x, int y, Pointer p) {
    }

    public void pauseScreen() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void sizeChanged() {
    }

    
}
