/*
 * Builds the card top-up form as a RelativeLayout: a title, an editor box holding card-number and
 * password rows, and an explanation label. The orientation value decides where the explanation
 * goes: with 65282 it sits to the right of the editor box, aligned with its bottom, and with any
 * other value it sits below the box. Views are found again through fixed ids derived from the
 * class name. For that reason setEditorBoxVisible works only after buildLayout has added those
 * views, and it moves the explanation when the box is shown or hidden.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.utils.Utils;

public final class PayCardInput extends APayWidget {

    private static final int nameHash = PayCardInput.class.getName().hashCode();
    /**
     * The three ids are offsets from the class name's hash: title is hash-255, editor box hash-254
     * and explanation hash-253. That gives three consecutive, distinct values that RelativeLayout
     * rules and findViewById can refer to.
     */
    private static final int titleId = nameHash - 255;
    private static final int explainId = nameHash - 253;
    private static final int editorBoxId = nameHash - 254;

    public PayCardInput(Context context) {
        super(context);
    }

    @Override
    public final void buildLayout(int oritentation) {
        // Clearing the children first means a second call, for example with a new orientation,
        // rebuilds the form instead of adding duplicate views with the same ids.
        removeAllViews();

        LayoutParams titleViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleViewLp.addRule(ALIGN_PARENT_TOP);
        titleViewLp.addRule(ALIGN_PARENT_LEFT);
        TextView titleView = new TextView(getContext());
        titleView.setId(titleId);
        titleView.setLayoutParams(titleViewLp);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(getContext(), 13.3f));
        titleView.setText("支持移动、联通、电信充值卡,卡内余额将充入您的360币中");
        addView(titleView);

        // 类型为 65282 时说明文字位于输入框右侧
        LayoutParams editorBoxLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (oritentation == 65282) {

            editorBoxLP.addRule(ALIGN_PARENT_LEFT);
            editorBoxLP.addRule(BELOW, titleId);
            // With 65282, the box fills the space between the left edge and the explanation label.
            // That label is added later in this method, but RelativeLayout resolves the id when it
            // lays out its children, so the rule still takes effect.
            editorBoxLP.addRule(LEFT_OF, explainId);
        } else {

            // For other orientations, the box spans the full width under the title and the
            // explanation label goes below it.
            editorBoxLP.width = LayoutParams.FILL_PARENT;
            editorBoxLP.addRule(ALIGN_LEFT);
            editorBoxLP.addRule(BELOW, titleId);
        }

        LinearLayout editorBox = new LinearLayout(getContext());
        editorBox.setId(editorBoxId);
        editorBox.setLayoutParams(editorBoxLP);
        editorBox.setOrientation(LinearLayout.VERTICAL);
        addView(editorBox);

        LinearLayout.LayoutParams cardInputLayoutLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout cardInputLayout = new LinearLayout(getContext());
        cardInputLayout.setOrientation(LinearLayout.HORIZONTAL);
        editorBox.addView(cardInputLayout, cardInputLayoutLp);

        LinearLayout.LayoutParams cardLabelLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView cardInputLabel = new TextView(getContext());
        cardInputLabel.setText("卡　号：");
        cardInputLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(getContext(), 13.3f));
        cardInputLabel.setLayoutParams(cardLabelLp);
        cardInputLayout.addView(cardInputLabel);

        // Width 0 with weight 1 makes the input take all of the row's width left after the label;
        // the password row below uses the same layout.
        LinearLayout.LayoutParams cardInputTextLp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        EditText cardInputEditor = new EditText(getContext());
        cardInputEditor.setHint("请输入卡号");
        cardInputEditor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(getContext(), 13.3f));
        cardInputEditor.setLayoutParams(cardInputTextLp);
        cardInputLayout.addView(cardInputEditor);

        LinearLayout.LayoutParams passInputLayoutLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout passInputLayout = new LinearLayout(getContext());
        passInputLayout.setOrientation(LinearLayout.HORIZONTAL);
        editorBox.addView(passInputLayout, passInputLayoutLp);

        LinearLayout.LayoutParams passLabelLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView passInputLabel = new TextView(getContext());
        passInputLabel.setText("密　码：");
        passInputLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(getContext(), 13.3f));
        passInputLabel.setLayoutParams(passLabelLp);
        passInputLayout.addView(passInputLabel);

        LinearLayout.LayoutParams passInputTextLp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        EditText passInputEditor = new EditText(getContext());
        passInputEditor.setHint("请输入密码");
        passInputEditor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(getContext(), 13.3f));
        passInputEditor.setLayoutParams(passInputTextLp);
        passInputLayout.addView(passInputEditor);

        LayoutParams tipdesLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // These rules mirror the editor box rules above: for 65282 the label is right-aligned and
        // shares the box's bottom edge, otherwise it is right-aligned below the box.
        if (oritentation == 65282) {
            tipdesLp.addRule(ALIGN_PARENT_RIGHT);
            tipdesLp.addRule(ALIGN_BOTTOM, editorBoxId);
        } else {
            tipdesLp.addRule(ALIGN_PARENT_RIGHT);
            tipdesLp.addRule(BELOW, editorBoxId);
        }
        TextView tipdes = new TextView(getContext());
        tipdes.setId(explainId);
        tipdes.setLayoutParams(tipdesLp);
        tipdes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(getContext(), 13.3f));
        tipdes.setText("充值说明");
        addView(tipdes);

    }

    /**
     * 设置输入盒子的可见性。
     * 
     * @param visibility View.VISIBLE或View.GONE
     */
    public final void setEditorBoxVisible(int visibility, int oritentation) {
        // Returns null, and the next line fails, if buildLayout has not added the editor box yet.
        View editorBox = findViewById(editorBoxId);
        // Nothing changes when the box already has the requested visibility. Otherwise the
        // explanation label gets new layout params that match the box's new state.
        if (editorBox.getVisibility() != visibility) {
            if (visibility == View.VISIBLE) {
                editorBox.setVisibility(View.VISIBLE);
                // These rules are the same ones buildLayout uses for the explanation, so showing
                // the box again restores the original placement for the given orientation.
                LayoutParams explainLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                if (oritentation == 65282) {
                    explainLp.addRule(ALIGN_PARENT_RIGHT);
                    explainLp.addRule(ALIGN_BOTTOM, editorBoxId);
                } else {
                    explainLp.addRule(ALIGN_PARENT_RIGHT);
                    explainLp.addRule(BELOW, editorBoxId);
                }
                updateViewLayout(findViewById(explainId), explainLp);
            } else {
                editorBox.setVisibility(View.GONE);
                LayoutParams explainLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                // While the box is hidden, the explanation is anchored below the title so it takes
                // the box's place.
                explainLp.addRule(ALIGN_PARENT_RIGHT);
                explainLp.addRule(BELOW, titleId);
                updateViewLayout(findViewById(explainId), explainLp);
            }
        }
    }
}
