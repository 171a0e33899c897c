/*
 * Builds a fixed-size card denomination picker. The constructor lays out a background panel with a
 * title bar and an empty ScrollView. populate refills that ScrollView with one row per entry of
 * moneyOptions, with divider lines between rows. Each entry carries two prices, and the order's
 * bankCode decides which one is shown; the row whose price equals the preselected amount gets the
 * checked icon. When the order has no pay type code, populate reads payTplView, so setPayTplView
 * must be called first. All rows share one click listener, and static accessors expose the rows,
 * resource loader, template view and self reference.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.ChoiceCardMoneyClickListener;
import com.qihoo.gamecenter.sdk.plugin.PayExplainCallback;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;

import java.util.ArrayList;
import java.util.List;

// 面额选择
public class ChoiceCardMoney extends LinearLayout{

	private Activity activity;
	private ScrollView scrollView;
	private List moneyViews = new ArrayList();
	private LoadResource resourceLoader;
	/**
	 * Each entry is two amounts joined by a colon. The first is shown for QIHUCARD orders and the
	 * second otherwise, so "200:300" appears as 200 or 300.
	 */
	private String[] moneyOptions = {"5:10", "10:20", "30:30", "50:50", "100:100", 
            "200:300", "500:500"};
	/**
	 * Held as a bare number string and matched against the shown column, not against the row title
	 * with its unit.
	 */
	private String selectedMoney;
	private PayTplView payTplView;
	private ChoiceCardMoney self;
	/**
	 * A single listener instance handles clicks on every amount row.
	 */
	private ChoiceCardMoneyClickListener clickListener = new ChoiceCardMoneyClickListener(this, (byte) 0);
	// 支付模板变更回调
	 public PayExplainCallback payTplOperationChanges = null;
	
	public ChoiceCardMoney(Activity activity,Handler handler,Intent intent) {
		super(activity);
		this.activity = activity;
		this.resourceLoader = LoadResource.getInstance(this.activity);
		
		LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(containerLp);
		this.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams bgContainerLp = new LinearLayout.LayoutParams(
	            Utils.dip2px(this.activity, 253),
	            Utils.dip2px(this.activity, 300));
		LinearLayout bgContainer = new LinearLayout(this.activity); //背景布局
		bgContainer.setLayoutParams(bgContainerLp);
		bgContainer.setOrientation(LinearLayout.VERTICAL);
		bgContainer.setGravity(Gravity.CENTER);
		
		resourceLoader.loadViewBackgroundDrawable(bgContainer, "select_money_bg.9.png");
		
		addView(bgContainer);
		
		LinearLayout.LayoutParams titleBarLp = new LinearLayout.LayoutParams(
	            LinearLayout.LayoutParams.MATCH_PARENT, 
	            Utils.dip2px(this.activity, 38));
		titleBarLp.gravity = Gravity.CENTER_VERTICAL;
		
	    TextView titleBar = new TextView(this.activity);                //标题
	    titleBar.setLayoutParams(titleBarLp);
	    titleBar.setText(OutRes.getString(OutRes.string.card_money_choice));
	    titleBar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 16));
	    titleBar.setTextColor(0xffa7842b);
	    titleBar.setBackgroundDrawable(resourceLoader.getResourceDrawable("select_money_title.9.png"));
	    titleBar.setPadding(Utils.dip2px(this.activity, 22), 0, 0, 0);
	    titleBar.setGravity(Gravity.CENTER_VERTICAL);
	    bgContainer.addView(titleBar);
	    
	    RelativeLayout.LayoutParams scrollLp = new RelativeLayout.LayoutParams(
	            LayoutParams.MATCH_PARENT, 
	            LayoutParams.WRAP_CONTENT);
	    scrollView = new ScrollView(this.activity);       //Scroll
	    scrollView.setLayoutParams(scrollLp);
	    scrollView.setClickable(true);
	    scrollView.setFillViewport(true);
	    bgContainer.addView(scrollView);
	    
	    self = this;
	}
     /**
      * Scans the options for the entry whose chosen column equals selectedMoney, which must be
      * non-null. With "30" and fixed=true it returns 2; with "300" and fixed=false it returns 5.
      * No match, such as the "0" fallback, yields 0, so the first row is checked.
      */
     private int indexOfSelected(boolean fixed) {
         for (int i = 0; i < moneyOptions.length; i++) {
             String[] values = moneyOptions[i].split(":");
             String value = fixed ? values[0] : values[1];
             if (selectedMoney.equals(value)) {
                 return i;
             }
         }
         return 0;
     }
     /**
      * Cuts the shown unit off a row title: "50" followed by the unit gives "50". The unit string
      * is used as a split regex. Null input gives null, and so does input that is only the unit,
      * because split then returns no parts.
      */
     public static String stripUnit(String selectedMoney) {
         String result = null;
         if (selectedMoney != null) {
             String[] tp = selectedMoney.split(OutRes.getString(OutRes.string.yuan));
             if (tp.length > 0) {
                 result = tp[0];
             }
         }
         return result;
     }


    /**
     * 填充面额选项
     * @param payOrderInfo 订单信息
     */
    public final void populate(GarvoTorType payOrderInfo) {
        // Clears the previous contents so repeated calls do not stack option lists.
        scrollView.removeAllViews();

        selectedMoney = payOrderInfo.getPayTypeCode();
        if (null == selectedMoney) {
            // The fallback reads the template's bank code, while the column choice below reads the
            // order's. MOBILE_CARD preselects "10", QIHUCARD preselects "5", and anything else
            // gets "0".
            String payType = payTplView.payTpl.bankCode;
            if ("MOBILE_CARD".equalsIgnoreCase(payType)) {
            	selectedMoney = "10";
            } else if ("QIHUCARD".equalsIgnoreCase(payType)) {
            	selectedMoney = "5";
            } else {
            	selectedMoney = "0";
            }
        }
        SdkLog.debug("ChoiceCardMoney", "createChoiceCardMoney: mCurCardmoney= " + selectedMoney +
                " payType=" + payOrderInfo.bankCode);
        boolean isFixed = "QIHUCARD".equalsIgnoreCase(payOrderInfo.bankCode);
        int index = indexOfSelected(isFixed);
        SdkLog.debug("ChoiceCardMoney", "createChoiceCardMoney: index=" + index);
        
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, 
	            LinearLayout.LayoutParams.WRAP_CONTENT);
	    LinearLayout container = new LinearLayout(activity);       //Scroll中的Container
	    container.setLayoutParams(scrollLp);
	    container.setOrientation(LinearLayout.VERTICAL);
	    scrollView.addView(container);
	    
		// 选项
	    	for (int i = 0; i < moneyOptions.length; i++) {
	    		
	            String[] tpls = moneyOptions[i].split(":");
	            // A divider goes before every row except the first, so seven options give six
	            // dividers.
	            if (i > 0) {
	           	 LinearLayout.LayoutParams moneyLineLp = new LinearLayout.LayoutParams(
			               LinearLayout.LayoutParams.MATCH_PARENT, 1);
	                View divider = new View(activity);
	                divider.setLayoutParams(moneyLineLp);
	                divider.setBackgroundDrawable(resourceLoader.getResourceDrawable("money_line.9.png"));
	                container.addView(divider);
	            }
	    	
            String price = isFixed ? tpls[0] : tpls[1];
            // The title is the price plus the unit; stripUnit turns it back into the price.
            String title = price + OutRes.getString(OutRes.string.yuan);
            boolean selected = i == index;
            LinearLayout.LayoutParams moneyItemLp = new LinearLayout.LayoutParams(
			               LinearLayout.LayoutParams.MATCH_PARENT, 
			               Utils.dip2px(activity, 47));
            moneyItemLp.gravity = Gravity.CENTER_VERTICAL;
	            
            TextView item = new TextView(activity);
            item.setLayoutParams(moneyItemLp);
	        item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 18));
	        item.setTextColor(0xff78622a);
	        item.setText(title);
	        item.setGravity(Gravity.CENTER_VERTICAL);
	        item.setBackgroundColor(Color.WHITE);
	        item.setPadding(Utils.dip2px(activity, 22), 0, Utils.dip2px(activity, 22), 0);
	            
            // Only the row at the computed index gets the checked icon; every other row gets the
            // unchecked one.
            String drawable = selected ? "single_choice_checked.png" : "single_choice_unchecked.png";
	        resourceLoader.loadCompoundTextView(item, null, null, drawable, null);
	        item.setOnClickListener(clickListener);
	        moneyViews.add(item);
	        container.addView(item);
	    		}
	    	}
	
	 public void setPayTplOperationChanges(
		      PayExplainCallback payTplOperationChanges) {
		     // A null argument keeps the existing callback.
		     if (payTplOperationChanges != null) {
		    	 this.payTplOperationChanges = payTplOperationChanges;
		     }
		   }
	    
        public void setPayTplView(PayTplView payTplView) {
            this.payTplView =  payTplView;
        }

		public static List getMoneyViews(ChoiceCardMoney choicecardmoneyview) {
		
			return choicecardmoneyview.moneyViews;
		}

		public static LoadResource getResourceLoader(ChoiceCardMoney choicecardmoneyview) {
			
			return choicecardmoneyview.resourceLoader;
		}

		public static PayTplView getPayTplView(ChoiceCardMoney choicecardmoneyview) {
			return choicecardmoneyview.payTplView;
		}

		public static ChoiceCardMoney getSelf(ChoiceCardMoney choicecardmoneyview) {
			return choicecardmoneyview.self;
		}
}
