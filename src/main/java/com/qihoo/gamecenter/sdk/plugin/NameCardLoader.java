/*
 * Handles a registration response that carries a security code and its image for a RegisterName
 * screen. After AuthTask.handle stores the result, the JSON sc value is saved on the screen. The
 * bitmap field is decoded by Base642 into bytes, then into a Bitmap that is set on the screen's
 * security code image view. An empty result changes nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析返回结果，保存验证码并显示验证码图片
 *
 */
public final class NameCardLoader extends AuthTask {
	
	final RegisterName registerName;
	
	private NameCardLoader(RegisterName registerName) {
		this.registerName = registerName;
	}
	
	public NameCardLoader(RegisterName registerName,byte nouse){
		this(registerName);
	}

	@Override
    public final void handle(String content, Context context)
    {
      // The superclass call must come first, because getResult() returns what it stored from this
      // content.
      super.handle(content, context);
      String result = getResult();
      if (!TextUtils.isEmpty(result))
      {
        Bitmap bitmap;
        try
        {
          JSONObject json = new JSONObject(result);
          // optString does not throw when sc is missing, so a code is stored even then.
          RegisterName.setSecurityCode(registerName,json.optString("sc"));
          byte[] bytes = Base642.decode(json.optString("bitmap"), 23);
          bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
          // A parse failure leaves no bitmap, so the image view keeps whatever it showed before.
          bitmap = null;
        }
        // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image, and
        // this check covers that case too.
        if (bitmap != null)
        {
          Logger.info("RegisterName", "size: " + bitmap.getWidth() + " | " + bitmap.getHeight());
          RegisterName.getSecurityCodeImage(registerName).setImageBitmap(bitmap);
        }
      }
    }
}
