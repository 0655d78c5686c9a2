/*
 * An accessibility command that dismisses a view governed by a SwipeDismissBehavior without a
 * gesture. It slides the view out by its full width, makes it fully transparent and notifies the
 * behavior's listener if one is set.
 */
package swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.core.view.ViewCompat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehaviorAccess;

public class SwipeDismissAction implements AccessibilityViewCommand {

    public final SwipeDismissBehavior swipeBehavior;

    public SwipeDismissAction(final SwipeDismissBehavior swipeBehavior) {
        this.swipeBehavior = swipeBehavior;
    }

    @Override
    public boolean perform(final View child, final CommandArguments info) {
        // Returns false and leaves the view untouched when the behavior refuses to dismiss this
        // child.
        if (swipeBehavior.canSwipeDismissView(child)) {
            final boolean isRtl = ViewCompat.getLayoutDirection(child) == ViewCompat.LAYOUT_DIRECTION_RTL;
            // The view goes left when direction 0 meets a right-to-left layout or direction 1
            // meets a left-to-right layout; every other case goes right. For example, a 300 px
            // view with direction 1 in a left-to-right layout shifts by -300.
            final boolean dismissToLeft = (SwipeDismissBehaviorAccess.getSwipeDirection(swipeBehavior) == 0 && isRtl) ||
                    (SwipeDismissBehaviorAccess.getSwipeDirection(swipeBehavior) == 1 && !isRtl);

            // Dismiss View.
            final int outViewOffsetX = dismissToLeft ? -1 *
                    child.getWidth() : child.getWidth();
            ViewCompat.offsetLeftAndRight(child, outViewOffsetX);
            child.setAlpha(0.0F);

            if (swipeBehavior.getListener() != null) {
                swipeBehavior.getListener().onDismiss(child);
            }
            return true;
        }
        return false;
    }

}
