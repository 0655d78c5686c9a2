/*
 * Task that sends transaction 15 with a wrapped Activity, a screen name, a screen class and the
 * task's inherited timestamp. It passes no callback, so nothing is returned.
 */
package app.measurement.dynamite;

import android.app.Activity;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SetCurrentScreenTask extends MeasurementClient.Task {
	public final Activity activity;
	public final String screenName;
	public final String screenClass;
	public final MeasurementClient host;

	public SetCurrentScreenTask(MeasurementClient client, Activity activity, String screenName, String screenClass) {
		client.super(true);
		this.host = client;
		this.activity = activity;
		this.screenName = screenName;
		this.screenClass = screenClass;
	}

	@Override
	public final void run() throws RemoteException {
		AppMeasurementService service = host.service;
		// The activity crosses the binder wrapped in an IObjectWrapper, not serialized into the
		// parcel.
		IObjectWrapper activityWrapper = ObjectWrapper.wrap(this.activity);
		long timestamp = this.timestamp;
		ServiceProxy proxy = (AppMeasurementProxy) service;
		Parcel parcel = proxy.createRequestParcel();
		// The order is wrapper, name, class, timestamp, and the remote reads them in that
		// sequence.
		ParcelUtils.writeInterface(parcel, activityWrapper);
		parcel.writeString(this.screenName);
		parcel.writeString(this.screenClass);
		parcel.writeLong(timestamp);
		proxy.transact(15, parcel);
	}
}
