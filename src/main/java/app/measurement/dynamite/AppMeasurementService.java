/*
 * Marker binder interface for the measurement service, with no methods of its own.
 */
package app.measurement.dynamite;

import android.os.IInterface;

public interface AppMeasurementService extends IInterface {}
