/*
 * Wraps the SDK's HTTP use. It can stream a GET response into a file, and it offers a static
 * helper that turns a 200 response into its body text. The helper is used by PostRequestThread,
 * which also reads the context field directly.
 */
package com.qihoo.gamecenter.sdk.buildin;

import android.content.Context;

import com.qihoo.gamecenter.sdk.buildin.interfaces.HttpCallback;
import com.qihoo.gamecenter.sdk.buildin.utils.HttpUtils;
import com.qihoo.gamecenter.sdk.buildin.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpResponse;

/**
 * Http相关包装类，SDK的http请求由此发起
 */
public final class HttpDownloader  {

	/**
	 * Package-visible so that helpers in the same package, such as PostRequestThread, can reach
	 * the context.
	 */
	HttpCallback callback;
	Context context;
	private final int statusNone;
	private final int statusReady;

	public HttpDownloader(Context ctx) {
		statusNone = 0;
		statusReady = 1;
		context = ctx;
		return;
	}

	/**
	 * Joins all lines without their line terminators. A read error keeps whatever was read so far,
	 * and the stream is closed in every case.
	 */
	private static String readStreamToString(InputStream extra) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(extra));
		StringBuilder builder = new StringBuilder();
		
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				extra.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return builder.toString();
	}

	/**
	 *
	 * @param response the http response
	 * @return null if not http 200 or exception or invalid, else response's body
	 */
	static String readResponseBody(HttpResponse response) {
		// Any status other than 200 returns null without reading the entity. Read failures after a
		// 200 also yield null.
		int code = response.getStatusLine().getStatusCode();
		LogUtil.debug("qhopensdk.Http", "http status:" + code);
		if (code == 200) {
			try {
				String responseText = readStreamToString(response.getEntity().getContent());
				LogUtil.debug("qhopensdk.Http", "response : " + responseText);
				return responseText;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public final boolean downloadFile(String url, String downloadDir, String saveFileName) {
		boolean result = false;
		InputStream htIs = null;
		FileOutputStream fos = null;
		try {
			HttpResponse response = null;
			// A null response skips the whole copy, so the result stays false.
			response = HttpUtils.get(context, url);
			if (response != null) {
				htIs = response.getEntity().getContent();
				File downloadFile = new File(downloadDir);
				if (!downloadFile.exists()) {
					// Creates missing parent directories so that the file can be created below
					// them.
					downloadFile.mkdirs();
                }
                File saveFile = new File(downloadDir + File.separator + saveFileName);
                if (!saveFile.exists()) {
                    saveFile.createNewFile();
                }

                // Opening the stream truncates an existing file, so a re-download overwrites the
                // old content.
                fos = new FileOutputStream(saveFile);
                byte[] buf = new byte[1024];
                int charp = 0;
               // A read returns -1 at end of stream. Ending on anything not above zero stops the
               // copy.
               while ((charp = htIs.read(buf)) > 0) {
                    fos.write(buf, 0, charp);
                }
                // Set only after the whole body was copied. An IOException part-way leaves false
                // and may leave a partial file.
                result = true;
			}

		} catch (SSLHandshakeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed on success and on failure. Closing a null stream is left to
			// closeQuietly.
			IoHelper.closeQuietly(fos);
			IoHelper.closeQuietly(htIs);
		}
		return result;
	}
	
}
