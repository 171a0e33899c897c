/*
 * Lets the user pick a payment amount from a grid of preset cells, three per row, or type one into
 * a numeric field in a row below the grid. setMoneyOptions rebuilds the grid from the order and
 * picks a starting amount from the amount and pay type stored in PaySharedPrefs. It also hides the
 * typed-amount row for the "card" template. Every pick goes through selectMoney, which stores
 * currentMoney and passes the amount to each registered CountdownListener's onTick. The input
 * field's listeners and the static accessors let outside code read and change currentMoney, the
 * edited flag and the highlighted cell. setPayTplView must be called before setMoneyOptions or
 * reset, since both read payTplView.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.CountdownListener;
import com.qihoo.gamecenter.sdk.plugin.DefineMoneyClickListener;
import com.qihoo.gamecenter.sdk.plugin.DefineMoneyEditorActionListener;
import com.qihoo.gamecenter.sdk.plugin.DefineMoneyTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.DefineMoneyTouchListener;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.PaySharedPrefs;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;

import java.util.ArrayList;

public class DefineMoneyView extends LinearLayout{

	private Activity activity;
	private EditText amountInput;
	/**
	 * Selected amount, in the same units as the option strings. A cell tagged 1000 is shown as 10
	 * with the unit, because its text divides by 100.
	 */
	private long currentMoney=0;
	/**
	 * Defaults until setMoneyOptions copies the order's limits.
	 */
	private long maxMoney=100000L;
	private long minMoney=1L;
	private boolean amountEdited = false;
	/**
	 * Switched to the coin unit for 360bi orders and back to the currency unit otherwise.
	 */
	private String unit = OutRes.getString(OutRes.string.yuan);
	private PayTplView payTplView;
	private ArrayList moneyChangesListeners = new ArrayList();
	private LinearLayout optionsContainer,customRow;
	/**
	 * Holds every grid cell created, spare hidden cells included, in row order, so index i lines
	 * up with options[i]. Cleared on each setMoneyOptions.
	 */
	private ArrayList moneyViews = new ArrayList();
	private DefineMoneyClickListener itemClickListener = new DefineMoneyClickListener(this, (byte) 0);
	private LoadResource resourceLoader;
	/**
	 * Loaded once and then shared by every selected cell.
	 */
	private Drawable selectedBackground;
	
	public DefineMoneyView(Activity activity,Intent intent) {
		this(activity);
		this.activity = activity;
		resourceLoader = LoadResource.getInstance(this.activity);
		
		LinearLayout.LayoutParams moneyLineLp = new LinearLayout.LayoutParams(
		               LinearLayout.LayoutParams.MATCH_PARENT, 
		               LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(moneyLineLp);
		this.setOrientation(LinearLayout.VERTICAL);
		
		
		optionsContainer = new LinearLayout(this.activity);
		optionsContainer.setLayoutParams(moneyLineLp);
		optionsContainer.setOrientation(LinearLayout.VERTICAL);
		resourceLoader.loadViewBackgroundDrawable(optionsContainer, "right_s_bg.9.png");
		
		addView(optionsContainer);
		// 初始化金额输入布局
		LinearLayout.LayoutParams editLp = new LinearLayout.LayoutParams(
				Utils.dip2px(this.activity, 200), 
				Utils.dip2px(this.activity, 32));
		// Created here but placed into a row only by createCustomRow.
		amountInput = new EditText(this.activity);           //金额输入框
	    amountInput.setLayoutParams(editLp);
	    amountInput.setHint(OutRes.getString(OutRes.string.input_integer));
	    amountInput.setHintTextColor(Color.LTGRAY);
	    amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
	    resourceLoader.loadViewBackgroundDrawable(amountInput, "", "", "");
	    amountInput.setBackgroundColor(Color.WHITE);
	    amountInput.setPadding(Utils.dip2px(this.activity, 7), 0, 0, 0);
	    amountInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3f));
	    amountInput.addTextChangedListener(new DefineMoneyTextWatcher(this));
	    amountInput.setLongClickable(false);
	    amountInput.setOnEditorActionListener(new DefineMoneyEditorActionListener(this, (byte) 0));
	    amountInput.setOnTouchListener(new DefineMoneyTouchListener(this));
	    InputFilter[] filters = new InputFilter[1];
	    // Caps input at 15 characters, and any 15-digit number fits in a long.
	    filters[0] = new InputFilter.LengthFilter(15);
	    amountInput.setFilters(filters);
	    
	}
	private DefineMoneyView(Context context) {
		super(context);
	}
	/**
	 * 填充数据
	 * @param payOrderInfo 金额数据，最大与最小
	 */
	public void setMoneyOptions(GarvoTorType payOrderInfo) {

	    // Clearing the field fires the DefineMoneyTextWatcher registered in the constructor.
	    amountInput.setText("");
	    payTplView.refreshBubbleView();
	    SdkLog.debug("DefineMoneyView", " initRadioPayMoney ----> hideBubbleView()");
	    amountEdited = false;

	    maxMoney = payOrderInfo.maxMoney;
	    minMoney = payOrderInfo.minMoney;
	    String payType = payOrderInfo.bankCode;
	    boolean isQihuCoin = "360bi".equalsIgnoreCase(payType);
	    long coins = 0;
	    if (isQihuCoin) {
	        // The balance is read once and compared below against each option amount.
	        coins = payTplView.getQiBiBalance();
	        unit = OutRes.getString(OutRes.string.coin);
	    } else {
	        unit = OutRes.getString(OutRes.string.yuan);
	    }

	    String[] options = payOrderInfo.options;
	    // options must be non-null. When no saved amount matches, it must also be non-empty,
	    // because the fallback reads the first cell.
	    int numOptionMoney = options.length;

	    optionsContainer.removeAllViews();
	    moneyViews.clear();

	    // Rounds up: 7 options need 3 rows, which gives 9 cells, and the 2 spare cells stay
	    // invisible.
	    int rows = numOptionMoney / 3;
	    if (numOptionMoney % 3 != 0) {
	        rows = rows + 1;
	    }

	    int m =  LinearLayout.LayoutParams.MATCH_PARENT;
	    int w = LinearLayout.LayoutParams.WRAP_CONTENT;
	    LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(m, w);
	    // One params object with weight 1 is shared by every grid row and by the custom row.
	    containerLp.weight = 1;
	    for (int i = 0; i < rows; i++) {
	        if (i != 0) {
	            View rowDivider = new View(activity);
	            resourceLoader.loadViewBackgroundDrawable(rowDivider, "right_s_line.9.png");
	            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(
		               LinearLayout.LayoutParams.MATCH_PARENT,
		               LinearLayout.LayoutParams.WRAP_CONTENT);
	            optionsContainer.addView(rowDivider, dividerLp);
	        }
	        LinearLayout optionRow = createMoneyRow();
	        optionsContainer.addView(optionRow, containerLp);
	    }

	    View rowDivider2 = new View(activity);
	    resourceLoader.loadViewBackgroundDrawable(rowDivider2, "right_s_line.9.png");
	    LinearLayout.LayoutParams lineLp =  new LinearLayout.LayoutParams(
		               LinearLayout.LayoutParams.MATCH_PARENT,
		               LinearLayout.LayoutParams.WRAP_CONTENT);
	    optionsContainer.addView(rowDivider2, lineLp);

	    {
	        // A new custom row is built on each call, and amountInput is moved into it.
	        LinearLayout optionRow = createCustomRow();
	        optionsContainer.addView(optionRow, containerLp);
	    }
	    
	    long defaultMoney = PaySharedPrefs.getPayMoney(activity);
        String savePayType = PaySharedPrefs.getPaySuccessStatus(activity);
        SdkLog.debug("DefineMoneyView", "setMoneyOptions() ---> savePayType: " + savePayType + ", savePayMoney=" + defaultMoney);
        boolean isCheck = false;

        // Only the first numOptionMoney cells get a tag, a listener and text; spare cells keep no
        // tag.
        for (int i = 0; i < numOptionMoney; i++) {

            TextView moneyView = (TextView) moneyViews.get(i);
            moneyView.setVisibility(View.VISIBLE);
            moneyView.setOnClickListener(itemClickListener);
            long itemMoney = Utils.toLong(options[i]);
            moneyView.setTag(itemMoney);
            if (isQihuCoin) {
                moneyView.setText(itemMoney / 100L + unit);
                // For 360bi a cell is preselected only if the balance covers it, so with 500 coins
                // a saved 1000 is skipped. If several options match, all are highlighted and the
                // last one sets currentMoney.
                if (coins >= itemMoney && (defaultMoney == itemMoney)
                		                && (payType.equalsIgnoreCase(savePayType))) {
                    isCheck = true;
                    selectMoney(itemMoney);
                    setItemSelected(moneyView, true);
                }
            } else {
                moneyView.setText(itemMoney / 100L + unit);
                if (defaultMoney == itemMoney && payType.equalsIgnoreCase(savePayType)) {
                	isCheck = true;
                	selectMoney(itemMoney);
                    setItemSelected(moneyView, true);
                }
            }
        }
        SdkLog.debug("DefineMoneyView", "setMoneyOptions() ---> isCheck: " + isCheck);
        // With no saved match the first option is selected, unless a 360bi balance cannot cover
        // it; then nothing is selected and the amount is cleared to 0.
        if (!isCheck) {
        	TextView moneyView = (TextView) moneyViews.get(0);
            // The Long tag goes through String.valueOf before being parsed back to a long.
            long defaultPayMoney = Utils.toLong(String.valueOf(moneyView.getTag()));
            if (isQihuCoin && coins < defaultPayMoney) {
                // 余额不足时不默认选中
                selectMoney(0);
            } else {
            	selectMoney(defaultPayMoney);
                setItemSelected(moneyView, true);
            }
        }

        String tpl = payOrderInfo.tpl;
        if ("card".equalsIgnoreCase(tpl)) {
            // GONE also frees the row's space, unlike INVISIBLE.
            customRow.setVisibility(View.GONE);
        } else {
        	customRow.setVisibility(View.VISIBLE);
        }
	
	}
	 /**
	  * Selected cells get the shared drawable with white text; unselected cells return to a white
	  * background with black text.
	  */
	 private void setItemSelected(TextView moneyView, boolean value) {
		 if (value) {
	        if (selectedBackground == null) {
	            selectedBackground = resourceLoader.getResourceDrawable(
	                     "right_selected_bg.9.png");
	        }
	        moneyView.setBackgroundDrawable(selectedBackground);
	        moneyView.setTextColor(Color.WHITE);
	        } else {
	        moneyView.setBackgroundColor(Color.WHITE);
	        moneyView.setTextColor(Color.BLACK);
		    }
	    }
	 
	 public void setMoneyChangesListener(CountdownListener moneyChangesListener) {
	        // Null and already registered listeners are ignored, so each listener hears a change
	        // once.
	        if (moneyChangesListener != null && !this.moneyChangesListeners.contains(moneyChangesListener)) {
	            this.moneyChangesListeners.add(moneyChangesListener);
	        }

	    }
	 /**
	  * Builds one row of three equal-weight cells, and every cell after the first starts with a
	  * one-pixel vertical divider. Cells start invisible and are appended to moneyViews, so
	  * setMoneyOptions can fill them by index.
	  */
	 private LinearLayout createMoneyRow() {

	    // The same params object sizes both the row and each of its cells.
	    LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
	               LinearLayout.LayoutParams.MATCH_PARENT, 
	               LinearLayout.LayoutParams.WRAP_CONTENT);
	    para.weight = 1;
	    LinearLayout itemRow = new LinearLayout(activity);
	    itemRow.setLayoutParams(para);
	    itemRow.setOrientation(LinearLayout.HORIZONTAL);
	    int channelCount = 3;
	    for (int index = 0; index < channelCount; index++) {
	    	
	        LinearLayout line = new LinearLayout(activity);
	        line.setLayoutParams(para);
	        itemRow.addView(line);

	        if (index != 0) {
	            View colDivider = new View(activity);
	            resourceLoader.loadViewBackgroundDrawable(colDivider, "right_s_line.9.png");
	            LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
		                1, 
		                LinearLayout.LayoutParams.MATCH_PARENT);
	            line.addView(colDivider, lineLp);
	        }

	        TextView moneyView = new TextView(activity);
	        line.addView(moneyView);
	        
	        LinearLayout.LayoutParams moneyViewLp = new LinearLayout.LayoutParams(
		           LinearLayout.LayoutParams.MATCH_PARENT, 
		           Utils.dip2px(activity, 40));
	        moneyView.setLayoutParams(moneyViewLp);
	        moneyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 13.3f));
	        moneyView.setTextColor(Color.BLACK);
	        moneyView.setGravity(Gravity.CENTER);
	        moneyView.setVisibility(View.INVISIBLE);
	        moneyView.setBackgroundColor(Color.WHITE);
	        moneyViews.add(moneyView);
	  }
	        return itemRow;
	 }
	 private LinearLayout createCustomRow() {
		 
	    LinearLayout line = new LinearLayout(activity);    
	    line.setOrientation(LinearLayout.HORIZONTAL);
	    // customRow is set here so setMoneyOptions can show or hide the row later.
	    customRow = line;
	    
	    LinearLayout.LayoutParams customeValueLp = new LinearLayout.LayoutParams(
		           0, 
		           Utils.dip2px(activity, 40));
	    // Weights 1 and 2 give the label a third of the row and the input column two thirds.
	    customeValueLp.weight = 1;
	    customeValueLp.gravity = Gravity.CENTER;
	    customeValueLp.rightMargin = 1;
	    
	    TextView customValue = new TextView(activity);      //其他金额
	    customValue.setText(OutRes.getString(OutRes.string.other_amount));
	    customValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 13.3f));
	    customValue.setTextColor(0xff4b4b47);
	    customValue.setGravity(Gravity.CENTER);
	    line.addView(customValue, customeValueLp);
	    
	    LinearLayout.LayoutParams moneyLineLp = new LinearLayout.LayoutParams(
		           0, 
		           Utils.dip2px(activity, 40));
	    moneyLineLp.weight = 2;
	    moneyLineLp.gravity = Gravity.CENTER;
	    
	    LinearLayout col = new LinearLayout(activity);
	    col.setOrientation(LinearLayout.HORIZONTAL);
	    
	    line.addView(col, moneyLineLp);
	    
	    LinearLayout.LayoutParams moneyColLp = new LinearLayout.LayoutParams(
		           0, 
		           LinearLayout.LayoutParams.WRAP_CONTENT);
	    moneyColLp.weight = 1;
	    moneyColLp.gravity = Gravity.CENTER;
	    
	    View colDivider = new View(activity);
	    resourceLoader.loadViewBackgroundDrawable(colDivider, "right_s_line.9.png");
	    col.addView(colDivider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
	    
	    LinearLayout.LayoutParams editLayoutLp = new LinearLayout.LayoutParams(
	    		0, 
	    		LayoutParams.MATCH_PARENT);
	    editLayoutLp.weight = 1;
	    editLayoutLp.gravity = Gravity.CENTER;
	    
	    // A view can have only one parent, and addView throws if it already has one. The field is
	    // therefore detached from the previous custom row first.
	    ViewParent parent = amountInput.getParent();
	    if (parent != null && (parent instanceof ViewGroup)) {
	        ((ViewGroup) parent).removeView(amountInput);
	    }
	    
	    col.addView(amountInput, editLayoutLp);

	    return line;

	}

	 
	//选中金额并派发金额变更事件
	 private void selectMoney(long money) {
		 currentMoney = money;
		 notifyMoneyChanged(money);
	 }
	//金额选择事件派发
	private void notifyMoneyChanged(long money) {
		if(moneyChangesListeners==null || moneyChangesListeners.size()==0){
			return;
		}
		for (Object listener : moneyChangesListeners) {
			 CountdownListener countdownListener = (CountdownListener) listener;
			 countdownListener.onTick(money);
	     }
	}
	/**
	 * 当前选择项重新选中
	 * @param curMoney 重新选择的金额
	 * @param isTrue 是否自动选择
	 */
	public final void reselectMoneyItem(long curMoney, boolean isTrue) {
		SdkLog.debug("DefineMoneyView", "reSelectMoneyItem() ---> amount: " + curMoney +
                					", isAuto = "+ isTrue +
                					", currentMoney="+currentMoney);
		String amount = String.valueOf(amountInput.getText());
		long money = Utils.toLong(amount);
		
		if (isTrue && money <= 0) {
			boolean hasSelected = false;
			int size = moneyViews.size();
			long defaultPayMoney = PaySharedPrefs.getPayMoney(activity);
			String payType = PaySharedPrefs.getPaySuccessStatus(activity);
			boolean isPreBank = "360bi".equalsIgnoreCase(payType);
			if (isPreBank) {
				for (int i = 0; i < size; i++) {
					TextView moneyItem = (TextView) moneyViews.get(i);
					long itemMoney = Utils.toLong(String.valueOf(moneyItem.getTag()));
					if (curMoney >= itemMoney && defaultPayMoney > 0
							 && defaultPayMoney == itemMoney) {
						selectMoney(itemMoney);
						setItemSelected(moneyItem, true);
						hasSelected = true;
					} else {
						setItemSelected(moneyItem, false);
					}
				}
			}
			if (!hasSelected) {
				TextView moneyItem = (TextView) moneyViews.get(0);
				long itemMoney = Utils.toLong(String.valueOf(moneyItem.getTag()));
				if (curMoney >= itemMoney) {
					selectMoney(itemMoney);
					setItemSelected(moneyItem, true);
				}
			}
		}
	}
	/**
	 * Cleared by setMoneyOptions and set through setAmountEdited.
	 */
	public final boolean isAmountEdited() {
        return amountEdited;
    }
	
	 /**
	  * Highlights only the given cell and clears every other; a null item clears them all.
	  */
	 public static void setHighlightItem(DefineMoneyView defineMoneyView,
		       View item) {
		      for (Object obj : defineMoneyView.moneyViews) {
		          TextView textView = (TextView) obj;
		          if (item != null && textView == item) {
		        	  defineMoneyView.setItemSelected(textView, true);
		          } else {
		        	  defineMoneyView.setItemSelected(textView, false);
		          }
		      }
		  }     
	 public void setPayTplView(PayTplView payTplView) {
		 this.payTplView =  payTplView;
	 }
	/**
	 * Stores the amount without notifying listeners and returns it unchanged.
	 */
	public static long setCurrentMoney(DefineMoneyView defineMoneyView, long money) {
		defineMoneyView.currentMoney=money;
		return money;
	}

	public static PayTplView getPayTplView(DefineMoneyView defineMoneyView) {
		return defineMoneyView.payTplView;
	}

	public static boolean setAmountEdited(DefineMoneyView definemoneyview,
			boolean edited) {
		definemoneyview.amountEdited = edited;
		return edited;
	}

	public static EditText getAmountInput(DefineMoneyView definemoneyview) {
		
		return definemoneyview.amountInput;
	}

	/**
	 * Notifies listeners without touching currentMoney.
	 */
	public static void dispatchMoneyChanged(DefineMoneyView definemoneyview, long money) {
		definemoneyview.notifyMoneyChanged(money);
	}
	
	public static long getCurrentMoney(DefineMoneyView definemoneyview) {
		return definemoneyview.currentMoney;
	}
	/**
	 * Selects the first cell and clears the rest. money stays -1, meaning no limit, unless the
	 * template bank code is 360bi, in which case it holds the balance. If the first cell has no
	 * tag, so String.valueOf gives "null", or the balance is below its amount, 0 is selected and
	 * every cell is cleared. A balance of 500 with a first cell of 600 gives that outcome.
	 */
	public static void reset(DefineMoneyView definemoneyview) {
	      long money = -1;
	      String payType = definemoneyview.payTplView.payTpl.bankCode;
	      if ("360bi".equalsIgnoreCase(payType)) {
	          money = definemoneyview.payTplView.getQiBiBalance();
	      }

	      int size = definemoneyview.moneyViews.size();
	      for (int i = 0; i < size; i++) {
	          TextView moneyItem = (TextView) definemoneyview.moneyViews.get(i);
	          long itemMoney = 0;
	          if (i == 0) {
	              String tag = String.valueOf(moneyItem.getTag());
	              itemMoney = Utils.toLong(tag);
	              if ("null".equals(tag) || (money != -1 && money < itemMoney)) {
	            	  definemoneyview.selectMoney(0);
	              } else {
	            	  definemoneyview.selectMoney(itemMoney);
	            	  
	            	  definemoneyview.setItemSelected(moneyItem, true);

	            	  // continue skips the clearing call below, so the first cell stays
	            	  // highlighted.
	            	  continue;
	              }
	          }
	          definemoneyview.setItemSelected(moneyItem, false);
	      }
	}
	public static long getMinMoney(DefineMoneyView definemoneyview) {
		return definemoneyview.minMoney;
	}
	public static long getMaxMoney(DefineMoneyView definemoneyview) {
		return definemoneyview.maxMoney;
	}
}
