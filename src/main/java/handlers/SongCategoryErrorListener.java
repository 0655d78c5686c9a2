/*
 * On a failed song-category request, hides the loading layout and shows the category list with
 * whatever categories it already held. The error is neither logged nor shown to the user, and any
 * exception from the views is only printed.
 */
package handlers;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnonor.lyricsvideomaker.activities.SelectSongsCategoryActivity;

public class SongCategoryErrorListener implements Response.ErrorListener {

    public final SelectSongsCategoryActivity selectSongsCategoryActivity;

    public SongCategoryErrorListener(SelectSongsCategoryActivity activity){
        selectSongsCategoryActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            selectSongsCategoryActivity.loadingLayout.setVisibility(View.GONE);
            selectSongsCategoryActivity.categoryList.setVisibility(View.VISIBLE);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
