// Stand-in for the outside tracking library: ScreenMenu only declares a field of this type.
package trck.connect2media;

public class Tracker {
}
