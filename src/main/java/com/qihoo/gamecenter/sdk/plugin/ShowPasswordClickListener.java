/*
 * Toggles the password field between visible and masked text from the state of the clicked
 * checkbox.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;
import com.qihoo.gamecenter.sdk.plugin.register.view.CustomCheckBox;

public final class ShowPasswordClickListener implements View.OnClickListener {
    final RegisterName name;

    public ShowPasswordClickListener(RegisterName register2) {
        this.name = register2;
    }

    @Override
    public final void onClick(View v) {
        // v must be a CustomCheckBox, or the cast throws.
        CustomCheckBox cb = (CustomCheckBox) v;
        Logger.info("RegisterName", "Show Password -> " + cb.isChecked());
        // 144 is TYPE_TEXT_VARIATION_VISIBLE_PASSWORD and 128 is TYPE_TEXT_VARIATION_PASSWORD,
        // each ORed with TYPE_CLASS_TEXT (1).
        RegisterName.getPwdInput(name).setInputType((cb.isChecked() ? 144 : 128) | 1);
        CharSequence text = RegisterName.getPwdInput(name).getText();
        // Puts the cursor back at the end of the text after the input type changes.
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
            RegisterName.getClearNameButton(name).setVisibility(8);
        }
    }
}
