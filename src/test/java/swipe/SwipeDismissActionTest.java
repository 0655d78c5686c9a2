/*
 * Tests SwipeDismissAction, which dismisses a child through a Material SwipeDismissBehavior
 * without a drag. The dismiss helper lays out a 100-pixel-wide child in a 300 x 300
 * CoordinatorLayout in a chosen layout direction and runs perform. It checks the returned flag,
 * and the behavior's listener records the view it is told about in the dismissed field. The cases
 * check where the child ends up, its alpha and the listener call for each swipe and layout
 * direction, and that a behavior refusing the view leaves it untouched.
 */
package swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.behavior.SwipeDismissBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeDismissActionTest {
    /**
     * Written only by the listener from behavior and reset to null before each perform, so it
     * shows whether that run called onDismiss.
     */
    private View dismissed;

    /** Lays out a 100px child carrying behavior in a CoordinatorLayout, then runs the action. */
    private View dismiss(SwipeDismissBehavior<View> behavior, int layoutDirection, boolean expected) {
        Application app = RuntimeEnvironment.getApplication();
        // Without RTL support in the application info, an RTL layout direction would resolve to
        // LTR; the assert below checks it took effect.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        CoordinatorLayout parent = new CoordinatorLayout(app);
        parent.setLayoutDirection(layoutDirection);
        View child = new View(app);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(100, 50);
        params.setBehavior(behavior);
        parent.addView(child, params);
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 300);
        assertEquals(layoutDirection, ViewCompat.getLayoutDirection(child));
        dismissed = null;
        // perform returns whether the child was dismissed; the null argument is the action's
        // optional extra data.
        assertEquals(expected, new SwipeDismissAction(behavior).perform(child, null));
        return child;
    }

    private SwipeDismissBehavior<View> behavior(int direction) {
        SwipeDismissBehavior<View> behavior = new SwipeDismissBehavior<>();
        behavior.setSwipeDirection(direction);
        behavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
            @Override public void onDismiss(View view) {
                dismissed = view;
            }

            @Override public void onDragStateChanged(int state) {
            }
        });
        return behavior;
    }

    @Test
    public void dismissesToTheSideOfDirectionAndLayoutDirection() {
        int ltr = View.LAYOUT_DIRECTION_LTR;
        int rtl = View.LAYOUT_DIRECTION_RTL;
        // In LTR the child sits at left 0. START_TO_END moves it by its width to 100, and
        // END_TO_START to -100. In RTL it starts at 200, so the moves give 100 and 300.
        // SWIPE_DIRECTION_ANY moves it right by its width in both layout directions.
        int[][] cases = {
                // direction, layout direction, expected left after dismissal
                {SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END, ltr, 100},
                {SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END, rtl, 100},
                {SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START, ltr, -100},
                {SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START, rtl, 300},
                {SwipeDismissBehavior.SWIPE_DIRECTION_ANY, ltr, 100},
                {SwipeDismissBehavior.SWIPE_DIRECTION_ANY, rtl, 300},
        };
        for (int[] c : cases) {
            View child = dismiss(behavior(c[0]), c[1], true);
            String at = "direction " + c[0] + ", layout " + c[1];
            // RTL lays the child out at the right edge (200), so start-to-end moves it left.
            assertEquals(at, c[2], child.getLeft());
            // A dismissed child is also faded out fully.
            assertEquals(at, 0f, child.getAlpha(), 0f);
            assertSame(at, child, dismissed);
        }
    }

    @Test
    public void leavesChildTheBehaviourCannotSwipe() {
        SwipeDismissBehavior<View> refusing = new SwipeDismissBehavior<View>() {
            // Refusing the view makes perform return false and leave the child as laid out.
            @Override public boolean canSwipeDismissView(View view) {
                return false;
            }
        };
        // Only the listener of this helper-made behavior is reused, so any call would still be
        // recorded in dismissed; the direction 0 plays no part.
        refusing.setListener(behavior(0).getListener());
        View child = dismiss(refusing, View.LAYOUT_DIRECTION_LTR, false);
        assertEquals(0, child.getLeft());
        assertEquals(1f, child.getAlpha(), 0f);
        assertNull(dismissed);
        // Without a listener the child is still dismissed.
        assertEquals(100, dismiss(new SwipeDismissBehavior<>(), View.LAYOUT_DIRECTION_LTR, true).getLeft());
    }
}
