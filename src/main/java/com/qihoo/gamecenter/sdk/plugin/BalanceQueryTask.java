/*
 * Fetches a balance over HTTP off the UI thread and applies the JSON reply to a QiBiBalanceView.
 * doInBackground takes the first URL from the execute arguments and sends it through the view's
 * HTTP agent. onPostExecute parses the reply, stores the balance times 100 and writes the label
 * text. It shows a toast on failure, or on success when not silent, and then restores the view's
 * balance state and refresh button and notifies the view's BalanceListener. A cancelled task
 * clears the view's loading state instead.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.pay.verticalview.QiBiBalanceView;

import org.json.JSONException;
import org.json.JSONObject;

public final class BalanceQueryTask extends AsyncTask {
    final QiBiBalanceView balanceView;
    /**
     * When true, a successful query shows no toast; a failed query still shows one. The flag is
     * also passed on to the listener.
     */
    final boolean silent;

    public BalanceQueryTask(QiBiBalanceView view, boolean silent) {
        balanceView = view;
        this.silent = silent;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Only urls[0] is read, so callers must pass at least one URL string to execute.
        String[] urls = (String[]) params;
        // A task cancelled before it runs skips the request; AsyncTask then calls onCancelled
        // instead of onPostExecute.
        if (isCancelled()) {
            return null;
        }
        return QiBiBalanceView.getHttpAgent(balanceView).doGetHttpResp(urls[0]);
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        QiBiBalanceView.clearLoading(balanceView);
    }

    @Override
    protected final void onPostExecute(Object result) {
        boolean success;
        String response = (String) result;
        boolean balanceRead = false;
        // A null or empty reply counts as a failure and is never parsed.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                int errorCode = json.getInt("error_code");
                // both outer codes 0 and 5 carry a "content" block to inspect
                if (errorCode == 0 || errorCode == 5) {
                    JSONObject content = json.getJSONObject("content");
                    // The inner error_code must also be 0 for the balance to be read; any other
                    // value falls through to the failure toast.
                    if (content.getInt("error_code") == 0) {
                        balanceRead = true;
                        String balance = content.optString("balance");
                        // The balance string is scaled by 100 before it is stored: if toLong
                        // yields 12, the stored value is 1200.
                        QiBiBalanceView.setBalance(balanceView, Utils.toLong(balance) * 100);
                        TextView qibiText = QiBiBalanceView.getBalanceText(balanceView);
                        // The label shows the raw balance string, or "0" when the stored value is
                        // zero or negative, followed by the coin label.
                        StringBuilder text = new StringBuilder().append(QiBiBalanceView.readBalance(balanceView) <= 0 ? "0" : balance);
                        String coinLabel = OutRes.getString(OutRes.string.coin);
                        qibiText.setText(text.append(coinLabel).toString());
                        if (!silent) {
                            ToastUtil.show(QiBiBalanceView.getActivity(balanceView), OutRes.getString(OutRes.string.qib_query_success), 0, 80);
                            success = balanceRead;
                        } else {
                            success = balanceRead;
                        }
                    } else {
                        success = false;
                    }
                } else {
                    success = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                success = false;
            }
        } else {
            success = false;
        }
        // The failure toast ignores the silent flag.
        if (!success) {
            ToastUtil.show(QiBiBalanceView.getActivity(balanceView), OutRes.getString(OutRes.string.qib_query_fail), 0, 80);
        }
        QiBiBalanceView.updateBalanceState(balanceView);
        QiBiBalanceView.getRefreshButton(balanceView).setVisibility(0);
        // The listener gets the stored, scaled value; on failure this task has not set it, so it
        // holds whatever the view had before.
        if (QiBiBalanceView.getQueryListener(balanceView) != null) {
            QiBiBalanceView.getQueryListener(balanceView).onBalanceChanged(QiBiBalanceView.readBalance(balanceView), silent);
        }
    }
}
