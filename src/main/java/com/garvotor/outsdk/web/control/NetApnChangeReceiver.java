/*
 * Forwards connectivity-change broadcasts to a NetstateChangeController. The constructor caches
 * the system ConnectivityManager from the given activity. For the connectivity action only,
 * onReceive calls the controller's onNetworkChanged when the active network is missing or
 * unavailable, or is Wi-Fi or mobile.
 */
package com.garvotor.outsdk.web.control;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qihoo.gamecenter.sdk.plugin.NetstateChangeController;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;

//网络切换时收听onreceive的监听者
public class NetApnChangeReceiver extends BroadcastReceiver
{
    public NetstateChangeController listener;
    public Activity activity;
    private ConnectivityManager connectivityManager = null;

    public NetApnChangeReceiver(Activity activity,NetstateChangeController listener)
    {
        this.listener = listener;
        this.activity = activity;
        // The activity must be non-null, because its getSystemService is called at once.
        connectivityManager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
        {
            SdkLog.debug("NetApnChangeReceiver", "---------onReceive netchange--------------");
            if (connectivityManager != null)
            {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // A null active network means no connection at all, so the listener hears about
                // losing connectivity as well as regaining it.
                if (networkInfo == null || !networkInfo.isAvailable())
                {
                    SdkLog.debug("NetApnChangeReceiver", "has no Connectivity--not is available");
                    if (listener != null)
                    {
                        listener.onNetworkChanged();
                    }
                }
                else
                {
                    int nType = networkInfo.getType();
                    // Other available network types, such as ethernet, produce no callback.
                    if (nType == ConnectivityManager.TYPE_WIFI || nType == ConnectivityManager.TYPE_MOBILE)
                    {
                        if (listener != null)
                        {
                            listener.onNetworkChanged();
                        }
                    }
                }
            }
            else
            {
                // Fetching the manager again only prepares for later broadcasts; this broadcast
                // ends without notifying the listener.
                connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                SdkLog.debug("NetApnChangeReceiver", "mConnectivityManager is null");
            }
        }
    }

}
