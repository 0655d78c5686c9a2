/*
 * writeToParcel writes the bytes as one byte array and CREATOR reads them back with
 * createByteArray, so a null array comes back as null.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The bytes a StateRecord carries under id 3.
 */
public final class PayloadData implements Parcelable
{
	public final byte[] data;

	public PayloadData(byte[] data)
	{
		// The array is held as given, not copied.
		this.data = data;
	}

	@Override
	public int describeContents()
	{
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeByteArray(this.data);
	}

	public static final Parcelable.Creator<PayloadData> CREATOR = new Parcelable.Creator<PayloadData>()
	{
		@Override
		public PayloadData createFromParcel(Parcel in)
		{
			return new PayloadData(in.createByteArray());
		}

		@Override
		public PayloadData[] newArray(int size)
		{
			return new PayloadData[size];
		}
	};
}
