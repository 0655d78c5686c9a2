package app.core;

import java.util.AbstractSet;

/**
 * A set that cannot be changed: the mutators of AbstractSet throw UnsupportedOperationException.
 */
public abstract class FrozenSet<E> extends AbstractSet<E>
{
	public abstract FrozenIterator<E> frozenIterator();

	/**
	 * Copies the elements into target from offset on and returns the index after the last one.
	 */
	public abstract int copyIntoArray(Object[] target, int offset);

	/**
	 * The elements as a list, in iteration order.
	 */
	public abstract FrozenList<E> asList();

	/**
	 * Whether this set is a view over a larger structure rather than holding its own elements.
	 */
	public abstract boolean isPartialView();
}
