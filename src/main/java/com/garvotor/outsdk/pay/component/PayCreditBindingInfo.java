/*
 * A panel that offers payment with an already linked credit card: a framed box with a title and a
 * bank-icon card line, a check tag in its bottom-right corner, and a "use another card" link below
 * it. initViews must run before the other methods, because it creates the views they change.
 * select and deselect switch colours, backgrounds, enabled states and the link's visibility, keep
 * the selected flag, and report 65283 or 65284 to the status listener if one is set. Background
 * and tag drawables are loaded on first use and cached in fields, and setVisibility clears that
 * cache whenever the panel is not VISIBLE.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.RemotableViewMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.BankIconLoader;
import com.qihoo.gamecenter.sdk.plugin.CreditBindingConfirmListener;
import com.qihoo.gamecenter.sdk.plugin.CreditBindingSkipListener;
import com.qihoo.gamecenter.sdk.plugin.ViewActionListener;

public class PayCreditBindingInfo extends LinearLayout {

    private LinearLayout bindingBox;
    private PayImgTextView cardInfoView;
    private TextView titleView;
    private ImageView checkIcon;
    private LoadResource loadResource;
    private TextView otherCardView;
    /**
     * Starts true, matching the state initViews sets up (box disabled, link shown); after that
     * only select and deselect change it.
     */
    private boolean selected = true;
    /**
     * Never null: the constructor sets "" and setCardInfo turns null or empty input into "".
     */
    private String cardNumber;
    /**
     * Optional; when it is null, select and deselect change the views without notifying anyone.
     */
    private ViewActionListener statusListener;

    /**
     * Drawables cached by the pick methods; setVisibility clears them so they are loaded again on
     * the next pick.
     */
    private Drawable selectedBgDrawable;
    private Drawable unselectedBgDrawable;
    private Drawable selectedTagDrawable;
    private Drawable unselectedTagDrawable;

    public PayCreditBindingInfo(Context context) {
        super(context);
        setOrientation(VERTICAL);
        loadResource = LoadResource.getInstance(context);
        cardNumber = "";
    }

    /**
     * Loads the requested background on the first call after construction or after a cache clear,
     * then returns the same cached object until the cache is cleared again.
     */
    private Drawable pickBgDrawable(boolean onSelected) {
        Drawable drawable;
        if (onSelected) {
            if (selectedBgDrawable == null) {
                selectedBgDrawable = loadResource.getResourceDrawable("qihoo_credit_binder_selected.9.png");
            }
            drawable = selectedBgDrawable;
        } else {
            if (unselectedBgDrawable == null) {
                unselectedBgDrawable = loadResource.getResourceDrawable("qihoo_credit_bingder_unselected.9.png");
            }
            drawable = unselectedBgDrawable;
        }
        return drawable;
    }

    /**
     * Works the same way as pickBgDrawable, for the check-tag images.
     */
    private Drawable pickTagDrawable(boolean onSelected) {
        Drawable drawable;
        if (onSelected) {
            if (selectedTagDrawable == null) {
                selectedTagDrawable = loadResource.getResourceDrawable("pay_credit_selected_tag.png");
            }
            drawable = selectedTagDrawable;
        } else {
            if (unselectedTagDrawable == null) {
                unselectedTagDrawable = loadResource.getResourceDrawable("pay_credit_unselected_tag.png");
            }
            drawable = unselectedTagDrawable;
        }
        return drawable;
    }

    public final void initViews() {

        removeAllViews();

        LinearLayout.LayoutParams thisLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A FrameLayout lets the check icon sit on top of the box's bottom-right corner instead of
        // taking its own row.
        FrameLayout infoContainer = new FrameLayout(getContext());
        addView(infoContainer, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        bindingBox = new LinearLayout(getContext());
        bindingBox.setOrientation(LinearLayout.VERTICAL);
        loadResource.loadViewBackgroundDrawable(bindingBox,
                pickBgDrawable(true), pickBgDrawable(false), pickBgDrawable(true));
        // The box starts disabled to match the initial selected state. deselect enables it, which
        // lets the panel's confirm listener receive taps again.
        bindingBox.setEnabled(false);
        bindingBox.setOnClickListener(new CreditBindingConfirmListener(this));
        infoContainer.addView(bindingBox, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int paddingSize = Utils.dip2px(getContext(), 7.0f);

        LinearLayout.LayoutParams linearLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = new TextView(getContext());
        titleView.setLayoutParams(linearLp);
        titleView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(getContext(), 13.3f));
        titleView.setSingleLine();
        titleView.setGravity(Gravity.LEFT);
        // A long title is cut in the middle with an ellipsis, which keeps both its start and its
        // end visible on a single line.
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        titleView.setText("使用已关联的信用卡进行支付");
        titleView.setTextColor(0xff83573b);
        bindingBox.addView(titleView);

        linearLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cardInfoView = new PayImgTextView(getContext());
        cardInfoView.setLayoutParams(linearLp);
        cardInfoView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        cardInfoView.buildLayout();
        cardInfoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(getContext(), 13.3f));
        cardInfoView.setSingleLine();
        cardInfoView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        cardInfoView.setTextColor(0xff83573b);
        cardInfoView.setPadding(paddingSize, 0, paddingSize, paddingSize);
        bindingBox.addView(cardInfoView);

        checkIcon = new ImageView(getContext());
        FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(Utils.dip2px(getContext(), 15.0f),
                Utils.dip2px(getContext(), 15.0f));
        // The 15 dip tag is pinned to the bottom-right corner of the frame, over the box.
        frameLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        checkIcon.setLayoutParams(frameLp);
        loadResource.loadViewBackgroundDrawable(checkIcon, pickTagDrawable(true), null, pickTagDrawable(false));
        infoContainer.addView(checkIcon);

        linearLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        otherCardView = new TextView(getContext());
        otherCardView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(getContext(), 13.3f));
        otherCardView.setPadding(0, Utils.dip2px(getContext(), 10.0f), 0, 0);
        otherCardView.setSingleLine();
        otherCardView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        otherCardView.setText("使用其他信用卡支付");
        // The link text is 0xff5580c8 while enabled and not pressed, and 0xff666666 while enabled
        // and pressed. The minus sign on state_pressed means that state must be absent.
        otherCardView.setTextColor(new ColorStateList(new int[][] {
                new int[] {
                        android.R.attr.state_enabled, -android.R.attr.state_pressed },
                new int[] {
                        android.R.attr.state_enabled, android.R.attr.state_pressed }, },
                new int[] {
                        0xff5580c8, 0xff666666 }));
        // The "use another card" link is placed after the frame, so in this vertical layout it
        // appears below the box.
        otherCardView.setOnClickListener(new CreditBindingSkipListener(this));
        addView(otherCardView);
    }

    public final void setStatusListener(ViewActionListener statusListener) {
        this.statusListener = statusListener;
    }

    public final void setCardInfo(String bankCode, String bankName, String last4Num, String cardNumber) {
        // Call after initViews. The summary is built with String.format and then passed through
        // Html.fromHtml, so "&nbsp;" becomes a non-breaking space. For example, bank "Alpha" with
        // last digits "1234" is shown as "Alpha, 卡尾号(1234)".
        cardInfoView.setImageDrawable(BankIconLoader.getBankIconLegacy(getContext(), bankCode));
        cardInfoView.setText(Html.fromHtml(String.format("%s,&nbsp;卡尾号(%s)", bankName, last4Num)));
        // Null or empty input is stored as "", so getCardNumber never returns null.
        this.cardNumber = TextUtils.isEmpty(cardNumber) ? "" : new String(cardNumber);
    }

    public final String getCardNumber() {
        return cardNumber;
    }

    public final void select() {
        // The selected look: selected background, box disabled, link shown and title/card text in
        // 0xff83573b. The tag view is disabled as well.
        loadResource.loadViewBackgroundDrawable(bindingBox,
                pickBgDrawable(true), null, pickBgDrawable(true));
        bindingBox.setEnabled(false);
        otherCardView.setVisibility(View.VISIBLE);
        titleView.setTextColor(0xff83573b);
        cardInfoView.setTextColor(0xff83573b);
        selected = true;

        loadResource.loadViewBackgroundDrawable(checkIcon, pickTagDrawable(true), null, pickTagDrawable(true));
        checkIcon.setEnabled(false);

        if (statusListener != null) {
            // Reports the change with action code 65283 and no extra data.
            statusListener.onViewAction(65283, null);
        }
    }

    public final void deselect() {
        // The unselected look: the box gets the unselected background and is enabled so a tap can
        // select it again, the link is hidden and the text turns grey (0xff666666).
        loadResource.loadViewBackgroundDrawable(bindingBox,
                pickBgDrawable(false), null, pickBgDrawable(true));
        bindingBox.setEnabled(true);
        otherCardView.setVisibility(View.GONE);
        titleView.setTextColor(0xff666666);
        cardInfoView.setTextColor(0xff666666);
        selected = false;

        loadResource.loadViewBackgroundDrawable(checkIcon, pickTagDrawable(false), null, pickTagDrawable(true));
        checkIcon.setEnabled(true);

        if (statusListener != null) {
            // Reports the change with action code 65284 and no extra data.
            statusListener.onViewAction(65284, null);
        }
    }

    public final boolean isBindingSelected() {
        return selected;
    }

    @RemotableViewMethod
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        
        // INVISIBLE and GONE both drop the cached drawables. Views that were already given a
        // background keep it, and later pick calls load fresh copies.
        if (visibility != View.VISIBLE) {
            selectedBgDrawable = null;
            unselectedBgDrawable = null;
            selectedTagDrawable = null;
            unselectedTagDrawable = null;
        }
    }
}
