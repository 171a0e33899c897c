/*
 * Shows a list of strings as single-line text rows in a list view. Rows are built in code and
 * reused through convertView. getItem and getView both go through getItemText, which checks the
 * position against the list bounds.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.List;

public final class StringListAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public StringListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public final String getItemText(int position) {
		if(items != null) {
			int maxCount = items.size();
			// Out-of-range positions, a null list and an empty list all return null instead of
			// throwing; for example, position 3 in a 3-item list gives null.
			if(maxCount > 0 && position >=0 && position < maxCount) {
				return (String) items.get(position);
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is also used as the id, so an id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView item;
		// Only a newly created row gets its layout and styling; a reused row keeps its styling and
		// only gets new text.
		if(convertView == null) {
			item = new TextView(context);
			convertView = item;
			// Rows fill the parent's width and are 43 dp tall, converted to pixels for this
			// context.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 43));
			item.setLayoutParams(layoutParams);
			item.setSingleLine(true);
			item.setTextColor(0xFF333333);
			item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(context, 13.7f));
			item.setPadding(Utils.dip2px(context, 15), 0, Utils.dip2px(context, 15), 0);
			// Long strings are cut in the middle, so both ends stay visible.
			item.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			item.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			item = (TextView) convertView;
		}
		
		// When getItemText returns null, the row shows empty text.
		item.setText(getItemText(position));
		
		return convertView;
	}
}
