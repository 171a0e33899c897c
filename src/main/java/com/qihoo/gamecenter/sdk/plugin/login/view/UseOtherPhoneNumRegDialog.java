/*
 * Builds a fixed-width phone-number entry panel and sends the number typed into it to a phone-bind
 * request. The constructor builds the whole view tree in one pass, and the regType string chooses
 * the title image, the title width and the first hint line. Listener, span and callback classes in
 * the same plugin package reach the private widgets and state only through the static accessors. A
 * tap on the check button or the IME action leads into requestSmsCode, which validates the number
 * and then starts PhoneBindRequest with a PhoneNumberCallback. The error tip is held in tipLayout,
 * which showTip, hideTip and execute2 all share, while show and execute2 switch the panel between
 * visible and gone.
 */
package com.qihoo.gamecenter.sdk.plugin.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.PhoneBindRequest;
import com.qihoo.gamecenter.sdk.plugin.ActionCallback3;
import com.qihoo.gamecenter.sdk.plugin.ViewId;
import com.qihoo.gamecenter.sdk.plugin.LoginCallback3;
import com.qihoo.gamecenter.sdk.plugin.PhoneEditorActionListener;
import com.qihoo.gamecenter.sdk.plugin.PhoneFocusListener;
import com.qihoo.gamecenter.sdk.plugin.PhoneClearClickListener;
import com.qihoo.gamecenter.sdk.plugin.PhoneNumberTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.PhoneRegClickListener;
import com.qihoo.gamecenter.sdk.plugin.ShowPhoneTipRunnable;
import com.qihoo.gamecenter.sdk.plugin.PhoneNumberCallback;
import com.qihoo.gamecenter.sdk.plugin.ClickableTextSpan;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.AppLog;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

import java.util.Map;

/**
 * Implements ActionCallback3 so that the host can call execute2 to dismiss the panel, its progress
 * view and any tip at once.
 */
public class UseOtherPhoneNumRegDialog
  extends RelativeLayout
  implements ActionCallback3
{
  /**
   * One listener instance serves both the check button and the back button; getNextButton and
   * getBackButton expose both views to it.
   */
  private View.OnClickListener clickListener = new PhoneRegClickListener(this);
  private LoginCallback3 callback;
  private Button checkButton;
  private RelativeLayout container;
  private Activity activity;
  private EditText phoneInput;
  private ImageView backButton;
  /**
   * The constructor leaves this null; it is set only through setManualLoginProgress.
   * requestSmsCode calls show on it without a null check, so the setter must run before a valid
   * number is submitted, whereas execute2 checks for null.
   */
  private ManualLoginProgress manualLoginProgress;
  private Intent intent;
  private TextView secondChoiceText;
  private String themeName;
  /**
   * Null while no tip is on screen. showTip creates it once and then reuses it, and hideTip
   * removes it from the container and resets it to null.
   */
  private View tipLayout;
  private ResourceLoader resourceLoader;
  /**
   * The code compares it with "nosim", "nophonenum" and "360register"; any other value gets the
   * default title and the default first hint.
   */
  private String regType;
  
  public UseOtherPhoneNumRegDialog(Activity activity, String themeName, Intent intent, LoginCallback3 callback, String regType)
  {
    super(activity);
    this.activity = activity;
    this.themeName = themeName;
    this.intent = intent;
    this.callback = callback;
    this.regType = regType;
    this.resourceLoader = ResourceLoader.getInstance(this.activity);
    setBackgroundDrawable(this.resourceLoader.getDrawable("login_bg.9.png", this.themeName));
    
    // The panel is 320dp wide; -2 is WRAP_CONTENT for the height, and gravity 17 centers its
    // children.
    setLayoutParams(new RelativeLayout.LayoutParams(ViewUtils.dpToPx(this.activity, 320.0F), -2));
    setGravity(17);
    Activity context = this.activity;
    int margin = ViewUtils.dpToPx(context, 16.0F);
    // The content container is inset 16dp on every side. The back button is added to the outer
    // layout instead, so it is placed against the panel itself rather than inside this inset.
    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, -2);
    containerParams.leftMargin = margin;
    containerParams.rightMargin = margin;
    containerParams.topMargin = margin;
    containerParams.bottomMargin = margin;
    this.container = new RelativeLayout(context);
    this.container.setLayoutParams(containerParams);
    addView(this.container);
    RelativeLayout titleParent = this.container;
    TextView textView = new TextView(context);
    RelativeLayout.LayoutParams titleParams;
    // The title shows a themed image, so each regType gets a width matched to its image: 121dp for
    // "nosim", 168dp for "nophonenum" and 118.7dp for every other value, including "360register".
    if ("nosim".equals(this.regType)) {
      titleParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(context, 121.0F), ViewUtils.dpToPx(context, 16.0F));
    } else if ("nophonenum".equals(this.regType)) {
      titleParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(context, 168.0F), ViewUtils.dpToPx(context, 16.0F));
    } else {
      titleParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(context, 118.7F), ViewUtils.dpToPx(context, 16.0F));
    }
    // Rule 14 is CENTER_HORIZONTAL, and -1 is TRUE.
    titleParams.addRule(14, -1);
    titleParams.topMargin = ViewUtils.dpToPx(context, 6.0F);
    titleParams.bottomMargin = ViewUtils.dpToPx(context, 18.0F);
    textView.setLayoutParams(titleParams);
    // Each row gets an id from a ViewId ordinal so the next row can anchor to it with rule 3
    // (BELOW). This forms the chain title, first choice, input, check button, second choice.
    textView.setId(ViewId.USE_OTHER_PHONE_REG_TITLE_ID.ordinal());
    textView.setGravity(17);
    textView.setTextSize(1, 16.0F);
    textView.setTextColor(Color.parseColor("#FF7F16"));
    textView.getPaint().setFakeBoldText(true);
    if ("nosim".equals(this.regType)) {
      this.resourceLoader.applyDrawable(textView, "no_simcard_title.png", this.themeName);
    } else if ("nophonenum".equals(this.regType)) {
      this.resourceLoader.applyDrawable(textView, "phone_num_get_failed_title.png", this.themeName);
    } else {
      this.resourceLoader.applyDrawable(textView, "reg_360account_title.png", this.themeName);
    }
    titleParent.addView(textView);
    RelativeLayout firstChoiceParent = this.container;
    RelativeLayout.LayoutParams firstChoiceParams = new RelativeLayout.LayoutParams(-1, -2);
    firstChoiceParams.addRule(3, ViewId.USE_OTHER_PHONE_REG_TITLE_ID.ordinal());
    LinearLayout firstChoiceRow = new LinearLayout(context);
    firstChoiceRow.setLayoutParams(firstChoiceParams);
    firstChoiceRow.setId(ViewId.USE_OTHER_PHONE_FIRST_CHOICE_ID.ordinal());
    firstChoiceRow.setOrientation(0);
    firstChoiceRow.setGravity(16);
    ImageView firstDot = new ImageView(context);
    this.resourceLoader.applyDrawable(firstDot, "dot.png", this.themeName);
    firstDot.setScaleType(ImageView.ScaleType.FIT_XY);
    LinearLayout.LayoutParams firstDotParams = new LinearLayout.LayoutParams(ViewUtils.dpToPx(context, 9.0F), ViewUtils.dpToPx(context, 9.0F));
    firstDotParams.rightMargin = ViewUtils.dpToPx(context, 8.0F);
    firstDot.setLayoutParams(firstDotParams);
    firstChoiceRow.addView(firstDot);
    TextView firstChoiceText = new TextView(context);
    firstChoiceText.setGravity(16);
    // Only "360register" uses the tip2 wording; the title branch above sends this same value to
    // its default image.
    if ("360register".equals(this.regType)) {
      firstChoiceText.setText(StringResolver.getString(PluginString.use_other_phone_tip2));
    } else {
      firstChoiceText.setText(StringResolver.getString(PluginString.use_other_phone_tip));
    }
    firstChoiceText.setTextColor(Color.BLACK);
    firstChoiceText.setTextSize(1, 16.0F);
    firstChoiceRow.addView(firstChoiceText);
    firstChoiceParent.addView(firstChoiceRow);
    RelativeLayout inputParent = this.container;
    // The input row is 47dp tall and sits 14dp below the first-choice row. The tip created in
    // showTip anchors to this row's id.
    RelativeLayout.LayoutParams inputRowParams = new RelativeLayout.LayoutParams(-1, ViewUtils.dpToPx(context, 47.0F));
    inputRowParams.addRule(3, ViewId.USE_OTHER_PHONE_FIRST_CHOICE_ID.ordinal());
    inputRowParams.topMargin = ViewUtils.dpToPx(context, 14.0F);
    LinearLayout inputRow = new LinearLayout(context);
    inputRow.setLayoutParams(inputRowParams);
    inputRow.setId(ViewId.USE_OTHER_PHONE_NUM_INPUT_ID.ordinal());
    // A width of 0 with weight 1 lets the EditText take whatever width remains between the fixed
    // label and the 34dp clear button.
    LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, -2);
    editParams.weight = 1.0F;
    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
    inputRow.setOrientation(0);
    // Medium-density screens get a separate nine-patch for the input box background.
    if (ViewUtils.isMdpi(context)) {
      this.resourceLoader.applyDrawable(inputRow, "Mdpi/input_box_.9.png", this.themeName);
    } else {
      this.resourceLoader.applyDrawable(inputRow, "input_box_.9.png", this.themeName);
    }
    inputRow.setPadding(ViewUtils.dpToPx(context, 5.0F), 0, 0, 0);
    inputRow.setGravity(16);
    TextView label = new TextView(context);
    label.setTextColor(Color.BLACK);
    label.setText(StringResolver.getString(PluginString.use_other_phone_edit_txt));
    label.setTextSize(1, 16.0F);
    inputRow.addView(label, labelParams);
    
    this.phoneInput = new EditText(context);
    this.phoneInput.setTextColor(Color.BLACK);
    this.phoneInput.setSingleLine(true);
    // -3355444 is the ARGB value 0xFFCCCCCC, a light grey for the hint.
    this.phoneInput.setHintTextColor(-3355444);
    this.phoneInput.setHint(StringResolver.getString(PluginString.use_other_phone_edit_hint));
    this.phoneInput.setTextSize(1, 16.0F);
    this.phoneInput.setBackgroundColor(0);
    // Input type 2 is TYPE_CLASS_NUMBER, which brings up a numeric keyboard, and IME option 6 is
    // IME_ACTION_DONE, which PhoneEditorActionListener receives.
    this.phoneInput.setInputType(2);
    this.phoneInput.setPadding(ViewUtils.dpToPx(this.activity, 4.0F), 0, 0, 0);
    this.phoneInput.setImeOptions(6);
    // The 11-character cap matches the exact length check in requestSmsCode, so only shorter input
    // can hit the length tip. For example, "1380013" has 7 characters and fails that check.
    this.phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
    this.phoneInput.setOnEditorActionListener(new PhoneEditorActionListener(this));
    this.phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this, context));
    
    inputRow.addView(this.phoneInput, editParams);
    int clearPadding = ViewUtils.dpToPx(context, 8.0F);
    ImageView clearButton = new ImageView(context);
    
    this.resourceLoader.applyDrawable(clearButton, "del.png", this.themeName);
    // The clear button starts GONE (8); the same button is passed to PhoneNumberTextWatcher below,
    // which is given it together with this panel.
    clearButton.setVisibility(8);
    clearButton.setOnClickListener(new PhoneClearClickListener(this));
    
    inputRow.addView(clearButton, new LinearLayout.LayoutParams(ViewUtils.dpToPx(context, 34.0F), ViewUtils.dpToPx(context, 34.0F)));
    clearButton.setPadding(clearPadding, clearPadding, clearPadding, clearPadding);
    
    this.phoneInput.addTextChangedListener(new PhoneNumberTextWatcher(this, clearButton));
    
    inputParent.addView(inputRow);
    RelativeLayout checkParent = this.container;
    RelativeLayout.LayoutParams checkRowParams = new RelativeLayout.LayoutParams(-1, -2);
    
    checkRowParams.addRule(3, ViewId.USE_OTHER_PHONE_NUM_INPUT_ID.ordinal());
    checkRowParams.topMargin = ViewUtils.dpToPx(context, 16.0F);
    LinearLayout checkRow = new LinearLayout(context);
    checkRow.setLayoutParams(checkRowParams);
    checkRow.setOrientation(0);
    checkRow.setGravity(17);
    checkRow.setId(ViewId.USE_OTHER_PHONE_CHECK_PHONE.ordinal());
    this.checkButton = new Button(context);
    this.checkButton.setLayoutParams(new LinearLayout.LayoutParams(-1, ViewUtils.dpToPx(this.activity, 47.0F)));
    this.checkButton.setGravity(17);
    // -1 is opaque white text. The selector uses the pressed image for both its second and third
    // states.
    this.checkButton.setTextColor(-1);
    this.checkButton.setText(StringResolver.getString(PluginString.use_ohter_phone_btn));
    this.checkButton.setOnClickListener(this.clickListener);
    this.checkButton.setTextSize(1, 14.7F);
    this.resourceLoader.applySelector(this.checkButton, "zc_btn_normal.9.png", "zc_btn_press.9.png", "zc_btn_press.9.png", this.themeName);
    
    checkRow.addView(this.checkButton);
    checkParent.addView(checkRow);
    RelativeLayout secondChoiceParent = this.container;
    RelativeLayout.LayoutParams secondChoiceParams = new RelativeLayout.LayoutParams(-1, -2);
    secondChoiceParams.addRule(3, ViewId.USE_OTHER_PHONE_CHECK_PHONE.ordinal());
    secondChoiceParams.topMargin = ViewUtils.dpToPx(context, 16.0F);
    LinearLayout secondChoiceRow = new LinearLayout(context);
    secondChoiceRow.setLayoutParams(secondChoiceParams);
    secondChoiceRow.setId(ViewId.USE_OTHER_PHONE_SECOND_CHOICE_ID.ordinal());
    secondChoiceRow.setGravity(16);
    ImageView secondDot = new ImageView(context);
    this.resourceLoader.applyDrawable(secondDot, "dot.png", this.themeName);
    secondDot.setScaleType(ImageView.ScaleType.FIT_XY);
    LinearLayout.LayoutParams secondDotParams = new LinearLayout.LayoutParams(ViewUtils.dpToPx(context, 9.0F), ViewUtils.dpToPx(context, 9.0F));
    secondDotParams.rightMargin = ViewUtils.dpToPx(context, 8.0F);
    secondDot.setLayoutParams(secondDotParams);
    secondChoiceRow.addView(secondDot);
    this.secondChoiceText = new TextView(context);
    this.secondChoiceText.setTextColor(Color.BLACK);
    this.secondChoiceText.setTextSize(1, 16.0F);
    
    // The four numeric arguments go unchanged to ViewUtils.setClickableSpan. ClickableTextSpan is
    // given this panel, so a tap on the span can call back into it.
    ViewUtils.setClickableSpan(this.secondChoiceText, new SpannableString(StringResolver.getString(PluginString.use_other_phone_second_choice)), new ClickableTextSpan(this), 5, 10, 4, 10);
    
    secondChoiceRow.addView(this.secondChoiceText);
    secondChoiceRow.setPadding(0, 0, 0, ViewUtils.dpToPx(context, 10.0F));
    secondChoiceParent.addView(secondChoiceRow);
    // The back button is a 34dp square with 4dp padding, offset 12dp from the left and 14dp from
    // the top of the outer layout.
    RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(context, 34.0F), ViewUtils.dpToPx(context, 34.0F));
    backParams.addRule(5, -1);
    backParams.leftMargin = ViewUtils.dpToPx(context, 12.0F);
    backParams.topMargin = ViewUtils.dpToPx(context, 14.0F);
    this.backButton = new ImageView(context);
    this.backButton.setLayoutParams(backParams);
    int backPadding = ViewUtils.dpToPx(context, 4.0F);
    this.backButton.setPadding(backPadding, backPadding, backPadding, backPadding);
    this.backButton.setScaleType(ImageView.ScaleType.FIT_XY);
    this.backButton.setOnClickListener(this.clickListener);
    this.resourceLoader.applySelector(this.backButton, "reg_title_btn_back_normal.png", "reg_title_btn_back_press.png", null, this.themeName);
    
    // It is added after the container, so it is drawn above the container's content wherever the
    // two overlap.
    addView(this.backButton);
  }
  
  // Static accessors used by the listener and callback classes.
  public static EditText getPhoneEdit(UseOtherPhoneNumRegDialog dialog)
  {
    return dialog.phoneInput;
  }
  
  public static void showErrorTip(UseOtherPhoneNumRegDialog dialog, String message)
  {
    dialog.showTip(message);
  }

  private void showTip(String message)
  {
    // When a tip already exists, only its text changes, so repeated errors never stack extra
    // views.
    if (this.tipLayout != null)
    {
      // 10001 is the id of the tip text inside tipLayout
      ((TextView)this.tipLayout.findViewById(10001)).setText(message);
    }
    else
    {
      RelativeLayout tipContainer = new RelativeLayout(this.activity);
      RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(-2, -2);
      // Rule 2 is ABOVE the input row. The negative 14dp bottom margin pulls the tip 14dp down, so
      // it overlaps the top edge of the input box.
      tipParams.addRule(2, ViewId.USE_OTHER_PHONE_NUM_INPUT_ID.ordinal());
      tipParams.bottomMargin = ViewUtils.dpToPx(this.mContext, -14.0F);
      this.container.addView(tipContainer, tipParams);
      
      TextView tipView = new TextView(this.activity);
      // The update branch above looks the text view up by this id, so the two values must stay
      // equal.
      tipView.setId(10001);
      tipView.setText(message);
      tipView.setTextColor(Color.parseColor("#e46052"));
      this.resourceLoader.applyDrawable(tipView, "tip_bg.9.png", this.themeName);
      tipView.setPadding(4, 0, 4, 0);
      tipView.setTextSize(1, 12.0F);
      tipContainer.addView(tipView, new RelativeLayout.LayoutParams(-2, -2));
      
      // The tip is laid out but hidden at first; ShowPhoneTipRunnable gets the panel and the view,
      // and runs from the view's message queue after this call returns.
      tipView.setVisibility(INVISIBLE);
      tipView.post(new ShowPhoneTipRunnable(this, tipView));
      
      // It is assigned only after the tip is built, so every later call takes the text-update
      // branch until hideTip clears it.
      this.tipLayout = tipContainer;
    }
  }
  
  // Validates the entered phone number and, if valid, starts the verification request.
  public static void requestSmsCode(UseOtherPhoneNumRegDialog dialog)
  {
    // If the network check fails, ViewUtils.checkNetwork gets the not-connected message and the
    // theme, and nothing else here runs.
    if (ViewUtils.checkNetwork(dialog.mContext, StringResolver.getString(PluginString.network_not_connected), dialog.themeName))
    {
      String phone = dialog.phoneInput.getText().toString();
      boolean valid;
      // The checks run in order and the first failure shows its tip and stops: empty input, then
      // any length other than 11, then ViewUtils.isValidPhoneNumber. For example, "138" gets the
      // length tip, while 11 digits rejected by the validator get the server's invalid-number
      // string.
      if (TextUtils.isEmpty(phone))
      {
        dialog.showTip("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
        valid = false;
      }
      else if (phone.length() != 11)
      {
        dialog.showTip("\u624b\u673a\u53f7\u957f\u5ea6\u4e0d\u5408\u6cd5");
        valid = false;
      }
      else if (!ViewUtils.isValidPhoneNumber(phone))
      {
        dialog.showTip(StringResolver.getString(PluginString.serverret_phonenum_invilad));
        valid = false;
      }
      else
      {
        valid = true;
      }
      if (valid)
      {
        // On valid input the keyboard is hidden and the progress view is shown before the request
        // starts. PhoneNumberCallback receives the panel, so it can reach the progress view, the
        // tip and the callback through the accessors.
        ViewUtils.hideSoftInput(dialog.activity);
        dialog.manualLoginProgress.show("\u6b63\u5728\u9a8c\u8bc1..");
        new PhoneBindRequest(dialog.activity, dialog.themeName).startFetching(phone, false, false, new PhoneNumberCallback(dialog));
      }
    }
  }
  
  public static Activity getHostActivity(UseOtherPhoneNumRegDialog dialog)
  {
    return dialog.activity;
  }
  
  private void hideTip()
  {
    // Does nothing when no tip is showing, so it can be called freely, as execute2 does.
    if (this.tipLayout != null)
    {
      this.container.removeView(this.tipLayout);
      this.tipLayout = null;
    }
  }
  
  public static void hideErrorTip(UseOtherPhoneNumRegDialog dialog)
  {
    dialog.hideTip();
  }
  
  public static Button getNextButton(UseOtherPhoneNumRegDialog dialog)
  {
    return dialog.checkButton;
  }
  
  public static ImageView getBackButton(UseOtherPhoneNumRegDialog dialog)
  {
    return dialog.backButton;
  }
  
  public static LoginCallback3 getCallback(UseOtherPhoneNumRegDialog dialog)
  {
    return dialog.callback;
  }
  
  public static ManualLoginProgress getLoadingView(UseOtherPhoneNumRegDialog dialog)
  {
    return dialog.manualLoginProgress;
  }
  
  public static Context getToastContext(UseOtherPhoneNumRegDialog dialog)
  {
    return dialog.mContext;
  }
  
  public static String getThemeName(UseOtherPhoneNumRegDialog dialog)
  {
    return dialog.themeName;
  }
  
  public static TextView getSecondChoiceButton(UseOtherPhoneNumRegDialog dialog)
  {
    return dialog.secondChoiceText;
  }
  
  @Override
  public final void execute2()
  {
    // 8 is GONE. The progress view is told to close too, and the tip is removed so the next error
    // builds a new one.
    setVisibility(8);
    if (this.manualLoginProgress != null) {
      this.manualLoginProgress.execute2();
    }
    hideTip();
  }
  
  /**
   * 0 is VISIBLE. A non-empty "phone_number" entry in the map prefills the input.
   */
  public final void show(Map paramMap)
  {
    boolean bool = false;
    setVisibility(0);

    if (paramMap != null)
    {
      if (paramMap.containsKey("phone_number")) {
        String str = (String)paramMap.get("phone_number");
        if (!TextUtils.isEmpty(str))
        {
          this.phoneInput.setText(str);
          bool = true;
        }
      } 
    }

    // Any other case clears the field, so a number from an earlier showing is not kept. For
    // example, a null map, a missing key or "" all leave the field empty.
    if (!bool)
    {
      this.phoneInput.setText("");
    }
    // Focus goes to the input, so the number can be typed or edited right away.
    this.phoneInput.requestFocus();
  }
  
  public final void startBindActivity()
  {
    // Relaunches the host activity's own class with all the original extras copied, then overrides
    // "function_code" with 6.
    Intent bindIntent = new Intent(this.activity, this.activity.getClass());
    bindIntent.putExtras(this.intent.getExtras());
    bindIntent.putExtra("function_code", 6);
    
    // Reads "bind_target" again with -1 as the default and writes it back, so the new intent
    // carries -1 when the original intent had no value.
    int bindTarget = this.intent.getIntExtra("bind_target", -1);
    AppLog.debug("UseOtherPhoneNumRegDialog", "bindTarget=" + bindTarget);
    bindIntent.putExtra("bind_target", bindTarget);
    // 102 is the request code the host activity gets back with the result.
    this.activity.startActivityForResult(bindIntent, 102);
  }
  
  /**
   * Must be called before requestSmsCode can reach a valid number, because that method uses the
   * progress view without checking it.
   */
  public void setManualLoginProgress(ManualLoginProgress manualLoginProgress)
  {
    this.manualLoginProgress = manualLoginProgress;
  }
}
