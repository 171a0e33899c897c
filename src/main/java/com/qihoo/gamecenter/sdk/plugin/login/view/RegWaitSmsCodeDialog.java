/*
 * Builds and runs a card-style view where the user types the SMS code sent to a phone number
 * during registration, with a resend button that counts down before it can be pressed again. The
 * constructor lays out a title, a hint line, a row holding the code field and resend button, and a
 * register button, all inside an inner content layout; listener and task helpers receive the
 * dialog and reach its private state through the static accessors. show(Map) must run before
 * submitting, since it supplies the phone number and starts the countdown. execute2 hides the
 * view, forwards to the progress view and clears any tip.
 */
package com.qihoo.gamecenter.sdk.plugin.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.ActionCallback3;
import com.qihoo.gamecenter.sdk.plugin.LoginCallback3;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.RegSubmitTask;
import com.qihoo.gamecenter.sdk.plugin.RegWaitSmsCodeDialogClickListener;
import com.qihoo.gamecenter.sdk.plugin.RegWaitRetryRunnable;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.ShowViewRunnable3;
import com.qihoo.gamecenter.sdk.plugin.RegWaitSmsCodeDialogEditorActionListener;
import com.qihoo.gamecenter.sdk.plugin.RegWaitSmsCodeDialogFocusListener;
import com.qihoo.gamecenter.sdk.plugin.RegWaitSmsCodeDialogTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.ViewId;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

import java.util.Map;

public class RegWaitSmsCodeDialog
  extends RelativeLayout
  implements ActionCallback3
{
  private Activity activity;
  private LoginCallback3 callback;
  private EditText codeInput;
  /**
   * One listener instance is shared by the resend and register buttons, so it must tell the two
   * apart by the clicked view.
   */
  private View.OnClickListener clickListener = new RegWaitSmsCodeDialogClickListener(this);
  /**
   * Seconds left before resend is re-enabled; reset to 120 by startCountdown and decremented once
   * per tick by updateCountdown.
   */
  private int countdown = 120;
  private ImageView imageView;
  private Intent intent;
  private ManualLoginProgress progress;
  private Button registerButton;
  private RelativeLayout contentLayout;
  private Button resendButton;
  private ResourceLoader resources;
  private String skin;
  /**
   * Created on the constructing thread, so countdown ticks run there; startCountdown clears
   * everything queued on it before starting a new chain.
   */
  private Handler handler = new Handler();
  /**
   * Set only by show(Map); while null, submitRegister does nothing after the empty-code check.
   */
  private String phoneNumber;
  private String smsCode;
  /**
   * Container of the current error tip, or null when none is shown; showTip reuses it and
   * removeTip detaches it.
   */
  private View tipView;
  
  public RegWaitSmsCodeDialog(Activity paramActivity, String paramString, Intent paramIntent, LoginCallback3 paramLoginCallback3)
  {
    super(paramActivity);
    this.activity = paramActivity;
    this.skin = paramString;
    this.intent = paramIntent;
    this.callback = paramLoginCallback3;
    this.resources = ResourceLoader.getInstance(this.activity);
    
    setBackgroundDrawable(this.resources.getDrawable("login_bg.9.png", this.skin));
    // Fixed 320dp width and wrap-content height (-2); gravity 17 centers the children.
    setLayoutParams(new RelativeLayout.LayoutParams(ViewUtils.dip2px(this.activity, 320.0F), -2));
    setGravity(17);
    
    Activity localActivity = this.activity;
    int i = ViewUtils.dip2px(localActivity, 16.0F);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
    localLayoutParams.leftMargin = i;
    localLayoutParams.rightMargin = i;
    localLayoutParams.topMargin = i;
    localLayoutParams.bottomMargin = i;
    // Every row below is added to this inner layout so the 16dp margins on all sides apply to the
    // whole content.
    this.contentLayout = new RelativeLayout(localActivity);
    this.contentLayout.setLayoutParams(localLayoutParams);
    addView(this.contentLayout);
    
    // title
    RelativeLayout localRelativeLayout1 = this.contentLayout;
    TextView verifyTxt = new TextView(localActivity);
    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewUtils.dip2px(localActivity, 92.0F), ViewUtils.dip2px(localActivity, 16.0F));
    // Rule 14 with -1 centers the title horizontally; its size is fixed because its look comes
    // from an image background.
    titleParams.addRule(14, -1);
    titleParams.topMargin = ViewUtils.dip2px(localActivity, 6.0F);
    titleParams.bottomMargin = ViewUtils.dip2px(localActivity, 18.0F);
    verifyTxt.setLayoutParams(titleParams);
    verifyTxt.setId(ViewId.REG_WAIT_SMSCODE_TITLE_ID.ordinal());
    verifyTxt.setGravity(17);
    verifyTxt.setTextSize(1, 18.0F);
    verifyTxt.setTextColor(Color.parseColor("#FF7F16"));
    verifyTxt.getPaint().setFakeBoldText(true);
    this.resources.setBackground(verifyTxt, "check_phone_title.png", this.skin);
    localRelativeLayout1.addView(verifyTxt);

    TextView waitTxt = new TextView(localActivity);
    localLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
    // Rule 3 places the hint text below the title, using the title's id.
    localLayoutParams.addRule(3, ViewId.REG_WAIT_SMSCODE_TITLE_ID.ordinal());
    waitTxt.setLayoutParams(localLayoutParams);
    waitTxt.setId(ViewId.REG_WAIT_SMSCODE_SMS_WAIT_TXT_ID.ordinal());
    waitTxt.setGravity(16);
    waitTxt.setText(StringResolver.getString(PluginString.reg_wait_sms_tip));
    waitTxt.setTextColor(-16777216);
    waitTxt.setTextSize(1, 16.0F);
    this.contentLayout.addView(waitTxt);
    
    RelativeLayout localRelativeLayout3 = this.contentLayout;
    localLayoutParams = new RelativeLayout.LayoutParams(-1, ViewUtils.dip2px(localActivity, 47.0F));
    // The input row goes below the hint text; its id is the anchor for the register row below it
    // and for the tip placed above it.
    localLayoutParams.addRule(3, ViewId.REG_WAIT_SMSCODE_SMS_WAIT_TXT_ID.ordinal());
    localLayoutParams.topMargin = ViewUtils.dip2px(localActivity, 20.0F);
    LinearLayout localLinearLayout1 = new LinearLayout(localActivity);
    localLinearLayout1.setLayoutParams(localLayoutParams);
    localLinearLayout1.setId(ViewId.REG_WAIT_SMSCODE_CHECKCODE_INPUT_ID.ordinal());
    localLinearLayout1.setGravity(16);
    localLinearLayout1.setOrientation(0);
    // The weight lets the input box take whatever width the fixed 80dp resend button leaves.
    LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-1, -1);
    localLayoutParams6.weight = 1.0F;
    localLayoutParams6.rightMargin = ViewUtils.dip2px(localActivity, 8.0F);
    LinearLayout localLinearLayout2 = new LinearLayout(localActivity);
    localLinearLayout2.setLayoutParams(localLayoutParams6);
    LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(0, -2);
    localLayoutParams7.weight = 1.0F;
    LinearLayout.LayoutParams localLayoutParams8 = new LinearLayout.LayoutParams(-2, -2);
    localLinearLayout2.setOrientation(0);
    // Medium-density screens get a separate nine-patch for the input box.
    if (ViewUtils.isMdpi(localActivity)) {
      this.resources.setBackground(localLinearLayout2, "Mdpi/input_box_.9.png", this.skin);
    } else {
      this.resources.setBackground(localLinearLayout2, "input_box_.9.png", this.skin);
    }
    localLinearLayout2.setPadding(ViewUtils.dip2px(localActivity, 5.0F), 0, ViewUtils.dip2px(localActivity, 8.0F), 0);
    localLinearLayout2.setGravity(16);
    
    TextView localTextView1 = new TextView(localActivity);
    localTextView1.setTextColor(-16777216);
    localTextView1.setText(StringResolver.getString(PluginString.reg_wait_sms_edit_code_txt));
    localTextView1.setTextSize(1, 16.0F);
    
    localLinearLayout2.addView(localTextView1, localLayoutParams8);
    this.codeInput = new EditText(localActivity);
    this.codeInput.setTextColor(-16777216);
    this.codeInput.setSingleLine(true);
    this.codeInput.setHintTextColor(-3355444);
    this.codeInput.setHint(StringResolver.getString(PluginString.reset_pwd_sms_code_input_hint));
    this.codeInput.setTextSize(1, 16.0F);
    this.codeInput.setBackgroundColor(0);
    // Input type 2 gives a numeric keyboard and IME option 6 shows a Done key, whose action goes
    // to the editor-action listener.
    this.codeInput.setInputType(2);
    this.codeInput.setPadding(ViewUtils.dip2px(this.activity, 10.0F), 0, 0, 0);
    this.codeInput.setImeOptions(6);
    this.codeInput.setOnEditorActionListener(new RegWaitSmsCodeDialogEditorActionListener(this));
    this.codeInput.setOnFocusChangeListener(new RegWaitSmsCodeDialogFocusListener(this, localActivity));
    this.codeInput.addTextChangedListener(new RegWaitSmsCodeDialogTextWatcher(this));
    
    localLinearLayout2.addView(this.codeInput, localLayoutParams7);
    localLinearLayout1.addView(localLinearLayout2);
    
    LinearLayout.LayoutParams localLayoutParams9 = new LinearLayout.LayoutParams(ViewUtils.dip2px(localActivity, 80.0F), -1);
    this.resendButton = new Button(localActivity);
    this.resendButton.setLayoutParams(localLayoutParams9);
    this.resendButton.setGravity(17);
    this.resendButton.setTextColor(Color.parseColor("#BBB7B3"));
    // This label is replaced as soon as show(Map) starts the countdown, because updateCountdown
    // always sets the button text.
    this.resendButton.setText("重新获取");
    this.resendButton.setOnClickListener(this.clickListener);
    this.resendButton.setTextSize(1, 14.7F);
    // State backgrounds supply normal, pressed and disabled images, so the disabled look is shown
    // during the countdown.
    this.resources.setStateBackground(this.resendButton, "button_gray_normal.9.png", "button_gray_press.9.png", "button_gray_disable.9.png", this.skin);
    localLinearLayout1.addView(this.resendButton);
    
    localRelativeLayout3.addView(localLinearLayout1);
    
    RelativeLayout localRelativeLayout5 = this.contentLayout;
    RelativeLayout.LayoutParams localLayoutParams11 = new RelativeLayout.LayoutParams(-1, -2);
    // The register row sits below the input row through that row's id.
    localLayoutParams11.addRule(3, ViewId.REG_WAIT_SMSCODE_CHECKCODE_INPUT_ID.ordinal());
    localLayoutParams11.topMargin = ViewUtils.dip2px(localActivity, 16.0F);
    LinearLayout localLinearLayout4 = new LinearLayout(localActivity);
    localLinearLayout4.setLayoutParams(localLayoutParams11);
    localLinearLayout4.setOrientation(0);
    localLinearLayout4.setGravity(17);
    localLinearLayout4.setId(ViewId.REG_WAIT_SMSCODE_REGISTER_ID.ordinal());
    this.registerButton = new Button(localActivity);
    LinearLayout.LayoutParams localLayoutParams12 = new LinearLayout.LayoutParams(-1, ViewUtils.dip2px(this.activity, 47.0F));
    this.registerButton.setLayoutParams(localLayoutParams12);
    this.registerButton.setGravity(17);
    this.registerButton.setTextColor(-1);
    this.registerButton.setText(StringResolver.getString(PluginString.reg_wait_sms_btn_txt));
    this.registerButton.setOnClickListener(this.clickListener);
    this.registerButton.setTextSize(1, 14.7F);
    // The pressed image is also used for the disabled state.
    this.resources.setStateBackground(this.registerButton, "zc_btn_normal.9.png", "zc_btn_press.9.png", "zc_btn_press.9.png", this.skin);
    localLinearLayout4.addView(this.registerButton);
    localLinearLayout4.setPadding(0, 0, 0, ViewUtils.dip2px(localActivity, 10.0F));
    localRelativeLayout5.addView(localLinearLayout4);
  }
  
  /**
   * Static accessors like this take the dialog as an argument so the separate listener, task and
   * runnable classes can read or change its private fields.
   */
  public static EditText getCodeInput(RegWaitSmsCodeDialog paramDialog)
  {
    return paramDialog.codeInput;
  }
  
  // Maps a server error code to a localized message; other codes keep the given message
  public static String getErrorMessage(int paramInt, String paramString)
  {
    switch (paramInt)
    {
    case 1030:
      paramString = StringResolver.getString(PluginString.serverret_phonenum_empty);
      break;
    case 1033:
      paramString = StringResolver.getString(PluginString.serverret_phonenum_invilad);
      break;
    case 1034:
      paramString = StringResolver.getString(PluginString.serverret_phone_length);
      break;
    case 1040:
      paramString = StringResolver.getString(PluginString.serverret_account_has_phonenum);
      break;
    case 1100:
      paramString = StringResolver.getString(PluginString.serverret_phonenum_invilad);
      break;
    case 1108:
      paramString = StringResolver.getString(PluginString.serverret_phonenum_bind_other_account);
      break;
    case 1350:
      paramString = StringResolver.getString(PluginString.serverret_smscode_empty);
      break;
    case 1351:
      paramString = StringResolver.getString(PluginString.serverret_smscode_wrong);
      break;
    case 1353:
      paramString = StringResolver.getString(PluginString.serverret_smscode_wrong_toomuch_times);
      break;
    default:
      break;
    }
    return paramString;
  }
  
  public static void showTipOn(RegWaitSmsCodeDialog paramDialog, String paramString)
  {
    paramDialog.showTip(paramString);
  }
  
  /**
   * Returns its argument so a caller can store and use the value in one expression.
   */
  public static String setSmsCode(RegWaitSmsCodeDialog paramDialog, String paramString)
  {
    paramDialog.smsCode = paramString;
    return paramString;
  }
  
  /**
   * Checks run in order: an empty field shows the empty-code tip and stops; a null phone number
   * stops silently; otherwise the keyboard is hidden, a progress message is shown and
   * RegSubmitTask runs with the dialog.
   */
  public static void submitRegister(RegWaitSmsCodeDialog paramDialog)
  {
    if (TextUtils.isEmpty(paramDialog.codeInput.getText().toString()))
    {
      paramDialog.showTip(StringResolver.getString(PluginString.serverret_smscode_empty));
    }
    else if (paramDialog.phoneNumber != null)
    {
      ViewUtils.hideSoftInput(paramDialog.activity);
      // The progress field is used here without a null check, so setManualLoginProgress must be
      // called before a submit can reach this line.
      paramDialog.progress.show("\u6b63\u5728\u6ce8\u518c...");
      new RegSubmitTask(paramDialog).execute(new Void[0]);
    }
  }
  
  public static Activity getActivity(RegWaitSmsCodeDialog paramDialog)
  {
    return paramDialog.activity;
  }
  
  public static void removeTipOf(RegWaitSmsCodeDialog paramDialog)
  {
    paramDialog.removeTip();
  }
  
  public static Button getRegisterButton(RegWaitSmsCodeDialog paramDialog)
  {
    return paramDialog.registerButton;
  }
  
  public static Button getResendButton(RegWaitSmsCodeDialog paramDialog)
  {
    return paramDialog.resendButton;
  }
  
  public static Context getDialogContext(RegWaitSmsCodeDialog paramDialog)
  {
    return paramDialog.mContext;
  }
  
  public static String getSkin(RegWaitSmsCodeDialog paramDialog)
  {
    return paramDialog.skin;
  }
  
  public static String getPhoneNumber(RegWaitSmsCodeDialog paramDialog)
  {
    return paramDialog.phoneNumber;
  }
  
  public static void startCountdownOf(RegWaitSmsCodeDialog paramDialog)
  {
    paramDialog.startCountdown();
  }
  
  public static ImageView getImageView(RegWaitSmsCodeDialog paramDialog)
  {
    return paramDialog.imageView;
  }
  
  public static LoginCallback3 getCallback(RegWaitSmsCodeDialog paramDialog)
  {
    return paramDialog.callback;
  }
  
  public static Context getHostContext(RegWaitSmsCodeDialog paramDialog)
  {
    return paramDialog.mContext;
  }
  
  public static String getSmsCode(RegWaitSmsCodeDialog paramDialog)
  {
    return paramDialog.smsCode;
  }
  
  public static Intent getIntent(RegWaitSmsCodeDialog paramDialog)
  {
    return paramDialog.intent;
  }
  
  public static ManualLoginProgress getProgress(RegWaitSmsCodeDialog paramDialog)
  {
    return paramDialog.progress;
  }
  
  public static void updateCountdownOf(RegWaitSmsCodeDialog paramDialog)
  {
    paramDialog.updateCountdown();
  }
  
  public void setManualLoginProgress(ManualLoginProgress paramManualLoginProgress)
  {
    this.progress = paramManualLoginProgress;
  }
  
  /**
   * Expects the map to hold a String under "phone_number"; a missing key leaves phoneNumber null
   * and blocks submitting. Each call restarts the countdown from 120 and clears any typed code.
   */
  public final void show(Map paramMap)
  {
    // Visibility 0 makes the view visible again after execute2 set it to gone.
    setVisibility(0);
    this.phoneNumber = ((String)paramMap.get("phone_number"));
    startCountdown();
    this.codeInput.setText("");
  }
  
  /**
   * Removing every pending callback first keeps a restart from leaving an older tick chain running
   * beside the new one.
   */
  private void startCountdown()
  {
    if (this.resendButton != null)
    {
      this.resendButton.setEnabled(false);
      this.handler.removeCallbacksAndMessages(null);
      this.countdown = 120;
      updateCountdown();
    }
  }
  
  /**
   * The post-decrement shows the current value before lowering it. Trace: after startCountdown the
   * label reads 120s and countdown becomes 119; the tick at countdown 1 shows 1s and sets it to 0;
   * the next call finds 0, re-enables the button and restores the plain label without posting
   * again.
   */
  private void updateCountdown()
  {
    if (this.countdown <= 0)
    {
      this.resendButton.setEnabled(true);
      this.resendButton.setText(StringResolver.getString(PluginString.reg_wait_sms_refetch_btn_txt));
    }
    else
    {
      String str = StringResolver.getString(PluginString.reg_wait_sms_refetch_btn_txt);
      str = str + "\n(" + Integer.toString(this.countdown--) + "s)";
      this.resendButton.setText(str);
      // Each display queues a RegWaitRetryRunnable built with this dialog one second later, which
      // is what paces the countdown.
      this.handler.postDelayed(new RegWaitRetryRunnable(this), 1000L);
    }
  }
  
  /**
   * Only one tip exists at a time: when tipView is set, its text view with id 10001 gets the new
   * message; otherwise a new container and text view are built.
   */
  private void showTip(String paramString)
  {
    Object localObject1;
    if (this.tipView != null)
    {
      localObject1 = (TextView)this.tipView.findViewById(10001);
      ((TextView)localObject1).setText(paramString);
    }
    else
    {
      localObject1 = new RelativeLayout(this.activity);
      RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
      // Rule 2 puts the tip above the input row, and the negative 20dp bottom margin pulls it down
      // toward that row.
      localLayoutParams1.addRule(2, ViewId.REG_WAIT_SMSCODE_CHECKCODE_INPUT_ID.ordinal());
      localLayoutParams1.bottomMargin = ViewUtils.dip2px(this.mContext, -20.0F);
      this.contentLayout.addView((View)localObject1, localLayoutParams1);
      
      TextView localTextView = new TextView(this.activity);
      localTextView.setId(10001);
      localTextView.setText(paramString);
      localTextView.setTextColor(Color.parseColor("#e46052"));
      this.resources.setBackground(localTextView, "tip_bg.9.png", this.skin);
      localTextView.setPadding(4, 0, 4, 0);
      localTextView.setTextSize(1, 12.0F);
      RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
      ((RelativeLayout)localObject1).addView(localTextView, localLayoutParams2);
      // The text starts invisible (4) and is handed to ShowViewRunnable3 through post, so that
      // work runs on a later pass of the message queue, after the view has been added.
      localTextView.setVisibility(4);
      localTextView.post(new ShowViewRunnable3(this, localTextView));
      
      this.tipView = ((View)localObject1);
    }
  }
  
  /**
   * Safe to call when no tip is shown; clearing tipView makes the next showTip build a fresh
   * container.
   */
  private void removeTip()
  {
    if (this.tipView != null)
    {
      this.contentLayout.removeView(this.tipView);
      this.tipView = null;
    }
  }
  
  @Override
  public final void execute2()
  {
    // Visibility 8 removes the view from layout; show(Map) reverses it.
    setVisibility(8);
    // Unlike submitRegister, this path checks for a missing progress view.
    if (this.progress != null) {
      this.progress.execute2();
    }
    removeTip();
  }
}
