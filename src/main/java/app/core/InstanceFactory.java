package app.core;

/**
 * A provider that builds a new instance on each get, as SetProviderFactory does.
 */
public interface InstanceFactory<T> extends InstanceProvider<T>
{
}
