/*
 * Turns IAlixPay calls into Binder transactions. Each method maps to a transaction code from 1 to
 * 4 and shares call. call writes the interface token and the argument for that code, then
 * transacts synchronously. It rethrows any remote exception before reading a string reply.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

/**
 * Client side of the wallet pay service when it runs in another process: the transaction codes
 * match AlixPayStub.onTransact.
 */
final class AlixPayProxy implements IAlixPay {
    private static final String DESCRIPTOR = "com.alipay.android.app.IAlixPay";
    private final IBinder remote;

    AlixPayProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String pay(String payData) throws RemoteException {
        return call(1, payData, null, true);
    }

    @Override
    public String test() throws RemoteException {
        return call(2, null, null, true);
    }

    @Override
    public void registerCallback(IRemoteServiceCallback callback) throws RemoteException {
        call(3, null, callback, false);
    }

    @Override
    public void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException {
        call(4, null, callback, false);
    }

    /**
     * Code 1 writes the pay string, code 2 writes nothing, and codes above 2 write the callback's
     * binder, or null when there is no callback.
     */
    private String call(int code, String arg, IRemoteServiceCallback callback, boolean hasResult) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (code == 1) {
                data.writeString(arg);
            } else if (code > 2) {
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            }
            remote.transact(code, data, reply, 0);
            // The reply's exception header comes before any result, so it must be read first; a
            // remote failure is thrown here as an exception.
            reply.readException();
            return hasResult ? reply.readString() : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
