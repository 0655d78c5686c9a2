package l4;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.measurement.parcel.ParcelReadException;

/**
 * Safe-parcel writer and reader, plus argument checks.
 *
 * <p>An object is written as a header field under id 20293 whose size covers its body. Every field
 * starts with a header int: the field id in the low 16 bits and the size in the high 16 bits, or
 * 0xffff there and the size in the next int. A reader matches fields by id, so it can skip ids it
 * does not know.
 */
public final class Preconditions {
	private static final int OBJECT_HEADER = 20293;

	private Preconditions() {}

	/** Returns the reference, or throws NullPointerException with the message if it is null. */
	public static <T> T checkNotNull(T reference, Object errorMessage) {
		if (reference == null) {
			throw new NullPointerException(String.valueOf(errorMessage));
		}
		return reference;
	}

	// Writing

	private static void writeHeader(Parcel dest, int id, int size) {
		if (size >= 0xffff) {
			dest.writeInt(0xffff0000 | id);
			dest.writeInt(size);
		} else {
			dest.writeInt((size << 16) | id);
		}
	}

	/** Writes a header with a size still to be filled in and returns where the body starts. */
	private static int beginVariableData(Parcel dest, int id) {
		dest.writeInt(0xffff0000 | id);
		dest.writeInt(0);
		return dest.dataPosition();
	}

	/** Fills in the size of the field whose body started at start, then moves back to the end. */
	private static void finishVariableData(Parcel dest, int start) {
		int end = dest.dataPosition();
		dest.setDataPosition(start - 4);
		dest.writeInt(end - start);
		dest.setDataPosition(end);
	}

	/** Opens an object; pass the result to finishObjectHeader once the fields are written. */
	public static int beginObjectHeader(Parcel dest) {
		return beginVariableData(dest, OBJECT_HEADER);
	}

	public static void finishObjectHeader(Parcel dest, int start) {
		finishVariableData(dest, start);
	}

	public static void writeBoolean(Parcel dest, int id, boolean value) {
		writeHeader(dest, id, 4);
		dest.writeInt(value ? 1 : 0);
	}

	public static void writeInt(Parcel dest, int id, int value) {
		writeHeader(dest, id, 4);
		dest.writeInt(value);
	}

	public static void writeLong(Parcel dest, int id, long value) {
		writeHeader(dest, id, 8);
		dest.writeLong(value);
	}

	/** A null value is left out, or written as an empty field when writeNull is set. */
	public static void writeString(Parcel dest, int id, String value, boolean writeNull) {
		if (value == null) {
			writeNull(dest, id, writeNull);
			return;
		}
		int start = beginVariableData(dest, id);
		dest.writeString(value);
		finishVariableData(dest, start);
	}

	public static void writeBundle(Parcel dest, int id, Bundle value, boolean writeNull) {
		if (value == null) {
			writeNull(dest, id, writeNull);
			return;
		}
		int start = beginVariableData(dest, id);
		dest.writeBundle(value);
		finishVariableData(dest, start);
	}

	public static void writeParcelable(Parcel dest, int id, Parcelable value, int flags, boolean writeNull) {
		if (value == null) {
			writeNull(dest, id, writeNull);
			return;
		}
		int start = beginVariableData(dest, id);
		value.writeToParcel(dest, flags);
		finishVariableData(dest, start);
	}

	private static void writeNull(Parcel dest, int id, boolean writeNull) {
		if (writeNull) {
			writeHeader(dest, id, 0);
		}
	}

	// Reading

	private static int readSize(Parcel parcel, int header) {
		if ((header & 0xffff0000) != 0xffff0000) {
			return (header >> 16) & 0xffff;
		}
		return parcel.readInt();
	}

	private static void readExpectedSize(Parcel parcel, int header, int expected) {
		int size = readSize(parcel, header);
		if (size != expected) {
			throw new ParcelReadException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
		}
	}

	/** Reads an object header and returns the position where the object's body ends. */
	public static int readObjectHeader(Parcel parcel) {
		int header = parcel.readInt();
		int size = readSize(parcel, header);
		int start = parcel.dataPosition();
		if ((header & 0xffff) != OBJECT_HEADER) {
			throw new ParcelReadException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
		}
		int end = start + size;
		if (end < start || end > parcel.dataSize()) {
			throw new ParcelReadException("Size read is invalid start=" + start + " end=" + end, parcel);
		}
		return end;
	}

	/** Checks that reading the fields stopped exactly at the end of the object. */
	public static void validateObjectHeader(Parcel parcel, int end) {
		if (parcel.dataPosition() != end) {
			throw new ParcelReadException("Overread allowed size end=" + end, parcel);
		}
	}

	public static void skipUnknownField(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		parcel.setDataPosition(parcel.dataPosition() + size);
	}

	public static boolean readBoolean(Parcel parcel, int header) {
		readExpectedSize(parcel, header, 4);
		return parcel.readInt() != 0;
	}

	public static int readInt(Parcel parcel, int header) {
		readExpectedSize(parcel, header, 4);
		return parcel.readInt();
	}

	public static long readLong(Parcel parcel, int header) {
		readExpectedSize(parcel, header, 8);
		return parcel.readLong();
	}

	/** An empty field reads as null; the position ends after the field's declared size. */
	public static String readString(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int start = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		String value = parcel.readString();
		parcel.setDataPosition(start + size);
		return value;
	}

	public static Bundle readBundle(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int start = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		Bundle value = parcel.readBundle();
		parcel.setDataPosition(start + size);
		return value;
	}

	public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
		int size = readSize(parcel, header);
		int start = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		T value = creator.createFromParcel(parcel);
		parcel.setDataPosition(start + size);
		return value;
	}
}
