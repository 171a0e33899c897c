/*
 * Static helpers for HTTP work: percent-encoding URL text, compressing a Bitmap to JPEG bytes,
 * collecting Set-Cookie values, and turning response bodies into bytes or strings.
 * getUnzippedContent returns a body stream, wrapped for gzip when needed, that stream2Bytes or
 * stream2String can then drain. I/O failures leave through rethrow as the original checked
 * IOException, even though none of these methods declares it.
 */
package com.qihoo.gamecenter.plugin.common.http;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.ByteArrayBuffer;

public class HttpHelper {
	
	/**
	 * Tag passed to every LogUtil.d call in this class.
	 */
	private static String TAG = "HttpHelper";
	
	/**
     * 将空格替换为%20，多字节字符按UTF-8编码，单字节字符保持原样。
     */
    public static String encodeUrl(String src) throws UnsupportedEncodingException {
    	LogUtil.d(TAG, "encodeUrl = " + src);
    	// Null or empty input yields null, not an empty string.
    	if (TextUtils.isEmpty(src)) {
            return null;
        }
    	// Spaces are replaced first, and the added '%' is a single byte, so the loop keeps it
    	// unchanged; "a b" becomes "a%20b".
    	src = src.replaceAll(" ", "%20");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            byte[] bytes = String.valueOf(c).getBytes();
            if (bytes == null || bytes.length <= 0) {
                throw new UnsupportedEncodingException();
            } else if (bytes.length == 1) {
                stringBuilder.append(c);
            } else {
                String url = new String(bytes);
                stringBuilder.append(URLEncoder.encode(url, "UTF-8"));
            }
        }
        return stringBuilder.toString();
    }
    
    public static byte[] bitmap2bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG at quality 60 on the 0 to 100 scale.
		bm.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		return baos.toByteArray();
	}
    
    public static String[] getHttpCookie(HttpResponse resp) {
		String[] ret = null;
		Header[] header = resp.getHeaders("set-cookie");
		
		if (header != null) {
			int size = header.length;
			// The array has one slot per Set-Cookie header; a header with an empty value leaves
			// its slot null, so callers must skip null entries.
			ret = new String[size];
			for (int i = 0; i < size; i++) {
				String cookieBuf = header[i].getValue();
				if (!TextUtils.isEmpty(cookieBuf)) {
					ret[i] = cookieBuf;
					LogUtil.d(TAG, "getHttpCookie, cookie = " + cookieBuf);
				}
			}
		}
		return ret;
	}
    
    public static String stream2String(InputStream is, String charset) throws UnsupportedEncodingException {
		byte[] bytes = stream2Bytes(is);
		LogUtil.d(TAG, "stream2String bytes's length = " + (bytes == null? 0 : bytes.length));
		String charSetName = charset;
		// A null or empty charset falls back to UTF-8; a null stream gives null rather than an
		// empty string.
		if (TextUtils.isEmpty(charSetName)) {
			charSetName = "UTF-8";
		}
		if (bytes != null) {
			return new String(bytes, charSetName);
		} else {
			return null;
		}
	}
    
    public static byte[] stream2Bytes(InputStream is) {
		LogUtil.d(TAG, "stream2String is = " + (is == null? "null" : "yes"));
		byte[] bytes = null;
		if (is != null) {
			byte[] buf = new byte[1024];
			ByteArrayBuffer bab = new ByteArrayBuffer(0);
			int len = 0;
			try {
				// Reads in 1024-byte chunks until read returns -1 at end of stream, or 0.
				while((len = is.read(buf)) > 0) {
					bab.append(buf, 0, len);
				}
				 bytes = bab.toByteArray();
			} catch (IOException	e) {
				// rethrow throws the IOException object itself without wrapping, so this method
				// needs no throws clause.
				throw rethrow(e);
			} 
		}
		return bytes;
	}
    
    public static String stream2String(InputStream is) throws UnsupportedEncodingException {
		return stream2String(is, "UTF-8");
	}
    
    public static InputStream getUnzippedContent(HttpEntity entity) {
    	InputStream is = null;
    	try {
	        if (entity != null) {
	        	is = entity.getContent();
	            Header encoding = entity.getContentEncoding();
	            if (encoding != null) {
	            	String encodingString = encoding.getValue();
	            	LogUtil.d(TAG, "Content Encoding = " + encodingString);
	            	// Any Content-Encoding value containing "gzip" causes wrapping; constructing
	            	// GZIPInputStream reads the gzip header and can throw IOException, which is
	            	// why it sits inside the try.
	            	if (!TextUtils.isEmpty(encodingString) && encodingString.contains("gzip")) {
						is = new GZIPInputStream(is);
	            	}
	            }
	        }
    	} catch (IOException e) {
    		throw rethrow(e);
    	}
        return is;
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    	// Returning RuntimeException lets callers write throw rethrow(e) so the compiler sees the
    	// path end; the cast is erased at runtime, so the original exception is what propagates.
    	throw (T) thrown;
    }
}
