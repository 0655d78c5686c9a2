/*
 * Handles a tap on a category card by opening SelectSongActivity with that category's id under the
 * "id" extra, then applying a right-to-left slide transition.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.SelectSongActivity;

public class CategoryClickListener implements View.OnClickListener{
    public final CategoriesAdapter adapter;
    public final int position;

    public CategoryClickListener(CategoriesAdapter a, int p) {
        adapter = a;
        position = p;
    }

    @Override
    public void onClick(final View v) {
        // The adapter's context must be an Activity, because it is cast to one right after the
        // launch to override the transition.
        adapter.context.startActivity(new Intent(adapter.context, SelectSongActivity.class).putExtra("id", adapter.categories.get(position).id));
        ((Activity) adapter.context).overridePendingTransition(R.anim.enter_anim_rtl,R.anim.exit_anim_rtl);
    }
}
