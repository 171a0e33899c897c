/*
 * Shows a two-page swipeable guide inside a fixed 389×287dp background card, with two page dots
 * along its bottom edge. The constructor loads the dot images, builds the card, adds both pages to
 * a FlipperViewer and then lays the dots over it. Page one ends in an underlined link and page two
 * in a button that dismisses the guide. Paging state lives in private fields: the current page,
 * whether a flip is running, and whether the guide has finished. The listener classes reach this
 * state only through the static accessors at the end, which take the view as their first argument.
 */
package com.garvotor.outsdk.pay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.UserGuideClickListener2;
import com.qihoo.gamecenter.sdk.plugin.UserGuideDismissClickListener;
import com.qihoo.gamecenter.sdk.plugin.UserGuideScrollListener2;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.garvotor.outsdk.component.FlipperViewer;

/**
 * <p>功能:新手金指引。
 */
public class UserGuideView extends LinearLayout {

    // 当前用户的页
    private int currentPage = 0;
    /**
     * Set only by markGuideFinished; nothing in this class clears it.
     */
    private boolean guideFinished = false;
    /**
     * Read and written only through setFlipping and isFlipping.
     */
    private boolean flipping = false;
    // 页码图标
    private Drawable pageDrawable;
    /**
     * Both dot drawables are loaded once in the constructor and handed out through static getters
     * instead of being reloaded.
     */
    private Drawable currentPageDrawable;
    // 页码布局
    private ImageView currentPageDot;
    /**
     * Dot order is fixed: currentPageDot is on the left and pageDot on the right. The left one
     * starts with the current-page image because page 0 is shown first.
     */
    private ImageView pageDot;
    // 滑动显示
    private FlipperViewer flipperViewer;
    // 上下文
    private Context context;
    // 获取渲染工具
    private LoadResource loadResource;

    /**
     * The drawables must be loaded before the dots are built, because the dots are given them
     * directly.
     */
    public UserGuideView(Context context) {
        super(context);
        this.context = context;

        // 初始化渲染
        loadResource = LoadResource.getInstance(this.context);
        currentPageDrawable = loadResource
                .getResourceDrawable("pay_user_guide_page_now.png");
        pageDrawable = loadResource
                .getResourceDrawable("pay_user_guide_page.png");

        // 初始化界面布局
        setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        setGravity(Gravity.CENTER);
        // A clickable, long-clickable full-size view takes the touches itself, so taps around the
        // card do not fall through to views behind it.
        setClickable(true);
        setLongClickable(true);

        // 背景
        FrameLayout maskLayout = new FrameLayout(this.context);
        // The card has a fixed size in dp and is centered by the gravity set above.
        maskLayout.setLayoutParams(new LinearLayout.LayoutParams(
                Utils.dip2px(this.context, 389),
                Utils.dip2px(this.context, 287)));
        // The background is a nine-patch image, so it stretches to the card size without
        // distorting its edges.
        loadResource.loadViewBackgroundDrawable(maskLayout, "pay_user_guide_bg.9.png");
        addView(maskLayout);

        // 配置翻页
        flipperViewer = new FlipperViewer(this.context);
        FrameLayout.LayoutParams viewLayer = new FrameLayout.LayoutParams(-1, -1);
        flipperViewer.setLayoutParams(viewLayer);
        flipperViewer.setOnScrollListener(new UserGuideScrollListener2(this, (byte) 0));
        // 第一页
        flipperViewer.addView(getPageOne());
        // 第二页
        flipperViewer.addView(getPageTwo());
        // The flipper is added to the FrameLayout before pagingView, so the dots are drawn on top
        // of the pages.
        maskLayout.addView(flipperViewer);

        // 配置页索引
        FrameLayout.LayoutParams lpDots = new FrameLayout.LayoutParams(-2, -2);
        lpDots.bottomMargin = Utils.dip2px(this.context, 10);
        // Places the dot row at the bottom center of the card, 10dp above its edge.
        lpDots.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        LinearLayout pagingView = new LinearLayout(this.context);
        pagingView.setLayoutParams(lpDots);
        pagingView.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams lpDot = new LinearLayout.LayoutParams(
                Utils.dip2px(this.context, 6), Utils.dip2px(this.context, 6));
        // Each dot is 6dp square with 2dp on each side, so the row is 20dp wide and the dot
        // centers sit 10dp apart: 5dp and 15dp from the left.
        lpDot.leftMargin = Utils.dip2px(this.context, 2);
        // The same params object is shared by both dots.
        lpDot.rightMargin = Utils.dip2px(this.context, 2);

        currentPageDot = new ImageView(this.context);
        currentPageDot.setLayoutParams(lpDot);
        currentPageDot.setScaleType(ScaleType.FIT_XY);
        currentPageDot.setImageDrawable(currentPageDrawable);
        pagingView.addView(currentPageDot);

        pageDot = new ImageView(this.context);
        pageDot.setLayoutParams(lpDot);
        pageDot.setScaleType(ScaleType.FIT_XY);
        pageDot.setImageDrawable(pageDrawable);
        pagingView.addView(pageDot);

        maskLayout.addView(pagingView);
    }

    /**
     * 第一页
     * */
    private View getPageOne() {
        // Builds page one as a vertical, centered column: a bold title, a 129×142dp image, a
        // one-line tip and a clickable link.
        LinearLayout pageView = new LinearLayout(this.context);
        ViewGroup.LayoutParams lpMatch = new ViewGroup.LayoutParams(-1, -1);
        pageView.setLayoutParams(lpMatch);
        pageView.setOrientation(LinearLayout.VERTICAL);
        pageView.setGravity(Gravity.CENTER_HORIZONTAL);

        // 标题
        LinearLayout.LayoutParams lpMoneyTitle = new LinearLayout.LayoutParams(-2, -2);
        lpMoneyTitle.topMargin = Utils.dip2px(this.context, 6);
        TextView moneyTitle = new TextView(this.context);
        moneyTitle.setLayoutParams(lpMoneyTitle);
        moneyTitle.setText(OutRes.getString(OutRes.string.pay_user_guide_money_title));
        // Fake bold draws the text thicker without needing a bold typeface.
        moneyTitle.getPaint().setFakeBoldText(true);
        moneyTitle.setTextColor(0xFFF46710);
        moneyTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 18));
        pageView.addView(moneyTitle);

        LinearLayout.LayoutParams lpMoneyIcon = new LinearLayout.LayoutParams(
                Utils.dip2px(this.context, 129),
                Utils.dip2px(this.context, 142));
        lpMoneyIcon.topMargin = Utils.dip2px(this.context, 13);
        ImageView moneyIcon = new ImageView(this.context);
        moneyIcon.setLayoutParams(lpMoneyIcon);
        moneyIcon.setScaleType(ScaleType.FIT_XY);
        loadResource.loadImageView(moneyIcon, "pay_user_guide_money.png");
        pageView.addView(moneyIcon);

        LinearLayout.LayoutParams lpMoneyTips = new LinearLayout.LayoutParams(-2, -2);
        lpMoneyTips.topMargin = Utils.dip2px(this.context, 13);
        TextView moneyTips = new TextView(this.context);
        moneyTips.setLayoutParams(lpMoneyTips);
        moneyTips.setText(OutRes.getString(OutRes.string.pay_user_guide_money_tips));
        moneyTips.setTextColor(0xFF595148);
        // Kept to one line so the tip cannot wrap inside the fixed-size card.
        moneyTips.setSingleLine();
        moneyTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 13.3f));
        pageView.addView(moneyTips);

        LinearLayout.LayoutParams lpJumpTitle = new LinearLayout.LayoutParams(-2, -2);
        lpJumpTitle.topMargin = Utils.dip2px(this.context, 8);
        SpannableString jumpText = SpannableString.valueOf(OutRes.getString(OutRes.string.pay_user_guide_jump_btn));
        // Underlines only the first two characters (indexes 0 and 1). setSpan throws
        // IndexOutOfBoundsException if the text is shorter than two characters.
        jumpText.setSpan(new UnderlineSpan(), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView jumpTitle = new TextView(this.context);
        jumpTitle.setLayoutParams(lpJumpTitle);
        jumpTitle.setGravity(Gravity.CENTER);
        jumpTitle.setText(jumpText);
        jumpTitle.setTextColor(0xFF1F7CD3);
        jumpTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 14.7f));
        // The click listener is given this view so it can use the static accessors below.
        jumpTitle.setOnClickListener(new UserGuideClickListener2(this));
        pageView.addView(jumpTitle);
        return pageView;
    }


    /**
     * 第二页
     * */
    private View getPageTwo() {
        // Builds page two with the same layout pattern as page one, but with a square 135dp image
        // and a button in place of the link.
        LinearLayout pageView = new LinearLayout(this.context);
        ViewGroup.LayoutParams lpMatch = new ViewGroup.LayoutParams(-1, -1);
        pageView.setLayoutParams(lpMatch);
        pageView.setOrientation(LinearLayout.VERTICAL);
        pageView.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams lpGuardTitle = new LinearLayout.LayoutParams(-2, -2);
        lpGuardTitle.topMargin = Utils.dip2px(this.context, 6);
        TextView guardTitle = new TextView(this.context);
        guardTitle.setLayoutParams(lpGuardTitle);
        guardTitle.setText(OutRes.getString(OutRes.string.pay_user_guide_guard_title));
        guardTitle.getPaint().setFakeBoldText(true);
        guardTitle.setTextColor(0xFFF46710);
        guardTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 18));
        pageView.addView(guardTitle);

        LinearLayout.LayoutParams lpGuardImg = new LinearLayout.LayoutParams(
                Utils.dip2px(this.context, 135),
                Utils.dip2px(this.context, 135));
        lpGuardImg.topMargin = Utils.dip2px(this.context, 10);
        ImageView moneyIcon = new ImageView(this.context);
        moneyIcon.setLayoutParams(lpGuardImg);
        moneyIcon.setScaleType(ScaleType.FIT_XY);
        loadResource.loadImageView(moneyIcon, "pay_user_guide_guard.png");
        pageView.addView(moneyIcon);

        LinearLayout.LayoutParams lpGuardTips = new LinearLayout.LayoutParams(-2, -2);
        lpGuardTips.topMargin = Utils.dip2px(this.context, 10);
        TextView moneyTips = new TextView(this.context);
        moneyTips.setLayoutParams(lpGuardTips);
        moneyTips.setText(OutRes.getString(OutRes.string.pay_user_guide_guard_tips));
        moneyTips.setTextColor(0xFF595148);
        moneyTips.setSingleLine();
        moneyTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 13.3f));
        pageView.addView(moneyTips);

        // 体验
        LinearLayout.LayoutParams lpTry = new LinearLayout.LayoutParams(
                Utils.dip2px(this.context, 97),
                Utils.dip2px(this.context, 31));
        // A fixed 97×31dp button, 10dp below the tip.
        lpTry.topMargin = Utils.dip2px(this.context, 10);
        Button tryButton = new Button(this.context);
        tryButton.setLayoutParams(lpTry);
        tryButton.setGravity(Gravity.CENTER);
        tryButton.setText(OutRes.getString(OutRes.string.pay_user_guide_try_btn));
        tryButton.setTextColor(0xFFFFFFFF);
        tryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 13.3f));
        // A nine-patch background, so the image stretches to fit the fixed button size.
        loadResource.loadViewBackgroundDrawable(tryButton, "pay_user_guide_btn.9.png");
        // The dismiss listener gets this view so it can hide it through hideFlipper.
        tryButton.setOnClickListener(new UserGuideDismissClickListener(this));
        pageView.addView(tryButton);
        return pageView;
    }

    // 供监听器读写的状态方法
    public static int setCurrentPage(UserGuideView view, int currentPage) {
        // Returns the value it stored, so a listener can assign and use it in one expression. No
        // range check is done here, even though only pages 0 and 1 exist.
        view.currentPage = currentPage;
        return currentPage;
    }

    /**
     * 隐藏页面
     * */
    public static void hideFlipper(UserGuideView view) {
        SdkLog.debug("UserGuideView","hideFlipper()");
        // Hides the whole guide, not just the flipper. GONE also frees its layout space, and the
        // card, pages and dots all disappear with it.
        view.setVisibility(GONE);
    }

    /**
     * Same store-and-return pattern as setCurrentPage.
     */
    public static boolean setFlipping(UserGuideView view, boolean flipping) {
        view.flipping = flipping;
        return flipping;
    }

    public static boolean isFlipping(UserGuideView view) {
        return view.flipping;
    }

    public static int getCurrentPage(UserGuideView view) {
        return view.currentPage;
    }

    public static boolean isGuideFinished(UserGuideView view) {
        return view.guideFinished;
    }

    /**
     * Hands out the shared "other page" image so a listener can swap the dots without loading it
     * again.
     */
    public static Drawable getPageDrawable(UserGuideView view) {
        return view.pageDrawable;
    }

    public static ImageView getPageDot(UserGuideView view) {
        return view.pageDot;
    }

    public static Drawable getCurrentPageDrawable(UserGuideView view) {
        return view.currentPageDrawable;
    }

    public static ImageView getCurrentPageDot(UserGuideView view) {
        return view.currentPageDot;
    }

    public static boolean markGuideFinished(UserGuideView view) {
        // A one-way flag that always returns true; nothing here sets it back to false.
        view.guideFinished = true;
        return true;
    }

}
