/*
 * Handles a plain invite of user qid: a RelationCallTask sends from and uid as secret fields to
 * the invite endpoint. Its process hook marks the qid's candidate row invited when the reply
 * reports success, and hands the raw JSON on to the callback either way.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;

import org.json.JSONObject;

/**
 * Execute 19 without weibo nick or phone and SMS: invites the user qid to the game on the relation
 * server (no SMS) and marks the candidate invited.
 */
public final class InviteFriendHandler implements PluginDispatcher {
    private final Context context;

    public InviteFriendHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void dispatch(Context ctx, int requestCode, final Intent intent, IDispatcherCallback callback) {
        // Final so that the anonymous task below can read it inside process.
        final String qid = intent.getStringExtra("qid");
        new RelationCallTask(context, intent, "https://relation.gamebox.example/5/friend/invite?", new String[0],
                new String[] { "from", InviteFriendBatchPlugin.getSdkType(), "uid", qid }, callback) {
            @Override
            String process(String json) {
                JSONObject result = JsonUtil.toJSONObject(json);
                JSONObject data = result == null ? null : result.optJSONObject("data");
                // A missing errno reads as -1 and fails the check, so only errno 0 with
                // data.status "1" stores the invite.
                if (result != null && result.optInt("errno", -1) == 0 && data != null && "1".equals(data.optString("status"))) {
                    // The qid goes in the first slot and the weibo uid slot stays empty, unlike
                    // the weibo invite, which fills only the third.
                    DatabaseHelper.getInstance(context).updateContactData(qid, "", "", "1", SdkSession.getTimestamp(),
                            intent.getStringExtra("app_key"));
                }
                // The JSON is returned unchanged, so the callback sees the server's answer whether
                // or not the store was updated.
                return json;
            }
        }.execute();
    }
}
