/*
 * Shows a scrollable list of frequently asked questions inside a frame, and each question can be
 * expanded to show its answer. The constructor centres a spinning progress bar and starts a fetch
 * task whose callback holds this layout; onSelected starts the same fetch again. loadFaqs reads
 * the cached FAQ JSON, or a built-in default, and fills the titles list and the contents map keyed
 * by title hash. It then calls buildList, which replaces every child, the progress bar included,
 * with a scroll view of rows. Clicking a row toggles its answer and background through the view
 * holder stored as the row's tag.
 */
package com.garvotor.outsdk.cservice;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.plugin.common.view.CustMovementMethod;
import com.qihoo.gamecenter.sdk.plugin.AttachableView;
import com.qihoo.gamecenter.sdk.plugin.FeedbackCache;
import com.qihoo.gamecenter.sdk.plugin.FaqQueryCallback;
import com.qihoo.gamecenter.sdk.plugin.FeedbackItemViewHolder;
import com.qihoo.gamecenter.sdk.plugin.FaqFetchTask;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 常见问题的显示布局
 */
public class FAQLayout extends FrameLayout implements View.OnClickListener, AttachableView {
    /**
     * Margins in pixels, static so shared by every instance and overwritten by each constructor;
     * they stay 0 until a constructor has run dip2px.
     */
    private static int      verticalMargin    = 0;
    private static int      horizontalMargin  = 0;
    private static int      itemGap           = 0;

    /**
     * Question titles in display order; it holds the same title twice if the data repeats it.
     */
    private ArrayList       titles            = new ArrayList();
    /**
     * Answer text keyed by title.hashCode(); equal titles, or titles with equal hashes, share one
     * slot and the last stored answer wins.
     */
    private SparseArray     contents          = new SparseArray();

    /**
     * Spinner shown while the FAQ request runs; it is removed by hideProgress or by the
     * removeAllViews in buildList.
     */
    private CustProgressBar progressBar;

    private Activity        activity;
    /**
     * 加载资源
     */
    private LoadResource    resource;

    public FAQLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        // 初始化LoadResource
        this.resource = LoadResource.getInstance(this.activity);
        if (progressBar == null) {
            progressBar = new CustProgressBar(this.activity, "qihoo_loadingmotion.png");
        } else {
            ViewParent container = progressBar.getParent();
            progressBar.stop();
            if (container != null && (container instanceof ViewGroup)) {
                ((ViewGroup) container).removeView(progressBar);
            }
        }
        // Wrap-content params with centre gravity keep the spinner in the middle of the frame
        // while it is the only child.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        progressBar.start();
        this.addView(progressBar, params);

        // The request starts before the pixel sizes below are computed; the callback receives this
        // layout and a byte argument of 0.
        FaqFetchTask fetchTask = new FaqFetchTask(this.activity);
        fetchTask.execute(new FaqQueryCallback(this, (byte) 0), "");

        // Converts 10, 8 and 6 dp to pixels for the current screen density; buildList uses them as
        // row margins and gaps.
        verticalMargin = Utils.dip2px(this.activity, 10);
        horizontalMargin = Utils.dip2px(this.activity, 8);
        itemGap = Utils.dip2px(this.activity, 6);
    }

    /**
     * 解析缓存中的FAQ数据(无缓存时使用默认数据), 并显示列表
     */
    public static void loadFaqs(FAQLayout layout) {
        // Reads the cached FAQ response stored under the key -513; a null or empty result falls
        // back to the built-in default below.
        String cache = FeedbackCache.getCache(layout.activity, -513);
        if (TextUtils.isEmpty(cache)) {
            // Default response in the two-level shape the parser expects: an outer object with
            // content, error_code and error_msg, where content holds error_code and a faqs array
            // of items with content, id and title.
            cache = "{"
                         + "\"content\":"
                         + "{"
                         + "\"error_code\":0,"
                         + "\"faqs\":["
                         + "{"
                         + "\"content\":\"亲爱的用户您好，如果您绑定了手机或邮箱，请到 http://account.example/findpwdwap 找回密码。若未绑定，请将您的资料发送至 support@helpdesk.example\\r\\n您需要提供以下资料：\\r\\n1.\\t您所使用的星云产品（如：星云石器时代）\\r\\n2.\\t您的登录账号或昵称（邮箱、用户名、手机号）\\r\\n3.\\t您曾经使用过的密码（提供数量越多越容易核实您的身份）\\r\\n4.\\t您的联系方式（姓名、QQ、MSN、Email、手机号）\\r\\n5.\\t您账号的注册时间（如：2013/3/23，精确到日）\\r\\n6.\\t您的注册地点（如：北京市朝阳区）\\r\\n7.\\t您充值的订单号或充值卡号（至少3笔，若小于3笔则有几笔订单提交几笔）\\r\\n8.\\t您的充值时间（如：2013/3/23/21:58，精确到分）\\r\\n9.\\t您的设备标识符（查询方式：安卓手机按 *#06# ）\\r\\n10.\\t您游戏中人物的角色信息（角色名称、所在区服）\\r\\n11.\\t您游戏中的物品详情（装备、物品等）\","
                         + "\"id\":\"1\","
                         + "\"title\":\"1.\\t如果忘记密码或者账号被盗怎么办？\""
                         + "},"
                         + "{"
                         + "\"content\":\"亲爱的用户您好，修改密保信息，请登录 http://account.example/profile/accountsecurity ，若由于您中途更换了手机或邮箱，无法自行修改密保信息，请将您的个人资料发送到 support@helpdesk.example，我们会有工作人员帮您核实并修改。\\r\\n您需要提供以下资料：\\r\\n1.\\t您所使用的星云产品（如：星云石器时代）\\r\\n2.\\t您的登录账号或昵称（邮箱、用户名、手机号）\\r\\n3.\\t您曾经使用过的密码（提供数量越多越容易核实您的身份）\\r\\n4.\\t您的联系方式（姓名、QQ、MSN、Email、手机登）\\r\\n5.\\t您账号的注册时间（如：2013/3/23，精确到日）\\r\\n6.\\t您的注册地点（如：北京市朝阳区）\\r\\n7.\\t您充值的订单号或充值卡号（至少3笔，若小于3笔则有几笔订单提交几笔）\\r\\n8.\\t您的充值时间（如：2013/3/23/21:58，精确到分）\\r\\n9.\\t您的设备标识符（查询方式：安卓手机按 *#06# ）\\r\\n10.\\t您游戏中人物的角色信息（角色名称、所在区服）\\r\\n11.\\t您游戏中的物品详情（装备、物品等）\","
                         + "\"id\":\"2\","
                         + "\"title\":\"2.\\t如何修改我的密保邮箱或密保手机？\""
                         + "},"
                         + "{"
                         + "\"content\":\"亲爱的用户您好，为了保证您的充值卡金额不丢失，我们已将您的充值卡金额转换成了星云币，请查询您的星云币余额，使用星云币余额进行支付。\\r\\n当充值卡金额大于实际消费金额时，您可以成功支付，卡内的剩余金额将自动存入您的星云币账户。若充值卡金额小于实际消费金额，您将会支付失败，卡内的金额将全部存为星云币。\","
                         + "\"id\":\"3\","
                         + "\"title\":\"3.\\t使用充值卡支付失败了，卡里的钱会丢吗？\""
                         + "},"
                         + "{"
                         + "\"content\":\"亲爱的用户您好，由于您的手机操作系统版本为安卓2.3或以下版本，对于新功能兼容性较差。您可在调出支付密码输入页面时，按系统home键返回到系统主界面，再按程序切换键，切换回游戏，即可输入密码。建议您使用sogo输入法。如仍未解决，建议您使用其他方式进行充值。\","
                         + "\"id\":\"4\","
                         + "\"title\":\"4.\\t使用星云币支付，在输入支付密码时，没有键盘弹出怎么办？\""
                         + "},"
                         + "{"
                         + "\"content\":\"亲爱的用户您好，遇到这种情况请到星云的支付界面，点击“充值记录”，查看您本次的交易记录的详情，请通过客服系统“提意见”或 support@helpdesk.example 将“订单号”发送给我们，请尽量留下您的联系方式，方便我们与您核实信息。\","
                         + "\"id\":\"5\","
                         + "\"title\":\"5.\\t我已经支付成功了，银行卡也扣钱了，但却没有获得游戏道具，怎么办？\""
                         + "},"
                         + "{"
                         + "\"content\":\"亲爱的用户您好，如果您需要为星云币充值，请登录 pay.example 进行充值操作。\","
                         + "\"id\":\"6\","
                         + "\"title\":\"6.\\t如何给星云币充值？\"" + "}" + "]" + "}," + "\"error_code\":\"0\","
                         + "\"error_msg\":\"请求成功\"" + "}";
        }

        JSONObject getObj;
        JSONObject obj;
        // 包含error_code,faqs

        try {
            obj = new JSONObject(cache);
            // getString turns a nested object into JSON text, so content may arrive either as an
            // object or as a JSON string; both are parsed again below, and a missing key throws
            // into the catch.
            String contentStr = obj.getString("content");
            // An empty content string means there is no data: error_msg is toasted and nothing is
            // built, so the current views, such as the progress bar, stay in place.
            if (TextUtils.isEmpty(contentStr)) {
                String errorMsg = obj.getString("error_msg");
                ToastUtil.show(layout.mContext, errorMsg, Toast.LENGTH_SHORT, Gravity.BOTTOM);
                return;
            }
            getObj = new JSONObject(contentStr);
            // Only titles is cleared; contents keeps entries from earlier loads, and a reused
            // title simply overwrites its slot.
            layout.titles.clear();
            // optInt yields 0 when error_code is absent or not numeric, so a response without it
            // is treated as success.
            int returnCode = getObj.optInt("error_code");
            if (returnCode == 0) {
                // optString returns the array as JSON text, which is parsed into a JSONArray; an
                // empty value adds nothing.
                String faqsStr = getObj.optString("faqs");
                if (!TextUtils.isEmpty(faqsStr)) {
                    JSONArray faqsObj = new JSONArray(faqsStr);
                    SdkLog.debug("FAQLayout", "faqs.length = " + faqsObj.length());
                    // 遍历FAQ列表,保存标题和内容.
                    for (int i = 0; i < faqsObj.length(); i++) {
                        JSONObject eachObj = faqsObj.getJSONObject(i);
                        String title = eachObj.getString("title");
                        // Titles that are empty or only whitespace are skipped. A missing content
                        // key throws here, so only the items before it are kept.
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim())) {
                            layout.contents.append(title.hashCode(), eachObj.getString("content"));
                            layout.titles.add(title);
                        }
                    }
                }
            } else {
                // On a non-zero code the inner error text, if any, is shown as a short toast at
                // the bottom; titles stays empty, so no list is built.
                String errorText = getObj.optString("error");
                if (!TextUtils.isEmpty(errorText)) {
                    ToastUtil.show(layout.mContext, errorText, Toast.LENGTH_SHORT, Gravity.BOTTOM);
                }
            }
        } catch (Exception e) {
            // Parse failures are only logged; titles collected before the failure still reach the
            // check below.
            SdkLog.errorWithThrowable("FAQLayout", e.getMessage(), e);
        }
        // The views are replaced only when at least one title was read; for example, a three-item
        // array with one blank title gives two rows.
        if (!layout.titles.isEmpty()) {
            layout.buildList();
        }
    }

    /**
     * These static accessors return the live list and map held by the layout, so callers see its
     * state and can change it.
     */
    public static ArrayList getTitles(FAQLayout layout) {
        return layout.titles;
    }

    public static SparseArray getContents(FAQLayout layout) {
        return layout.contents;
    }

    public static Activity getActivity(FAQLayout layout) {
        return layout.activity;
    }

    /**
     * 创建显示列表
     */
    private void buildList() {
        // Removing every child drops the progress bar and any earlier list before the new scroll
        // view is added at the end.
        removeAllViews();
        ScrollView scrollView = new ScrollView(activity);
        LinearLayout containerLayout = new LinearLayout(activity);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
        containerLayout.setLayoutParams(containerParams);
        scrollView.addView(containerLayout);

        // Builds one row per non-empty title, in list order; holder.index keeps the position i,
        // which also counts skipped entries.
        for (int i = 0; i < titles.size(); i++) {
            // 遍历所有主题.
            // 创建列表选项.
            String title = (String) titles.get(i);
            if (!TextUtils.isEmpty(title)) {
                LinearLayout convertView = new LinearLayout(activity);
                FeedbackItemViewHolder holder = new FeedbackItemViewHolder();
                convertView.setOrientation(LinearLayout.VERTICAL);
                // The same params object goes to the row and to both text views, so the last
                // setMargins call (horizontal margins, 4 dp above, itemGap below) is what all
                // three carry at layout time.
                LinearLayout.LayoutParams subContainerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                subContainerParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
                convertView.setLayoutParams(subContainerParams);
                convertView.setBackgroundDrawable(resource.getResourceDrawable("faq_list_item_bg_normal.9.png"));
                convertView.setPadding(Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 13), Utils.dip2px(mContext,
                    10), Utils.dip2px(mContext, 10));

                subContainerParams.setMargins(horizontalMargin, itemGap, horizontalMargin, itemGap);

                String subTitle = (String) titles.get(i);
                TextView titleView = new TextView(mContext);
                titleView.setGravity(Gravity.CENTER_VERTICAL);
                titleView.setTextColor(Color.parseColor("#3588b7"));
                titleView.setText(subTitle);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.parseSize(mContext, 16F));
                subContainerParams.setMargins(horizontalMargin, Utils.dip2px(activity, 4), horizontalMargin, itemGap);

                TextView subtitleView = new TextView(mContext);
                subtitleView.setTextColor(Color.BLACK);
                // The lookup depends on the hashCode key written in loadFaqs, which stores the
                // content before it lists the title.
                String content = (String) contents.get(subTitle.hashCode());
                // Removes every run of carriage returns so the data's \r\n breaks become single \n
                // breaks; the answer starts hidden until the row is clicked.
                subtitleView.setText(content.replaceAll("\\r+", ""));
                subtitleView.setVisibility(View.GONE);
                subtitleView.setLineSpacing(20F, 1F);
                subtitleView.setLinkTextColor(0xFF3333FF);
                // Linkify.ALL turns web addresses, emails, phone numbers and map addresses into
                // links, while link clicks stay off and touch handling goes to CustMovementMethod.
                subtitleView.setAutoLinkMask(Linkify.ALL);
                subtitleView.setLinksClickable(false);
                subtitleView.setMovementMethod(new CustMovementMethod());
                subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.parseSize(mContext, 14.7F));
                convertView.addView(titleView, subContainerParams);
                convertView.addView(subtitleView, subContainerParams);
                // The holder ties the row to its two text views and to its open or closed state,
                // which onClick reads and flips.
                holder.container = convertView;
                holder.selected = false;
                holder.titleView = titleView;
                holder.subtitleView = subtitleView;
                holder.index = i;
                convertView.setTag(holder);
                containerLayout.addView(convertView);
                convertView.setOnClickListener(this);
            }

        }

        // addView without params gives the scroll view default frame params, which match the
        // parent in both directions.
        addView(scrollView);
    }

    /**
     * Rebuilds the rows from the titles and contents already held, without reading the cache.
     */
    public static void showList(FAQLayout layout) {
        layout.buildList();
    }

    /**
     * Nothing happens when the view is hidden; fetching runs only on selection.
     */
    @Override
    public final void onUnselected() {
    }

    @Override
    public final void onSelected() {
        // Each selection issues a new request in the same way as the constructor, so the data can
        // refresh; the existing rows stay until a new list is built.
        FaqFetchTask fetchTask = new FaqFetchTask(activity);
        fetchTask.execute(new FaqQueryCallback(this, (byte) 0), "");
    }

    @Override
    public final View getView() {
        // The layout itself is the view to attach.
        return this;
    }

    /**
     * Stops the animation and detaches the bar from any parent; a bar already removed by buildList
     * has a null parent and is only stopped.
     */
    public final void hideProgress() {
        if (progressBar != null) {
            ViewParent container = progressBar.getParent();
            progressBar.stop();
            if (container != null && (container instanceof ViewGroup)) {
                ((ViewGroup) container).removeView(progressBar);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the holder set in buildList; only rows built there carry this listener.
        FeedbackItemViewHolder tag = (FeedbackItemViewHolder) v.getTag();
        // A closed row opens, showing the answer with the selected background; an open row closes
        // the other way.
        if (!tag.selected) {
            tag.subtitleView.setVisibility(View.VISIBLE);
            tag.container.setBackgroundDrawable(resource.getResourceDrawable("faq_list_item_bg_select.9.png"));
        } else {
            tag.subtitleView.setVisibility(View.GONE);
            tag.container.setBackgroundDrawable(resource.getResourceDrawable("faq_list_item_bg_normal.9.png"));
        }
        // Changing the background drawable can replace the padding with the nine-patch's own, so
        // the 10/13/10/10 dp padding from buildList is applied again.
        tag.container.setPadding(Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 13), Utils.dip2px(mContext, 10),
            Utils.dip2px(mContext, 10));
        // Flips the state; the holder is the same object, so setTag stores the same reference
        // again.
        tag.selected = !tag.selected;
        v.setTag(tag);
    }
}
