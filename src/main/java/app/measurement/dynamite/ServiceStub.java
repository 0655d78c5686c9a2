package app.measurement.dynamite;

import android.os.IBinder;
import android.os.IInterface;

/**
 * An abstract base class for implementing {@link AppMeasurementService}.
 */
public abstract class ServiceStub extends BaseBinderStub implements AppMeasurementService {

	/**
	 * Converts the given binder to an {@link AppMeasurementService} interface. Returns either
	 * the local interface implementation, or a proxy to the remote one.
	 *
	 * @param remote the binder.
	 */
	public static AppMeasurementService asInterface(IBinder remote) {
		// A null binder gives null. A binder in this process registered under the descriptor
		// yields its own object; any other binder is wrapped in a proxy.
		if (remote != null) {
			IInterface interfaceImpl = remote.queryLocalInterface("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
			if (interfaceImpl instanceof AppMeasurementService) {
				return (AppMeasurementService) interfaceImpl;
			} else {
				return new AppMeasurementProxy(remote);
			}
		}
		return null;
	}

	protected ServiceStub() {
		super("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
	}
}
