/*
 * Builds a fixed-size panel that lists selectable card amounts in a scroll view and marks one of
 * them as checked. The constructor creates the panel with a title and an empty ScrollView.
 * createMoneyList later fills the list from the moneyOptions table; the pay type's bank code
 * decides which side of each pair is shown, and the type's current amount decides which row is
 * checked. setPayTplView must be called before createMoneyList whenever the type carries no
 * amount, because the fallback reads the template's bank code. All rows share one click listener,
 * and static accessors expose the row list, resource loader, template view and self reference to
 * other classes.
 */
package com.garvotor.outsdk.pay.view;

import com.garvotor.outsdk.pay.verticalview.PayTplView;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.PayExplainCallback;
import com.qihoo.gamecenter.sdk.plugin.ChoiceCardMoneyClickListener2;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCardMoney extends LinearLayout {
    private Activity activity;
    private String curCardMoney;
    /**
     * Each entry is a pair "a:b". The left value is used for the QIHUCARD bank code and the right
     * value for any other, both in findSelectedIndex and in createMoneyList.
     */
    private String[] moneyOptions = {"5:10", "10:20", "30:30", "50:50", "100:100", "200:300", "500:500"};
    private List<TextView> moneyViews = new ArrayList();
    /**
     * Set to this at the end of the constructor and returned by getSelf.
     */
    private ChoiceCardMoney self;
    private ScrollView scrollView;
    private LoadResource resourceLoader;
    private ChoiceCardMoneyClickListener2 clickListener = new ChoiceCardMoneyClickListener2(this, (byte) 0);
    private PayTplView payTplView;

    public PayExplainCallback payTplOperationChanges = null;

    /**
     * Returns the index of the first pair whose chosen side equals curCardMoney, or 0 when none
     * matches. Example: a non-QIHUCARD type with curCardMoney "30" compares "10", "20" and "30"
     * and returns 2, while "25" matches nothing and returns 0. curCardMoney must be non-null.
     */
    private int findSelectedIndex(boolean isQihuCard) {
        for (int i = 0; i < this.moneyOptions.length; i++) {
            String[] options = this.moneyOptions[i].split(":");
            String money = isQihuCard ? options[0] : options[1];
            if (this.curCardMoney.equals(money)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the text before the first occurrence of the yuan string, or null for null input.
     * Example: "50" followed by the yuan string gives "50". The separator is passed to
     * String.split, so it is read as a regular expression.
     */
    public static String stripYuan(String tvText) {
        String money = null;
        if (tvText != null) {
            String[] arr = tvText.split(OutRes.getString(OutRes.string.yuan));
            if (arr.length > 0) {
                money = arr[0];
            }
        }
        return money;
    }

    public static List<TextView> getMoneyViews(ChoiceCardMoney money) {
        return money.moneyViews;
    }

    public static LoadResource getResourceLoader(ChoiceCardMoney money) {
        return money.resourceLoader;
    }

    public static PayTplView getPayTplView(ChoiceCardMoney money) {
        return money.payTplView;
    }

    public static ChoiceCardMoney getSelf(ChoiceCardMoney money) {
        return money.self;
    }

    /**
     * A null argument leaves the current callback in place instead of clearing it.
     */
    public void setPayTplOperationChanges(PayExplainCallback payTplOperationChanges) {
		if (payTplOperationChanges != null) {
			this.payTplOperationChanges = payTplOperationChanges;
		}
	}

	public void setPayTplView(PayTplView view) {
		this.payTplView = view;
	}
	
	public ChoiceCardMoney(Activity activity, Handler mBHandler, Intent intent) {
        super(activity);
        this.activity = activity;
        this.resourceLoader = LoadResource.getInstance(this.activity);
        setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        setGravity(17);
        LinearLayout ll = new LinearLayout(this.activity);
        // The inner panel has a fixed size of 253 x 270 dp, and the title and the scroll view
        // stack vertically inside it.
        ll.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(this.activity, 253.0f), Utils.dip2px(this.activity, 270.0f)));
        ll.setOrientation(1);
        ll.setGravity(17);
        this.resourceLoader.loadViewBackgroundDrawable(ll, "select_money_bg.9.png");
        addView(ll);
        LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(-1, Utils.dip2px(this.activity, 31.0f));
        tvLayoutParams.gravity = 16;
        TextView title = new TextView(this.activity);
        title.setLayoutParams(tvLayoutParams);
        title.setText(OutRes.getString(OutRes.string.card_money_choice));
        title.setTextSize(1, Utils.parseSize(this.activity, 14.7f));
        title.setTextColor(-5798869);
        title.setBackgroundDrawable(this.resourceLoader.getResourceDrawable("select_money_title.9.png"));
        title.setPadding(Utils.dip2px(this.activity, 22.0f), 0, 0, 0);
        title.setGravity(16);
        ll.addView(title);
        RelativeLayout.LayoutParams svLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        this.scrollView = new ScrollView(this.activity);
        this.scrollView.setLayoutParams(svLayoutParams);
        this.scrollView.setClickable(true);
        // Fill-viewport stretches the single list child to at least the scroll view's height.
        this.scrollView.setFillViewport(true);
        ll.addView(this.scrollView);
        this.self = this;
    }

    public final void createMoneyList(GarvoTorType type) {
        // Removes the previous list so that each call rebuilds it from scratch; the ScrollView
        // holds one child, the vertical list added below.
        this.scrollView.removeAllViews();
        this.curCardMoney = type.getPayTypeCode();
        if (this.curCardMoney == null) {
            // Fallback amounts when the type has none: "10" for MOBILE_CARD, "5" for QIHUCARD, and
            // "0" otherwise, which matches no pair, so the first row is checked. This bank code
            // comes from the template, while the displayed side is chosen from type.bankCode.
            String bank = this.payTplView.payTpl.bankCode;
            if ("MOBILE_CARD".equalsIgnoreCase(bank))
                this.curCardMoney = "10";
            else if ("QIHUCARD".equalsIgnoreCase(bank))
                this.curCardMoney = "5";
            else
                this.curCardMoney = "0";
        }
        SdkLog.debug("ChoiceCardMoney", "createChoiceCardMoney: mCurCardmoney= " + this.curCardMoney + " paytype=" + type.bankCode);
        boolean isQihuCard = "QIHUCARD".equalsIgnoreCase(type.bankCode);
        int index = findSelectedIndex(isQihuCard);
        SdkLog.debug("ChoiceCardMoney", "createChoiceCardMoney: index=" + index);
        LinearLayout ll = new LinearLayout(this.activity);
        ll.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        ll.setOrientation(1);
        this.scrollView.addView(ll);
        for (int i = 0; i < this.moneyOptions.length; i++) {
            String[] options = this.moneyOptions[i].split(":");
            // A 1 px divider goes before every row except the first, so seven rows get six
            // dividers.
            if (i > 0) {
                View line = new View(this.activity);
                line.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                line.setBackgroundDrawable(this.resourceLoader.getResourceDrawable("money_line.9.png"));
                ll.addView(line);
            }
            // Example: with isQihuCard true, the pair "200:300" shows "200" plus the yuan string;
            // otherwise it shows "300". stripYuan turns this text back into the bare number.
            String value = new StringBuilder().append(isQihuCard ? options[0] : options[1]).append(OutRes.getString(OutRes.string.yuan)).toString();
            boolean checked = i == index;
            LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(-1, Utils.dip2px(this.activity, 40.0f));
            tvLayoutParams.gravity = 16;
            TextView title = new TextView(this.activity);
            title.setLayoutParams(tvLayoutParams);
            title.setTextSize(1, Utils.parseSize(this.activity, 17.0f));
            title.setTextColor(-8887766);
            title.setText(value);
            title.setGravity(16);
            title.setBackgroundColor(-1);
            title.setPadding(Utils.dip2px(this.activity, 22.0f), 0, Utils.dip2px(this.activity, 22.0f), 0);
            String date = "single_choice_unchecked.png";
            if (checked) {
                date = "single_choice_checked.png";
            }
            // The check icon is the third drawable argument. Only the row at index gets the
            // checked image; every other row gets the unchecked one.
            this.resourceLoader.loadCompoundTextView(title, null , null, date, null);
            title.setOnClickListener(this.clickListener);
            this.moneyViews.add(title);
            ll.addView(title);
        }
    }
}
