package app.bytes;

/**
 * Bytes held in a chain of segments starting at head; size counts the readable bytes of all of
 * them.
 */
public final class Buffer {
    Segment head;
    long size;
}
