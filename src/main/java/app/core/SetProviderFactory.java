/*
 * Provider whose get() asks ListenerModule for the set of listeners, built from a listener and an
 * executor pulled from two providers. It rejects a null result. The module passed to the
 * constructor is not stored; the static method is called instead.
 */
package app.core;

import java.util.Set;
import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Preconditions;

public final class SetProviderFactory implements InstanceFactory
{
	public final InstanceProvider<ModuleListener> listenerProvider;
	public final InstanceProvider<Executor> executorProvider;

	@Override
	public final Object get()
	{
		// Both providers are queried and ListenerModule is called again on every get(), so nothing
		// is cached here.
		Set set = ListenerModule.provideListeners(this.listenerProvider.get(), this.executorProvider.get());
		// A null set throws NullPointerException with this message.
		Preconditions.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
		return set;
	}

	public SetProviderFactory(ListenerModule module, InstanceProvider<ModuleListener> listenerProvider, InstanceProvider<Executor> executorProvider)
	{
		this.listenerProvider = listenerProvider;
		this.executorProvider = executorProvider;
	}
}
