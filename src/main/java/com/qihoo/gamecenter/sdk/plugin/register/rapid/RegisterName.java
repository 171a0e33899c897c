/*
 * Builds an Android sign-up form in code and checks its input before handing it to a
 * RegisterListener. The form has a name row, a password row, a terms check box, a captcha row that
 * stays hidden until the server asks for one, and a submit button. register() runs its checks in
 * order: network, name through checkName, password rules, captcha, then terms. Only after all of
 * these pass does it call startRegister, passing this view as the result callback. onResult reads
 * the server reply and, by errno, raises a success event, fetches a new captcha, shows an inline
 * tip on the field at fault, or shows a general error toast. Tips share the single tipLayout slot,
 * and verifyRequired ties together the captcha row, the IME actions and which captcha values are
 * sent.
 */
package com.qihoo.gamecenter.sdk.plugin.register.rapid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.AccountUrls;
import com.qihoo.gamecenter.sdk.plugin.AgreementClickListener;
import com.qihoo.gamecenter.sdk.plugin.AppLog;
import com.qihoo.gamecenter.sdk.plugin.CaptchaRequest;
import com.qihoo.gamecenter.sdk.plugin.CheckNameTask;
import com.qihoo.gamecenter.sdk.plugin.ClearNameAndTipClickListener;
import com.qihoo.gamecenter.sdk.plugin.ClearNameClickListener;
import com.qihoo.gamecenter.sdk.plugin.ClearPasswordClickListener;
import com.qihoo.gamecenter.sdk.plugin.CloseAccountCallback;
import com.qihoo.gamecenter.sdk.plugin.ConfirmDialog;
import com.qihoo.gamecenter.sdk.plugin.FinishCallback;
import com.qihoo.gamecenter.sdk.plugin.NameCardLoader;
import com.qihoo.gamecenter.sdk.plugin.NameEditorActionListener;
import com.qihoo.gamecenter.sdk.plugin.NameFocusChangeListener;
import com.qihoo.gamecenter.sdk.plugin.NameFocusGainListener;
import com.qihoo.gamecenter.sdk.plugin.NameFocusSaveListener;
import com.qihoo.gamecenter.sdk.plugin.NamePaddingRunnable;
import com.qihoo.gamecenter.sdk.plugin.NameTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.PageView;
import com.qihoo.gamecenter.sdk.plugin.PasswordTextWatcher2;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.PrefsStore;
import com.qihoo.gamecenter.sdk.plugin.RegisterListener;
import com.qihoo.gamecenter.sdk.plugin.RegisterNameHandler;
import com.qihoo.gamecenter.sdk.plugin.ResultCallback3;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.ShowPasswordClickListener;
import com.qihoo.gamecenter.sdk.plugin.SimpleTextWatcher2;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.SubmitClickListener2;
import com.qihoo.gamecenter.sdk.plugin.ToastUtil2;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;
import com.qihoo.gamecenter.sdk.plugin.register.view.CustomCheckBox;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Implements ResultCallback3 so the registration reply comes back through onResult, and PageView
 * so a host can fetch, reset and release the form as one page.
 */
public class RegisterName
  extends FrameLayout implements ResultCallback3, PageView
{
  /**
   * Only the three-argument constructor sets this field and builds the child views; the
   * AttributeSet constructor leaves every view field null.
   */
  protected Activity activity;
  /**
   * Passed to every drawable, check box, dialog and toast call so assets resolve for the same SDK
   * version.
   */
  private String sdkVersion;
  /**
   * Holds contentLayout and, on top of it, the temporary tip overlay, so a tip draws over the form
   * instead of shifting it.
   */
  private FrameLayout rootLayout;
  private LinearLayout contentLayout;
  private View nameRow;
  protected EditText nameInput;
  protected ImageView clearNameButton;
  private View pwdRow;
  protected EditText pwdInput;
  protected ImageView clearPwdButton;
  private CustomCheckBox contractCheckBox;
  protected LinearLayout securityCodeRow;
  /**
   * The one active tip overlay inside rootLayout, or null when no tip is showing; showTip and
   * removeTip keep at most one.
   */
  private View tipLayout;
  protected EditText securityCodeInput;
  protected ImageView securityCodeImage;
  private TextView securityCodeTip;
  private TextView statusView;
  /**
   * Cleared at the start of each checkName call and set when the name matches the email pattern;
   * onResult uses it to pick loginemail or username and the "6" or "1" marker.
   */
  protected boolean emailMode = false;
  /**
   * When true, an empty captcha blocks submission, the typed captcha and securityCode are sent,
   * and updateImeOptions moves the Done action to the captcha field.
   */
  protected boolean verifyRequired = false;
  /**
   * Set from outside through setSecurityCode, sent only while verifyRequired is true, and cleared
   * to "" by refresh.
   */
  protected String securityCode;
  protected RegisterListener operationListener;
  /**
   * Set from the constructor argument and only logged in this class.
   */
  private boolean portrait = true;
  /**
   * Set when the server answers errno 1037; together with lastCheckTime it makes checkName reject
   * that exact name without a server round trip. For example, a name taken at time t is refused at
   * t+120000 ms but checked normally again at t+200000 ms.
   */
  protected String lastCheckedName = null;
  protected long lastCheckTime = 0L;
  /**
   * One listener instance shared by the password and captcha fields, so both react the same way to
   * keyboard actions.
   */
  private TextView.OnEditorActionListener editorActionListener = new NameEditorActionListener(this);
  /**
   * Exposed through the static getHandler so helper classes in another package can post to this
   * view.
   */
  protected Handler handler = new RegisterNameHandler(this);
  private ResourceLoader resourceLoader;

  /**
   * Builds no child views; every method that touches the inputs needs the three-argument
   * constructor.
   */
  public RegisterName(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }

  /**
   * The context must be an Activity, because the cast throws ClassCastException otherwise.
   * Children are added to contentLayout in a fixed order that sets their vertical order: name row,
   * password row, options row, hidden captcha row, submit button. The IME options and focus
   * listeners are set up last, once every field exists.
   */
  public RegisterName(Context paramContext, String paramString, boolean paramBoolean)
  {
    super(paramContext);

    this.activity = ((Activity)paramContext);
    this.sdkVersion = paramString;
    this.portrait = paramBoolean;
    AppLog.debug("RegisterName", new StringBuilder().append("current orintation is ").append(this.portrait).toString());
    this.resourceLoader = ResourceLoader.getInstance(this.activity);
    // -1 is MATCH_PARENT on both axes, so contentLayout fills rootLayout.
    FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams(-1, -1);
    this.rootLayout = new FrameLayout(this.activity);
    addView(this.rootLayout);

    // Full width, wrap-content height, with 5dp above and below; reused for the options row and
    // the captcha row.
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, -2);

    localLayoutParams2.setMargins(0, ViewUtils.dip2px(this.activity, 5.0F), 0, ViewUtils.dip2px(this.activity, 5.0F));
    this.contentLayout = new LinearLayout(this.activity);
    this.contentLayout.setOrientation(1);

    this.contentLayout.setPadding(ViewUtils.dip2px(this.activity, 30.0F), ViewUtils.dip2px(this.activity, 16.0F), ViewUtils.dip2px(this.activity, 30.0F), 0);

    this.rootLayout.addView(this.contentLayout, localLayoutParams1);

    // Fixed 47dp height with a 5dp bottom margin, shared by the name and password rows so they
    // match.
    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-1, ViewUtils.dip2px(this.activity, 47.0F));

    localLayoutParams3.setMargins(0, 0, 0, ViewUtils.dip2px(this.activity, 5.0F));

    TextView localTextView = new TextView(this.activity);
    localTextView.setTextColor(-16777216);
    localTextView.setText(StringResolver.getString(PluginString.pay_login_user_name_tip));
    localTextView.setTextSize(1, 16.0F);
    // Zero width with weight 1 lets an input take whatever width the label and clear button leave;
    // it is also reused for the captcha box and the captcha input.
    LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(0, -2);

    localLayoutParams4.weight = 1.0F;

    LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(-2, -2);

    this.nameRow = new LinearLayout(this.activity);
    ((LinearLayout)this.nameRow).setOrientation(0);

    // mdpi screens get a separate nine-patch background; all other densities use the default
    // asset.
    if (ViewUtils.isMdpi(this.activity))
      this.resourceLoader.applyDrawable(this.nameRow, "Mdpi/input_box_.9.png", this.sdkVersion);
    else {
      this.resourceLoader.applyDrawable(this.nameRow, "input_box_.9.png", this.sdkVersion);
    }

    ((LinearLayout)this.nameRow).setPadding(ViewUtils.dip2px(this.activity, 5.0F), ViewUtils.dip2px(this.activity, 4.0F), 0, ViewUtils.dip2px(this.activity, 2.0F));

    ((LinearLayout)this.nameRow).setGravity(16);
    this.contentLayout.addView(this.nameRow, localLayoutParams3);

    ((LinearLayout)this.nameRow).addView(localTextView, localLayoutParams5);
    this.nameInput = new EditText(this.activity);
    this.nameInput.setTextColor(-16777216);
    this.nameInput.setHintTextColor(-3355444);
    this.nameInput.setHint(StringResolver.getString(PluginString.reg_name_hint));
    this.nameInput.setTextSize(1, 16.0F);
    this.nameInput.setBackgroundColor(0);

    // 145 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (144), which keeps the
    // name readable as typed.
    this.nameInput.setInputType(145);
    this.nameInput.setPadding(ViewUtils.dip2px(this.activity, 10.0F), 0, 0, 0);
    this.nameInput.setSingleLine();
    ((LinearLayout)this.nameRow).addView(this.nameInput, localLayoutParams4);

    // 8dp of padding inside each 34dp clear button leaves an 18dp icon area.
    int i = ViewUtils.dip2px(this.activity, 8.0F);
    this.clearNameButton = new ImageView(this.activity);
    this.resourceLoader.applyDrawable(this.clearNameButton, "del.png", this.sdkVersion);
    // 8 is View.GONE; the clear buttons appear only when hideClearButtons or switchClearButton
    // changes them.
    this.clearNameButton.setVisibility(8);
    this.clearNameButton.setOnClickListener(new ClearNameClickListener(this));
    ((LinearLayout)this.nameRow).addView(this.clearNameButton, new LinearLayout.LayoutParams(ViewUtils.dip2px(this.activity, 34.0F), ViewUtils.dip2px(this.activity, 34.0F)));
    this.clearNameButton.setPadding(i, i, i, i);
    // The 100-character cap equals the email limit in checkName; the 14-character limit for plain
    // names is checked only when the name is validated.
    this.nameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
    this.nameInput.addTextChangedListener(new NameTextWatcher(this));
    this.pwdRow = new LinearLayout(this.activity);
    ((LinearLayout)this.pwdRow).setOrientation(0);

    if (ViewUtils.isMdpi(this.activity))
      this.resourceLoader.applyDrawable(this.pwdRow, "Mdpi/input_box_.9.png", this.sdkVersion);
    else {
      this.resourceLoader.applyDrawable(this.pwdRow, "input_box_.9.png", this.sdkVersion);
    }

    ((LinearLayout)this.pwdRow).setPadding(ViewUtils.dip2px(this.activity, 5.0F), ViewUtils.dip2px(this.activity, 4.0F), 0, ViewUtils.dip2px(this.activity, 2.0F));

    ((LinearLayout)this.pwdRow).setGravity(16);
    this.contentLayout.addView(this.pwdRow, localLayoutParams3);

    localTextView = new TextView(this.activity);
    localTextView.setTextColor(-16777216);
    localTextView.setText(StringResolver.getString(PluginString.pay_login_user_pwd_tip));
    localTextView.setTextSize(1, 16.0F);

    ((LinearLayout)this.pwdRow).addView(localTextView, localLayoutParams5);

    this.pwdInput = new EditText(this.activity);
    this.pwdInput.setTextColor(-16777216);
    this.pwdInput.setSingleLine();
    this.pwdInput.setHintTextColor(-3355444);
    // Formats the hint with 6 and 20, the same bounds that register enforces and that the length
    // filter below applies.
    this.pwdInput.setHint(String.format(StringResolver.getString(PluginString.reg_pwd_hint), new Object[] { Integer.valueOf(6), Integer.valueOf(20) }));

    this.pwdInput.setTextSize(1, 16.0F);
    this.pwdInput.setBackgroundColor(0);

    // 129 is TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_PASSWORD, so the password is masked.
    this.pwdInput.setInputType(129);
    this.pwdInput.setPadding(ViewUtils.dip2px(this.activity, 10.0F), 0, 0, 0);
    this.pwdInput.setOnEditorActionListener(this.editorActionListener);
    ((LinearLayout)this.pwdRow).addView(this.pwdInput, localLayoutParams4);
    this.clearPwdButton = new ImageView(this.activity);
    this.resourceLoader.applyDrawable(this.clearPwdButton, "del.png", this.sdkVersion);
    this.clearPwdButton.setVisibility(8);
    this.clearPwdButton.setOnClickListener(new ClearPasswordClickListener(this));
    ((LinearLayout)this.pwdRow).addView(this.clearPwdButton, new LinearLayout.LayoutParams(ViewUtils.dip2px(this.activity, 34.0F), ViewUtils.dip2px(this.activity, 34.0F)));
    this.clearPwdButton.setPadding(i, i, i, i);
    this.pwdInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
    this.pwdInput.addTextChangedListener(new PasswordTextWatcher2(this));

    RelativeLayout localRelativeLayout = new RelativeLayout(this.activity);

    CustomCheckBox localShowPwdBox = new CustomCheckBox(this.activity);
    localShowPwdBox.setText(StringResolver.getString(PluginString.reg_show_pwd));

    localShowPwdBox.setInSdkVer(this.sdkVersion);
    // The show-password box starts unchecked, to match the masked input type above.
    localShowPwdBox.setChecked(false, true);
    localShowPwdBox.setTextColor(-16777216);

    localShowPwdBox.setTextSize(1, 16.0F);
    localShowPwdBox.setOnClickListener(new ShowPasswordClickListener(this));
    RelativeLayout.LayoutParams localRelativeParams = new RelativeLayout.LayoutParams(-2, -2);

    // Rule 9 is ALIGN_PARENT_LEFT and -1 means true, which pins the show-password box to the left
    // edge.
    localRelativeParams.addRule(9, -1);

    localRelativeLayout.addView(localShowPwdBox, localRelativeParams);

    localRelativeParams = new RelativeLayout.LayoutParams(-2, -2);

    // Rule 11 is ALIGN_PARENT_RIGHT; these params place the terms group on the right side of the
    // same row.
    localRelativeParams.addRule(11, -1);

    LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-2, -2);

    LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(-1, -2);

    localLayoutParams7.setMargins(0, ViewUtils.dip2px(this.activity, 5.0F), 0, ViewUtils.dip2px(this.activity, 5.0F));

    LinearLayout localLinearLayout = new LinearLayout(this.activity);
    localLinearLayout.setOrientation(0);

    this.contractCheckBox = new CustomCheckBox(this.activity);
    this.contractCheckBox.setInSdkVer(this.sdkVersion);
    // Starts checked, so the terms step in register passes unless the user unticks it.
    this.contractCheckBox.setChecked(true, true);
    this.contractCheckBox.setTextColor(-16777216);
    this.contractCheckBox.setTextSize(1, 13.3F);
    localLinearLayout.addView(this.contractCheckBox, localLayoutParams6);
    TextView localTextView1 = new TextView(this.activity);
    localTextView1.setText(StringResolver.getString(PluginString.reg_user_contract));
    localTextView1.setOnClickListener(new AgreementClickListener(this));
    localTextView1.setTextSize(1, 13.3F);
    localTextView1.setTextColor(Color.parseColor("#b8680c"));
    localLinearLayout.addView(localTextView1, localLayoutParams6);
    // Reads the stored preference once at build time; release reads it again and reapplies it.
    boolean bool = PrefsStore.isUserExperienceEnabled(this.activity);
    setStatusTextColor(bool);
    localRelativeLayout.addView(localLinearLayout, localRelativeParams);
    this.contentLayout.addView(localRelativeLayout, localLayoutParams2);
    // Added to the layout now but set GONE, so space is used only after onResult receives errno
    // 5010.
    this.securityCodeRow = new LinearLayout(this.activity);
    this.securityCodeRow.setOrientation(0);
    this.contentLayout.addView(this.securityCodeRow, localLayoutParams2);
    this.securityCodeRow.setVisibility(8);
    localLinearLayout = new LinearLayout(this.activity);

    if (ViewUtils.isMdpi(this.activity))
      this.resourceLoader.applyDrawable(localLinearLayout, "Mdpi/input_box_.9.png", this.sdkVersion);
    else {
      this.resourceLoader.applyDrawable(localLinearLayout, "input_box_.9.png", this.sdkVersion);
    }
    localLinearLayout.setPadding(ViewUtils.dip2px(this.activity, 5.0F), ViewUtils.dip2px(this.activity, 4.0F), ViewUtils.dip2px(this.activity, 5.0F), ViewUtils.dip2px(this.activity, 2.0F));

    this.securityCodeRow.addView(localLinearLayout, localLayoutParams4);
    localTextView1 = new TextView(this.activity);
    localTextView1.setTextColor(-16777216);
    localTextView1.setText(StringResolver.getString(PluginString.pay_security_code_tip));
    localTextView1.setTextSize(1, 13.3F);
    localLinearLayout.addView(localTextView1, localLayoutParams5);

    this.securityCodeInput = new EditText(this.activity);
    this.securityCodeInput.setTextColor(-16777216);
    this.securityCodeInput.setSingleLine();
    this.securityCodeInput.setHint(StringResolver.getString(PluginString.pay_security_code_hint_tip));
    this.securityCodeInput.setEllipsize(TextUtils.TruncateAt.END);
    this.securityCodeInput.setTextSize(1, 13.3F);
    this.securityCodeInput.setBackgroundColor(0);

    // Same visible-password input type as the name field, so the captcha shows as plain text.
    this.securityCodeInput.setInputType(145);
    this.securityCodeInput.setOnFocusChangeListener(new NameFocusGainListener(this));
    this.securityCodeInput.setOnEditorActionListener(this.editorActionListener);
    this.securityCodeInput.addTextChangedListener(new SimpleTextWatcher2(this));
    localLinearLayout.addView(this.securityCodeInput, localLayoutParams4);

    LinearLayout localLinearLayout1 = new LinearLayout(this.activity);
    localLinearLayout1.setOrientation(1);
    localLinearLayout1.setGravity(17);
    this.securityCodeRow.addView(localLinearLayout1, localLayoutParams5);

    this.securityCodeImage = new ImageView(this.activity);

    // Initial image in the captcha slot until a fetched captcha is applied.
    this.resourceLoader.applyDrawable(this.securityCodeImage, "qihoo_loadingmotion.png", this.sdkVersion);
    LinearLayout.LayoutParams localLayoutParams9 = new LinearLayout.LayoutParams(-2, ViewUtils.dip2px(this.activity, 50.0F));

    localLinearLayout1.setPadding(ViewUtils.dip2px(this.activity, 10.0F), 0, 0, 0);
    localLinearLayout1.addView(this.securityCodeImage, localLayoutParams9);

    this.securityCodeTip = new TextView(this.activity);
    this.securityCodeTip.setText(StringResolver.getString(PluginString.pay_click_security_code_tip));
    this.securityCodeTip.setGravity(17);
    this.securityCodeTip.setTextColor(-3355444);
    // The listener sits on the whole column holding the image and the hint, so tapping either one
    // triggers it.
    localLinearLayout1.setOnClickListener(new ClearNameAndTipClickListener(this));
    localLinearLayout1.addView(this.securityCodeTip, localLayoutParams5);

    // A fresh params object gives the submit button a 47dp height, with 5dp above and 15dp below.
    localLayoutParams7 = new LinearLayout.LayoutParams(-1, ViewUtils.dip2px(this.activity, 47.0F));
    localLayoutParams7.setMargins(0, ViewUtils.dip2px(this.activity, 5.0F), 0, ViewUtils.dip2px(this.activity, 15.0F));

    Button localButton = new Button(this.activity);
    localButton.setText(StringResolver.getString(PluginString.reg_btn));

    localButton.setOnClickListener(new SubmitClickListener2(this));
    localButton.setTextColor(-1);

    localButton.setTextSize(1, 13.3F);

    // Normal and pressed nine-patches give the button its touch feedback; null is passed for the
    // third state image.
    this.resourceLoader.applyStateDrawable(localButton, "zc_btn_normal.9.png", "zc_btn_press.9.png", null, this.sdkVersion);
    localButton.setPadding(ViewUtils.dip2px(this.activity, 7.0F), ViewUtils.dip2px(this.activity, 13.0F), ViewUtils.dip2px(this.activity, 7.0F), ViewUtils.dip2px(this.activity, 13.0F));
    this.contentLayout.addView(localButton, localLayoutParams7);

    // Must run after securityCodeInput exists, because with verifyRequired set it would change
    // that field's IME action.
    updateImeOptions();

    // Focus listeners are attached only after every view is built, so any callback they make can
    // reach every field.
    this.nameInput.setOnFocusChangeListener(new NameFocusChangeListener(this));
    this.pwdInput.setOnFocusChangeListener(new NameFocusSaveListener(this));
  }

  /**
   * Sets green when the preference is on and gray (0xFF888888) when it is off; does nothing while
   * statusView is null.
   */
  private void setStatusTextColor(boolean paramBoolean)
  {
    if (this.statusView != null)
      if (paramBoolean)
        this.statusView.setTextColor(Color.parseColor("#32a124"));
      else
        this.statusView.setTextColor(-7829368);
  }

  /**
   * Returns true only when the name passes every rule; on the first failure it shows a tip on
   * nameRow and returns false. The rules run in order: recent duplicate, empty, under 2
   * characters, digits only, a "360U" prefix ignoring case, the email pattern, and then the
   * plain-name rules. Examples: "12345" fails as digits only, "360user" fails because its
   * upper-case form starts with "360U", and "ab_12" passes.
   */
  private boolean checkName(String paramString)
  {
    // Reset first so a name that is no longer an email does not keep email mode from an earlier
    // check.
    this.emailMode = false;
    AppLog.debug("RegisterName", new StringBuilder().append("to check username +++++++ ").append(paramString).toString());

    // a name the server reported as taken is rejected locally for three minutes
    if ((!TextUtils.isEmpty(this.lastCheckedName)) && (this.lastCheckedName.equals(paramString)) && (System.currentTimeMillis() - this.lastCheckTime <= 180000L))
    {
      showTip(StringResolver.getString(PluginString.reg_account_used), this.nameRow);
    }
    else if (TextUtils.isEmpty(paramString))
    {
      showTip(StringResolver.getString(PluginString.reg_name_empty), this.nameRow);
    }
    else if (paramString.length() < 2)
    {
      showTip(String.format(StringResolver.getString(PluginString.reg_name_too_short), new Object[] { Integer.valueOf(2) }), this.nameRow);
    }
    else if (TextUtils.isDigitsOnly(paramString))
    {
      showTip(StringResolver.getString(PluginString.reg_name_only_digit), this.nameRow);
    }
    else if (paramString.toUpperCase(Locale.getDefault()).startsWith("360U"))
    {
      showTip(StringResolver.getString(PluginString.reg_name_start_360U), this.nameRow);
    }
    else
    {
      String str1 = "^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w{2,3}){1,3})$";
      if (Pattern.matches(str1, paramString))
      {
        this.emailMode = true;
        // Only email names may exceed 14 characters; they are capped at 100 instead.
        if (paramString.length() > 100)
          showTip(String.format(StringResolver.getString(PluginString.reg_mail_too_long), new Object[] { Integer.valueOf(100) }), this.nameRow);
        else
          return true;

      }
      else if (paramString.length() > 14)
      {
        // Non-email names over 14 characters are rejected; for example, a 15-character name fails
        // here.
        showTip(String.format(StringResolver.getString(PluginString.reg_name_too_long), new Object[] { Integer.valueOf(14) }), this.nameRow);
      }
      else if ((!this.emailMode) && (AccountUrls.containsChinese(paramString)))
      {
        showTip(StringResolver.getString(PluginString.reg_name_have_chinese), this.nameRow);
      }
      else if ((!this.emailMode) && (!Pattern.matches("[a-z0-9A-Z_]+", paramString)))
      {
        showTip(StringResolver.getString(PluginString.reg_name_with_special), this.nameRow);
      }
      else
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Starts a CheckNameTask with this view only when the local rules pass and a network is
   * available; otherwise the tip from checkName, if any, is the only result.
   */
  protected void checkNameUsed(String paramString)
  {
    if ((checkName(paramString)) && (ViewUtils.isNetworkAvailable(this.activity)))
    {
      CheckNameTask checkNameTask = new CheckNameTask(this, paramString);
      checkNameTask.execute(new Void[0]);
    }
  }

  /**
   * Replaces any existing tip, so at most one shows at a time. The anchor's top is read now, and
   * the text starts INVISIBLE, so it keeps its layout size while hidden. A runnable posted on the
   * text view receives that top value and runs once layout is done. The anchor must not be null.
   */
  protected void showTip(String paramString, View paramView)
  {
    if (this.tipLayout != null)
    {
      removeTip();
    }
    // getTop is measured within the anchor's parent; the rows passed in here are all direct
    // children of contentLayout.
    int i = paramView.getTop();

    FrameLayout localFrameLayout = new FrameLayout(this.activity);
    FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams(-1, -1);
    this.rootLayout.addView(localFrameLayout, localLayoutParams1);
    TextView localTextView = new TextView(this.activity);
    localTextView.setText(paramString);
    localTextView.setTextColor(Color.parseColor("#e46052"));
    this.resourceLoader.applyDrawable(localTextView, "tip_bg.9.png", this.sdkVersion);
    localTextView.setPadding(4, 0, 4, 0);
    localTextView.setTextSize(1, 12.0F);
    FrameLayout.LayoutParams localLayoutParams2 = new FrameLayout.LayoutParams(-2, -2);
    localFrameLayout.addView(localTextView, localLayoutParams2);
    localTextView.setVisibility(4);
    localTextView.post(new NamePaddingRunnable(this, i, localTextView, localFrameLayout));
    this.tipLayout = localFrameLayout;
  }

  /**
   * Entry point the helper listeners use through the static dismissTip to clear a tip.
   */
  protected void dismissTip()
  {
    if (this.tipLayout != null)
    {
      removeTip();
    }
  }

  /**
   * Clears the field after removing the view, so the next showTip does not try to remove it a
   * second time.
   */
  private void removeTip()
  {
    if (this.tipLayout != null)
    {
      this.rootLayout.removeView(this.tipLayout);
      this.tipLayout = null;
    }
  }

  protected void hideClearButtons()
  {
    this.clearNameButton.setVisibility(8);
    this.clearPwdButton.setVisibility(8);
  }

  /**
   * true shows only the password clear button and false shows only the name clear button, so the
   * two are never visible together.
   */
  protected void switchClearButton(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.clearNameButton.setVisibility(8);
      this.clearPwdButton.setVisibility(0);
    }
    else
    {
      this.clearNameButton.setVisibility(0);
      this.clearPwdButton.setVisibility(8);
    }
  }

  /**
   * Builds a CaptchaRequest from the activity and its launching intent, and passes in a
   * NameCardLoader bound to this view. It is called on errno 5010 and 5011 and through
   * triggerSecurityCodeRequest.
   */
  protected void requestSecurityCode()
  {
    CaptchaRequest localCaptchaRequest = new CaptchaRequest(this.activity, this.activity.getIntent());
    NameCardLoader localNameCardLoader = new NameCardLoader(this, (byte)0);
    localCaptchaRequest.fetchCaptcha(localNameCardLoader);
  }

  /**
   * Only sets the flag; callers must call updateImeOptions themselves for the keyboard action to
   * change.
   */
  protected void setVerifyRequired()
  {
    this.verifyRequired = true;
  }

  /**
   * 5 is IME_ACTION_NEXT and 6 is IME_ACTION_DONE; when a captcha is required, Done moves from the
   * password field to the captcha field.
   */
  protected void updateImeOptions()
  {
    if (this.verifyRequired)
    {
      this.nameInput.setImeOptions(5);
      this.pwdInput.setImeOptions(5);
      this.securityCodeInput.setImeOptions(6);
    }
    else
    {
      this.nameInput.setImeOptions(5);
      this.pwdInput.setImeOptions(6);
    }
  }

  /**
   * Hides the keyboard, then stops at the first failing step: no network, bad name, bad password,
   * missing captcha, or unticked terms. Each failure focuses its field or shows a dialog, and
   * nothing is sent. startRegister is called only when every step passes and a listener is set.
   */
  protected void register()
  {
    AppLog.debug("RegisterName", "------------ register begin ------------------ ");
    ViewUtils.hideSoftInput(this.activity);
    if (ViewUtils.checkNetwork(this.mContext, StringResolver.getString(PluginString.network_not_connected), this.sdkVersion))
    {
      String str1 = this.nameInput.getText().toString();

      // checkName has already shown the tip, so this branch only moves focus back to the name.
      if (!checkName(str1))
      {
        this.nameInput.requestFocus();
      }
      else
      {
        String str2 = this.pwdInput.getText().toString();
        AppLog.debug("RegisterName", "to check password");

        // Stays 0 as a failure flag unless every password rule passes. For example, "abc12" fails
        // as under 6 characters; a 21-character password cannot normally arrive because of the
        // 20-character filter.
        int i = 0;
        if (TextUtils.isEmpty(str2))
          showTip(StringResolver.getString(PluginString.reg_pwd_empty), this.pwdRow);
        else if (str2.length() < 6)
          showTip(String.format(StringResolver.getString(PluginString.reg_pwd_too_short), new Object[] { Integer.valueOf(6) }), this.pwdRow);
        else if (str2.length() > 20)
          showTip(String.format(StringResolver.getString(PluginString.reg_pwd_too_short), new Object[] { Integer.valueOf(20) }), this.pwdRow);
        else if ((AccountUrls.isWeakPassword(str2)) || (ViewUtils.isSimplePassword(str2)))
          showTip(StringResolver.getString(PluginString.reg_pwd_poor), this.pwdRow);
        else
          i = 1;
        if (i == 0)
        {
          this.pwdInput.requestFocus();
        }
        else
        {
          AppLog.debug("RegisterName", "username and password check ok");
          String str3 = this.securityCodeInput.getText().toString();
          // An empty captcha blocks submission only while the server requires one.
          if ((TextUtils.isEmpty(str3)) && (this.verifyRequired))
          {
            this.securityCodeInput.requestFocus();
            showTip(StringResolver.getString(PluginString.pay_security_code_hint_tip), this.securityCodeRow);
          }
          else if (!this.contractCheckBox.isChecked())
          {
            // The user unticked the terms box, so a dialog is shown instead of registering; the
            // cancel button uses FinishCallback and the confirm button uses CloseAccountCallback.
            ConfirmDialog localConfirmDialog = new ConfirmDialog(this.activity, this.sdkVersion);
            localConfirmDialog.addMessage(StringResolver.getString(PluginString.reg_approve_contract));

            localConfirmDialog.setCancelButton(StringResolver.getString(PluginString.reg_cancle), new FinishCallback(this));

            localConfirmDialog.setConfirmButton(StringResolver.getString(PluginString.reg_back_check), new CloseAccountCallback(this));

            localConfirmDialog.setCancelable(true);
            localConfirmDialog.show();
          }
          else if (this.operationListener != null)
          {
            // Without a captcha requirement, both captcha arguments are ""; otherwise the typed
            // text and the stored securityCode are sent.
            this.operationListener.startRegister(str1, str2, !this.verifyRequired ? "" : str3, this.verifyRequired ? this.securityCode : "", this);
          }
        }
      }
    }
  }

  @Override
  public final View getView()
  {
    return this;
  }

  @Override
  public final void refresh()
  {
    removeTip();
    this.securityCode = "";
    this.pwdInput.setText("");
    this.nameInput.setText("");
    this.securityCodeInput.setText("");
    this.nameInput.clearFocus();
    this.pwdInput.clearFocus();
    this.securityCodeRow.setVisibility(8);
    this.verifyRequired = false;
    updateImeOptions();
  }

  @Override
  public final void onResult(Map paramMap)
  {
    ConfirmDialog localConfirmDialog = null;
    AppLog.debug("RegisterName", new StringBuilder().append("++++++++++++++ register ok http_error_code = ").append(paramMap.get("http_error_code")).toString());
    try {
      this.verifyRequired = false;
      JSONObject localJSONObject1 = null;

      int i = -1;
      String str2 = null;
      String str3 = (String)paramMap.get("http_error_code");

      // Compares against the text "0", so a null code simply fails the test and falls through.
      if (String.valueOf(0).equalsIgnoreCase(str3)) {
        localJSONObject1 = new JSONObject((String)paramMap.get("result"));
        i = localJSONObject1.getInt("errno");
        str2 = localJSONObject1.getString("errmsg");
      }
      switch (i) {
      case 0:
        // Each getString throws JSONException when a key is missing, which leads to the catch
        // block and refresh.
        localJSONObject1 = localJSONObject1.getJSONObject("data");

        str3 = localJSONObject1.getString("username");

        String str1 = localJSONObject1.getString("qid");
        String str4 = localJSONObject1.getString("loginemail");
        String str5 = localJSONObject1.getString("password");

        if (this.operationListener != null)
        {
          // Event payload order is: the account (loginemail in email mode, otherwise username),
          // password, the mode marker "6" or "1", then qid.
          ArrayList localArrayList = new ArrayList();
          localArrayList.add(!this.emailMode ? str3 : str4);
          localArrayList.add(str5);
          localArrayList.add(this.emailMode ? "6" : "1");
          localArrayList.add(str1);
          this.operationListener.onEvent("to_back_by_titlebar", localArrayList);
        }
        else
        {
          // With no listener set, success is reported through a dialog that shows the username
          // instead of an event.
          localConfirmDialog = new ConfirmDialog(this.activity, this.sdkVersion);
          localConfirmDialog.setConfirmButton(StringResolver.getString(PluginString.confirm), null);
          localConfirmDialog.addMessage(String.format(StringResolver.getString(PluginString.reg_success), new Object[] { str3 }));
          localConfirmDialog.setCancelable(false);
          localConfirmDialog.show();
        }

        break;
      // The first captcha demand: shows the captcha row, focuses it and fetches an image.
      case 5010:
        this.verifyRequired = true;
        this.securityCodeRow.setVisibility(0);
        this.securityCodeInput.requestFocus();
        requestSecurityCode();
        showTip(StringResolver.getString(PluginString.reg_verify_need), this.securityCodeRow);
        break;
      // A wrong captcha: clears the typed text and fetches a new image while keeping the row
      // visible.
      case 5011:
        this.verifyRequired = true;
        this.securityCodeInput.setText("");
        this.securityCodeInput.requestFocus();
        requestSecurityCode();
        showTip(StringResolver.getString(PluginString.reg_verify_error), this.securityCodeRow);
        break;
      case 1033:
        this.nameInput.requestFocus();
        showTip(StringResolver.getString(PluginString.reg_account_type), this.nameRow);
        break;
      case 1034:
        this.nameInput.requestFocus();
        showTip(StringResolver.getString(PluginString.reg_account_length), this.nameRow);
        break;
      case 1030:
        this.nameInput.requestFocus();
        showTip(StringResolver.getString(PluginString.reg_account_vacant), this.nameRow);
        break;
      case 1035:
        this.nameInput.requestFocus();
        showTip(StringResolver.getString(PluginString.reg_account_invalid), this.nameRow);
        break;
      // Stores the rejected name for the 180000 ms block in checkName; the time is recorded only
      // for a non-empty name.
      case 1037:
        this.lastCheckedName = this.nameInput.getText().toString();
        if (!TextUtils.isEmpty(this.lastCheckedName)) {
          this.lastCheckTime = System.currentTimeMillis();
        }
        this.nameInput.requestFocus();
        showTip(StringResolver.getString(PluginString.reg_account_used), this.nameRow);
        break;
      case 231:
        this.nameInput.requestFocus();
        showTip(StringResolver.getString(PluginString.reg_name_too_long), this.nameRow);
        break;
      case 232:
        this.nameInput.requestFocus();
        showTip(StringResolver.getString(PluginString.reg_mail_format), this.nameRow);
        break;
      case 213:
        this.nameInput.requestFocus();
        showTip(StringResolver.getString(PluginString.reg_name_used), this.nameRow);
        break;
      case 225:
        this.nameInput.requestFocus();
        showTip(StringResolver.getString(PluginString.reg_name_invalid), this.nameRow);
        break;
      case 215:
        this.nameInput.requestFocus();
        showTip(StringResolver.getString(PluginString.reg_name_vacant), this.nameRow);
        break;
      // For 1250, 1251 and 1252 the tip is anchored to the name row without moving focus.
      case 1250:
        showTip(StringResolver.getString(PluginString.reg_req_source), this.nameRow);
        break;
      case 1251:
        showTip(StringResolver.getString(PluginString.reg_encryption_invalid), this.nameRow);
        break;
      case 1252:
        showTip(StringResolver.getString(PluginString.reg_mid_invalid), this.nameRow);
        break;
      // For 1060 and 1070 the rejected password is cleared so the user retypes it.
      case 1060:
        this.pwdInput.setText("");
        this.pwdInput.requestFocus();
        showTip(StringResolver.getString(PluginString.reg_pwd_invalid), this.pwdRow);
        break;
      case 1070:
        this.pwdInput.setText("");
        this.pwdInput.requestFocus();
        showTip(StringResolver.getString(PluginString.reg_pwd_poor), this.pwdRow);
        break;
      // Also reached when the HTTP code was not "0"; in that case errno is -1 and errmsg is null
      // in the log line.
      default:
        AppLog.error("RegisterName", new StringBuilder().append(i).append(" | ").append(str2).toString());
        ToastUtil2.showToast(this.mContext, this.sdkVersion, StringResolver.getString(PluginString.io_exception), 0, 80);
      }
    } catch (Exception localException) {
      localException.printStackTrace();

      // Resets the form so a half-applied response leaves no stale captcha state.
      refresh();
      ToastUtil2.showToast(this.mContext, this.sdkVersion, StringResolver.getString(PluginString.io_exception), 0, 80);
    }

    if (localConfirmDialog != null) {
      localConfirmDialog.setCancelable(false);
      localConfirmDialog.show();
    }
  }

  /**
   * Gives focus back to the name field and reapplies the status color from the stored preference.
   */
  @Override
  public final void release()
  {
    this.nameInput.requestFocus();
    boolean bool = PrefsStore.isUserExperienceEnabled(this.activity);
    setStatusTextColor(bool);
  }

  /**
   * Anchor view for password tips.
   */
  public final View getPwdRow()
  {
    return this.pwdRow;
  }

  public final View getNameRow() {
    return this.nameRow;
  }

  /**
   * Null or empty input is ignored, so any existing text stays; other text still passes through
   * the field's 100-character filter.
   */
  public void setAccount(String paramString)
  {
    if (!TextUtils.isEmpty(paramString))
      this.nameInput.setText(paramString);
  }

  /**
   * Without a listener, register stops after its checks, and a successful reply shows a dialog
   * instead of raising an event.
   */
  public void setOperationListener(RegisterListener paramRegisterListener)
  {
    this.operationListener = paramRegisterListener;
  }

    /**
     * Static bridges let the helper listeners, tasks and handler, which live in another package
     * and are not subclasses, reach protected and private members they otherwise could not.
     */
    public static Handler getHandler(RegisterName view) { return view.handler; }
  public static Activity getActivity(RegisterName r) { return r.activity; }
  public static Context getContextOf(RegisterName r) { return r.getContext(); }
  public static EditText getNameInput(RegisterName r) { return r.nameInput; }
  public static EditText getPwdInput(RegisterName r) { return r.pwdInput; }
  public static ImageView getClearNameButton(RegisterName r) { return r.clearNameButton; }
  public static ImageView getClearPwdButton(RegisterName r) { return r.clearPwdButton; }
  public static EditText getSecurityCodeInput(RegisterName r) { return r.securityCodeInput; }
  public static ImageView getSecurityCodeImage(RegisterName r) { return r.securityCodeImage; }
  public static LinearLayout getSecurityCodeRow(RegisterName r) { return r.securityCodeRow; }
  public static RegisterListener getOperationListener(RegisterName r) { return r.operationListener; }
  public static String getLastCheckedName(RegisterName r) { return r.lastCheckedName; }
  public static boolean isEmailMode(RegisterName r) { return r.emailMode; }
  /**
   * Together with setLastCheckedName, lets outside code start or update the duplicate-name block
   * that checkName enforces.
   */
  public static void setLastCheckTime(RegisterName r, long time) { r.lastCheckTime = time; }
  public static void setLastCheckedName(RegisterName r, String name) { r.lastCheckedName = name; }
  /**
   * The stored code is sent with startRegister only while verifyRequired is true.
   */
  public static void setSecurityCode(RegisterName r, String code) { r.securityCode = code; }
  public static void dismissTip(RegisterName r) { r.dismissTip(); }
  public static void hideClearButtons(RegisterName r) { r.hideClearButtons(); }
  public static void switchClearButton(RegisterName r, boolean pwd) { r.switchClearButton(pwd); }
  public static void setVerifyRequired(RegisterName r) { r.setVerifyRequired(); }
  public static View getNameRow(RegisterName r) { return r.getNameRow(); }
  public static void showTip(RegisterName r, String msg, View anchor) { r.showTip(msg, anchor); }
  public static void submitRegister(RegisterName r) { r.register(); }
  public static void triggerSecurityCodeRequest(RegisterName r) { r.requestSecurityCode(); }
  public static void updateImeOptionsOf(RegisterName r) { r.updateImeOptions(); }
  /**
   * Runs checkNameUsed, so a server check starts only when the local rules pass and a network is
   * available.
   */
  public static void handleNameInput(RegisterName r, String name) { r.checkNameUsed(name); }
  /**
   * Returns the same row as getNameRow, kept as a separate entry point for tip placement.
   */
  public final View getNameTipAnchor() { return getNameRow(); }
  public final View getPwdTipAnchor() { return getPwdRow(); }
}
