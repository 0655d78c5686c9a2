/*
 * Checked exception that only carries another Throwable as its cause.
 */
package app.core;

public final class WrappedException extends Exception
{
	public WrappedException(Throwable target)
	{
		super(target);
	}
}
