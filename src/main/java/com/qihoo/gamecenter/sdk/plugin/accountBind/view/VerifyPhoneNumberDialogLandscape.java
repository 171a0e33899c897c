/*
 * Builds the landscape phone-binding dialog by overriding the view factories of
 * VerifyPhoneNumberDialogPayAdd. Views sit in a RelativeLayout and are positioned by BELOW rules
 * whose ids are VerifyPayAddViewId ordinals: the message goes under the title, a horizontal row of
 * the bind-other button and the action button goes under the input, and the tip goes under that
 * row. The factories store the views they build in inherited fields (messageView, actionButton,
 * smsTipLayout, bindOtherLayout). Both buttons get the same clickListener, so that listener has to
 * tell them apart by the view it receives.
 */
package com.qihoo.gamecenter.sdk.plugin.accountBind.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.PluginMessageTable;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.UiStringKey;
import com.qihoo.gamecenter.sdk.plugin.VerifyPayAddViewId;
import com.qihoo.gamecenter.sdk.plugin.ViewStateListener;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

/**
 * 绑定手机 界面
 *
 */
public class VerifyPhoneNumberDialogLandscape extends VerifyPhoneNumberDialogPayAdd {

    public VerifyPhoneNumberDialogLandscape(Activity activity, String themeName, Intent intent, ViewStateListener viewStateListener) {
        super(activity, themeName, intent, viewStateListener);
    }

    /**
     * Returns a vertical container holding only messageView; its text comes from the intent's
     * "bind_message" extra when one is present.
     */
    @Override
    protected final LinearLayout createMessageLayout(final Context context) {

        LinearLayout messageLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, 1);
        lineLayoutParams.bottomMargin = ViewUtils.dipToPx(context, 18);

        messageLayout.setOrientation(LinearLayout.VERTICAL);

        TextView lineView = new TextView(activity);

        lineView.setBackgroundColor(Color.BLACK);
        messageView = new TextView(context);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        layoutParams.topMargin = ViewUtils.dipToPx(context, 18);
        layoutParams.bottomMargin = ViewUtils.dipToPx(context, 18);

        // RelativeLayout reads an anchor id of 0 as no anchor, so the rule only takes effect if
        // the title constant's ordinal is not 0.
        layoutParams.addRule(RelativeLayout.BELOW,VerifyPayAddViewId.VERIFY_PHONE_NUMBER_TITLE_ID.ordinal());

        messageLayout.setLayoutParams(layoutParams);

        // Gives this layout a RelativeLayout id so that later siblings can be positioned relative
        // to it.
        messageLayout.setId(VerifyPayAddViewId.VERIFY_PHONE_NUMBER_MESSAGE_ID.ordinal());

        messageLayout.addView(messageView, new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        messageView.setGravity(Gravity.CENTER_VERTICAL);
        String msg = intent.getStringExtra("bind_message");

        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, and either
        // case shows the default verify_phone_number_message.
        if (TextUtils.isEmpty(msg))
            messageView.setText(StringResolver.getString(PluginString.verify_phone_number_message));
        else
            messageView.setText(msg);
        messageView.setTextColor(Color.BLACK);
        return messageLayout;
    }

    /**
     * Adds a button row under the input and then the tip under that row, both directly into
     * contentLayout.
     */
    @Override
    protected final void addBindViews(Context context) {

        RelativeLayout.LayoutParams smsAndBindLayoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        smsAndBindLayoutParams.addRule(RelativeLayout.BELOW, VerifyPayAddViewId.VERIFY_PHONE_NUMBER_INPUT_ID.ordinal());
        smsAndBindLayoutParams.setMargins(0, ViewUtils.dipToPx(context, 4), 0, ViewUtils.dipToPx(context, 4));
        LinearLayout smsContainer = new LinearLayout(context);
        smsContainer.setLayoutParams(smsAndBindLayoutParams);
        smsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // createSmsTipLayout anchors the tip BELOW this id, so the row must keep it for the tip to
        // sit beneath the buttons.
        smsContainer.setId(VerifyPayAddViewId.VERIFY_PHONE_SMS_TIP_ID.ordinal());

        // Bind-other goes on the left and the action button on the right. Both use MATCH_PARENT
        // width with weight 1, so the negative leftover space is split evenly. For example, a row
        // 615px wide with a 15px gap gives each button (615-15)/2 = 300px.
        smsContainer.addView(createBindOtherButton(context));
        smsContainer.addView(createActionLayout(context));
        contentLayout.addView(smsContainer);
        contentLayout.addView(createSmsTipLayout(context));
    }

    @Override
    protected final LinearLayout createActionLayout(Context context) {
        LinearLayout actionLayout = new LinearLayout(context);
        // Weight 1 makes this half of the row; the height is fixed at 47dp to match the bind-other
        // button.
        actionLayout.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, ViewUtils.dipToPx(activity, 47), 1));
        actionLayout.setGravity(Gravity.CENTER);

        actionButton = new Button(context);
        actionButton.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, ViewUtils.dipToPx(activity, 47)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setPadding(ViewUtils.dipToPx(activity, 20), 0, ViewUtils.dipToPx(activity, 20), 0);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.7F);
        actionButton.setText(StringResolver.getString(PluginString.verify_phone_number_action));
        // The shared listener is also attached to bindOtherLayout.
        actionButton.setOnClickListener(clickListener);

        // The pressed image is used for both the second and the third state, so only the normal
        // state looks different.
        resourceLoader.setStateBackground(actionButton, "zc_btn_normal.9.png", "zc_btn_press.9.png",
                "zc_btn_press.9.png",themeName);
        actionLayout.addView(actionButton);
        return actionLayout;
    }

    @Override
    protected final LinearLayout createSmsTipLayout(Context context) {
        // The side margin is twice the converted value of 8dp. For example, if the conversion
        // gives 16px, the margin is 32px on each side.
        int margin = 2 * ViewUtils.dipToPx(context, 8);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, VerifyPayAddViewId.VERIFY_PHONE_SMS_TIP_ID.ordinal());
        rlp.topMargin = ViewUtils.dipToPx(context, 2);
        rlp.leftMargin = margin;
        rlp.rightMargin = margin;
        // Besides sitting 2dp below the button row, the tip is pinned to the parent's right and
        // bottom edges.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        smsTipLayout = new LinearLayout(context);

        smsTipLayout.setPadding(0, 0, 0, ViewUtils.dipToPx(context, 10));
        smsTipLayout.setLayoutParams(rlp);
        smsTipLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView icon = new ImageView(context);
        int size = ViewUtils.dipToPx(context, 15);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(size, size);
        // Weight 0 keeps the icon at exactly 15dp square, while the text's weight of 1 takes the
        // remaining width.
        iconParams.weight = 0;
        iconParams.rightMargin = ViewUtils.dipToPx(context, 3);
        iconParams.topMargin = ViewUtils.dipToPx(context, 3);
        icon.setLayoutParams(iconParams);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        resourceLoader.setImage(icon, "reg_tip.png", themeName);
        smsTipLayout.addView(icon);
        TextView tip = new TextView(context);
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        tipParams.weight = 1;
        tip.setLayoutParams(tipParams);
        tip.setPadding(0, ViewUtils.dipToPx(context, 5), 0, ViewUtils.dipToPx(context, 5));
        // Multi-line is allowed so that a long tip wraps beside the icon instead of being cut off.
        tip.setSingleLine(false);
        tip.setText(StringResolver.getString(PluginString.reg_phone_tips2));
        // Adds about 3dp of extra space between wrapped lines, with a multiplier of 1 so the
        // normal line height is kept.
        tip.setLineSpacing(ViewUtils.dipToPx(activity, 3), 1);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tip.setTextColor(Color.parseColor("#999999"));
        smsTipLayout.addView(tip);
        return smsTipLayout;
    }

    @Override
    protected final LinearLayout createBindOtherButton(Context context) {
        LinearLayout.LayoutParams bindOtherParams = new LinearLayout.LayoutParams(MATCH_PARENT, ViewUtils.dipToPx(activity, 47), 1);
        // This right margin is the gap that separates the two buttons in the row.
        bindOtherParams.rightMargin = ViewUtils.dipToPx(activity, 15);
        bindOtherLayout = new LinearLayout(context);
        bindOtherLayout.setLayoutParams(bindOtherParams);
        bindOtherLayout.setGravity(Gravity.CENTER);
        bindOtherLayout.setPadding(ViewUtils.dipToPx(activity, 20), 0, ViewUtils.dipToPx(activity, 20), 0);
        // The bind-other background is themed separately from the action button's, again with the
        // pressed image reused for the third state.
        resourceLoader.setStateBackground(bindOtherLayout, "bind_phone_button_normal.9.png", "bind_phone_button_pressed.9.png",
                "bind_phone_button_pressed.9.png", themeName);
        TextView bindOther = new TextView(context);
        bindOther.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        bindOther.setGravity(Gravity.CENTER);
        bindOther.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.7F);
        // This label comes from PluginMessageTable rather than StringResolver, which the other
        // texts in this view use.
        bindOther.setText(PluginMessageTable.getMessage(UiStringKey.verify_phone_number_bind_other));
        bindOther.setTextColor(Color.parseColor("#9d892c"));
        bindOtherLayout.addView(bindOther);
        // The listener is set on the container rather than the inner TextView. A plain TextView is
        // not clickable, so taps on the label reach the container, and the whole padded area
        // responds.
        bindOtherLayout.setOnClickListener(clickListener);
        return bindOtherLayout;
    }
}
