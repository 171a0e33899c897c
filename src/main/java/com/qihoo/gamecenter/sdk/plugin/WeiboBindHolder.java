/*
 * Pairs a single-result callback with a Handler for BindWeiboToCurUserTask.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Handler;

public final class WeiboBindHolder {
    public SingleResultCallback callback;
    Handler handler = new Handler();

}
