/*
 * Appends songs parsed from the data array of a JSON reply to both allSongs and filteredSongs in
 * SelectSongActivity, refreshes the adapter, and then on every path swaps the loading layout for
 * the song list. Neither list is cleared here, so a second reply adds to the first.
 */
package handlers;

import android.view.View;

import com.android.volley.Response;
import com.belnonor.lyricsvideomaker.activities.SelectSongActivity;

import app.model.Song;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongListResponseListener implements Response.Listener<String> {
    public final SelectSongActivity selectSongActivity;
    public SongListResponseListener(SelectSongActivity activity){
        selectSongActivity = activity;
    }

    @Override
    public void onResponse(String response)
    {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("data") && jsonObject.optJSONObject("data") == null) {
                JSONArray data = jsonObject.getJSONArray("data");
                // Each entry has its own try, so an entry with a missing or mistyped field is
                // skipped while the rest still load. For example, if entry 1 lacks audio_size,
                // entries 0 and 2 are still added.
                for (int i = 0; i < data.length(); i++) {
                    try {
                        // The song id is the entry's position in the reply, not a server field, so
                        // skipped entries leave gaps; the example above yields ids 0 and 2.
                        Song song = new Song(
                                i,
                                data.getJSONObject(i).getString("name"),
                                data.getJSONObject(i).getString("lyrics"),
                                data.getJSONObject(i).getString("audio"),
                                data.getJSONObject(i).getString("music_partner"),
                                data.getJSONObject(i).getInt("audio_size")
                        );
                        selectSongActivity.allSongs.add(song);
                        selectSongActivity.filteredSongs.add(song);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                try {
                    selectSongActivity.songsAdapter.notifyDataSetChanged();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            String x = ""+e;
        }
        try {
            selectSongActivity.loadingLayout.setVisibility(View.GONE);
            selectSongActivity.songsList.setVisibility(View.VISIBLE);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
