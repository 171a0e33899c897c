/*
 * Builds one row of a question list: a top line with a title and a status tag, and a bottom line
 * with up to two lines of content and an icon. The constructor creates and styles the child views
 * once. bind then fills them from a QuestionItem, so one instance can be reused for different
 * items. The status picks both the tag text and its look, and each branch resets what the other
 * branch sets.
 */
package com.garvotor.outsdk.cservice;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.QuestionItem;

public class QuestionListItemView extends LinearLayout {
    private Context context;
    /**
     * Resource loader taken from the context; it supplies the icon and the background images for
     * the row and the status tag.
     */
    private LoadResource resLoader;

    private TextView titleView;
    private TextView statusView;
    private TextView contentView;

    public QuestionListItemView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);

        resLoader = LoadResource.getInstance(this.context);

        titleView = new TextView(this.context);
        titleView.setSingleLine();
        titleView.setTextColor(Color.LTGRAY);
        titleView.setPadding(0, 0, 0, Utils.dip2px(this.context, 10));
        titleView.setEllipsize(TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 13.3f));

        statusView = new TextView(this.context);
        statusView.setSingleLine();
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 12f));

        LinearLayout bottomLayout = new LinearLayout(this.context);
        bottomLayout.setGravity(Gravity.CENTER);
        bottomLayout.setOrientation(HORIZONTAL);

        LinearLayout.LayoutParams params = createWrapParams();
        // Weight 1 gives the content all width the icon leaves over, which keeps the icon at the
        // right edge.
        params.weight = 1;
        contentView = new TextView(this.context);
        contentView.setMaxLines(2);
        contentView.setEllipsize(TruncateAt.END);
        // Adds 20 pixels of extra spacing between lines with a multiplier of 1, so the two visible
        // lines sit further apart.
        contentView.setLineSpacing(20, 1);
        contentView.setTextColor(0xFF000000);
        contentView.setPadding(0, Utils.dip2px(this.context, 5), Utils.dip2px(this.context, 5), 0);
        contentView.setLayoutParams(params);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 13.3f));
        bottomLayout.addView(contentView);

        ImageView imgView = new ImageView(context);
        imgView.setImageDrawable(resLoader.getResourceDrawable_V2("jian.png"));
        bottomLayout.addView(imgView, createWrapParams());

        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setOrientation(HORIZONTAL);

        // The top row is added before the bottom row, so the title and status appear above the
        // content.
        addView(topLayout, generateDefaultLayoutParams());

        params = createWrapParams();
        // Weight 1 lets the title fill the row while the status keeps its natural width at the
        // right end; a long title is cut with an ellipsis instead.
        params.weight = 1;
        topLayout.addView(titleView, params);
        topLayout.addView(statusView, createWrapParams());

        addView(bottomLayout, generateDefaultLayoutParams());
        
        // Gives the row background three image names, with the normal image used for two of the
        // states.
        resLoader.loadViewBackgroundDrawable(this,
        		"list_bg_normal.9.png",
        		"list_bg_H.9.png",
        		"list_bg_normal.9.png");
        setPadding(Utils.dip2px(context, 10), Utils.dip2px(context, 10), Utils.dip2px(context, 10), Utils.dip2px(context, 10));
    }

    private static LinearLayout.LayoutParams createWrapParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns this so a caller can bind and use the view in one expression; a null pubTime is
     * concatenated as the text "null".
     */
    public final QuestionListItemView bind(QuestionItem am) {

        this.titleView.setText("最后更新：" + am.pubTime);

        // status 2: newly replied, 3: replied, otherwise: sent
        if (am.status == 2) {
        	resLoader.loadViewBackgroundDrawable(this.statusView, "t_new.9.png");
            this.statusView.setText(OutRes.getString(OutRes.string.cservice_new_replied));
            this.statusView.setTextColor(Color.WHITE);
        } else {
            // A reused view may still carry the tag image from an earlier item with status 2, so
            // the background is cleared here.
            this.statusView.setBackgroundDrawable(null);
            this.statusView.setTextColor(Color.LTGRAY);
            if (am.status == 3) {
                this.statusView.setText(OutRes.getString(OutRes.string.cservice_had_reply));
            } else {
                this.statusView.setText(OutRes.getString(OutRes.string.cservice_had_send));
            }
        }

        // Padding is applied after the background because setting a nine-patch background can
        // replace the padding; doing it last gives the same 4dp horizontal padding in every
        // branch.
        this.statusView.setPadding(Utils.dip2px(context, 4), 0, Utils.dip2px(context, 4), 0);
        this.contentView.setText(am.info);

        return this;
    }
}
