/*
 * Binder-style interface for a remote service with four calls. Each call is addressed by a target
 * and a command string, takes a String array parameter and returns an int. Any of them may throw
 * RemoteException.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IRemoteService extends IInterface {
	public abstract int invokeService(String target, String command, int code, String[] output)
			throws RemoteException;

	public abstract int invokeServiceWithParams(String target, String command, String data, int code, String extra, String token, String[] output)
			throws RemoteException;

	public abstract int queryService(String target, String command, String data, String[] output)
			throws RemoteException;

	public abstract int submitService(String target, String command, String data, int code, String extra, String token, String[] output)
			throws RemoteException;
}
