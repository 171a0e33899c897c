/*
 * Builds the customer-service screen as a FrameLayout whose first child is a vertical column
 * holding a 38 dp title bar and a three-tab view; other panels are later stacked on top as extra
 * children. A Handler bound to this class receives navigation messages: 4097 opens a question's
 * message flow over the tabs, 4098 acts as back and finishes the activity when nothing is left to
 * close, and 4099 fades in an attachment viewer below the title bar. handleBack closes the
 * attachment first, then the message flow. Static accessors give the helper listener and callback
 * classes access to private fields and methods.
 */
package com.garvotor.outsdk.cservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.ActionCallback;
import com.qihoo.gamecenter.sdk.plugin.CServiceAnimationListener;
import com.qihoo.gamecenter.sdk.plugin.CServiceClickListener;
import com.qihoo.gamecenter.sdk.plugin.CServiceMessageCallback;
import com.qihoo.gamecenter.sdk.plugin.CServiceResultCallback;
import com.qihoo.gamecenter.sdk.plugin.PostFeedbackTask;
import com.qihoo.gamecenter.sdk.plugin.FeedbackTaskCallback;
import com.qihoo.gamecenter.sdk.plugin.QuestionItem;
import com.qihoo.gamecenter.sdk.plugin.TabItem;
import com.garvotor.outsdk.component.CustomTabView;
import com.garvotor.outsdk.component.CustomTitleBar;
import com.garvotor.outsdk.component.ProgressView;

public class CServiceMainLayout extends FrameLayout implements
		Handler.Callback {
	private Activity activity;
	private Handler handler;
	private MessageFlow messageFlow;
	private boolean canSend = true;
	private CustomTabView tabView;
	private Intent intent;
	private ProgressView progressView;
	private FeedBackLayout feedbackLayout;
	private CustomTitleBar titleBar;
	private int defaultTab = 0;
	private ViewAttachmentLayout attachmentLayout;
	private ActionCallback backPressedListener;
	private LinearLayout contentLayout;

	public CServiceMainLayout(Activity activity, Intent intent) {
		super(activity);
		this.backPressedListener = new CServiceMessageCallback(this);

		this.intent = intent;
		this.handler = new Handler(this);
		this.activity = activity;
		// Index of the tab shown first, read from the launching intent; it is 0 when the extra is
		// absent.
		this.defaultTab = intent.getIntExtra("custom_service_default_tab", 0);
		this.contentLayout = new LinearLayout(this.activity);
		this.contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(this.contentLayout);
		this.titleBar = new CustomTitleBar(this.activity);
		this.titleBar.setTitle(" 360客服中心");
		this.titleBar.setOnBackPressedListener(this.backPressedListener);
		this.contentLayout.addView(this.titleBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(
						this.activity, 38)));
		this.tabView = new CustomTabView(this.activity);
		LinearLayout.LayoutParams tabViewLayouParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0);
		tabViewLayouParams.weight = 1.0F;
		// -1 is 0xFFFFFFFF, which is opaque white.
		this.tabView.setBackgroundColor(-1);
		this.contentLayout.addView(this.tabView, tabViewLayouParams);

		TabItem faqItem = new TabItem(this.tabView);
		faqItem.title = "常见问题";
		// Each tab's texts array holds the normal and pressed nine-patch image names, using the
		// left, middle and right images for the three tabs in order.
		faqItem.texts = new String[] { "tab_left_normal.9.png",
				"tab_left_pressed.9.png" };
		FAQLayout faqLayout = new FAQLayout(this.activity);
		faqItem.content = faqLayout;

		TabItem feedbackItem = new TabItem(this.tabView);
		feedbackItem.title = "提意见";
		feedbackItem.texts = new String[] { "tab_zhong_normal.9.png",
				"tab_zhong_pressed.9.png" };
		this.feedbackLayout = new FeedBackLayout(this.activity);
		this.feedbackLayout
				.setOnFeedbackClickListener(new CServiceResultCallback(this));
		feedbackItem.content = feedbackLayout;

		TabItem historyItem = new TabItem(this.tabView);
		historyItem.title = "我的意见";
		historyItem.texts = new String[] { "tab_right_normal.9.png",
				"tab_right_pressed.9.png" };
		MyQuestionsLayout myQuestionsLayout = new MyQuestionsLayout(
				this.activity, this.intent);
		// Gives the question list this layout's handler, whose messages handleMessage processes.
		myQuestionsLayout.setHandler(this.handler);
		historyItem.content = myQuestionsLayout;

		// The order of this array fixes the indexes that defaultTab refers to: 0 is FAQ, 1 is
		// feedback and 2 is my questions.
		this.tabView.setTabs(new TabItem[] { faqItem, feedbackItem, historyItem },
				this.defaultTab);
	}

	// Accessors used by the listener and callback classes.
	public static Handler getHandler(CServiceMainLayout layout) {
		return layout.handler;
	}

	public static void sendFeedback(CServiceMainLayout layout, String content,
			String extra) {
		// The progress overlay is added last, so it sits above every other child until
		// removeProgress takes it away.
		layout.canSend = false;
		layout.progressView = new ProgressView(layout.activity);
		layout.progressView.setBackgroundColor(Color.argb(80, 40, 40, 40));
		layout.progressView.setMessage("正在发送...");
		layout.progressView.show();
		layout.addView(layout.progressView);
		// The task receives the callback and a two-element array holding the content, then the
		// extra.
		new PostFeedbackTask(layout.activity, layout.intent).execute(
				new FeedbackTaskCallback(layout, (byte) 0), new String[] {
						content, extra });
	}

	public static ViewAttachmentLayout getAttachmentLayout(
			CServiceMainLayout layout) {
		return layout.attachmentLayout;
	}

	public static ViewAttachmentLayout clearAttachmentLayout(
			CServiceMainLayout layout) {
		layout.attachmentLayout = null;
		// Always returns null.
		return null;
	}

	public static void fadeOutAttachment(CServiceMainLayout layout) {
		layout.startFadeOut();
	}

	public static Context getViewContext(CServiceMainLayout layout) {
		return layout.getContext();
	}

	public static FeedBackLayout getFeedbackLayout(CServiceMainLayout layout) {
		return layout.feedbackLayout;
	}

	public static Context getHostContext(CServiceMainLayout layout) {
		return layout.getContext();
	}

	public boolean handleMessage(Message message) {
		switch (message.what) {
		case 4097: {
			// obj must be a QuestionItem; any other type fails this cast.
			QuestionItem selectedQuestion = (QuestionItem) message.obj;
			this.titleBar.setTitle(" 我的意见");
			// Tells the covered tab it is no longer selected; handleBack calls onSelected on the
			// same tab when the flow closes.
			this.tabView.getCurrentTab().content.onUnselected();
			// The message flow is built once at full size; later opens reuse it by making it
			// visible and raising it to the front.
			if (this.messageFlow == null) {
				this.messageFlow = new MessageFlow(this.activity, this.intent);
				this.messageFlow.setHandler(this.handler);
				addView(this.messageFlow,
						new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
				this.messageFlow.setCurrentQuestion(selectedQuestion);
			} else {
				this.messageFlow.setCurrentQuestion(selectedQuestion);
				this.messageFlow.setVisibility(View.VISIBLE);
				bringChildToFront(this.messageFlow);
			}
			this.tabView.setVisibility(View.INVISIBLE);
			break;
		}
		case 4098: {
			// Back closes an open overlay if there is one; only when none is left does the
			// activity finish with RESULT_OK.
			if (!handleBack()) {
				this.activity.setResult(Activity.RESULT_OK);
				this.activity.finish();
			}
			break;
		}
		case 4099: {
			QuestionItem question = (QuestionItem) message.obj;
			// A new viewer is created for each 4099 message. Its 38 dp top margin equals the title
			// bar height, so the title bar stays visible above it.
			this.attachmentLayout = new ViewAttachmentLayout(this.activity);
			this.attachmentLayout.setOnClickListener(new CServiceClickListener(
					this));
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.topMargin = Utils.dip2px(this.activity, 38);
			addView(this.attachmentLayout, layoutParams);
			// The question's title is passed as the image to show.
			this.attachmentLayout.setImage(question.title);
			// Fades in from transparent to opaque over 300 ms; startFadeOut runs the matching
			// fade-out.
			AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
			animation.setDuration(300L);
			animation
					.setInterpolator(new AccelerateDecelerateInterpolator());
			this.attachmentLayout.startAnimation(animation);
		}
		}

		// Every message, including unknown what values, is reported as handled.
		return true;
	}

	public final void setFeedbackText(String text) {
		if (feedbackLayout != null) {
			feedbackLayout.setImage(text);
		}
	}

	public final void setFlowText(String text) {
		if (messageFlow != null) {
			messageFlow.setAttachmentPath(text);
		}
	}

	public final boolean handleBack() {
		boolean flag;
		
		// An attachment viewer is closed before the message flow. While attachmentLayout stays
		// non-null, each back press starts another fade-out and nothing else closes.
		if (this.attachmentLayout != null) {
			startFadeOut();
			flag = true;
		} else {
			flag = false;
			if (this.messageFlow != null
					&& this.messageFlow.getVisibility() == View.VISIBLE) {
				// Raises the tab column above the flow, hides the flow, and restores the tab view,
				// the default title and the tab selection that case 4097 undid.
				bringChildToFront(this.contentLayout);
				this.messageFlow.clearFocus();
				this.messageFlow.clear();
				this.messageFlow.setVisibility(INVISIBLE);
				this.tabView.setVisibility(View.VISIBLE);
				this.titleBar.setTitle(" 360客服中心");
				this.tabView.getCurrentTab().content.onSelected();
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Returns whether an overlay was removed; nulling the field makes a second call return false.
	 */
	public final boolean removeProgress() {
		boolean res;

		if (progressView != null) {
			progressView.hide();
			removeView(progressView);
			progressView = null;
			res = true;
		} else {
			res = false;
		}

		return res;
	}

	/**
	 * Needs attachmentLayout to be non-null. The listener receives the events of this 300 ms fade
	 * from opaque to transparent.
	 */
	private void startFadeOut() {
		Animation animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(300L);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setAnimationListener(new CServiceAnimationListener(this));
		attachmentLayout.startAnimation(animation);
	}
}
