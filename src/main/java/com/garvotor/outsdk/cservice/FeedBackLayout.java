/*
 * Builds a feedback form in code: a scrolling column with a multi-line question field, a contact
 * row that pairs a single-line field with a channel spinner, and a submit button. The constructor
 * restores the last contact channel and contact text from FeedbackCache, and onSelected refills an
 * empty question from the cached draft. On submit, onClick checks the question length, caches the
 * contact choice, prefixes the contact with its channel name and passes both strings to the
 * registered StringPairCallback. The caller then reports the outcome through onSubmitSuccess or
 * onSubmitFailure. The static accessors let the watcher, listener and adapter objects that receive
 * this instance read and change its private state.
 */
package com.garvotor.outsdk.cservice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.AttachableView;
import com.qihoo.gamecenter.sdk.plugin.FeedbackCache;
import com.qihoo.gamecenter.sdk.plugin.FeedbackTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.FeedbackTypeSelectListener;
import com.qihoo.gamecenter.sdk.plugin.FeedBackAdapter;
import com.qihoo.gamecenter.sdk.plugin.ContactTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.StringPairCallback;

/**
 * 提交反馈 UI <br>
 */
public class FeedBackLayout extends FrameLayout implements View.OnClickListener,
		AttachableView {

	/**
	 * Labels for the contact channels; onClick indexes this array with the spinner position, so it
	 * must keep the same length and order as channelHints.
	 */
	private String[] channelNames = { "QQ", "手机", "固话", "飞信", "邮箱" };
	/**
	 * Input hints in the same order as channelNames; the first one is shown before any channel is
	 * chosen.
	 */
	private String[] channelHints = { "请输入QQ号", "请输入手机号，必须为11位数字", "请输入固定电话",
			"请输入飞信号或手机号", "请输入邮箱" };

	private Activity activity;
	private EditText questionEdit;
	private EditText contactEdit;
	private Spinner channelSpinner;
	private Button submitButton;
	private ImageView imageView;

	/**
	 * Keeps the last path passed to setImage, even when no bitmap could be decoded from it.
	 */
	private String imagePath;

	/**
	 * Receives the contact and the question on submit; while it is null, onClick still validates
	 * but neither sends nor caches the question.
	 */
	private StringPairCallback feedbackListener;
	/**
	 * Spinner position of the contact channel; it stays -1 until the cache or a submit supplies
	 * one, and onSelected applies it to the spinner.
	 */
	private int selectedChannel = -1;
	/**
	 * Raw contact text without the channel prefix, set from the cache, from a submit or through
	 * setContact.
	 */
	private String contact;
	private LinearLayout contentLayout;

	private LoadResource resourceLoader;

	public FeedBackLayout(Activity context) {
		super(context);
		this.activity = context;

		resourceLoader = LoadResource.getInstance(this.activity);

		contentLayout = new LinearLayout(this.activity);
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout);

		ScrollView sv = new ScrollView(this.activity);
		sv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		contentLayout.addView(sv);

		LinearLayout ll = new LinearLayout(this.activity);
		LinearLayout.LayoutParams question_ll_laparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(question_ll_laparam);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(Utils.dip2px(this.activity, 25), 0,
				Utils.dip2px(this.activity, 25), 0);
		sv.addView(ll);

		LinearLayout.LayoutParams qa_la = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		qa_la.topMargin = Utils.dip2px(this.activity, 4);
		int padding = Utils.dip2px(this.activity, 8);

		TextView qa_tv = new TextView(this.activity);
		qa_tv.setLayoutParams(qa_la);
		qa_tv.setText("您的问题描述:");
		qa_tv.setTextColor(Color.BLACK);
		qa_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(mContext, 13.3f));
		ll.addView(qa_tv);

		LinearLayout.LayoutParams input_box_ll_laparam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		input_box_ll_laparam.topMargin = Utils.dip2px(this.activity, 4);

		questionEdit = new EditText(this.activity);
		questionEdit.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		questionEdit.setBackgroundColor(Color.TRANSPARENT);
		questionEdit.setHintTextColor(Color.LTGRAY);
		questionEdit.setLines(6);
		questionEdit.setHint("游戏中遇到什么困难，我们来帮您解决~");

		questionEdit.setLineSpacing(3.4f, 1.0f);
		questionEdit
				.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(mContext, 13.3f));

		questionEdit.setPadding(padding, padding, padding, padding);
		questionEdit.setGravity(Gravity.LEFT | Gravity.TOP);
		// Caps the question at 1000 characters, so the >= 1000 check in onClick can only match
		// text of exactly 1000 characters.
		questionEdit
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						1000) });
		resourceLoader.loadViewBackgroundDrawable(questionEdit, "input_box_.9.png");
		// Runs after the background is loaded and replaces the 8dp padding set above, so these 5dp
		// and 6dp values are the ones in effect.
		questionEdit.setPadding(Utils.dip2px(activity, 5), Utils.dip2px(activity, 6), Utils.dip2px(activity, 5), Utils.dip2px(activity, 6));

		ll.addView(questionEdit);
		// The watcher receives this layout and can use the static accessors below to reach its
		// fields.
		questionEdit.addTextChangedListener(new FeedbackTextWatcher(this));
		LinearLayout.LayoutParams linear_params_lv = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout ll_lv = new LinearLayout(activity);
		ll_lv.setLayoutParams(linear_params_lv);

		LinearLayout.LayoutParams LP_lv = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LP_lv.gravity = Gravity.LEFT | Gravity.BOTTOM;

		TextView tv_lv = new TextView(activity);
		tv_lv.setTextColor(Color.BLACK);
		tv_lv.setText("您的联系方式:");
		tv_lv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(mContext, 13.3f));
		ll_lv.addView(tv_lv, LP_lv);

		ll.addView(ll_lv, LP_lv);

		LinearLayout.LayoutParams lp_horizontal = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.dip2px(this.activity, 36));
		lp_horizontal.topMargin = Utils.dip2px(this.activity, 4);
		LinearLayout ll_horizontal = new LinearLayout(this.activity);
		ll_horizontal.setLayoutParams(lp_horizontal);
		ll_horizontal.setOrientation(LinearLayout.HORIZONTAL);
		ll_horizontal.setBackgroundDrawable(resourceLoader.getResourceDrawable("post_input_bg.9.png"));
		int off = Utils.dip2px(activity, 0.3f);
		ll_horizontal.setPadding(0, off, off, 0);

		ll.addView(ll_horizontal);

		channelSpinner = new Spinner(this.activity);
		channelSpinner
				.setOnItemSelectedListener(new FeedbackTypeSelectListener(this));

		resourceLoader.loadViewBackgroundDrawable(channelSpinner, "dropdown_normal.9.png", "dropdown_pressed.9.png", "");
		FeedBackAdapter adapter = new FeedBackAdapter(this);
		channelSpinner.setAdapter(adapter);

		LinearLayout.LayoutParams linear_params = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT);
		linear_params.weight = 1;
		contactEdit = new EditText(this.activity);
		contactEdit.setLayoutParams(linear_params);
		contactEdit.setBackgroundColor(Color.TRANSPARENT);
		contactEdit.setHintTextColor(Color.LTGRAY);
		contactEdit.setGravity(Gravity.CENTER_VERTICAL);
		contactEdit.setSingleLine();
		contactEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				50) });
		contactEdit.setHint(channelHints[0]);
		contactEdit
				.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		contactEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(mContext, 12f));
		contactEdit.addTextChangedListener(new ContactTextWatcher(this));

		ll_horizontal.addView(contactEdit);
		// The spinner gets a fixed 96dp width; contactEdit has zero width and weight 1, so it
		// takes the rest of the row.
		ll_horizontal.addView(channelSpinner, new LinearLayout.LayoutParams(
				Utils.dip2px(this.activity, 96), LayoutParams.MATCH_PARENT));

		// 缓存键：-257 问题描述，-258 联系方式类型，-259 联系方式
		String selectedChannelStr = FeedbackCache.getCache(this.activity, -258);

		// Integer.valueOf throws NumberFormatException if key -258 holds anything but a decimal
		// integer, so whatever writes that key must store a spinner index the way onClick does.
		if (!TextUtils.isEmpty(selectedChannelStr)) {
			channelSpinner.setSelection(Integer.valueOf(selectedChannelStr));
			String savedContact = FeedbackCache.getCache(this.activity, -259);
			contactEdit.setText(savedContact);
		}

		LinearLayout.LayoutParams btn_laparam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.dip2px(this.activity, 47));
		btn_laparam.setMargins(0, Utils.dip2px(this.activity, 13), 0, Utils.dip2px(this.activity, 10));

		submitButton = new Button(this.activity);
		submitButton.setLayoutParams(btn_laparam);
		submitButton.setTextColor(Color.WHITE);
		submitButton.setText("提交");
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(mContext, 14.7f));

		resourceLoader.loadViewBackgroundDrawable(submitButton, "dr_btn_normal.9.png", "dr_btn_press.9.png", "dr_btn_disable.9.png");
		ll.addView(submitButton);
		// Starts disabled; other objects reach the button through getSubmitButton to change its
		// state.
		submitButton.setEnabled(false);

		submitButton.setOnClickListener(this);

		// Reads the same cache key again to seed the fields that onSelected and the watchers use.
		String cacheType = FeedbackCache.getCache(this.activity, -258);

		if (!TextUtils.isEmpty(cacheType)) {
			// The contact restored here is the raw text, without the channel prefix that onClick
			// adds before sending.
			selectedChannel = Integer.valueOf(cacheType);
			contact = FeedbackCache.getCache(this.activity, -259);
		}
	}

	/**
	 * This and the static accessors that follow expose private fields to helper objects that hold
	 * this layout; they return the live views and arrays, so changes made through them affect the
	 * form directly.
	 */
	public static EditText getQuestionEdit(FeedBackLayout layout) {
		return layout.questionEdit;
	}

	/**
	 * Stores the contact and returns the same value, so a caller can assign and use it in one
	 * expression.
	 */
	public static String setContact(FeedBackLayout layout, String contact) {
		layout.contact = contact;
		return contact;
	}

	public static Button getSubmitButton(FeedBackLayout layout) {
		return layout.submitButton;
	}

	public static String[] getChannelHints(FeedBackLayout layout) {
		return layout.channelHints;
	}

	public static EditText getContactEdit(FeedBackLayout layout) {
		return layout.contactEdit;
	}

	public static int getSelectedChannel(FeedBackLayout layout) {
		return layout.selectedChannel;
	}

	public static String getContact(FeedBackLayout layout) {
		return layout.contact;
	}

	public static Activity getActivity(FeedBackLayout layout) {
		return layout.activity;
	}

	/**
	 * Returns View's mContext, which is the Activity passed to the constructor, the same object
	 * that getActivity returns.
	 */
	public static Context getLayoutContext(FeedBackLayout layout) {
		return layout.mContext;
	}

	public static String[] getChannelNames(FeedBackLayout layout) {
		return layout.channelNames;
	}

	@Override
	public final void onUnselected() {

	}

	/**
	 * Decodes the file only for a non-empty path; a failed or null decode leaves the current image
	 * unchanged, and nothing is shown while imageView is null.
	 */
	public final void setImage(String imagePath) {
		this.imagePath = imagePath;
		Bitmap bmp = null;
		if (!TextUtils.isEmpty(imagePath)) {
			try {
				bmp = BitmapFactory.decodeFile(imagePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (bmp != null && imageView != null) {
			imageView.setImageBitmap(bmp);
		}
	}

	@Override
	public final void onSelected() {
		// Refills the question from key -257 only when the field is empty, so text the user has
		// already typed is never overwritten.
		if (questionEdit != null) {
			String saved = FeedbackCache.getCache(activity, -257);
			String text = questionEdit.getText().toString();
			if (!TextUtils.isEmpty(saved) && TextUtils.isEmpty(text)) {
				questionEdit.setText(saved);
			}
			channelSpinner.setSelection(selectedChannel);
		}
	}

	@Override
	public final View getView() {
		return this;
	}

	/**
	 * 提交成功回调方法 <br>
	 */
	public final void onSubmitSuccess() {
		if (questionEdit != null) {
			questionEdit.setText("");
		}
		// Clearing key -257 stops onSelected from refilling the question after a successful submit.
		FeedbackCache.removeCache(activity, -257);
		ToastUtil.show(mContext, "提交成功，我们将尽快处理您的反馈!",
				Toast.LENGTH_SHORT, Gravity.BOTTOM);
	}

	/**
	 * 提交失败回调方法 <br>
	 */
	public final void onSubmitFailure() {
		ToastUtil.show(mContext, "提交失败!", Toast.LENGTH_SHORT,
				Gravity.BOTTOM);
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			final String question = questionEdit.getText().toString();
			boolean canPost = true;
			// The question must be longer than two characters: "ok" (length 2) is rejected and
			// "ok!" (length 3) passes. Length is counted before trimming, so spaces count toward
			// it.
			if (TextUtils.isEmpty(question) || question.length() <= 2) {
				ToastUtil.show(mContext, "描述太简单了，再多说两句吧！",
						Toast.LENGTH_SHORT, Gravity.BOTTOM);
				canPost = false;
			} else if (question.length() >= 1000) {
				ToastUtil.show(mContext, "问题描述最多不超过 1000字符",
						Toast.LENGTH_SHORT, Gravity.BOTTOM);
				canPost = false;
			}

			if (canPost) {
				String contact = contactEdit.getText().toString();
				// When the contact is empty, nothing is cached and the empty string is sent
				// unchanged.
				if (!TextUtils.isEmpty(contact)) {
					int index = channelSpinner.getSelectedItemPosition();
					FeedbackCache.putCache(activity, -258,
							String.valueOf(index));
					FeedbackCache.putCache(activity, -259, contact);
					selectedChannel = index;
					this.contact = contact;
					// Builds the value that is sent; for example, index 0 with "12345" sends
					// "QQ：12345", while the cache keeps only "12345".
					contact = channelNames[index] + "：" + contact;
				}

				if (feedbackListener != null) {
					// The question is sent trimmed but cached untrimmed below; the draft is cached
					// only after the callback returns and only when a listener is set.
					feedbackListener.onStringPair(contact, question.trim());

					FeedbackCache.putCache(activity, -257, question);
				}
			}
		}
	}

	/**
	 * 设置反馈提交按钮点击回调监听 <br>
	 */
	public void setOnFeedbackClickListener(
			StringPairCallback clickListener) {
		feedbackListener = clickListener;
	}

	/**
	 * Returns the activity, the same value as getActivity; because it is static and takes a
	 * parameter, it does not override View.getContext().
	 */
	public static Context getContext(FeedBackLayout view) { return view.activity; }
}
