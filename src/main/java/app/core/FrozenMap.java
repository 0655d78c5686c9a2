package app.core;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map holding a copy of the entries it was made from, null values included; it cannot be
 * changed.
 */
public final class FrozenMap<K, V> extends AbstractMap<K, V>
{
	private final Map<K, V> entries;

	public FrozenMap(Map<? extends K, ? extends V> entries)
	{
		this.entries = Collections.unmodifiableMap(new LinkedHashMap<K, V>(entries));
	}

	@Override
	public Set<Entry<K, V>> entrySet()
	{
		return this.entries.entrySet();
	}

	@Override
	public V get(Object key)
	{
		return this.entries.get(key);
	}
}
