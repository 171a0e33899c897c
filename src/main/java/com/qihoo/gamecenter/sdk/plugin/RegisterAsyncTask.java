/*
 * Runs a registration call off the UI thread and hands the result map to a callback. With a
 * non-empty account it registers by name, type and source; with an empty one it checks mobile
 * registration using the password and a random number. Afterwards it dismisses the layout's
 * progress and allows dismissal again.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterMainLayout;

import java.util.Map;

final class RegisterAsyncTask extends AsyncTask<Object, Void, Map> {
    final String account;
    final ResultCallback3 callback;
    final RegisterActionHandler layoutHolder;
    final String password;
    final String source;
    /**
     * It is subtracted from System.currentTimeMillis() to log the elapsed time.
     */
    final long startTime;
    final String type;

    RegisterAsyncTask(RegisterActionHandler layoutRef, String account, String password, String registerType, String source, ResultCallback3 callback, long start) {
        layoutHolder = layoutRef;
        this.account = account;
        this.password = password;
        type = registerType;
        this.source = source;
        this.callback = callback;
        startTime = start;
    }

    @Override
    protected final Map doInBackground(Object[] objArr) {
        if (!TextUtils.isEmpty(account)) {
            return RegisterMainLayout.registerByName(layoutHolder.layout, account, password, type, source);
        } else {
            RegisterMainLayout layout = layoutHolder.layout;
            RegisterMainLayout.getActivity(layoutHolder.layout);
            return RegisterMainLayout.checkMobileRegistration(layout, password, SignatureEncoder.randomNumber());
        }
    }

    @Override
    protected final void onPostExecute(Map result) {
        // A null callback skips delivery, but progress is still dismissed.
        if (callback != null) {
            "md5 failure".equals(result.get("error_md5"));
            callback.onResult(result);
        }

        layoutHolder.layout.dismissProgress(false);
        RegisterMainLayout.allowDismiss(layoutHolder.layout);
        // For example, 3500 ms elapsed logs 3, because the long division drops the fraction.
        Logger.debug("RegisterMainLayout", "the used time: " + ((System.currentTimeMillis() - startTime) / 1000));
    }
}
