/*
 * A single yes-or-no check that callers query through isSatisfied.
 */
package app.condition;

public interface Condition {
    boolean isSatisfied();
}
