/*
 * Row tag that PayRecordAdapter uses to reach a recycled row's item view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.view.PayRecordListItemView;

final class ViewHolder {
    PayRecordListItemView itemView;
}
