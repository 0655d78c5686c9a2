package app.measurement.dynamite;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a remote interface. Every request parcel starts with the descriptor token, so the
 * receiving stub's enforceInterface accepts it.
 */
public class ServiceProxy implements IInterface {
	public final IBinder remote;
	public final String descriptor;

	public ServiceProxy(IBinder remote, String descriptor) {
		this.remote = remote;
		this.descriptor = descriptor;
	}

	/**
	 * Creates a new {@link Parcel} for an outgoing IPC request with the interface
	 * header already written to it.
	 */
	public final Parcel createRequestParcel() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(this.descriptor);
		return data;
	}

	/**
	 * Transacts an IPC method. The given data is transmitted and the {@link Parcel}
	 * result is parsed for exceptions.
	 *
	 * @param code the IPC method code.
	 * @param data the data to transmit.
	 */
	public final void transact(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			this.remote.transact(code, data, reply, 0);
			// Rethrows any exception the remote side wrote into the reply.
			reply.readException();
		} finally {
			data.recycle();
			reply.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}
}
