package app.core;

/**
 * A function from one value to another, as EmptyStringFunction implements it.
 */
public interface Transform
{
	Object apply(Object input);
}
