/*
 * Client-side binder proxy that stamps outgoing requests with the measurement service interface
 * descriptor.
 */
package app.measurement.dynamite;

import android.os.IBinder;

public final class AppMeasurementProxy extends ServiceProxy implements AppMeasurementService {
	public AppMeasurementProxy(IBinder binder) {
		super(binder, "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
	}
}
