package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.GarvoTorMd5Util;
import com.qihoo.gamecenter.plugin.common.account.AccountUtils;
import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Execute 25, the invite candidates: with the user's leave, the phone contacts (kept by MD5 of
 * the number, the number itself in the contacts map), plus the weibo and recommended friends the
 * relation server lists; sorted, stored, and answered from the store page by page (start, count),
 * filtered by the nick pattern nike_like. A search in an already loaded list reads the store only.
 * Cleared ready drops the answer.
 */
final class InviteListLoader implements Runnable {
    static final String CANDIDATES_URL = "https://relation.example/5/friend/candidates?";
    final FriendsListPlugin plugin;
    boolean ready;
    Context context;
    Intent intent;
    IDispatcherCallback callback;
    String start;
    String count;
    final Thread dialogThread = new Thread(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    InviteListLoader(FriendsListPlugin plugin, Context context) {
        this.plugin = plugin;
        this.context = context;
    }

    @Override
    public final void run() {
        if (TextUtils.isEmpty(CookieUtils2.getCookie2())) {
            answer(SdkSession.buildErrorResponse(4001, "sdk user is not login"));
        } else if (!TextUtils.isEmpty(intent.getStringExtra("nike_like"))
                && DatabaseHelper.getInstance(context).checkContactsInDB(intent.getStringExtra("app_key"))) {
            answer(storedPage());
        } else if ("true".equals(PrefsStore.getDefaultString(context, "usr_agree_access_contacts"))) {
            load(true);
        } else {
            final ContactsAuthCallback askCallback = new ContactsAuthCallback(this);
            mainHandler.post(new Runnable() {
                public void run() {
                    SdkSession.showConfirmDialog(context, intent, "读取通讯录",
                            "邀请通讯录中的好友需要读取您的通讯录，是否允许？", "允许", askCallback);
                }
            });
        }
    }

    /** The user allowed reading the contacts. */
    final void startWorkers() {
        startLoad(true);
    }

    /** Weibo login without the contacts: the server lists the weibo friends. */
    final void startFriendFetch() {
        startLoad(false);
    }

    /** Without the contacts: first offers (once per user) to bind or re-authorise weibo, then loads;
     * the server lists the weibo friends while the account is bound, else only recommended ones. */
    final void checkWeiboBinding(final boolean withContacts) {
        new FriendBindController(context, intent, new IDispatcherCallback() {
            public void onFinished(String weiboBoundNow) {
                startLoad(withContacts);
            }
        }).checkWeiboBinding(false);
    }

    private void startLoad(final boolean withContacts) {
        new Thread(new Runnable() {
            public void run() {
                load(withContacts);
            }
        }).start();
    }

    private void load(boolean withContacts) {
        List rows = withContacts ? readContacts() : new ArrayList();
        String fetched = new RelationCallTask(context, intent, CANDIDATES_URL, new String[0], new String[0], null).fetch();
        JSONObject reply = fetched == null ? null : JsonUtil.toJSONObject(fetched);
        if (reply != null && reply.optInt("errno", -1) == 4001) {
            answer(fetched);
            return;
        }
        JSONArray data = reply == null ? null : reply.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            if (data.optJSONObject(i) != null) {
                rows.add(data.optJSONObject(i));
            }
        }
        FriendsListPlugin.sortFriendList(plugin, rows);
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        db.clearContacts();
        db.addContacts(rows, intent.getStringExtra("app_key"));
        answer(storedPage());
    }

    private List readContacts() {
        List rows = new ArrayList();
        List map = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                    new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String nick = cursor.getString(0);
                String raw = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[\\s-]", "");
                // Normalized as SdkSession.queryPhone does, so the invite finds the number by this MD5.
                String number = AccountUtils.getFormalPhoneNum(raw) == null ? raw : AccountUtils.getFormalPhoneNum(raw);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                String md5 = GarvoTorMd5Util.md5LowerCase(number);
                map.add(new JSONObject().put("nick", nick).put("md5", md5).put("phone", number));
                rows.add(new JSONObject().put("qid", "").put("nick", nick == null ? number : nick).put("phone", md5)
                        .put("face", "").put("otherfriend", "0").put("is_invited", 0).put("group", "contacts")
                        .put("weibonick", "").put("uid", ""));
            }
        } catch (Exception e) {
            Logger.error("Plugin.InviteListLoader", "read contacts", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        db.clearContactsMap();
        db.addContactsWithMd5(map);
        return rows;
    }

    private String storedPage() {
        try {
            JSONArray page = DatabaseHelper.getInstance(context).getContactsData(start, count,
                    intent.getStringExtra("app_key"), intent.getStringExtra("nike_like"));
            return new JSONObject().put("errno", 0).put("errmsg", "ok").put("data", page).toString();
        } catch (Exception e) {
            return SdkSession.buildErrorResponse(400, "sdk params invalid");
        }
    }

    private void answer(final String result) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (ready && callback != null) {
                    callback.onFinished(result);
                }
            }
        });
    }
}
