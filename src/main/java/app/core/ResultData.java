package app.core;

/**
 * The result that ResultDispatcher hands to a ResultReport.Builder; only named as a type.
 */
public interface ResultData
{
}
