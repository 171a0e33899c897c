/*
 * Server side of the binder interface named "com.alipay.android.app.IAlixPay". onTransact unpacks
 * each incoming call, checks the interface token, runs the matching abstract method that a
 * subclass supplies and writes the reply. asInterface gives callers either the in-process object
 * or an AlixPayProxy that sends calls over the binder.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alipay.android.app.IAlixPay;

public abstract class AlixPayStub extends Binder
  implements IAlixPay
{
    public static IAlixPay asInterface(IBinder binder)
    {
        IAlixPay pay;
        if (binder == null)
        {
            pay = null;
        }
        else
        {
            // queryLocalInterface returns an object only when the binder lives in this process.
            // Otherwise calls must be marshalled through the proxy.
            IInterface localInterface = binder.queryLocalInterface("com.alipay.android.app.IAlixPay");
            pay = localInterface != null && localInterface instanceof IAlixPay ? (IAlixPay) localInterface : new AlixPayProxy(binder);
        }
        return pay;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
        switch (code)
        {
        default:
            return super.onTransact(code, data, reply, flags);
        // interface descriptor query
        case 1598968902:
            reply.writeString("com.alipay.android.app.IAlixPay");
            return true;
        case 1:
            // The caller must have written this same descriptor first. On a mismatch
            // enforceInterface throws and pay is never run.
            data.enforceInterface("com.alipay.android.app.IAlixPay");
            String str2 = pay(data.readString());
            reply.writeNoException();
            reply.writeString(str2);
            return true;
        case 2:
            data.enforceInterface("com.alipay.android.app.IAlixPay");
            String str1 = test();
            reply.writeNoException();
            reply.writeString(str1);
            return true;
        case 3:
            data.enforceInterface("com.alipay.android.app.IAlixPay");
            // The callback arrives as a raw binder and is wrapped before use, in the same way
            // asInterface wraps the pay binder.
            registerCallback(RemoteServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        case 4:
        }
        // Only code 4 reaches this point. The other listed codes return inside the switch, and
        // every unlisted code returns through default.
        data.enforceInterface("com.alipay.android.app.IAlixPay");
        unregisterCallback(RemoteServiceCallbackStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
    }
}
