/*
 * Task that sends transaction 27 with a wrapped Activity, a parameter bundle and the task's
 * inherited elapsedRealtime value. It reaches the client and its service through a ScreenHost
 * rather than holding the client directly.
 */
package app.measurement.dynamite;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SetScreenBundleTask extends MeasurementClient.Task {
	public final Activity activity;
	public final Bundle params;
	public final MeasurementClient.ScreenHost host;

	public SetScreenBundleTask(MeasurementClient.ScreenHost host, Activity activity, Bundle params) {
		// The Task's enclosing instance is the ScreenHost's client, which is also the client whose
		// service run uses.
		host.client.super(true);
		this.host = host;
		this.activity = activity;
		this.params = params;
	}

	@Override
	public final void run() throws RemoteException {
		AppMeasurementService service = host.client.service;
		IObjectWrapper activityWrapper = ObjectWrapper.wrap(this.activity);
		long elapsedRealtime = this.elapsedRealtime;
		ServiceProxy proxy = (AppMeasurementProxy) service;
		Parcel parcel = proxy.createRequestParcel();
		ParcelUtils.writeInterface(parcel, activityWrapper);
		ParcelUtils.writeParcelable(parcel, this.params);
		parcel.writeLong(elapsedRealtime);
		proxy.transact(27, parcel);
	}
}
