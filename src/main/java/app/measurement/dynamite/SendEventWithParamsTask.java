/*
 * Task that sends transaction 2 to log a named event with an origin, a parameter bundle, two flags
 * and a timestamp. It uses the caller's timestamp when one is given and the task's inherited one
 * otherwise.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public final class SendEventWithParamsTask extends MeasurementClient.Task {
	/**
	 * This field hides the inherited Task timestamp. A null value selects the inherited one in
	 * run.
	 */
	public final Long timestamp;
	public final String name;
	public final String origin;
	public final Bundle params;
	public final boolean enabled;
	public final boolean persist;
	public final MeasurementClient host;

	public SendEventWithParamsTask(MeasurementClient client, Long timestamp, String name, String origin, Bundle params, boolean enabled, boolean persist) {
		client.super(true);
		this.host = client;
		this.timestamp = timestamp;
		this.name = name;
		this.origin = origin;
		this.params = params;
		this.enabled = enabled;
		this.persist = persist;
	}

	@Override
	public final void run() throws RemoteException {
		Long eventTimestamp = this.timestamp;
		long timestamp;
		// For example, a null field sends super.timestamp, while 1500L sends 1500.
		if (eventTimestamp == null) {
			timestamp = super.timestamp;
		} else {
			timestamp = eventTimestamp;
		}
		ServiceProxy proxy = (AppMeasurementProxy) host.service;
		Parcel parcel = proxy.createRequestParcel();
		parcel.writeString(this.name);
		parcel.writeString(this.origin);
		ParcelUtils.writeParcelable(parcel, this.params);
		// Both booleans travel as ints, 1 for true and 0 for false, in the order enabled then
		// persist.
		parcel.writeInt(this.enabled ? 1 : 0);
		parcel.writeInt(this.persist ? 1 : 0);
		parcel.writeLong(timestamp);
		proxy.transact(2, parcel);
	}
}
