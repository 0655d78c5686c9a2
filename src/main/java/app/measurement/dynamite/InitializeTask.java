/*
 * Connects the client to the measurement service and then sends the initialization call,
 * transaction 1, with a context wrapper, an InitParams and the task's timestamp. The module
 * version to report, and whether the local module is preferred, come from the versions that
 * DynamiteModule finds. A remote failure is passed to host.handleException.
 */
package app.measurement.dynamite;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamite.DynamiteModule;

import java.util.ArrayList;

public final class InitializeTask extends MeasurementClient.Task {
	public final String appId;
	public final String origin;
	public final Context context;
	public final Bundle params;
	public final MeasurementClient host;

	public InitializeTask(MeasurementClient client, String appId, String origin, Context context, Bundle params) {
		client.super(true);
		this.host = client;
		this.appId = appId;
		this.origin = origin;
		this.context = context;
		this.params = params;
	}

	@Override
	public final void run() {
		try {
			String origin;
			String tag;
			String appId;
			// The listener list is replaced with an empty one before connecting, even if the
			// connection then fails.
			host.listeners = new ArrayList<>();
			// The pair is forwarded, together with the host's tag, only when isValid accepts it.
			// Otherwise all three values go as null.
			if (MeasurementClient.isValid(this.appId, this.origin)) {
				tag = host.TAG;
				appId = this.appId;
				origin = this.origin;
			} else {
				tag = null;
				appId = null;
				origin = null;
			}
			MeasurementClient.initialize(this.context);
			boolean collectionActive;
			// Collection is off only when null origins are not allowed and no appId survived the
			// check above.
			if (!MeasurementClient.allowNullOrigin && appId == null) {
				collectionActive = false;
			} else {
				collectionActive = true;
			}
			host.service = host.connectService(this.context, collectionActive);
			// If the connection fails, the task logs a warning and ends without an initialization
			// call, leaving host.service null.
			if (host.service == null) {
				Log.w(host.TAG, "Failed to connect to measurement client.");
				return;
			}
			int localModuleVersion = DynamiteModule.getLocalVersion(this.context, "com.google.android.gms.measurement.dynamite");
			int remoteModuleVersion = DynamiteModule.getRemoteVersion(this.context, "com.google.android.gms.measurement.dynamite");
			int moduleVersion;
			boolean preferLocal;
			// When collection is active, the higher version wins, and local is preferred only if
			// it is strictly newer: local 7 and remote 5 give 7 and true, while 5 and 5 give 5 and
			// false. When it is inactive, any local version wins: local 4 and remote 9 give 4 and
			// true, while local 0 and remote 9 give 9 and false.
			if (collectionActive) {
				moduleVersion = Math.max(localModuleVersion, remoteModuleVersion);
				if (remoteModuleVersion < localModuleVersion) {
					preferLocal = true;
				} else {
					preferLocal = false;
				}
			} else {
				moduleVersion = localModuleVersion > 0 ? localModuleVersion : remoteModuleVersion;
				if (localModuleVersion > 0) {
					preferLocal = true;
				} else {
					preferLocal = false;
				}
			}
			// sdkVersion is a fixed constant, and the caller's params bundle is passed through
			// unchanged.
			InitParams initParams = new InitParams(18202L, moduleVersion, preferLocal, tag, appId, origin, this.params);
			AppMeasurementService service = host.service;
			IObjectWrapper contextWrapper = ObjectWrapper.wrap(this.context);
			long timestamp = this.timestamp;
			ServiceProxy proxy = (AppMeasurementProxy) service;
			Parcel parcel = proxy.createRequestParcel();
			// The remote reads these in the same order they are written here: context wrapper,
			// parameters, timestamp.
			ParcelUtils.writeInterface(parcel, contextWrapper);
			ParcelUtils.writeParcelable(parcel, initParams);
			parcel.writeLong(timestamp);
			proxy.transact(1, parcel);
		} catch (RemoteException e) {
			// Any remote error goes to the host's handler, including one that readException
			// rethrows from the reply.
			host.handleException(e, true, false);
		}
	}
}
