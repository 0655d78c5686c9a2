/*
 * A Volley string request for SelectSongActivity's songs. It sends the stored LANGUAGE preference
 * as category_id and the activity's selectedSongId as sub_category_id, and adds no extra headers.
 */
package handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belnonor.lyricsvideomaker.activities.SelectSongActivity;

import app.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

public class SongListRequest extends StringRequest {
    public final SelectSongActivity selectSongActivity;
    public SongListRequest(SelectSongActivity activity,
                           int method,
                           String url,
                           Response.Listener<String> listener,
                           Response.ErrorListener errorListener){
        super(method, url, listener, errorListener);
        selectSongActivity = activity;
    }

    @Override
    public Map<String, String> getParams()
    {
        Map<String, String>  params = new HashMap<String, String>();
        // Both values are read when Volley asks for the parameters, not when the request is built.
        // If reading throws, the map is returned holding only the entries put before the failure,
        // possibly none.
        try {
            params.put("category_id", String.valueOf(PrefsUtil.getInstance(selectSongActivity).get("LANGUAGE")));
            params.put("sub_category_id", "" + selectSongActivity.selectedSongId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return new HashMap<String, String>();
    }
}
