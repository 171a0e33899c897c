/*
 * Reads a captcha response, stores its "sc" token on the login dialog and shows the decoded
 * "bitmap" field as the captcha image.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 验证码获取
*/
public final class CaptchaResponseHandler extends AuthTask {
	final  LoginInputDialog dialog;
	
	public CaptchaResponseHandler(LoginInputDialog dlg)
	{
		this.dialog = dlg;
	}	
	
	@Override
	public final void handle(String msg, Context context)
	{
		// getResult is read only after the superclass has handled msg. An empty result leaves the
		// dialog untouched.
		super.handle(msg, context);

		String json = getResult();
		if (!TextUtils.isEmpty(json)) {
			Bitmap bitmap = null;
			try {
				JSONObject jobj = new JSONObject(json);
				// A missing "sc" throws before the image is decoded, so both the token and the
				// image are skipped. If the bytes can't be decoded, decodeByteArray returns null
				// and the old image stays.
				LoginInputDialog.setCaptchaToken(dialog, jobj.getString("sc"));
				byte[] decode = Base642.decode(jobj.optString("bitmap"), 23);
				bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
			} catch (JSONException e) {
				e.printStackTrace();
				bitmap = null;
			}
			if (bitmap != null) {
				AppLog.info("LoginInputDialog", "size: " + bitmap.getWidth() + " | " + bitmap.getHeight());
				LoginInputDialog.getCaptchaImage(dialog).setImageBitmap(bitmap);
			}
		}
	}
}
