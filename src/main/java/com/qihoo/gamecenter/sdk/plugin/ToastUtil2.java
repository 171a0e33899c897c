/*
 * Shows a styled text toast, reusing one Toast kept behind a WeakReference until it is collected
 * or loses its view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Toast工具类
 */

public final class ToastUtil2 {

  private static WeakReference toastRef = null;

  public static void showToast(Context context, String resourceKey, String text, int duration, int gravity)
  {
    Logger.debug("ToastUtil", "Going to toast: " + text);
    if (!TextUtils.isEmpty(text))
    {
      Toast toast;
      // reuse the previous toast while it is still alive
      if ((toastRef == null) || ((toast = (Toast)toastRef.get()) == null) || (toast.getView() == null))
      {
        // Padding of 14 dp sideways and 12 dp vertically is converted to pixels with
        // SdkSession.dipToPx; the background comes from ResourceLoader by resourceKey.
        int horizontalPadding = SdkSession.dipToPx(context, 14.0F);
        int verticalPadding = SdkSession.dipToPx(context, 12.0F);
        ResourceLoader loader = ResourceLoader.getInstance(context);
        TextView view = new TextView(context);
        view.setTextColor(Color.parseColor("#FF4B351F"));
        view.setBackgroundDrawable(loader.getDrawable("toast_bg.9.png", resourceKey));
        view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        toast = new Toast(context);
        toast.setView(view);
        toastRef = new WeakReference(toast);
      }
      int yOffset;
      // 48 is Gravity.TOP, placed 80 dp down; 80 is Gravity.BOTTOM, lifted by a sixth of the
      // screen height, so a screen 1920 px tall gives 320 px; any other gravity uses no offset.
      if (gravity == 48) {
        yOffset = SdkSession.dipToPx(context, 80.0F);
      } else if (gravity == 80) {
        yOffset = context.getResources().getDisplayMetrics().heightPixels / 6;
      } else {
        yOffset = 0;
      }
      toast.setGravity(gravity, 0, yOffset);
      // The cast relies on the view being the TextView created above.
      if (toast.getView() != null) {
        ((TextView)toast.getView()).setText(text);
      }
      toast.setDuration(duration);
      toast.show();
    }
  }
}
