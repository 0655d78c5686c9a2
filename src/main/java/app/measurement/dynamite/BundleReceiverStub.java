/*
 * Binder callback endpoint. The remote service calls transaction 1 with a Bundle, which is handed
 * to the BundleWaiter and acknowledged with an empty exception slot in the reply.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * An abstract base class for implementing {@link BundleReceiver}.
 */
public abstract class BundleReceiverStub extends BaseBinderStub implements BundleReceiver {
	public BundleReceiverStub() {
		super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
	}

	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// Any other code returns false, so Binder treats it as unhandled. The cast below requires
		// every instance to be a BundleWaiter.
		if (code == 1) {
			Bundle result = ParcelUtils.readParcelable(data, Bundle.CREATOR);
			((BundleWaiter) this).setResult(result);
			reply.writeNoException();
			return true;
		}
		return false;
	}
}
