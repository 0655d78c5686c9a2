/*
 * When the song-list request fails, logs the Volley error message and swaps SelectSongActivity's
 * loading layout for the song list, so the user sees whatever songs were already loaded. Any
 * exception inside is only printed.
 */
package handlers;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.belnonor.lyricsvideomaker.activities.SelectSongActivity;

public class SongListErrorListener implements Response.ErrorListener {

    public final SelectSongActivity selectSongActivity;

    public SongListErrorListener(SelectSongActivity activity){
        selectSongActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            VolleyLog.d("Volly", "Error: " + error.getMessage());
            selectSongActivity.loadingLayout.setVisibility(View.GONE);
            selectSongActivity.songsList.setVisibility(View.VISIBLE);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
