package app.measurement.dynamite;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes and reads the values of the measurement service's calls.
 */
public final class ParcelUtils {
	private ParcelUtils() {}

	/** Writes the interface's binder, or a null binder for null. */
	public static void writeInterface(Parcel parcel, IInterface value) {
		parcel.writeStrongBinder(value == null ? null : value.asBinder());
	}

	/** Writes 1 and the value's own layout, or only 0 for null. */
	public static void writeParcelable(Parcel parcel, Parcelable value) {
		if (value == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			value.writeToParcel(parcel, 0);
		}
	}

	/** Reads what writeParcelable wrote: null after a 0 flag. */
	public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
		if (parcel.readInt() == 0) {
			return null;
		}
		return creator.createFromParcel(parcel);
	}

	public static void writeBoolean(Parcel parcel, boolean value) {
		parcel.writeInt(value ? 1 : 0);
	}
}
