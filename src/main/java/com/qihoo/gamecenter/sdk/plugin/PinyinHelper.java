/*
 * Maps a character to a string. ASCII letters and digits map to themselves in lower case, and CJK
 * ideographs are looked up in a table that has one line per character, read from the
 * pinyindb/pinyin.txt asset. The table is held through a SoftReference and is reloaded on the next
 * lookup if it has been cleared. Until getInstance has run once, no table exists and every
 * ideograph returns "?".
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public final class PinyinHelper {

	private static PinyinHelper instance = null;

	private static SoftReference<ArrayList<String>> pinyinCache = null;

	private PinyinHelper(Context context) {
		loadPinyinTable(context);
	}

	public synchronized static PinyinHelper getInstance(Context c) {
		if (instance != null) {
			return instance;
		}
		instance = new PinyinHelper(c);
		return instance;
	}

	public static String getInitial(Context context, char chinese) {
		return lookupInitial(context, chinese);
	}

	private static String lookupInitial(Context context, char chinese) {
		String ret = "?";
		byte[] arrB = new byte[] {};
		try {
			arrB = String.valueOf(chinese).getBytes("utf8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A one-byte UTF-8 encoding means an ASCII character; any other ASCII character, such as
		// punctuation, gives "?".
		if (arrB.length == 1) {
			if (arrB[0] >= 'A' && arrB[0] <= 'Z') {
				return String.valueOf(chinese).toLowerCase();
			} else if ((arrB[0] >= 'a' && arrB[0] <= 'z')
					|| (arrB[0] >= '0' && arrB[0] <= '9')) {
				return String.valueOf(chinese);
			} else {
				return ret;
			}
		} else if (arrB.length > 1) {
			if (chinese >= 0x4e00 && chinese <= 0x9fa5) {
				if (pinyinCache == null) {
					return ret;
				} else {
					ArrayList<String> pinyinList = pinyinCache.get();
					if (pinyinList == null) {
						pinyinList = loadPinyinTable(context);
					}
					// The row index is the offset from U+4E00, so U+4E01 reads row 1. Only the
					// text before the first comma is returned, and rows past the end of the table
					// give "?".
					int pos = chinese - 0x4e00;
					if (pos < pinyinList.size()) {
						String pinyin = pinyinList.get(pos);
						pinyin = pinyin.split(",")[0];
						return pinyin;
					} else {
						return ret;
					}
				}
			} else {
				return ret;
			}
		} else {
			return ret;
		}
	}

	private static ArrayList<String> loadPinyinTable(Context context) {
		ArrayList<String> pinyinList = new ArrayList<String>();
		pinyinCache = new SoftReference(pinyinList);
		try {
			InputStream is = context.getAssets().open("pinyindb/pinyin.txt");
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is));
			String line = reader.readLine();
			while (line != null) {
				pinyinList.add(line);
				line = reader.readLine();
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return pinyinList;
	}

}
