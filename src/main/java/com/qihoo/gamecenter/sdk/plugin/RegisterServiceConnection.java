/*
 * Receives the registration screen's binding to the account service. On connect it stores the
 * interface on the RegisterLauncher and its main layout; on disconnect it clears both.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

final class RegisterServiceConnection implements ServiceConnection {

    final RegisterLauncher registerActivity;

    RegisterServiceConnection(RegisterLauncher registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // mBindServiceCost holds the time the bind began, so a bind started at 1000 ms and
        // connected at 1250 ms logs Bind cost=250.
        AppLog.debug("Register", "Bind cost=" + (System.currentTimeMillis() - this.registerActivity.mBindServiceCost));
        this.registerActivity.mAccountService = AccountServiceStub.asInterface(service);
        this.registerActivity.mRegisterMainLayout.setAccountService(this.registerActivity.mAccountService);
        AppLog.debug("Register", "calling uid: " + Binder.getCallingUid());
        AppLog.debug("Register", "calling pid: " + Binder.getCallingPid());
        AppLog.debug("Register", "onServiceConnected");
        // The content is shown only once the service is available.
        this.registerActivity.setContentView();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Both references are nulled together so the launcher and the layout agree there is no
        // service; the content view stays as it is.
        this.registerActivity.mAccountService = null;
        this.registerActivity.mRegisterMainLayout.setAccountService(null);
        AppLog.debug("Register", "onServiceDisconnected");
    }
}
