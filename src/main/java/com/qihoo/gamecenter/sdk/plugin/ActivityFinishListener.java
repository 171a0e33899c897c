/*
 * Callback that receives an Activity when a flow ends; the implementation here may set a pay
 * result and finish it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;

public interface ActivityFinishListener {
    void onFinish(Activity activity);
}
