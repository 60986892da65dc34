/*
 * Wraps one stream from FileSystem: a file opened for reading holds only pIn, one created for
 * writing only pOut, so only the matching read or write calls apply. I/O failures are rethrown
 * unchecked.
 */
package simple.output;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An open file of FileSystem, read or written in sequence.
 */
public class File
{
	private DataInputStream pIn;
	private DataOutputStream pOut;

	File(InputStream in)
	{
		pIn = new DataInputStream(in);
	}

	File(OutputStream out)
	{
		pOut = new DataOutputStream(out);
	}

	public void writeBool(boolean b)
	{
		try
		{
			pOut.writeBoolean(b);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Four big-endian bytes; a reader must read values back in the order they were written.
	 */
	public void writeInt(int i)
	{
		try
		{
			pOut.writeInt(i);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	public boolean readBool()
	{
		try
		{
			return pIn.readBoolean();
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	public int readInt()
	{
		try
		{
			return pIn.readInt();
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Flushes what was written and closes the file.
	 */
	public void close()
	{
		try
		{
			// Only a written file has pOut; closing it flushes the data first.
			if (pOut != null)
			{
				pOut.close();
			}
			else
			{
				pIn.close();
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}
}
