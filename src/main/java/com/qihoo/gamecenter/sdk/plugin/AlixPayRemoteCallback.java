/*
 * Lets the remote wallet service open screens in this app: startActivity builds an ACTION_MAIN
 * intent for the named component, adds any extras and launches it from the payer's activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.Bundle;

import com.garvotor.outsdk.alipay.GarvoTorMobileSecurePayer;

/**
 * The wallet service asks the paying activity to start one of its screens.
 */
public final class AlixPayRemoteCallback extends RemoteServiceCallbackStub {
    final GarvoTorMobileSecurePayer payer;

    public AlixPayRemoteCallback(GarvoTorMobileSecurePayer payer) {
        this.payer = payer;
    }

    @Override
    public void startActivity(String packageName, String className, int flags, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.setClassName(packageName, className);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // payer.activity must be set by the time the service calls back.
        payer.activity.startActivity(intent);
    }
}
