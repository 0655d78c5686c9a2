/*
 * Transform, shared through INSTANCE, that maps an Exception input to an empty string.
 */
package app.core;

public final class EmptyStringFunction implements Transform
{
	public static final Transform INSTANCE = new EmptyStringFunction();

	@Override
	public final Object apply(Object input)
	{
		// A non-null input that is not an Exception fails this cast with ClassCastException.
		Exception exception = (Exception) input;
		return "";
	}
}
