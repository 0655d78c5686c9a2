/*
 * Turns the JSON array of other apps into MoreApp entries in StartActivity's shared static adItems
 * list, then refreshes and reattaches the ads adapter. Each element needs apps_name, app_icon and
 * app_links string fields.
 */
package handlers;

import android.util.Log;

import com.android.volley.Response;
import com.belnonor.lyricsvideomaker.activities.StartActivity;

import app.model.MoreApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsResponseListener implements Response.Listener<JSONArray> {
    public final StartActivity startActivity;

    public MoreAppsResponseListener(StartActivity activity){
        startActivity = activity;
    }

    @Override
    public void onResponse(JSONArray response)
    {
        // The static list is emptied first, so a repeated reply replaces the previous entries
        // instead of adding to them.
        StartActivity.adItems.clear();
        String responseBody = response.toString();
        Log.d("DD",responseBody);
        System.out.println("DDDD-"+responseBody);

        try {
            // A missing key throws out of the loop. The entries added so far are kept, but the
            // adapter refresh and reattach below are skipped.
            for (int i=0;i<response.length();i++)
            {
                MoreApp moreApp = new MoreApp();
                JSONObject item = response.getJSONObject(i);
                String appName = item.getString("apps_name");
                String icon = item.getString("app_icon");
                String link = item.getString("app_links");
                moreApp.icon = icon;
                moreApp.name = appName;
                moreApp.link = link;
                // Skip the entry that links to this app itself
                if (!link.contains(startActivity.getPackageName()))
                {
                    StartActivity.adItems.add(moreApp);
                }
            }
            startActivity.adsAdapter.notifyDataSetChanged();
            startActivity.adsList.setAdapter(startActivity.adsAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
