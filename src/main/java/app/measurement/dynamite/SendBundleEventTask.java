/*
 * Task that sends transaction 32 with a bundle, a BundleWaiter and the task's inherited timestamp.
 * The service replies asynchronously through the waiter's callback transaction.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public final class SendBundleEventTask extends MeasurementClient.Task {
	public final Bundle params;
	public final BundleWaiter callback;
	public final MeasurementClient host;

	public SendBundleEventTask(MeasurementClient client, Bundle params, BundleWaiter callback) {
		client.super(true);
		this.host = client;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public final void run() throws RemoteException {
		AppMeasurementService service = host.service;
		long timestamp = this.timestamp;
		ServiceProxy proxy = (AppMeasurementProxy) service;
		Parcel parcel = proxy.createRequestParcel();
		// The layout is bundle, callback, timestamp, and the remote reads them positionally.
		ParcelUtils.writeParcelable(parcel, this.params);
		ParcelUtils.writeInterface(parcel, this.callback);
		parcel.writeLong(timestamp);
		proxy.transact(32, parcel);
	}

	/**
	 * A failure completes the waiter with null so its readers stop waiting.
	 */
	@Override
	public final void onFailure() {
		callback.setResult(null);
	}
}
