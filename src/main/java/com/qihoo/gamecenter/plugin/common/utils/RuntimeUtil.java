/*
 * Changes file permissions by starting the chmod command as a separate process, without waiting
 * for it or checking its exit status.
 */
package com.qihoo.gamecenter.plugin.common.utils;

import java.io.IOException;

public class RuntimeUtil {

	/**
	 * 执行chmod命令
	 * 
	 * @param flag
	 * @param filePath
	 */
	public static void chmod(String flag, String filePath) {
		try {
			String cmd = "chmod " + flag + " " + filePath;
			Runtime.getRuntime().exec(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
