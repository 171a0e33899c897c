/*
 * Builds a phone-binding dialog as a RelativeLayout whose rows are chained by ids: title, message,
 * number input, action button, SMS tip and a bind-another-number row, with a close button at the
 * top right. The constructor reads the device's phone number. With none it shows the empty input;
 * otherwise it hides the input and offers to bind the current number. User actions go through
 * listener, task and runnable classes that reach private state through the static accessors, and
 * results leave through the ViewStateListener and any registered BindCallback. A VerifyProgress
 * must be set with setVerifyProgress before requestSmsCode, startPhoneCheck or the accessors that
 * show or hide it run.
 */
package com.qihoo.gamecenter.sdk.plugin.accountBind.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.sdk.plugin.PhoneBindRequest;
import com.qihoo.gamecenter.sdk.plugin.SmsBindChecker;
import com.qihoo.gamecenter.sdk.plugin.BindThread;
import com.qihoo.gamecenter.sdk.plugin.BindCallback;
import com.qihoo.gamecenter.sdk.plugin.VerifyPayAddViewId;
import com.qihoo.gamecenter.sdk.plugin.ViewStateListener;
import com.qihoo.gamecenter.sdk.plugin.FocusResetRunnable;
import com.qihoo.gamecenter.sdk.plugin.PayAddVerifySmsTask;
import com.qihoo.gamecenter.sdk.plugin.PayAddResultRunnable;
import com.qihoo.gamecenter.sdk.plugin.BindResultCallback;
import com.qihoo.gamecenter.sdk.plugin.CloseClickListener2;
import com.qihoo.gamecenter.sdk.plugin.EditorActionListener;
import com.qihoo.gamecenter.sdk.plugin.PhoneFocusChangeListener;
import com.qihoo.gamecenter.sdk.plugin.PhoneTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.ClearClickListener;
import com.qihoo.gamecenter.sdk.plugin.ActionClickListener;
import com.qihoo.gamecenter.sdk.plugin.ShowTipRunnable;
import com.qihoo.gamecenter.sdk.plugin.SmsRequestCallback;
import com.qihoo.gamecenter.sdk.plugin.PluginMessageTable;
import com.qihoo.gamecenter.sdk.plugin.UiStringKey;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.AppLog;
import com.qihoo.gamecenter.sdk.plugin.PrefsStore;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Built views are kept in fields so the helper listener and runnable classes can reach them; the
 * dialog itself is the outer RelativeLayout.
 */
public class VerifyPhoneNumberDialogPayAdd extends RelativeLayout {
  public Activity activity;
  protected Intent intent;
  protected LinearLayout inputLayout;
  public LinearLayout bindOtherLayout;
  protected LinearLayout smsTipLayout;
  protected View tipView;
  protected String themeName;
  protected ResourceLoader resourceLoader;
  protected RelativeLayout contentLayout;
  protected TextView messageView;
  private TextView titleView;
  public EditText phoneInput;
  public Button actionButton;
  public ImageView clearIcon;
  /**
   * Number being bound: starts as the device number, is emptied by resetToBindNewNumber and is
   * replaced by the input text on each submitPhoneNumber.
   */
  public String phoneNumber;
  /**
   * Device number read once in createInputLayout; requestSmsCode compares phoneNumber against it,
   * and it travels in the maps passed to changeTo(4, ...).
   */
  protected String localPhoneNumber;
  protected ImageView closeButton;
  /**
   * Set only through setLastPhoneNumber; it stays null until then, so the first valid submit never
   * matches it.
   */
  private String lastPhoneNumber;
  /**
   * Shared progress view with no default; dismiss checks it for null, while every other method
   * that shows, updates or hides it expects it set.
   */
  private VerifyProgress progress;
  private ViewStateListener stateChanger;
  private boolean smsSent = false;
  /**
   * Read and written only through setPendingCode and getPendingCode.
   */
  private String pendingCode;
  /**
   * Raw list of BindCallback objects; addListener keeps out duplicates and notifyListeners casts
   * it back to BindCallback.
   */
  private ArrayList listeners = new ArrayList();
  /**
   * One listener instance serves both the action button and the bind-other row.
   */
  protected OnClickListener clickListener = new ActionClickListener(this);

  public VerifyPhoneNumberDialogPayAdd(Activity paramActivity, String paramString, Intent paramIntent, ViewStateListener paramCallback)
  {
    super(paramActivity);
    this.activity = paramActivity;
    this.themeName = paramString;
    this.intent = paramIntent;
    this.stateChanger =  paramCallback;
    this.resourceLoader = ResourceLoader.getInstance(this.activity);
    setBackgroundDrawable(this.resourceLoader.loadDrawable("login_bg.9.png", this.themeName));
    // -1 is MATCH_PARENT and -2 is WRAP_CONTENT; gravity 17 is Gravity.CENTER, used the same way
    // throughout.
    setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
    setGravity(17);
    RelativeLayout.LayoutParams localRelativeLayout$LayoutParams1;
    this.contentLayout = new RelativeLayout(paramActivity);
    this.contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
    addView(this.contentLayout);
    this.titleView = new TextView(paramActivity);
    // Title is a fixed 81 by 14 dp box, centred horizontally (rule 14, CENTER_HORIZONTAL) 8 dp
    // below the top.
    localRelativeLayout$LayoutParams1 = new RelativeLayout.LayoutParams(ViewUtils.dp2px(paramActivity, 81.0F), ViewUtils.dp2px(paramActivity, 14.0F));
    localRelativeLayout$LayoutParams1.addRule(14, -1);
    localRelativeLayout$LayoutParams1.topMargin = ViewUtils.dp2px(paramActivity, 8.0F);
    this.titleView.setLayoutParams(localRelativeLayout$LayoutParams1);
    // Ids are enum ordinals; the message layout is placed BELOW this id, so the title must carry
    // it.
    this.titleView.setId(VerifyPayAddViewId.VERIFY_PHONE_NUMBER_TITLE_ID.ordinal());
    this.titleView.setGravity(17);
    this.titleView.setTextSize(1, 18.0F);
    this.titleView.setTextColor(Color.parseColor("#FF7F16"));
    this.titleView.getPaint().setFakeBoldText(true);
    this.titleView.setText("     ");
    this.resourceLoader.applyDrawable(this.titleView, "bind_phone_title.png", this.themeName);
    this.contentLayout.addView(this.titleView);
    // Each create call positions its view BELOW the id of the previous one, giving the chain
    // title, message, input, action, SMS tip, bind-other.
    this.contentLayout.addView(createMessageLayout(paramActivity));
    this.contentLayout.addView(createInputLayout(paramActivity));
    addBindViews(paramActivity);
    // Added to this view rather than contentLayout, so it aligns to the dialog's own top-right
    // corner.
    addView(createCloseButton(paramActivity));
    // createInputLayout already stored this number in phoneNumber and localPhoneNumber; here it
    // only picks the starting mode.
    String str = ViewUtils.getPhoneNumber(this.activity);
    AppLog.debug("VerifyPhoneNumberDialog", "current phone number = " + str);
    // Empty number: show the input. Otherwise hide the input (8 is GONE), show the SMS tip and
    // bind-other row (0 is VISIBLE) and relabel the button to bind the current number.
    if (TextUtils.isEmpty(str))
      resetToBindNewNumber();
    else
    {
      if (this.inputLayout != null)
        this.inputLayout.setVisibility(8);
      if (this.smsTipLayout != null)
        this.smsTipLayout.setVisibility(0);
      if (this.bindOtherLayout != null)
        this.bindOtherLayout.setVisibility(0);
      if (this.actionButton != null)
        this.actionButton.setText(PluginMessageTable.getMessage(UiStringKey.verify_phone_number_bind_current));
    }
  }

  // Accessors used by the listener, task and runnable classes of this dialog.
  public static String setLastPhoneNumber(VerifyPhoneNumberDialogPayAdd add, String number) {
    // Returns the value it stored, the same pattern setPendingCode follows.
    add.lastPhoneNumber = number;
    return number;
  }

  public static boolean isActionTextSet(VerifyPhoneNumberDialogPayAdd add) {
    // True while the button shows the default action label from createActionLayout or
    // resetToBindNewNumber, false after the constructor relabels it to bind the current number.
    return add.actionButton.getText().equals(StringResolver.getString(PluginString.verify_phone_number_action));
  }

  public static String setPendingCode(VerifyPhoneNumberDialogPayAdd add, String code) {
    add.pendingCode = code;
    return code;
  }

  public static void goToLocalBind(VerifyPhoneNumberDialogPayAdd add) {
    // Same keys submitPhoneNumber sends with changeTo(4, ...) when a number is repeated.
    Map m = new HashMap();
    m.put("localPhoneNumber", add.localPhoneNumber);
    m.put("phoneNumber", add.phoneNumber);
    // The state change is made first, then the progress set earlier is hidden.
    add.stateChanger.changeTo(4, -1, m);
    add.progress.hide();
  }

  public static void startCheckTask(VerifyPhoneNumberDialogPayAdd add) {
    // PayAddVerifySmsTask receives this dialog and is executed with an empty argument array.
    new PayAddVerifySmsTask(add).execute(new Void[0]);
  }

  public static void onBindFailed(VerifyPhoneNumberDialogPayAdd add, String message) {
    // Switches state, hides the progress, then shows message in the tip above the input row.
    add.stateChanger.changeTo(2, -1, null);
    add.progress.hide();
    add.showTip(message);
  }

  public static void onSmsSent(VerifyPhoneNumberDialogPayAdd add, String result) {
    // Stores the number on the current user, relabels the progress and, one second later on the
    // progress view's message queue, runs PayAddResultRunnable with result.
    CurrentUser.setUserPhone(add.phoneNumber);
    add.progress.updateMessage(StringResolver.getString(PluginString.verify_sms_code_progress));
    add.progress.postDelayed(new PayAddResultRunnable(add, result), 1000L);
  }

  public static boolean isSmsSent(VerifyPhoneNumberDialogPayAdd add) {
    return add.smsSent;
  }

  public static String getPendingCode(VerifyPhoneNumberDialogPayAdd add) {
    return add.pendingCode;
  }

  public static VerifyProgress getProgress(VerifyPhoneNumberDialogPayAdd add) {
    return add.progress;
  }

  public static ViewStateListener getCallback(VerifyPhoneNumberDialogPayAdd add) {
    return add.stateChanger;
  }

  public void setVerifyProgress(VerifyProgress paramVerifyProgress) {
    this.progress = paramVerifyProgress;
  }

  public void setMessageBg(Drawable paramDrawable){
    // messageView is created by createMessageLayout during construction, so this works once the
    // constructor returns.
    this.messageView.setBackgroundDrawable(paramDrawable);
  }

  public void setTipText(String paramString){
    if (this.messageView != null)
      this.messageView.setText(paramString);
  }

  public final void addListener(BindCallback callback)
  {
    // Each callback is added at most once, and insertion order is kept for notifyListeners.
    if ((this.listeners != null) && (!this.listeners.contains(callback)))
      this.listeners.add(callback);
  }

  public final void removeTip() {
    // Dropping the reference makes the next showTip build a new tip instead of updating this one.
    if (this.tipView != null) {
      this.contentLayout.removeView(this.tipView);
      this.tipView = null;
    }
  }

  public void showTip(String paramString) {
    // An existing tip is reused: only its text, found by the id 10001 assigned below, changes.
    if (this.tipView != null)
      ((TextView)this.tipView.findViewById(10001)).setText(paramString);
    else{
      RelativeLayout localRelativeLayout = new RelativeLayout(this.activity);
      // The tip wraps its content and sits ABOVE (rule 2) the input row.
      RelativeLayout.LayoutParams localRelativeLayout$LayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
      localRelativeLayout$LayoutParams1.addRule(2, VerifyPayAddViewId.VERIFY_PHONE_NUMBER_INPUT_ID.ordinal());
      this.contentLayout.addView(localRelativeLayout, localRelativeLayout$LayoutParams1);
      TextView localTextView = new TextView(this.activity);
      localTextView.setId(10001);
      localTextView.setText(paramString);
      localTextView.setTextColor(Color.parseColor("#e46052"));
      this.resourceLoader.applyDrawable(localTextView, "tip_bg.9.png", this.themeName);
      localTextView.setPadding(4, 0, 4, 0);
      localTextView.setTextSize(1, 12.0F);
      RelativeLayout.LayoutParams localRelativeLayout$LayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
      localRelativeLayout.addView(localTextView, localRelativeLayout$LayoutParams2);
      // Starts INVISIBLE (4) and is handed to ShowTipRunnable, which post queues on the view's
      // message queue.
      localTextView.setVisibility(4);
      localTextView.post(new ShowTipRunnable(this, localTextView));
      // Kept so removeTip and the next showTip find this container.
      this.tipView = localRelativeLayout;
    }
  }

  public final void show() {
    setVisibility(0);
    // Focus is requested on the number input each time the dialog is shown.
    this.phoneInput.requestFocus();
    AppLog.debug("VerifyPhoneNumberDialog", "show -------");
  }

  protected LinearLayout createActionLayout(Context paramContext)
  {
    RelativeLayout.LayoutParams localRelativeLayout$LayoutParams1 = new RelativeLayout.LayoutParams(-1, -2);
    // Action row sits BELOW the input with a 12 dp gap; its id anchors the SMS tip.
    localRelativeLayout$LayoutParams1.addRule(3, VerifyPayAddViewId.VERIFY_PHONE_NUMBER_INPUT_ID.ordinal());
    localRelativeLayout$LayoutParams1.topMargin = ViewUtils.dp2px(paramContext, 12.0F);
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    localLinearLayout.setLayoutParams(localRelativeLayout$LayoutParams1);
    localLinearLayout.setOrientation(0);
    localLinearLayout.setGravity(17);
    localLinearLayout.setId(VerifyPayAddViewId.VERIFY_PHONE_NUMBER_ACTION_ID.ordinal());
    this.actionButton = new Button(paramContext);
    this.actionButton.setLayoutParams(new LinearLayout.LayoutParams(-1, ViewUtils.dp2px(this.activity, 47.0F)));
    this.actionButton.setGravity(17);
    this.actionButton.setTextColor(-1);
    this.actionButton.setTextSize(1, 14.7F);
    // Default label; isActionTextSet compares the button text against this same string.
    this.actionButton.setText(StringResolver.getString(PluginString.verify_phone_number_action));
    this.actionButton.setOnClickListener(this.clickListener);
    this.resourceLoader.applyStateDrawable(this.actionButton, "zc_btn_normal.9.png", "zc_btn_press.9.png", "zc_btn_press.9.png", this.themeName);
    localLinearLayout.addView(this.actionButton);
    return localLinearLayout;
  }

  /**
   * Returns to entering a new number: shows the input, restores the default action label, hides
   * the SMS tip and bind-other row, and empties both phoneNumber and the input text.
   */
  public final void resetToBindNewNumber()
  {
    AppLog.debug("VerifyPhoneNumberDialog", "showBindOtherNumberUi -------");
    if (this.inputLayout != null)
      this.inputLayout.setVisibility(0);
    if (this.actionButton != null)
      this.actionButton.setText(StringResolver.getString(PluginString.verify_phone_number_action));
    if (this.smsTipLayout != null)
      this.smsTipLayout.setVisibility(8);
    if (this.bindOtherLayout != null)
      this.bindOtherLayout.setVisibility(8);
    this.phoneNumber = "";
    this.phoneInput.setText("");
    // FocusResetRunnable runs 200 ms later on a Handler bound to the calling thread's Looper, so
    // this must be called from a thread that has one, such as the UI thread.
    new Handler().postDelayed(new FocusResetRunnable(this), 200L);
  }

  protected void addBindViews(Context context) {
    // These three continue the BELOW chain: action under input, SMS tip under action, bind-other
    // under SMS tip.
    contentLayout.addView(createActionLayout(context));
    contentLayout.addView(createSmsTipLayout(context));
    contentLayout.addView(createBindOtherButton(context));
  }

  protected LinearLayout createSmsTipLayout(Context context) {
    // Side margin is twice the 8 dp conversion, applied left and right; if 8 dp converts to 16 px,
    // each margin is 32 px.
    int sidemegin = ViewUtils.dp2px(context, 8.0f) * 2 ;
    RelativeLayout.LayoutParams tipLayoutParam = new RelativeLayout.LayoutParams(-1, -2);
    tipLayoutParam.addRule(3, VerifyPayAddViewId.VERIFY_PHONE_NUMBER_ACTION_ID.ordinal());
    tipLayoutParam.topMargin = ViewUtils.dp2px(context, 4.0f);
    tipLayoutParam.leftMargin = sidemegin;
    tipLayoutParam.rightMargin = sidemegin;
    smsTipLayout = new LinearLayout(context);
    smsTipLayout.setPadding(0, 0, 0,ViewUtils.dp2px(context, 10.0f));
    smsTipLayout.setId(VerifyPayAddViewId.VERIFY_PHONE_SMS_TIP_ID.ordinal());
    smsTipLayout.setLayoutParams(tipLayoutParam);
    smsTipLayout.setOrientation(LinearLayout.HORIZONTAL);
    ImageView tipImage = new ImageView(context);
    int imageSize = ViewUtils.dp2px(context, 15.0f);
    LinearLayout.LayoutParams imageLayoutParam = new LinearLayout.LayoutParams(imageSize, imageSize);
    // The icon keeps its fixed 15 dp size (weight 0) while the text (weight 1) takes the rest of
    // the row.
    imageLayoutParam.weight = 0.0f;
    imageLayoutParam.rightMargin = ViewUtils.dp2px(context, 3.0f);
    imageLayoutParam.topMargin = ViewUtils.dp2px(context, 3.0f);
    tipImage.setLayoutParams(imageLayoutParam);
    tipImage.setScaleType(ImageView.ScaleType.FIT_XY);
    resourceLoader.applyDrawable(tipImage, "reg_tip.png", themeName);
    smsTipLayout.addView(tipImage);
    TextView localTipView = new TextView(context);
    LinearLayout.LayoutParams messageLayoutParam = new LinearLayout.LayoutParams(-1, -2);
    messageLayoutParam.weight = 1.0f;
    localTipView.setLayoutParams(messageLayoutParam);
    localTipView.setPadding(0, ViewUtils.dp2px(context, 5.0f), 0, ViewUtils.dp2px(context, 5.0f));
    localTipView.setSingleLine(false);
    localTipView.setText(StringResolver.getString(PluginString.reg_phone_tips2));
    // Adds 3 dp of extra spacing between wrapped lines with a multiplier of 1.
    localTipView.setLineSpacing(ViewUtils.dp2px(activity, 3.0f), 1.0f);
    localTipView.setTextSize(1, 12.0f);
    localTipView.setTextColor(Color.parseColor("#999999"));
    smsTipLayout.addView(localTipView);
    return smsTipLayout;
  }

  protected LinearLayout createBindOtherButton(Context context) {
    // Bind-other row is 47 dp tall, BELOW the SMS tip, with its label centred.
    RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-1, ViewUtils.dp2px(activity, 47.0f));
    localLayoutParams1.addRule(3, VerifyPayAddViewId.VERIFY_PHONE_SMS_TIP_ID.ordinal());
    bindOtherLayout = new LinearLayout(context);
    bindOtherLayout.setLayoutParams(localLayoutParams1);
    bindOtherLayout.setOrientation(0);
    bindOtherLayout.setGravity(17);
    resourceLoader.applyStateDrawable(bindOtherLayout, "bind_phone_button_normal.9.png", "bind_phone_button_pressed.9.png", "bind_phone_button_pressed.9.png", themeName);
    TextView localTextView = new TextView(context);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -2);
    localTextView.setLayoutParams(localLayoutParams2);
    localTextView.setGravity(17);
    localTextView.setTextSize(1, 14.7f);
    localTextView.setText(PluginMessageTable.getMessage(UiStringKey.verify_phone_number_bind_other));
    localTextView.setTextColor(Color.parseColor("#9d892c"));
    bindOtherLayout.addView(localTextView);
    ImageView localImageView = new ImageView(context);
    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-2, -1);
    localImageView.setLayoutParams(localLayoutParams3);
    resourceLoader.applyDrawable(localImageView, "bind_phone_other_indicator.png", themeName);
    // Uses the same clickListener as the action button.
    bindOtherLayout.setOnClickListener(clickListener);
    return bindOtherLayout;
  }

  protected LinearLayout createMessageLayout(Context context) {
    LinearLayout msgLayout = new LinearLayout(activity);
    messageView = new TextView(context);
    RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-1, -2);
    localLayoutParams1.topMargin = ViewUtils.dp2px(context, 18.0f);
    localLayoutParams1.bottomMargin = ViewUtils.dp2px(context, 18.0f);
    localLayoutParams1.addRule(3, VerifyPayAddViewId.VERIFY_PHONE_NUMBER_TITLE_ID.ordinal());
    msgLayout.setLayoutParams(localLayoutParams1);
    msgLayout.setId(VerifyPayAddViewId.VERIFY_PHONE_NUMBER_MESSAGE_ID.ordinal());
    RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
    msgLayout.addView(messageView, localLayoutParams2);
    messageView.setGravity(16);
    // A non-empty bind_message extra replaces the default message; a null or empty extra falls
    // back to it.
    String str = intent.getStringExtra("bind_message");
    messageView.setTextSize(1, 14.7f);
    if (TextUtils.isEmpty(str)){
      messageView.setText(StringResolver.getString(PluginString.verify_phone_number_message));
    }else {
      messageView.setText(str);
    }
    // -16777216 is 0xFF000000, opaque black.
    messageView.setTextColor(-16777216);
    return msgLayout;
  }

  protected LinearLayout createInputLayout(Context context) {
    // The device number becomes both the initial input text and the fixed localPhoneNumber
    // baseline.
    this.phoneNumber = ViewUtils.getPhoneNumber(activity);
    this.localPhoneNumber = this.phoneNumber;
    RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-1, ViewUtils.dp2px(context, 47.0f));
    // Input row is 47 dp tall, BELOW the message; showTip and createActionLayout anchor to its id.
    localLayoutParams1.addRule(3, VerifyPayAddViewId.VERIFY_PHONE_NUMBER_MESSAGE_ID.ordinal());
    LinearLayout localLinearLayout1 = new LinearLayout(context);
    localLinearLayout1.setLayoutParams(localLayoutParams1);
    localLinearLayout1.setId(VerifyPayAddViewId.VERIFY_PHONE_NUMBER_INPUT_ID.ordinal());
    localLinearLayout1.setOrientation(0);
    localLinearLayout1.setGravity(16);
    // mdpi screens use a separate box image under the Mdpi/ path.
    if (ViewUtils.isMdpi(context))
      this.resourceLoader.applyDrawable(localLinearLayout1, "Mdpi/input_box_.9.png", this.themeName);
    else
      this.resourceLoader.applyDrawable(localLinearLayout1, "input_box_.9.png", this.themeName);
    localLinearLayout1.setPadding(ViewUtils.dp2px(context, 8.0F), 0, 0, 0);
    TextView localPhoneFlag = new TextView(context);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -1);
    localPhoneFlag.setLayoutParams(localLayoutParams2);
    localPhoneFlag.setTextColor(-16777216);
    localPhoneFlag.setGravity(16);
    localPhoneFlag.setText(StringResolver.getString(PluginString.phone_number));
    localPhoneFlag.setTextSize(1, 13.3F);
    localLinearLayout1.addView(localPhoneFlag);
    this.phoneInput = new EditText(context);
    this.phoneInput.setText(phoneNumber);
    this.phoneInput.setTextColor(-16777216);
    this.phoneInput.setSingleLine(true);
    // Width 0 with weight 1 lets the field fill the space between the label and the clear icon.
    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(0, -1, 1.0F);
    this.phoneInput.setLayoutParams(localLayoutParams3);
    this.phoneInput.setTextSize(1, 13.3F);
    this.phoneInput.setGravity(16);
    this.phoneInput.setHintTextColor(-3355444);
    this.phoneInput.setHint(StringResolver.getString(PluginString.verify_phone_number_hint));
    // Transparent background so the row's input-box image shows through.
    this.phoneInput.setBackgroundColor(0);
    // Input type 2 is TYPE_CLASS_NUMBER and IME option 6 is IME_ACTION_DONE; editor actions go to
    // EditorActionListener.
    this.phoneInput.setInputType(2);
    this.phoneInput.setPadding(ViewUtils.dp2px(context, 8.0f), 0, 0, 0);
    // Typing is capped at 11 characters, the length submitPhoneNumber requires.
    InputFilter[] arrayOfInputFilter = { new InputFilter.LengthFilter(11) };
    this.phoneInput.setFilters(arrayOfInputFilter);
    this.phoneInput.setImeOptions(6);
    this.phoneInput.setOnEditorActionListener(new EditorActionListener(this));
    this.phoneInput.setOnFocusChangeListener(new PhoneFocusChangeListener(this));
    this.phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
    localLinearLayout1.addView(this.phoneInput);
    int i = ViewUtils.dp2px(context, 8.0F);
    this.clearIcon = new ImageView(context);
    LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(ViewUtils.dp2px(context, 34.0F), ViewUtils.dp2px(context, 34.0F));
    this.clearIcon.setLayoutParams(localLayoutParams4);
    this.resourceLoader.applyDrawable(this.clearIcon, "del.png", this.themeName);
    // Clear icon starts GONE inside a 34 dp square padded 8 dp on each side.
    this.clearIcon.setVisibility(8);
    this.clearIcon.setPadding(i, i, i, i);
    this.clearIcon.setOnClickListener(new ClearClickListener(this));
    localLinearLayout1.addView(this.clearIcon);
    this.inputLayout = localLinearLayout1;
    return localLinearLayout1;
  }

  protected View createCloseButton(Context context) {
    // 20 dp square with 4 dp padding, aligned to the parent's top (rule 10) and right (rule 11).
    int i = ViewUtils.dp2px(this.activity, 20.0F);
    int j = ViewUtils.dp2px(this.activity, 4.0F);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(i, i);
    this.closeButton = new ImageView(context);
    localLayoutParams.addRule(10, -1);
    localLayoutParams.addRule(11, -1);
    this.closeButton.setLayoutParams(localLayoutParams);
    this.closeButton.setPadding(j, j, j, j);
    this.closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
    this.resourceLoader.applyStateDrawable(this.closeButton, "close_btn_normal.png", "close_btn_press.png", "close_btn_press.png", this.themeName);
    this.closeButton.setOnClickListener(new CloseClickListener2(this));
    return this.closeButton;
  }

  public final void dismiss()
  {
    // Hides the whole dialog with GONE and also hides the progress if one was set.
    setVisibility(8);
    if (this.progress != null)
      this.progress.hide();
  }

  public final void hide()
  {
    // Removes the background, close button and title but leaves the content rows visible.
    setBackgroundDrawable(null);
    this.closeButton.setVisibility(8);
    this.titleView.setVisibility(8);
  }

  public final void notifyListeners(Map m){
    if (this.listeners != null)
    {
      // Each registered callback gets the same map, in registration order; the unchecked cast
      // holds because addListener takes only BindCallback.
      for (BindCallback listener : (ArrayList<BindCallback>) this.listeners) {
        listener.onBindResult(m);
      }
    }
  }

  public final void requestSmsCode(){
    ViewUtils.hideSoftInput(this.activity);
    this.progress.show(StringResolver.getString(PluginString.verify_phone_number_progress));
    // mContext is View's own context, the activity passed to the constructor.
    PhoneBindRequest localBindRequest = new PhoneBindRequest(this.mContext, this.themeName);
    boolean smsRequest;
    // The flag is true only when the number being bound equals the device number; both being the
    // same eleven digits gives true.
    if (phoneNumber.equals(localPhoneNumber))
      smsRequest = true;
    else
      smsRequest = false;
    // Keyboard is hidden and progress shown before the request starts; SmsRequestCallback receives
    // the outcome.
    localBindRequest.startFetching(this.phoneNumber, smsRequest, false, new SmsRequestCallback(this));
  }

  public final void startPhoneCheck(){
    ViewUtils.hideSoftInput(this.activity);
    // Clears the stored refuse-bind flag before the check starts, as submitPhoneNumber also does.
    PrefsStore.setSharedBoolean(this.activity, "gamecenter_sdk_plugin_key_refuse_bind", false);
    this.progress.show(StringResolver.getString(PluginString.verify_phone_number_progress));
    // The start time is handed to BindResultCallback together with this dialog.
    long l = System.currentTimeMillis();
    BindResultCallback localBindCallback = new BindResultCallback(this, l);
    SmsBindChecker paramChecker;
    Context paramContext;
    Intent paramIntent;
    paramChecker = new SmsBindChecker();
    paramContext = this.mContext;
    paramIntent = this.intent;
    paramChecker.context = paramContext;
    paramChecker.intent = paramIntent;
    paramChecker.callback = localBindCallback;
    // The checker gets context, intent and callback before a new BindThread is started with it.
    new BindThread(paramChecker).start();
  }

  public final void submitPhoneNumber() {
    // Any earlier tip is removed first, so each submit shows at most one error.
    removeTip();
    this.phoneNumber = this.phoneInput.getText().toString();
    AppLog.debug("VerifyPhoneNumberDialog", "phone number is " + this.phoneNumber);
    AppLog.debug("VerifyPhoneNumberDialog", "local phone number is " + this.localPhoneNumber);
    PrefsStore.setSharedBoolean(this.activity, "gamecenter_sdk_plugin_key_refuse_bind", false);
    // Checks stop at the first failure: empty, non-digits, length not 11, then
    // ViewUtils.isValidPhoneNumber; a 10-digit string passes the digit check and gets the length
    // error.
    if (TextUtils.isEmpty(this.phoneNumber))
      showTip(StringResolver.getString(PluginString.error_empty_phone_number));
    else if (!ViewUtils.isDigits(this.phoneNumber))
      showTip(StringResolver.getString(PluginString.error_invaid_phone_number));
    else if (this.phoneNumber.length() != 11)
      showTip(StringResolver.getString(PluginString.error_invaid_phone_number_len));
    else if (!ViewUtils.isValidPhoneNumber(this.phoneNumber))
      showTip(StringResolver.getString(PluginString.error_invaid_phone_number));
    else{
      ViewUtils.hideSoftInput(this.activity);
      // A number different from lastPhoneNumber, including every first submit while it is null,
      // goes to changeTo(3, ...) with no data; a repeat goes to changeTo(4, ...) with both
      // numbers, as goToLocalBind does.
      if (!this.phoneNumber.equals(this.lastPhoneNumber)){
        this.stateChanger.changeTo(3, -1, null);
      }else {
        Map m = new HashMap();
        m.put("localPhoneNumber", this.localPhoneNumber);
        m.put("phoneNumber", this.phoneNumber);
        this.stateChanger.changeTo(4, -1, m);
      }
    }

  }

}
