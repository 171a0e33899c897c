/*
 * A thread that queries the task listener's service about a token, using the caller's package name
 * and app key. It reports success or failure for that token through the callback on this same
 * thread.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class LogoutTask extends Thread {
    final String token;
    final PluginLayer manager;
    final PayResultCallback callback;

    LogoutTask(PluginLayer manager, String token, PayResultCallback callback) {
        this.manager = manager;
        this.token = token;
        this.callback = callback;
    }

    @Override public void run() {
        // Without a listener the query is skipped and failure is reported.
        if (manager.taskListener != null) {
            String packageName = manager.activity.getPackageName(); // 调用方ID
            String packageSign = ParamEncoder.getAppKey(manager.intent);
            // A two-slot output array that the service fills; its values are only logged.
            String[] result = new String[2];
            try {
                int errno = manager.taskListener.queryService(packageName, token, packageSign, result);
                Logger.debug("AccountAgent", "AccountService.logout errno=" + errno);

                // Only errno 0 counts as success. Any other code, or an exception, falls through
                // to the single failure report below.
                if (errno == 0) {
                    Logger.debug("AccountAgent", "result[0]=" + (result[0] != null ? result[0] : "null"));
                    Logger.debug("AccountAgent", "result[1]=" + (result[1] != null ? result[1] : "null"));
                    callback.onPayResult(true, token);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        callback.onPayResult(false, token);
    }
}
