/*
 * Shows a 320dp dialog that previews an invitation SMS and offers send and cancel buttons, then
 * sends that text through SmsManager. The constructor reads the version, message body and
 * recipient string from the intent and builds the whole layout. Both buttons share one
 * SendSmsViewClickListener created with this view. Sending happens only through the static
 * trySendSms, which calls the private sendSms and reports the outcome as a boolean. Further static
 * accessors give outside code the send button and the activity.
 */
package com.qihoo.gamecenter.sdk.plugin.invite;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.SendSmsViewClickListener;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

public class SendSmsView extends LinearLayout {
	private String version = "";
    private String smsContent = null;
    private String phoneNumbers = null;
    private Activity activity = null;
    
    private ResourceLoader resourceHelper = null;

    private LinearLayout dialogLayout;
    private TextView titleView;
    private TextView contentView;
    private Button sendButton, cancelButton;

    public SendSmsView(Activity activity, Intent intent) {
        super(activity);
        this.activity = activity;

        // Read before any layout work, because every drawable call uses version. smsContent and
        // phoneNumbers are null when the extras are missing, which sendSms later treats as nothing
        // to send.
        version = intent.getStringExtra("insdk_version");
        smsContent = intent.getStringExtra("sms");
        phoneNumbers = intent.getStringExtra("phones");

        resourceHelper = ResourceLoader.getInstance(this.activity);

        // create UI
        int padding = 0;
        int margin = 0;
        int textSize = 0;

        // 根部局
        this.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams;

        // 对话框
        dialogLayout = new LinearLayout(this.activity);
        // Fixed 320dp width with wrapped height. The outer layout centers it both ways, so the
        // rest of the screen stays empty around it.
        dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils
                .dip2px(this.activity, 320),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setBackgroundDrawable(resourceHelper.getDrawable("dialog_bg.9.png",
				version));

        // 自定义标题
        padding = ViewUtils.dip2px(this.activity, 13);
        int textXPadding = padding;

        LinearLayout titleLayout = new LinearLayout(this.activity);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.dip2px(this.activity, 40));
        titleLayout.setLayoutParams(layoutParams);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		resourceHelper.setViewBackground(titleLayout, "title_bg.9.png",
				version);

        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Title text is indented 13dp from the left of the 40dp title strip.
        layoutParams.leftMargin = textXPadding;
        titleView = new TextView(this.activity);
        titleView.setLayoutParams(layoutParams);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setText(StringResolver.getString(PluginString.invite_sms));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setTextColor(0xff474747);

        titleLayout.addView(titleView);

        dialogLayout.addView(titleLayout);

        // 内容
        padding = ViewUtils.dip2px(this.activity, 13);
        textSize = 15;
        int tspadding = padding;

        ScrollView sv = new ScrollView(this.activity);
        LinearLayout.LayoutParams svLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the scroll view any height left in the dialog; the message inside can
        // scroll when it is taller than that space.
        svLayoutParams.weight = 1;
        sv.setLayoutParams(svLayoutParams);

        dialogLayout.addView(sv);

        contentView = new TextView(this.activity);
        // Multi-line, so the whole message wraps inside the scroll view instead of being cut to
        // one line.
        contentView.setSingleLine(false);
        contentView.setPadding(tspadding, tspadding, tspadding, tspadding);
        contentView.setText(smsContent);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        contentView.setTextColor(0xff474747);

        sv.addView(contentView);

        // 按钮部义
        padding = ViewUtils.dip2px(this.activity, 13);
        margin = ViewUtils.dip2px(this.activity, 10);

        LinearLayout buttonContainerLayout = new LinearLayout(this.activity);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Button row is inset 13dp on each side and 10dp from the dialog bottom.
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;
        layoutParams.bottomMargin = margin;

        buttonContainerLayout.setLayoutParams(layoutParams);

        // From here padding holds the 40dp button height and margin a 6dp inner gap. Each button
        // gets weight 1 and 6dp on its inner side, so the two split the row equally with 12dp
        // between them.
        padding = ViewUtils.dip2px(this.activity, 40);
        margin = ViewUtils.dip2px(this.activity, 6);
        // 发送按钮
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, padding);
        layoutParams.weight = 1;
        layoutParams.rightMargin = margin;
        sendButton = new Button(this.activity);
        sendButton.setLayoutParams(layoutParams);
        sendButton.setText(StringResolver.getString(PluginString.send));
        // clickListener is a field initializer, which Java runs before this constructor body, so
        // it is already set here. Both buttons use this same listener.
        sendButton.setOnClickListener(clickListener);
        sendButton.setTextColor(Color.WHITE);
        // On mdpi screens the 9-patch images come from the Mdpi/ folder, otherwise from the
        // default names; the pressed and third states share the press image.
        if (ViewUtils.isMdpi(this.activity)) {
            resourceHelper.setSelectorBackground(sendButton, "Mdpi/zc_btn_normal.9.png",
                    "Mdpi/zc_btn_press.9.png", "Mdpi/zc_btn_press.9.png", version);
        } else {
            resourceHelper.setSelectorBackground(sendButton, "zc_btn_normal.9.png",
                    "zc_btn_press.9.png", "zc_btn_press.9.png", version);
        }

        buttonContainerLayout.addView(sendButton);

        // 取消按钮
        margin = ViewUtils.dip2px(this.activity, 6);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, padding);
        layoutParams.weight = 1;
        layoutParams.leftMargin = margin;
        cancelButton = new Button(this.activity);
        cancelButton.setLayoutParams(layoutParams);
        cancelButton.setText(StringResolver
                .getString(PluginString.cancel));
        cancelButton.setOnClickListener(clickListener);
        cancelButton.setTextColor(Color.BLACK);
        if (ViewUtils.isMdpi(this.activity)) {
            resourceHelper.setSelectorBackground(cancelButton, "Mdpi/known_btn_normal.9.png",
                    "Mdpi/known_btn_press.9.png", "Mdpi/known_btn_press.9.png", version);
        } else {
            resourceHelper.setSelectorBackground(cancelButton, "known_btn_normal.9.png",
                    "known_btn_press.9.png", "known_btn_press.9.png", version);
        }
        buttonContainerLayout.addView(cancelButton);

        dialogLayout.addView(buttonContainerLayout);

        this.addView(dialogLayout);
    }

    // static accessor for classes outside this view
    public static Button getSendButton(SendSmsView obj) {
        return obj.sendButton;
    }

    /**
     * Shared by the send and cancel buttons and constructed with a reference to this view.
     */
    private OnClickListener clickListener = new SendSmsViewClickListener(this);

    @SuppressWarnings("deprecation")
    private boolean sendSms() {
        try {
            // Returns false without sending when either the body or the recipient string is null
            // or empty.
            if (TextUtils.isEmpty(smsContent) || TextUtils.isEmpty(phoneNumbers)) {
                return false;
            }

            SmsManager smsManager = SmsManager.getDefault(); // 获取发信方对象
            // Broadcast PendingIntent around an empty Intent with request code 0, passed as the
            // sent callback for every part; no delivery callback is given.
            PendingIntent pending = PendingIntent.getBroadcast(activity, 0,
                    new Intent(), 0); // 发信的意图对象

            List<String> msgs = null;
            // Example: a 150-character body is split by divideMessage, and each part is sent in
            // order to the same phoneNumbers string. A body of 70 characters or fewer is sent in
            // one call.
            if (smsContent.length() > 70) {
                // 一条短信只能发送70个字符 多了会分开发送收信人会收到多条短信
                msgs = smsManager.divideMessage(smsContent);

                for (String msg : msgs) {
                    smsManager.sendTextMessage(phoneNumbers, null, msg, pending, null); // 发送短信
                }

            } else {
                smsManager.sendTextMessage(phoneNumbers, null, smsContent, pending, null); // 发送短信
            }
            // true only means every sendTextMessage call returned without throwing; it says
            // nothing about delivery.
            return true;
        } catch (Exception e) {
        }
        // Any exception while getting the manager, building the intent or sending ends here and is
        // reported as false.
        return false;
    }

    /**
     * Static entry that lets code outside the class run the private sendSms on a given view and
     * get its boolean result.
     */
    public static boolean trySendSms(SendSmsView obj) {
        return obj.sendSms();
    }

    // static accessor for classes outside this view
    public static Activity getActivity(SendSmsView obj) {
        return obj.activity;
    }
}
