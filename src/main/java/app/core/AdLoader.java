package app.core;

/**
 * What a SessionSource returns; only named there.
 */
public interface AdLoader
{
}
