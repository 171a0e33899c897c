/*
 * Binder stub for IRemoteServiceCallback, which subclasses complete by supplying startActivity.
 * Incoming transactions are unpacked here and forwarded to that method. asInterface turns an
 * IBinder into the interface, returning the local object when it lives in this process and a
 * RemoteServiceProxy otherwise.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alipay.android.app.IRemoteServiceCallback;

public abstract class RemoteServiceCallbackStub
extends Binder
implements IRemoteServiceCallback {
    public RemoteServiceCallbackStub() {
        // Registering the descriptor lets queryLocalInterface find this object from within the
        // same process.
        this.attachInterface(this, "com.alipay.android.app.IRemoteServiceCallback");
    }

    public static IRemoteServiceCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface("com.alipay.android.app.IRemoteServiceCallback");
        if (iInterface != null && iInterface instanceof IRemoteServiceCallback) {
            return (IRemoteServiceCallback)iInterface;
        }
        return new RemoteServiceProxy(iBinder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The interface transaction code answers descriptor queries, code 1 drops out of the
        // switch into the startActivity handling below, and every other code goes to Binder.
        switch (code) {
            default: {
                return super.onTransact(code, data, reply, flags);
            }
            case 1598968902: {
                reply.writeString("com.alipay.android.app.IRemoteServiceCallback");
                return true;
            }
            case 1: 
        }
        data.enforceInterface("com.alipay.android.app.IRemoteServiceCallback");
        // Arguments are read in a fixed order: two strings, an int, then a flag int. A non-zero
        // flag means a Bundle follows and zero gives null, so the sender must write them in
        // exactly this order.
        this.startActivity(data.readString(), data.readString(), data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        return true;
    }
}
