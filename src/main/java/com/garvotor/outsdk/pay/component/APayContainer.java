package com.garvotor.outsdk.pay.component;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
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
 * Base of the credit-card quick-pay page: the bound card (or the new-card form), the supported
 * banks, the pay button and the SMS code dialog; the pay goes through PayDelegate. Subclasses give
 * the header and the amount, and show the result.
 */
public abstract class APayContainer extends FrameLayout implements View.OnClickListener {
    public final Activity activity;
    public final LoadResource resource;
    public Button payButton;
    protected final Intent intent;
    protected final GarvoTorType payType;
    protected final LinearLayout body;
    private final PayCreditBindingInfo bindingInfo;
    private final PayCreditCardInputor cardInputor;
    private final PayBankGridView bankGrid;
    private final BubbleTipView tipPopup;
    private PaySMSVerifyBox smsVerifyBox;
    private BankCardInfo selectedCard;

    protected APayContainer(Activity activity, Intent intent, GarvoTorType payType) {
        super(activity);
        this.activity = activity;
        this.intent = intent;
        this.payType = payType;
        resource = LoadResource.getInstance(activity);
        ScrollView scrollView = new ScrollView(activity);
        body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(body);
        addView(scrollView, new FrameLayout.LayoutParams(-1, -1));

        bindingInfo = new PayCreditBindingInfo(activity);
        bindingInfo.setStatusListener(new ContainerVisibilityListener(this));
        body.addView(bindingInfo);
        cardInputor = new PayCreditCardInputor(activity);
        cardInputor.buildLayout(0);
        cardInputor.setListener(new PayScrollListener(this, scrollView));
        body.addView(cardInputor);
        for (BankCardInfo card : UserInfoStore.getBoundCards()) {
            if (card.isActive()) {
                selectedCard = card;
                bindingInfo.setCardInfo(card.bankType, card.bankName, card.cardLastNo, null);
                bindingInfo.select();
                break;
            }
        }
        if (selectedCard == null) {
            bindingInfo.setVisibility(View.GONE);
        }

        TextView banksLink = new TextView(activity);
        banksLink.setText("查看支持的银行");
        banksLink.setTextColor(0xFF0066CC);
        banksLink.setOnClickListener(new PayContainerActionClickListener(this));
        body.addView(banksLink);
        bankGrid = new PayBankGridView(activity);
        bankGrid.setVisibility(View.GONE);
        if (payType.banks != null && payType.banks.length > 0) {
            bankGrid.setBanks(payType.banks);
        }
        body.addView(bankGrid);

        payButton = new Button(activity);
        payButton.setText(payType.actionText);
        payButton.setOnClickListener(this);
        body.addView(payButton, new LinearLayout.LayoutParams(-1, Utils.dip2px(activity, 46)));

        tipPopup = new BubbleTipView(this, activity, (byte) 0);
        tipPopup.root.setVisibility(View.GONE);
        addView(tipPopup.root, new FrameLayout.LayoutParams(-1, -1));
    }

    public void showSupportedBanks() {
        bankGrid.setVisibility(bankGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public String getQihooUserId() {
        return intent.getStringExtra("qihoo_user_id");
    }

    /** The amount to pay, in fen. */
    public abstract long getAmount();

    public abstract void onPayResult(PayStatus status, String message);

    /** The pay button: a card form with an error shows it, else the SMS code dialog opens. */
    @Override
    public void onClick(View view) {
        Pair error = cardInputor.validateInputs();
        if (error != null) {
            tipPopup.textView.setText((String) error.second);
            post(new PopupPositionRunnable(this, Utils.getOffsetInWindow((View) error.first)));
            return;
        }
        tipPopup.root.setVisibility(View.GONE);
        PayDialog dialog = new PayDialog(activity);
        dialog.initButtons();
        smsVerifyBox = new PaySMSVerifyBox(activity);
        smsVerifyBox.initViews();
        smsVerifyBox.setListener(new PayVerifyListener(this, dialog));
        dialog.setBodyView(smsVerifyBox, Utils.dip2px(activity, 300));
        dialog.setFirstButton("返回", new PayContainerReturnClickListener(this));
        dialog.setSecondButton("立即支付", new PayContainerCloseClickListener(this));
        dialog.setSecondButtonEnabled(false);
        dialog.show();
    }

    /** Pays: bind id, card number, expiry, CVV2, SMS code, phone, amount (CreditCardPayTask's order). */
    public static void callLaunchPay(APayContainer c) {
        boolean bound = c.selectedCard != null && c.bindingInfo.isBindingSelected();
        String[] params = new String[7];
        params[0] = bound ? c.selectedCard.bindId : null;
        if (!bound) {
            params[1] = c.cardInputor.getText2(PayCreditCardInputor.cardNumberId);
            params[2] = c.cardInputor.getText2(PayCreditCardInputor.dateId);
            params[3] = c.cardInputor.getText2(PayCreditCardInputor.verifyCodeId);
            params[5] = c.cardInputor.getText2(PayCreditCardInputor.phoneId);
        }
        params[4] = c.smsVerifyBox != null ? c.smsVerifyBox.getVerifyCode() : null;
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
