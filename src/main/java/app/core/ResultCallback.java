package app.core;

/**
 * Applies what it holds to a report being built.
 */
public interface ResultCallback
{
	void applyTo(ResultReport.Builder builder);
}
