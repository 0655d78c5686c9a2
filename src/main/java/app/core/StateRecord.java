package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import l4.i_2;
import app.measurement.parcel.a_2;

public final class StateRecord extends a_2
{
	/**
	 * Fields are public and mutable; the constructor stores the given references directly, without
	 * copying.
	 */
	public String requestId;
	public long timestamp;
	public PayloadData payload;
	public Bundle extras;

	@Override
	public final void writeToParcel(Parcel dest, int flags)
	{
		int headerPosition = i_2.a(dest);
		i_2.a(dest, 1, this.requestId, false);
		i_2.a(dest, 2, this.timestamp);
		i_2.a(dest, 3, this.payload, flags, false);
		i_2.a(dest, 4, this.extras, false);
		i_2.o(dest, headerPosition);
	}

	public StateRecord(String requestId, long timestamp, PayloadData payload, Bundle extras)
	{
		this.requestId = requestId;
		this.timestamp = timestamp;
		this.payload = payload;
		this.extras = extras;
	}

	/**
	 * Android requires this public static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator < StateRecord > CREATOR = new StateRecordCreator();
}
