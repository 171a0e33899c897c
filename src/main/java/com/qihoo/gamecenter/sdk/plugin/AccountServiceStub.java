/*
 * Receives binder calls for the account-service interface and turns each one into a call on an
 * abstract method that a subclass implements. asInterface returns the local object when the binder
 * is in the same process, and otherwise wraps the binder in AccountServiceProxy. In onTransact,
 * codes 1 to 4 each follow the same steps. They check the interface token, read their arguments in
 * a fixed order and allocate an output string array. They then call one method and reply with
 * no-exception, the int result and that array.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AccountServiceStub extends Binder implements IRemoteService {
	/**
	 * Returns null for a null binder. queryLocalInterface finds a local object only for an
	 * in-process binder, so callers in other processes get a new proxy.
	 */
	public static IRemoteService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface("com.qihoo.accountcenter.aidl.IAccountService");
		if ((iin != null) && ((iin instanceof IRemoteService))) {
			return (IRemoteService) iin;
		}
		return new AccountServiceProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flag)
			throws RemoteException {
		// Each case must read fields in exactly the order the caller wrote them, because Parcel
		// reads are positional. Reading one field more or fewer shifts every later value.
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString("com.qihoo.accountcenter.aidl.IAccountService");
			return true;
		case 1: {
			data.enforceInterface("com.qihoo.accountcenter.aidl.IAccountService");
			String serviceIdentifier = data.readString();
			String paramName = data.readString();
			String paramCls = data.readString();
			int paramNum = data.readInt();
			String nativeLibraryDir = data.readString();
			String execFile = data.readString();
			int valueCount = data.readInt();
			// Only the array length travels in the request. The array starts with null entries for
			// the implementation to fill and goes back in the reply. A negative count gives a null
			// array.
			String[] paramValue = valueCount >= 0 ? new String[valueCount]
					: null;

			int invokeResult = invokeServiceWithParams(serviceIdentifier, paramName,
					paramCls, paramNum, nativeLibraryDir, execFile, paramValue);
			reply.writeNoException();
			reply.writeInt(invokeResult);
			reply.writeStringArray(paramValue);
			return true;
		}
		case 2: {
			data.enforceInterface("com.qihoo.accountcenter.aidl.IAccountService");
			String serviceIdentifier3 = data.readString();
			String paramName3 = data.readString();
			String paramCls3 = data.readString();
			int paramNum2 = data.readInt();
			String nativeLibraryDir2 = data.readString();
			String execFile2 = data.readString();
			int valueCount3 = data.readInt();
			String[] paramValue3 = valueCount3 >= 0 ? new String[valueCount3]
					: null;
			int invokeResult2 = submitService(serviceIdentifier3,
					paramName3, paramCls3, paramNum2, nativeLibraryDir2,
					execFile2, paramValue3);
			reply.writeNoException();
			reply.writeInt(invokeResult2);
			reply.writeStringArray(paramValue3);
			return true;
		}
		case 3: {
			data.enforceInterface("com.qihoo.accountcenter.aidl.IAccountService");
			String serviceIdentifier2 = data.readString();
			String paramName2 = data.readString();
			String paramCls2 = data.readString();
			int valueCount2 = data.readInt();
			String[] paramValue2 = valueCount2 >= 0 ? new String[valueCount2]
					: null;
			int queryResult = queryService(serviceIdentifier2, paramName2,
					paramCls2, paramValue2);
			reply.writeNoException();
			reply.writeInt(queryResult);
			reply.writeStringArray(paramValue2);
			return true;
		}
		case 4: {
			data.enforceInterface("com.qihoo.accountcenter.aidl.IAccountService");
			String serviceIdentifier4 = data.readString();
			String paramName4 = data.readString();
			int paramNum3 = data.readInt();
			int valueCount4 = data.readInt();
			String[] paramValue4 = valueCount4 >= 0 ? new String[valueCount4]
					: null;

			int submitResult = invokeService(serviceIdentifier4, paramName4,
					paramNum3, paramValue4);
			reply.writeNoException();
			reply.writeInt(submitResult);
			reply.writeStringArray(paramValue4);
			return true;
		}
		}
		// Codes other than 1 to 4 and the interface query fall through to Binder's default
		// handling.
		return super.onTransact(code, data, reply, flag);
	}
}
