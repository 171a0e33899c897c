/*
 * Builds an SMS verification row with a tips line, a numeric code field capped at six characters,
 * a send button and a clear icon, and runs a one-second repeating countdown on a java.util.Timer.
 * initViews must run before the other methods here, because they use the child views it creates.
 * The timer follows window attachment. Detaching cancels the timer and records whether a countdown
 * was running. Reattaching makes a new Timer and restarts that countdown. The listeners and tasks
 * built in initViews and startCountdown read and change the private state through the static
 * accessors at the bottom.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.PayViewId;
import com.qihoo.gamecenter.sdk.plugin.SmsVerifyEditorActionListener;
import com.qihoo.gamecenter.sdk.plugin.VerifyBoxTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.ResendClickListener;
import com.qihoo.gamecenter.sdk.plugin.ClearInputClickListener;
import com.qihoo.gamecenter.sdk.plugin.ResendButtonRunnable;
import com.qihoo.gamecenter.sdk.plugin.CountdownTask;
import com.qihoo.gamecenter.sdk.plugin.VerifyCodeCooldown;
import com.qihoo.gamecenter.sdk.plugin.ViewActionListener;

import java.util.Timer;
import java.util.TimerTask;

public class PaySMSVerifyBox extends PayWidget {

	private ViewActionListener listener;
	private EditText inputView;
	private ImageView clearView;
	private TextView sendButton;
	/**
	 * Holds the task now on the timer; a TimerTask can't be scheduled twice, so each start creates
	 * a new one.
	 */
	private TimerTask countdownTask;
	private TextView tipsView;
	/**
	 * Advanced by incrementCount and set back to zero by resetCountdown.
	 */
	private int count = 0;
	/**
	 * The ids are ordinals of one enum, so they differ from one another, which the RelativeLayout
	 * rules in initViews need in order to find siblings.
	 */
	private static final int tipsId = PayViewId.PAY_SMS_VERIFY_TIPS.ordinal();
	private static final int inputId = PayViewId.PAY_SMS_VERIFY_INPUTOR.ordinal();
	private static final int clearId = PayViewId.PAY_SMS_VERIFY_CLEAR.ordinal();
	private static final int senderId = PayViewId.PAY_SMS_VERIFY_SENDER.ordinal();
	/**
	 * Seconds left in the cooldown; volatile, so a write on one thread is seen by others, such as
	 * the Timer's worker thread.
	 */
	private volatile long interval = 60L;
	/**
	 * Becomes null while the view is detached from a window; a null timer makes a started
	 * countdown wait for reattachment.
	 */
	private Timer timer = new Timer();
	/**
	 * True when a countdown was requested or interrupted while no timer existed, so that
	 * onAttachedToWindow schedules it.
	 */
	private boolean countdownPaused = false;

	public PaySMSVerifyBox(Context context) {
		super(context);
	}

	public final void show() {
		setVisibility(View.VISIBLE);
		requestFocus();
	}

	public final void focusInput() {
		inputView.requestFocus();
	}

	public final boolean isShowing() {
		return View.VISIBLE == getVisibility();
	}

	public final String getVerifyCode() {
		return inputView.getText().toString();
	}

	/**
	 * The length filter caps input at six characters, so passing the length check means exactly
	 * six; for example "12345" fails and "123456" passes.
	 */
	public final boolean isCodeValid() {
		return !TextUtils.isEmpty(getVerifyCode()) && getVerifyCode().length() >= 6;
	}

	public final void startCountdown() {
		// Fades the send button out over 360 ms with a decelerating curve, disables it, and
		// enables the code field that initViews leaves disabled.
		AnimationSet anim = new AnimationSet(true);
		anim.addAnimation(new AlphaAnimation(1.0f, 0.0f));
		anim.setInterpolator(new DecelerateInterpolator(2.0f));
		anim.setDuration(360L);
		sendButton.startAnimation(anim);
		sendButton.setEnabled(false);
		inputView.setEnabled(true);
		// Cancelling the previous task first keeps a single countdown running; the first tick runs
		// at once (delay 0) and then every 1000 ms.
		if (null != countdownTask) countdownTask.cancel();
		countdownTask = new CountdownTask(this);
		// With no timer, because the view is detached, the request is stored in countdownPaused
		// and picked up by onAttachedToWindow.
		if (null != timer) timer.scheduleAtFixedRate(countdownTask, 0, 1000);
		else countdownPaused = true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Acts only when onDetachedFromWindow dropped the timer, so the first attach keeps the
		// timer made at construction.
		if (null == timer) {
			timer = new Timer();
			if (countdownPaused) {
				countdownPaused = false;
				// A new task is needed because the old one was cancelled, and a cancelled
				// TimerTask can't be rescheduled.
				countdownTask = new CountdownTask(this);
				timer.scheduleAtFixedRate(countdownTask, 0, 1000);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (null != timer) {
			// TimerTask.cancel returns true when it stopped further runs of a repeating task that
			// was still scheduled, so the flag records whether a countdown was live at detach;
			// Timer.cancel then ends the timer's thread.
			countdownPaused = null != countdownTask && countdownTask.cancel();
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	public final void updateSendState() {
		setInterval(VerifyCodeCooldown.getRemainingSeconds());
		// At zero or below the cooldown is over: the listener gets action 65288 with the send
		// button, and the button is disabled, both only when a listener is set. Otherwise the
		// cooldown message is shown and the countdown restarts.
		if (interval <= 0) {
			if (null != listener) {
				listener.onViewAction(65288, sendButton);
				sendButton.setEnabled(false);
			}
		} else {
			setVerifyTips(VerifyCodeCooldown.message);
			startCountdown();
		}
	}

	public final void resetCountdown(boolean enabled) {
		// purge removes cancelled tasks from the timer's queue; clearing countdownPaused stops a
		// later reattach from restarting the countdown.
		if (null != countdownTask) countdownTask.cancel();
		if (null != timer) timer.purge();
		countdownPaused = false;
		// Passes zero to the shared cooldown and resets the counter, then uses View.post so the
		// button update runs on the UI thread.
		VerifyCodeCooldown.startCountdown(0L);
		count = 0;
		sendButton.post(new ResendButtonRunnable(this, enabled));
	}

	@Override
	public final void initViews() {
		// Clears earlier children, so a repeated call rebuilds the row instead of adding
		// duplicates.
		removeAllViews();
		float sizeScale = 13.3f;
		int padding = Utils.dip2px(getContext(), 8.0f);
		RelativeLayout.LayoutParams tipsLp = new RelativeLayout.LayoutParams(-1, -2);
		tipsLp.bottomMargin = Utils.dip2px(getContext(), 10.0f);
		tipsLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tipsLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tipsView = new TextView(getContext());
		tipsView.setId(tipsId);
		tipsView.setLayoutParams(tipsLp);
		tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(getContext(), sizeScale));
		tipsView.setTextColor(0xFF666666);
		addView(tipsView);

		RelativeLayout.LayoutParams inputLp = new RelativeLayout.LayoutParams(-2, Utils.dip2px(getContext(), 36.0f));
		inputLp.rightMargin = Utils.dip2px(getContext(), 10.0f);
		inputLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// LEFT_OF names the send button, which is added later; RelativeLayout resolves rules by id
		// at layout time, so the order of addView calls doesn't matter.
		inputLp.addRule(RelativeLayout.LEFT_OF, senderId);
		inputLp.addRule(RelativeLayout.BELOW, tipsId);
		inputView = new EditText(getContext());
		inputView.setId(inputId);
		inputView.setLayoutParams(inputLp);
		inputView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(getContext(), sizeScale));
		inputView.setTextColor(0xFF000000);
		inputView.setHintTextColor(0xFFCCCCCC);
		inputView.setHint("请输入短信校验码");
		// Together with the number input type, this limits the code to six digits, which
		// isCodeValid relies on.
		inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Stays disabled until startCountdown or setEnabled(true) turns it on.
		inputView.setEnabled(false);
		resourceLoader.loadViewBackgroundDrawable(inputView, "qihoo_textbox.9.png");
		inputView.setPadding(padding, padding, padding, padding);
		inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
		inputView.setOnEditorActionListener(new SmsVerifyEditorActionListener(this));
		inputView.addTextChangedListener(new VerifyBoxTextWatcher(this));
		addView(inputView);

		RelativeLayout.LayoutParams senderLp = new RelativeLayout.LayoutParams(-2, Utils.dip2px(getContext(), 36.0f));
		senderLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		senderLp.addRule(RelativeLayout.BELOW, tipsId);
		// ColorStateList takes the first state set that matches: pressed and enabled, then enabled
		// and not pressed, then disabled.
		int[][] sis = new int[3][];
		sis[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
		sis[1] = new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled};
		sis[2] = new int[]{-android.R.attr.state_enabled};
		int[] c = new int[]{0xFFC8CACB, 0xFFFFFFFF, 0xFFF3F3F3};
		ColorStateList csl = new ColorStateList(sis, c);
		sendButton = new TextView(getContext());
		sendButton.setId(senderId);
		sendButton.setLayoutParams(senderLp);
		sendButton.setTextColor(csl);
		sendButton.setGravity(Gravity.CENTER);
		sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(getContext(), sizeScale));
		sendButton.setText("获取短信");
		resourceLoader.loadViewBackgroundDrawable(sendButton, "dr_btn_normal.9.png", "dr_btn_press.9.png", "dr_btn_disable.9.png");
		sendButton.setPadding(padding, 0, padding, 0);
		sendButton.setOnClickListener(new ResendClickListener(this));
		addView(sendButton);

		RelativeLayout.LayoutParams delLp = new RelativeLayout.LayoutParams(Utils.dip2px(getContext(), 18.0f), Utils.dip2px(getContext(), 18.0f));
		delLp.rightMargin = Utils.dip2px(getContext(), 8.0f);
		delLp.topMargin = Utils.dip2px(getContext(), 8.0f);
		delLp.leftMargin = Utils.dip2px(getContext(), 8.0f);
		delLp.addRule(RelativeLayout.LEFT_OF, senderId);
		// ALIGN_RIGHT with the input places the 18 dp icon inside the field's right edge; the icon
		// starts GONE.
		delLp.addRule(RelativeLayout.ALIGN_RIGHT, inputId);
		delLp.addRule(RelativeLayout.BELOW, tipsId);
		clearView = new ImageView(getContext());
		clearView.setId(clearId);
		clearView.setVisibility(View.GONE);
		clearView.setLayoutParams(delLp);
		clearView.setOnClickListener(new ClearInputClickListener(this));
		resourceLoader.loadViewBackgroundDrawable(clearView, "pay_float_input_clean.png", "pay_float_input_clean_pressed.png", "");
		addView(clearView);
	}

	public final void setListener(ViewActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (!enabled) {
			resetCountdown(enabled);
		}
		inputView.clearFocus();
		inputView.setEnabled(enabled);
		sendButton.setEnabled(enabled);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setVerify(String text) {
		inputView.setText(text);
	}

	public void setVerifyTips(String text) {
		setVerifyTips(text, 0xFF666666);
	}
	
	/**
	 * Null or empty text hides the tips line. Otherwise a leading "·" is added unless it is
	 * already there: "abc" becomes "·abc", and "·abc" stays as it is.
	 */
	public void setVerifyTips(String text, int color) {
		if (!TextUtils.isEmpty(text)) {
			String temp = text;
			if (!text.startsWith("·")) {
				temp = new StringBuilder("·").append(text).toString();
			}
			tipsView.setVisibility(View.VISIBLE);
			tipsView.setText(temp);
			tipsView.setTextColor(color);
		} else {
			tipsView.setVisibility(View.GONE);
		}
	}

	// Accessors used by the listeners and tasks attached to this box.
	public static ViewActionListener getListener(PaySMSVerifyBox box) {
		return box.listener;
	}

	public static EditText getInputView(PaySMSVerifyBox box) {
		return box.inputView;
	}

	public static ImageView getClearView(PaySMSVerifyBox box) {
		return box.clearView;
	}

	public static TextView getSendButton(PaySMSVerifyBox box) {
		return box.sendButton;
	}

	public static int incrementCount(PaySMSVerifyBox box) {
		return ++box.count;
	}

	public static int getCount(PaySMSVerifyBox box) {
		return box.count;
	}

	public static long getInterval(PaySMSVerifyBox box) {
		return box.interval;
	}
}
