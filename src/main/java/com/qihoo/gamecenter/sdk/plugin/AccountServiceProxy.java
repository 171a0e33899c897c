/*
 * Client-side Binder proxy that turns each IRemoteService call into one synchronous transaction on
 * a remote IBinder. Each method obtains two pooled Parcels and writes the interface token and its
 * arguments in a fixed order. It sends them under its own transaction code, then reads back a
 * possible exception, an int result and the contents of the caller's String array. The array works
 * as an out parameter: only its length goes into the request, and the reply fills it in place.
 * Both Parcels are recycled in finally, so they go back to the pool even when the transaction
 * throws.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class AccountServiceProxy implements IRemoteService {
    /**
     * Binder of the remote service; every call is sent through it, and asBinder returns it so the
     * framework can identify this proxy.
     */
    private IBinder remote;

    AccountServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final int invokeService(String type, String method, int param, String[] r) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            int _result;
            // The token must match the descriptor the service checks on its side, or the call is
            // rejected before any argument is read.
            _data.writeInterfaceToken("com.qihoo.accountcenter.aidl.IAccountService");
            _data.writeString(type);
            _data.writeString(method);
            _data.writeInt(param);
            // Only the size is sent, not the contents; -1 lets the reader tell a null array from
            // an empty one, which sends 0.
            if (r == null) {
                _data.writeInt(-1);
            } else {
                _data.writeInt(r.length);
            }
            // Code 4 selects this method in the service's dispatch; flags 0 make the call block
            // until the reply arrives.
            this.remote.transact(4, _data, _reply, 0);
            // Rethrows any exception the service wrote into the reply, and must come first because
            // the reply is read in the order the service wrote it.
            _reply.readException();
            _result = _reply.readInt();
            // Copies the returned strings into r in place; besides the int, this is how results
            // reach the caller.
            _reply.readStringArray(r);
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final int invokeServiceWithParams(String type, String method, String params, int param, String bridge, String mark, String[] r) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            int _result;
            _data.writeInterfaceToken("com.qihoo.accountcenter.aidl.IAccountService");
            // Write order must mirror the service's read order: type, method, params, param,
            // bridge, mark, then the array length.
            _data.writeString(type);
            _data.writeString(method);
            _data.writeString(params);
            _data.writeInt(param);
            _data.writeString(bridge);
            _data.writeString(mark);
            if (r == null) {
                _data.writeInt(-1);
            } else {
                _data.writeInt(r.length);
            }
            // Code 1 selects this method on the service side.
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
            _reply.readStringArray(r);
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final int queryService(String type, String method, String params, String[] r) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            int _result;
            _data.writeInterfaceToken("com.qihoo.accountcenter.aidl.IAccountService");
            _data.writeString(type);
            _data.writeString(method);
            _data.writeString(params);
            if (r == null) {
                _data.writeInt(-1);
            } else {
                _data.writeInt(r.length);
            }
            // Code 3; unlike the other calls, this request carries no int, bridge or mark.
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
            _reply.readStringArray(r);
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final int submitService(String type, String method, String params, int param, String bridge, String mark, String[] r) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            int _result;
            _data.writeInterfaceToken("com.qihoo.accountcenter.aidl.IAccountService");
            _data.writeString(type);
            _data.writeString(method);
            _data.writeString(params);
            _data.writeInt(param);
            _data.writeString(bridge);
            _data.writeString(mark);
            if (r == null) {
                _data.writeInt(-1);
            } else {
                _data.writeInt(r.length);
            }
            // Code 2; the request layout is identical to invokeServiceWithParams, so only the
            // transaction code tells the two apart.
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
            _reply.readStringArray(r);
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
