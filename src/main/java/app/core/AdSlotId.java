package app.core;

/**
 * Returned by AdHost.getAdSlotId; only named there.
 */
public interface AdSlotId
{
}
