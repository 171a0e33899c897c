/*
 * Binder proxy that sends startActivity as transaction 1 on the wrapped IBinder and waits for the
 * reply; asBinder returns that same IBinder.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alipay.android.app.IRemoteServiceCallback;

/**
 * Client side of IRemoteServiceCallback in another process; writes what
 * RemoteServiceCallbackStub.onTransact reads for transaction 1.
 */
final class RemoteServiceProxy implements IRemoteServiceCallback {
    private final IBinder remote;

    RemoteServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void startActivity(String packageName, String className, int flags, Bundle extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token lets the receiving side check that the caller speaks the same interface
            // before it reads any arguments.
            data.writeInterfaceToken("com.alipay.android.app.IRemoteServiceCallback");
            data.writeString(packageName);
            data.writeString(className);
            data.writeInt(flags);
            // A 1 or 0 flag comes before the Bundle so the reader knows whether one follows; null
            // extras write only the 0.
            data.writeInt(extras != null ? 1 : 0);
            if (extras != null) {
                extras.writeToParcel(data, 0);
            }
            // Flags 0 makes the call synchronous, and readException rethrows any exception the
            // remote side wrote into the reply.
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            // Both parcels go back to the pool even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }
}
