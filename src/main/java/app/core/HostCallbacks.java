package app.core;

/**
 * Callbacks an AdHost answers; only named as its supertype.
 */
public interface HostCallbacks
{
}
