/*
 * Builds, in code, a two-button confirm dialog from the launching Intent's extras: a title,
 * message, OK and cancel labels, and a version string that is passed to each themed asset lookup.
 * A full-screen vertical column centres a 320dp panel that holds a themed title bar, a scrollable
 * message and a row with cancel on the left and OK on the right. Missing button labels fall back
 * to "取消" (Cancel) and "确定" (OK). Both buttons share one `PromptDlgClickListener` that is built
 * with this view. Static getters return the OK button and the host activity for a given dialog.
 */
package com.qihoo.gamecenter.sdk.plugin.promptdlg;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.PromptDlgClickListener;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

public class PromptDlgView extends LinearLayout {

	private String insdkVersion;
	private String text = null;
	private String title = null;
	private String okButtonText = null;
	private String cancelButtonText = null;

	private Activity activity;
	private Button okButton;
	private TextView titleView;
	private TextView contentView;
	private LinearLayout rootLayout;
	private Button cancelButton;

	/**
	 * Created during field initialization, before the constructor body assigns `activity` and the
	 * buttons, and later attached to each button as it is built.
	 */
	private View.OnClickListener clickListener = new PromptDlgClickListener(this);
	private ResourceLoader themeResources;

	public PromptDlgView(Activity activity_, Intent mIntent) {
		super(activity_);
		this.activity = activity_;
		insdkVersion = mIntent.getStringExtra("insdk_version");
		text = mIntent.getStringExtra("dlg_text");
		title = mIntent.getStringExtra("dlg_title");
		okButtonText = mIntent.getStringExtra("dlg_okbtn_txt");
		// Each extra is null when absent; only the title and the two button labels are checked for
		// null further down.
		cancelButtonText = mIntent.getStringExtra("dlg_cancelbtn_txt");
		themeResources = ResourceLoader.getInstance(activity);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(layoutParams);
		this.setGravity(Gravity.CENTER);
		// Vertical orientation with centre gravity places the single panel child in the middle of
		// the screen.
		this.setOrientation(LinearLayout.VERTICAL);

		rootLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				ViewUtils.dip2px(activity, 320), LinearLayout.LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(layoutParams2);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundDrawable(themeResources.getDrawable("dialog_bg.9.png", insdkVersion));
		
		// The title bar is a fixed 40dp tall; the title inside it is inset 13dp from the left and
		// vertically centred.
		int height = ViewUtils.dip2px(activity, 40);
		int padding = ViewUtils.dip2px(activity, 13);

		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(layoutParams3);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		themeResources.setBackground(layout, "title_bg.9.png", insdkVersion);

		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams4.leftMargin = padding;

		titleView = new TextView(activity);
		titleView.setLayoutParams(layoutParams4);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		// A null title leaves the TextView's default empty text; the message below is passed to
		// `setText` unchecked, so a null message also shows empty.
		if (null != title) {
			titleView.setText(title);
		}
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		titleView.setTextColor(0xff474747);
		layout.addView(titleView);
		rootLayout.addView(layout);

		padding = ViewUtils.dip2px(activity, 13);
		// contentScrollView Start
		ScrollView contentScrollView = new ScrollView(activity);
		LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// With weight 1, the parent `LinearLayout` can shrink the scroll view when the panel runs
		// out of height, so a long message scrolls inside it rather than pushing the button row
		// off the panel.
		layoutParams6.weight = 1.0f;
		contentScrollView.setLayoutParams(layoutParams6);
		rootLayout.addView(contentScrollView);
		contentView = new TextView(activity);
		contentView.setSingleLine(false);

		// The same 13dp padding is applied on all four sides of the message, inside the scroll
		// area.
		contentView.setPadding(padding, padding, padding, padding);
		contentView.setText(text);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		contentView.setTextColor(0xff474747);
		contentScrollView.addView(contentView);
		// contentScrollView End
		int padding2 = ViewUtils.dip2px(activity, 13);
		int padding3 = ViewUtils.dip2px(activity, 10);
		// buttonLayout Start
		LinearLayout buttonLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		layoutParams5.leftMargin = padding2;
		layoutParams5.rightMargin = padding2;
		// 13dp side margins and a 10dp bottom margin inset the button row from the panel's edges.
		layoutParams5.bottomMargin = padding3;
		buttonLayout.setLayoutParams(layoutParams5);

		int height2 = ViewUtils.dip2px(activity, 40);
		int margin = ViewUtils.dip2px(activity, 6);
		LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height2);
		// Both buttons use `MATCH_PARENT` with weight 1, so they split the row evenly: in a row W
		// wide each first measures W, the W of excess is shared, and each ends near W/2.
		cancelLayoutParams.weight = 1.0f;
		// The 6dp margin is only on the outer side of each button (left for cancel, right for OK),
		// so the two buttons touch in the middle.
		cancelLayoutParams.leftMargin = margin;
		cancelButton = new Button(activity);
		cancelButton.setLayoutParams(cancelLayoutParams);
		if (cancelButtonText == null) {
			cancelButtonText = "取消";
		}
		cancelButton.setText(cancelButtonText);
		// The same listener instance serves both buttons, so it must tell them apart by the
		// clicked view.
		cancelButton.setOnClickListener(clickListener);
		cancelButton.setTextColor(0xff000000);
		if (ViewUtils.isMDpi(activity)) {
			themeResources.setButtonBackground(cancelButton,
					"Mdpi/known_btn_normal.9.png",
					"Mdpi/known_btn_press.9.png",
					"Mdpi/known_btn_press.9.png",
					insdkVersion);
		}else{
			themeResources.setButtonBackground(cancelButton,
					"known_btn_normal.9.png",
					"known_btn_press.9.png",
					"known_btn_press.9.png",
					insdkVersion);
		}
		// Cancel is added before OK, so it appears on the left.
		buttonLayout.addView(cancelButton);


		int margin1 = ViewUtils.dip2px(activity, 6);
		LinearLayout.LayoutParams okLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height2);
		okLayoutParams.weight = 1.0f;
		okLayoutParams.rightMargin = margin1;

		okButton = new Button(activity);
		okButton.setLayoutParams(okLayoutParams);
		if (okButtonText == null) {
			okButtonText = "确定";
		}
		okButton.setText(okButtonText);
		okButton.setOnClickListener(clickListener);
		okButton.setTextColor(0xffffffff);
		if (ViewUtils.isMDpi(activity)) {
			themeResources.setButtonBackground(okButton,
					"Mdpi/zc_btn_normal.9.png",
					"Mdpi/zc_btn_press.9.png",
					"Mdpi/zc_btn_press.9.png",
					insdkVersion);
		}else {
			themeResources.setButtonBackground(okButton,
					"zc_btn_normal.9.png",
					"zc_btn_press.9.png",
					"zc_btn_press.9.png",
					insdkVersion);
		}
		buttonLayout.addView(okButton);
		
		rootLayout.addView(buttonLayout);
		addView(rootLayout);
		// buttonLayout End
	}

	public static Button getOkButton(PromptDlgView dlg) {
		return dlg.okButton;
	}

	/**
	 * Exposes the host activity passed to the constructor, not the view's own context wrapper.
	 */
	public static Activity getActivity(PromptDlgView dlg) {
		return dlg.activity;
	}

}
