package app.measurement.parcel;

import android.os.Parcelable;

/**
 * Base of the parcelables written in the safe-parcel layout (see l4.Preconditions): subclasses write
 * their fields by id in writeToParcel and read them back in their creator. They hold no file
 * descriptors.
 */
public abstract class SafeParcelable implements Parcelable {
	@Override
	public final int describeContents() {
		return 0;
	}
}
