/*
 * Opens a saved video in VideoShareActivity, passing its file path as "VideoPath" and true as
 * "FlagBoolean".
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.belnonor.lyricsvideomaker.activities.VideoShareActivity;

public class PlayVideoClickListener implements View.OnClickListener{
    public final MyCreationAdapter adapter;
    public final int position;

    public PlayVideoClickListener(MyCreationAdapter a, int p) {
        adapter = a;
        position = p;
    }

    @Override
    public void onClick(final View v) {
        // Any exception while building or starting the intent, such as a position no longer in the
        // list, is printed and the tap is ignored instead of crashing the app.
        try {
            Intent shareIntent = new Intent(adapter.context, VideoShareActivity.class);
            shareIntent.putExtra("VideoPath", adapter.videos.get(position).path);
            shareIntent.putExtra("FlagBoolean", true);
            adapter.context.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
