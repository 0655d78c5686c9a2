/*
 * Task that sends transaction 23 with a name and the task's inherited elapsedRealtime value. It
 * passes no callback and so expects no result.
 */
package app.measurement.dynamite;

import android.os.Parcel;
import android.os.RemoteException;

public final class LogStringLongTask extends MeasurementClient.Task {
	public final String name;
	public final MeasurementClient host;

	public LogStringLongTask(MeasurementClient client, String name) {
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
		// The string is written before the long because the remote reads the arguments in that
		// order.
		parcel.writeString(this.name);
		parcel.writeLong(elapsedRealtime);
		proxy.transact(23, parcel);
	}
}
