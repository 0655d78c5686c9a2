/*
 * Subtype of Condition that declares no members beyond isSatisfied itself.
 */
package app.condition;

public interface ExtendedCondition extends Condition {
}
