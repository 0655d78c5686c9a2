/*
 * Turns an input into a ResultFuture of the output, and may throw.
 */
package app.core;

public interface AsyncFunction<I, O>
{
    ResultFuture<O> apply(I input) throws Exception;
}
