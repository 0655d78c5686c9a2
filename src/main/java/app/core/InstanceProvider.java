package app.core;

/**
 * Gives an instance of T each time get is called.
 */
public interface InstanceProvider<T>
{
	T get();
}
