package app.core;

public final class ResultDispatcher implements ResultCallback
{
	public final ResultData result;

	/**
	 * The same result object is passed to every builder applyTo receives.
	 */
	public ResultDispatcher(ResultData result)
	{
		this.result = result;
	}

	@Override
	public final void applyTo(ResultReport.Builder builder)
	{
		builder.setResult(this.result);
	}
}
