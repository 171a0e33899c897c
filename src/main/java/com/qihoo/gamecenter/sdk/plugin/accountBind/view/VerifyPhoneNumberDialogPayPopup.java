/*
 * Extends VerifyPhoneNumberDialogPopup for the pay flow, removing the side margin and building its
 * own message block. That block is a CustomTextView with no background and 16 dip text, 12 dp
 * below the title and 18 dp above the next row, carrying the message id that the input row anchors
 * to. Its text is the intent's bind_message extra, or the default verify message when that extra
 * is null or empty.
 */
package com.qihoo.gamecenter.sdk.plugin.accountBind.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qihoo.gamecenter.sdk.plugin.VerifyPayAddViewId;
import com.qihoo.gamecenter.sdk.plugin.ViewStateListener;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

public class VerifyPhoneNumberDialogPayPopup extends VerifyPhoneNumberDialogPopup
{
    public VerifyPhoneNumberDialogPayPopup(Activity activity, String themeName, Intent intent, ViewStateListener stateChager){
      super(activity, themeName, intent, stateChager);
    }

    @Override
    protected final int getSideMargin(){
        return 0;
    }

    @Override
    protected final LinearLayout createMessageLayout(Context context) {
      LinearLayout localLinearLayout = new LinearLayout(this.activity);
      // Stored in the inherited messageView field so other code using that field sees this view.
      this.messageView = new CustomTextView(context);
      this.messageView.setBackgroundDrawable(null);
      RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-1, -2);
      localLayoutParams1.topMargin = ViewUtils.dp2px(context, 12.0F);
      localLayoutParams1.bottomMargin = ViewUtils.dp2px(context, 18.0F);
      localLayoutParams1.leftMargin = 0;
      localLayoutParams1.rightMargin = 0;
      localLayoutParams1.addRule(3, VerifyPayAddViewId.VERIFY_PHONE_NUMBER_TITLE_ID.ordinal());
      localLinearLayout.setLayoutParams(localLayoutParams1);
      localLinearLayout.setId(VerifyPayAddViewId.VERIFY_PHONE_NUMBER_MESSAGE_ID.ordinal());
      RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
      localLinearLayout.addView(this.messageView, localLayoutParams2);
      this.messageView.setGravity(16);
      // Reads this.intent and this.activity, so both inherited fields must be set before this
      // runs.
      String str = this.intent.getStringExtra("bind_message");
      this.messageView.setTextSize(1, 16.0F);

      if (TextUtils.isEmpty(str))
        this.messageView.setText(StringResolver.getString(PluginString.verify_phone_number_message));
      else
       this.messageView.setText(str);

      this.messageView.setTextColor(-16777216);
      return localLinearLayout;
    }

}
