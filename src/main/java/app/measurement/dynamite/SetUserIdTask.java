/*
 * Task that sends transaction 6 with a name and a BundleWaiter. The service's answer comes back
 * through the waiter.
 */
package app.measurement.dynamite;

import android.os.Parcel;
import android.os.RemoteException;

public final class SetUserIdTask extends MeasurementClient.Task {
	public final String name;
	public final BundleWaiter callback;
	public final MeasurementClient host;

	public SetUserIdTask(MeasurementClient client, String name, BundleWaiter callback) {
		client.super(true);
		this.host = client;
		this.name = name;
		this.callback = callback;
	}

	@Override
	public final void run() throws RemoteException {
		ServiceProxy proxy = (AppMeasurementProxy) host.service;
		Parcel parcel = proxy.createRequestParcel();
		parcel.writeString(this.name);
		ParcelUtils.writeInterface(parcel, this.callback);
		proxy.transact(6, parcel);
	}

	/**
	 * Resolves the waiter with null on failure so its callers return null instead of timing out.
	 */
	@Override
	public final void onFailure() {
		callback.setResult(null);
	}
}
