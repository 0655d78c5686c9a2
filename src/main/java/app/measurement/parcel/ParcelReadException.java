package app.measurement.parcel;

import android.os.Parcel;

import app.util.Strings;

/** Thrown for a problem with a parcel; the message reports the parcel's position and size. */
public class ParcelReadException extends RuntimeException {
    /**
     * Creates an instance.
     *
     * @param msg    The message describing the error.
     * @param parcel The parcel when the error occurs.
     */
    public ParcelReadException(String msg, Parcel parcel) {
        // 41 sizes the fixed text plus two ints: " Parcel: pos=" (13) + " size=" (6) + 2 × 11
        // digits = 41.
        super(new StringBuilder(Strings.offsetLength(msg, 41)).append(msg).append(" Parcel: pos=").append(parcel.dataPosition()).append(" size=").append(parcel.dataSize()).toString());
    }
}
