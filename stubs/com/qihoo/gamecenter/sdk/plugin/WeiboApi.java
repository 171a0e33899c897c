package com.qihoo.gamecenter.sdk.plugin;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the microblog sign-in SDK's HTTP calls to its server (here the stand-in server):
 * POST /oauth2/authorize (form client_id, redirect_uri, response_type=token) answers {"access_token","expires_in","uid"};
 * GET /2/users/show.json (access_token[, uid]) answers the user's info.
 */
final class WeiboApi {
	static final String HOST = "https://api.weibo.com";
	static final Handler MAIN = new Handler(Looper.getMainLooper());

	private WeiboApi() {
	}

	static String enc(String s) throws Exception {
		return URLEncoder.encode(s == null ? "" : s, "UTF-8");
	}

	/** The body of a 200 answer, else null. */
	static String request(String url, String form) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = conn.getOutputStream();
				os.write(form.getBytes("UTF-8"));
				os.close();
			}
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) > 0;) {
				bos.write(buf, 0, n);
			}
			is.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Fetches the user's info on a worker thread and answers on the main thread. */
	static void showUser(final OAuthToken token, final String uid, final UserInfoCallback cb) {
		new Thread() {
			@Override
			public void run() {
				String body = null;
				try {
					body = request(HOST + "/2/users/show.json?access_token=" + enc(token.token)
							+ (uid != null ? "&uid=" + enc(uid) : ""), null);
				} catch (Exception e) {
					body = null;
				}
				final String result = body;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							cb.onFetched(result);
						} else {
							cb.onFetchFailed();
						}
					}
				});
			}
		}.start();
	}
}
