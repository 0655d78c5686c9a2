/*
 * On a long press, passes the pressed row's SwapHolder to the adapter's listener so that listener
 * can start dragging it.
 */
package app.adapter;

import android.view.View;

public class ReorderLongClickListener implements View.OnLongClickListener{
    public final ImageSwapAdapter adapter;
    public final ImageSwapAdapter.SwapHolder holder;

    public ReorderLongClickListener(ImageSwapAdapter a, ImageSwapAdapter.SwapHolder h) {
        adapter = a;
        holder = h;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.listener.onStartDrag(holder);
        // Returning false reports the long click as not consumed.
        return false;
    }
}
