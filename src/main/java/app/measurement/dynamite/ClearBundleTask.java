/*
 * Task that sends transaction 17, carrying only the BundleWaiter callback through which the
 * service's answer comes back.
 */
package app.measurement.dynamite;

import android.os.Parcel;
import android.os.RemoteException;

public final class ClearBundleTask extends MeasurementClient.Task {
	public final BundleWaiter callback;
	public final MeasurementClient host;

	public ClearBundleTask(MeasurementClient client, BundleWaiter callback) {
		client.super(true);
		this.host = client;
		this.callback = callback;
	}

	@Override
	public final void run() throws RemoteException {
		ServiceProxy proxy = (AppMeasurementProxy) host.service;
		Parcel parcel = proxy.createRequestParcel();
		ParcelUtils.writeInterface(parcel, this.callback);
		proxy.transact(17, parcel);
	}

	/**
	 * Completes the waiter with null, so a thread blocked in awaitBundle wakes and gets null
	 * instead of waiting out its timeout.
	 */
	@Override
	public final void onFailure() {
		callback.setResult(null);
	}
}
