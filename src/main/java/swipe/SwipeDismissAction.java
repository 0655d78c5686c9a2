package swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import m0.r_2;

import n0.d_2;

import u5.j_2;

public class SwipeDismissAction implements d_2 {

    public final SwipeDismissBehavior swipeBehavior;

    public SwipeDismissAction(final SwipeDismissBehavior swipeBehavior) {
        this.swipeBehavior = swipeBehavior;
    }

    @Override
    public boolean a(final View child, final a_2 info) {
        if (swipeBehavior.a(child)) {
            final boolean isRtl = r_2.l(child) == 1;
            final boolean dismissToRight = (swipeBehavior.f == 0 && isRtl) ||
                    (swipeBehavior.f == 1 && !isRtl);

            // Dismiss View.
            final int outViewOffsetX = dismissToRight ? -1 *
                    child.getWidth() : child.getWidth();
            r_2.d(child, outViewOffsetX);
            child.setAlpha(0.0F);

            if (swipeBehavior.b != null) {
                ((j_2) swipeBehavior.b).a(child);
            }
            return true;
        }
        return false;
    }

}
