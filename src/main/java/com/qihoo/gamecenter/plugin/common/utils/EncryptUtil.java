/*
 * Converts strings to and from DES ciphertext carried as Base64 text, with an optional
 * URL-encoding layer for query parameters. Encryption runs plain string → UTF-8 bytes →
 * DES/CBC/PKCS5 bytes → Base64 string → URL-encoded string (qucEncryptStr). decryptStr runs the
 * middle steps in reverse, while URL decoding is a separate call. Every step returns null on null,
 * empty or failing input instead of throwing, and each composite method passes that null along, so
 * callers must check the final result.
 */
package com.qihoo.gamecenter.plugin.common.utils;

import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加解密工具类
 * 
 */
public class EncryptUtil {

	private static final String TAG = "EncryptUtil";

	private static final String CHARSET_NAME = "UTF-8";// 字符集设定

	/**
	 * 将Base64的DES密文解密为String
	 * 
	 * @param inputStr
	 * @param key
	 * @return
	 */
	public static String decryptStr(String inputStr, String key) {
		// An empty or undecodable input yields null here, which the next call then turns into a
		// null result.
		byte[] b = fromBase64StrToByteArray(inputStr);
		return fromDesByteArrayToString(b, key);
	}

	/**
	 * 将String进行DES加密并转换为Base64字符串
	 * 
	 * @param inputStr
	 * @param key
	 * @return
	 */
	public static String encryptStr(String inputStr, String key) {
		byte[] b = fromPlainToDesByteArray(inputStr, key);
		return fromByteArrayToBase64Str(b);
	}

	/**
	 * 将Base64字符串转换为ByteArray
	 * 
	 * @param src
	 * @return
	 */
	public static byte[] fromBase64StrToByteArray(String src) {
		byte[] result = null;
		try {
			// An empty string returns null rather than being decoded, so decryptStr("") is null.
			if ((src != null) && (src.length() > 0)) {
				result = Base64.decode(src, 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将ByteArray转换为Base64字符串
	 * 
	 * @param src
	 * @return
	 */
	public static String fromByteArrayToBase64Str(byte[] src) {
		String result = null;
		try {
			if (src != null) {
				// Unlike the other steps, an empty array is still encoded; only null is rejected.
				result = Base64.encodeToString(src, 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将Des ByteArray转换为String
	 * 
	 * @param src
	 * @param key
	 * @return
	 */
	public static String fromDesByteArrayToString(byte[] src, String key) {
		if (src != null) {
			try {
				// The same UTF-8 key bytes also become the CBC IV, and DES needs an 8-byte IV. In
				// practice the key must therefore encode to exactly 8 bytes; a shorter or longer
				// key throws during setup, and null is returned.
				DESKeySpec desKeySpec = new DESKeySpec(key.getBytes(CHARSET_NAME));
				SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
				SecretKey securekey = skf.generateSecret(desKeySpec);
				Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
				IvParameterSpec iv = new IvParameterSpec(key.getBytes(CHARSET_NAME));
				cipher.init(Cipher.DECRYPT_MODE, securekey, iv);
				// A wrong key or corrupted ciphertext usually fails the padding check here and
				// also ends as null.
				byte[] result = cipher.doFinal(src);
				return new String(result, CHARSET_NAME);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 将明文String转换为Des ByteArray
	 * 
	 * @param src
	 * @param key
	 * @return
	 */
	public static byte[] fromPlainToDesByteArray(String src, String key) {
		byte[] result = null;
		try {
			// The empty string is treated like null, so encryptStr("") returns null rather than a
			// one-block ciphertext.
			if ((src != null) && (src.length() > 0)) {
				DESKeySpec desKeySpec = new DESKeySpec(key.getBytes(CHARSET_NAME));
				SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
				SecretKey securekey = skf.generateSecret(desKeySpec);
				Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
				IvParameterSpec iv = new IvParameterSpec(key.getBytes(CHARSET_NAME));
				cipher.init(Cipher.ENCRYPT_MODE, securekey, iv);
				result = cipher.doFinal(src.getBytes(CHARSET_NAME));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 加密后再进行URL编码
	 * 
	 * @param inputStr
	 * @param key
	 * @return
	 */
	public static String qucEncryptStr(String inputStr, String key) {
		String result = encryptStr(inputStr, key);
		// Base64 text can contain '+', '/' and '=', which this turns into %2B, %2F and %3D so the
		// value survives as a query parameter. A null from a failed encryption stays null.
		result = toUrlEncodeStr(result);

		return result;
	}

	/**
	 * 将URL加密String转换为解密String
	 * 
	 * @param src
	 * @return
	 */
	public static String toUrlDecodeStr(String src) {
		String result = null;
		if ((src != null) && (src.length() > 0)) {
			try {
				// URLDecoder also turns '+' into a space, so raw Base64 that was never URL-encoded
				// gets corrupted if passed through here.
				result = URLDecoder.decode(src, CHARSET_NAME);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 将String转换为URL加密String
	 * 
	 * @param src
	 * @return
	 */
	public static String toUrlEncodeStr(String src) {
		String result = null;
		if ((src != null) && (src.length() > 0)) {
			try {
				result = URLEncoder.encode(src, CHARSET_NAME);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
