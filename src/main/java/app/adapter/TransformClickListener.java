/*
 * Marks a tapped transform label as selected at once, passes its position to the adapter's
 * TransformListener, then rebinds all rows. After the rebind, each label's background again
 * follows the stored IMAGE_TRANSFORM value.
 */
package app.adapter;

import android.view.View;

import com.belnonor.lyricsvideomaker.R;

public class TransformClickListener implements View.OnClickListener{
    public final ImageTransformAdapter adapter;
    public final ImageTransformAdapter.TransformViewHolder holder;
    public final int position;

    public TransformClickListener(ImageTransformAdapter a, ImageTransformAdapter.TransformViewHolder h, int p) {
        adapter = a;
        holder = h;
        position = p;
    }

    @Override
    public void onClick(final View v) {
        holder.label.setBackground(adapter.context.getResources().getDrawable(R.drawable.bg_selected_fonts));
        adapter.listener.onItemSelected(position);
        adapter.notifyDataSetChanged();
    }
}
