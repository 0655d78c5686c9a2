/*
 * Marker binder interface for callbacks that receive a result bundle.
 */
package app.measurement.dynamite;

import android.os.IInterface;

public interface BundleReceiver extends IInterface {}
