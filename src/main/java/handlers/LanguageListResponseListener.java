/*
 * Parses the language-list JSON reply into SelectLanguageActivity's languages list, refreshes its
 * adapter, and ends by hiding the loading view and showing the list. The reply must be an object
 * with a boolean flag and, when that flag is true, a data array of objects with id and name
 * fields.
 */
package handlers;

import android.view.View;

import com.android.volley.Response;
import com.belnonor.lyricsvideomaker.activities.SelectLanguageActivity;

import app.model.Language;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageListResponseListener implements Response.Listener<String> {
    public final SelectLanguageActivity selectLanguageActivity;
    public LanguageListResponseListener(SelectLanguageActivity activity){
        selectLanguageActivity = activity;
    }

    @Override
    public void onResponse(String response)
    {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing flag or a bad entry throws JSONException, which skips the adapter refresh.
            // The old list is cleared only after the flag reads true.
            if (jsonObject.getBoolean("flag")) {
                selectLanguageActivity.languages.clear();
                JSONArray data = jsonObject.getJSONArray("data");

                for (int i = 0; i < data.length(); i++) {
                    Language l = new Language(data.getJSONObject(i).getInt("id"),
                            data.getJSONObject(i).getString("name")
                    );
                    selectLanguageActivity.languages.add(l);
                }
                selectLanguageActivity.adapter.notifyDataSetChanged();
            } else {
                try {
                    selectLanguageActivity.loadingView.setVisibility(View.GONE);
                    selectLanguageActivity.languageList.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These lines run on every path through the method, including a parse failure, so the list
        // is shown however the reply turns out.
        selectLanguageActivity.loadingView.setVisibility(View.GONE);
        selectLanguageActivity.languageList.setVisibility(View.VISIBLE);
    }
}
