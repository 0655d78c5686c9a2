/*
 * Task that sends transaction 19, whose only argument is the BundleWaiter callback that later
 * receives the service's result bundle.
 */
package app.measurement.dynamite;

import android.os.Parcel;
import android.os.RemoteException;

public final class DeliverBundleTask extends MeasurementClient.Task {
	public final BundleWaiter callback;
	public final MeasurementClient host;

	public DeliverBundleTask(MeasurementClient client, BundleWaiter callback) {
		client.super(true);
		this.host = client;
		this.callback = callback;
	}

	@Override
	public final void run() throws RemoteException {
		ServiceProxy proxy = (AppMeasurementProxy) host.service;
		Parcel parcel = proxy.createRequestParcel();
		ParcelUtils.writeInterface(parcel, this.callback);
		proxy.transact(19, parcel);
	}

	/**
	 * A null result releases any thread waiting on the callback, so it returns null at once rather
	 * than waiting until its timeout.
	 */
	@Override
	public final void onFailure() {
		callback.setResult(null);
	}
}
