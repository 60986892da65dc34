package simple.output;

public class File {
	public void writeBool(boolean b) {}
	public void writeInt(int i) {}
	public boolean readBool() { return false; }
	public int readInt() { return 0; }
	public void close() {}
}
