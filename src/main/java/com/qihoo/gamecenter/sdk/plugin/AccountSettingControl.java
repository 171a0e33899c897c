/*
 * Activity control for the account-setting screen. On create it merges any saved state into the
 * owning module's intent, builds the main content view from that intent, stores the view in the
 * module and installs it as the activity's content. The other lifecycle hooks pass straight to the
 * base control; the activity result is only logged.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.garvotor.outsdk.BaseActivityControl;
import com.garvotor.outsdk.accountsetting.view.AccountSettingMainContentView;

final class AccountSettingControl extends BaseActivityControl {
    
    final AccountSettingModule parent;
    
    public AccountSettingControl(AccountSettingModule _module, ActivityControlInterface activity) {
        super(activity);
        this.parent = _module;
    }
    
    @Override
    public final void onActivityResultControl(int requestCode, int resultCode, Intent data) {
        super.onActivityResultControl(requestCode, resultCode, data);
        SdkLog.debug("Account", "onActivityResult");
    }
    
    @Override
    public final void onCreateControl(Bundle savedInstanceState) {
        super.onCreateControl(savedInstanceState);
        // Saved state is copied into the intent before the view is built, so the view is
        // constructed from the restored extras. A null bundle means a fresh start and leaves the
        // intent as it is.
        if (savedInstanceState != null)
            this.parent.intent.putExtras(savedInstanceState);
        this.parent.contentView = new AccountSettingMainContentView(this.parent.activity, this.parent.intent);
        this.parent.activity.setContentView(this.parent.contentView);
    }
    
    @Override
    public final void onDestroyControl() {
        super.onDestroyControl();
    }
    
    @Override
    public final void onPauseControl() {
        super.onPauseControl();
    }
    
    @Override
    public final void onResumeControl() {
        super.onResumeControl();
    }
}
