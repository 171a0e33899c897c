/*
 * Builds a transparent clickable overlay that holds a fixed-width vertical menu of text rows and
 * stays hidden until showAt places the menu below an anchor view. A click on the overlay goes to a
 * PopupDismissClickListener, while every row shares one PopupMenuItemClickListener and carries its
 * MenuTag as the view tag. The static accessors return the stored context and the listener set
 * through setOnItemClickListener.
 */
package com.garvotor.outsdk.component;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.PopupDismissClickListener;
import com.qihoo.gamecenter.sdk.plugin.MenuTag;
import com.qihoo.gamecenter.sdk.plugin.TextSelectListener;
import com.qihoo.gamecenter.sdk.plugin.PopupMenuItemClickListener;
import com.qihoo.gamecenter.sdk.plugin.FeatureSwitch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PopupMenuView extends LinearLayout {

	/**
	 * A single handler instance, built with this view, is attached to every item row.
	 */
	private PopupMenuItemClickListener itemClickHandler = new PopupMenuItemClickListener(this, (byte) 0);

	private Context context;
	private LinearLayout menuLayout;
	private LoadResource resourceLoader;
	/**
	 * Stays null until setOnItemClickListener is called; it is read back only through
	 * getItemClickListener.
	 */
	private TextSelectListener itemClickListener;

	public PopupMenuView(Context context2){
		super(context2);
		context = context2;

		// 资源加载
		resourceLoader = LoadResource.getInstance(context2);

		// 属性初始化
		setClickable(true);
		// Right-top gravity pins the menu to the top-right corner, so showAt only needs a right
		// margin and a top margin to place it.
		setGravity(Gravity.RIGHT | Gravity.TOP);
		setBackgroundColor(Color.TRANSPARENT);
		setVisibility(View.GONE);
		// Clicks that land on the overlay rather than on a row go to this listener.
		setOnClickListener(new PopupDismissClickListener(this));

		// 弹出菜单容器
		menuLayout = new LinearLayout(mContext);
		// The width is fixed at 110 dp and the height wraps the rows. Each row is 30 dp and the
		// padding adds 15 dp above and below, so three rows give 120 dp.
		menuLayout.setLayoutParams(new LayoutParams(Utils.dip2px(context, 110), ViewGroup.LayoutParams.WRAP_CONTENT));
		menuLayout.setOrientation(LinearLayout.VERTICAL);
		menuLayout.setGravity(Gravity.CENTER);
		resourceLoader.loadViewBackgroundDrawable(menuLayout, "popup_menu_bg.9.png");
		menuLayout.setPadding(0, Utils.dip2px(context, 15), 0, Utils.dip2px(context, 15));
		addView(menuLayout);

		// The rows are built once, at construction.
		populateItems();
	}

	public void setOnItemClickListener(TextSelectListener listener){
		itemClickListener = listener;
	}

	// 隐藏菜单
	public final void hide(){
		setVisibility(View.GONE);
	}

	// 显示菜单
	public final void showAt(View view){
		// If no anchor is given these zeros are kept, so the top margin below becomes -4 dp.
		int[] locations = {
				0, 0
		};

		// 获取跟菜单关联的指定控件坐标
		if(view != null){
			locations = Utils.getPositionInWindow(view);

			// 菜单弹出位置的修正
			int[] decorLocations = Utils.getOffsetInWindow(this);
			// Turns the anchor's window y into a y relative to this overlay and moves it to the
			// anchor's bottom edge. For example, an anchor at window y 200 with height 40, on an
			// overlay at y 50, gives 190.
			locations[1] = locations[1] - decorLocations[1] + view.getHeight();
		}

		// Guards the index 1 read below against a shorter array.
		if(locations.length >= 2){
			LayoutParams params = (LayoutParams) menuLayout.getLayoutParams();
			params.rightMargin = Utils.dip2px(context, 6);
			// Raises the menu 4 dp so it slightly overlaps the anchor's bottom edge.
			params.topMargin = locations[1] - Utils.dip2px(mContext, 4);
			menuLayout.setLayoutParams(params);

			setVisibility(View.VISIBLE);
		}
	}

	// 动态填充菜单项
	private void populateItems(){
		// Three fixed entries, plus a fourth entry keyed "service" when FeatureSwitch allows it.
		List items = new ArrayList();
		items.add(new MenuTag("bank", "绑定银行卡"));
		items.add(new MenuTag("phone", "绑定手机号"));
		items.add(new MenuTag("record", "交易明细"));

		if(FeatureSwitch.isShowCustomerService()){
			items.add(new MenuTag("service", "客服服务"));
		}

		if(!items.isEmpty()){
			menuLayout.removeAllViews();
			// One LayoutParams object is shared by every row, so changing it changes all rows
			// together.
			LayoutParams itemParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, 30));

			Iterator iterator = items.iterator();

			while(true){
				if(!iterator.hasNext()){
					break;
				}

				MenuTag menuTag = (MenuTag) iterator.next();

				// Null entries are skipped, so they add no row.
				if(menuTag != null){
					// 菜单项子控件容器
					FrameLayout itemLayout = new FrameLayout(mContext);
					itemLayout.setLayoutParams(itemParams);
					itemLayout.setOnClickListener(itemClickHandler);
					// The MenuTag is the only per-row data attached, and the shared handler
					// receives this row view on click.
					itemLayout.setTag(menuTag);

					// 菜单项标题
					FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					TextView titleText = new TextView(mContext);
					// Shows the tag's value field; the key passed first to the constructor is not
					// displayed.
					titleText.setText(menuTag.value);
					titleText.setLayoutParams(textParams);
					titleText.setTextColor(0xFF535353);
					titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(mContext, 13.3f));
					titleText.setGravity(Gravity.CENTER);
					itemLayout.addView(titleText);

					menuLayout.addView(itemLayout);
				}
			}
		}
	}

	public static Context getMenuContext(PopupMenuView view){
		return view.context;
	}

	public static TextSelectListener getItemClickListener(PopupMenuView view){
		return view.itemClickListener;
	}

}
