/*
 * Click listener whose onClick does nothing; the ImageSwapAdapter passed in is accepted but never
 * stored.
 */
package app.adapter;

import android.view.View;

public class NoOpItemClickListener implements View.OnClickListener{

    public NoOpItemClickListener(ImageSwapAdapter a) {}

    @Override
    public void onClick(final View v) {
        // do nothing
    }
}
