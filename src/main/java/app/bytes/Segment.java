package app.bytes;

/**
 * A piece of a Buffer: the readable bytes of data run from pos up to limit, and next links the
 * following piece. Once shared, data is also referenced elsewhere and must not be written.
 */
final class Segment {
    final byte[] data;
    int pos;
    int limit;
    boolean shared;
    Segment next;

    Segment(byte[] data, int pos, int limit) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
    }
}
