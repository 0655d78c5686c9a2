/*
 * Checks that a SegmentedByteString built over the first bytes of a chain of buffer segments
 * behaves like a plain ByteString of the same bytes. This covers reads, bounds, conversions, range
 * comparison in both directions, equality and hashing. The buffer helper links segments by hand
 * and pads each one, so every read must honour each segment's pos and limit. The constructor
 * itself must reject a count longer than the buffer and an empty segment in the chain.
 */
package app.bytes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class SegmentedByteStringTest {
    private static final String TEXT = "Hello, segmented world";
    /**
     * The parts are 5, 5, 7 and 5 bytes, 22 in all, so 20 leaves out the final two bytes of the
     * last part.
     */
    private static final int COUNT = 20; // stops inside the last segment

    /** Each part sits inside its data array with bytes before and after it. */
    private static Buffer buffer(String... parts) {
        Buffer buffer = new Buffer();
        Segment tail = null;
        for (String part : parts) {
            byte[] data = ("##" + part + "#").getBytes(Util.UTF_8);
            // Starting at 2 and ending one short of the array keeps the '#' padding outside the
            // live range, so any read that ignored pos or limit would pick up a '#'.
            Segment s = new Segment(data, 2, data.length - 1);
            // Segments are appended in argument order, so the first part becomes head.
            if (tail == null) buffer.head = s; else tail.next = s;
            tail = s;
            // Size counts only the live bytes between pos and limit, not the padding.
            buffer.size += s.limit - s.pos;
        }
        return buffer;
    }

    private static SegmentedByteString segmented() {
        return new SegmentedByteString(buffer("Hello", ", seg", "mented ", "world"), COUNT);
    }

    private static ByteString whole(String s) {
        return new ByteString(s.getBytes(Util.UTF_8));
    }

    @Test
    public void readsTheSameBytesAsOneByteString() {
        Buffer buffer = buffer("Hello", ", seg", "mented ", "world");
        SegmentedByteString seg = new SegmentedByteString(buffer, COUNT);
        ByteString whole = whole(TEXT.substring(0, COUNT));
        assertEquals(COUNT, seg.size());
        for (int i = 0; i < COUNT; i++) {
            assertEquals("byte " + i, whole.getByte(i), seg.getByte(i));
        }
        // Index 20 is refused even though the buffer behind it holds two more bytes.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> seg.getByte(COUNT));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> seg.getByte(-1));
        assertTrue(Arrays.equals(whole.toByteArray(), seg.toByteArray()));
        assertEquals("Hello, segmented wor", seg.utf8());
        assertEquals(whole.hex(), seg.hex());
        // A substring that lies wholly inside the first segment.
        assertEquals("48656c6c6f", seg.substring(0, 5).hex());
        // Range 3 to 14 crosses three segments: two bytes of the first, all five of the second and
        // four of the third.
        assertEquals(whole.substring(3, 14), seg.substring(3, 14));
        assertEquals("lo, segment", seg.substring(3, 14).utf8());
        assertEquals(whole.toString(), seg.toString());
        // The segments walked now share their arrays with the byte string.
        assertTrue(buffer.head.shared && buffer.head.next.next.next.shared);
    }

    @Test
    public void rangeEqualsAcrossSegments() {
        SegmentedByteString seg = segmented();
        ByteString whole = whole(TEXT);
        byte[] bytes = whole.toByteArray();
        // Every offset and count with offset + count ≤ 20 is compared against the ByteString in
        // both directions and against a byte array.
        for (int offset = 0; offset <= COUNT; offset++) {
            for (int count = 0; count <= COUNT - offset; count++) {
                String at = offset + "+" + count;
                assertTrue(at, seg.rangeEquals(offset, whole, offset, count));
                assertTrue(at, whole.rangeEquals(offset, seg, offset, count));
                assertTrue(at, seg.rangeEquals(offset, bytes, offset, count));
            }
        }
        // Shifted ranges: "seg" starts at 7 here and at 0 in the other.
        assertTrue(seg.rangeEquals(7, whole("segmented"), 0, 9));
        // The first 14 bytes match and index 14 differs, so the full count fails while 14 passes;
        // range 12 + 4 covers index 14 and fails too.
        ByteString changed = whole("Hello, segmentXd world");
        assertFalse(seg.rangeEquals(0, changed, 0, COUNT));
        assertTrue(seg.rangeEquals(0, changed, 0, 14));
        assertFalse(seg.rangeEquals(12, changed.toByteArray(), 12, 4));
        // Ranges outside either side are unequal rather than errors.
        assertFalse(seg.rangeEquals(15, whole, 15, 6));
        // A negative offset is answered with false, not an exception.
        assertFalse(seg.rangeEquals(-1, whole, -1, 2));
        // 10 + 13 = 23 runs past the 22-byte array, although 0 + 13 fits inside the segmented
        // string.
        assertFalse(seg.rangeEquals(0, bytes, 10, 13));
    }

    @Test
    public void equalsAndHashCodeFollowTheBytes() {
        SegmentedByteString seg = segmented();
        ByteString whole = whole(TEXT.substring(0, COUNT));
        assertEquals(whole, seg);
        assertEquals(seg, whole);
        assertEquals(whole.hashCode(), seg.hashCode());
        // The hash is expected to equal Arrays.hashCode of the same bytes, whatever the segment
        // layout.
        assertEquals(Arrays.hashCode(whole.toByteArray()), seg.hashCode());
        assertEquals(seg.hashCode(), seg.hashCode());
        // 3 + 17 = 20 bytes split at a different point; the equality and hash must not depend on
        // where the segment boundaries fall.
        SegmentedByteString split = new SegmentedByteString(buffer("Hel", "lo, segmented wor"), COUNT);
        assertEquals(seg, split);
        assertEquals(seg.hashCode(), split.hashCode());
        assertNotEquals(seg, whole(TEXT));
        assertNotEquals(seg, whole("Hello, segmented wox"));
        // A String holding the same text is not equal, because only byte strings compare by
        // content.
        assertNotEquals(seg, TEXT.substring(0, COUNT));
    }

    @Test
    public void refusesCountsPastTheBufferAndEmptySegments() {
        // A count of 4 over a 3-byte buffer fails as an out-of-bounds access.
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> new SegmentedByteString(buffer("abc"), 4));
        // An empty middle segment trips an assertion in the constructor.
        assertThrows(AssertionError.class, () -> new SegmentedByteString(buffer("ab", "", "c"), 3));
    }
}
