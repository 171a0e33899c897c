/*
 * Message handler that sets a Bitmap carried in msg.obj as the dialog's head picture and then
 * hides the dialog's progress view if there is one; a message with a null obj only hides the
 * progress view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.profile.view.ShowProfileDialog;

public final class ProfileImageHandler extends Handler {
	final ShowProfileDialog dialog;

	public ProfileImageHandler(ShowProfileDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			Bitmap bitmap = (Bitmap) msg.obj;
			dialog.setHeadBitmap(bitmap);
		}
		if (ShowProfileDialog.getProgress(dialog) != null) {
			ShowProfileDialog.getProgress(dialog).setVisibility(View.GONE);
		}
	}
}
