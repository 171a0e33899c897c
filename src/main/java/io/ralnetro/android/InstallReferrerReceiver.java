/*
 * Takes the install referrer from a received broadcast intent. When one is present, it sets the
 * referrer as the "referrer" user parameter for API requests and also saves it to a "referrer"
 * file in the data directory.
 */
package io.ralnetro.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.ralnetro.android.internal.BaseApiRequest;
import io.ralnetro.android.internal.FileUtils;
import io.ralnetro.android.internal.RalneTroCore;
import io.ralnetro.android.internal.InstallReferrer;

import java.io.File;
import java.io.IOException;

/**
 * Reads the store install referrer.
 */
public final class InstallReferrerReceiver extends BroadcastReceiver {
  @Override public final void onReceive(Context context, Intent intent) {
    String referrer = InstallReferrer.fromIntent(intent);
    if (referrer != null) {
      BaseApiRequest.setUserParam("referrer", referrer);
      File referrerFile = new File(RalneTroCore.getDataDir(context), "referrer");
      try {
        // If the write fails, the error is ignored and the user parameter set above stays in
        // place.
        FileUtils.writeText(referrerFile, referrer);
      } catch (IOException e) {}
    }
  }
}
