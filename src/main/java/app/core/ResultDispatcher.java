package app.core;

public final class ResultDispatcher implements ResultCallback
{
	public final ResultData result;

	/**
	 * The same result object is passed to every encoder applyTo receives.
	 */
	public ResultDispatcher(ResultData result)
	{
		this.result = result;
	}

	@Override
	public final void applyTo(ResultReport.Builder encoder)
	{
		encoder.setResult(this.result);
	}
}
