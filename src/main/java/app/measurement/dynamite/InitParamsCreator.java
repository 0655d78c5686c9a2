/*
 * Deserializes InitParams from a SafeParcelable body and tolerates missing and unknown fields. Any
 * field absent from the parcel keeps its default of zero, false or null when the constructor is
 * called.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds InitParams from the id-tagged layout written by writeToParcel: ids 1 to 7 feed the
 * constructor arguments in order.
 */
public final class InitParamsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// validateObjectHeader reads the object header and returns the parcel position where this
		// object's body ends, which bounds the loop below.
		int bodyEnd = SafeParcelReader.validateObjectHeader(parcel);
		long sdkVersion = 0L;
		long moduleVersion = 0L;
		boolean preferLocal = false;
		String tag = null;
		String appId = null;
		String origin = null;
		Bundle params = null;
		while (parcel.dataPosition() < bodyEnd) {
			int header = parcel.readInt();
			// The field id sits in the low 16 bits of the header. The reader calls take the whole
			// header so they can find the field's size.
			switch (0xffff & header) {
				case 1:
					sdkVersion = SafeParcelReader.readLong(parcel, header);
					break;
				case 2:
					moduleVersion = SafeParcelReader.readLong(parcel, header);
					break;
				case 3:
					preferLocal = SafeParcelReader.readBoolean(parcel, header);
					break;
				case 4:
					tag = SafeParcelReader.createString(parcel, header);
					break;
				case 5:
					appId = SafeParcelReader.createString(parcel, header);
					break;
				case 6:
					origin = SafeParcelReader.createString(parcel, header);
					break;
				case 7:
					params = SafeParcelReader.createBundle(parcel, header);
					break;
				default:
					// An unknown id is skipped by its recorded size, so a parcel from a writer
					// with extra fields still parses.
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		// Fails if reading stopped anywhere other than the body end computed above.
		SafeParcelReader.ensureAtEnd(parcel, bodyEnd);
		return new InitParams(sdkVersion, moduleVersion, preferLocal, tag, appId, origin, params);
	}

	@Override
	public final Object[] newArray(int size) {
		return new InitParams[size];
	}
}
