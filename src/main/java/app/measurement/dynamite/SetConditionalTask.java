/*
 * Task that sends transaction 5 with a name, an origin, a flag and a BundleWaiter. The service
 * answers through the waiter, and a failure resolves it with null.
 */
package app.measurement.dynamite;

import android.os.Parcel;
import android.os.RemoteException;

public final class SetConditionalTask extends MeasurementClient.Task {
	public final String name;
	public final String origin;
	public final boolean enabled;
	public final BundleWaiter callback;
	public final MeasurementClient host;

	public SetConditionalTask(MeasurementClient client, String name, String origin, boolean enabled, BundleWaiter callback) {
		client.super(true);
		this.host = client;
		this.name = name;
		this.origin = origin;
		this.enabled = enabled;
		this.callback = callback;
	}

	@Override
	public final void run() throws RemoteException {
		ServiceProxy proxy = (AppMeasurementProxy) host.service;
		Parcel parcel = proxy.createRequestParcel();
		parcel.writeString(this.name);
		parcel.writeString(this.origin);
		// The flag sits between origin and callback. Moving it would shift every later argument
		// the remote reads.
		ParcelUtils.writeBoolean(parcel, this.enabled);
		ParcelUtils.writeInterface(parcel, this.callback);
		proxy.transact(5, parcel);
	}

	/**
	 * Completes the callback with null so a thread waiting in awaitBundle does not stay blocked
	 * until its timeout.
	 */
	@Override
	public final void onFailure() {
		callback.setResult(null);
	}
}
