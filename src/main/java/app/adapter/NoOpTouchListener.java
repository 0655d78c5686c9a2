/*
 * Touch listener that consumes nothing: onTouch returns false, so each event continues to the
 * view's own handling; the ImageSwapAdapter argument is not kept.
 */
package app.adapter;

import android.view.MotionEvent;
import android.view.View;

public class NoOpTouchListener implements  View.OnTouchListener{

    public NoOpTouchListener(ImageSwapAdapter a) {
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        return false;
    }
}
