/*
 * Builds an exit-confirmation dialog entirely in code and wires its controls to listeners. The
 * constructor centres a fixed-width panel in a full-screen layout. Inside it, from top to bottom,
 * it stacks a title bar with a close control, a message, a tips line and a row of two equal-width
 * buttons. The close control, the forum button and the exit button each get a listener that holds
 * this view, and the listener reaches the hosting Activity through getActivity. runExitCallback
 * casts the given context to ActivityInitInterface and runs its callback with null.
 */
package com.garvotor.outsdk.quit.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.QuitViewCloseListener;
import com.qihoo.gamecenter.sdk.plugin.QuitViewForumListener;
import com.qihoo.gamecenter.sdk.plugin.QuitViewExitListener;

/**
 * 退出确认对话框视图
 * 
 */
public class QuitView extends LinearLayout {
	private LoadResource resourceLoader;
	/**
	 * Kept so that listeners, which only receive this view, can reach the Activity.
	 */
	private Activity activity;
	private Intent intent;

	/**
	 * 构造函数
	 * 
	 */
	public QuitView(Activity activity, Intent intent) {
		// Runs the private constructor first so the LinearLayout superclass is set up before the
		// fields and child views.
		this(activity);
		this.activity = activity;
		this.intent = intent;

		// Supplies the nine-patch and image assets, looked up by file name, for the panel, title
		// bar, close icon and buttons below.
		resourceLoader = LoadResource.getInstance(activity);
		// 设置当前布局铺满
		setLayoutParams(new LayoutParams(-1, -1));
		// 设置居中
		setGravity(Gravity.CENTER);
		// 添加对话框布局
		LinearLayout configLayout = new LinearLayout(this.activity);
		// The panel width is fixed at 305 dp converted to pixels, and its height follows its
		// content.
		configLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(
				this.activity, 305), LinearLayout.LayoutParams.WRAP_CONTENT));
		configLayout.setOrientation(LinearLayout.VERTICAL);
		resourceLoader.loadViewBackgroundDrawable(configLayout,
				"dialog_bg.9.png");
		addView(configLayout);

		// 添加标题布局
		RelativeLayout titleLayout = new RelativeLayout(this.activity);
		titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, Utils.dip2px(
				this.activity, 35)));
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		resourceLoader.loadViewBackgroundDrawable(titleLayout,
				"title_bg.9.png");
		titleLayout.setPadding(Utils.dip2px(this.activity, 15), 0, 0, 0);
		configLayout.addView(titleLayout);
		// 设置标题左边
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// -1 is RelativeLayout.TRUE, so the title text is pinned to the left edge; the close frame
		// below is pinned to the right edge in the same way.
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		TextView leftTitle = new TextView(this.activity);
		leftTitle.setLayoutParams(titleParams);
		leftTitle.setText(OutRes.getString(OutRes.string.quit_alert_title));
		leftTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 16.0f));
		leftTitle.setTextColor(-12105913);
		leftTitle.setGravity(Gravity.CENTER);
		titleLayout.addView(leftTitle);
		// 设置标题右边
		RelativeLayout.LayoutParams titleParamsTwo = new RelativeLayout.LayoutParams(
				Utils.dip2px(this.activity, 28),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		titleParamsTwo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		// The 28 dp frame receives clicks rather than the 12 dp icon inside it, so the close
		// control's touch area is larger than the icon.
		LinearLayout topUpBbsFrame = new LinearLayout(this.activity);
		topUpBbsFrame.setLayoutParams(titleParamsTwo);
		// 17 is Gravity.CENTER, so the icon is centred inside the frame.
		topUpBbsFrame.setGravity(17);
		topUpBbsFrame.setOrientation(LinearLayout.HORIZONTAL);
		QuitViewCloseListener clickListener = new QuitViewCloseListener(this);
		topUpBbsFrame.setOnClickListener(clickListener);
		titleLayout.addView(topUpBbsFrame);
		ImageView rightTitle = new ImageView(this.activity);
		rightTitle.setScaleType(ImageView.ScaleType.FIT_CENTER);
		rightTitle.setLayoutParams(new RelativeLayout.LayoutParams(Utils.dip2px(
				this.activity, 12), Utils.dip2px(this.activity, 12)));
		rightTitle.setImageDrawable(resourceLoader
				.getResourceDrawable("quit_alert_close_btn.png"));
		topUpBbsFrame.addView(rightTitle);

		// 添加退出提示文字
		TextView quitTxt = new TextView(this.activity);
		quitTxt.setLayoutParams(new LayoutParams(-1, -2));
		quitTxt.setText(OutRes.getString(OutRes.string.quit_alert_txt));
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, the same unit the other text sizes name through
		// the constant.
		quitTxt.setTextSize(1, Utils.parseSize(this.activity, 14.0f));
		quitTxt.setTextColor(-12105913);
		quitTxt.setPadding(Utils.dip2px(this.activity, 15), Utils.dip2px(
				this.activity, 25), Utils.dip2px(this.activity, 15), 0);
		configLayout.addView(quitTxt);

		LinearLayout.LayoutParams quitTipsParams = new LayoutParams(-1, -2);
		// This margin provides the gap between the tips and the buttons, because the button row
		// has no top padding.
		quitTipsParams.bottomMargin = Utils.dip2px(this.activity, 25);
		TextView tipsTxt = new TextView(this.activity);
		tipsTxt.setLayoutParams(quitTipsParams);
		tipsTxt.setText(OutRes.getString(OutRes.string.quit_alert_tips));
		tipsTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.3f));
		tipsTxt.setTextColor(-3355444);
		tipsTxt.setGravity(Gravity.TOP);
		tipsTxt.setPadding(Utils.dip2px(this.activity, 15),
				Utils.dip2px(this.activity, 5), Utils.dip2px(this.activity, 15),
				0);
		configLayout.addView(tipsTxt);

		// 设置下部按钮
		LinearLayout buttonLayout = new LinearLayout(this.activity);
		buttonLayout.setLayoutParams(new LayoutParams(-1, -2));
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER);
		buttonLayout.setPadding(Utils.dip2px(this.activity, 15), 0,
				Utils.dip2px(this.activity, 15), Utils.dip2px(this.activity, 15));
		configLayout.addView(buttonLayout);
		// 进入论坛按钮
		LinearLayout.LayoutParams buttonParams = new LayoutParams(0,
				Utils.dip2px(this.activity, 40));
		buttonParams.rightMargin = Utils.dip2px(this.activity, 5);
		// Width 0 with weight 1 on both buttons splits the row equally; this 5 dp right margin
		// plus the exit button's 5 dp left margin leaves a 10 dp gap between them.
		buttonParams.weight = 1;
		Button buttonLeft = new Button(this.activity);
		buttonLeft.setLayoutParams(buttonParams);
		buttonLeft.setGravity(Gravity.CENTER);
		buttonLeft.setTextColor(-1);
		buttonLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 14.7f));
		buttonLeft.setText(OutRes.getString(OutRes.string.to_bbs_btn));
		buttonLeft.setOnClickListener(new QuitViewForumListener(this));
		// The second and third names are the same pressed image, so the button shows one normal
		// image and one pressed image.
		resourceLoader.loadViewBackgroundDrawable(buttonLeft,
				"go_bbs_btn_normal.9.png", "go_bbs_btn_press.9.png",
				"go_bbs_btn_press.9.png");
		buttonLayout.addView(buttonLeft);
		// 退出游戏按钮
		LinearLayout.LayoutParams quitParams = new LayoutParams(0,
				Utils.dip2px(this.activity, 40));
		quitParams.leftMargin = Utils.dip2px(this.activity, 5);
		quitParams.weight = 1;
		Button buttonRight = new Button(this.activity);
		buttonRight.setLayoutParams(quitParams);
		buttonRight.setGravity(Gravity.CENTER);
		buttonRight.setTextColor(-10066330);
		buttonRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 14.7f));
		buttonRight.setText(OutRes.getString(OutRes.string.quit_btn));
		buttonRight.setOnClickListener(new QuitViewExitListener(this));
		resourceLoader.loadViewBackgroundDrawable(buttonRight,
				"quit_game_btn_normal.9.png", "quit_game_btn_press.9.png",
				"quit_game_btn_press.9.png");
		buttonLayout.addView(buttonRight);
	}

	/**
	 * Only reached through this(activity) in the public constructor, so every QuitView has its
	 * activity and children set.
	 */
	private QuitView(Context context) {
		super(context);
	}

	/**
	 * A static accessor that the listeners, which hold only the QuitView, use to reach the hosting
	 * Activity.
	 */
	public static Activity getActivity(QuitView quitView){
		return quitView.activity;
	}
	
	
	/**
	 * 走入调用关闭的方法
	 * 
	 * @param context
	 */
	public static void runExitCallback(Context context) {
		((ActivityInitInterface) context).execCallback(null);
	}
}
