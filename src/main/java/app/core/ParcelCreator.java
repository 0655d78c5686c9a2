/*
 * Rebuilds a ServiceStatus from a safe-parcel. The loop reads one field header at a time and
 * dispatches on the field id, stopping at the end position taken from the object header. It then
 * checks that exactly the object's bytes were consumed.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel in)
	{
		// validateObjectHeader returns the parcel position where this object's fields end.
		int end = SafeParcelReader.validateObjectHeader(in);
		String firstString = null;
		String secondString = null;
		// Fields missing from the parcel keep these defaults, null or 0.
		int firstInt = 0;
		int secondInt = 0;
		int thirdInt = 0;
		while(in.dataPosition() < end)
		{
			int header = in.readInt();
			// The field id sits in the low 16 bits of the header.
			switch(65535 & header)
			{
				case 1: firstInt = SafeParcelReader.readInt(in, header); break;
				case 2: secondInt = SafeParcelReader.readInt(in, header); break;
				case 3: firstString = SafeParcelReader.createString(in, header); break;
				case 4: secondString = SafeParcelReader.createString(in, header); break;
				case 5: thirdInt = SafeParcelReader.readInt(in, header); break;
				// Unknown ids are skipped by the size in their header, so the position stays
				// aligned on the next field.
				default: SafeParcelReader.skipUnknownField(in, header); break;
			}
		}
		// Fails if reading ran past the end position taken from the header.
		SafeParcelReader.ensureAtEnd(in, end);
		// Constructor order differs from the field ids: ids 1, 2 and 5 (the ints) come first, then
		// ids 3 and 4 (the strings).
		return new ServiceStatus(firstInt, secondInt, thirdInt, firstString, secondString);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new ServiceStatus[size];
	}
}
