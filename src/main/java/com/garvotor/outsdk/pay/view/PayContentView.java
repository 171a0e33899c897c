/*
 * Builds the whole pay screen in code and holds the state both orientations share. The constructor
 * stacks, in one white FrameLayout, a vertical column with the header, the channel list and
 * PayTplView, then the bubble, explain/error, progress and popup-menu layers. A subclass must then
 * call wire once to add its card-value overlay, guide and listeners and to fill the channel list.
 * Back handling walks the layers from the top, the PayPage methods route activity results and
 * resumes to the form, and the static getters give the listener classes the parts they need.
 */
package com.garvotor.outsdk.pay.view;

import java.util.function.Supplier;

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
import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.ActivityFinishListener;
import com.qihoo.gamecenter.sdk.plugin.EmptyMarker;
import com.qihoo.gamecenter.sdk.plugin.FeatureSwitch;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.PayExplainCallback;
import com.qihoo.gamecenter.sdk.plugin.PayPage;
import com.qihoo.gamecenter.sdk.plugin.PaySharedPrefs;
import com.qihoo.gamecenter.sdk.plugin.PayTypeUtils;
import com.qihoo.gamecenter.sdk.plugin.ResultHandler;
import com.qihoo.gamecenter.sdk.plugin.SimpleCallback;
import com.qihoo.gamecenter.sdk.plugin.TextSelectListener;
import com.qihoo.gamecenter.sdk.plugin.UnionPayManager;
import com.qihoo.gamecenter.sdk.plugin.ViewActionListener;
import com.qihoo.gamecenter.sdk.plugin.ViewCallback;

/**
 * The pay screen of both orientations: header with back and menu, the channel list (tabs over the
 * form in portrait, a column left of it in landscape), the pay form, and the overlays (card values,
 * explain/error dialog, progress, first-time guide, compensation page).
 */
public abstract class PayContentView implements PayPage {
    private final Activity activity;
    private final Intent intent;
    private final FrameLayout contentLayout;
    /**
     * Created on the thread that builds the view and shared with the form and the card overlay.
     */
    protected final Handler handler = new Handler();
    private final PayHeaderView headerView;
    private final PayTypeView payTypeView;
    protected final PayTplView payTplView;
    private final PayExplainOrErrorView explainView;
    private final ProgressView progressView;
    private final PopupMenuView popupMenuView;
    private View cardMoneyView;
    /**
     * Set by wire. Channel picks are forwarded here, so wire must run before the list is used.
     */
    private ResultHandler payTypeHandler;
    private EmptyMarker peiFuCallback;
    /**
     * Non-null only while the compensation page is open; back handling and showPeiFuPage check it.
     */
    private WebPeiFu peiFuPage;

    protected PayContentView(Activity activity, Intent intent, boolean landscape) {
        this.activity = activity;
        this.intent = intent;
        contentLayout = new FrameLayout(activity);
        contentLayout.setBackgroundColor(Color.WHITE);

        LinearLayout main = new LinearLayout(activity);
        main.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(main, new FrameLayout.LayoutParams(-1, -1));

        headerView = new PayHeaderView(activity);
        main.addView(headerView);

        // Portrait puts the list and the form straight into the column. Landscape adds a
        // horizontal row that takes the rest of the height.
        LinearLayout body = main;
        if (landscape) {
            body = new LinearLayout(activity);
            body.setOrientation(LinearLayout.HORIZONTAL);
            // Height 0 with weight 1 makes the row fill whatever the header leaves.
            main.addView(body, new LinearLayout.LayoutParams(-1, 0, 1f));
        }
        // The lambda reads payTypeHandler when a pick happens, not now, so the value set later by
        // wire is the one used.
        payTypeView = new PayTypeView(activity, landscape, type -> payTypeHandler.handleResult(type));
        // Landscape gets a full-height column 140 dp wide. Portrait gets full width at the list's
        // own height (-2 is WRAP_CONTENT).
        body.addView(payTypeView, landscape ? new LinearLayout.LayoutParams(Utils.dip2px(activity, 140), -1) : new LinearLayout.LayoutParams(-1, -2));

        payTplView = new PayTplView(activity, intent, handler);
        BubbleView bubbleView = new BubbleView(activity, intent);
        payTplView.setBubbleView(bubbleView);
        // The form takes the remaining space, by weight on its width in landscape and on its
        // height in portrait.
        body.addView(payTplView, landscape ? new LinearLayout.LayoutParams(0, -1, 1f) : new LinearLayout.LayoutParams(-1, 0, 1f));

        contentLayout.addView(bubbleView); // over the form, where its hints show

        explainView = new PayExplainOrErrorView(activity);
        contentLayout.addView(explainView, new FrameLayout.LayoutParams(-1, -1));

        // Layers added later draw above earlier ones, so the order is explain/error, then
        // progress, then the popup menu on top.
        progressView = new ProgressView(activity);
        contentLayout.addView(progressView, new FrameLayout.LayoutParams(-1, -1));

        popupMenuView = new PopupMenuView(activity);
        contentLayout.addView(popupMenuView, new FrameLayout.LayoutParams(-1, -1));
    }

    /** Hands in the orientation's card-value overlay, guide and listeners, then lists the channels. */
    protected void wire(View cardMoney, View.OnClickListener hideCardMoney, Supplier<View> guide, SimpleCallback back, ViewCallback menu,
            ResultHandler payTypes, PayExplainCallback form, ViewActionListener confirm, ActivityFinishListener finish,
            TextSelectListener menuItem, EmptyMarker peiFu) {
        headerView.setBackBtn(back);
        headerView.setMenuBtn(menu);
        payTypeHandler = payTypes;
        payTplView.setPayTplOperationChanges(form);
        payTplView.setOnBtnClickListener(confirm);
        cardMoneyView = cardMoney;
        cardMoney.setVisibility(View.GONE);
        cardMoney.setOnClickListener(hideCardMoney);
        contentLayout.addView(cardMoney, 1, new FrameLayout.LayoutParams(-1, -1)); // over the form, under the other overlays
        explainView.setFinishListener(finish);
        popupMenuView.setOnItemClickListener(menuItem);
        peiFuCallback = peiFu;

        // When the switch does not skip the guide, the guide is marked as shown first and then
        // added above every other layer.
        if (!FeatureSwitch.skipPayGuide(activity)) {
            FeatureSwitch.markPayGuideShown(activity);
            contentLayout.addView(guide.get(), new FrameLayout.LayoutParams(-1, -1));
        }
        // Filled last, after every listener and handler above is in place.
        payTypeView.setPayTypes(PayTypeUtils.getPayTypes(activity), PaySharedPrefs.getPaySuccessStatus(activity));
    }

    public void showPay(GarvoTorType payType, Intent intent) {
        // The intent data goes in before the channel is set.
        payTplView.setPayInfo(intent);
        payTplView.setPayTpl(payType);
    }

    /** Closes what lies on top (compensation page, menu, dialogs); false when nothing was open. */
    public boolean handleBackPressed() {
        // The compensation page takes a back press first. It steps back through its own history
        // and is destroyed and removed only when goBack returns false.
        if (peiFuPage != null) {
            if (!peiFuPage.goBack()) {
                peiFuPage.clearAndDestroy();
                contentLayout.removeView(peiFuPage);
                peiFuPage = null;
            }
            return true;
        }
        // Closes only the first visible layer, checked in this order: menu, card values,
        // explain/error. Progress and the guide are not closed here.
        View[] overlays = { popupMenuView, cardMoneyView, explainView };
        for (View overlay : overlays) {
            if (overlay.getVisibility() == View.VISIBLE) {
                overlay.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }

    /** Hands the pay state to the caller's callback. */
    public void completePay() {
        payTplView.setResult(activity);
    }

    public void showPeiFuPage() {
        if (peiFuPage == null) {
            peiFuPage = new WebPeiFu(activity, peiFuCallback);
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
            // false keeps the activity open while a layer closes; true only after the state has
            // been reported.
            return false;
        }
        completePay();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 goes to the 360Bi completion and 1048577 to the pay activity result;
        // other codes are ignored.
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
            // The answer is read from the activity's own intent, not from a result intent.
            payTplView.onPayResultCode(unpayResultCode(activity, activity.getIntent()));
        }
        // Runs on every resume, so a phone bound elsewhere is shown as soon as the screen returns.
        payTplView.updatePhoneBindStatus(CurrentUser.isCheckedUserPhone());
    }

    /** The card network returns its answer as XML in the "xml" extra; only a matching order counts. */
    public static String unpayResultCode(Activity activity, Intent data) {
        String xml = data == null ? null : data.getStringExtra("xml");
        // An answer with no xml, or one whose merchantId doesn't match the order, gives null.
        if (xml == null || !UnionPayManager.checkOrderMatch(activity, tag(xml, "merchantId"))) {
            return null;
        }
        return tag(xml, "respCode");
    }

    private static String tag(String xml, String name) {
        // A plain text search that takes the first open tag and the first close tag, with no XML
        // parsing.
        int start = xml.indexOf("<" + name + ">");
        int end = xml.indexOf("</" + name + ">");
        // start + length + 2 skips '<', the name and '>'. For "<a>1</a>", start is 0 and end is 4,
        // so the substring from 3 to 4 is "1". A missing open tag, or a close tag before the open,
        // gives null.
        return start < 0 || end < start ? null : xml.substring(start + name.length() + 2, end);
    }

    public static Intent getIntent(PayContentView cv) {
        return cv.intent;
    }

    public static Activity getActivity(PayContentView cv) {
        return cv.activity;
    }

    public static PayTplView getPayTplView(PayContentView cv) {
        return cv.payTplView;
    }

    public static PopupMenuView getPopupMenuView(PayContentView cv) {
        return cv.popupMenuView;
    }

    public static PayHeaderView getHeaderView(PayContentView cv) {
        return cv.headerView;
    }

    public static ViewGroup getContentLayout(PayContentView cv) {
        return cv.contentLayout;
    }

    public static boolean checkAppOrderId(PayContentView cv) {
        // True when the caller passed a non-empty app order id.
        return !TextUtils.isEmpty(cv.intent.getStringExtra("app_order_id"));
    }
}
