/*
 * Turns the queued length checks from the name and password watchers into tips on the registration
 * screen. Message 100 carries name text and 101 carries password text; each can show a too-long or
 * too-short tip with its bound formatted in. The screen is held weakly, so messages for a
 * collected screen do nothing, and other what values are ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Handler;
import android.os.Message;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;

import java.lang.ref.WeakReference;

public final class RegisterNameHandler extends Handler {
    private WeakReference<RegisterName> nameRef;

    public RegisterNameHandler(RegisterName name) {
        nameRef = new WeakReference<RegisterName>(name);
    }

    @Override
    public final void handleMessage(Message message) {
        // The reference may be cleared; nothing is shown then.
        RegisterName name = (RegisterName) nameRef.get();
        if (name == null) {
            return;
        }
        if (message.what == 100) {
            // A name over 100 or under 2 characters gets a tip; for example, 1 character shows the
            // too-short text with 2 filled in.
            int l = String.valueOf(message.obj).length();
            if (l > 100) {
                RegisterName.showTip(name, String.format(ResourceLookup.getString(PluginString.reg_name_too_long), 100), name.getNameTipAnchor());
            } else if (l < 2) {
                RegisterName.showTip(name, String.format(ResourceLookup.getString(PluginString.reg_name_too_short), 2), name.getNameTipAnchor());
            }
        } else if (message.what == 101) {
            // Password bounds are 6 and 20, and a length of exactly 20 shows no tip.
            int l = String.valueOf(message.obj).length();
            if (l > 20) {
                RegisterName.showTip(name, String.format(ResourceLookup.getString(PluginString.reg_pwd_too_long), 20), name.getPwdTipAnchor());
            } else if (l < 6) {
                RegisterName.showTip(name, String.format(ResourceLookup.getString(PluginString.reg_pwd_too_short), 6), name.getPwdTipAnchor());
            }
        }
    }
}
