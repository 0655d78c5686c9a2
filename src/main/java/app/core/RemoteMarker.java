/*
 * Marker IInterface subtype that adds no methods.
 */
package app.core;

import android.os.IInterface;

public interface RemoteMarker extends IInterface
{
}
