package app.core;

/**
 * Handles an ad slot of an AdHost; only named there.
 */
public interface SlotHandler
{
}
