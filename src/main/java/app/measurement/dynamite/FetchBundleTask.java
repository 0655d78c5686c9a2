/*
 * Task that sends transaction 10 with an app id, an origin and a BundleWaiter. The service later
 * delivers its answer to that waiter through the callback transaction.
 */
package app.measurement.dynamite;

import android.os.Parcel;
import android.os.RemoteException;

public final class FetchBundleTask extends MeasurementClient.Task {
	public final String appId;
	public final String origin;
	public final BundleWaiter callback;
	public final MeasurementClient host;

	public FetchBundleTask(MeasurementClient client, String appId, String origin, BundleWaiter callback) {
		client.super(true);
		this.host = client;
		this.appId = appId;
		this.origin = origin;
		this.callback = callback;
	}

	@Override
	public final void run() throws RemoteException {
		ServiceProxy proxy = (AppMeasurementProxy) host.service;
		Parcel parcel = proxy.createRequestParcel();
		// The parcel layout is appId, origin, then callback. The remote reads positionally, so the
		// three writes must keep this order.
		parcel.writeString(this.appId);
		parcel.writeString(this.origin);
		ParcelUtils.writeInterface(parcel, this.callback);
		proxy.transact(10, parcel);
	}

	/**
	 * Wakes any reader of the callback with a null result when the task fails.
	 */
	@Override
	public final void onFailure() {
		callback.setResult(null);
	}
}
