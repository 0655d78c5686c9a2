package app.core;

/**
 * The view side of an AdHost; only named as its supertype.
 */
public interface HostView
{
}
