/*
 * Task that sends transaction 24 with a name and the task's inherited elapsedRealtime value. It
 * passes no callback, so it expects no result.
 */
package app.measurement.dynamite;

import android.os.Parcel;
import android.os.RemoteException;

public final class ClearStringLongTask extends MeasurementClient.Task {
	public final String name;
	public final MeasurementClient host;

	public ClearStringLongTask(MeasurementClient client, String name) {
		client.super(true);
		this.host = client;
		this.name = name;
	}

	@Override
	public final void run() throws RemoteException {
		AppMeasurementService service = host.service;
		long elapsedRealtime = this.elapsedRealtime;
		ServiceProxy proxy = (AppMeasurementProxy) service;
		Parcel parcel = proxy.createRequestParcel();
		// The remote side reads the string before the long, so this write order must not change.
		parcel.writeString(this.name);
		parcel.writeLong(elapsedRealtime);
		proxy.transact(24, parcel);
	}
}
