/*
 * Forwards a tap on a promoted-app row to the adapter's MoreAppsListener with the row position,
 * leaving all handling to that listener.
 */
package app.adapter;

import android.view.View;

public class MoreAppClickListener implements View.OnClickListener{
    public final MoreAppsAdapter adapter;
    public final int position;

    public MoreAppClickListener(MoreAppsAdapter a, int p) {
        adapter = a;
        position = p;
    }

    @Override
    public void onClick(final View v) {
        adapter.listener.onAppClick(position);
    }
}
