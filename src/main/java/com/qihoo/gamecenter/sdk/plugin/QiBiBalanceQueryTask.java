/*
 * Fetches the coin balance for a QiBiBalanceView in the background, then writes the parsed result
 * into that view's state, text and refresh button on the UI thread. The silent flag suppresses
 * only the success toast; failures always show a toast. After every completed query, the view's
 * balance state is updated and its query listener, if any, is given the current balance.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.pay.verticalview.QiBiBalanceView;

import org.json.JSONException;
import org.json.JSONObject;

public final class QiBiBalanceQueryTask extends AsyncTask {
    final boolean          silent;
    final QiBiBalanceView  balanceView;

    public QiBiBalanceQueryTask(QiBiBalanceView balanceView, boolean silent) {
        this.balanceView = balanceView;
        this.silent = silent;
    }

    @Override
    protected final Object doInBackground(Object[] rawParams) {
        String[] params = (String[]) rawParams;
        // An early cancel skips the request. AsyncTask then calls onCancelled, which clears the
        // view's loading state, instead of onPostExecute.
        if (isCancelled()){
            return null;
        }
        // params[0] is the query URL, and the view supplies the HTTP agent.
        String result = QiBiBalanceView.getHttpAgent(balanceView).doGetHttpResp(params[0]);
        return result;
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        QiBiBalanceView.clearLoading(balanceView);
    }

    @Override
    protected final void onPostExecute(Object rawResult) {
        // Stays 0 unless every check passes, and 0 triggers the failure toast below. An empty
        // reply, a JSON error or a non-zero inner code all leave it at 0.
        int resultCode = 0;
        String result = (String) rawResult;
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject resultJson = new JSONObject(result);
                int errcode = resultJson.getInt("error_code");
                // Outer codes 0 and 5 are both accepted, as long as the nested content reports
                // error_code 0.
                if (errcode == 0 || errcode == 5) {
                    JSONObject contentJson = resultJson.getJSONObject("content");
                    int contentErrcode = contentJson.getInt("error_code");
                    if (contentErrcode == 0) {
                        String balance = contentJson.optString("balance");
                        // The balance string is converted to a long and multiplied by 100; for
                        // example, 12 is stored as 1200.
                        QiBiBalanceView.setBalance(balanceView, Utils.toLong(balance) * 100L);
                        // The label shows the raw server string, or 0 when the stored value is
                        // zero or negative, followed by the coin unit text.
                        String qihubiYuan = (QiBiBalanceView.readBalance(balanceView) <= 0L ? "0" : balance) + OutRes.getString(string.coin);
                        QiBiBalanceView.getBalanceText(balanceView).setText(qihubiYuan);
                        if (!silent) {
                            ToastUtil.show(QiBiBalanceView.getActivity(balanceView), OutRes.getString(string.qib_query_success), Toast.LENGTH_SHORT, Gravity.BOTTOM);
                        }
                        resultCode = 1;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (resultCode == 0) {
            ToastUtil.show(QiBiBalanceView.getActivity(balanceView), OutRes.getString(string.qib_query_fail), Toast.LENGTH_SHORT, Gravity.BOTTOM);
        }
        // These steps run on success and failure alike. The refresh button becomes visible again,
        // and the listener receives the stored balance, which after a failure is whatever was held
        // before.
        QiBiBalanceView.updateBalanceState(balanceView);
        QiBiBalanceView.getRefreshButton(balanceView).setVisibility(View.VISIBLE);
        if (QiBiBalanceView.getQueryListener(balanceView) != null) {
            QiBiBalanceView.getQueryListener(balanceView).onBalanceChanged(QiBiBalanceView.readBalance(balanceView), silent);
        }
    }
}
