/*
 * One queued key event: key code, game action, 1 press or 2 release.
 */
package simple.input;

public class Key {
	public int iValue;
	public int iGameAction;
	public int iAction;
}
