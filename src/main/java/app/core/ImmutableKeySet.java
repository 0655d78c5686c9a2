/*
 * Read-only key set that takes membership and size from a FrozenMap, and order and iteration from
 * a FrozenList of the same keys. The map and the list must hold the same keys, or size() and
 * iteration disagree.
 */
package app.core;

import java.util.Iterator;

public final class ImmutableKeySet<K> extends FrozenSet<K>
{
	public final transient FrozenMap<K, ?> map;
	public final transient FrozenList<K> keys;

	public ImmutableKeySet(FrozenMap<K, ?> map, FrozenList<K> keys)
	{
		this.map = map;
		this.keys = keys;
	}

	@Override
	public final FrozenIterator<K> frozenIterator()
	{
		return this.keys.iterator();
	}

	@Override
	public final int copyIntoArray(Object[] target, int offset)
	{
		return this.keys.copyIntoArray(target, offset);
	}

	@Override
	public final FrozenList<K> asList()
	{
		return this.keys;
	}

	@Override
	public final boolean contains(Object key)
	{
		// A key counts as present only when the map returns a non-null value for it.
		return this.map.get(key) != null;
	}

	@Override
	public final boolean isPartialView()
	{
		return true;
	}

	@Override
	public final int size()
	{
		// Size comes from the map, not the list, which relies on both holding the same number of
		// keys.
		return this.map.size();
	}

	@Override
	public final Iterator iterator()
	{
		return this.frozenIterator();
	}
}
