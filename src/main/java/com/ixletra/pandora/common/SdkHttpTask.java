/*
 * Runs a single GET on a worker thread through AsyncTask and reads the body as UTF-8. Any error is
 * logged and gives null; the listener gets onResponse on the main thread, or onCancelled if the
 * task was cancelled.
 */
package com.ixletra.pandora.common;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A GET in the background; the body (null on failure) goes to the listener on the main thread. */
public class SdkHttpTask extends AsyncTask<String, Void, String> {
    private static final String TAG = "SdkHttpTask";
    private SdkHttpListener mListener;

    public SdkHttpTask(Context context) {
    }

    public void doGet(SdkHttpListener listener, String url) {
        mListener = listener;
        // An AsyncTask runs only once, so a second doGet on the same instance throws
        // IllegalStateException.
        execute(url);
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            // 20 second limits on connecting and on each read.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            // A non-2xx status makes getInputStream throw, so it also ends in the catch and gives
            // null.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0;) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.e(TAG, "GET " + urls[0] + " failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // Runs on the main thread; response is null when the request failed.
        mListener.onResponse(response);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute once the task is cancelled.
        mListener.onCancelled();
    }
}
