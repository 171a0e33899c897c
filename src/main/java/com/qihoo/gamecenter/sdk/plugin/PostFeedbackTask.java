/*
 * Background task that posts user feedback as a UTF-8 form to the feedback endpoint. The form
 * carries the app key, the current user's qid, the contact and the question, and the request
 * carries the user's cookies. It returns the string from doPost.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.http.HttpExecutor;
import com.qihoo.gamecenter.plugin.common.task.BaseAsyncTask;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public final class PostFeedbackTask extends BaseAsyncTask {
    private Context context;
    private HttpExecutor httpExecutor;

    public PostFeedbackTask(Context context, Intent intent) {
        super(context, intent);
        this.context = context;
        this.httpExecutor = HttpExecutor.newInstance(context);
    }

    @Override
    protected final String doInBackground(String ... stringArray) {
        UrlEncodedFormEntity urlEncodedFormEntity;
        try {
            ArrayList arrayList = new ArrayList();
            String qid = CurrentUser.getQid();
            arrayList.add(new BasicNameValuePair("app_key", Utils.getAppKey(this.context)));
            arrayList.add(new BasicNameValuePair("user_id", qid));
            // Arguments are positional: index 0 is the contact and index 1 the question. With
            // fewer than two strings an ArrayIndexOutOfBoundsException escapes, because only
            // UnsupportedEncodingException is caught.
            arrayList.add(new BasicNameValuePair("contact", stringArray[0]));
            arrayList.add(new BasicNameValuePair("question", stringArray[1]));
            SdkLog.debug("PostFeedbackTask", "qid = " + qid + ",contact info = " + stringArray[0] + ",question = " + stringArray[1]);
            urlEncodedFormEntity = new UrlEncodedFormEntity(arrayList, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            urlEncodedFormEntity = null;
        }
        // The cookie array is set on the executor just before the post, so this request carries
        // the current user's cookies.
        this.httpExecutor.setCookies(CurrentUser.getCookieArray());
        return this.httpExecutor.doPost("https://openapi.example/feedback/add?", urlEncodedFormEntity);
    }
}
