/*
 * Presents amount choices as a grid with four tap targets per row, plus an optional free-input
 * row, and reports the chosen amount to registered listeners. setMoneyOptions rebuilds the grid
 * from a pay type's option list, fills the cell TextViews in order, and picks a default: the
 * amount saved in PaySharedPrefs when its pay type matches, otherwise the first option. Selection
 * state lives in selectedMoney and customSelected, and selectMoney writes it and calls onTick on
 * every CountdownListener. setPayTplView must be called before setMoneyOptions or
 * setDefaultSelectedMoney, because both read the template's bank code or balance. Option values
 * are stored as view tags and shown divided by 100 with a yuan or coin unit.
 */
package com.garvotor.outsdk.pay.view;

import com.garvotor.outsdk.pay.verticalview.PayTplView;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.CountdownListener;
import com.qihoo.gamecenter.sdk.plugin.DefineMoneyTouchListener2;
import com.qihoo.gamecenter.sdk.plugin.DefineMoneyTagClickListener;
import com.qihoo.gamecenter.sdk.plugin.DefineMoneyTextWatcher2;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.qihoo.gamecenter.sdk.plugin.PaySharedPrefs;

import java.util.ArrayList;

public class DefineMoneyView extends LinearLayout {
    /**
     * Bounds copied from the pay type in setMoneyOptions and read through getMinAmount and
     * getMaxAmount; these defaults apply only before the first call.
     */
    private long minAmount = 1;
    private int maxAmount = 100000;
    private long selectedMoney = 0;
    private boolean customSelected = false;
    private String unit = OutRes.getString(OutRes.string.yuan);
    private DefineMoneyTagClickListener moneyClickListener = new DefineMoneyTagClickListener(this, (byte) 0);
    /**
     * Listeners are notified in registration order; setMoneyChangesListener rejects null and
     * duplicates.
     */
    private ArrayList<CountdownListener> moneyListeners = new ArrayList();
    private Drawable selectedBackground;
    private PayTplView payTplView;
    private EditText amountInput;
    private Activity activity;
    /**
     * Cell TextViews in grid order, so index i is the cell for options[i]. createOptionRow appends
     * four per row, and setMoneyOptions clears the list before rebuilding.
     */
    private ArrayList<TextView> moneyViews = new ArrayList();
    private LoadResource resourceLoader;
    private LinearLayout customRow;
    private LinearLayout optionsContainer;


    /**
     * Each programmatic selection in this class goes through here, so listeners receive the same
     * value that selectedMoney now holds.
     */
    private void selectMoney(long money) {
        this.selectedMoney = money;
        notifyMoneyChanged(money);
    }

    public void setMoneyChangesListener(CountdownListener listener) {
        if ((listener != null) && (!this.moneyListeners.contains(listener))) {
            this.moneyListeners.add(listener);
        }
    }

    public void setMoneyOptions(GarvoTorType type) {
        // Clears the free-input field and the custom flag first, so a custom entry from an earlier
        // pay type does not carry over.
        this.amountInput.setText("");
        this.payTplView.refreshBubbleView();
        this.customSelected = false;
        this.maxAmount = type.maxMoney;
        this.minAmount = type.minMoney;
        String bankCode = type.bankCode;

        long qibiBalance = 0L;
        // The 360bi bank code switches the unit to coin and allows preselection only of amounts
        // the template's balance can cover.
        boolean isQibiBank = "360bi".equalsIgnoreCase(bankCode);
        if (isQibiBank) {
            qibiBalance = this.payTplView.getQiBiBalance();
            this.unit = OutRes.getString(OutRes.string.coin);
        } else {
            this.unit = OutRes.getString(OutRes.string.yuan);
        }
        String[] options = type.options;
        int optLen = options.length;
        this.optionsContainer.removeAllViews();
        this.moneyViews.clear();
        // Rounds up to whole rows of four. Example: six options give 1 + 1 = 2 rows and eight
        // cells, and the last two cells stay invisible.
        int rows = optLen / 4;
        if (optLen % 4 != 0) {
            rows++;
        }
        LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(-1, -2);
        rowLP.weight = 1.0F;
        for (int i = 0; i < rows; i++) {
            if (i != 0) {
                View sep = new View(this.activity);
                this.resourceLoader.loadViewBackgroundDrawable(sep, "right_s_line.9.png");
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                this.optionsContainer.addView(sep, lp);
            }
            LinearLayout row = createOptionRow();
            this.optionsContainer.addView(row, rowLP);
        }
        // A separator follows the last option row and divides the grid from the custom-input row.
        View sep = new View(this.activity);
        this.resourceLoader.loadViewBackgroundDrawable(sep, "right_s_line.9.png");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        this.optionsContainer.addView(sep, lp);
        LinearLayout optionView = this.optionsContainer;
        this.customRow = new LinearLayout(this.activity);
        this.customRow.setOrientation(0);
        // The label and the input area split the custom row 0.25 to 0.75 by weight.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, Utils.dip2px(this.activity, 25.0F));
        layoutParams.weight = 0.25F;
        layoutParams.gravity = 17;
        layoutParams.rightMargin = 1;
        TextView tvTip = new TextView(this.activity);
        tvTip.setText(OutRes.getString(OutRes.string.other_amount));
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3f));
        tvTip.setTextColor(-11842745);
        tvTip.setGravity(17);
        this.customRow.addView(tvTip, layoutParams);
        layoutParams = new LinearLayout.LayoutParams(0, Utils.dip2px(this.activity, 25.0F));
        layoutParams.weight = 0.75F;
        layoutParams.gravity = 17;
        LinearLayout layout = new LinearLayout(this.activity);
        layout.setOrientation(0);
        this.customRow.addView(layout, layoutParams);
        LinearLayout.LayoutParams lipaLineView = new LinearLayout.LayoutParams(0, -2);
        lipaLineView.weight = 1.0F;
        lipaLineView.gravity = 17;
        View lineView = new View(this.activity);
        this.resourceLoader.loadViewBackgroundDrawable(lineView, "right_s_line.9.png");
        layout.addView(lineView, new LinearLayout.LayoutParams(1, -1));
        LinearLayout.LayoutParams lipaTfView = new LinearLayout.LayoutParams(0, -1);
        lipaTfView.weight = 1.0F;
        lipaTfView.gravity = 17;
        // The input field is created once in the constructor and reused here. It is detached from
        // the row built by an earlier call because an Android view can have only one parent.
        ViewParent parent = this.amountInput.getParent();
        if ((parent != null) && ((parent instanceof ViewGroup))) {
            ((ViewGroup) parent).removeView(this.amountInput);
        }
        layout.addView(this.amountInput, lipaTfView);
        optionView.addView(this.customRow, rowLP);
        // Values saved in PaySharedPrefs. An option is preselected only when its raw value equals
        // the saved amount and the bank code equals the saved pay type, ignoring case.
        long payMoney = PaySharedPrefs.getPayMoney(this.activity);
        String savePayType = PaySharedPrefs.getPaySuccessStatus(this.activity);
        SdkLog.debug("DefineMoneyView", "setMoneyOptions() ---> savePayType: " + savePayType + ", savePayMoney=" + payMoney);
        boolean isChecked = false;
        for (int i = 0; i < optLen; i++) {
            TextView moneyView = this.moneyViews.get(i);
            moneyView.setVisibility(0);
            moneyView.setOnClickListener(moneyClickListener);
            long money = Utils.toLong(options[i]);
            // The tag keeps the raw value, while the label shows it divided by 100. Example:
            // "1000" is tagged 1000 and displayed as 10 followed by the unit.
            moneyView.setTag(Long.valueOf(money));
            long yuanAmount;
            if (isQibiBank) {
                yuanAmount = money / 100L;
                moneyView.setText(yuanAmount + this.unit);
                //先判断qb够不够
                if ((qibiBalance >= money) && (payMoney == money) && (bankCode.equalsIgnoreCase(savePayType))) {
                    isChecked = true;
                    selectMoney(money);
                    setSelectedMoneyView(moneyView, true);
                }
            } else {
                yuanAmount = money / 100L;
                moneyView.setText(yuanAmount + this.unit);
                if ((money == payMoney) && (bankCode.equalsIgnoreCase(savePayType))) {
                    isChecked = true;
                    selectMoney(money);
                    setSelectedMoneyView(moneyView, true);
                }
            }
        }
        SdkLog.debug("DefineMoneyView", "setMoneyOptions() ---> isChecked: " + isChecked);
        // Needs at least one option: with an empty options array, get(0) throws. For 360bi the
        // first option is skipped when the balance is too low, which clears selectedMoney to 0.
        if (!isChecked) {
            TextView m = this.moneyViews.get(0);
            long l = Utils.toLong(String.valueOf(m.getTag()));
            if (!isQibiBank || qibiBalance >= l) {
                selectMoney(l);
                setSelectedMoneyView(m, true);
            } else {
                selectMoney(0L);
            }
        }
        // The custom-input row is hidden for the "card" template and shown for any other.
        if ("card".equalsIgnoreCase(type.tpl)) {
            this.customRow.setVisibility(8);
        } else {
            this.customRow.setVisibility(0);
        }
    }

    /**
     * Used only by the public constructor, through this(activity).
     */
    private DefineMoneyView(Context context) {
        super(context);
    }

    public DefineMoneyView(Activity activity, Intent intent) {
        this(activity);
        this.activity = activity;
        this.resourceLoader = LoadResource.getInstance(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        setLayoutParams(layoutParams);
        setOrientation(1);
        this.optionsContainer = new LinearLayout(activity);
        this.optionsContainer.setLayoutParams(layoutParams);
        this.optionsContainer.setOrientation(1);
        this.resourceLoader.loadViewBackgroundDrawable(this.optionsContainer, "right_s_bg.9.png");
        addView(this.optionsContainer);
        this.amountInput = new EditText(activity);
        layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(activity, 200.0F), Utils.dip2px(activity, 32.0F));
        this.amountInput.setLayoutParams(layoutParams);
        this.amountInput.setHint(OutRes.getString(OutRes.string.input_integer));
        this.amountInput.setHintTextColor(-3355444);
        this.amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.resourceLoader.loadViewBackgroundDrawable(this.amountInput, "", "", "");
        this.amountInput.setBackgroundColor(-1);
        this.amountInput.setPadding(Utils.dip2px(activity, 7.0F), 0, 0, 0);
        this.amountInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 13.3F));
        this.amountInput.addTextChangedListener(new DefineMoneyTextWatcher2(this));
        this.amountInput.setLongClickable(false);
        this.amountInput.setOnTouchListener(new DefineMoneyTouchListener2(this));
        // Caps input at 15 characters, which keeps a digit-only entry within the range of a long.
        InputFilter lengthFilter = new InputFilter.LengthFilter(15);
        InputFilter[] filters = { lengthFilter };
        this.amountInput.setFilters(filters);
    }

    public final boolean isCustomSelected() {
        return this.customSelected;
    }

    /**
     * The selected drawable is loaded once and shared by every highlighted cell. Deselecting
     * restores the plain background and text color that createOptionRow gives new cells.
     */
    public void setSelectedMoneyView(TextView textView, boolean isSelected) {
        if (isSelected) {
            if (this.selectedBackground == null) {
                this.selectedBackground = this.resourceLoader.getResourceDrawable("right_selected_bg.9.png");
            }
            textView.setBackgroundDrawable(this.selectedBackground);
            textView.setTextColor(-1);
        } else {
            textView.setBackgroundColor(-1);
            textView.setTextColor(-16777216);
        }
    }

    /**
     * Builds one row of four equal-weight cells. Each cell is a LinearLayout holding a 1 px
     * separator (except the first cell) and an invisible TextView that is appended to moneyViews.
     * The row and its cells share the same layout params object.
     */
    private LinearLayout createOptionRow() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.weight = 1.0F;
        LinearLayout row = new LinearLayout(this.activity);
        row.setLayoutParams(layoutParams);
        row.setOrientation(0);
        for (int i = 0; i < 4; i++) {
            LinearLayout linear = new LinearLayout(this.activity);
            linear.setLayoutParams(layoutParams);
            row.addView(linear);
            if (i != 0) {
                View sep = new View(this.activity);
                this.resourceLoader.loadViewBackgroundDrawable(sep, "right_s_line.9.png");
                linear.addView(sep, new LinearLayout.LayoutParams(1, -1));
            }
            TextView moneyView = new TextView(this.activity);
            linear.addView(moneyView);
            moneyView.setLayoutParams(new LinearLayout.LayoutParams(-1, Utils.dip2px(this.activity, 40.0F)));
            moneyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3F));
            moneyView.setTextColor(-16777216);
            moneyView.setGravity(17);
            moneyView.setVisibility(4);
            moneyView.setBackgroundColor(-1);
            this.moneyViews.add(moneyView);
        }
        return row;
    }

    /**
     * Does nothing when no listener is registered; otherwise calls onTick with the amount on each
     * listener in order.
     */
    private void notifyMoneyChanged(long money) {
        if ((this.moneyListeners == null) || (this.moneyListeners.size() == 0)) {
            return;
        }
        for (CountdownListener l : this.moneyListeners) {
            l.onTick(money);
        }
    }

    /**
     * Acts only when isAuto is true and the typed amount parses to zero or less. If the saved pay
     * type is 360bi, it highlights the cell matching the saved amount when amount covers it and
     * clears the other cells. Without a match, it selects the first option if amount covers that
     * option's value. Example: amount 500, tags 100 and 1000, saved 1000 gives no match, so 100 is
     * selected.
     */
    public final void reSelectMoneyItem2(long amount, boolean isAuto) {
        SdkLog.debug("DefineMoneyView", "reSelectMoneyItem() ---> amount: " + amount + ", isAuto = " + isAuto + ", currentMoney=" + this.selectedMoney);
        long currentMoney = Utils.toLong(String.valueOf(this.amountInput.getText()));
        if ((isAuto) && (currentMoney <= 0L)) {
            boolean isCheckedItem = false;
            int size = this.moneyViews.size();
            long savePayMoney = PaySharedPrefs.getPayMoney(this.activity);
            String savePayType = PaySharedPrefs.getPaySuccessStatus(this.activity);
            if ("360bi".equalsIgnoreCase(savePayType)) {
                for (int i = 0; i < size; i++) {
                    TextView moneyView = this.moneyViews.get(i);
                    long money = Utils.toLong(String.valueOf(moneyView.getTag()));
                    if ((amount >= money) && (savePayMoney > 0L) && (savePayMoney == money)) {
                        isCheckedItem = true;
                        selectMoney(money);
                        setSelectedMoneyView(moneyView, true);
                    } else {
                        setSelectedMoneyView(moneyView, false);
                    }
                }
            }
            if (!isCheckedItem) {
                TextView m = this.moneyViews.get(0);
                long l = Utils.toLong(String.valueOf(m.getTag()));
                if (amount >= l) {
                    selectMoney(l);
                    setSelectedMoneyView(m, true);
                }
            }
        }
    }

    /**
     * Selects the first option and clears every other highlight. The balance stays at -1 for
     * non-360bi types, which skips the balance check. A tag that prints as "null" means the cell
     * was never filled. Example: 360bi with a balance of 50 and a first tag of 100 sets
     * selectedMoney to 0 and leaves every cell unhighlighted.
     */
    public void setDefaultSelectedMoney() {
        long qibiBalance = -1L;
        String payType = this.payTplView.payTpl.bankCode;
        if ("360bi".equalsIgnoreCase(payType)) {
            qibiBalance = this.payTplView.getQiBiBalance();
        }
        int size = this.moneyViews.size();
        for (int i = 0; i < size; i++) {
            TextView moneyView = this.moneyViews.get(i);
            if (i == 0) {
                String tag = String.valueOf(moneyView.getTag());
                long money = Utils.toLong(tag);
                if ((!"null".equals(tag)) && ((qibiBalance == -1L) || (qibiBalance >= money))) {
                    selectMoney(money);
                    setSelectedMoneyView(moneyView, true);
                    continue;
                } else {
                    selectMoney(0L);
                }
            }
            setSelectedMoneyView(moneyView, false);
        }
    }

    /**
     * Highlights the cell that is the same object as paramView and clears the rest; a null view
     * clears all of them.
     */
    public static void updateSelection(DefineMoneyView DefineMoneyView, View paramView) {
        for (TextView moneyView : DefineMoneyView.moneyViews) {
            if ((paramView != null) && (moneyView == paramView)) {
                DefineMoneyView.setSelectedMoneyView(moneyView, true);
            } else {
                DefineMoneyView.setSelectedMoneyView(moneyView, false);
            }
        }
    }

    /**
     * Writes selectedMoney without notifying listeners, unlike selectMoney; dispatchMoneyChanged
     * sends that notification separately. Returns the value written.
     */
    public static long setSelectedMoneyValue(DefineMoneyView DefineMoneyView, long paramLong) {
        DefineMoneyView.selectedMoney = paramLong;
        return paramLong;
    }

    /**
     * Returns the value written.
     */
    public static boolean setCustomSelected(DefineMoneyView DefineMoneyView, boolean paramBoolean) {
        DefineMoneyView.customSelected = paramBoolean;
        return paramBoolean;
    }

    public static PayTplView getPayTplView(DefineMoneyView DefineMoneyView) {
        return DefineMoneyView.payTplView;
    }

    public static void dispatchMoneyChanged(DefineMoneyView DefineMoneyView, long paramLong) {
        DefineMoneyView.notifyMoneyChanged(paramLong);
    }

    public static long getSelectedMoney(DefineMoneyView DefineMoneyView) {
        return DefineMoneyView.selectedMoney;
    }

    public static EditText getAmountInput(DefineMoneyView DefineMoneyView) {
        return DefineMoneyView.amountInput;
    }

    /**
     * The minimum is a long and the maximum an int, each copied unchanged from the pay type by
     * setMoneyOptions.
     */
    public static long getMinAmount(DefineMoneyView DefineMoneyView) {
        return DefineMoneyView.minAmount;
    }

    public static Activity getActivity(DefineMoneyView DefineMoneyView) {
        return DefineMoneyView.activity;
    }

    public static int getMaxAmount(DefineMoneyView DefineMoneyView) {
        return DefineMoneyView.maxAmount;
    }

    public void setPayTplView(PayTplView paramPayTplView)
    {
        this.payTplView = paramPayTplView;
    }
}
