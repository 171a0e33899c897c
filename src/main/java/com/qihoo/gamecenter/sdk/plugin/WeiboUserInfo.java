package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Holds one Weibo account's token and profile fields. Every field may be null, and only isValid()
 * says whether enough is present to use it.
 */
public final class WeiboUserInfo {

	/** The access token. */
	public String accessToken = null;

	/** The cached token json. */
	private String cachedTokenJson = null;

	/** The raw info. */
	public String rawInfo;

	/** The id. */
	public String uid = null;

	/** The name. */
	public String uname = null;

	/** The email. */
	public String email = null;

	/** The expire. */
	public String expire = null;

	/** The screen name. */
	public String screenName = null;

	/** The avatar hd. */
	public String avatarHd;

	/**
	 * Instantiates a new weibo user info.
	 */
	public WeiboUserInfo() {}

	/**
	 * Instantiates a new weibo user info.
	 *
	 * @param json the json
	 */
	public WeiboUserInfo(String json) {
				// A parse failure is printed and swallowed, so a bad string yields an object whose
				// fields are all still null.
				try
				{
					fromJson(new JSONObject(json));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
	}

	/**
	 * From json.
	 *
	 * @param json the json
	 */
	 public final void fromJson(JSONObject json) {
				try
				{
					// optString with a null fallback leaves missing keys as null rather than an
					// empty string, which isValid() treats the same way.
					accessToken = json.optString("token", null);
					uid = json.optString("uid", null);
					uname = json.optString("uname", null);
					email = json.optString("email", null);
					expire = json.optString("expire", null);
					screenName = json.optString("screenName", null);
					avatarHd = json.optString("avatar_hd", null);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
	}

	/**
	 * Checks if is valid.
	 *
	 * @return true, if is valid
	 */
	public final boolean isValid() {
		// Email, screen name and avatar are optional. Token, uid, name and expire must all be
		// non-empty.
		return !TextUtils.isEmpty(accessToken)
				&& !TextUtils.isEmpty(uid)
				&& !TextUtils.isEmpty(uname)
				&& !TextUtils.isEmpty(expire);
	}

	/**
	 * To json object.
	 *
	 * @return the jSON object
	 */
	public final JSONObject toJsonObject() {
		// Returns null, never a partial object, if any put or the rawInfo parse throws.
		JSONObject obj = null;
		try
		{
			obj = new JSONObject();
			obj.put("token", accessToken);
			obj.put("uid", uid);
			obj.put("uname", uname);
			obj.put("email", email);
			obj.put("expire", expire);
			obj.put("screenName", screenName);

			// The avatar is written only when rawInfo is present, and doing so also overwrites the
			// avatarHd field from rawInfo.
			if (!TextUtils.isEmpty(rawInfo))
			{
				JSONObject rawObj = new JSONObject(rawInfo);
				avatarHd = rawObj.optString("avatar_hd", null);
				obj.put("avatar_hd", avatarHd);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			obj = null;
		}
		return obj;
	}

	/**
	 * To token json.
	 *
	 * @return the string
	 */
	public final String toTokenJson() {
		// The first successful build is cached and never refreshed, so later changes to token,
		// name or expire do not reach callers.
		if (!TextUtils.isEmpty(cachedTokenJson))
		{
			return cachedTokenJson;
		} else
		{
			try
			{
				JSONObject oTokenJSON = new JSONObject();
				oTokenJSON.put("access_token", accessToken);
				oTokenJSON.put("user_name", uname);
				// A non-numeric or null expire makes parseInt throw. Nothing is then cached and
				// null is returned.
				oTokenJSON.put("expires_in", Integer.parseInt(expire));
				oTokenJSON.put("remind_in", expire);
				oTokenJSON.put("uid", uid);
				cachedTokenJson = oTokenJSON.toString();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return cachedTokenJson;
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		JSONObject json = toJsonObject();
		// An empty string stands in for a failed serialization, so logging never prints "null".
		return json == null ? "" : json.toString();
	}
}
