/*
 * Task that sends transaction 9 with a name, a value string and a parameter bundle. It has no
 * callback and no timestamp.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public final class SendEventTask extends MeasurementClient.Task {
	public final String name;
	public final String value;
	public final Bundle params;
	public final MeasurementClient host;

	public SendEventTask(MeasurementClient client, String name, String value, Bundle params) {
		client.super(true);
		this.host = client;
		this.name = name;
		this.value = value;
		this.params = params;
	}

	@Override
	public final void run() throws RemoteException {
		ServiceProxy proxy = (AppMeasurementProxy) host.service;
		Parcel parcel = proxy.createRequestParcel();
		// The argument order name, value, bundle must match the order in which the remote reads
		// them.
		parcel.writeString(this.name);
		parcel.writeString(this.value);
		ParcelUtils.writeParcelable(parcel, this.params);
		proxy.transact(9, parcel);
	}
}
