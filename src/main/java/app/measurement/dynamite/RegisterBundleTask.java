/*
 * Task that sends transaction 21 with a BundleWaiter as its only argument. The service answers
 * through that callback.
 */
package app.measurement.dynamite;

import android.os.Parcel;
import android.os.RemoteException;

public final class RegisterBundleTask extends MeasurementClient.Task {
	public final BundleWaiter callback;
	public final MeasurementClient host;

	public RegisterBundleTask(MeasurementClient client, BundleWaiter callback) {
		client.super(true);
		this.host = client;
		this.callback = callback;
	}

	@Override
	public final void run() throws RemoteException {
		ServiceProxy proxy = (AppMeasurementProxy) host.service;
		Parcel parcel = proxy.createRequestParcel();
		ParcelUtils.writeInterface(parcel, this.callback);
		proxy.transact(21, parcel);
	}

	/**
	 * Releases any waiter with null when the task fails, rather than leaving it blocked until its
	 * timeout.
	 */
	@Override
	public final void onFailure() {
		callback.setResult(null);
	}
}
