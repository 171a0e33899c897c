/*
 * Builds the whole signed URL in the constructor; fetch runs it on the background thread and
 * onPostExecute hands the outcome to the callback. Subclasses change only process, and uploadPath
 * must be set before execute. The per-instance desKey both signs the request and decrypts its
 * reply, so an instance serves exactly one request.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One signed GET on the relation server, as the friend and message tasks make it: plain
 * parameters appid and nonce plus the caller's, secret parameters the caller's plus access_token,
 * a fresh key per request, the reply decrypted with it. A null reply answers error 400.
 */
class RelationCallTask extends AsyncTask {
    final Context context;
    final Intent intent;
    private final IDispatcherCallback callback;
    private final String url;
    /**
     * Field initializers run before the constructor body, so the key exists when the constructor
     * builds the URL.
     */
    private final String desKey = SdkSession.generateDesKey();
    /** A local file sent with the request as the multipart part "pic" (weibo share). */
    String uploadPath;

    /** plain and secret are name, value, name, value, ... */
    RelationCallTask(Context context, Intent intent, String baseUrl, String[] plain, String[] secret,
            IDispatcherCallback callback) {
        this.context = context;
        this.intent = intent;
        this.callback = callback;
        List plainList = pairs(plain);
        // Both pairs go in at index 0 with appid last, so for plain {start,0,count,20} the query
        // begins appid=K&nonce=N&start=0&count=20.
        plainList.add(0, new NameValuePair2("nonce", SdkSession.generateNonce()));
        plainList.add(0, new NameValuePair2("appid", intent.getStringExtra("app_key")));
        List secretList = pairs(secret);
        // access_token is always added as a secret pair, so it is encrypted and signed rather than
        // sent in the clear query.
        secretList.add(new NameValuePair2("access_token", intent.getStringExtra("access_token")));
        // secretList is passed as both the encrypted list and the signed list, so every secret
        // pair is covered by the signature.
        this.url = SdkSession.buildSignedUrl(baseUrl, plainList, secretList, secretList, desKey);
    }

    private static List pairs(String[] nameValues) {
        List list = new ArrayList();
        // The i + 1 < length test drops an unpaired trailing name, and an empty array gives an
        // empty list.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            list.add(new NameValuePair2(nameValues[i], nameValues[i + 1]));
        }
        return list;
    }

    /** Runs in the background on the decrypted reply; the returned text goes to the callback. */
    String process(String json) {
        return json;
    }

    /** The request made on the calling thread. */
    final String fetch() {
        // A null or empty uploadPath makes a plain GET; otherwise the file is posted as a
        // multipart form to the same URL.
        String body = android.text.TextUtils.isEmpty(uploadPath)
                ? HttpClientFactory.getInstance(context, SdkSession.getClientConfig()).get(url)
                : HttpImageAgentImpl.getInstance(context, SdkSession.getClientConfig()).postForm(url, uploadPath, "pic");
        Logger.debug("Plugin.RelationCallTask", "url=" + url + " result=" + body);
        // A null body skips decryption and process, and onPostExecute turns that null into error
        // 400.
        return body == null ? null : process(SdkSession.decryptResponse(body, desKey));
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        return fetch();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (callback != null) {
            // A non-null result is passed on exactly as process returned it.
            callback.onFinished(result == null ? SdkSession.buildErrorResponse(400, "http request exception") : (String) result);
        }
    }
}
