package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import l4.Preconditions;

/**
 * Reads back the ids StateRecord.writeToParcel writes: 1 requestId, 2 timestamp, 3 payload, 4
 * extras. Unknown ids are skipped; absent ones keep null or 0.
 */
public final class StateRecordCreator implements Parcelable.Creator<StateRecord>
{
	@Override
	public final StateRecord createFromParcel(Parcel in)
	{
		int end = Preconditions.readObjectHeader(in);
		String requestId = null;
		long timestamp = 0L;
		PayloadData payload = null;
		Bundle extras = null;
		while(in.dataPosition() < end)
		{
			int header = in.readInt();
			switch(65535 & header)
			{
				case 1: requestId = Preconditions.readString(in, header); break;
				case 2: timestamp = Preconditions.readLong(in, header); break;
				case 3: payload = Preconditions.readParcelable(in, header, PayloadData.CREATOR); break;
				case 4: extras = Preconditions.readBundle(in, header); break;
				default: Preconditions.skipUnknownField(in, header); break;
			}
		}
		Preconditions.validateObjectHeader(in, end);
		return new StateRecord(requestId, timestamp, payload, extras);
	}

	@Override
	public final StateRecord[] newArray(int size)
	{
		return new StateRecord[size];
	}
}
