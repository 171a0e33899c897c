/*
 * Handles the network reply to a pay record query. It parses the JSON body, appends each record to
 * the view's shared record list, and switches between the empty view and the list view. A missing
 * body or a nonzero error code keeps records that are already loaded on screen, and falls back to
 * the empty view only when the list is still empty; a nonzero code also shows a toast. When the
 * loaded count reaches the reported total, paging is marked as finished. The newest record time is
 * saved in Utils only when it is later than the stored one.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.view.View;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.task.BaseTaskTermination;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.pay.view.PayRecordView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayRecordQueryTask extends BaseTaskTermination {
    final PayRecordView recordView;

    private PayRecordQueryTask(PayRecordView payRecordView) {
        this.recordView = payRecordView;
    }

    public PayRecordQueryTask(PayRecordView payRecordView, byte b) {
        this(payRecordView);
    }

    @Override
    public final void callBack(String str, Context context) {
        super.callBack(str, context);
        SdkLog.debug("PayRecordView", " Enter callback: result =" + str);
        JSONObject networkContentJson = getNetworkContentJson();
        // A null body means there is no usable reply, so earlier pages stay visible and only an
        // empty list shows the empty view.
        if (networkContentJson == null) {
            if (PayRecordView.getRecords(recordView).isEmpty()) {
                PayRecordView.getEmptyView(recordView).setVisibility(View.VISIBLE);
                PayRecordView.getListView(recordView).setVisibility(View.GONE);
            }
        } else {
            // optInt returns 0 when error_code is absent, so a body without that key is treated as
            // success.
            int errorCode = networkContentJson.optInt("error_code");
            SdkLog.debug("PayRecordView", "The pay records request, errorCode=" + errorCode);
            if (errorCode != 0) {
                if (PayRecordView.getRecords(recordView).isEmpty()) {
                    PayRecordView.getEmptyView(recordView).setVisibility(View.VISIBLE);
                    PayRecordView.getListView(recordView).setVisibility(View.GONE);
                }
                ToastUtil.show(PayRecordView.getViewContext(recordView), OutRes.getString(OutRes.string.loading_error_tips), 0, 80);
                return;
            }
            int optInt = networkContentJson.optInt("total");
            SdkLog.debug("PayRecordView", "The pay records total =" + optInt);
            // A total of 0 or less, including a missing total read as 0, shows the empty view and
            // ends paging even if earlier pages are in the list.
            if (optInt <= 0) {
                PayRecordView.getEmptyView(recordView).setVisibility(View.VISIBLE);
                PayRecordView.getListView(recordView).setVisibility(View.GONE);
                PayRecordView.markEndReached(recordView);
                return;
            }
            JSONArray optJSONArray = networkContentJson.optJSONArray("records");
            // A missing records array counts as zero rows, so the loop is skipped.
            int length = optJSONArray == null ? 0 : optJSONArray.length();
            int i = 0;
            while (i < length) {
                try {
                    // getString throws JSONException for any missing field, which drops only that
                    // record before the loop moves on to the next.
                    JSONObject jSONObject = optJSONArray.getJSONObject(i);
                    if (jSONObject != null) {
                        PayRecord payRecord = new PayRecord();
                        payRecord.recordId = jSONObject.getString("id");
                        payRecord.status = Integer.parseInt(Utils.retriveDigit(jSONObject.getString("status")));
                        // created_time is scaled by 1000, so 1700 becomes 1700000.
                        payRecord.time = Long.parseLong(Utils.retriveDigit(jSONObject.getString("created_time"))) * 1000;
                        payRecord.successTime = Integer.parseInt(Utils.retriveDigit(jSONObject.getString("success_time")));
                        payRecord.amount = Integer.parseInt(Utils.retriveDigit(jSONObject.getString("amount")));
                        payRecord.payType = jSONObject.getString("pay_type");
                        payRecord.payFun = jSONObject.getString("pay_type_name");
                        payRecord.title = jSONObject.getString("product_name");
                        payRecord.note = jSONObject.getString("status_text");
                        PayRecordView.getRecords(recordView).add(payRecord);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                i++;
            }
            if (PayRecordView.getRecords(recordView).isEmpty()) {
                PayRecordView.getEmptyView(recordView).setVisibility(View.VISIBLE);
                PayRecordView.getListView(recordView).setVisibility(View.GONE);
                return;
            }
            // The whole accumulated list is compared with total: 20 records against a total of 20
            // ends paging, while 15 against 20 leaves more to load.
            if (PayRecordView.getRecords(recordView).size() >= optInt) {
                PayRecordView.markEndReached(recordView);
            }
            PayRecordView.getAdapter(recordView).setSelectedId(PayRecordView.getLastLoadTime(recordView));
            PayRecordView.getAdapter(recordView).setData(PayRecordView.getRecords(recordView));
            PayRecordView.getEmptyView(recordView).setVisibility(View.GONE);
            PayRecordView.getListView(recordView).setVisibility(View.VISIBLE);
            // The first record's time is compared with the shared Utils.mCurrentBigItemTime, and
            // only a larger value replaces and persists it.
            long availableLong = ((PayRecord) PayRecordView.getRecords(recordView).get(0)).time;
            if (availableLong > Utils.mCurrentBigItemTime) {
                Utils.mCurrentBigItemTime = availableLong;
                Utils.saveCurrentBigItemTime(PayRecordView.getViewContext(recordView));
            }
            SdkLog.debug("PayRecordView", " time=" + availableLong + " curbigtime=" + Utils.mCurrentBigItemTime + " lastbigtime=" + PayRecordView.getLastLoadTime(recordView));
        }
    }

    @Override
    public final void hideProgressView() {
        // Ends the view's loading state through finishLoading rather than hiding a separate
        // dialog.
        PayRecordView.finishLoading(recordView);
    }
}
