package app.core;

/**
 * The pending result an AsyncFunction returns; only named there.
 */
public interface ResultFuture<V>
{
}
