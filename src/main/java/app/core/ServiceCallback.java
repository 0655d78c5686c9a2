/*
 * Binder interface to a remote service, where every call can throw RemoteException. Clients
 * register a ServiceListener, with or without a request code, and query the service's version,
 * readiness and app id.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceCallback extends IInterface
{
	void registerListener(ServiceListener listener) throws RemoteException;

	void registerListenerWithCode(ServiceListener listener, int requestCode)
		throws RemoteException;

	String getVersion() throws RemoteException;

	boolean isReady() throws RemoteException;

	String getAppId() throws RemoteException;
}
