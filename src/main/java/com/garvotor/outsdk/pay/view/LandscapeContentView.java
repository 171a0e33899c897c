package com.garvotor.outsdk.pay.view;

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
import com.garvotor.outsdk.component.ProgressView;
import com.garvotor.outsdk.pay.peifu.WebPeiFu;
import com.garvotor.outsdk.pay.verticalview.BubbleView;
import com.garvotor.outsdk.pay.verticalview.PayTplView;
import com.garvotor.outsdk.pay.verticalview.PortraitContentView;
import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.FeatureSwitch;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.LandscapeActivityFinishListener;
import com.qihoo.gamecenter.sdk.plugin.LandscapeBackListener;
import com.qihoo.gamecenter.sdk.plugin.LandscapeConfirmListener;
import com.qihoo.gamecenter.sdk.plugin.LandscapeContentListener;
import com.qihoo.gamecenter.sdk.plugin.LandscapeHideClickListener;
import com.qihoo.gamecenter.sdk.plugin.LandscapeOrderListener;
import com.qihoo.gamecenter.sdk.plugin.LandscapeServiceListener;
import com.qihoo.gamecenter.sdk.plugin.LandscapeViewCallback;
import com.qihoo.gamecenter.sdk.plugin.LandscapeViewSelectListener;
import com.qihoo.gamecenter.sdk.plugin.PayPage;
import com.qihoo.gamecenter.sdk.plugin.PaySharedPrefs;
import com.qihoo.gamecenter.sdk.plugin.PayTypeUtils;
import com.qihoo.gamecenter.sdk.plugin.UnionPayManager;

/**
 * The whole landscape pay screen: header, the channel column on the left and the pay form on the
 * right, with the same overlays as the portrait screen (the form itself is the one PayTplView).
 */
public class LandscapeContentView implements PayPage {
    private final Activity activity;
    private final Intent intent;
    private final FrameLayout contentLayout;
    private final PayHeaderView headerView;
    private final PayTypeView payTypeView;
    private final PayTplView payTplView;
    private final ChoiceCardMoney choiceCardMoney;
    private final PayExplainOrErrorView explainView;
    private final ProgressView progressView;
    private final PopupMenuView popupMenuView;
    private PaySuccessView paySuccessView;
    private WebPeiFu peiFuPage;

    public LandscapeContentView(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
        contentLayout = new FrameLayout(activity);
        contentLayout.setBackgroundColor(Color.WHITE);

        LinearLayout main = new LinearLayout(activity);
        main.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(main, new FrameLayout.LayoutParams(-1, -1));

        headerView = new PayHeaderView(activity);
        headerView.setBackBtn(new LandscapeBackListener(this));
        headerView.setMenuBtn(new LandscapeViewSelectListener(this));
        main.addView(headerView);

        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.HORIZONTAL);
        main.addView(body, new LinearLayout.LayoutParams(-1, 0, 1f));

        payTypeView = new PayTypeView(activity, true, new LandscapeOrderListener(this));
        body.addView(payTypeView, new LinearLayout.LayoutParams(Utils.dip2px(activity, 140), -1));

        Handler handler = new Handler();
        payTplView = new PayTplView(activity, intent, handler);
        payTplView.setPayTplOperationChanges(new LandscapeViewCallback(this));
        payTplView.setOnBtnClickListener(new LandscapeConfirmListener(this));
        payTplView.setBubbleView(new BubbleView(activity, intent));
        body.addView(payTplView, new LinearLayout.LayoutParams(0, -1, 1f));

        choiceCardMoney = new ChoiceCardMoney(activity, handler, intent);
        choiceCardMoney.setPayTplView(payTplView);
        choiceCardMoney.setVisibility(View.GONE);
        choiceCardMoney.setOnClickListener(new LandscapeHideClickListener(this));
        contentLayout.addView(choiceCardMoney, new FrameLayout.LayoutParams(-1, -1));

        explainView = new PayExplainOrErrorView(activity);
        explainView.setFinishListener(new LandscapeActivityFinishListener(this));
        contentLayout.addView(explainView, new FrameLayout.LayoutParams(-1, -1));

        progressView = new ProgressView(activity);
        contentLayout.addView(progressView, new FrameLayout.LayoutParams(-1, -1));

        popupMenuView = new PopupMenuView(activity);
        popupMenuView.setOnItemClickListener(new LandscapeServiceListener(this));
        contentLayout.addView(popupMenuView, new FrameLayout.LayoutParams(-1, -1));

        if (!FeatureSwitch.shouldShowPayGuide(activity)) {
            FeatureSwitch.markPayGuideShown(activity);
            contentLayout.addView(new UserGuideView(activity), new FrameLayout.LayoutParams(-1, -1));
        }
        payTypeView.setPayTypes(PayTypeUtils.getPayTypes(activity), PaySharedPrefs.getPaySuccessStatus(activity));
    }

    public void startPay(GarvoTorType payType, Intent intent) {
        payTplView.setPayInfo(intent);
        payTplView.setPayTpl(payType);
    }

    /** Closes what lies on top (compensation page, menu, dialogs); false when nothing was open. */
    public boolean onBackPressed2() {
        if (peiFuPage != null) {
            if (!peiFuPage.goBack()) {
                peiFuPage.clearAndDestroy();
                contentLayout.removeView(peiFuPage);
                peiFuPage = null;
            }
            return true;
        }
        View[] overlays = { popupMenuView, choiceCardMoney, explainView };
        for (View overlay : overlays) {
            if (overlay.getVisibility() == View.VISIBLE) {
                overlay.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }

    /** Hands the pay state to the caller's callback. */
    public void tryFinishPay() {
        payTplView.setResult(activity);
    }

    public void showPeiFuPage() {
        if (peiFuPage == null) {
            peiFuPage = new WebPeiFu(activity, new LandscapeContentListener(this));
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

    public void showChoiceCard() {
        choiceCardMoney.createMoneyList(payTplView.payTpl);
        choiceCardMoney.setVisibility(View.VISIBLE);
        choiceCardMoney.bringToFront();
    }

    public void showPayType() {
        payTypeView.setVisibility(View.VISIBLE);
    }

    public void hidePayType() {
        payTypeView.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return contentLayout;
    }

    @Override
    public boolean handleBack() {
        if (onBackPressed2()) {
            return false;
        }
        tryFinishPay();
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

    @Override
    public void onResume() {
        if (UnionPayManager.isWaitingForUnpayReturn(activity)) {
            payTplView.onPayResultCode(PortraitContentView.unpayResultCode(activity, activity.getIntent()));
        }
        payTplView.updatePhoneBindStatus(CurrentUser.isCheckedUserPhone());
    }

    public static Intent getIntent(LandscapeContentView cv) {
        return cv.intent;
    }

    public static Activity getActivity(LandscapeContentView cv) {
        return cv.activity;
    }

    public static PayTplView getPayTplView(LandscapeContentView cv) {
        return cv.payTplView;
    }

    public static ChoiceCardMoney getChoiceCardMoney(LandscapeContentView cv) {
        return cv.choiceCardMoney;
    }

    public static PopupMenuView getPopupMenuView(LandscapeContentView cv) {
        return cv.popupMenuView;
    }

    public static PayHeaderView getHeaderView(LandscapeContentView cv) {
        return cv.headerView;
    }

    public static PaySuccessView getPaySuccessView(LandscapeContentView cv) {
        return cv.paySuccessView;
    }

    public static void setPaySuccessView(LandscapeContentView cv, PaySuccessView view) {
        cv.paySuccessView = view;
    }

    public static ViewGroup getContentLayout(LandscapeContentView cv) {
        return cv.contentLayout;
    }

    public static boolean checkAppOrderId(LandscapeContentView cv) {
        return !TextUtils.isEmpty(cv.intent.getStringExtra("app_order_id"));
    }
}
