/*
 * Builds and runs the user profile screen for a ShowUserProfileLayer. On creation it assembles the
 * view tree directly on the layer's fields. That tree is a full-screen root, a centered frame
 * holding the profile dialog, and a hidden upload-progress overlay stacked above the dialog. Back
 * presses return the dialog's result to the host and close it, and activity results are forwarded
 * to the dialog.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.component.ResizeRelativeLayout;
import com.qihoo.gamecenter.sdk.plugin.profile.view.ShowProfileDialog;
import com.qihoo.gamecenter.sdk.plugin.profile.view.UploadProgress;

final class ShowUserProfileControl extends BaseActivityControl {
    final ShowUserProfileLayer layer;

    public ShowUserProfileControl(ShowUserProfileLayer showUserProfileLayer, ActivityControlInterface aci) {
        super(aci);
        this.layer = showUserProfileLayer;
    }

    @Override
    public final void onCreateControl(Bundle savedInstanceState) {
        super.onCreateControl(savedInstanceState);
        ShowUserProfileLayer showUserProfileLayer = this.layer;
        AppLog.debug("ShowUserProfile", "initUi");
        showUserProfileLayer.rootLayout = new ResizeRelativeLayout(showUserProfileLayer.activity);
        // The root's id is the ordinal of MAIN_LAYOUT_ID, so it shifts if that enum's constants
        // are reordered.
        showUserProfileLayer.rootLayout.setId(VerifyDialogViewId.MAIN_LAYOUT_ID.ordinal());
        showUserProfileLayer.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        // -1 is MATCH_PARENT and rule 13 is CENTER_IN_PARENT, so the frame fills the root and sits
        // centered in it.
        params.addRule(13);
        showUserProfileLayer.contentLayout = new FrameLayout(showUserProfileLayer.activity);
        showUserProfileLayer.contentLayout.setLayoutParams(params);
        showUserProfileLayer.rootLayout.addView(showUserProfileLayer.contentLayout);
        showUserProfileLayer.activity.setContentView(showUserProfileLayer.rootLayout);
        // The dialog is 320 dp wide and wraps its height; gravity 17 (CENTER) places it in the
        // middle of the frame.
        FrameLayout.LayoutParams dlgParams = new FrameLayout.LayoutParams(ViewUtils.dpToPx(showUserProfileLayer.activity, 320.0f), -2);
        dlgParams.gravity = 17;
        showUserProfileLayer.profileDialog = new ShowProfileDialog(showUserProfileLayer.activity, showUserProfileLayer.inSdkVersion, showUserProfileLayer.intent, showUserProfileLayer.requestCode);
        showUserProfileLayer.contentLayout.addView(showUserProfileLayer.profileDialog, dlgParams);
        UploadProgress progress = new UploadProgress(showUserProfileLayer.activity, showUserProfileLayer.inSdkVersion, showUserProfileLayer.intent, showUserProfileLayer.requestCode);
        // 8 is GONE, so the overlay starts hidden; the dialog gets a reference to it through
        // setProgress.
        progress.setVisibility(8);
        showUserProfileLayer.profileDialog.setProgress(progress);
        FrameLayout.LayoutParams progParams = new FrameLayout.LayoutParams(-1, -1);
        // Alpha 153 of 255 gives a 60% opaque black backdrop, and because it is added after the
        // dialog the overlay draws on top of it.
        progress.setBackgroundColor(Color.argb(153, 0, 0, 0));
        showUserProfileLayer.contentLayout.addView(progress, progParams);
        // 18 combines SOFT_INPUT_ADJUST_RESIZE (16) and SOFT_INPUT_STATE_HIDDEN (2): the keyboard
        // starts hidden, and the window resizes when it opens.
        showUserProfileLayer.activity.getWindow().setSoftInputMode(18);
    }

    @Override
    public final void onBackPressedControl() {
        String result = this.layer.profileDialog.callbackResult;
        if (this.layer.fromLogin) {
            // When the screen was opened from login, the host always receives null instead of the
            // dialog's result.
            result = null;
        }
        // With a host activity the base back handling is skipped; it runs only when activity is
        // null.
        if (this.layer.activity != null) {
            ((ActivityInitInterface) this.layer.activity).execCallback(result);
            this.layer.activity.finish();
            return;
        }
        super.onBackPressedControl();
    }

    @Override
    public final void onActivityResultControl(int requestCode, int resultCode, Intent data) {
        super.onActivityResultControl(requestCode, resultCode, data);
        this.layer.profileDialog.handleActivityResult(requestCode, resultCode, data);
    }
}
