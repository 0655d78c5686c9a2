package com.google.android.material.behavior;

/**
 * Reads SwipeDismissBehavior's swipe direction, which Material keeps package-private and sets only
 * through setSwipeDirection, for swipe.SwipeDismissAction. Lives in Material's package for that
 * reason alone.
 */
public final class SwipeDismissBehaviorAccess {
    private SwipeDismissBehaviorAccess() {
    }

    /** One of SwipeDismissBehavior's SWIPE_DIRECTION_ constants. */
    public static int getSwipeDirection(SwipeDismissBehavior<?> behavior) {
        return behavior.swipeDirection;
    }
}
