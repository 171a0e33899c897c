/*
 * Submits the popup dialog's SMS code when the Done action or an Enter key event (IME_NULL)
 * arrives and the code field is not empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialogPopup;

/**
 * 短信验证Popup 输入框键盘 Done事件监听器
 */
public final class PopupCodeEditorActionListener implements TextView.OnEditorActionListener {

    final VerifySMSCodeDialogPopup popupDialog;

    public PopupCodeEditorActionListener(VerifySMSCodeDialogPopup dialog) {
        this.popupDialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL)
                && !TextUtils.isEmpty(popupDialog.codeEdit.getText().toString())) {
            popupDialog.submitCode();
        }
        // Returning false leaves the event unconsumed, so the default handling still runs after
        // submitCode.
        return false;
    }
}
