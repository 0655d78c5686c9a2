/*
 * Presents the bytes held in a buffer's chain of segments as one byte string without copying them,
 * by keeping each segment's data array plus a directory of offsets. The constructor walks the
 * buffer twice: once to count segments, once to fill both arrays and mark each segment shared.
 * Reads, comparisons and hashing find a logical position with segmentIndex and turn it into an
 * index within one data array. Text, hex, substring and toString first copy everything into a flat
 * ByteString through joinSegments.
 */
package app.bytes;

import java.util.Arrays;

public final class SegmentedByteString extends ByteString {
    /**
     * Data arrays of the buffer's segments in buffer order; an array may hold bytes outside the
     * part counted here.
     */
    public final transient byte[][] segments;
    /**
     * Two halves of segments.length entries each: the first holds each segment's cumulative
     * logical end offset, capped at byteCount, and the second holds its start index in its data
     * array. Segments with 3 and 4 readable bytes starting at 5 and 0 give [3, 7, 5, 0].
     */
    public final transient int[] directory;

    public SegmentedByteString(Buffer buffer, int byteCount) {
        // Null data is passed up because the bytes live in segments, which the methods here read
        // instead.
        super(null);
        // Rejects a negative byteCount or one larger than the buffer's size, so both walks below
        // stop inside the chain.
        Util.checkOffsetAndCount(buffer.size, 0, byteCount);

        // Walk through the buffer to count how many segments we'll need.
        int offset = 0;
        int segmentCount = 0;
        // Stops at the first segment whose end reaches byteCount, so a trailing partial segment is
        // still counted.
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos"); // Empty segment.
            }
            offset += s.limit - s.pos;
            segmentCount++;
        }

        segments = new byte[segmentCount][];
        directory = new int[segmentCount * 2];
        offset = 0;
        int segmentOffset = 0;
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            segments[segmentOffset] = s.data;
            offset += s.limit - s.pos;
            // Despite sharing more bytes, only report having up to byteCount.
            directory[segmentOffset] = Math.min(offset, byteCount);
            directory[segments.length + segmentOffset] = s.pos;
            // Sets the segment's shared flag because this object now refers to its data array.
            s.shared = true;
            segmentOffset++;
        }
    }

    public final ByteString toByteString() {
        return new ByteString(joinSegments());
    }

    @Override public String utf8() {
        return toByteString().utf8();
    }

    @Override public String hex() {
        return toByteString().hex();
    }

    @Override public ByteString substring(int beginIndex, int endIndex) {
        return toByteString().substring(beginIndex, endIndex);
    }

    @Override public byte getByte(int pos) {
        // The bounds check uses the total size, which is the last cumulative end.
        Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
        int segment = segmentIndex(pos);
        int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
        int[] directory = this.directory;
        byte[][] segments = this.segments;
        int segmentPos = directory[segments.length + segment];
        // With [3, 7, 5, 0], pos 4 lies in segment 1, whose logical start is 3, so it reads index
        // (4 - 3) + 0 of segments[1].
        return segments[segment][(pos - segmentOffset) + segmentPos];
    }

    /** Returns the segment that pos lies in. */
    public final int segmentIndex(int pos) {
        int i;
        // Searches only the first half for pos + 1, which finds the first end greater than pos.
        // For ends [3, 7], pos 2 finds 3 at index 0. Pos 3 misses 4, and the complement gives
        // insertion point 1.
        if ((i = Arrays.binarySearch(directory, 0, segments.length, pos + 1)) < 0) {
            i = ~i;
        }
        return i;
    }

    @Override public int size() {
        // Subtle: we've already validated the length during construction; no need to do so again.
        return directory[segments.length - 1];
    }

    @Override public byte[] toByteArray() {
        return joinSegments();
    }

    public byte[] joinSegments() {
        int[] directory = this.directory;
        byte[][] segments = this.segments;
        // Allocates exactly size() bytes; pos is the current segment's logical start, so each copy
        // length is its end minus pos. With [3, 7, 5, 0], 3 bytes come from segments[0] at index
        // 5, then 4 from segments[1] at 0.
        byte[] result = new byte[directory[segments.length - 1]];
        int length = segments.length;
        for (int s = 0, pos = 0; s < length; s++) {
            int segmentPos = directory[length + s];
            int nextSegmentOffset = directory[s];
            System.arraycopy(this.segments[s], segmentPos, result, pos, nextSegmentOffset - pos);
            pos = nextSegmentOffset;
        }
        return result;
    }

    @Override public boolean rangeEquals(int offset, ByteString other, int otherOffset,
            int byteCount) {
        // Out-of-range requests return false instead of throwing; the other string's bounds are
        // left to its own rangeEquals.
        if (offset < 0 || offset > size() - byteCount) return false;

        // Go segment-by-segment to avoid unnecessary copying or allocating.
        int segment = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
            int nextSegmentOffset = directory[segment];
            // The expression reduces to nextSegmentOffset minus offset, the bytes left in this
            // segment; after the first pass, offset sits at a segment start.
            int len = Math.min(byteCount, (nextSegmentOffset - segmentOffset) + segmentOffset - offset);

            int[] directory = this.directory;
            byte[][] segments = this.segments;
            int segmentPos = (offset - segmentOffset) + directory[segments.length + segment];
            // Passes each slice as an array to the other string, so this side is never copied.
            if (!other.rangeEquals(otherOffset, segments[segment], segmentPos, len)) {
                return false;
            }

            offset += len;
            otherOffset += len;
            byteCount -= len;
            segment++;
        }

        return true;
    }

    @Override public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Also checks the array's range up front, since arrayRangeEquals indexes without any check
        // of its own.
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0 ||
                otherOffset > other.length - byteCount) return false;

        // Go segment-by-segment to avoid unnecessary copying or allocating.
        int segment = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
            int nextSegmentOffset = directory[segment];
            int len = Math.min(byteCount, (nextSegmentOffset - segmentOffset) + segmentOffset - offset);

            int[] directory = this.directory;
            byte[][] segments = this.segments;
            int segmentPos = (offset - segmentOffset) + directory[segments.length + segment];
            if (!Util.arrayRangeEquals(segments[segment], segmentPos, other, otherOffset, len)) {
                return false;
            }

            offset += len;
            otherOffset += len;
            byteCount -= len;
            segment++;
        }

        return true;
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ByteString) {
            ByteString that = (ByteString) o;
            if (that.size() == size() && rangeEquals(0, that, 0, size())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so content whose hash really is zero gets recomputed on
        // each call.
        int result = hashCode;
        if (result != 0) return result;

        result = 1;
        final byte[][] segments = this.segments;
        for (int s = 0, pos = 0, segmentCount = segments.length; s < segmentCount; s++) {
            byte[] segment = segments[s];
            int segmentPos = directory[segmentCount + s];
            int segmentLimit = directory[s];

            // Folds the logical bytes in order as 31 * result + byte, so segment boundaries do not
            // change the result; limit is the start in the array plus the logical length.
            for (int i = segmentPos, limit = (segmentLimit - pos) + segmentPos; i < limit; i++) {
                result = 31 * result + segment[i];
            }
            pos = segmentLimit;
        }

        return hashCode = result;
    }

    @Override public String toString() {
        return toByteString().toString();
    }
}
