/*
 * Backs the login screen's account drop-down with an in-memory list of user names and the
 * currently selected name. setUserNames fills the list, while removeUserName and setSelectedName
 * change it, and each change ends with notifyDataSetChanged so the list view rebinds its rows.
 * getView recycles row views through a DropDownViewHolder stored in the view tag. It hands each
 * DropDownItemView its name, the selected name and the shared listener, so a row can tell whether
 * it is the selected entry.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qihoo.gamecenter.sdk.plugin.login.view.DropDownItemView;

import java.util.ArrayList;

/**
 * 登陆界面下拉菜单的数据适配器
 */
public final class AccountDropDownAdapter extends BaseAdapter {
    private String selectedName;
    /**
     * Raw list that only ever receives Strings; getUserName and getView cast entries back to
     * String.
     */
    private ArrayList userNames;
    private Context context;
    private String itemStyle;  // 条目样式，传给DropDownItemView.
    private OnValueSelectedListener itemListener;

    public AccountDropDownAdapter(Context context, String style, OnValueSelectedListener listener) {
        this.context = context;
        this.userNames = new ArrayList();
        this.itemStyle = style;
        this.itemListener = listener;
    }

    @Override
    public final int getCount() {
        return this.userNames.size();
    }

    @Override
    public final Object getItem(int position) {
        return getUserName(position);
    }

    public final String getUserName(int position) {
        return (String) this.userNames.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift when a name before it is removed.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {

        DropDownViewHolder holder;
        // A null view means there is nothing to recycle, so a new DropDownItemView is built and
        // its holder is kept in the tag. Recycled views then reuse that holder without building
        // anything.
        if (view == null) {
            holder = new DropDownViewHolder();
            holder.itemView = new DropDownItemView(this.context, this.itemStyle);
            view = holder.itemView;
            view.setTag(holder);
        } else {
            holder = (DropDownViewHolder) view.getTag();
        }
        String userName = (String) this.userNames.get(position);
        holder.itemView.bindUser(userName, this.selectedName, this.itemListener);
        return view;
    }

    public final void removeUserName(String userName) {
        boolean removed = this.userNames.remove(userName);
        // The selection moves to the first remaining name only when the removed name was the
        // selected one and names remain. Removing the last name leaves selectedName unchanged.
        if (removed && (this.selectedName != null) && (this.selectedName.equals(userName))
                && (this.userNames.size() > 0)) {
            this.selectedName = ((String) this.userNames.get(0));
        }
        notifyDataSetChanged();
    }

    public final void setUserNames(String[] userNames, String selectedName) {
        // A null or empty array is ignored and the previous names and selection stay. Otherwise
        // the list is replaced and notifyDataSetChanged runs once, after the last name is added.
        if ((userNames != null) && (userNames.length != 0)) {
            this.userNames.clear();
            this.selectedName = selectedName;
            int i = userNames.length;
            for (int j = 0; ; j++) {
                if (j >= i) {
                    notifyDataSetChanged();
                    return;
                }
                String userName = userNames[j];
                Logger.debug("LoginAdapter", "userName = " + userName);
                this.userNames.add(userName);
            }
        }
    }

    public final void setSelectedName(String name) {
        this.selectedName = name;
        notifyDataSetChanged();
    }
}
