/*
 * Holds one pointer's state as public mutable fields; the constructor sets most of them to -1,
 * leaving the start position at 0, and copy overwrites every field from another Pointer.
 */
package simple.input;

public class Pointer {
	//--------------------------------------------------------------
	// data members.
	//--------------------------------------------------------------
	public int iKey;
	public int iPositionX;
	public int iPositionY;
	public int iValue;
	public int iAction;
	public int iScreenIndex;
	public int iStartPosX;
	public int iStartPosY;
	public Pointer self;
	
	//--------------------------------------------------------------
	// methods.
	//--------------------------------------------------------------
	public Pointer() 
	{
		iKey=-1; iPositionX=-1;iPositionY=-1;iValue=-1;iAction=-1;iScreenIndex=-1;self=this;
	}
	public void copy(Pointer pPointer)
	{
		iKey=pPointer.iKey;
		iPositionX=pPointer.iPositionX;
		iPositionY=pPointer.iPositionY;
		iValue=pPointer.iValue;
		iAction=pPointer.iAction;
		iScreenIndex=pPointer.iScreenIndex;
		iStartPosX=pPointer.iStartPosX;
		iStartPosY=pPointer.iStartPosY;
		// Copies the reference itself, so after copy the self field names the source's object, not
		// this copy.
		self=pPointer.self;
	}
}
