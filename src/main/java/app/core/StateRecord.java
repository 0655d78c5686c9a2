/*
 * Parcelable record of a request id, timestamp, payload and extras. writeToParcel stores them as
 * safe-parcel fields 1 to 4 inside an object header, and CREATOR reads them back. The field ids
 * must match on both sides.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StateRecord extends AbstractSafeParcelable
{
	public String requestId;
	public long timestamp;
	public PayloadData payload;
	public Bundle extras;

	@Override
	public final void writeToParcel(Parcel dest, int flags)
	{
		// beginObjectHeader returns where the length placeholder sits. finishObjectHeader fills it
		// in after the fields are written, so every field must be written between the two calls.
		int headerPosition = SafeParcelWriter.beginObjectHeader(dest);
		// The false flag omits a null value instead of writing a null marker, so the reader keeps
		// its default for that field.
		SafeParcelWriter.writeString(dest, 1, this.requestId, false);
		SafeParcelWriter.writeLong(dest, 2, this.timestamp);
		// The payload is written with the caller's flags, passed through unchanged.
		SafeParcelWriter.writeParcelable(dest, 3, this.payload, flags, false);
		SafeParcelWriter.writeBundle(dest, 4, this.extras, false);
		SafeParcelWriter.finishObjectHeader(dest, headerPosition);
	}

	public StateRecord(String requestId, long timestamp, PayloadData payload, Bundle extras)
	{
		this.requestId = requestId;
		this.timestamp = timestamp;
		this.payload = payload;
		this.extras = extras;
	}

	public static final Parcelable.Creator < StateRecord > CREATOR = new StateRecordCreator();
}
