// Stand-in for the wallet app's callback interface (outside billing code): the service asks the host to start one of its activities.
package com.alipay.android.app;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {
    void startActivity(String packageName, String className, int flags, Bundle extras) throws RemoteException;
}
