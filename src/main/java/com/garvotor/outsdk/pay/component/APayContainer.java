/*
 * Builds the credit-card pay page in code and runs one pay from it. Inside a scroll view it stacks
 * the bound-card row (shown only when an active bound card exists), the new-card form, a
 * supported-banks link with its grid, and the pay button, with a bubble layer on top for field
 * errors. A press on the pay button validates the form, then callLaunchPay gathers seven
 * parameters for PayDelegate. onPayResult handles the outcome and may open the SMS dialog.
 * selectedCard and smsVerifyBox carry state between these steps.
 */
package com.garvotor.outsdk.pay.component;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvotor.outsdk.pay.verticalview.PayTplView;
import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.BankCardInfo;
import com.qihoo.gamecenter.sdk.plugin.BubbleTipView;
import com.qihoo.gamecenter.sdk.plugin.ContainerVisibilityListener;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.PayContainerActionClickListener;
import com.qihoo.gamecenter.sdk.plugin.PayContainerCallback;
import com.qihoo.gamecenter.sdk.plugin.PayContainerCloseClickListener;
import com.qihoo.gamecenter.sdk.plugin.PayContainerReturnClickListener;
import com.qihoo.gamecenter.sdk.plugin.PayDelegate;
import com.qihoo.gamecenter.sdk.plugin.PayDialog;
import com.qihoo.gamecenter.sdk.plugin.PayScrollListener;
import com.qihoo.gamecenter.sdk.plugin.PayStatus;
import com.qihoo.gamecenter.sdk.plugin.PayVerifyListener;
import com.qihoo.gamecenter.sdk.plugin.PopupPositionRunnable;
import com.qihoo.gamecenter.sdk.plugin.UserInfoStore;

/**
 * The credit-card quick-pay page, shown in the pay form's place when the credit channel's pay
 * button is pressed: the bound card (or the new-card form), the supported banks and the pay button.
 * The pay goes through PayDelegate; a code the server asks for is typed into the SMS code dialog,
 * and the result goes back to the pay form.
 */
public class APayContainer extends FrameLayout implements View.OnClickListener {
    public final Activity activity;
    public final LoadResource resource;
    public Button payButton;
    private final PayTplView tplView;
    /**
     * The pay form's intent. It is read for the user id, amount and orientation, and is handed on
     * to PayDelegate.
     */
    private final Intent intent;
    private final GarvoTorType payType;
    private final PayCreditBindingInfo bindingInfo;
    private final PayCreditCardInputor cardInputor;
    private final PayBankGridView bankGrid;
    private final BubbleTipView tipPopup;
    private PaySMSVerifyBox smsVerifyBox;
    /**
     * The first active bound card, or null when there is none. Null keeps the bound-card row
     * hidden and makes every pay a new-card pay.
     */
    private BankCardInfo selectedCard;

    public APayContainer(PayTplView tplView) {
        super(PayTplView.getActivity(tplView));
        this.tplView = tplView;
        activity = PayTplView.getActivity(tplView);
        intent = PayTplView.getIntent(tplView);
        payType = tplView.payTpl;
        resource = LoadResource.getInstance(activity);
        // 65282 lays the form out for landscape, 65281 for portrait (screen_orientation defaults to landscape).
        int orientation = intent.getBooleanExtra("screen_orientation", true) ? 65282 : 65281;
        ScrollView scrollView = new ScrollView(activity);
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        int pad = Utils.dip2px(activity, 10);
        body.setPadding(pad, pad, pad, pad);
        scrollView.addView(body);
        // -1 is MATCH_PARENT on both sides, so the scroll view fills the container.
        addView(scrollView, new FrameLayout.LayoutParams(-1, -1));

        bindingInfo = new PayCreditBindingInfo(activity);
        bindingInfo.initViews();
        bindingInfo.setStatusListener(new ContainerVisibilityListener(this));
        body.addView(bindingInfo);
        cardInputor = new PayCreditCardInputor(activity);
        cardInputor.buildLayout(orientation);
        cardInputor.setListener(new PayScrollListener(this, scrollView));
        body.addView(cardInputor);
        // Only the first active card is used; break ignores any later active ones.
        for (BankCardInfo card : UserInfoStore.getBoundCards()) {
            if (card.isActive()) {
                selectedCard = card;
                bindingInfo.setCardInfo(card.bankType, card.bankName, card.cardLastNo, null);
                // Pre-selects the bound card, so payingBoundCard is true unless the row's
                // selection changes.
                bindingInfo.select();
                break;
            }
        }
        // Without an active card the row is hidden, and the form is the only way to pay.
        if (selectedCard == null) {
            bindingInfo.setVisibility(View.GONE);
        }

        TextView banksLink = new TextView(activity);
        banksLink.setText(OutRes.getString(OutRes.string.pay_support_bank_tips));
        banksLink.setTextColor(0xFF0066CC);
        banksLink.setPadding(0, pad, 0, pad);
        banksLink.setOnClickListener(new PayContainerActionClickListener(this));
        body.addView(banksLink);
        bankGrid = new PayBankGridView(activity);
        bankGrid.initLayout(orientation);
        // The grid lists the banks of the channel passed in from the pay form.
        bankGrid.setBanks(payType.banks);
        body.addView(bankGrid);

        payButton = new Button(activity);
        payButton.setText(payType.actionText);
        payButton.setOnClickListener(this);
        body.addView(payButton, new LinearLayout.LayoutParams(-1, Utils.dip2px(activity, 46)));

        // The bubble layer spans the whole page so a tip can be placed anywhere over it. It starts
        // hidden.
        tipPopup = new BubbleTipView(this, activity, (byte) 0);
        tipPopup.root.setVisibility(View.GONE);
        addView(tipPopup.root, new FrameLayout.LayoutParams(-1, -1));
    }

    /** The banks link opens and closes the list of supported banks. */
    public void showSupportedBanks() {
        // Each tap flips the grid between shown and gone.
        bankGrid.setVisibility(bankGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public String getQihooUserId() {
        return intent.getStringExtra("qihoo_user_id");
    }

    /** The amount to pay, in fen, as the pay form's submit left it in pay_amount. */
    public long getAmount() {
        // Read from the intent on every call, so it returns whatever value pay_amount holds at
        // that moment.
        return Utils.toLong(intent.getStringExtra("pay_amount"));
    }

    /**
     * Success shows the pay form's success view; a code the server asks for (or refuses) opens the
     * SMS code dialog; anything else shows the failure on the pay screen.
     */
    public void onPayResult(PayStatus status, String message) {
        // ONGOING is handled the same as SUCCESS.
        if (status == PayStatus.SUCCESS || status == PayStatus.ONGOING) {
            PayTplView.callPayWithChannel(tplView, "none");
        } else if (status == PayStatus.VERIFY_NEEDED || status == PayStatus.VERIFY_INCORRECT || status == PayStatus.VERIFY_DEATH) {
            showSmsDialog(message);
        } else {
            // An empty or null message falls back to a fixed failure text.
            PayTplView.getPayOperation(tplView).showPayResult(false, TextUtils.isEmpty(message) ? "支付失败，请重试！" : message, null);
        }
    }

    /** The pay button: a card form with an error shows it in the bubble, else the pay starts. */
    @Override
    public void onClick(View view) {
        // null means the form is valid. Otherwise the pair holds the failing field as a View and
        // its message as a String.
        Pair error = cardInputor.validateInputs();
        if (error != null) {
            tipPopup.textView.setText((String) error.second);
            // The bubble's root lies over this page, so the field's place is taken from the page's.
            int[] field = Utils.getOffsetInWindow((View) error.first), page = Utils.getOffsetInWindow(this);
            // Posted so the bubble is placed on a later pass of the UI thread, after the text set
            // above.
            post(new PopupPositionRunnable(this, new int[] { field[0] - page[0], field[1] - page[1] }));
            // No pay starts, and the bubble stays up until a valid press hides it.
            return;
        }
        // A valid press clears any tip left over from an earlier error.
        tipPopup.root.setVisibility(View.GONE);
        callLaunchPay(this);
    }

    /**
     * A bound card asks for its code here (PayVerifyListener); for a new card the server sent it
     * with its answer, so the box only takes it: its send button needs a bound card.
     */
    private void showSmsDialog(String message) {
        // Every call builds a new dialog and a new box and replaces smsVerifyBox, so callLaunchPay
        // reads the code from the latest box.
        PayDialog dialog = new PayDialog(activity);
        dialog.initButtons();
        smsVerifyBox = new PaySMSVerifyBox(activity);
        smsVerifyBox.initViews();
        smsVerifyBox.setListener(new PayVerifyListener(this, dialog));
        dialog.setBodyView(smsVerifyBox, Utils.dip2px(activity, 300));
        dialog.setFirstButton("返回", new PayContainerReturnClickListener(this));
        dialog.setSecondButton("立即支付", new PayContainerCloseClickListener(this));
        // The confirm button starts disabled.
        dialog.setSecondButtonEnabled(false);
        dialog.show();
        // Shows the server's message as the box's tip, in the colour given.
        smsVerifyBox.setVerifyTips(message, 0xFFFF5D4A);
        if (payingBoundCard()) {
            smsVerifyBox.updateSendState();
        } else {
            // New card: the code field is enabled for typing, and the send button is kept off.
            PaySMSVerifyBox.getInputView(smsVerifyBox).setEnabled(true);
            PaySMSVerifyBox.getSendButton(smsVerifyBox).setEnabled(false);
        }
    }

    private boolean payingBoundCard() {
        // True only when an active bound card exists and its row is the selected option.
        return selectedCard != null && bindingInfo.isBindingSelected();
    }

    /** Pays: bind id, card number, expiry, CVV2, SMS code, phone, amount (CreditCardPayTask's order). */
    public static void callLaunchPay(APayContainer c) {
        // A bound pay sends the bind id and leaves the card fields null. A new-card pay sends the
        // form fields and a null bind id.
        boolean bound = c.payingBoundCard();
        String[] params = new String[7];
        params[0] = bound ? c.selectedCard.bindId : null;
        if (!bound) {
            params[1] = c.cardInputor.getText2(PayCreditCardInputor.cardNumberId);
            params[2] = c.cardInputor.getText2(PayCreditCardInputor.dateId);
            params[3] = c.cardInputor.getText2(PayCreditCardInputor.verifyCodeId);
            params[5] = c.cardInputor.getText2(PayCreditCardInputor.phoneId);
        }
        // Null before any SMS dialog has been opened, and null again after clearSmsVerifyBox.
        params[4] = c.smsVerifyBox != null ? c.smsVerifyBox.getVerifyCode() : null;
        // Sends the fen value as a decimal string; for example, ten yuan is "1000".
        params[6] = String.valueOf(c.getAmount());
        PayDelegate.INSTANCE.startPay(c.activity, c.intent, c.payType, params, new PayContainerCallback(c));
    }

    public static void clearSmsVerifyBox(APayContainer c) {
        c.smsVerifyBox = null;
    }

    public static PaySMSVerifyBox getSmsVerifyBox(APayContainer c) {
        return c.smsVerifyBox;
    }

    public static BankCardInfo getSelectedCard(APayContainer c) {
        return c.selectedCard;
    }

    public static PayCreditCardInputor getCardInputor(APayContainer c) {
        return c.cardInputor;
    }

    public static BubbleTipView getTipPopup(APayContainer c) {
        return c.tipPopup;
    }
}
