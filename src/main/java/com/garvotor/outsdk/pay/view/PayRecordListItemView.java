/*
 * Builds one row of a payment record list entirely in code. Each row has a summary strip (title
 * and status, then method, amount, yuan label and time) with an arrow on the right, a tiled
 * separator, an expandable block showing the order id and note, and a 1-pixel bottom line.
 * updateUi copies a PayRecord's fields into the text views and picks their colours. expand and
 * collapse toggle the expandable block, the separator, the arrow image and the content background.
 * The expanded state is held only in expandRow's visibility, which isExpanded reads. Sibling
 * positions depend on ids taken from PayViewId ordinals, and each RelativeLayout resolves those
 * ids among its own children.
 */
package com.garvotor.outsdk.pay.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.PayViewId;
import com.qihoo.gamecenter.sdk.plugin.PayRecord;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 订单列表项
 *
 */
public class PayRecordListItemView extends LinearLayout {
    private LoadResource resourceLoader;
    /**
     * Read from the intent's screen_orientation extra; it is true when the extra is absent.
     */
    private boolean landscape;
    private LinearLayout contentLayout;
    private LinearLayout summaryRow;
    private RelativeLayout statusRow;
    private TextView statusView;
    private TextView titleView;
    private RelativeLayout detailRow;
    private TextView moneyView;
    private TextView payFunView;
    private TextView rmbView;
    private TextView timeView;
    private LinearLayout expandRow;
    private RelativeLayout orderRow;
    private TextView noteView;
    private ImageView arrowView;
    private LinearLayout separatorRow;
    private Context context;
    private TextView orderIdView;
    private TextView orderTipView;

    public PayRecordListItemView(Context context, Intent intent) {
        super(context);
        this.context = context;
        resourceLoader = LoadResource.getInstance(context);
        landscape = intent.getBooleanExtra(
                "screen_orientation", true);

        int padding;
        LayoutParams lps;
        RelativeLayout.LayoutParams rlps;

        contentLayout = new LinearLayout(context);
        lps = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Leaves a 1dp gap on the right of the whole content column.
        lps.rightMargin = Utils.dip2px(context, 1);
        contentLayout.setLayoutParams(lps);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.addView(contentLayout);

        lps = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lps.topMargin = Utils.dip2px(context, 10);
        lps.bottomMargin = Utils.dip2px(context, 10);
        // Keeps a reference to the summary row's params so its side margins can be set further
        // down. The object is shared with summaryRow, so the later edit still takes effect because
        // no layout pass has run inside the constructor.
        LayoutParams summaryLps = lps;
        summaryRow = new LinearLayout(context);
        summaryRow.setLayoutParams(lps);
        contentLayout.addView(summaryRow);

        lps = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Wraps its content width so the arrow container added later can take the remaining width
        // of the horizontal summary row.
        LinearLayout summaryInnerLayout = new LinearLayout(context);
        summaryInnerLayout.setOrientation(LinearLayout.VERTICAL);
        summaryInnerLayout.setLayoutParams(lps);
        summaryRow.addView(summaryInnerLayout);

        lps = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        statusRow = new RelativeLayout(context);
        statusRow.setLayoutParams(lps);
        statusRow.setGravity(Gravity.CENTER_VERTICAL);
        summaryInnerLayout.addView(statusRow);

        // The title is held to 200dp so it leaves room for the right-aligned status in the same
        // row.
        rlps = new RelativeLayout.LayoutParams(
                Utils.dip2px(this.context, 200),
                LayoutParams.WRAP_CONTENT);
        titleView = new TextView(this.context);
        titleView.setLayoutParams(rlps);
        titleView.setTextColor(0xff4a4847);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                Utils.parseSize(this.context, 13.3f));
        statusRow.addView(titleView);
        // Right margin in dp shared by the status and time views, so both right edges line up.
        padding = 10;

        rlps = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rlps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rlps.rightMargin = Utils.dip2px(this.context, padding);
        statusView = new TextView(this.context);
        // Later RIGHT_OF and BELOW rules look up this id. It only has to be unique among the
        // children of statusRow.
        statusView.setId(PayViewId.PAY_STATUS_ID.ordinal());
        statusView.setLayoutParams(rlps);
        statusView.setTextColor(0xff39ad33);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                Utils.parseSize(this.context, 13.3f));
        statusView.setSingleLine(true);
        statusRow.addView(statusView);

        lps = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lps.topMargin = Utils.dip2px(context, 5);
        detailRow = new RelativeLayout(context);
        detailRow.setLayoutParams(lps);
        detailRow.setGravity(Gravity.CENTER_VERTICAL);
        summaryInnerLayout.addView(detailRow);

        rlps = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        payFunView = new TextView(this.context);
        payFunView.setId(PayViewId.PAY_FUN_ID.ordinal());
        payFunView.setLayoutParams(rlps);
        payFunView.setSingleLine(true);
        payFunView.setTextColor(0xff4a4847);
        payFunView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                Utils.parseSize(this.context, 13.3f));
        detailRow.addView(payFunView);

        rlps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlps.leftMargin = Utils.dip2px(this.context, 2);
        // The amount follows the payment method text with a 2dp gap, and the yuan label then
        // follows the amount through MONEY_ID, forming a left-to-right chain.
        rlps.addRule(RelativeLayout.RIGHT_OF, PayViewId.PAY_FUN_ID.ordinal());
        moneyView = new TextView(this.context);
        moneyView.setId(PayViewId.MONEY_ID.ordinal());
        moneyView.setLayoutParams(rlps);
        moneyView.setSingleLine(true);
        moneyView.setTextColor(0xffff6600);
        moneyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                Utils.parseSize(this.context, 13.3f));
        detailRow.addView(moneyView);

        rlps = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rlps.rightMargin = Utils.dip2px(this.context, 2);
        rlps.addRule(RelativeLayout.RIGHT_OF, PayViewId.MONEY_ID.ordinal());
        rmbView = new TextView(this.context);
        rmbView.setId(PayViewId.RMB_ID.ordinal());
        rmbView.setLayoutParams(rlps);
        rmbView.setSingleLine(true);
        rmbView.setText(OutRes.getString(string.yuan));
        rmbView.setTextColor(0xff4a4847);
        rmbView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                Utils.parseSize(this.context, 13.3f));
        detailRow.addView(rmbView);

        rlps = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The time is pinned to the right edge of detailRow, apart from the left-hand chain.
        rlps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rlps.rightMargin = Utils.dip2px(this.context, padding);
        timeView = new TextView(this.context);
        timeView.setId(PayViewId.PAY_TIME_ID.ordinal());
        timeView.setLayoutParams(rlps);
        timeView.setTextColor(0xffafafaf);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                Utils.parseSize(this.context, 13.3f));
        timeView.setSingleLine(true);
        detailRow.addView(timeView);

        // The arrow container fills whatever width summaryRow has left after the inner layout, and
        // its child is centred in it.
        lps = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 左右边距加在摘要行上
        summaryLps.leftMargin = Utils.dip2px(context, 10);
        summaryLps.rightMargin = Utils.dip2px(context, 10);
        LinearLayout arrowLayout = new LinearLayout(context);
        arrowLayout.setLayoutParams(lps);
        summaryRow.addView(arrowLayout);

        lps = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lps.gravity = Gravity.CENTER;
        arrowView = new ImageView(this.context);
        arrowView.setLayoutParams(lps);
        arrowView.setBackgroundDrawable(resourceLoader
                .getResourceDrawable("arrow_down.png"));
        arrowLayout.addView(arrowView);

        lps = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lps.leftMargin = Utils.dip2px(context, 10);
        lps.rightMargin = Utils.dip2px(context, 10);
        separatorRow = new LinearLayout(context);
        separatorRow.setLayoutParams(lps);
        contentLayout.addView(separatorRow);

        lps = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        ImageView separatorView = new ImageView(this.context);
        separatorView.setLayoutParams(lps);
        separatorView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The drawable is tiled and set as the background only when the loader returns a
        // BitmapDrawable. Any other result, including null, leaves the separator image without a
        // background.
        Drawable dr = resourceLoader.getResourceDrawable("seperator_v.png");
        if (dr instanceof BitmapDrawable) {
            ((BitmapDrawable) (dr)).setTileModeXY(Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT);
            dr.setDither(true);
            separatorView.setBackgroundDrawable(dr);
        }
        separatorRow.addView(separatorView);

        lps = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lps.topMargin = Utils.dip2px(context, 10);
        lps.bottomMargin = Utils.dip2px(context, 10);
        // Holds the order id and note. expand and collapse show and hide it, and it is visible by
        // default until collapse first runs.
        expandRow = new LinearLayout(context);
        expandRow.setLayoutParams(lps);
        contentLayout.addView(expandRow);

        lps = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lps.rightMargin = Utils.dip2px(context, 10);
        orderRow = new RelativeLayout(context);
        orderRow.setLayoutParams(lps);
        orderRow.setGravity(Gravity.CENTER_VERTICAL);
        expandRow.addView(orderRow);

        rlps = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rlps.leftMargin = Utils.dip2px(this.context, 10);
        orderTipView = new TextView(this.context);
        orderTipView.setId(PayViewId.ORDER_TIP_ID.ordinal());
        orderTipView.setLayoutParams(rlps);
        orderTipView.setText(OutRes.getString(string.order_account));
        orderTipView.setTextColor(0xff4a4847);
        orderTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                Utils.parseSize(this.context, 13.3f));
        orderRow.addView(orderTipView);

        rlps = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The order id sits to the right of the order label.
        rlps.addRule(RelativeLayout.RIGHT_OF, PayViewId.ORDER_TIP_ID.ordinal());
        orderIdView = new TextView(this.context);
        orderIdView.setId(PayViewId.ORDER_ID.ordinal());
        orderIdView.setLayoutParams(rlps);
        orderIdView.setTextColor(0xff4a4847);
        orderIdView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                Utils.parseSize(this.context, 13.3f));
        orderIdView.setSingleLine(true);
        orderRow.addView(orderIdView);

        rlps = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rlps.addRule(RelativeLayout.BELOW, PayViewId.ORDER_TIP_ID.ordinal());
        rlps.leftMargin = Utils.dip2px(this.context, 10);
        rlps.topMargin = Utils.dip2px(this.context, 5);
        TextView noteTipView = new TextView(this.context);
        // Reuses the status id. RelativeLayout resolves ids among its own children, so inside
        // orderRow this id refers to noteTipView, not to statusView in statusRow.
        noteTipView.setId(PayViewId.PAY_STATUS_ID.ordinal());
        noteTipView.setLayoutParams(rlps);
        noteTipView.setTextColor(0xff4a4847);
        noteTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                Utils.parseSize(this.context, 13.3f));
        noteTipView.setText(OutRes.getString(string.note_tips));
        orderRow.addView(noteTipView);

        rlps = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rlps.addRule(RelativeLayout.BELOW, PayViewId.ORDER_TIP_ID.ordinal());
        // Places the note below the order label and to the right of noteTipView, through the
        // reused id.
        rlps.addRule(RelativeLayout.RIGHT_OF, PayViewId.PAY_STATUS_ID.ordinal());
        rlps.topMargin = Utils.dip2px(this.context, 5);
        noteView = new TextView(this.context);
        noteView.setLayoutParams(rlps);
        noteView.setTextColor(0xff4a4847);
        noteView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                Utils.parseSize(this.context, 13.3f));
        orderRow.addView(noteView);

        // Height and bottom margin are raw pixels, not dip: this draws a 1px line in 0xffd6d6d6
        // with 1px of space below it.
        lps = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lps.bottomMargin = 1;
        LinearLayout separatorLayout = new LinearLayout(context);
        separatorLayout.setLayoutParams(lps);
        separatorLayout.setBackgroundColor(0xffd6d6d6);
        contentLayout.addView(separatorLayout);
        SdkLog.debug("PayRecordListItemView",
                "PayRecordListItemView construction end!");
    }

    /**
     * Reverses expand. It hides both expandable rows, restores the down arrow and resets the
     * content background through the loader with a null name.
     */
    public final void collapse() {
        expandRow.setVisibility(View.GONE);
        separatorRow.setVisibility(View.GONE);
        arrowView.setBackgroundDrawable(resourceLoader
                .getResourceDrawable("arrow_down.png"));
        contentLayout.setBackgroundDrawable(resourceLoader
                .getResourceDrawable(null));
    }

    /**
     * Shows the detail block and the separator, then swaps in the up arrow and the pressed
     * background. Only when record.clicked is true does it set the title back to normal grey,
     * which undoes the orange that updateUi applies to newer records. Otherwise the title colour
     * is left as it was. record must be non-null.
     */
    public final void expand(PayRecord record) {
        expandRow.setVisibility(View.VISIBLE);
        separatorRow.setVisibility(View.VISIBLE);
        arrowView.setBackgroundDrawable(resourceLoader
                .getResourceDrawable("arrow_up.png"));
        contentLayout
                .setBackgroundDrawable(resourceLoader
                        .getResourceDrawable("qihoo_listitem_bg_pressed_v.9.png"));
        if (record.clicked) {
            titleView.setTextColor(0xff4a4847);
        }
        SdkLog.debug("PayRecordListItemView", "showExpendview end!");
    }

    /**
     * Fills every text view from record and sets colours. It does not change the expansion, so
     * callers call expand or collapse separately. record.time is also turned into a Date, which
     * takes milliseconds, and trueTime is compared against it directly.
     */
    public final void updateUi(PayRecord record, long trueTime) {
        // 交易状态字段关联
        boolean dealstatus = record.status == 0;
        // Only status 0 counts as success and shows in green. Any other value shows the failure
        // text in orange.
        if (dealstatus) {
            statusView.setText(OutRes.getString(string.pay_succeed));
            statusView.setTextColor(0xff39ad33);
        } else {
            statusView.setText(OutRes.getString(string.pay_fail));
            statusView.setTextColor(0xffff6600);
        }
        // Records newer than trueTime get an orange title, and equal or older ones get grey. For
        // example, time 5000 with trueTime 4000 is orange, while trueTime 5000 gives grey.
        if (record.time > trueTime) {
            titleView.setTextColor(0xffff6600);
            SdkLog.debug("PayRecordListItemView", "Color click="
                    + (record.clicked));
        } else {
            titleView.setTextColor(0xff4a4847);
            SdkLog.debug("PayRecordListItemView", "Black click="
                    + (record.clicked));
        }
        // 交易记录id字段关联
        orderIdView.setText(record.recordId);
        String format;
        // A new formatter is created on each call. The pattern gives 19 characters in the device's
        // default time zone and locale.
        SimpleDateFormat tempDate = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        format = tempDate.format(new Date(record.time));
        timeView.setText(format); // 下单时间字段关联
        // 交易金额字段关联
        moneyView.setText("" + record.amount / 100);
        payFunView.setText(record.payFun);// 交易摘要字段关联
        titleView.setText(record.title); // 交易标题字段关联
        String extraInfo = record.note; // 交易备注字段关联
        // record.note must be non-null. The accepted endings are the full-width period, the ASCII
        // period and the full-width exclamation mark, so "ok" becomes "ok。" and "ok!" with an
        // ASCII exclamation mark becomes "ok!。".
        if (!(extraInfo.endsWith("。") || extraInfo.endsWith(".") || extraInfo
                .endsWith("！"))) { // 备注不以句号或感叹号结尾时，追加一个句号
            extraInfo += "。";
        }
        noteView.setText(extraInfo);
        SdkLog.debug("PayRecordListItemView",
                "updateUi end!, record Id : " + record.recordId);
    }

    /**
     * Returns true until collapse is first called, because a new view is visible by default.
     */
    public final boolean isExpanded() {
        return expandRow.getVisibility() == View.VISIBLE;
    }
}
