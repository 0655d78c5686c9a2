package app.core;

import java.util.AbstractList;
import java.util.Collection;
import java.util.NoSuchElementException;

/**
 * A list holding a copy of the elements it was made from; it cannot be changed.
 */
public final class FrozenList<E> extends AbstractList<E>
{
	private final Object[] elements;

	public FrozenList(Collection<? extends E> elements)
	{
		this.elements = elements.toArray();
	}

	@Override
	@SuppressWarnings("unchecked")
	public E get(int index)
	{
		return (E) this.elements[index];
	}

	@Override
	public int size()
	{
		return this.elements.length;
	}

	@Override
	public FrozenIterator<E> iterator()
	{
		return new FrozenIterator<E>()
		{
			private int next;

			@Override
			public boolean hasNext()
			{
				return this.next < elements.length;
			}

			@Override
			public E next()
			{
				if (!hasNext())
				{
					throw new NoSuchElementException();
				}
				return get(this.next++);
			}
		};
	}

	/**
	 * Copies the elements into target from offset on and returns the index after the last one.
	 */
	public int copyIntoArray(Object[] target, int offset)
	{
		System.arraycopy(this.elements, 0, target, offset, this.elements.length);
		return offset + this.elements.length;
	}
}
