package simple.output;

public class FileSystem {
	public static FileSystem getSingleton() { return null; }
	public boolean fileExistsAtPath(String p) { return false; }
	public void deleteFileAtPath(String p) {}
	public File createFileAtPath(String p) { return null; }
	public File openFileAtPathForReadingOnly(String p) { return null; }
}
