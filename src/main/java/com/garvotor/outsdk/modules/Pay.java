/*
 * Runs the payment screen. run checks that the user is logged in and that the user id passed in
 * the intent matches the logged-in id, then installs a PayActivityControl on the activity by
 * reflection. showPayDialog shows a card pay flow when any bound card is active, otherwise the
 * content page, which showContent builds once and places in the container. The credit helpers find
 * a credit quick-pay channel and test it against the last successful pay type and the requested
 * amount. The container must be given through setContainer before either screen is shown.
 */
package com.garvotor.outsdk.modules;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ModuleLayer;
import com.qihoo.gamecenter.sdk.plugin.PayClickListener;
import com.qihoo.gamecenter.sdk.plugin.PayActivityControl;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.BankCardInfo;
import com.qihoo.gamecenter.sdk.plugin.PayPage;
import com.qihoo.gamecenter.sdk.plugin.PayTypeUtils;
import com.qihoo.gamecenter.sdk.plugin.PayFlowController;
import com.qihoo.gamecenter.sdk.plugin.UserInfoStore;
import com.qihoo.gamecenter.sdk.plugin.PayStatCodes;
import com.qihoo.gamecenter.sdk.plugin.PaySharedPrefs;
import com.garvotor.outsdk.pay.verticalview.PortraitContentView;
import com.garvotor.outsdk.pay.view.LandscapeContentView;

import java.lang.reflect.InvocationTargetException;

public class Pay implements ModuleLayer.ExecutorByUI {

    private Activity activity;
    private FrameLayout container;
    private Intent intent;
    private PayPage contentView;
    private PayFlowController payView;
    /**
     * Credit quick-pay channel found by findCreditChannel, or null when none has been found.
     */
    private GarvoTorType creditChannel;

    public static FrameLayout setContainer(Pay pay, FrameLayout container) {
        pay.container = container;
        return container;
    }

    private void showContent() {
        if (contentView == null) {
            // The orientation extra defaults to true, so without it the landscape page is built.
            if (intent.getBooleanExtra("screen_orientation", true)) { // 设置横竖屏
                contentView = new LandscapeContentView(activity, intent);
            } else {
                // Only the portrait page keeps the soft keyboard hidden at start and resizes the
                // window when it opens.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                contentView = new PortraitContentView(activity, intent);
            }
        }

        // Clearing first leaves the container with one page, also when it held the card flow
        // before.
        container.removeAllViews();
        container.addView(contentView.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Reports the shown screen as "1", while showPayDialog reports "2" for the card flow.
        PayTypeUtils.updatePayType(activity, intent, PayStatCodes.buildUiJson("1"));
    }

    public static void showContent(Pay pay) {
        pay.showContent();
    }

    public static Activity getActivity(Pay pay) {
        return pay.activity;
    }

    public static FrameLayout getContainer(Pay pay) {
        return pay.container;
    }

    // Remembers the credit quick-pay channel among the available pay types
    public static void findCreditChannel(Pay pay) {
        Activity activity = pay.activity;
        Intent intent = pay.intent;
        // The match ignores case and the first match wins; when nothing matches, creditChannel
        // keeps its earlier value.
        for (GarvoTorType payType : PayTypeUtils.getPayTypes(activity)) {
            if ("CREDIT_QUICKPAY".equalsIgnoreCase(payType.bankCode)) {
                pay.creditChannel = payType;
                break;
            }
        }
    }

    public static boolean hasCreditChannel(Pay pay) {
        return pay.creditChannel != null && "CREDIT_QUICKPAY".equalsIgnoreCase(pay.creditChannel.bankCode);
    }

    public static boolean isCreditChannelSelected(Pay pay) {
        String lastPayType = PaySharedPrefs.getPaySuccessStatus(pay.activity);
        // An empty or missing stored pay type also returns true, as well as a stored credit
        // quick-pay code in any case.
        return "CREDIT_QUICKPAY".equalsIgnoreCase(lastPayType) || TextUtils.isEmpty(lastPayType);
    }

    public static boolean isAmountWithinLimit(Pay pay) {
        // Example: amount "500" against maxMoney 1000 returns true; with no channel it returns
        // false without reading the amount.
        return pay.creditChannel != null && Utils.toLong(pay.intent.getStringExtra("amount")) <= pay.creditChannel.maxMoney;
    }

    // Shows the pay flow if an enabled bank card exists, otherwise the regular content
    public static void showPayDialog(Pay pay) {
        // Only the first active card matters, since the loop returns at once; with no active card,
        // or an empty list, it falls through to showContent.
        for (BankCardInfo card : UserInfoStore.getBoundCards()) {
            if (!card.isActive()) {
                continue;
            }
            // Created once and kept, so later calls reuse the same flow with its mode and
            // listener.
            if (pay.payView == null) {
                pay.payView = new PayFlowController(pay.activity, pay.intent, pay.creditChannel);
                boolean landscape = pay.intent.getBooleanExtra("screen_orientation", true);
                pay.payView.mode = landscape ? 65282 : 65281;
                pay.payView.setListener(new PayClickListener(pay));
            }
            if (pay.contentView != null) {
                pay.contentView.getView().clearFocus();
            }
            pay.container.removeAllViews();
            pay.payView.showAmountPanel();
            PayTypeUtils.updatePayType(pay.activity, pay.intent, PayStatCodes.buildUiJson("2"));
            return;
        }
        pay.showContent();
    }

    public static PayPage getContentView(Pay pay) {
        return pay.contentView;
    }

    public static Intent getIntent(Pay pay) {
        return pay.intent;
    }

    @Override
    public void run(ActivityControlInterface aci, int protocolVer, Intent intent) {
        this.activity = (Activity) aci;
        this.intent = intent;

        // Each failed check shows a toast and finishes the activity before any control is
        // installed.
        if (!CurrentUser.isLogin()) {
            ToastUtil.show(activity, "用户未登录，无法调用支付", Toast.LENGTH_LONG, Gravity.BOTTOM);
            activity.finish();
            return;
        }
        if (TextUtils.isEmpty(intent.getStringExtra("qihoo_user_id"))) {
            ToastUtil.show(activity, "QIHOO_USER_ID为空，无法调用支付", Toast.LENGTH_LONG, Gravity.BOTTOM);
            activity.finish();
            return;
        }
        // The check above makes sure the extra is non-empty, so equals is called on a non-null
        // string.
        if (!intent.getStringExtra("qihoo_user_id").equals(CurrentUser.getQid())) {
            ToastUtil.show(activity, "QIHOO_USER_ID与登录QID不一致，无法调用支付", Toast.LENGTH_LONG, Gravity.BOTTOM);
            activity.finish();
            return;
        }

        try {
            // Looks up setActivityControl declared on the activity's own class, not an inherited
            // one; any reflection failure is only printed, and the control is then not installed.
            activity.getClass().getDeclaredMethod("setActivityControl", new Class[]{ActivityControlInterface.class}).invoke(activity, new PayActivityControl(this, aci));
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
