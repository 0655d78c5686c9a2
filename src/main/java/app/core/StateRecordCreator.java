/*
 * validateObjectHeader gives the end position of the object. Fields are then read one header at a
 * time until that end is reached, and the collected values build the StateRecord.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back the ids StateRecord.writeToParcel writes: 1 requestId, 2 timestamp, 3 payload, 4
 * extras. Unknown ids are skipped; absent ones keep null or 0.
 */
public final class StateRecordCreator implements Parcelable.Creator<StateRecord>
{
	@Override
	public final StateRecord createFromParcel(Parcel in)
	{
		int end = SafeParcelReader.validateObjectHeader(in);
		String requestId = null;
		long timestamp = 0L;
		PayloadData payload = null;
		Bundle extras = null;
		while(in.dataPosition() < end)
		{
			int header = in.readInt();
			// Only the low 16 bits name the field. For example, a header of 0x00080002 masks to 2
			// and is read as the timestamp.
			switch(65535 & header)
			{
				case 1: requestId = SafeParcelReader.createString(in, header); break;
				case 2: timestamp = SafeParcelReader.readLong(in, header); break;
				// PayloadData.CREATOR reads the single byte array that PayloadData.writeToParcel
				// writes.
				case 3: payload = SafeParcelReader.createParcelable(in, header, PayloadData.CREATOR); break;
				case 4: extras = SafeParcelReader.createBundle(in, header); break;
				default: SafeParcelReader.skipUnknownField(in, header); break;
			}
		}
		// This fails if reading did not stop exactly at the object's end.
		SafeParcelReader.ensureAtEnd(in, end);
		return new StateRecord(requestId, timestamp, payload, extras);
	}

	@Override
	public final StateRecord[] newArray(int size)
	{
		return new StateRecord[size];
	}
}
