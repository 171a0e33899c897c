/*
 * Builds one message row in a reply thread: a centered time line above a chat bubble with avatar,
 * text and an optional thumbnail. The constructor builds the fixed views, and bind fills them from
 * a QuestionItem, placing the bubble right or left by the item's typeId. Side styling is cached in
 * lastSide, and the thumbnail view is created on the first flagged item and then reused, detached
 * and reset across binds. Bubble images depend on a static density flag that checkHighDensity sets
 * for all instances.
 */
package com.garvotor.outsdk.cservice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.QuestionItem;
import com.qihoo.gamecenter.sdk.plugin.ThumbnailImageView;

public class RepliedListItemView extends LinearLayout {
    private Context context;
    private LoadResource resLoader;

    private TextView nameView;
    private FrameLayout bubbleContainer;
    private LinearLayout bubbleLayout;
    private ImageView avatarView;
    private TextView contentView;
    private ThumbnailImageView attachmentView;
    /**
     * Shared by all instances and true until checkHighDensity runs; bind reads it to choose
     * between the two sets of bubble images.
     */
    private static boolean highDensity = true;
    /**
     * typeId styled by the last bind; -1 matches no type, so the first bind always applies the
     * side styling.
     */
    private int lastSide = -1;
    /**
     * Item from the latest bind, read back when deciding whether to load the thumbnail.
     */
    private QuestionItem item;

    public RepliedListItemView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);

        resLoader = LoadResource.getInstance(this.context);

        nameView = new TextView(this.context);
        nameView.setSingleLine();
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextColor(Color.LTGRAY);
        this.addView(nameView, generateDefaultLayoutParams());

        bubbleContainer = new FrameLayout(this.context);
        this.addView(bubbleContainer, generateDefaultLayoutParams());

        bubbleLayout = new LinearLayout(this.context);
        bubbleContainer.addView(bubbleLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        avatarView = new ImageView(this.context);
        avatarView.setScaleType(ScaleType.FIT_XY);
        avatarView.setImageDrawable(resLoader.getResourceDrawable("header_icon.png"));
        bubbleLayout.addView(avatarView, new LinearLayout.LayoutParams(Utils.dip2px(this.context, 30), Utils.dip2px(this.context, 30)));

        contentView = new TextView(this.context);
        contentView.setTextColor(Color.BLACK);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 13.3f));
        bubbleLayout.setOrientation(LinearLayout.HORIZONTAL);
        bubbleLayout.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException. Example: a 240 dpi
     * screen meets the high threshold of 240 and gets the high images, while 160 dpi does not. The
     * result goes into the static field, so it changes the images for later binds in every
     * instance.
     */
    public static boolean checkHighDensity(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        highDensity = metrics.densityDpi >= DisplayMetrics.DENSITY_HIGH;
        return highDensity;
    }

    public final RepliedListItemView bind(QuestionItem am) {
        this.item = am;
        this.nameView.setText(am.pubTime);
        this.contentView.setText(am.info);
        // This is the params object the bubble layout holds, so changing its gravity moves the
        // bubble inside the container; the cast holds because the constructor added the bubble
        // with FrameLayout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bubbleLayout.getLayoutParams();
        // Styling is skipped when the side matches the previous bind, so a recycled view showing
        // several messages from one side does not redo it.
        if (lastSide != am.typeId) {
            // typeId 1: message from the user, shown on the right without avatar
            if (am.typeId == 1) {
                bubbleContainer.setPadding(Utils.dip2px(context, 20), 0, Utils.dip2px(context, 20), 0);
                contentView.setBackgroundDrawable(resLoader.getResourceDrawable_V2(highDensity ? "bg_pao_my_h.9.png" : "bg_pao_my.9.png"));
                params.gravity = Gravity.RIGHT;
                // The wider 17dp inner padding is on the right here and on the left in the other
                // branch, mirroring the two bubble images.
                contentView.setPadding(Utils.dip2px(context, 10), Utils.dip2px(context, 5), Utils.dip2px(context, 17), Utils.dip2px(context, 5));
                avatarView.setVisibility(View.GONE);
            } else {
                bubbleContainer.setPadding(Utils.dip2px(context, 20), 0, Utils.dip2px(context, 20), 0);
                contentView.setBackgroundDrawable(resLoader.getResourceDrawable_V2(highDensity ? "bg_pao_you_h.9.png" : "bg_pao_you.9.png"));
                params.gravity = Gravity.LEFT;
                contentView.setPadding(Utils.dip2px(context, 17), Utils.dip2px(context, 5), Utils.dip2px(context, 10), Utils.dip2px(context, 5));
                avatarView.setVisibility(View.VISIBLE);
            }
            lastSide = am.typeId;
        }

        if (am.flagged) {
            // The thumbnail is created on the first flagged item and kept for later binds.
            if (attachmentView == null) {
                attachmentView = new ThumbnailImageView(this,context);
                resLoader.loadViewBackgroundDrawable(attachmentView, "qihoo_listitem_bg_v.9.png");
                attachmentView.setPadding(3, 2, 3, 4);
                attachmentView.setScaleType(ScaleType.CENTER_INSIDE);
            } else {
                // A view can have only one parent, so the reused thumbnail is reset and detached
                // before it is added again; adding it while attached would throw
                // IllegalStateException.
                attachmentView.reset();
                ViewParent parent = attachmentView.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ViewGroup viewParent = (ViewGroup) parent;
                    viewParent.removeView(attachmentView);
                }
            }
            // Added last, the 60dp square thumbnail appears after the text in the horizontal
            // bubble.
            this.bubbleLayout.addView(attachmentView, new LinearLayout.LayoutParams(Utils.dip2px(context, 60), Utils.dip2px(context, 60)));
            if (attachmentView != null && this.item.flagged) {
                // Starts loading from the item's title only when isLoaded reports no image yet, so
                // a repeated bind does not restart the load.
                if (!ThumbnailImageView.isLoaded(attachmentView)) {
                    attachmentView.load(this.item.title);
                }
            }
        } else {
            // A non-flagged item removes any kept thumbnail from the bubble and resets it; the
            // instance stays for reuse.
            if (attachmentView != null) {
                this.bubbleLayout.removeView(attachmentView);
                attachmentView.reset();
            }
        }

        return this;
    }

}
