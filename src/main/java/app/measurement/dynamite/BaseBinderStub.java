package app.measurement.dynamite;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder base whose transactions are checked here and then handed to dispatchTransaction, which
 * subclasses override to handle their own codes.
 */
public class BaseBinderStub extends Binder implements IInterface {
	/**
	 * Creates a new base binder stub.
	 *
	 * @param descriptor the AIDL interface descriptor.
	 */
	public BaseBinderStub(String descriptor) {
		// Registering this object under the descriptor makes queryLocalInterface on it return this
		// object instead of leading callers to build a proxy.
		attachInterface(this, descriptor);
	}

	public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		throw null;
	}

	/**
	 * Return the Binder object associated with this interface.
	 *
	 * @return Always returns this.
	 */
	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// Codes above the call range go to Binder itself; all others must carry this interface's token.
		if (code > IBinder.LAST_CALL_TRANSACTION) {
			if (super.onTransact(code, data, reply, flags)) {
				return true;
			}
		} else {
			data.enforceInterface(getInterfaceDescriptor());
		}
		// Also reached for system-range codes that Binder itself did not consume.
		return this.dispatchTransaction(code, data, reply, flags);
	}
}
