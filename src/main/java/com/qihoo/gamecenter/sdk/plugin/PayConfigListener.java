/*
 * Receives the user-config response started by FeatureSwitch.prefetchConfig. It copies the flags
 * into FeatureSwitch's static fields and the bind status and card list into UserInfoStore, logging
 * each value. Nothing changes on an error or a null config.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.task.HttpAsyncTask.HttpListener;

import java.util.ArrayList;
import java.util.Iterator;

final class PayConfigListener implements HttpListener {
    @Override
    public final void onResult(int errCode, String msg, Object data) {
        UserConfig userConfig = (UserConfig)data;
        SdkLog.debug("PayConfig", "localErrCode=" + errCode);
        SdkLog.debug("PayConfig", "localErrMsg=" + msg);

        // All fields are written together, and only when the request succeeded, so a failed fetch
        // leaves the earlier values or defaults in place.
        if (errCode == 0 && userConfig != null) {
            FeatureSwitch.needPayGuide = userConfig.needGuide;
            SdkLog.debug("PayConfig", "sNeedGuide=" + FeatureSwitch.needPayGuide);
            FeatureSwitch.smsPayEnabled = userConfig.canUseSms;
            SdkLog.debug("PayConfig", "sSmsPayEnable=" + FeatureSwitch.smsPayEnabled);
            FeatureSwitch.showCustomerService = userConfig.customerService;
            SdkLog.debug("PayConfig", "sShowCustomerService=" + FeatureSwitch.showCustomerService);
            FeatureSwitch.creditVerifyAmount = userConfig.creditVerifyAmount;
            SdkLog.debug("PayConfig", "sCreditVerifyAmount=" + FeatureSwitch.creditVerifyAmount);
            boolean bindQuerySucc = userConfig.bindQuerySucc;
            SdkLog.debug("PayConfig", "sBindQuerySucc=" + bindQuerySucc);
            UserInfoStore.setBindQuerySucc(bindQuerySucc);
            ArrayList bindCards = userConfig.bindCards;
            // This loop only logs each non-null card; the list is stored as a whole below.
            if (bindCards != null && bindCards.size() > 0) {
                for (Iterator iter = bindCards.iterator(); iter.hasNext();) {
                    BankCardInfo card = (BankCardInfo)iter.next();
                    if(card != null) {
                        SdkLog.debug("PayConfig", "BoundCard=" + card.toString());
                    }
                }
            }
            // A null or empty list clears the stored cards, because setBoundCards always clears
            // first.
            UserInfoStore.setBoundCards(bindCards);
        }
    }
}
