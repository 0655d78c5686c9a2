package app.bytes;

import java.nio.charset.Charset;

public final class Util {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /** Throws if the range of `count` bytes at `offset` does not fit in `arrayLength`. */
    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        // OR-ing offset and count catches a negative value in either with one test. Writing
        // arrayLength - offset < count avoids overflowing offset + count. For length 10, offset 8,
        // count 3: 2 < 3, so it throws.
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", arrayLength, offset, count));
        }
    }

    /** Returns true if `byteCount` bytes of `a` at `aOffset` equal those of `b` at `bOffset`. */
    public static boolean arrayRangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        // No bounds checks; an index past either array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) return false;
        }
        return true;
    }
}
