/*
 * Builds a two-page guide dialog in code: a fixed 290 by 392 dp framed box holds a FlipperViewer
 * with a money page and a guard page, and a row of two dots at the bottom that serves as a page
 * indicator. The first page ends in an underlined skip link with a UserGuideClickListener, the
 * second in a try button with a UserGuideActionClickListener, and the flipper reports scrolling to
 * a UserGuideScrollListener; each listener is given this view. The view holds the page, flipped
 * and scrolling state, the two dot views and their two drawables, but never changes them itself
 * after construction. Static accessors expose that state to outside code, and hideFlipper hides
 * the view.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.UserGuideClickListener;
import com.qihoo.gamecenter.sdk.plugin.UserGuideActionClickListener;
import com.qihoo.gamecenter.sdk.plugin.UserGuideScrollListener;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.garvotor.outsdk.component.FlipperViewer;

/**
 * 新手引导弹框的类
 */
public class UserGuideView extends LinearLayout {
    /**
     * Starts at 0, the money page, which matches the left dot being drawn with the selected image.
     */
    private int currentPage = 0;
    /**
     * Starts false and changes only through setFlipped.
     */
    private boolean flipped = false;
    private Context context;
    private FlipperViewer flipper;
    /**
     * Left indicator dot; it starts with the selected image.
     */
    private ImageView selectedDotView;
    /**
     * Right indicator dot; it starts with the normal image.
     */
    private ImageView normalDotView;
    /**
     * Both drawables are loaded once in the constructor and shared with the accessors.
     */
    private Drawable selectedDrawable;
    private Drawable normalDrawable;
    private LoadResource resourceLoader;
    // 是否处于滑动状态
    private boolean scrolling = false;

    public UserGuideView(Context context) {
        super(context);

        this.context = context;
        this.resourceLoader = LoadResource.getInstance(this.context);
        this.selectedDrawable = resourceLoader.getResourceDrawable("pay_user_guide_page_now.png");
        this.normalDrawable = resourceLoader.getResourceDrawable("pay_user_guide_page.png");

        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setGravity(Gravity.CENTER);
        // A clickable view takes the touches it receives, so taps on this full-size view outside
        // the box do not pass to views beneath it.
        this.setClickable(true);

        FrameLayout frameLayout = new FrameLayout(this.context);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(this.context, 290), Utils.dip2px(
                this.context, 392)));
        this.resourceLoader.loadViewBackgroundDrawable(frameLayout, "pay_user_guide_bg.9.png");
        // 可以滑动的view(取名叫做flipper)
        this.flipper = new FlipperViewer(this.context);
        // -1 is MATCH_PARENT for width and height, so the flipper fills the box.
        this.flipper.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

        // 设置滑动监听器 OnScrollListener
        this.flipper.setOnScrollListener(new UserGuideScrollListener(this, (byte) 0));

        // moneyPageFlipper and guardPageFlipper are both just this.flipper; the money page is
        // added first and the guard page second, giving pages 0 and 1.
        FlipperViewer moneyPageFlipper = this.flipper;

        LinearLayout moneyPage = new LinearLayout(this.context);
        moneyPage.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        moneyPage.setOrientation(LinearLayout.VERTICAL);
        moneyPage.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams moneyTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        moneyTitleParams.topMargin = Utils.dip2px(this.context, 26);

        TextView mTitleView = new TextView(this.context);
        mTitleView.setLayoutParams(moneyTitleParams);

        String moneyTitle = OutRes.getString(OutRes.string.pay_user_guide_money_title);

        mTitleView.setText(moneyTitle);
        // Fake bold draws a bolder weight without needing a bold typeface.
        mTitleView.getPaint().setFakeBoldText(true);
        mTitleView.setTextColor(0xFFF46710);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 18.0F));
        moneyPage.addView(mTitleView);

        LinearLayout.LayoutParams moneyImageParams = new LinearLayout.LayoutParams(Utils.dip2px(this.context, 135),
                Utils.dip2px(this.context, 149));
        moneyImageParams.topMargin = Utils.dip2px(this.context, 27);
        ImageView moneyImage = new ImageView(this.context);
        moneyImage.setLayoutParams(moneyImageParams);
        moneyImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.resourceLoader.loadImageView(moneyImage, "pay_user_guide_money.png");
        moneyPage.addView(moneyImage);

        LinearLayout.LayoutParams moneyTipsParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        moneyTipsParams.topMargin = Utils.dip2px(this.context, 30);

        TextView moneyTipsText = new TextView(this.context);
        moneyTipsText.setLayoutParams(moneyTipsParams);
        String tips1 = OutRes.getString(OutRes.string.pay_user_guide_money_tips);
        moneyTipsText.setText(tips1);
        moneyTipsText.setTextColor(0xFF595148);
        // Single line, so a long tip is not wrapped onto a second line.
        moneyTipsText.setSingleLine();
        moneyTipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 13.3F));
        moneyPage.addView(moneyTipsText);

        LinearLayout.LayoutParams jumpParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        jumpParams.topMargin = Utils.dip2px(this.context, 17);

        SpannableString jumpText = SpannableString.valueOf(OutRes
                .getString(OutRes.string.pay_user_guide_jump_btn));

        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Underlines only the first two characters of the skip text, so that string needs at least
        // two characters or setSpan throws.
        jumpText.setSpan(underlineSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView jumpView = new TextView(this.context);
        jumpView.setLayoutParams(jumpParams);
        jumpView.setGravity(Gravity.CENTER);
        jumpView.setText(jumpText);
        jumpView.setTextColor(0xFF1F7CD3);
        jumpView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 14.7F));
        // The skip link's click handler is given this view.
        jumpView.setOnClickListener(new UserGuideClickListener(this));
        moneyPage.addView(jumpView);
        // The money page is added first, so it is the flipper's first page.
        moneyPageFlipper.addView(moneyPage);

        FlipperViewer guardPageFlipper = this.flipper;

        LinearLayout guardPage = new LinearLayout(this.context);
        guardPage.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        guardPage.setOrientation(LinearLayout.VERTICAL);
        guardPage.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams guardTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        guardTitleParams.topMargin = Utils.dip2px(this.context, 26);

        TextView guardTitleText = new TextView(this.context);
        guardTitleText.setLayoutParams(guardTitleParams);
        String tagTitle = OutRes.getString(OutRes.string.pay_user_guide_guard_title);
        guardTitleText.setText(tagTitle);
        guardTitleText.getPaint().setFakeBoldText(true);
        guardTitleText.setTextColor(0xFFF46710);
        guardTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 18.0F));
        guardPage.addView(guardTitleText);

        LinearLayout.LayoutParams guardImageParams = new LinearLayout.LayoutParams(Utils.dip2px(this.context, 167),
                Utils.dip2px(this.context, 167));
        guardImageParams.topMargin = Utils.dip2px(this.context, 23);
        ImageView guardImage = new ImageView(this.context);
        guardImage.setLayoutParams(guardImageParams);
        guardImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.resourceLoader.loadImageView(guardImage, "pay_user_guide_guard.png");
        guardPage.addView(guardImage);

        LinearLayout.LayoutParams guardTipsParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        guardTipsParams.topMargin = Utils.dip2px(this.context, 23);

        TextView guardTipsText = new TextView(this.context);
        guardTipsText.setLayoutParams(guardTipsParams);
        String tips = OutRes.getString(OutRes.string.pay_user_guide_guard_tips);
        guardTipsText.setText(tips);
        guardTipsText.setTextColor(0xFF595148);
        guardTipsText.setSingleLine();
        guardTipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 13.3F));
        guardPage.addView(guardTipsText);

        LinearLayout.LayoutParams tryButtonParams = new LinearLayout.LayoutParams(
                Utils.dip2px(this.context, 97), Utils.dip2px(this.context, 31));
        tryButtonParams.topMargin = Utils.dip2px(this.context, 15);

        Button tryButton = new Button(this.context);
        tryButton.setLayoutParams(tryButtonParams);
        tryButton.setGravity(Gravity.CENTER);
        String getExper = OutRes.getString(OutRes.string.pay_user_guide_try_btn);
        tryButton.setText(getExper);
        tryButton.setTextColor(0xFFFFFFFF);
        tryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 13.3F));
        this.resourceLoader.loadViewBackgroundDrawable(tryButton, "pay_user_guide_btn.9.png");
        // The try button gets a separate UserGuideActionClickListener, also given this view.
        tryButton.setOnClickListener(new UserGuideActionClickListener(this));

        guardPage.addView(tryButton);
        // The guard page is added second, so it is the flipper's second page.
        guardPageFlipper.addView(guardPage);

        // The flipper is added to the frame before the dot row, so the dots are drawn on top of
        // the pages.
        frameLayout.addView(this.flipper);

        // -2 is WRAP_CONTENT; the dot row is centred horizontally and sits 26dp above the bottom
        // of the box.
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(-2, -2);
        indicatorParams.bottomMargin = Utils.dip2px(this.context, 26);
        indicatorParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        LinearLayout indicatorLayout = new LinearLayout(this.context);
        indicatorLayout.setLayoutParams(indicatorParams);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Both 6dp dots share one params object with 2dp side margins, so 2 + 2 = 4dp separates
        // them.
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(Utils.dip2px(this.context, 6),
                Utils.dip2px(this.context, 6));
        dotParams.leftMargin = Utils.dip2px(this.context, 2);
        dotParams.rightMargin = Utils.dip2px(this.context, 2);
        this.selectedDotView = new ImageView(this.context);
        this.selectedDotView.setLayoutParams(dotParams);
        this.selectedDotView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.selectedDotView.setImageDrawable(selectedDrawable);
        indicatorLayout.addView(this.selectedDotView);

        this.normalDotView = new ImageView(this.context);
        this.normalDotView.setLayoutParams(dotParams);
        this.normalDotView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.normalDotView.setImageDrawable(normalDrawable);
        indicatorLayout.addView(this.normalDotView);

        frameLayout.addView(indicatorLayout);
        this.addView(frameLayout);

    }

    /**
     * 隐藏
     */
    public static void hideFlipper(UserGuideView pgv) {
        // Only hides the view; the page state, flag values and dot images stay as they are.
        SdkLog.debug("UserGuideView", "hideFlipper()");
        // 隐藏View
        pgv.setVisibility(View.GONE);
    }

    public static boolean setFlipped(UserGuideView pgv, boolean flipped) {
        // Stores the value and returns it; currentPage, flipped and scrolling change only through
        // these static setters.
        return pgv.flipped = flipped;
    }

    public static boolean isFlipped(UserGuideView pgv) {
        return pgv.flipped;
    }

    public static int setCurrentPage(UserGuideView pgv, int page) {
        return pgv.currentPage = page;
    }

    public static boolean setScrolling(UserGuideView pgv, boolean scrolling) {
        return pgv.scrolling = scrolling;
    }

    public static int getCurrentPage(UserGuideView pgv) {
        return pgv.currentPage;
    }

    public static boolean isScrolling(UserGuideView pgv) {
        return pgv.scrolling;
    }

    public static Drawable getNormalDrawable(UserGuideView pgv) {
        // The dots and drawables are exposed so outside code can change which image each dot
        // shows.
        return pgv.normalDrawable;
    }

    public static ImageView getNormalDotView(UserGuideView pgv) {
        return pgv.normalDotView;
    }

    public static Drawable getSelectedDrawable(UserGuideView pgv) {
        return pgv.selectedDrawable;
    }

    public static ImageView getSelectedDotView(UserGuideView pgv) {
        return pgv.selectedDotView;
    }
}
