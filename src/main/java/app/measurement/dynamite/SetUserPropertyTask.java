/*
 * Task that sends transaction 4 with a name, an origin, a wrapped value, an int flag and the
 * task's inherited timestamp. The value can be any object because it crosses the binder as an
 * IObjectWrapper.
 */
package app.measurement.dynamite;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SetUserPropertyTask extends MeasurementClient.Task {
	public final String name;
	public final String origin;
	public final Object value;
	public final boolean enabled;
	public final MeasurementClient host;

	public SetUserPropertyTask(MeasurementClient client, String name, String origin, Object value, boolean enabled) {
		client.super(true);
		this.host = client;
		this.name = name;
		this.origin = origin;
		this.value = value;
		this.enabled = enabled;
	}

	@Override
	public final void run() throws RemoteException {
		AppMeasurementService service = host.service;
		// Wrapping lets the value travel as a binder reference instead of being flattened into the
		// parcel.
		IObjectWrapper valueWrapper = ObjectWrapper.wrap(this.value);
		int enabledFlag = this.enabled ? 1 : 0;
		long timestamp = this.timestamp;
		ServiceProxy proxy = (AppMeasurementProxy) service;
		Parcel parcel = proxy.createRequestParcel();
		parcel.writeString(this.name);
		parcel.writeString(this.origin);
		ParcelUtils.writeInterface(parcel, valueWrapper);
		// The flag is sent as an int, 1 or 0, between the wrapper and the timestamp, matching the
		// remote's read order.
		parcel.writeInt(enabledFlag);
		parcel.writeLong(timestamp);
		proxy.transact(4, parcel);
	}
}
