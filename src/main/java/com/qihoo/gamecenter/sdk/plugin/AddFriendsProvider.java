/*
 * Routes the add-friends request down one of three paths. While CookieUtils2 reports switching, an
 * offline task answers. A sinaweibo login on an Activity context whose head shot is not yet marked
 * synced for the cached qid first opens the container screen, with a registered
 * HeadshotSyncDispatchCallback to resume afterwards. Otherwise PluginLauncher dispatches at once.
 * The synced mark is a shared boolean keyed by "weibo_head_synced" plus the qid, and
 * syncWeiboHeadshot sets it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityCallbackManager;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * Execute 15: the user's social login info (new friends, inviters, weibo binding) from the social
 * server through PluginLauncher; in offline mode the cached copy. A weibo user whose weibo head
 * shot is not synced yet first passes the bind-phone screen (code 38), whose answer may ask to
 * take the weibo head shot (modify_headshot).
 */
public final class AddFriendsProvider implements PluginDispatcher {
    @Override
    public final void dispatch(Context context, int requestCode, Intent intent, IDispatcherCallback callback) {
        // Switching is checked first, so no bind screen is shown in that state.
        if (CookieUtils2.isSwitching()) {
            new AddFriendsOfflineTask(context, callback).execute(new Void[0]);
        } else if (context instanceof Activity && "sinaweibo".equals(CookieUtils2.getLoginType())
                && !PrefsStore.getSharedBoolean(context, "weibo_head_synced" + CookieUtils2.getCachedQid())) {
            // The copy carries the original extras to the bind screen, while the untouched
            // original intent is kept for the later dispatch.
            Intent bindIntent = new Intent(intent);
            bindIntent.setClassName(context, "com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity");
            bindIntent.putExtra("function_code", 38);
            // The callback id lets the container screen reach HeadshotSyncDispatchCallback, which
            // resumes this request with the original code, intent and callback.
            bindIntent.putExtra("callback_id",
                    ActivityCallbackManager.addCallback(new HeadshotSyncDispatchCallback(this, context, requestCode, intent, callback)));
            context.startActivity(bindIntent);
        } else {
            new PluginLauncher(context).dispatch(context, requestCode, intent, callback);
        }
    }

    /** Takes the weibo head shot of the stored weibo account, then goes on with the request. */
    static void syncWeiboHeadshot(AddFriendsProvider provider, final Context context, int requestCode, Intent intent,
            IDispatcherCallback callback) {
        // A missing stored account gives the task a null weibo info.
        BindAccountInfo account = WeiboAccountStore.getAccount(PrefsStore.getCurrentUser(context));
        SyncWeiboHeadShotTask task = new SyncWeiboHeadShotTask(context, account == null ? null : account.weiboInfo);
        final ProceedCallback proceed = new ProceedCallback(provider, context, requestCode, intent, callback);
        task.callback = new HeadShotSyncCallback() {
            public void onSyncResult(boolean success) {
                if (success) {
                    // The mark is set only on success, so a failed sync is tried again on the next
                    // request; the request goes on either way.
                    PrefsStore.setSharedBoolean(context, "weibo_head_synced" + CookieUtils2.getCachedQid(), true);
                }
                proceed.onFinished(null);
            }
        };
        // The sync runs on its own thread, so this method returns before the request goes on.
        new Thread(new SyncHeadShotRunnable(task)).start();
    }
}
