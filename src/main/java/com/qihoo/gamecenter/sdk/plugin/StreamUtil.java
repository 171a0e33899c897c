/*
 * Closes an output stream if it is not null, ignoring any IOException raised by the close.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.io.IOException;
import java.io.OutputStream;

public final class StreamUtil
{
	public static void closeQuietly(OutputStream paramOutputStream)
	{
		try
		{
			if (paramOutputStream != null)
				paramOutputStream.close();
		}
		catch (IOException localIOException)
		{
		}
	}
}
