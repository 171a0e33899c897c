/*
 * Turns a friend-list JSON response into a FriendListResult by reading the count and the "all"
 * array under "data" and building one FriendInfo per entry. Each entry's qid is compared with the
 * signed-in user's qid, so the user's own entry shows a localized "me" label instead of a computed
 * display name.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FriendInfoParser {
    /**
     * Returns null when the JSON cannot be parsed or lacks a "data" object, because every
     * exception is caught and logged. A missing "count" becomes 0 and a missing "all" array gives
     * an empty list. The count comes from the response, not from the list size.
     */
    public static FriendListResult parseFriendInfo(Context context, String infoJson) {
        FriendListResult info = null;
        try {
            JSONObject infoObj = new JSONObject(infoJson);
            JSONObject dataObj = infoObj.getJSONObject("data");
            JSONArray friendsArray = dataObj.optJSONArray("all");
            info = new FriendListResult();
            info.count = dataObj.optInt("count");
            info.friends = parseFriendList(context, friendsArray);
        } catch (Exception e) {
            Logger.error("AppJsonParser", "friendInfoListParser exception result = " + infoJson, e);
        }
        return info;
    }

    private static List parseFriendList(Context context, JSONArray friendsArray) {
        List friendInfos = new ArrayList();
        int count = friendsArray == null ? 0 : friendsArray.length();

        // With no signed-in qid the loop is skipped and an empty list is returned, even when the
        // response has entries.
        String qid = SdkSession.getQid(context).trim();
        if (!TextUtils.isEmpty(qid)) {
            String meText = context.getString(ResourceIds.getStringId(context, "qihoo_common_me"));
            for (int index = 0; index < count; index++) {
                JSONObject friendObj = friendsArray.optJSONObject(index);
                FriendInfo friendInfo = new FriendInfo();
                friendInfo.cover = friendObj.optString("face");
                friendInfo.score = friendObj.optString("score");
                String nickName = friendObj.optString("nick");
                String userName = friendObj.optString("username");
                String friendQid = friendObj.optString("qid");
                // Falls back to "id" when "qid" is absent or empty.
                if (TextUtils.isEmpty(friendQid)) {
                    friendQid = friendObj.optString("id");
                }
                String ophoneMd5 = friendObj.optString("phone");
                // The match ignores case, so session "AB12" and entry "ab12" mark the user's own
                // entry. An entry with neither a qid nor an id never matches.
                if (!TextUtils.isEmpty(friendQid) && qid.equalsIgnoreCase(friendQid)) {
                    friendInfo.displayName = meText;
                } else {
                    friendInfo.displayName = SdkUtils.getDisplayName(context, nickName, friendQid, ophoneMd5, null, false);
                }
                friendInfo.qid = friendQid;
                friendInfos.add(friendInfo);
                Logger.debug("AppJsonParser",
                        "friendInfoListParser nickName = " + nickName
                                + " userName = " + userName
                                + " qid = " + friendQid
                                + " ophoneMd5 = " + ophoneMd5
                                + " friend.cover " + friendInfo.cover
                                + " friend.displayName = " + friendInfo.displayName
                );
            }
        }
        return friendInfos;
    }
}
