/*
 * Collects a prepaid card's number and password in two labelled rows and returns each value
 * through an RSA helper. validateInput requires 8 to 20 characters in both fields, and letters or
 * digits only in the password. It reports the first failure as a bubble tip through the
 * PayTplView, so setPayTplView must be called before validateInput. Touch listeners on the two
 * fields receive this view and reach the scroll callback and the PayTplView through the static
 * accessors. clearInputs empties both fields, and setPasswordVisible switches the password field
 * between a numeric and a text keyboard.
 */
package com.garvotor.outsdk.pay.view;

import com.garvotor.outsdk.pay.verticalview.PayTplView;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.ActionCallback2;
import com.qihoo.gamecenter.sdk.plugin.InputCardTouchListener;
import com.qihoo.gamecenter.sdk.plugin.InputCardSecondTouchListener;
import com.qihoo.gamecenter.sdk.plugin.MarkerListener;
import com.garvotor.outsdk.rsa.RSA;

public class InputCardView extends LinearLayout {

    private Activity activity;
    private LoadResource loadResource;
    private Intent intent;
    private LinearLayout cardNumRow;
    private LinearLayout passwordRow;
    private EditText cardNumInput;
    private EditText passwordInput;
    /**
     * Null until setNoticScroll; the touch listeners read it through getNoticeScroll.
     */
    private ActionCallback2 noticeScroll = null;
    private MarkerListener visibleListener;
    /**
     * Shared helper taken from RSA.getInstance in the constructor; both getters pass their raw
     * field text through it.
     */
    private RSA rsa = null;
    /**
     * Null until setPayTplView. Every return path of validateInput calls a method on it.
     */
    private PayTplView payTplView;

    public InputCardView(Activity activity, Intent intent) {
        super(activity);
        this.activity = activity;
        loadResource = LoadResource.getInstance(this.activity);
        rsa = RSA.getInstance();

        this.intent = intent;
        setOrientation(LinearLayout.VERTICAL);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.dip2px(activity, 10);
        cardNumRow = new LinearLayout(activity);
        cardNumRow.setLayoutParams(params);
        cardNumRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(cardNumRow);

        TextView cardNumTip = new TextView(activity);
        cardNumTip.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cardNumTip.setText(OutRes.getString(string.card_num));
        cardNumTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 13.3f));
        cardNumTip.setTextColor(0xff4b4b47);
        cardNumRow.addView(cardNumTip);

        LayoutParams inputParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(activity, 32));
        inputParams.weight = 1;
        cardNumInput = new EditText(activity);
        loadResource.loadViewBackgroundDrawable(cardNumInput, "qihoo_textbox.9.png");
        cardNumInput.setHint(OutRes.getString(string.reinput_card_num));
        cardNumInput.setHintTextColor(Color.LTGRAY);
        cardNumInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 13.3f));
        // The number class brings up a digit keyboard for the card number.
        cardNumInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardNumInput.setPadding(Utils.dip2px(activity, 7), 0, 0, 0);
        cardNumInput.setOnTouchListener(new InputCardTouchListener(this));
        cardNumRow.addView(cardNumInput, inputParams);

        passwordRow = new LinearLayout(activity);
        // The same params object as the card number row is reused, so both rows get the same 10 dp
        // top margin.
        passwordRow.setLayoutParams(params);
        passwordRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(passwordRow);

        TextView passwordTip = new TextView(activity);
        passwordTip.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        passwordTip.setText(OutRes.getString(string.password));
        passwordTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 13.3f));
        passwordTip.setTextColor(0xff4b4b47);
        passwordRow.addView(passwordTip);

        passwordInput = new EditText(activity);
        LayoutParams param2 = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(activity, 32));
        param2.weight = 1;
        loadResource.loadViewBackgroundDrawable(passwordInput, "qihoo_textbox.9.png");
        passwordInput.setHint(OutRes.getString(string.reinput_card_password));
        passwordInput.setHintTextColor(Color.LTGRAY);
        // A numeric password variation masks the text and offers a digit keyboard.
        passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 13.3f));
        passwordInput.setPadding(Utils.dip2px(activity, 7), 0, 0, 0);
        passwordInput.setOnTouchListener(new InputCardSecondTouchListener(this));
        passwordRow.addView(passwordInput, param2);
    }

    // Accessors used by the touch listener classes
    public static ActionCallback2 getNoticeScroll(InputCardView view) {
        return view.noticeScroll;
    }

    public static PayTplView getPayTplView(InputCardView view) {
        return view.payTplView;
    }

    /**
     * Resets both fields to empty; a following validateInput then shows the re-enter hints.
     */
    public final void clearInputs() {
        cardNumInput.setText("");
        passwordInput.setText("");
    }

    /**
     * True selects a masked numeric keyboard and false a masked text keyboard. Both modes stay
     * masked; only the allowed keys change.
     */
    public final void setPasswordVisible(boolean initVisible) {
        if (initVisible) {
            passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        } else {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }


    public final String getEncryptedCardNum() {
        // Reads the current text at call time without validating it; validateInput is a separate
        // step.
        String cardNum = cardNumInput.getText().toString();
        return rsa.getEncryptChars(cardNum);
    }

    public final String getEncryptedPassword() {
        String password = passwordInput.getText().toString();
        return rsa.getEncryptChars(password);
    }


    /**
     * 检查用户输入的合法性 长度在8-20
     *
     * @return boolean
     * @description 检查卡充值中用户输入的合法性
     */
    public final boolean validateInput() {
        // The two lengths are taken once, and each check below reports only the first failing
        // field.
        int cardNumLength = cardNumInput.getText().length();
        int passwordLength = passwordInput.getText().length();
        // The allowed range is 8 to 20 inclusive. A length of 0 shows the re-enter hint, and any
        // other out-of-range length, such as 5 or 21, shows the error text.
        if (cardNumLength < 8 || cardNumLength > 20) {
            if (cardNumLength == 0) {
                payTplView.showBubbleTip(cardNumInput, OutRes.getString(string.reinput_card_num));
            } else {
                payTplView.showBubbleTip(cardNumInput, OutRes.getString(string.error_card_num));
            }
            return false;
        }
        // The password is checked only after the card number passes, using the same 8 to 20 range
        // and the same split between empty and wrong length.
        if (passwordLength < 8 || passwordLength > 20) {
            if (passwordLength == 0) {
                payTplView.showBubbleTip(passwordInput, OutRes.getString(string.reinput_card_password));
            } else {
                payTplView.showBubbleTip(passwordInput, OutRes.getString(string.error_card_password));
            }
            return false;
        }

        boolean isLetterOrNum = true; // 忽略大小写，所有字母与数字
        // Only ASCII digits and ASCII letters of either case pass: "abc12345" is accepted, while
        // "abc-1234" stops at the '-'. Non-ASCII letters or digits are rejected as well.
        for (char c : passwordInput.getText().toString().toCharArray()) {
            if (!(c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z')) {
                isLetterOrNum = false;
                break;
            }
        }
        if (!isLetterOrNum) {
            payTplView.showBubbleTip(passwordInput, OutRes.getString(string.error_card_password));
            return false;
        }
        // Reached only when both fields pass every check.
        payTplView.refreshBubbleView();
        return true;
    }

    /**
     * Stores the callback that the touch listeners get through getNoticeScroll; null is accepted.
     */
    public void setNoticScroll(ActionCallback2 noticeScroll2) {
        noticeScroll = noticeScroll2;
    }

    public void setPayTplView(PayTplView pTplView) {
        payTplView = pTplView;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibleListener != null) {
            // The listener is read but not notified here
            MarkerListener listener = visibleListener;
        }
        // The visibility change is always passed on to the superclass, whether or not a listener
        // is set.
        super.setVisibility(visibility);
    }

    /**
     * Stores the listener that setVisibility reads; null is accepted.
     */
    public void setVisibleListenr(MarkerListener visibleListener2) {
        visibleListener = visibleListener2;
    }
}
