/*
 * Assorted static helpers for string building, value mapping, error reporting and one binder read;
 * none keeps state, and the StringBuilder capacities passed in are sizing hints, not limits.
 */
package app.util;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderProxy;
import app.common.Preconditions;
import app.core.Value;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class Strings {

    /**
     * Linear remap: value 5 with importStart 2, scale 3 and offset 1 gives (5 - 2) * 3 + 1 = 10.
     */
    public static float mapRange(float value, float importStart, float scale, float offset) {
        return (value - importStart) * scale + offset;
    }

    public static int offsetLength(String tag, int baseLength) {
        // String.valueOf turns null into "null", so a null tag counts as four characters;
        // ParcelReadException adds 41 to its message length for the builder capacity.
        return String.valueOf(tag).length() + baseLength;
    }
    /**
     * The error is reported through Preconditions, and the returned RemoteException carries
     * neither the tag nor the throwable.
     */
    public static RemoteException remoteException(String tag, Throwable throwable) {
        Preconditions.reportError(tag, throwable);
        return new RemoteException();
    }
    public static String buildString(int length, String base, int suffixLength) {
        // suffixLength is appended as decimal digits, so (0, "id", 7) gives "id7"; length only
        // sizes the buffer.
        return new StringBuilder(length).append(base).append(suffixLength).toString();
    }

    public static String buildStringFiveParts(int initialCapacity, String str1, int str2, String str3, int str4) {
        return new StringBuilder(initialCapacity).append(str1).append(str2).append(str3).append(str4).toString();
    }

    public static String buildStringThreeParts(int initialCapacity, String str1, String str2) {
        return new StringBuilder(initialCapacity).append(str1).append(str2).toString();
    }

    public static String buildStringFourParts(int initialCapacity, String str1, String str2, String str3) {
        return new StringBuilder(initialCapacity).append(str1).append(str2).append(str3).toString();
    }

    /**
     * Appends to the caller's builder, changing it, before returning its whole contents.
     */
    public static String appendRecyclerState(RecyclerView recyclerView, StringBuilder state) {
        state.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter()).append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return state.toString();
    }

    public static String concatUri(String base, Uri uri) {
        return base + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Like appendRecyclerState, this writes into the given builder, with the position description
     * placed before the message.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String message) {
        builder.append(parser.getPositionDescription());
        builder.append(message);
        return builder.toString();
    }


    public static StringBuilder newStringBuilderFour(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }
    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }
    public static BinderProxy readBinderInterface(Parcel parcel) {
        // The parcel is recycled after the binder is read, so the caller must not touch it
        // afterwards.
        BinderProxy binderProxy = BinderProxy.Factory.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return binderProxy;
    }

    public static void putCheckedEntry(String tag1, String message1, Value value1, String message2,

                                       LinkedHashMap map, String key, Value value) {
        // The null checks cover tag1 and value1, while the entry stored maps key to value.
        Preconditions.checkNotNull(tag1, message1);
        Preconditions.checkNotNull(value1, message2);
        map.put(key, value);
    }

    public static StringBuilder concatBuilder(String base, String suffix) {
        return new StringBuilder().append(base).append(suffix);
    }
}
