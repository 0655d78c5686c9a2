/*
 * Task that sends transaction 8 with a parameter bundle and the task's inherited timestamp. It
 * passes no callback, so no result comes back.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public final class SendBundleTask extends MeasurementClient.Task {
	public final Bundle params;
	public final MeasurementClient host;

	public SendBundleTask(MeasurementClient client, Bundle params) {
		client.super(true);
		this.host = client;
		this.params = params;
	}

	@Override
	public final void run() throws RemoteException {
		AppMeasurementService service = host.service;
		long timestamp = this.timestamp;
		ServiceProxy proxy = (AppMeasurementProxy) service;
		Parcel parcel = proxy.createRequestParcel();
		// The bundle precedes the timestamp because the remote reads the arguments in that fixed
		// order.
		ParcelUtils.writeParcelable(parcel, this.params);
		parcel.writeLong(timestamp);
		proxy.transact(8, parcel);
	}
}
