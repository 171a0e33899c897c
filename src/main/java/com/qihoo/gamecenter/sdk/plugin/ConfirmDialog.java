/*
 * A skinnable two-button AlertDialog whose layout is built in code. The constructor stacks a
 * weighted content area above a row of buttons. addMessage fills the content area, and
 * setCancelButton and setConfirmButton label the buttons and attach listeners that dismiss the
 * dialog and call back. onCreate installs the root as the content view with a minimum size.
 * Neither button reacts to clicks until its setter has been called.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认框
 */
public final class ConfirmDialog extends AlertDialog {

    private LinearLayout rootLayout;

    private LinearLayout contentLayout;
    private Button cancelButton;
    private Button confirmButton;
    private Context context;

    private String skin;

    /**
     * 构造函数
     * @param context
     * @param skin
     */
    public ConfirmDialog(Context context, String skin) {
        super(context);
        this.context = context;
        this.skin = skin;
        // Backgrounds are loaded by file name through ResourceLoader and looked up under the given
        // skin.
        ResourceLoader resLoader = ResourceLoader.getInstance(this.context);
        this.rootLayout = new LinearLayout(this.context);
        resLoader.setBackground(rootLayout, "qihoo_pay_dialog_bg.9.png", this.skin);
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);

        // append content view
        this.contentLayout = new LinearLayout(this.context);
        // Zero height with weight 1 lets the content area take all the height the button row
        // leaves.
        LinearLayout.LayoutParams layoutParam1 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
        layoutParam1.weight = 1;
        this.rootLayout.addView(this.contentLayout, layoutParam1);

        LinearLayout optionLayout = new LinearLayout(this.context);
        optionLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.rootLayout.addView(optionLayout,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams layoutParam =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each visible button gets half the row. When cancel is GONE its weight drops out and
        // confirm stretches across the whole width. The margins are in pixels, not dp.
        layoutParam.weight = 0.5f;
        layoutParam.setMargins(7, 5, 7, 5);
        this.cancelButton = new Button(this.context);
        this.cancelButton.setText(StringResolver.getString(PluginString.cancel));
        // Cancel stays hidden until setCancelButton gets a non-empty label, so by default the
        // dialog shows only the confirm button.
        this.cancelButton.setVisibility(View.GONE);
        this.cancelButton.setTextColor(Color.BLACK);
        this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        this.cancelButton.setTag(Integer.valueOf(1));
        // On mdpi screens both button images come from the Mdpi folder instead.
        if(ViewUtils.isMdpi(context)) {
            resLoader.setButtonBackground(this.cancelButton, "Mdpi/known_btn_normal.9.png",
                    "Mdpi/known_btn_press.9.png", null, this.skin);
        }else{
            resLoader.setButtonBackground(this.cancelButton, "known_btn_normal.9.png",
                    "known_btn_press.9.png", null, this.skin);
        }
        optionLayout.addView(this.cancelButton, layoutParam);

        this.confirmButton = new Button(this.context);
        this.confirmButton.setText(StringResolver.getString(PluginString.confirm));
        this.confirmButton.setTextColor(Color.WHITE);
        this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        this.confirmButton.setTag(Integer.valueOf(2));
        if(ViewUtils.isMdpi(context)) {
            resLoader.setButtonBackground(this.confirmButton, "Mdpi/dr_btn_normal.9.png",
                    "Mdpi/dr_btn_press.9.png", null, this.skin);
        }else{
            resLoader.setButtonBackground(this.confirmButton, "dr_btn_normal.9.png",
                    "dr_btn_press.9.png", null, this.skin);
        }
        optionLayout.addView(this.confirmButton, layoutParam);
    }

    /**
     * 添加提示信息
     * @param message
     */
    public final void addMessage(String message) {
        // Each call adds another TextView, so repeated calls stack messages rather than replace
        // them. The text is parsed as HTML, and an empty or null message falls back to the
        // confirm_tips string.
        TextView contentText = new TextView(this.context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        contentText.setTextColor(Color.BLACK);
        if (TextUtils.isEmpty(message)) {
            message = StringResolver.getString(PluginString.confirm_tips);
        }
        contentText.setText(Html.fromHtml(message));
        contentText.setLineSpacing(10, 1);
        contentText.setGravity(Gravity.CENTER);
        this.contentLayout.addView(contentText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }

    /**
     * 取消按钮对外处理
     * @param label         button label
     */
    public final void setCancelButton(String label, DialogCallback callback) {
        // A non-empty label shows the button with that text and a new CancelClickListener2; an
        // empty label hides it again.
        if (!TextUtils.isEmpty(label)) {
            this.cancelButton.setText(label);
            this.cancelButton.setVisibility(View.VISIBLE);
            this.cancelButton.setOnClickListener(new CancelClickListener2(this, callback));
        } else {
            this.cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * 确定按钮对外处理
     * @param label         button label
     */
    public final void setConfirmButton(String label, DialogCallback callback) {
        // Unlike cancel, an empty label keeps the current text, and the button is still made
        // visible with the new listener.
        if (!TextUtils.isEmpty(label)) {
            this.confirmButton.setText(label);
        }
        this.confirmButton.setVisibility(View.VISIBLE);
        this.confirmButton.setOnClickListener(new ConfirmClickListener2(this, callback));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The 295 by 133 dp minimum size is converted to pixels before the root becomes the dialog
        // content.
        this.rootLayout.setMinimumHeight(ViewUtils.dip2px(this.context, 133));
        this.rootLayout.setMinimumWidth(ViewUtils.dip2px(this.context, 295));
        setContentView(this.rootLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

}
