/*
 * Applies window backgrounds and screen orientation to an Activity. The background choice is
 * driven by the "login_bg_transparent" boolean extra on the activity's launching Intent. That
 * extra defaults to true, so the transparent path is taken unless the caller explicitly sends
 * false; only then is a drawable loaded by name through ILoadResource. Orientation is set
 * independently, and its constants are chosen by API level.
 */
package com.qihoo.gamecenter.plugin.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.qihoo.gamecenter.plugin.common.res.ILoadResource;

public class DrawableUtil {

	private static final String TAG = "DrawableUtil";

	/**
	 * 设置背景
	 * 
	 * @param activity
	 * @param res
	 */
	public static void setBackground(Activity activity, ILoadResource res) {
		setBackground(activity, res, "game_login_bg.png");
	}

	/**
	 * 设置背景
	 * 
	 * @param activity
	 * @param res
	 * @param resName
	 */
	public static void setBackground(Activity activity, ILoadResource res,
			String resName) {
		// A null activity or a missing Intent makes the call a no-op, leaving whatever background
		// the theme already set.
		if (activity != null) {
			Intent mIntent = activity.getIntent();
			if (mIntent == null)
				return;
			if (mIntent.getBooleanExtra("login_bg_transparent", true)) {
				setBgTransparent(activity);
			} else {
				// res is dereferenced only on this branch, so a null res goes unnoticed as long as
				// the extra is absent or true.
				Drawable drawable = res.getResourceDrawable(resName);
				if (drawable != null) {
					activity.getWindow().setBackgroundDrawable(drawable);
				} else {
					LogUtil.d(TAG, "load bg failed : game_login_bg.png");
				}
			}
		}
	}

	/**
	 * 取消复写背景
	 * 
	 * @param activity
	 */
	public static void setBgTransparent(Activity activity) {
		if (activity != null) {
			// A ColorDrawable with color 0 has zero alpha, so it draws nothing.
			final ColorDrawable cd = new ColorDrawable(0);
			Window window = activity.getWindow();
			if (window != null) {
				window.setBackgroundDrawable(cd);

				// The same transparent drawable goes on both the window and its decor view, so
				// neither layer paints an opaque background behind the content.
				View nDecorView = window.getDecorView();
				if (nDecorView != null) {
					nDecorView.setBackgroundDrawable(cd);
				}
			}
		}
	}

	/**
	 * 取消复写背景 根据从外面传过来的intent里面的值，判断是否要透明背景
	 * 
	 * @param activity
	 */
	public static void setBgTransparentByIntent(Activity activity) {
		if (activity != null) {
			Intent mIntent = activity.getIntent();
			if (mIntent != null) {
				// Unlike setBackground, nothing is loaded when the extra is false; the existing
				// background is simply left as it is.
				if (mIntent.getBooleanExtra("login_bg_transparent", true)) {
					setBgTransparent(activity);
				}
			}
		}
	}

	/**
	 * Locks the activity to landscape or portrait; sensor-based variants
	 * are used where the platform supports them.
	 * 
	 * @param orientation true for landscape, false for portrait
	 * @param activity
	 */
	public static void setOrientation(final boolean orientation,
			final Activity activity) {
		// The sensor variants exist from API 9. They let the device turn between both landscape
		// (or both portrait) directions, while older levels pin a single direction. activity is
		// not null-checked here.
		if (Build.VERSION.SDK_INT >= 9) {
			activity.setRequestedOrientation(orientation ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
					: ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else {
			activity.setRequestedOrientation(orientation ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
					: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
