package com.qihoo.gamecenter.sdk.plugin;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * IO 工具类
 */
public final class IoUtils {
	
	/**
	 * A simple method to copy the data from input reader to output writer.
	 * Returns -1 if more than Integer.MAX_VALUE chars were copied.
	 */
	public static int copy(Reader input, Writer output) throws IOException {
		char[] buffer = new char[4096];
		int n = 0;
		long count = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}
		if (count > 2147483647)
			return -1;
		return (int) count;
	}

	/**
	 * Closes <code>closeable</code>, ignoring any checked exceptions. Does
	 * nothing if <code>closeable</code> is null.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				// IOExceptions from close are ignored.
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
