package app.core;

/**
 * A value stored in a checked map entry (see app.util.Strings.putCheckedEntry). Used only as a
 * type.
 */
public interface Value {
}
