/*
 * Task that sends transaction 22, whose only argument is a BundleWaiter that receives the
 * service's result bundle.
 */
package app.measurement.dynamite;

import android.os.Parcel;
import android.os.RemoteException;

public final class ResetBundleTask extends MeasurementClient.Task {
	public final BundleWaiter callback;
	public final MeasurementClient host;

	public ResetBundleTask(MeasurementClient client, BundleWaiter callback) {
		client.super(true);
		this.host = client;
		this.callback = callback;
	}

	@Override
	public final void run() throws RemoteException {
		ServiceProxy proxy = (AppMeasurementProxy) host.service;
		Parcel parcel = proxy.createRequestParcel();
		ParcelUtils.writeInterface(parcel, this.callback);
		proxy.transact(22, parcel);
	}

	/**
	 * Setting a null result wakes a blocked awaitBundle caller, which then returns null.
	 */
	@Override
	public final void onFailure() {
		callback.setResult(null);
	}
}
