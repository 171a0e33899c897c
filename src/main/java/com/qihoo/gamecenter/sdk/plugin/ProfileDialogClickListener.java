/*
 * Routes each click by comparing the view against the dialog's buttons. The album button opens the
 * gallery and the camera button takes a photo. The view from getSaveButton runs cancelProfile and
 * the one from getCloseButton runs saveProfile; any other view is ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.profile.view.ShowProfileDialog;

public final class ProfileDialogClickListener implements View.OnClickListener {
	final ShowProfileDialog dialog;

	public ProfileDialogClickListener(ShowProfileDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (v == ShowProfileDialog.getAlbumButton(dialog)) { // 打开相册
			ShowProfileDialog.pickFromGallery(dialog);
		} else if (v == ShowProfileDialog.getCameraButton(dialog)) { // 打开相机
			ShowProfileDialog.takePhoto(dialog);
		} else if (v == ShowProfileDialog.getSaveButton(dialog)) { // 取消保存
			ShowProfileDialog.cancelProfile(dialog);
		} else if (v == ShowProfileDialog.getCloseButton(dialog)) { // 保存
			ShowProfileDialog.saveProfile(dialog);
		}
	}
}
