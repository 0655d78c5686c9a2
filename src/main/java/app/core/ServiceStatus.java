/*
 * Holds five final values and writes them in SafeParcel form: a header, each field tagged with its
 * id, then the finished header. A reader matches fields by id, not by order, so thirdInt can be
 * written last under id 5.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Three ints and two strings, written by id for ParcelCreator: the ints under ids 1, 2 and 5, the
 * strings under ids 3 and 4.
 */
public final class ServiceStatus extends AbstractSafeParcelable
{
	public final int firstInt;
	public final int secondInt;
	public final int thirdInt;
	public final String firstString;
	public final String secondString;

	/**
	 * ParcelCreator has to read the same ids back into the same fields.
	 */
	public static final Parcelable.Creator<ServiceStatus> CREATOR = new ParcelCreator();

	public ServiceStatus(int firstInt, int secondInt, int thirdInt, String firstString, String secondString)
	{
		this.firstInt = firstInt;
		this.secondInt = secondInt;
		this.thirdInt = thirdInt;
		this.firstString = firstString;
		this.secondString = secondString;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags)
	{
		// The returned position is passed to finishObjectHeader, which fills in the object's
		// length, so every field write must come between the two calls.
		int headerPosition = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeInt(dest, 1, this.firstInt);
		SafeParcelWriter.writeInt(dest, 2, this.secondInt);
		// With false, a null string writes no field at all, and the reader keeps its default for
		// that id.
		SafeParcelWriter.writeString(dest, 3, this.firstString, false);
		SafeParcelWriter.writeString(dest, 4, this.secondString, false);
		SafeParcelWriter.writeInt(dest, 5, this.thirdInt);
		SafeParcelWriter.finishObjectHeader(dest, headerPosition);
	}
}
