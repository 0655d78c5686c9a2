package app.core;

/**
 * Controls an AdHost's ad; only named there.
 */
public interface AdController
{
}
