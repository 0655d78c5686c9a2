package app.core;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ListenerModule
{
	/**
	 * The listeners to notify: here the one given, paired with the executor it is called on.
	 */
	public static Set<Map.Entry<ModuleListener, Executor>> provideListeners(ModuleListener listener, Executor executor)
	{
		return Collections.singleton(new AbstractMap.SimpleImmutableEntry<>(listener, executor));
	}
}
