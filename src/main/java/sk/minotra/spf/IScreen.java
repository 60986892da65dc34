/*
 * The contract for each game screen: MyApplication forwards per-frame update, painting, pointer
 * and key input, and pause/resume to the active screen.
 */
package sk.minotra.spf;

import simple.input.Key;
import simple.input.Pointer;
import simple.video.Graphics;

public interface IScreen 
{

	void sizeChanged();
	
	void update(long deltaTime);
	
	void paintScreen(Graphics g);
	
	void 	pointerPressed(int iX, int iY, Pointer pPointer);
	void 	pointerReleased(int iX, int iY, Pointer pPointer);
	void 	pointerDragged(int iX, int iY, Pointer pPointer);
	
	void 	keyPressed(Key pKey);
	void	keyReleased(Key pKey);
	
	void onResume();
	void onPause();
}
