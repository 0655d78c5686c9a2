package app.core;

/**
 * The listener that ListenerModule provides in its set; only named as a type.
 */
public interface ModuleListener
{
}
