/*
 * Shows a two-page swipeable guide in a ViewFlipper; each page is a fixed 290 by 392 dp image with
 * one control near its bottom. Touches on this layout go through onTouchEvent to a
 * GestureDetector, which calls back into the OnGestureListener methods here. Only onFling changes
 * anything: it moves the flipper and keeps currentPage in step. A leftward fling on the last page,
 * or a call to the static hide, sets the whole view GONE. currentPage must change together with
 * every showNext and showPrevious, since it alone decides whether a fling hides the view or
 * advances it.
 */
package com.garvotor.outsdk.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.FlipperClickListener;
import com.qihoo.gamecenter.sdk.plugin.FlipperNextClickListener;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;

public class FlipperView extends LinearLayout implements OnGestureListener  {
    private Context context;
    private LoadResource loadResource;
    private ViewFlipper flipper;
    private GestureDetector gestureDetector;
    /**
     * One-based index of the visible page, kept between 1 and 2 by onFling.
     */
    private int currentPage = 1;
    /**
     * Minimum horizontal distance in pixels between the down and up points of a fling. The field
     * is static and not final, so a change affects every instance.
     */
    private static int swipeThreshold = 5;

    public FlipperView(Context context) {
        super(context);
        this.context = context;
        // This view is both the detector's listener and the only place that feeds it events.
        gestureDetector = new GestureDetector(this);

        loadResource = LoadResource.getInstance(this.context);
        setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        setGravity(Gravity.CENTER);

        flipper = new ViewFlipper(this.context);
        // The flipper wraps its content, so its size comes from the fixed page sizes below.
        flipper.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(flipper);

        // 设置第一页
        RelativeLayout layout1 = new RelativeLayout(this.context);
        // Both pages use the same 290 by 392 dp size, which keeps the flipper's size constant
        // while switching pages.
        layout1.setLayoutParams(new ViewGroup.LayoutParams(Utils.dip2px(this.context, 290), Utils.dip2px(this.context, 392)));
        ImageView flipper1Image = new ImageView(this.context);
        flipper1Image.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        flipper1Image.setScaleType(ScaleType.FIT_XY);
        loadResource.loadImageView(flipper1Image, "pay_user_guide_1.png");

        layout1.addView(flipper1Image);

        RelativeLayout.LayoutParams skip = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        skip.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        skip.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        skip.bottomMargin = Utils.dip2px(this.context, 60);
        TextView skipText = new TextView(this.context);
        skipText.setLayoutParams(skip);
        skipText.setGravity(Gravity.CENTER);
        skipText.setText(OutRes.getString(string.pay_user_guide_jump_btn));
        // setFlags replaces the paint's whole flag set with the underline flag instead of adding
        // to it.
        skipText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        skipText.setTextColor(0xff1f7cd3);
        skipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 14.7f));
        // The skip link's click goes to FlipperClickListener, which is given this view.
        skipText.setOnClickListener(new FlipperClickListener(this));

        layout1.addView(skipText);

        // 添加至FlipperView
        flipper.addView(layout1);

        RelativeLayout layout2 = new RelativeLayout(this.context);
        layout2.setLayoutParams(new ViewGroup.LayoutParams(Utils.dip2px(this.context, 290), Utils.dip2px(this.context, 392)));

        ImageView flipper2Image = new ImageView(this.context);
        flipper2Image.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        flipper2Image.setScaleType(ScaleType.FIT_XY);
        loadResource.loadImageView(flipper2Image, "pay_user_guide_2.png");
        layout2.addView(flipper2Image);

        RelativeLayout.LayoutParams tryNow = new RelativeLayout.LayoutParams(Utils.dip2px(this.context, 97), Utils.dip2px(this.context, 31));
        tryNow.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        tryNow.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tryNow.bottomMargin = Utils.dip2px(this.context, 50);
        Button tryNowBtn = new Button(this.context);
        tryNowBtn.setLayoutParams(tryNow);
        tryNowBtn.setGravity(Gravity.CENTER);
        tryNowBtn.setText(OutRes.getString(string.pay_user_guide_try_btn));
        tryNowBtn.setTextColor(Color.WHITE);
        tryNowBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 13.3f));
        loadResource.loadViewBackgroundDrawable(tryNowBtn, "pay_user_guide_try_btn.9.png");
        // The try-now button's click goes to FlipperNextClickListener, which is also given this
        // view.
        tryNowBtn.setOnClickListener(new FlipperNextClickListener(this));

        layout2.addView(tryNowBtn);
        // 添加至FlipperView
        flipper.addView(layout2);
    }

    /**
     * Static entry point that lets other classes reach the private hide method.
     */
    public static void hide(FlipperView flipperView) {
        flipperView.hideFlipper3();
    }

    private void hideFlipper3() {
        SdkLog.debug("FlipperView", "hideFlipper()");
        // Only the visibility changes. The flipper's page and currentPage are left as they are, so
        // if the view is shown again it resumes on the same page.
        setVisibility(View.GONE);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        SdkLog.debug("FlipperView", "onDown() is called");
        // Returning true for the down event makes onTouchEvent report the gesture as consumed, so
        // this view keeps receiving the move and up events the detector needs to recognize a
        // fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        SdkLog.debug("FlipperView", "onFling() ---> velocityX = " + velocityX + ", velocityY = " + velocityY);
        // Only the start and end X positions are compared; velocity is ignored. For example, down
        // at x=200 and up at x=100 gives 100, which is over 5, so this counts as a left swipe. A
        // mostly vertical fling that moves 5 px or less sideways matches neither branch.
        if (event1.getX() - event2.getX() > swipeThreshold) {
            SdkLog.debug("FlipperView", "onFling() ---> 向左手势");
            // Passing false makes the new page slide in from the right and the old page slide out
            // to the left.
            flipper.setInAnimation(AnimationUtils.makeInAnimation(context, false));
            flipper.setOutAnimation(AnimationUtils.makeOutAnimation(context, false));

            // From page 1 a left swipe shows page 2; from page 2 it hides the guide instead of
            // wrapping around to the first page.
            if (currentPage < 2) {
                flipper.showNext();
                currentPage++;
            } else {
                hideFlipper3();
            }
        } else if (event2.getX() - event1.getX() > swipeThreshold) {
            SdkLog.debug("FlipperView", "onFling() ---> 向右手势");
            // Passing true reverses the direction: the page enters from the left and the old one
            // leaves to the right.
            flipper.setInAnimation(AnimationUtils.makeInAnimation(context, true));
            flipper.setOutAnimation(AnimationUtils.makeOutAnimation(context, true));
            // On page 1 a right swipe changes nothing, although the animations have already been
            // replaced.
            if (currentPage > 1) {
                flipper.showPrevious();
                currentPage--;
            }
        }
        // The fling is reported as handled in every case, including when neither branch ran.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        SdkLog.debug("FlipperView", "onScroll() ---> distanceX = " + distanceX + ", distanceY = " + distanceY);
        // Scrolling is only logged and not consumed; page changes happen only on fling.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Taps are not consumed, so the skip link and the try-now button handle their own clicks.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        SdkLog.debug("FlipperView", "onTouchEvent is called");
        // Whatever the detector returns is this view's result, so a true from onDown is what keeps
        // the gesture's later events coming.
        return gestureDetector.onTouchEvent(event);
    }
}
