/*
 * Listens for editor actions on the DefineMoneyView amount input and, for IME_NULL only, has the
 * pay template view refresh its bubble tip.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garvotor.outsdk.pay.verticalview.DefineMoneyView;

public final class DefineMoneyEditorActionListener implements
        TextView.OnEditorActionListener {
    final DefineMoneyView defineMoneyView;

    private DefineMoneyEditorActionListener( DefineMoneyView paramQiHooDefineMoneyView ) {
        defineMoneyView = paramQiHooDefineMoneyView;
    }

    public DefineMoneyEditorActionListener( DefineMoneyView paramQiHooDefineMoneyView, byte b ) {
        this( paramQiHooDefineMoneyView );
    }

    @Override
    public boolean onEditorAction( TextView paramTextView, int paramInt, KeyEvent paramKeyEvent ) {
        // IME_NULL is the action code reported when the Enter key, rather than an IME action
        // button, triggers the editor.
        if ( paramInt == EditorInfo.IME_NULL ) {
            SdkLog.debug( "DefineMoneyView", "onEditorAction = IME_NULL ---> hideBubbleView()" );
            DefineMoneyView.getPayTplView( defineMoneyView ).refreshBubbleView();
        }
        // Returning false leaves the event unconsumed, so the default editor handling still runs.
        return false;
    }
}
