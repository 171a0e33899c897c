/*
 * Builds and runs a payment screen as a single vertical layout: a body area with a scrolling form
 * above a pinned pay button, and a submitted-order view that takes its place once a payment is
 * handed off. The constructor decides once, from the intent, between fixed-amount mode (a
 * FixedPayView) and entered-amount mode (a tip panel, an amount entry view and a card tip), and
 * builds every child view up front. setPayTpl then fills and shows those views for a chosen pay
 * template, and the static payWith… methods start the matching channel. Result callbacks lead to
 * payWithChannel or a failure message, and payState carries the outcome to setResult. The callback
 * object passed to setPayTplOperationChanges must be set before setPayTpl, applyPayMode or any
 * result callback, because those dereference it without a null check.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvotor.outsdk.pay.component.APayContainer;
import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.PayViewId;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.BankIconLoader;
import com.qihoo.gamecenter.sdk.plugin.PayExplainCallback;
import com.qihoo.gamecenter.sdk.plugin.GoPayCardTypeTask;
import com.qihoo.gamecenter.sdk.plugin.UnionPayManager;
import com.qihoo.gamecenter.sdk.plugin.ViewActionListener;
import com.qihoo.gamecenter.sdk.plugin.PayHelper;
import com.qihoo.gamecenter.sdk.plugin.PayTplViewTouchListener;
import com.qihoo.gamecenter.sdk.plugin.PayTplViewClickListener;
import com.qihoo.gamecenter.sdk.plugin.PayTplViewSubmitListener;
import com.qihoo.gamecenter.sdk.plugin.PayTplViewAmountListener;
import com.qihoo.gamecenter.sdk.plugin.PayTplViewInputListener;
import com.qihoo.gamecenter.sdk.plugin.PayTplViewResultListener;
import com.qihoo.gamecenter.sdk.plugin.PayCardTaskCallback;
import com.qihoo.gamecenter.sdk.plugin.PaypalmChannel;
import com.qihoo.gamecenter.sdk.plugin.StatsHelper;
import com.qihoo.gamecenter.sdk.plugin.StatsReporter;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.qihoo.gamecenter.sdk.plugin.AlipayPayment;

/**
 * Static methods that take a PayTplView give code outside the class read and write access to its
 * private fields and actions.
 */
public class PayTplView extends LinearLayout {
    private static final String TAG = "PayTplView";

    /**
     * Number of bank cells per row in the supported-bank grid built by setPayTpl; short rows are
     * padded with empty cells up to this count.
     */
    private static final int BANK_COL_NUM = 3;

    private Activity activity;

    private Intent intent;

    private Handler handler;

    /**
     * Stays null until setPayTplOperationChanges gets a non-null value; showPayButton,
     * applyPayMode and the result handlers call it directly.
     */
    private PayExplainCallback payOperation = null;

    // 支付状态
    private int payState = -1;

    private RelativeLayout bodyLayout;

    private SubmitedOrderView submitedOrderView;

    private BubbleView bubbleView;

    public GarvoTorType payTpl;

    private ScrollView scrollView;

    // 三种样式
    /**
     * 支付方式选择提示面板
     */
    private PayTypeTipView payTypeTipView;

    /**
     * 游戏定义固定面额列表
     */
    private FixedPayView fixedPayView;

    /**
     * 定义金额输入框
     */
    private DefineMoneyView defineMoneyView;

    /**
     * Fixed once in the constructor; when true only fixedPayView is built, otherwise only
     * payTypeTipView, defineMoneyView and cardTipText, so the others remain null.
     */
    private boolean fixedMode;

    private LoadResource loadResource;

    /**
     * Created during field initialisation, before the constructor body runs, and attached to
     * goPayButton there.
     */
    private PayTplViewSubmitListener clickListener = new PayTplViewSubmitListener(this, (byte) 0);

    private TextView tipText;

    private Button goPayButton;

    private QiBiBalanceView qiBiBalanceView;

    private InputCardView inputCardView;

    /**
     * Set by payWithCreditCard and taken out of the layout again by showOrderView.
     */
    private APayContainer creditPage;

    private PayTplView(Context context) {
        super(context);
    }

    /**
     * Builds the whole view tree at once; setPayTpl later only fills, shows or hides these views,
     * apart from the bank grid, which it rebuilds.
     */
    public PayTplView(Activity activity, Intent intent, Handler handler) {
        // The private one-argument constructor passes the activity to LinearLayout as its Context.
        this(activity);
        this.activity = activity;
        this.intent = intent;
        this.handler = handler;

        // Must be set before any child view is created, because the branch further down builds a
        // different set of views depending on it.
        fixedMode = PayHelper.isAmountValid(this.intent);
        loadResource = LoadResource.getInstance(this.activity);
        // 设置主布局
        this.setBackgroundColor(Color.WHITE);
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.VERTICAL);

        // 设置主要内容区域布局
        bodyLayout = new RelativeLayout(this.activity);
        bodyLayout.setId(PayViewId.PAY_BODY_ID.ordinal());
        // The body and the submitted-order view both match the parent inside this vertical layout,
        // so only one is meant to be visible at a time; the show methods switch them with
        // setVisibility.
        this.addView(bodyLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        submitedOrderView = new SubmitedOrderView(this.activity, this.intent);
        submitedOrderView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        this.addView(submitedOrderView);

        // 立即支付Button
        Activity context = this.activity;

        // The button is 46dp tall and pinned to the bottom of the body with 10dp margins on every
        // side.
        RelativeLayout.LayoutParams goPayButtonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                Utils.dip2px(context, 46.0F));
        goPayButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        goPayButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        goPayButtonParams.bottomMargin = Utils.dip2px(context, 10.0F);
        goPayButtonParams.topMargin = Utils.dip2px(context, 10.0F);
        goPayButtonParams.leftMargin = Utils.dip2px(this.activity, 10.0F);
        goPayButtonParams.rightMargin = Utils.dip2px(this.activity, 10.0F);
        goPayButton = new Button(context);
        goPayButton.setLayoutParams(goPayButtonParams);
        // This ID must be set before the scroll view's ABOVE rule refers to it; IDs here come from
        // enum ordinals.
        goPayButton.setId(PayViewId.GO_PAY_ID.ordinal());
        goPayButton.setTextColor(Color.WHITE);
        goPayButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(context, 13.3F));
        // Normal, pressed and disabled backgrounds; the disabled one shows when setPayTpl turns
        // the button off over a limit or for a low balance.
        loadResource.loadViewBackgroundDrawable(goPayButton, "qihoo_btn_red_normal.9.png",
                "qihoo_btn_red_pressed.9.png", "qihoo_btn_red_disabled.9.png");
        goPayButton.setOnClickListener(clickListener);
        bodyLayout.addView(goPayButton);

        // 内容区域布局
        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Keeps the scroll area above the pay button, so the button stays in view however long the
        // form gets.
        scrollViewParams.addRule(RelativeLayout.ABOVE, PayViewId.GO_PAY_ID.ordinal());

        scrollView = new ScrollView(context);
        scrollView.setLayoutParams(scrollViewParams);
        scrollView.setOnTouchListener(new PayTplViewTouchListener(this));
        bodyLayout.addView(scrollView);

        // 内容区Base容器
        LinearLayout paymentLayout = new LinearLayout(context);
        paymentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        paymentLayout.setPadding(Utils.dip2px(this.activity, 10.0F), 0, Utils.dip2px(this.activity, 10.0F), 0);
        paymentLayout.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes a single direct child, so all form content goes into paymentLayout.
        scrollView.addView(paymentLayout);

        // This one params object is shared by the tip panel, amount view, card tip, card input
        // view and bank section, so editing it changes all of them.
        LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layParams.topMargin = Utils.dip2px(context, 8.0F);

        qiBiBalanceView = new QiBiBalanceView(context, this.intent, fixedMode);
        // Hidden until setPayTpl shows it for the "360bi" bank code.
        qiBiBalanceView.setVisibility(View.GONE);
        qiBiBalanceView.setOnQueryListener(new PayTplViewInputListener(this, (byte) 0));
        paymentLayout.addView(qiBiBalanceView);

        // Only the views for the chosen mode are created; code that reaches the other mode's
        // fields must check fixedMode or null first.
        if (fixedMode) {// 固定面额
            fixedPayView = new FixedPayView(context, this.intent);
            paymentLayout.addView(fixedPayView);
        } else {// 自定义面额与模板
            payTypeTipView = new PayTypeTipView(context, this.intent);
            payTypeTipView.setLayoutParams(layParams);
            paymentLayout.addView(payTypeTipView);

            // 定义面额
            defineMoneyView = new DefineMoneyView(context, this.intent);
            // Amount changes from the entry view reach this screen through this listener.
            defineMoneyView.setMoneyChangesListener(new PayTplViewAmountListener(this, (byte) 0));
            defineMoneyView.setLayoutParams(layParams);
            defineMoneyView.setPayTplView(this);
            paymentLayout.addView(defineMoneyView);

            // 点卡支付时的说明
            cardTipText = new TextView(this.activity);
            // Shown by setPayTpl only for the MOBILE_CARD and QIHUCARD bank codes.
            cardTipText.setVisibility(View.GONE);
            cardTipText.setLayoutParams(layParams);
            cardTipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3F));
            cardTipText.setTextColor(0xFF4B4B47);
            cardTipText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            paymentLayout.addView(cardTipText);
        }

        // 输入卡号视图
        inputCardView = new InputCardView(context, this.intent);
        inputCardView.setLayoutParams(layParams);
        inputCardView.setPayTplView(this);
        paymentLayout.addView(inputCardView);

        // 支持银行
        supportBanksLayout = new LinearLayout(this.activity);
        supportBanksLayout.setOrientation(LinearLayout.VERTICAL);
        // Stays hidden unless the current template carries a non-empty banks array.
        supportBanksLayout.setVisibility(View.GONE);
        paymentLayout.addView(supportBanksLayout, layParams);

        LinearLayout.LayoutParams supBankParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        supBankParams.bottomMargin = Utils.dip2px(this.activity, 7.0F);
        TextView supBankTipText = new TextView(this.activity);
        supBankTipText.setText(OutRes.getString(OutRes.string.pay_support_bank_tips));
        supBankTipText.setLayoutParams(supBankParams);
        supBankTipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 14F));
        supBankTipText.setTextColor(0xFF4B4B47);
        supportBanksLayout.addView(supBankTipText);

        // Cleared and refilled with one row per BANK_COL_NUM banks on every setPayTpl call.
        bankListLayout = new LinearLayout(this.activity);
        bankListLayout.setOrientation(LinearLayout.VERTICAL);
        bankListLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        supportBanksLayout.addView(bankListLayout);

        LinearLayout.LayoutParams tipsContainerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        tipsContainerParams.topMargin = Utils.dip2px(this.activity, 7.0F);
        tipsContainerParams.bottomMargin = Utils.dip2px(this.activity, 10.0F);
        LinearLayout tipsContainer = new LinearLayout(this.activity);
        tipsContainer.setLayoutParams(tipsContainerParams);
        tipsContainer.setOrientation(LinearLayout.VERTICAL);
        paymentLayout.addView(tipsContainer);

        tipText = new TextView(this.activity);
        tipText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tipText.setTextColor(0xFF4B4B47);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(context, 12.0F));
        // Visible only while the current template has a non-empty tip, which is rendered as HTML.
        tipText.setVisibility(View.GONE);
        tipsContainer.addView(tipText);

        SpannableString moreTipsInfo = SpannableString.valueOf(OutRes.getString(OutRes.string.pay_learn_more));
        // Underlines the first four characters of the learn-more string, so that string must be at
        // least four characters long or setSpan throws.
        moreTipsInfo.setSpan(new UnderlineSpan(), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        LinearLayout.LayoutParams learnMoreParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        learnMoreParams.gravity = Gravity.RIGHT;

        // Hidden here, and setPayTpl shows it when GarvoTorType.isAvailable() is true.
        learnMoreText = new TextView(this.activity);
        learnMoreText.setVisibility(View.GONE);
        learnMoreText.setLayoutParams(learnMoreParams);
        learnMoreText.setTextColor(0xFF0066CC);
        learnMoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(context, 12.0F));
        learnMoreText.setVisibility(View.GONE);
        learnMoreText.setGravity(Gravity.RIGHT);
        learnMoreText.setText(moreTipsInfo);
        // Tapping the learn-more text goes to PayTplViewClickListener.
        learnMoreText.setOnClickListener(new PayTplViewClickListener(this));
        tipsContainer.addView(learnMoreText);
    }

    private LinearLayout supportBanksLayout;
    private LinearLayout bankListLayout;

    public static Activity getActivity(PayTplView view) {
        return view.activity;
    }

    public static Intent getIntent(PayTplView view) {
        return view.intent;
    }

    public static PayExplainCallback getPayOperation(PayTplView view) {
        return view.payOperation;
    }

    public static PayTypeTipView getPayTypeTipView(PayTplView view) {
        return view.payTypeTipView;
    }

    public static int readPayState(PayTplView view) {
        return view.payState;
    }

    /**
     * Sets payState to 1 and returns that same value to the caller.
     */
    public static int markPayStarted(PayTplView view) {
        view.payState = 1;
        return 1;
    }

    public static boolean isFixedMode(PayTplView view) {
        return view.fixedMode;
    }

    public static DefineMoneyView getDefineMoneyView(PayTplView view) {
        return view.defineMoneyView;
    }

    /**
     * Gives outside code the result of the private getPayAmount.
     */
    public static long calcPayAmount(PayTplView view) {
        return view.getPayAmount();
    }

    public static InputCardView getInputCardView(PayTplView view) {
        return view.inputCardView;
    }

    public static Button getGoPayButton(PayTplView view) {
        return view.goPayButton;
    }

    public static FixedPayView getFixedPayView(PayTplView view) {
        return view.fixedPayView;
    }

    public static QiBiBalanceView getQiBiBalanceView(PayTplView view) {
        return view.qiBiBalanceView;
    }

    /**
     * Scrolls the form to its last child, for example to bring the bank list or tips into view.
     */
    public static void scrollToBottom(PayTplView view) {
        view.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    public static void callPayWithChannel(PayTplView view, String channel) {
        view.payWithChannel(channel);
    }

    // 显示已提交订单视图
    public static void showSubmitedOrder(PayTplView view, String payStatus) {
        // The callback is optional on this path; the submitted-order view below is updated either
        // way.
        if (view.payOperation != null) {
            view.payOperation.updateBackLabel();
            view.payOperation.onOrderSubmitted();
        }
        // The amount text is null when no positive amount is chosen, and it is passed on as is.
        String amountText = view.getAmountText();
        view.submitedOrderView.setChangeUi(view.payTpl.bankCode, amountText, payStatus);
        view.submitedOrderView.refreshBindPhone();
        // Hiding the body leaves the submitted-order view as the visible part of this layout.
        view.bodyLayout.setVisibility(View.GONE);
        // A payState of 0 from payWithChannel is kept; any other value becomes -2, so a recorded
        // success is never overwritten here.
        if (view.payState != 0) {
            view.payState = -2;
        }
        StatsReporter.getInstance(view.activity).addStateParam(StatsHelper.getPayTypeAltCode(view.payTpl.bankCode), "1");
    }

    /**
     * Hides the soft keyboard, shows progress, then runs the card-type task with bank code, bank
     * name and the amount text as its three string arguments; progress must be hidden by the code
     * that handles the task result.
     */
    public static void submitBankPay(PayTplView view, String bankCode, String bankName) {
        Utils.inputMethodHideNotAlways(view.activity);
        view.payOperation.showProgress(null);

        String payMoney = view.getAmountText();
        GoPayCardTypeTask orderQueryTask = new GoPayCardTypeTask(view.activity, view.intent);
        orderQueryTask.execute(new PayCardTaskCallback(view, (byte) 0), new String[] { bankCode, bankName, payMoney });
    }

    /**
     * The back-label update is guarded by a null check, but the onPaySuccess call below is not, so a
     * null payOperation still throws here.
     */
    private void payWithChannel(String channel) {
        if (payOperation != null) {
            payOperation.updateBackLabel();
        }
        // Fixed mode reports the amount of the selected fixed face value; entered-amount mode
        // reports the template value that getPayAmount returns.
        long amount = getPayAmount();
        payOperation.onPaySuccess(intent, String.valueOf(amount), channel, fixedMode, payTpl);
        // Hides the form after the success callback, so the user cannot submit the same order
        // again from this view.
        bodyLayout.setVisibility(View.GONE);
        // A payState of 0 marks success; setResult later passes it to PayHelper.buildPayResult and
        // showSubmitedOrder keeps it.
        payState = 0;
        StatsReporter.getInstance(activity).addStateParam(StatsHelper.getPayTypeAltCode(payTpl.bankCode), "1");
    }

    /**
     * Later reads of intent within this class use the new value.
     */
    public void setPayInfo(Intent paramIntent) {
        intent = paramIntent;
    }

    /**
     * A null argument is ignored and keeps any callback set earlier; in fixed mode the same
     * callback is also handed to the fixed-amount view.
     */
    public void setPayTplOperationChanges(PayExplainCallback payTplOperation) {
        // 确认支付操作接口
        if (payTplOperation != null) {
            payOperation = payTplOperation;

            if (fixedMode) {
                fixedPayView.setPayTplOperationChanges(payTplOperation);
            }
        }
    }

    /**
     * Only one of the two target views exists, as chosen by fixedMode, so the listener goes to
     * whichever one was built.
     */
    public void setOnBtnClickListener(ViewActionListener listener) {
        if (fixedPayView != null) {
            fixedPayView.setPayCallback(listener);
        } else if (payTypeTipView != null) {
            payTypeTipView.setOnBtnClickListener(listener);
        }
    }

    /**
     * Has no effect in entered-amount mode, where fixedPayView is null.
     */
    public void setSelectedValue(String value) {
        if (fixedPayView != null) {
            fixedPayView.setSelectedValue(value);
        }
    }

    /**
     * The given activity must implement ActivityInitInterface or the cast throws; the result is
     * built from payState, and collected stats are sent with the intent's qihoo_user_id extra.
     */
    public void setResult(Activity activity) {
        ((ActivityInitInterface) activity).execCallback(PayHelper.buildPayResult(payState));
        StatsReporter.getInstance(this.activity).sendStatParams(intent.getStringExtra("qihoo_user_id"));
    }

    /**
     * Values used in this class: -1 before any payment, 1 after markPayStarted, 0 after a
     * successful payWithChannel, and -2 after the submitted-order view is shown without a prior
     * success.
     */
    public final int getPayState() {
        return payState;
    }

    /**
     * Resets the pay flow, then restores the form for the current template; card templates ("card"
     * or "jcard") also get their inputs cleared, while others show the body through the callback
     * and reload the balance when the bank code is "360bi".
     */
    public final void applyPayMode() {
        payOperation.resetPay();

        String s = payTpl.tpl;
        if ("card".equalsIgnoreCase(s) || "jcard".equalsIgnoreCase(s)) {
            inputCardView.clearInputs();
            showOrderView();
        } else {
            showPayButton();

            if ("360bi".equalsIgnoreCase(payTpl.bankCode)) {
                qiBiBalanceView.loadBalance(true);
            }
        }
    }

    /**
     * Only the exact code "0000" counts as success; any other value, null included, produces a
     * retry message.
     */
    public final void onPayResultCode(String paramString) {
        payOperation.hideProgress();

        if ("0000".equals(paramString)) {
            payWithChannel("none");
        } else {
            boolean perferRetOrderPay;
            String appOrderId = intent.getStringExtra("app_order_id");
            // An order ID in the intent selects the order-retry text; otherwise the plain
            // recharge-retry text is shown.
            perferRetOrderPay = TextUtils.isEmpty(appOrderId) ? false : true;
            if (perferRetOrderPay) {// 重试订单支付
                payOperation.showPayResult(false, OutRes.getString(OutRes.string.retry_for_recharge_order), null);
            } else {
                payOperation.showPayResult(false, OutRes.getString(OutRes.string.retry_for_recharge), null);
            }
        }
    }

    /**
     * A result code of 1 means success; any other code is treated as a failure, and the intent's
     * "failed" extra is only logged.
     */
    public final void onPayActivityResult(int paramInt, Intent paramIntent) {
        SdkLog.debug(TAG, "Result Code: " + paramInt + "\nData: " + paramIntent);
        payOperation.hideProgress();

        if (paramInt == 1) {
            payWithChannel("none");
        } else {
            if (paramIntent != null) {
                Bundle bundle = paramIntent.getExtras();
                if (bundle != null) {
                    String failReason = bundle.getString("failed");
                    SdkLog.debug(TAG, failReason);
                }
            }

            // The failure message follows the same rule as onPayResultCode: an order-retry text
            // when app_order_id is present, otherwise the recharge-retry text.
            String appOrderId = intent.getStringExtra("app_order_id");
            boolean perferRetOrderPay = TextUtils.isEmpty(appOrderId) ? false : true;
            if (perferRetOrderPay) {// 重试订单支付
                payOperation.showPayResult(false, OutRes.getString(OutRes.string.retry_for_recharge_order), null);
            } else {
                payOperation.showPayResult(false, OutRes.getString(OutRes.string.retry_for_recharge), null);
            }
        }
    }

    /**
     * A null intent counts as a plain failure with no repeat flag.
     */
    public final void on360BiPayComplete(Intent data) {
        boolean success;
        boolean isRepeat;
        if (data != null) {
            success = data.getBooleanExtra("status", false);
            isRepeat = data.getBooleanExtra("repeat", false);
        } else {
            isRepeat = false;
            success = false;
        }
        SdkLog.debug(TAG, "on360BiPayComplete(Intent data) -----> success = " + success + ", isRepeat = " + isRepeat);
        // Checked in order: success first, then a repeated order, then the order-ID rule; so a
        // result with both status and repeat set counts as success.
        if (success) {
            payWithChannel("none");
        } else if (isRepeat) {
            payOperation.showPayResult(false, OutRes.getString(OutRes.string.pay_fail_repeate_order), null);
        } else if (!TextUtils.isEmpty(intent.getStringExtra("app_order_id"))) {// 重试订单支付
            payOperation.showPayResult(false, OutRes.getString(OutRes.string.retry_for_recharge_order), null);
        } else {
            payOperation.showPayResult(false, OutRes.getString(OutRes.string.retry_for_recharge), null);
        }
    }

    /**
     * Only a true value acts; false is logged and leaves the bind-phone prompt as it is.
     */
    public final void updatePhoneBindStatus(boolean bound) {
        SdkLog.debug(TAG, "updatePhoneBindStatus -> " + bound);
        if (bound) {
            payOperation.onPhoneBound();
            submitedOrderView.hideBindPhone();
        }
    }

    /**
     * Focuses the field, scrolls it fully into view when it is hidden under the scroll area's
     * bottom edge, then shows the bubble; setBubbleView must have been called first.
     */
    public final void showBubbleTip(View view, String tip) {
        view.requestFocus();
        // 输入项被滚动区域遮挡时，先滚动使其完整显示
        int[] viewPos = Utils.getPositionInWindow(view);
        int[] scrollPos = Utils.getPositionInWindow(scrollView);
        int viewBottom = viewPos[1] + view.getHeight();
        int scrollBottom = scrollPos[1] + scrollView.getHeight();
        SdkLog.debug(TAG, "++++++++++++++++++++\u3000v's Bottom In Window---- > " + viewBottom
                + ", ScrollBar's Bottom  -->" + scrollBottom);
        // Both bottoms are in window coordinates: a field ending at 900 with the scroll area
        // ending at 800 scrolls the content up by 100 pixels.
        if (viewBottom > scrollBottom) {
            scrollView.scrollBy(0, viewBottom - scrollBottom);
        }
        bubbleView.showAtView(view, tip);
    }

    public final void refreshBubbleView() {
        if (bubbleView != null) {
            bubbleView.hide();
        }
    }

    /**
     * A size change moves views, so any open bubble is hidden rather than left pointing at an old
     * position.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        refreshBubbleView();
    }

    public void setBubbleView(BubbleView paramBubbleView) {
        bubbleView = paramBubbleView;
    }

    /**
     * Applies a pay template to the form: shows the body, updates the button, refreshes the
     * mode-specific views, the card input, the balance view, the bank grid, the tip and the
     * learn-more link.
     */
    public void setPayTpl(GarvoTorType paramPayOrderInfo) {
        // Calls the pay callback, so setPayTplOperationChanges must already have been called.
        showPayButton();
        refreshBubbleView();
        showOrderView();

        payTpl = paramPayOrderInfo;
        // The button is enabled first; every later check only disables it, so the last matching
        // limit or balance rule wins.
        goPayButton.setEnabled(true);
        goPayButton.setText(paramPayOrderInfo.actionText);

        if (fixedMode) {
            // 固定面额
            fixedPayView.onBankChanged(paramPayOrderInfo);
            String bankCode = paramPayOrderInfo.bankCode;
            // For example, a fixed amount of 500 with maxMoney 300 disables the button for this
            // channel; an amount equal to maxMoney keeps it enabled.
            if ("MOBILE_PAYPALM".equalsIgnoreCase(bankCode)) {
                long fixedPayAmount = fixedPayView.getAmount();
                if (fixedPayAmount > paramPayOrderInfo.maxMoney) {// 最高额度判断
                    goPayButton.setEnabled(false);
                }
            } else if ("MOBILE_UNPAY".equalsIgnoreCase(bankCode)) {
                long fixedPayAmount = fixedPayView.getAmount();
                if (fixedPayAmount > paramPayOrderInfo.maxMoney) {// 联动支付最高额度判断
                    goPayButton.setEnabled(false);
                }
            } else {
                goPayButton.setEnabled(true);
            }
        } else {
            // 支付模板与定义面额
            payTypeTipView.setPayTips(paramPayOrderInfo, intent.getStringExtra("product_name"));

            defineMoneyView.setMoneyOptions(paramPayOrderInfo);

            // 点卡说明
            String s1 = null;
            String bankCode = paramPayOrderInfo.bankCode;
            // Only these two bank codes have a card tip; for any other code the tip is hidden
            // again so an earlier template's text does not remain.
            if ("MOBILE_CARD".equalsIgnoreCase(bankCode)) {
                s1 = OutRes.getString(OutRes.string.pay_mobile_card_tip);
            } else if ("QIHUCARD".equalsIgnoreCase(bankCode)) {
                s1 = OutRes.getString(OutRes.string.pay_qihoo_card_tips);
            }

            if (!TextUtils.isEmpty(s1)) {
                cardTipText.setText(s1);
                cardTipText.setVisibility(View.VISIBLE);
            } else {
                cardTipText.setVisibility(View.GONE);
            }
        }

        // 360币支付，不需要显示卡号输入
        if ("360bi".equalsIgnoreCase(paramPayOrderInfo.tpl)) {
            inputCardView.setVisibility(View.GONE);
        } else {
            inputCardView.setVisibility(View.VISIBLE);
        }

        // Inputs are cleared on every template change, so values typed for an earlier channel are
        // not sent to the new one.
        inputCardView.clearInputs();
        if ("QIHUCARD".equalsIgnoreCase(paramPayOrderInfo.bankCode)) {// 360点卡必须是非纯数字密码
            inputCardView.setPasswordNumeric(false);
            qiBiBalanceView.hide();
        } else if ("360bi".equalsIgnoreCase(paramPayOrderInfo.bankCode)) {
            // The balance limits apply only once hasBalance reports a loaded balance; before that
            // the button stays enabled.
            long iBalance = qiBiBalanceView.getBalance();
            if (fixedMode) {
                // Fixed mode also compares amounts: a balance of 20 against a fixed amount of 30
                // disables the button, as does any balance of 0 or below.
                long fixedPayAmount = fixedPayView.getAmount();
                // 已加载聊币余额，余额为0或小于固定面额时不可支付
                if (qiBiBalanceView.hasBalance() && (iBalance <= 0 || fixedPayAmount > iBalance)) {
                    goPayButton.setEnabled(false);
                }
            } else if (qiBiBalanceView.hasBalance() && iBalance <= 0) {/* 已加载到聊币余额，且聊币余额等于0 */
                goPayButton.setEnabled(false);
            }

            // 显示聊币余额信息
            qiBiBalanceView.show();
            inputCardView.setPasswordNumeric(true);
        } else {
            qiBiBalanceView.hide();
            inputCardView.setPasswordNumeric(true);
        }

        // 处理银行卡支付的银行列表
        String[] banks = paramPayOrderInfo.banks;
        // A null or empty banks array hides the whole bank section.
        if (banks != null && banks.length > 0) {
            SdkLog.debug(TAG, "showSupportBanks --> banks'len = " + banks.length);
            // Rows from an earlier template are removed before the new grid is built.
            bankListLayout.removeAllViews();

            supportBanksLayout.setVisibility(View.VISIBLE);
            int bankIdx = 0;
            int bankSize = banks.length;

            // The same background drawable object is set on every bank cell of this build.
            Drawable bgBankNameDrawable = loadResource.getResourceDrawable("bank_name_bg.9.png");
            /* 银行容器布局属性 */
            LinearLayout.LayoutParams bkContainerLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1F);
            bkContainerLayoutParams.rightMargin = Utils.dip2px(activity, 2.0F);
            bkContainerLayoutParams.leftMargin = Utils.dip2px(activity, 2.0F);

            /* 银行Icon布局属性 */
            LinearLayout.LayoutParams bkIconLayoutParams = new LinearLayout.LayoutParams(
                    Utils.dip2px(activity, 21.0F), Utils.dip2px(activity, 21.0F));
            bkIconLayoutParams.rightMargin = Utils.dip2px(activity, 2.0F);
            /* 银行名布局属性 */
            LinearLayout.LayoutParams bkNameLayoutParams = new LinearLayout.LayoutParams(
                    Utils.dip2px(activity, 44.0F), LayoutParams.WRAP_CONTENT);
            /* 银行显示项布局属性 */
            LinearLayout.LayoutParams bkInfoLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    Utils.dip2px(activity, 28.0F));
            bkInfoLayoutParams.topMargin = Utils.dip2px(activity, 5.0F);
            bkInfoLayoutParams.bottomMargin = Utils.dip2px(activity, 5.0F);
            String bankInfoStr = null;
            String[] bankInfos = null;
            // Each pass builds one row of BANK_COL_NUM cells; for example, banks {"a~A", "",
            // "b~B", "c~C", "d~D"} give row one A, B, C (the empty entry is skipped) and row two D
            // plus two empty cells.
            while (bankIdx < bankSize) {// 组装银行列表
                LinearLayout bankContainer = new LinearLayout(activity);
                bankContainer.setOrientation(LinearLayout.HORIZONTAL);
                bankContainer.setLayoutParams(bkInfoLayoutParams);

                // 无效的银行信息不占列
                int col = 0;
                while (col < BANK_COL_NUM) {
                    String iconId;
                    String bankName;
                    // An invalid entry advances bankIdx but not col, so it takes no cell; if all
                    // remaining entries are invalid, the row ends up holding only empty cells.
                    if (bankIdx < bankSize) {
                        bankInfoStr = banks[bankIdx++];
                        if (TextUtils.isEmpty(bankInfoStr)) {
                            continue;
                        }

                        // Each entry is "icon~name"; fewer than two parts, or an empty icon or
                        // name, skips the entry, and parts after the second are ignored.
                        bankInfos = bankInfoStr.split("~");
                        if (bankInfos.length < 2) {
                            continue;
                        }

                        iconId = bankInfos[0];
                        bankName = bankInfos[1];
                        if (TextUtils.isEmpty(iconId) || TextUtils.isEmpty(bankName)) {
                            continue;
                        }
                    } else {// 数量不足时补充占位布局
                        // Empty cells share the weight-1 params of real cells, so a short last row
                        // keeps the same column widths.
                        LinearLayout emptyArea = new LinearLayout(activity);
                        emptyArea.setLayoutParams(bkContainerLayoutParams);
                        bankContainer.addView(emptyArea);
                        col++;
                        continue;
                    }
                    // Counted only for a valid bank, after all the skip checks above.
                    col++;

                    /* 创建银行显示容器（ICON+银行名+背景） */
                    LinearLayout bankItemContainerLayout = new LinearLayout(activity);
                    bankItemContainerLayout.setOrientation(LinearLayout.HORIZONTAL);
                    bankItemContainerLayout.setGravity(Gravity.CENTER);
                    bankItemContainerLayout.setBackgroundDrawable(bgBankNameDrawable);
                    bankItemContainerLayout.setLayoutParams(bkContainerLayoutParams);
                    bankContainer.addView(bankItemContainerLayout);

                    /* 银行ICON显示 */
                    ImageView bankIcon = new ImageView(activity);
                    bankIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                    bankIcon.setLayoutParams(bkIconLayoutParams);
                    Drawable iconIdDrawable = BankIconLoader.getBankIcon(activity, iconId);

                    bankIcon.setImageDrawable(iconIdDrawable);
                    bankItemContainerLayout.addView(bankIcon);

                    /* 银行名显示 */
                    TextView bankNameTextView = new TextView(activity);
                    bankNameTextView.setLayoutParams(bkNameLayoutParams);
                    bankNameTextView.setText(bankName);
                    bankNameTextView.setSingleLine();
                    bankNameTextView.setTextColor(Color.BLACK);
                    bankNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 11.0F));
                    bankItemContainerLayout.addView(bankNameTextView);
                }

                // The row is added after its inner loop fills all BANK_COL_NUM cells.
                bankListLayout.addView(bankContainer);
            }

        } else {
            supportBanksLayout.setVisibility(View.GONE);
            SdkLog.debug(TAG, "showSupportBanks --> no banks");
        }

        // An empty tip hides the tip text; otherwise it is rendered from HTML.
        String tip = paramPayOrderInfo.tip;
        if (TextUtils.isEmpty(tip)) {
            setTipText(false);
        } else {
            setTipText(true, new String[] { tip });
        }

        // 了解更多按钮状态
        if (paramPayOrderInfo.isAvailable()) {
            // Visibility is set both ways on every call, so a link shown for an earlier template
            // is hidden again when the new one is not available.
            learnMoreText.setVisibility(View.VISIBLE);
        } else {
            learnMoreText.setVisibility(View.GONE);
        }
    }

    /**
     * A true flag with no non-empty first argument returns early and leaves both the text and the
     * visibility as they were; a false flag always hides the tip.
     */
    private void setTipText(boolean paramBoolean, String... paramVarArgs) {
        if (paramBoolean) {// 设置提示消息
            if ((paramVarArgs != null) && (paramVarArgs.length > 0) && (!TextUtils.isEmpty(paramVarArgs[0]))) {
                tipText.setText(Html.fromHtml(paramVarArgs[0]));
            } else {
                return;
            }
        }

        tipText.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
    }

    /**
     * Informs the callback before making the body visible; a null callback throws here.
     */
    private void showPayButton() {
        payOperation.showPayBody();
        bodyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Removes any credit page that payWithCreditCard added, hides the submitted-order view and
     * shows the body again.
     */
    private void showOrderView() {
        removeView(creditPage);
        submitedOrderView.setVisibility(View.GONE);
        bodyLayout.setVisibility(View.VISIBLE);
    }

    private TextView learnMoreText;

    /**
     * Fixed mode reads the amount of the fixed view; entered-amount mode returns the current
     * template's createTime value, so payTpl must be set.
     */
    private long getPayAmount() {
        return fixedMode ? fixedPayView.getAmount() : payTpl.createTime;
    }

    /**
     * Fixed mode uses getSelectedValue here rather than getAmount; an amount of 0 or below yields
     * null instead of "0", while for example 30 yields "30".
     */
    private String getAmountText() {
        long amount = 0L;
        if (fixedMode) {
            amount = fixedPayView.getSelectedValue();
        } else {
            amount = payTpl.createTime;
        }

        return amount > 0L ? String.valueOf(amount) : null;
    }

    private TextView cardTipText;

    /**
     * Passes on the balance view's value, whether or not a balance has been loaded yet.
     */
    public final long getQiBiBalance() {
        return qiBiBalanceView.getBalance();
    }

    /**
     * Hides the keyboard, sets bank code MOBILE_ZFB on the shared intent, builds the pay URL from
     * that intent and starts the payment, with results sent to a PayTplViewResultListener.
     */
    public static void payWithAlipay(PayTplView paramPayTplView) {
        // 调玩家手机支付宝支付
        Utils.inputMethodHideNotAlways(paramPayTplView.activity);
        // The bank code is written before the URL is built from the same intent, and it stays on
        // the intent for later calls.
        paramPayTplView.intent.putExtra("bank_code", "MOBILE_ZFB");

        AlipayPayment aPayment = new AlipayPayment();
        final String financePayUrl = PayHelper.buildPayUrl(paramPayTplView.activity, paramPayTplView.intent);
        aPayment.startPay(paramPayTplView.activity, financePayUrl,
                new PayTplViewResultListener(paramPayTplView, (byte) 0), paramPayTplView.payOperation);
    }

    /**
     * Same sequence as payWithAlipay with bank code MOBILE_UNPAY, except the intent itself is also
     * passed to the manager and no result listener is given.
     */
    public static void payWithUnpay(PayTplView paramPayTplView) {
        // 联动支付
        Utils.inputMethodHideNotAlways(paramPayTplView.activity);

        paramPayTplView.intent.putExtra("bank_code", "MOBILE_UNPAY".toUpperCase());

        UnionPayManager unPayment = new UnionPayManager();
        final String financePayUrl = PayHelper.buildPayUrl(paramPayTplView.activity, paramPayTplView.intent);
        unPayment.startPay(paramPayTplView.activity, paramPayTplView.intent, financePayUrl, paramPayTplView.payOperation);
    }

    /**
     * Reads pay_amount from the intent and refuses to start when a loaded balance is 0 or below,
     * or smaller than that amount; an unloaded balance skips the check.
     */
    public static void payWithRemoteContainer(PayTplView paramPayTplView) {
        long amount = Utils.toLong(paramPayTplView.intent.getStringExtra("pay_amount"));

        long balance = paramPayTplView.qiBiBalanceView.getBalance();
        // For example, a loaded balance of 50 against an amount of 100 shows the not-enough toast
        // and returns without building a URL.
        if (paramPayTplView.qiBiBalanceView.hasBalance() && (balance <= 0 || balance < amount)) {
            ToastUtil.show(paramPayTplView.activity, OutRes.getString(OutRes.string.qib_balance_not_enough),
                    Toast.LENGTH_SHORT, Gravity.BOTTOM);
            return;
        }

        Utils.inputMethodHideNotAlways(paramPayTplView.activity);

        String tmpUrl = PayHelper.buildPayUrl(paramPayTplView.activity, paramPayTplView.intent);
        SdkLog.debug(TAG, tmpUrl);

        // The container activity is started by class name with function code 3, the built pay URL,
        // orientation flag false and the current user's cookie.
        Intent intent = new Intent();
        intent.setClassName(paramPayTplView.activity, "com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity");
        intent.putExtra("function_code", 3);
        intent.putExtra("pay_url", tmpUrl);
        intent.putExtra("screen_orientation", false);
        intent.putExtra("remote_cookie", CurrentUser.getCookie());

        // Request code 2 identifies this launch when the result returns to the host activity.
        paramPayTplView.activity.startActivityForResult(intent, 2);
    }

    /** The credit card quick-pay page takes the body's place until a pay type is set again. */
    public static void payWithCreditCard(PayTplView paramPayTplView) {
        Utils.inputMethodHideNotAlways(paramPayTplView.activity);
        // A new credit page is created on every call; showOrderView takes it out again, for
        // example when setPayTpl runs.
        paramPayTplView.creditPage = new APayContainer(paramPayTplView);
        paramPayTplView.bodyLayout.setVisibility(View.GONE);
        paramPayTplView.addView(paramPayTplView.creditPage);
    }

    /**
     * Same sequence as the other channel starters with bank code MOBILE_PAYPALM, which then asks
     * PaypalmChannel to request an order.
     */
    public static void payWithPaypalm(PayTplView paramPayTplView) {
        Utils.inputMethodHideNotAlways(paramPayTplView.activity);
        paramPayTplView.intent.putExtra("bank_code", "MOBILE_PAYPALM".toUpperCase());
        PaypalmChannel payPalm = new PaypalmChannel();

        final String financePayUrl = PayHelper.buildPayUrl(paramPayTplView.activity, paramPayTplView.intent);
        payPalm.requestOrder(paramPayTplView.activity, paramPayTplView.intent, financePayUrl, paramPayTplView.payOperation);
    }
}
