/*
 * Byte destination type that adds nothing to Closeable and Flushable.
 */
package app.bytes;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {

}
