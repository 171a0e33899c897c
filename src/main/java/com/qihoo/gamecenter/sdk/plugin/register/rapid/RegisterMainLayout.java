/*
 * Builds the registration screen as a centered vertical stack of title bar, tab strip and a single
 * name-registration form over a background drawable, and runs the two registration requests
 * through static helpers that take the layout as an argument. Phone registration sends an SMS
 * carrying the hashed password and a random code, then polls the server for the outcome; name
 * registration makes one HTTP request and maps the reply into a map keyed by result,
 * http_error_code and error_md5. Both requests block the calling thread, the phone path for up to
 * about 30 seconds. A progress overlay and an agreement web page can be laid over the form, and
 * closeWebPage removes the overlay before the page, with the dismissable flag deciding whether the
 * overlay may be cancelled.
 */
package com.qihoo.gamecenter.sdk.plugin.register.rapid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.sdk.plugin.HttpApi;
import com.qihoo.gamecenter.sdk.plugin.HttpImageAgentImpl;
import com.qihoo.gamecenter.sdk.plugin.IRemoteService;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.pay.view.ProgressView;
import com.qihoo.gamecenter.sdk.plugin.RegisterActionHandler;
import com.qihoo.gamecenter.sdk.plugin.RegisterListener;
import com.qihoo.gamecenter.sdk.plugin.TabHolder;
import com.qihoo.gamecenter.sdk.plugin.AccountUrls;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.IntentExtras;
import com.qihoo.gamecenter.sdk.plugin.AppLog;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterMainLayout
        extends FrameLayout {
    private static final String TAG = "RegisterMainLayout";
    private RegisterTabView tabView;
    private LinearLayout.LayoutParams tabLayoutParams;
    private LinearLayout contentLayout;
    private LinearLayout extraLayout;
    private WebView webView;
    private RegisterTitleBar titleBar;
    private ProgressView progressView;
    /**
     * Decides whether dismissProgress(true) may remove the current overlay; showProgress sets it
     * for each overlay and allowDismiss resets it to true.
     */
    private boolean dismissable = true;
    /**
     * One listener, built with this layout, is given to both the title bar and the name form.
     */
    private RegisterListener operationListener = new RegisterActionHandler(this);
    /**
     * Read with default false, while the form reads the same extra with default true, so a missing
     * extra gives the two different values.
     */
    private boolean screenOrientation;
    private Activity activity;
    private Intent intent;
    private String insdkVersion;
    private IRemoteService accountService;

    public RegisterMainLayout(Activity paramActivity, Intent paramIntent) {
        super(paramActivity);
        this.activity = paramActivity;
        this.intent = paramIntent;

        this.insdkVersion = this.intent.getStringExtra("insdk_version");
        this.screenOrientation = this.intent.getBooleanExtra("screen_orientation", false);

        setBackgroundDrawable(ResourceLoader.getInstance(this.activity).getDrawable("login_bg.9.png", this.insdkVersion));

        this.contentLayout = new LinearLayout(this.activity);
        this.contentLayout.setOrientation(1);

        // -2 is WRAP_CONTENT and gravity 17 is CENTER, so the vertical stack sits centered in the
        // frame at its natural size.
        FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams(-2, -2);
        localLayoutParams1.gravity = 17;

        addView(this.contentLayout, localLayoutParams1);
        RegisterTitleBar localRegisterTitleBar = new RegisterTitleBar(this.activity, this.insdkVersion);
        localRegisterTitleBar.setOperationListener(this.operationListener);

        this.titleBar = localRegisterTitleBar;
        // The title bar fills the width at a fixed 39 dp height.
        this.contentLayout.addView(this.titleBar, new LinearLayout.LayoutParams(-1, ViewUtils.dpToPx(this.activity, 39.0F)));
        this.tabView = new RegisterTabView(this.activity, this.insdkVersion);

        this.tabLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        // The negative 11 dp top margin pulls the tab strip up so it overlaps the bottom of the
        // title bar.
        this.tabLayoutParams.topMargin = (-ViewUtils.dpToPx(this.activity, 11.0F));
        this.contentLayout.addView(this.tabView, this.tabLayoutParams);

//    框调用入口Activity是否支持横和竖
        boolean bool = paramIntent.getExtras().getBoolean("screen_orientation", true);

//        填充现实内容
        TabHolder[] arrayOfTabHolder = {new TabHolder(Objects.requireNonNull(this.tabView))};

        // Only one tab is built, the name registration form, with the off and on background
        // drawables named in labelPair.
        arrayOfTabHolder[0].label = StringResolver.resolve(PluginString.reg_name_tab);
        RegisterName registerName = new RegisterName(this.activity, this.insdkVersion, bool);
        registerName.setOperationListener(this.operationListener);

        // Optional account name from the caller; it is filled into the form below once the tabs
        // are loaded.
        String str = paramIntent.getStringExtra("register_name");

        arrayOfTabHolder[0].tabItem = registerName;
        arrayOfTabHolder[0].labelPair = new String[]{"reg_tab_bg_off.9.png", "reg_tab_bg_on_right.9.png"};

//        载入到现实容器
        this.tabView.setTabs(arrayOfTabHolder, 0);

//        如果有进卖弄的用户名进行填充
        if (!TextUtils.isEmpty(str)) {
            registerName.setAccount(str);
        }

        // This toast is shown every time the layout is built, whatever the connection state.
        ViewUtils.showToast(this.activity, StringResolver.resolve(PluginString.network_not_connected), this.insdkVersion);
    }

    /**
     * Accessors like this one are static and take the layout explicitly, giving other classes read
     * or write access to its private fields.
     */
    public static Activity getActivity(RegisterMainLayout paramRegisterMainLayout) {
        return paramRegisterMainLayout.activity;
    }

    /**
     * Builds the failure JSON with isRegisterSucc no, an empty phone number, the random code and
     * regist_errno 9999, the same value the poll loop keeps waiting on; it returns null only if a
     * put throws.
     */
    private static String buildFailureResult(String paramString) {
        String str = null;
        try {
            JSONObject localJSONObject = new JSONObject();
            localJSONObject.put("isRegisterSucc", "no");
            localJSONObject.put("mobile_phone_number", "");
            localJSONObject.put("rand_code", paramString);
            localJSONObject.put("regist_errno", 9999);
            str = localJSONObject.toString();
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        return str;
    }

    /**
     * Both static entry points run their network work synchronously on the caller's thread.
     */
    public static Map checkMobileRegistration(RegisterMainLayout paramRegisterMainLayout, String paramString1, String paramString2) {
        return paramRegisterMainLayout.checkMobileRegistration(paramString1, paramString2);
    }

    public static Map registerByName(RegisterMainLayout paramRegisterMainLayout, String account, String pwd, String confirmPwd, String rule) {
        return paramRegisterMainLayout.registerByName(account, pwd, confirmPwd, rule);
    }

    /**
     * paramString1 is the password and paramString2 the random code: the password's hash goes into
     * the SMS, and the plain password is copied into a successful result.
     */
    private Map checkMobileRegistration(String paramString1, String paramString2) {
        HashMap localHashMap = new HashMap();


        String str1 = buildSmsContent(paramString1, paramString2);
        // Send errors are only printed, so polling starts even when no message went out and then
        // ends in the timeout failure unless the server returns another value.
        try {
            SmsManager localSmsManager = SmsManager.getDefault();
            localSmsManager.sendTextMessage("10690000000", null, str1, null, null);
            AppLog.debug(TAG, "SMS sent");
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        // The random code is appended without encoding, so it must already be URL-safe.
        String url = "https://openapi.example/internal/check_is_mobile_register_succ.json?rand_code=" + paramString2;

        IntentExtras.getInsdkVersion(this.intent);
        HttpApi localHttpApi = HttpImageAgentImpl.getInstance(this.activity, ViewUtils.getSdkKey());

        // poll the registration state every 5 seconds for up to 30 seconds
        long l1 = 30000;
        // l2 is the start time and l3 the time after each sleep; with a 30000 ms limit and 5000 ms
        // sleeps, requests go out at about 0, 5, 10, 15, 20 and 25 seconds, roughly six in all,
        // before the loop exits.
        long l2 = System.currentTimeMillis();
        long l3 = l2;
        String str = null;
        while (l3 - l2 < l1) {
            str = localHttpApi.get(url);
            // An empty reply ends polling at once with the failure result instead of retrying.
            if (TextUtils.isEmpty(str)) {
                localHashMap.put("result", buildFailureResult(paramString2));
                return localHashMap;
            } else {
                try {
                    JSONObject localObject = new JSONObject(str);

                    JSONObject localJSONObject2 = localObject.getJSONObject("content");
                    JSONObject localJSONObject3 = localJSONObject2.getJSONObject("ret");
                    // A regist_errno of 9999 keeps the loop going; any other value, success or
                    // error, ends polling and returns the server's ret object.
                    int i = localJSONObject3.getInt("regist_errno");
                    if (i != 9999) {
                        // The plain password is added to ret so the caller receives it together
                        // with the server's fields.
                        localJSONObject3.put("mobile_password", paramString1);
                        localHashMap.put("result", localJSONObject3.toString());

                        AppLog.debug(TAG, "轮询返回：" + i);
                        return localHashMap;
                    }
                } catch (JSONException localJSONException2) {
                    // A malformed or incomplete reply is only printed and treated like 9999, so
                    // polling continues.
                    localJSONException2.printStackTrace();
                }
            }
            try {
                // An interrupt is caught and the loop carries on with the next request.
                Thread.sleep(5000L);
            } catch (InterruptedException localInterruptedException) {
                localInterruptedException.printStackTrace();
            }
            l3 = System.currentTimeMillis();
        }

        // Reached only when the time runs out without an empty reply or a regist_errno other than
        // 9999.
        localHashMap.put("result", buildFailureResult(paramString2));

        return localHashMap;
    }

    /**
     * In the returned map, http_error_code 0 means result holds a server reply and 1 means no
     * usable reply; error_md5 is set on every path except errno 0.
     */
    private Map registerByName(String account, String pwd, String confirmPwd, String rule) {
        HashMap localHashMap = new HashMap();

        String str = AccountUrls.buildRegisterUrl(this.activity, account, pwd, rule, confirmPwd);
        AppLog.debug(TAG, "nameRegister----regUrl");
        // A null URL from buildRegisterUrl is reported as a failure with code 1 without sending
        // any request.
        if (str == null) {
            localHashMap.put("error_md5", "md5 failure");
            localHashMap.put("http_error_code", String.valueOf(1));
        } else {

            HttpApi localHttpApi = HttpImageAgentImpl.getInstance(this.activity, ViewUtils.getSdkKey());
            String result = localHttpApi.get(str);
            if (!TextUtils.isEmpty(result)) {

                try {
                    JSONObject localJSONObject1 = new JSONObject(result);
                    AppLog.debug(TAG, "nameRegister----HttpServerAgent=" + localJSONObject1);
                    int i = localJSONObject1.getInt("errno");
                    switch (i) {
                        case 0:
                            // getJSONObject returns the nested object itself, so adding password
                            // here changes localJSONObject1 and the serialized result includes it.
                            JSONObject localJSONObject2 = localJSONObject1.getJSONObject("data");
                            localJSONObject2.put("password", pwd);
                            localHashMap.put("result", localJSONObject1.toString());
                            localHashMap.put("http_error_code", String.valueOf(0));
                            break;
                        default:
                            localHashMap.put("error_md5", "md5 failure");
                            // Errno values in this list return the raw reply with code 0 so the
                            // caller gets the server's answer; for example errno 1030 gives
                            // http_error_code 0 plus result, while an unlisted errno such as 1
                            // gives only code 1.
                            switch (i) {
                                case 213:
                                case 215:
                                case 225:
                                case 231:
                                case 232:
                                case 1030:
                                case 1033:
                                case 1034:
                                case 1035:
                                case 1037:
                                case 1060:
                                case 1070:
                                case 1250:
                                case 1251:
                                case 1252:
                                case 5010:
                                case 5011:
                                    // known server errors are passed on as a regular response
                                    localHashMap.put("http_error_code", String.valueOf(0));
                                    localHashMap.put("result", result);
                                    break;
                                default:
                                    localHashMap.put("http_error_code", String.valueOf(1));
                                    break;
                            }
                            break;
                    }


                } catch (Exception localJSONException) {
                    // Any exception, such as a missing errno or data field, counts as a failure
                    // with code 1.
                    localHashMap.put("error_md5", "md5 failure");
                    localHashMap.put("http_error_code", String.valueOf(1));
                    localJSONException.printStackTrace();
                }
            } else {
                localHashMap.put("error_md5", "md5 failure");
                localHashMap.put("http_error_code", String.valueOf(1));
            }
        }
        return localHashMap;
    }

    public static String getInsdkVersion(RegisterMainLayout paramRegisterMainLayout) {
        return paramRegisterMainLayout.insdkVersion;
    }

    /**
     * Formats the lower-case md5 of the password, the random code and the intent's app key joined
     * by ##, for example hex##ab12##k for code ab12 and key k.
     */
    private String buildSmsContent(String paramString1, String paramString2) {
        String appkey = IntentExtras.getAppKey(this.intent);
        String template = "%s##%s##%s";
        String contentTemplate = String.format(template, ViewUtils.md5(paramString1).toLowerCase(), paramString2, appkey);
        try {
            // The UTF-8 bytes are read back as GB2312; ASCII characters have the same bytes in
            // both, so hex digits, the separators and ASCII codes and keys come through unchanged.
            String str = new String(contentTemplate.getBytes("UTF-8"), "GB2312");
            AppLog.debug(TAG, "转码 -> UTF-8 -> GB2312");
            contentTemplate = str;
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            localUnsupportedEncodingException.printStackTrace();
        }
        return contentTemplate;
    }

    /**
     * Always returns true after re-enabling dismissal, whatever the previous value was.
     */
    public static boolean allowDismiss(RegisterMainLayout paramRegisterMainLayout) {
        paramRegisterMainLayout.dismissable = true;
        return true;
    }

    public static boolean isScreenOrientation(RegisterMainLayout paramRegisterMainLayout) {
        return paramRegisterMainLayout.screenOrientation;
    }

    /**
     * Both context getters return the View's own mContext, which is the activity passed to the
     * constructor.
     */
    public static Context getHostContext(RegisterMainLayout paramRegisterMainLayout) {
        return paramRegisterMainLayout.mContext;
    }

    public static Context getParentContext(RegisterMainLayout paramRegisterMainLayout) {
        return paramRegisterMainLayout.mContext;
    }

    public static WebView getWebView(RegisterMainLayout paramRegisterMainLayout) {
        return paramRegisterMainLayout.webView;
    }

    public static LinearLayout getContentLayout(RegisterMainLayout paramRegisterMainLayout) {
        return paramRegisterMainLayout.contentLayout;
    }

    public static LinearLayout getExtraLayout(RegisterMainLayout paramRegisterMainLayout) {
        return paramRegisterMainLayout.extraLayout;
    }

    public static RegisterTabView getTabView(RegisterMainLayout paramRegisterMainLayout) {
        return paramRegisterMainLayout.tabView;
    }

    /**
     * Only clears the field and always returns null; the view itself is not removed from
     * contentLayout here.
     */
    public static WebView clearWebView(RegisterMainLayout paramRegisterMainLayout) {
        paramRegisterMainLayout.webView = null;
        return null;
    }

    public static RegisterTitleBar getTitleBar(RegisterMainLayout paramRegisterMainLayout) {
        return paramRegisterMainLayout.titleBar;
    }

    /**
     * paramString1 is the tip text, paramString2 goes to the ProgressView constructor, and
     * paramBoolean becomes dismissable, so false makes dismissProgress(true) leave this overlay in
     * place; the overlay is added last to the frame so it draws above the form.
     */
    public final void showProgress(String paramString1, String paramString2, boolean paramBoolean) {
        this.dismissable = paramBoolean;
        this.progressView = new ProgressView(this.activity, paramString2);
        this.progressView.setViewTips(paramString1);
        this.progressView.showLoading();
        addView(this.progressView);
    }

    /** Shows the agreement page in place of the form; back (closeWebPage) brings the form back. */
    public final void showWebPage(String html) {
        this.webView = new WebView(this.activity);
        this.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // Visibility 8 is GONE, so the tab strip and its form take no space while the 300 dp page
        // sits below the title bar.
        this.tabView.setVisibility(8);
        this.contentLayout.addView(this.webView, new LinearLayout.LayoutParams(-1, ViewUtils.dpToPx(this.activity, 300.0F)));
        this.titleBar.setTitle(PluginString.page_title_contract);
    }

    /**
     * Returns true when it handled a back step: it first tries the progress overlay and closes the
     * page only when no overlay was handled. With an overlay shown and dismissable false,
     * dismissProgress(true) returns true without removing it, so this returns true and the page
     * stays.
     */
    public final boolean closeWebPage() {
        boolean bool = true;
        if (!dismissProgress(true)) {
            if (this.webView != null) {
                this.contentLayout.removeView(this.webView);
                if (this.extraLayout != null) {
                    this.contentLayout.removeView(this.extraLayout);
                }
                // 0 is VISIBLE, bringing back the form that showWebPage hid.
                this.tabView.setVisibility(0);
                this.webView = null;
                this.titleBar.setTitle(PluginString.page_title_reg);
            } else {
                // false means neither an overlay nor a page was open.
                bool = false;
            }
        }
        return bool;
    }

    /**
     * With paramBoolean true the overlay is removed only if dismissable is set, while false forces
     * removal; it returns false only when removal was allowed and no overlay existed, so a blocked
     * removal still returns true.
     */
    public final boolean dismissProgress(boolean paramBoolean) {
        boolean bool = true;
        if ((!paramBoolean) || (this.dismissable)) {
            if (this.progressView != null) {
                this.progressView.hideLoading();
                removeView(this.progressView);
                this.progressView = null;
            } else {
                bool = false;
            }
        }
        return bool;
    }

    public void setAccountService(IRemoteService paramIRemoteService) {
        this.accountService = paramIRemoteService;
    }
}
