/*
 * Builds, entirely in code, a one-button notice dialog from the launching Intent's extras: a
 * title, body text, OK label and an `insdk_version` string that is passed along with every themed
 * asset lookup. A fixed 320dp panel is centred in a full-screen root and stacks, top to bottom,
 * the title, an orange divider, the message and the OK button, with a close icon pinned to its
 * top-right corner. The OK button and the close icon share one `OkDlgClickListener` that is built
 * with this view. Static helpers take the dialog as an argument to expose either button or to
 * finish the host activity after passing it a string.
 */
package com.qihoo.gamecenter.sdk.plugin.promptdlg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.OkDlgClickListener;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;

public class OkDlgView extends RelativeLayout {

	private String text = null;
	private String title = null;
	private String okButtonText = null;
	private String insdkVersion;
	private Activity activity;
	private Button okButton;
	private ImageView closeButton;
	/**
	 * Runs during field initialization, before the constructor body, so the listener receives this
	 * view while `activity` and the buttons are still unset; it is attached to both buttons only
	 * at the end of the constructor.
	 */
	private View.OnClickListener clickListener = new OkDlgClickListener(this);
	private ResourceLoader themeResources;

	public OkDlgView(Activity activity_, Intent mIntent) {
		super(activity_);
		activity = activity_;
		// `getStringExtra` returns null for an absent key, and `setText(null)` shows empty text,
		// so a missing title, text or OK label leaves that view blank; unlike the two-button
		// dialog, no default label is supplied here.
		insdkVersion = mIntent.getStringExtra("insdk_version");
		text = mIntent.getStringExtra("dlg_text");
		title = mIntent.getStringExtra("dlg_title");
		okButtonText = mIntent.getStringExtra("dlg_okbtn_txt");
		themeResources = ResourceLoader.getInstance(activity);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(layoutParams);
		// Centres the fixed-width panel inside this full-screen view.
		this.setGravity(Gravity.CENTER);

		RelativeLayout layout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				Utils.dip2px(activity, 320),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams2);
		// Each themed lookup passes `insdkVersion`, so assets come from whatever `ResourceLoader`
		// resolves for that version string.
		layout.setBackgroundDrawable(themeResources.getDrawable("dialog_bg.9.png", insdkVersion));

		TextView t = new TextView(activity);
		// Ids 1, 2 and 3 are anchors for the `BELOW` rules that form a vertical chain: divider
		// below 1, message below 2, button row below 3; changing an id without its rule breaks the
		// stacking.
		t.setId(1);
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dip2px(activity,41));
		layoutParams3.leftMargin = Utils.dip2px(activity,14);
		t.setLayoutParams(layoutParams3);
		t.setTextColor(Color.parseColor("#ff7f16"));
		t.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 16);
		t.setGravity(Gravity.CENTER_VERTICAL);
		
		t.setText(title);
		layout.addView(t);

		ImageView titleDivider = new ImageView(activity);
		titleDivider.setId(2);
		RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.dip2px(activity, 4));
		layoutParams5.addRule(RelativeLayout.BELOW, 1);
		layoutParams5.leftMargin = Utils.dip2px(activity, 6);
		layoutParams5.rightMargin = Utils.dip2px(activity, 6);
		titleDivider.setLayoutParams(layoutParams5);
		titleDivider.setBackgroundColor(Color.parseColor("#ffb273"));
		layout.addView(titleDivider);

		TextView tContent = new TextView(activity);
		tContent.setId(3);
		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams4.addRule(RelativeLayout.BELOW, 2);
		layoutParams4.topMargin = Utils.dip2px(activity, 14);
		layoutParams4.leftMargin = Utils.dip2px(activity, 14);
		layoutParams4.rightMargin = Utils.dip2px(activity, 14);
		tContent.setIncludeFontPadding(false);
		tContent.setLayoutParams(layoutParams4);
		tContent.setTextColor(Color.parseColor("#000000"));
		tContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 14.7f);
		tContent.setText(text);
		layout.addView(tContent);

		RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The button row sits 14dp under the message, and the button's own 14dp bottom margin
		// keeps it off the panel's lower edge.
		buttonLayoutParams.addRule(RelativeLayout.BELOW, 3);
		buttonLayoutParams.topMargin = Utils.dip2px(activity, 14);
		LinearLayout buttonLayout = new LinearLayout(activity);
		buttonLayout.setLayoutParams(buttonLayoutParams);
		buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout.LayoutParams okLayoutParams = new LinearLayout.LayoutParams(
				Utils.dip2px(activity,214),
				Utils.dip2px(activity,40));
		okLayoutParams.bottomMargin = Utils.dip2px(activity,14);

		okButton = new Button(activity);
		okButton.setId(4);
		okButton.setLayoutParams(okLayoutParams);
		okButton.setTextColor(Color.parseColor("#ffffff"));
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 14);
		okButton.setGravity(Gravity.CENTER);
		okButton.setText(okButtonText);
		// Medium-density screens load button art from the `Mdpi/` folder and all others from the
		// default folder; the pressed image is passed for two of the three states.
		if (Utils.isMDpi(activity)) {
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
		layout.addView(buttonLayout);
		
		closeButton = new ImageView(activity);
        int row = Utils.dip2px(activity, 16);
        int rows = Utils.dip2px(activity, 16);
        int tops = Utils.dip2px(activity, 13);
        int bottom = Utils.dip2px(activity, 12);
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        closeButton.setPadding(row, tops, rows, bottom);
        // A 42x37dp touch target; the padding set above leaves the image 10dp wide (42-16-16) and
        // 12dp high (37-13-12), and `FIT_XY` stretches it to that inner box.
        LayoutParams closeParams = new LayoutParams(Utils.dip2px(activity,42),Utils.dip2px(activity,37));
        closeButton.setLayoutParams(closeParams);
	    // The params object is already attached to the close button, and layout has not yet run,
	    // so rules added to it afterwards still take effect.
	    closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
	    closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	    closeParams.topMargin = 0;
	    closeParams.rightMargin = 0;
        // Unlike the OK button, only normal and pressed images are given here; the third state is
        // passed as null.
        themeResources.setImageButtonBackground(closeButton, "close_btn_normal.png", "close_btn_press.png", null, insdkVersion);
        
        layout.addView(closeButton);

        addView(layout);
        
		okButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
	}

	public static Button getOkButton(OkDlgView dlg) {
		return dlg.okButton;
	}

	/**
	 * The host activity must implement `ActivityInitInterface`, or the cast throws
	 * `ClassCastException`; the callback runs before `finish()` so the result is delivered while
	 * the activity is still alive.
	 */
	public static void finishWithCallback(OkDlgView dlg, String str) {
		((ActivityInitInterface) dlg.activity).execCallback(str);
		dlg.activity.finish();
	}

	public static ImageView getCloseButton(OkDlgView dlg){
		return dlg.closeButton;
	}
	
}
