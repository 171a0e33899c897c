/*
 * A vertical panel that lists banks in a PaySelectorGrid, with a hidden explanation text above the
 * grid. initLayout has to run first because it creates explainView and selectorGrid, which every
 * other method here uses. setBanks splits each "code~name" entry, stores the codes by position and
 * passes the names to the grid. The grid is given this view as its selector factory, so the
 * PayViewCallback methods here are what it gets, with findView building each bank cell. The
 * setExplain methods control the explanation text.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.LogUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.BankIconLoader;
import com.qihoo.gamecenter.sdk.plugin.PayViewCallback;

public class PayBankGridView extends LinearLayout implements PayViewCallback {
    private LoadResource loadResource;
    /**
     * Explanation text created hidden by initLayout; it is shown only once setExplain gets
     * non-empty text.
     */
    private TextView explainView;
    /**
     * Bank codes keyed by entry position, filled by setBanks and read by findView with the same
     * index.
     */
    private SparseArray<String> bankCodes;
    /**
     * Grid that shows the bank names; created in initLayout and filled in setBanks.
     */
    private PaySelectorGrid selectorGrid;


    public PayBankGridView(Context context) {
        super(context);
        loadResource = LoadResource.getInstance(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    
    @Override
    public final View getExtraView() {
        return null;
    }


    @Override
    public final Pair getPair() {
        return null;
    }


    @Override
    public final View findView(String label, int index) {
        // Each call builds a new cell whose icon comes from the code stored at this index;
        // setBanks fills both codes and names by the same position, so cell i gets bank i's icon.
        // A position whose entry could not be parsed has no code, and get returns null there.
        PayImgTextView bkView = new PayImgTextView(getContext());
        bkView.buildLayout();

        loadResource.loadViewBackgroundDrawable(bkView, "bank_name_bg.9.png");
        bkView.setImageDrawable(BankIconLoader.getBankIconLegacy(getContext(), bankCodes.get(index)));
        LogUtil.d("BankGrid", label + "-" + bankCodes.get(index));
        bkView.setText(label);
        bkView.setSingleLine();
        bkView.setTextColor(0xff000000);
        bkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(getContext(), 12.0f));

        return bkView;
    }

    /**
     * Adds the children in order, explanation first and grid second, so the explanation text sits
     * above the grid in this vertical layout.
     */
    public final void initLayout(int oritentation) {
        LayoutParams explainLp = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        explainView = new TextView(getContext());
        explainView.setLayoutParams(explainLp);
        explainView.setTextColor(0xff666666);
        explainView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(getContext(), 13.3f));
        // 4 dip converted to pixels is used as extra line spacing, with a multiplier of 1 so the
        // base spacing is unchanged.
        int spa = Utils.dip2px(getContext(), 4.0f);
        explainView.setLineSpacing(spa, 1);
        explainView.setVisibility(View.GONE);
        addView(explainView);
        
        LayoutParams gridLp = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selectorGrid = new PaySelectorGrid(getContext());
        selectorGrid.setLayoutParams(gridLp);
        selectorGrid.setItemPadding(4);
        // Registers this view as the grid's selector factory, so the grid is tied to this view's
        // callback methods.
        selectorGrid.setSelectorFactory(this);
        selectorGrid.setSeparatorLineColor(Color.TRANSPARENT);
        // A transparent separator of 8 dip acts only as a gap between grid rows.
        selectorGrid.setSeparatorLineSize(Utils.dip2px(getContext(), 8.0f));

        // 类型为 65281 时显示 3 列，否则 4 列
        int columns = 4;
        if (oritentation == 65281) {
            columns = 3;
        }
        selectorGrid.setColumns(columns);
        
        addView(selectorGrid);
    }

    @Override
    public final boolean isViewValid(View v) {
        return false;
    }


    @Override
    public final boolean checkView(View v, String pair, int checkedId) {
        return false;
    }

    /**
     * 往控件上添加数据
     * 
     * @param names 数据集
     * @return 是否添加成功；如果数据集为null，或者数据集元素数量等于0，则返回失败。
     */
    public final boolean setBanks(String[] names) {
        boolean hasData = false;
        // Null or empty input returns false and leaves the stored codes and the grid as they were.
        if (names != null && names.length > 0) {
            if (bankCodes != null){
                bankCodes.clear();
            }
            // Both the codes and the names are indexed by the entry's position. For {"A01~Alpha",
            // "", "B02"}: code "A01" is stored at key 0, names become ["Alpha", null, null], and
            // true is returned. Entries that are empty or have no "~" leave a null name and no
            // code. For "c~n~x", only the first two fields are used.
            bankCodes = new SparseArray<String>(names.length);
            String[] bankNames = new String[names.length];
            for (int i = 0; i < names.length; i++) {
                if (!TextUtils.isEmpty(names[i])) {
                    String[] data = names[i].split("~");
                    if (data != null && data.length >= 2) {
                        bankCodes.append(i, data[0]);
                        bankNames[i] = data[1];
                    }
                }
            }

            // names.length is already known to be above zero here, so any non-empty input is bound
            // to the grid and reported as a success, even when none of its entries parsed.
            if (bankNames.length > 0) {
                selectorGrid.bindData2(bankNames);
                hasData = true;
            }
        }
        return hasData;
    }
    
    public void setExplain(CharSequence text) {
        // Null or empty text hides the explanation entirely; any other text shows it and replaces
        // its contents.
        if (TextUtils.isEmpty(text)) {
            explainView.setVisibility(GONE);
        } else {
            explainView.setVisibility(VISIBLE);
            explainView.setText(text);
        }
    }

    public void setExplainTextColor(int color) {
        explainView.setTextColor(color);
    }

    public void setExplainTextSize(float size) {
        // Zero or negative sizes fall back to the same 13.3 dip default that initLayout applies.
        if (size <= 0) {
            size = Utils.parseSize(getContext(), 13.3f);
        }
        explainView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
