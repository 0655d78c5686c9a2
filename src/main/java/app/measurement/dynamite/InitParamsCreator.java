package app.measurement.dynamite;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds InitParams from the id-tagged layout written by writeToParcel. The local names differ,
 * but ids 1 to 7 feed the constructor arguments in order.
 */
public final class InitParamsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int bodyEnd = SafeParcelReader.validateObjectHeader(parcel);
		long resetWindow = 0L;
		long versionCode = 0L;
		boolean enabled = false;
		String legacyEventKey = null;
		String rawEventKey = null;
		String iid = null;
		Bundle bundle = null;
		while (parcel.dataPosition() < bodyEnd) {
			int readInt = parcel.readInt();
			// The low 16 bits of each header int hold the field id; the full int goes to the
			// reader.
			switch (0xffff & readInt) {
				case 1:
					resetWindow = SafeParcelReader.readLong(parcel, readInt);
					break;
				case 2:
					versionCode = SafeParcelReader.readLong(parcel, readInt);
					break;
				case 3:
					enabled = SafeParcelReader.readBoolean(parcel, readInt);
					break;
				case 4:
					legacyEventKey = SafeParcelReader.createString(parcel, readInt);
					break;
				case 5:
					rawEventKey = SafeParcelReader.createString(parcel, readInt);
					break;
				case 6:
					iid = SafeParcelReader.createString(parcel, readInt);
					break;
				case 7:
					bundle = SafeParcelReader.createBundle(parcel, readInt);
					break;
				// Unknown ids are skipped. Fields absent from the parcel keep their 0, false or
				// null defaults.
				default:
					SafeParcelReader.skipUnknownField(parcel, readInt);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, bodyEnd);
		return new InitParams(resetWindow, versionCode, enabled, legacyEventKey, rawEventKey, iid, bundle);
	}

	@Override
	public final Object[] newArray(int size) {
		return new InitParams[size];
	}
}
