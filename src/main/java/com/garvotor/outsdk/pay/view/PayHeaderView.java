/*
 * Builds a 44dp dark title bar with a back button on the left, a menu button on the right and a
 * title centred on the bar. Clicks go to listener objects that are given this view; they fetch the
 * callbacks stored by setBackBtn and setMenuBtn through the static getters. The menu button stays
 * hidden until a non-null menu callback arrives, so visibility and callback change together.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.HeaderActionClickListener;
import com.qihoo.gamecenter.sdk.plugin.HeaderBackClickListener;
import com.qihoo.gamecenter.sdk.plugin.SimpleCallback;
import com.qihoo.gamecenter.sdk.plugin.ViewCallback;

/**
 * Title bar of the pay and account screens: back button on the left, title in the middle, menu
 * button on the right (shown once a menu listener is set).
 */
public class PayHeaderView extends RelativeLayout {
    private final Activity activity;
    private final Button backBtn;
    private final Button menuBtn;
    private final TextView titleText;
    private SimpleCallback backListener;
    private ViewCallback menuListener;

    public PayHeaderView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(0xFF3B3B3B);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(activity, 44)));
        LoadResource res = LoadResource.getInstance(activity);

        // newButton adds each button to this layout itself; the title is added last.
        backBtn = newButton(RelativeLayout.ALIGN_PARENT_LEFT, res);
        backBtn.setText("返回");
        // The listener reads backListener through getBackListener, which is null until setBackBtn
        // runs.
        backBtn.setOnClickListener(new HeaderBackClickListener(this));

        menuBtn = newButton(RelativeLayout.ALIGN_PARENT_RIGHT, res);
        menuBtn.setText("菜单");
        menuBtn.setVisibility(View.GONE);
        menuBtn.setOnClickListener(new HeaderActionClickListener(this));

        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar, independent of how wide the two buttons are.
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText = new TextView(activity);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 18));
        titleText.setText("支付中心");
        addView(titleText, titleLp);
    }

    /**
     * Builds a 32dp-high gray button with normal and pressed backgrounds, pins it to the given
     * parent edge, centres it vertically, gives it 8dp margins and adds it to this bar before
     * returning it.
     */
    private Button newButton(int rule, LoadResource res) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.dip2px(activity, 32));
        lp.addRule(rule);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = lp.rightMargin = Utils.dip2px(activity, 8);
        Button button = new Button(activity);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 13.3f));
        res.loadViewBackgroundDrawable(button, "qihoo_gray_button_normal.9.png", "qihoo_gray_button_press.9.png", null);
        addView(button, lp);
        return button;
    }

    public void setBackBtn(SimpleCallback listener) {
        backListener = listener;
    }

    public void setMenuBtn(ViewCallback listener) {
        menuListener = listener;
        // Passing null hides the menu button again, so a visible button always has a callback
        // stored.
        menuBtn.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    public void setTitleTxt(String title) {
        titleText.setText(title);
    }

    /**
     * Changes only the label; the stored back callback stays the same.
     */
    public void setBackBtnLabel(String label) {
        backBtn.setText(label);
    }

    public static ViewCallback getMenuListener(PayHeaderView view) {
        return view.menuListener;
    }

    public static SimpleCallback getBackListener(PayHeaderView view) {
        return view.backListener;
    }

    /**
     * Hands back the activity given to the constructor, typed as Context.
     */
    public static Context getContext(PayHeaderView view) {
        return view.activity;
    }
}
