package app.bytes;

/**
 * An immutable sequence of bytes. The array is held as given, so the caller must not change it
 * afterwards.
 */
public class ByteString {
    static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    final byte[] data;
    /** Zero until first computed. */
    transient int hashCode;

    public ByteString(byte[] data) {
        this.data = data;
    }

    /** The bytes decoded as UTF-8. */
    public String utf8() {
        return new String(data, Util.UTF_8);
    }

    /** The bytes as lower-case hexadecimal, two digits per byte. */
    public String hex() {
        char[] result = new char[data.length * 2];
        int c = 0;
        for (byte b : data) {
            result[c++] = HEX_DIGITS[(b >> 4) & 0xf];
            result[c++] = HEX_DIGITS[b & 0xf];
        }
        return new String(result);
    }

    /** The bytes from beginIndex (inclusive) to endIndex (exclusive). */
    public ByteString substring(int beginIndex, int endIndex) {
        if (beginIndex < 0) throw new IllegalArgumentException("beginIndex < 0");
        if (endIndex > data.length) {
            throw new IllegalArgumentException("endIndex > length(" + data.length + ")");
        }
        int subLen = endIndex - beginIndex;
        if (subLen < 0) throw new IllegalArgumentException("endIndex < beginIndex");
        if (beginIndex == 0 && endIndex == data.length) return this;
        byte[] copy = new byte[subLen];
        System.arraycopy(data, beginIndex, copy, 0, subLen);
        return new ByteString(copy);
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    public int size() {
        return data.length;
    }

    /** A copy of the bytes. */
    public byte[] toByteArray() {
        return data.clone();
    }

    /** True if byteCount bytes here at offset equal those of other at otherOffset. */
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        return other.rangeEquals(otherOffset, data, offset, byteCount);
    }

    /** True if byteCount bytes here at offset equal those of other at otherOffset. */
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        return offset >= 0 && offset <= data.length - byteCount
                && otherOffset >= 0 && otherOffset <= other.length - byteCount
                && Util.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        return o instanceof ByteString
                && ((ByteString) o).size() == data.length
                && ((ByteString) o).rangeEquals(0, data, 0, data.length);
    }

    @Override public int hashCode() {
        int result = hashCode;
        return result != 0 ? result : (hashCode = java.util.Arrays.hashCode(data));
    }

    @Override public String toString() {
        return "[size=" + data.length + " hex=" + hex() + "]";
    }
}
