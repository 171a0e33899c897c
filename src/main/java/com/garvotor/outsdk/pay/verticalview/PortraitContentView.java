package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garvotor.outsdk.component.PopupMenuView;
import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.garvotor.outsdk.component.ProgressView;
import com.garvotor.outsdk.pay.peifu.WebPeiFu;
import com.garvotor.outsdk.pay.view.PayExplainOrErrorView;
import com.garvotor.outsdk.pay.view.PayHeaderView;
import com.garvotor.outsdk.pay.view.PayTypeView;
import com.qihoo.gamecenter.sdk.plugin.FeatureSwitch;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.PayPage;
import com.qihoo.gamecenter.sdk.plugin.PaySharedPrefs;
import com.qihoo.gamecenter.sdk.plugin.PayTypeUtils;
import com.qihoo.gamecenter.sdk.plugin.PortraitActivityFinishListener;
import com.qihoo.gamecenter.sdk.plugin.PortraitChangeUiListener;
import com.qihoo.gamecenter.sdk.plugin.PortraitCloseListener;
import com.qihoo.gamecenter.sdk.plugin.PortraitDialogResultListener;
import com.qihoo.gamecenter.sdk.plugin.PortraitHideTipClickListener;
import com.qihoo.gamecenter.sdk.plugin.PortraitItemSelectListener;
import com.qihoo.gamecenter.sdk.plugin.PortraitPayPageCallback;
import com.qihoo.gamecenter.sdk.plugin.PortraitViewAttachListener;
import com.qihoo.gamecenter.sdk.plugin.PortraitViewCallback;
import com.qihoo.gamecenter.sdk.plugin.UnionPayManager;

/**
 * The whole portrait pay screen: header with back and menu, the channel tabs, the pay form, and
 * the overlays (card values, explain/error dialog, progress, first-time guide, compensation page,
 * success view).
 */
public class PortraitContentView implements PayPage {
    private final Activity activity;
    private final Intent intent;
    private final FrameLayout contentLayout;
    private final PayHeaderView headerView;
    private final PayTypeView payTypeView;
    private final PayTplView payTplView;
    private final ChoiceCardMoney cardMoneyView;
    private final PayExplainOrErrorView explainView;
    private final ProgressView progressView;
    private final PopupMenuView popupMenuView;
    private PaySuccessView successView;
    private WebPeiFu peiFuPage;

    public PortraitContentView(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
        contentLayout = new FrameLayout(activity);
        contentLayout.setBackgroundColor(Color.WHITE);

        LinearLayout main = new LinearLayout(activity);
        main.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(main, new FrameLayout.LayoutParams(-1, -1));

        headerView = new PayHeaderView(activity);
        headerView.setBackBtn(new PortraitCloseListener(this));
        headerView.setMenuBtn(new PortraitViewAttachListener(this));
        main.addView(headerView);

        payTypeView = new PayTypeView(activity, false, new PortraitChangeUiListener(this));
        main.addView(payTypeView, new LinearLayout.LayoutParams(-1, -2));

        Handler handler = new Handler();
        payTplView = new PayTplView(activity, intent, handler);
        payTplView.setPayTplOperationChanges(new PortraitPayPageCallback(this));
        payTplView.setOnBtnClickListener(new PortraitDialogResultListener(this));
        payTplView.setBubbleView(new BubbleView(activity, intent));
        main.addView(payTplView, new LinearLayout.LayoutParams(-1, 0, 1f));

        cardMoneyView = new ChoiceCardMoney(activity, handler, intent);
        cardMoneyView.setPayTplView(payTplView);
        cardMoneyView.setVisibility(View.GONE);
        cardMoneyView.setOnClickListener(new PortraitHideTipClickListener(this));
        contentLayout.addView(cardMoneyView, new FrameLayout.LayoutParams(-1, -1));

        explainView = new PayExplainOrErrorView(activity);
        explainView.setFinishListener(new PortraitActivityFinishListener(this));
        contentLayout.addView(explainView, new FrameLayout.LayoutParams(-1, -1));

        progressView = new ProgressView(activity);
        contentLayout.addView(progressView, new FrameLayout.LayoutParams(-1, -1));

        popupMenuView = new PopupMenuView(activity);
        popupMenuView.setOnItemClickListener(new PortraitItemSelectListener(this));
        contentLayout.addView(popupMenuView, new FrameLayout.LayoutParams(-1, -1));

        if (!FeatureSwitch.shouldShowPayGuide(activity)) {
            FeatureSwitch.markPayGuideShown(activity);
            contentLayout.addView(new UserGuideView(activity), new FrameLayout.LayoutParams(-1, -1));
        }
        payTypeView.setPayTypes(PayTypeUtils.getPayTypes(activity), PaySharedPrefs.getPaySuccessStatus(activity));
    }

    public void showPay(GarvoTorType payType, Intent intent) {
        payTplView.setPayInfo(intent);
        payTplView.setPayTpl(payType);
    }

    /** Closes what lies on top (compensation page, dialogs); false when nothing was open. */
    public boolean handleBackPressed() {
        if (peiFuPage != null) {
            if (!peiFuPage.goBack()) {
                peiFuPage.clearAndDestroy();
                contentLayout.removeView(peiFuPage);
                peiFuPage = null;
            }
            return true;
        }
        if (popupMenuView.getVisibility() == View.VISIBLE) {
            popupMenuView.hide();
            return true;
        }
        if (cardMoneyView.getVisibility() == View.VISIBLE) {
            cardMoneyView.setVisibility(View.GONE);
            return true;
        }
        if (explainView.getVisibility() == View.VISIBLE) {
            PayExplainOrErrorView.hideView(explainView);
            return true;
        }
        return false;
    }

    /** Hands the pay state to the caller's callback. */
    public void completePay() {
        payTplView.setResult(activity);
    }

    public void showPeiFuPage() {
        if (peiFuPage == null) {
            peiFuPage = new WebPeiFu(activity, new PortraitViewCallback(this));
            contentLayout.addView(peiFuPage, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    public void showExplainOrError(boolean explain, String message, String detail) {
        explainView.show(explain, message, detail);
    }

    public void showProgress(String message) {
        progressView.showWithMessage(message);
        progressView.bringToFront();
    }

    public void hideProgress() {
        progressView.hide();
    }

    public void showCardMoney() {
        cardMoneyView.populate(payTplView.payTpl);
        cardMoneyView.setVisibility(View.VISIBLE);
        cardMoneyView.bringToFront();
    }

    public void showPayTypeView() {
        payTypeView.setVisibility(View.VISIBLE);
    }

    public void hidePayTypeView() {
        payTypeView.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return contentLayout;
    }

    /** Back key: closes an overlay, else reports the state and lets the activity close. */
    @Override
    public boolean handleBack() {
        if (handleBackPressed()) {
            return false;
        }
        completePay();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            payTplView.on360BiPayComplete(data);
        } else if (requestCode == 1048577) {
            payTplView.onPayActivityResult(resultCode, data);
        }
    }

    /** Back from the card network's pay screen, or from binding a phone. */
    @Override
    public void onResume() {
        if (UnionPayManager.isWaitingForUnpayReturn(activity)) {
            payTplView.onPayResultCode(unpayResultCode(activity, activity.getIntent()));
        }
        payTplView.updatePhoneBindStatus(CurrentUser.isCheckedUserPhone());
    }

    /** The card network returns its answer as XML in the "xml" extra; only a matching order counts. */
    public static String unpayResultCode(Activity activity, Intent data) {
        String xml = data == null ? null : data.getStringExtra("xml");
        if (xml == null || !UnionPayManager.checkOrderMatch(activity, tag(xml, "merchantId"))) {
            return null;
        }
        return tag(xml, "respCode");
    }

    private static String tag(String xml, String name) {
        int start = xml.indexOf("<" + name + ">");
        int end = xml.indexOf("</" + name + ">");
        return start < 0 || end < start ? null : xml.substring(start + name.length() + 2, end);
    }

    public static Intent getIntent(PortraitContentView cv) {
        return cv.intent;
    }

    public static Activity getActivity(PortraitContentView cv) {
        return cv.activity;
    }

    public static PayTplView getPayTplView(PortraitContentView cv) {
        return cv.payTplView;
    }

    public static ChoiceCardMoney getCardMoneyView(PortraitContentView cv) {
        return cv.cardMoneyView;
    }

    public static PopupMenuView getPopupMenuView(PortraitContentView cv) {
        return cv.popupMenuView;
    }

    public static PayHeaderView getHeaderView(PortraitContentView cv) {
        return cv.headerView;
    }

    public static PaySuccessView getSuccessView(PortraitContentView cv) {
        return cv.successView;
    }

    public static void setSuccessView(PortraitContentView cv, PaySuccessView view) {
        cv.successView = view;
    }

    public static ViewGroup getContentLayout(PortraitContentView cv) {
        return cv.contentLayout;
    }

    public static boolean checkAppOrderId(PortraitContentView cv) {
        return !TextUtils.isEmpty(cv.intent.getStringExtra("app_order_id"));
    }
}
