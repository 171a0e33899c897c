/*
 * Shows text toasts built on a custom white-text TextView, reusing one Toast held through a
 * WeakReference so repeated calls replace the text instead of stacking toasts. A new toast can
 * only be built from an Activity context; later calls with any context reuse the cached one while
 * it is still reachable. TOP and BOTTOM gravities get vertical offsets, and cancel hides the
 * cached toast if it still exists.
 */
package com.qihoo.gamecenter.plugin.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;

import java.lang.ref.WeakReference;

public class ToastUtil {

	private static final String TAG = "ToastUtil";

	/**
	 * Weak so that the cached toast, which holds an Activity context, does not keep that activity
	 * alive; once it is collected, the next show rebuilds it.
	 */
	private static WeakReference sToast = null;

	private ToastUtil() {
	}

	public static void cancel() {
		if (sToast != null) {
			Toast toast = (Toast) sToast.get();
			if (toast != null) {
				toast.cancel();
			}
		}
	}

	public static void show(Context context, String message, int gravity) {
		show(context, message, Toast.LENGTH_SHORT, gravity);
	}

	public static void show(Context context, String message, int duration,
			int gravity) {
		LogUtil.d(TAG, "Going to toast: " + message);
		if (!TextUtils.isEmpty(message)) {
			Toast toast = null;
			// The middle condition assigns toast as a side effect. A surviving cached toast is
			// therefore used even when its view is null and no Activity was passed, which is why
			// setText below is guarded.
			if (sToast == null
					|| (toast = (Toast) sToast.get()) == null
					|| toast.getView() == null) {
				if ((context != null) && (context instanceof Activity)) {
					final int padding = Utils.dip2px(context, 20);
					LoadResource loadResource = LoadResource
							.getInstance(context);
					TextView toastContent = new TextView(context);
					toastContent.setTextColor(Color.WHITE);
					toastContent.setBackgroundDrawable(loadResource
							.getResourceDrawable("toast_bg.9.png"));
					toastContent.setPadding(padding, padding, padding, padding);
					toastContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils
							.parseSize(context, 13.3f));
					toast = new Toast(context);
					toast.setView(toastContent);
					sToast = new WeakReference(toast);
				}
			}
			// no cached toast and no Activity to build one from
			if (toast == null)
				return;
			int yOffset = 0;
			// TOP uses an 80 dip offset, but only for an Activity context. BOTTOM uses a fifth of
			// the screen height, e.g. a 1920 px tall display gives 384 px. Any other gravity keeps
			// 0.
			if (gravity == Gravity.TOP) {
				if ((context != null) && (context instanceof Activity)) {
					yOffset = Utils.dip2px(context, 80);
				}
			} else if (gravity == Gravity.BOTTOM && context != null) {
				yOffset = context.getResources().getDisplayMetrics().heightPixels / 5;
			}
			toast.setGravity(gravity, 0, yOffset);
			if (toast.getView() != null)
				((TextView) toast.getView()).setText(message);
			// Set on every call because a reused toast otherwise keeps the duration from its
			// previous use.
			toast.setDuration(duration);
			toast.show();
		}
	}

	public static void show2Bottom(Context context, String message) {
		show2Bottom(context, message, Toast.LENGTH_SHORT);
	}

	public static void show2Bottom(Context context, String message, int duration) {
		show(context, message, duration, Gravity.BOTTOM);
	}

	public static void show2Top(Context context, String message) {
		show2Top(context, message, Toast.LENGTH_SHORT);
	}

	public static void show2Top(Context context, String message, int duration) {
		show(context, message, duration, Gravity.TOP);
	}
}
