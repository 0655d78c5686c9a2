/*
 * Behaves as a plain Volley StringRequest: method, URL and both listeners go to the parent
 * unchanged. The only addition is the SelectSongsCategoryActivity that was passed in, kept in a
 * public final field for as long as the request object lives.
 */
package handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belnonor.lyricsvideomaker.activities.SelectSongsCategoryActivity;

// The request for the categories of the chosen language.
public class SongCategoryRequest extends StringRequest {
    public final SelectSongsCategoryActivity selectSongsCategoryActivity;

    public SongCategoryRequest(SelectSongsCategoryActivity activity,
                               int method,
                               String url,
                               Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        selectSongsCategoryActivity = activity;
    }
}
