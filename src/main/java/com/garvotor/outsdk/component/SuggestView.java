/*
 * Shows a hidden vertical panel with a tip title, a divider line and a ListView of suggestions
 * backed by a list this view owns. showSuggestions replaces that list's contents, notifies the
 * adapter and reveals the panel; hide hides it. Panel clicks go to SuggestCloseClickListener and
 * row clicks go to SuggestItemClickListener, both built with this view. The static accessors
 * return the adapter and the TextView passed to the constructor.
 */
package com.garvotor.outsdk.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.SuggestCloseClickListener;
import com.qihoo.gamecenter.sdk.plugin.SuggestItemClickListener;
import com.qihoo.gamecenter.sdk.plugin.StringListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SuggestView extends LinearLayout {

	private LoadResource resourceLoader;
	private StringListAdapter adapter;
	private TextView titleView;
	private List suggestions;

	public SuggestView(Context context, TextView textView){
		super(context);
		// This is the caller's TextView, not the title created below, and it is returned only by
		// getTitleView.
		titleView = textView;

		// 加载资源
		resourceLoader = LoadResource.getInstance(mContext);

		// 属性设置
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundDrawable(resourceLoader.getResourceDrawable("suggest_name_list_bg.9.png"));
		setVisibility(View.GONE);
		setOnClickListener(new SuggestCloseClickListener(this));

		// 提示标题文字
		TextView title = new TextView(mContext);
		// The tip strip is 25 dp tall, with 15 dp of left padding set below.
		title.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, 25.0f)));
		title.setText(OutRes.getString(OutRes.string.suggest_name_tips));
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(mContext, 13.7f));
		title.setPadding(Utils.dip2px(mContext, 15.0f), 0, 0, 0);
		title.setBackgroundColor(0xFFFFFFE8);
		title.setTextColor(0xFFE46052);
		title.setGravity(Gravity.CENTER_VERTICAL);
		addView(title);

		// 分割线
		View line = new View(mContext);
		// The divider is 1 raw pixel high, not dp.
		line.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		line.setBackgroundColor(0xFFB7B7B7);
		addView(line);

		// 提示列表控件
		ListView listView = new ListView(mContext);
		listView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// This same list instance is later cleared and refilled rather than replaced, so the
		// adapter keeps the list it was built with.
		suggestions = new ArrayList();
		adapter = new StringListAdapter(mContext, suggestions);
		listView.setAdapter(adapter);
		listView.setDivider(new ColorDrawable(0xFFB7B7B7));
		listView.setDividerHeight(1);
		// Dividers appear only between rows, not after a header or footer.
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(new SuggestItemClickListener(this));
		addView(listView);
	}

	/**
	 * 便捷函数：隐藏建议列表
	 */
	public final void hide(){
		// The check skips a redundant visibility change when the panel is already gone.
		if(getVisibility() != View.GONE){
			setVisibility(View.GONE);
		}
	}

	/**
	 * 便捷函数：显示建议列表
	 * 
	 * @param list
	 *            建议列表
	 */
	public final void showSuggestions(List list){
		// Null or empty input leaves the old suggestions and the visibility as they were, so an
		// empty result does not hide the panel.
		if(list != null && !list.isEmpty()){
			suggestions.clear();
			suggestions.addAll(list);
			// The adapter is notified after the list is refilled, so the ListView redraws with the
			// new rows.
			adapter.notifyDataSetChanged();
			if(getVisibility() != View.VISIBLE){
				setVisibility(View.VISIBLE);
			}
		}
	}

	public static StringListAdapter getSuggestAdapter(SuggestView suggestView){
		return suggestView.adapter;
	}

	public static TextView getTitleView(SuggestView suggestView){
		return suggestView.titleView;
	}

}
