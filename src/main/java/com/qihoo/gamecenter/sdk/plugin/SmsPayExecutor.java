/*
 * Gates SMS payment: each failed check shows a toast and stops, and GoSmsPayTask runs only when
 * every check passes. In order, the checks are the carrier, a fixed amount from PayHelper, the
 * three required intent extras, and the feature switch. When a check fails, the dispatcher
 * callback is never called; only the task, through SmsPayCallback, reports back.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.ModuleLayer;

public final class SmsPayExecutor implements ModuleLayer.ExecutorNoUI {

    @Override
    public void run(Context context, int taskId, Intent bundleIntent, IDispatcherCallback callback) {
        // The carrier check comes first, so a device on another carrier sees only the carrier
        // toast, even if the amount and extras are also wrong.
        if (Utils.isMobileCMCC(context)) {
            if (PayHelper.isAmountValid(bundleIntent)) {
                // All three extras must be present; an empty string passes because only null is
                // tested.
                if (bundleIntent.getStringExtra("cp_id") == null
                        || bundleIntent
                                .getStringExtra("cp_serviceid") == null
                        || bundleIntent
                                .getStringExtra("consumer_code") == null) {
                    // 参数设置错误
                    ToastUtil.show(context, OutRes
                            .getString(OutRes.string.sms_pay_sms_please_set_params),
                            Toast.LENGTH_SHORT, Gravity.BOTTOM);
                } else {
                    // Even with valid parameters, the task starts only if the feature switch
                    // allows SMS pay; otherwise a different toast is shown and nothing is
                    // executed.
                    if (FeatureSwitch.isSmsPayEnabled()) {
                        new GoSmsPayTask(context, bundleIntent).execute(new SmsPayCallback(this,
                                callback));
                    } else {
                        ToastUtil.show(context, OutRes
                                .getString(OutRes.string.sms_pay_sms_please_add_white),
                                Toast.LENGTH_SHORT, Gravity.BOTTOM);
                    }
                }
            } else {
                ToastUtil.show(context, OutRes
                        .getString(OutRes.string.sms_pay_sms_only_support_fixed_amount),
                        Toast.LENGTH_SHORT, Gravity.BOTTOM);
            }
        } else {
            ToastUtil.show(context, OutRes
                    .getString(OutRes.string.sms_pay_sms_only_support_cmcc),
                    Toast.LENGTH_SHORT, Gravity.BOTTOM);
        }
    }
}
