/*
 * Click listener that ignores every click; the ImageSwapAdapter argument is accepted but not kept.
 */
package app.adapter;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener{

    public NoOpClickListener(ImageSwapAdapter a) {}

    @Override
    public void onClick(final View v) {
        // do nothing
    }
}
