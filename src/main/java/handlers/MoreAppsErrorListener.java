/*
 * When the other-apps request fails, logs the error and hides StartActivity's more_app view, so
 * the section disappears instead of sitting empty. The error type is not examined.
 */
package handlers;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.StartActivity;

public class MoreAppsErrorListener implements Response.ErrorListener {

    public final StartActivity startActivity;

    public MoreAppsErrorListener(StartActivity activity){
        startActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("DD", "Error: " + error.getMessage());
        startActivity.findViewById(R.id.more_app).setVisibility(View.GONE);
    }
}
