/*
 * Fills SelectSongsCategoryActivity's categories from a JSON reply whose data field is an array of
 * objects with id, name, icon and color_code. It then refreshes the adapter and, on every path,
 * swaps the loading layout for the list.
 */
package handlers;

import android.view.View;

import com.android.volley.Response;
import com.belnonor.lyricsvideomaker.activities.SelectSongsCategoryActivity;

import app.model.SongCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongCategoryResponseListener implements Response.Listener<String> {
    public final SelectSongsCategoryActivity selectSongsCategoryActivity;
    public SongCategoryResponseListener(SelectSongsCategoryActivity activity){
        selectSongsCategoryActivity = activity;
    }

    @Override
    public void onResponse(String response)
    {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Proceeds only when data exists and is not a JSON object. If data holds a plain
            // value, getJSONArray throws, and because clearing happens after that call, the
            // previous categories remain.
            if (jsonObject.has("data") && jsonObject.optJSONObject("data") == null) {
                JSONArray data = jsonObject.getJSONArray("data");

                selectSongsCategoryActivity.categories.clear();
                for (int i = 0; i < data.length(); i++) {
                    // The first entry always gets id 0 and its id field is never read. For
                    // example, entries with ids 7 and 9 become categories with ids 0 and 9.
                    if (i == 0)
                    {
                        SongCategory category = new SongCategory(
                                0,
                                data.getJSONObject(i).getString("name"),
                                data.getJSONObject(i).getString("icon"),
                                data.getJSONObject(i).getString("color_code")
                        );
                        selectSongsCategoryActivity.categories.add(category);
                    }
                    else
                    {
                        SongCategory category = new SongCategory(
                                data.getJSONObject(i).getInt("id"),
                                data.getJSONObject(i).getString("name"),
                                data.getJSONObject(i).getString("icon"),
                                data.getJSONObject(i).getString("color_code")
                        );
                        selectSongsCategoryActivity.categories.add(category);
                    }
                }
                selectSongsCategoryActivity.categoryAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            String x = ""+e;
        }
        // Runs after success and after a parse failure alike. A missing field in any entry ends
        // the loop early and skips the adapter refresh, but the list is still made visible.
        try {
            selectSongsCategoryActivity.loadingLayout.setVisibility(View.GONE);
            selectSongsCategoryActivity.categoryList.setVisibility(View.VISIBLE);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
