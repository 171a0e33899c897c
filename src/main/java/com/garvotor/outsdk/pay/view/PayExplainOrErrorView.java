/*
 * Builds a full-screen overlay that starts hidden and dims what lies below it, with a fixed-width
 * dialog holding an optional title, an HTML-rendered message and one OK button. show picks the
 * mode, fills the texts and raises the overlay above its siblings. The mode, finish listener and
 * activity stay in fields so that the OK button's click listener, which is given this view, can
 * read them through the static accessors. hideView puts the overlay back to GONE.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.ActivityFinishListener;
import com.qihoo.gamecenter.sdk.plugin.PayExplainClickListener;

/**
 * Dimmed overlay with one dialog: in explain mode a title and an explanation, in error mode a
 * message whose OK button then asks the finish listener whether to close the screen.
 */
public class PayExplainOrErrorView extends FrameLayout {
    private final Activity activity;
    private final TextView titleText;
    private final TextView messageText;
    private boolean explainMode;
    private ActivityFinishListener finishListener;

    public PayExplainOrErrorView(Activity activity) {
        super(activity);
        this.activity = activity;
        // Semi-transparent black backdrop; being clickable, the overlay takes every touch, so
        // views underneath can't be tapped while it is visible.
        setBackgroundColor(0x99000000);
        setClickable(true);
        setVisibility(View.GONE);

        LinearLayout dialog = new LinearLayout(activity);
        dialog.setOrientation(LinearLayout.VERTICAL);
        int pad = Utils.dip2px(activity, 15);
        dialog.setPadding(pad, pad, pad, pad);
        LoadResource.getInstance(activity).loadViewBackgroundDrawable(dialog, "qihoo_pay_dialog_bg.9.png");
        // The dialog is 300dp wide, as tall as its content, and centred in the overlay.
        FrameLayout.LayoutParams dialogLp = new FrameLayout.LayoutParams(Utils.dip2px(activity, 300), LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(dialog, dialogLp);

        titleText = new TextView(activity);
        titleText.setTextColor(0xFF000000);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 16));
        dialog.addView(titleText);

        messageText = new TextView(activity);
        messageText.setTextColor(0xFF4B4B47);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 13.3f));
        // Half padding above and full padding below space the message between the title and the OK
        // button.
        messageText.setPadding(0, pad / 2, 0, pad);
        dialog.addView(messageText);

        Button okButton = new Button(activity);
        okButton.setText(OutRes.getString(OutRes.string.confirm));
        okButton.setTextColor(Color.WHITE);
        LoadResource.getInstance(activity).loadViewBackgroundDrawable(okButton, "qihoo_btn_red_normal.9.png", "qihoo_btn_red_pressed.9.png", null);
        // One listener, given this view, handles OK; it reaches the mode, finish listener and
        // activity through the static getters below.
        okButton.setOnClickListener(new PayExplainClickListener(this, (byte) 0));
        dialog.addView(okButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(activity, 40)));
    }

    public void setFinishListener(ActivityFinishListener listener) {
        finishListener = listener;
    }

    /** Explain mode: title and HTML text; error mode: the message alone. */
    public void show(boolean explain, String message, String detail) {
        // Stored for the OK click, which behaves differently for explain and error.
        explainMode = explain;
        titleText.setVisibility(explain ? View.VISIBLE : View.GONE);
        // Error mode blanks the title so the text from an earlier explain call does not linger.
        titleText.setText(explain ? message : "");
        String text = explain ? detail : message;
        // Both modes render HTML; null or empty text becomes "" instead of reaching fromHtml.
        // Example: show(false, "<b>Failed</b>", null) hides the title and shows a bold "Failed".
        messageText.setText(TextUtils.isEmpty(text) ? "" : Html.fromHtml(text));
        setVisibility(View.VISIBLE);
        // Keeps the overlay drawn above any sibling added to the parent after it.
        bringToFront();
    }

    public static void hideView(PayExplainOrErrorView view) {
        view.setVisibility(View.GONE);
    }

    public static boolean isExplainMode(PayExplainOrErrorView view) {
        return view.explainMode;
    }

    /**
     * Null until setFinishListener is called.
     */
    public static ActivityFinishListener getExplainFinishListener(PayExplainOrErrorView view) {
        return view.finishListener;
    }

    public static Activity getActivity(PayExplainOrErrorView view) {
        return view.activity;
    }
}
