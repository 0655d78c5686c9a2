/*
 * Task that sends transaction 33 with an event id, a name and three object wrappers. The only
 * constructor fixes the id at 5 and supplies just the first value. Unlike the other tasks, it
 * calls the Task constructor with false.
 */
package app.measurement.dynamite;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class LogEventTask extends MeasurementClient.Task {
	public final int eventId;
	public final String name;
	public final Object value1;
	public final Object value2;
	public final Object value3;
	public final MeasurementClient host;

	public LogEventTask(MeasurementClient client, String name, Object value1) {
		client.super(false);
		this.host = client;
		this.eventId = 5;
		this.name = name;
		this.value1 = value1;
		// value2 and value3 are still wrapped and written in run, so the parcel keeps its fixed
		// three-wrapper layout.
		this.value2 = null;
		this.value3 = null;
	}

	@Override
	public final void run() throws RemoteException {
		AppMeasurementService service = host.service;
		IObjectWrapper wrapper1 = ObjectWrapper.wrap(this.value1);
		IObjectWrapper wrapper2 = ObjectWrapper.wrap(this.value2);
		IObjectWrapper wrapper3 = ObjectWrapper.wrap(this.value3);
		ServiceProxy proxy = (AppMeasurementProxy) service;
		Parcel parcel = proxy.createRequestParcel();
		parcel.writeInt(this.eventId);
		parcel.writeString(this.name);
		ParcelUtils.writeInterface(parcel, wrapper1);
		ParcelUtils.writeInterface(parcel, wrapper2);
		ParcelUtils.writeInterface(parcel, wrapper3);
		proxy.transact(33, parcel);
	}
}
