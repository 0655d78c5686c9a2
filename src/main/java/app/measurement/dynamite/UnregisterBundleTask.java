/*
 * Task that sends transaction 16 carrying only a BundleWaiter callback, through which the service
 * delivers its result bundle.
 */
package app.measurement.dynamite;

import android.os.Parcel;
import android.os.RemoteException;

public final class UnregisterBundleTask extends MeasurementClient.Task {
	public final BundleWaiter callback;
	public final MeasurementClient host;

	public UnregisterBundleTask(MeasurementClient client, BundleWaiter callback) {
		client.super(true);
		this.host = client;
		this.callback = callback;
	}

	@Override
	public final void run() throws RemoteException {
		ServiceProxy proxy = (AppMeasurementProxy) host.service;
		Parcel parcel = proxy.createRequestParcel();
		ParcelUtils.writeInterface(parcel, this.callback);
		proxy.transact(16, parcel);
	}

	/**
	 * Hands the waiter a null result on failure so any thread blocked in awaitBundle is released.
	 */
	@Override
	public final void onFailure() {
		callback.setResult(null);
	}
}
