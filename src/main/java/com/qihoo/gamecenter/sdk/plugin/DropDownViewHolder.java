/*
 * Tag object that caches the row view AccountDropDownAdapter reuses for recycled rows.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.DropDownItemView;

final class DropDownViewHolder
{
	DropDownItemView itemView;

	DropDownViewHolder()
	{
	}
}
