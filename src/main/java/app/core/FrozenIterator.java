package app.core;

import java.util.Iterator;

/**
 * An iterator over a frozen collection; like every Iterator that does not override remove, it
 * refuses to remove.
 */
public abstract class FrozenIterator<E> implements Iterator<E>
{
}
