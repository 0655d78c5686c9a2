package app.core;

/**
 * A report; its Builder collects the result that a ResultCallback applies.
 */
public final class ResultReport
{
	public static final class Builder
	{
		public ResultData result;

		public Builder setResult(ResultData result)
		{
			this.result = result;
			return this;
		}
	}
}
