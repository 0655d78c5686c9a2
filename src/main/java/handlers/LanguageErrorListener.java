/*
 * Handles a failed language-list request for SelectLanguageActivity. It shows a long red snackbar,
 * swaps the loading view for the language list, and separately warns with a toast when the device
 * has no network.
 */
package handlers;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.SelectLanguageActivity;
import com.google.android.material.snackbar.Snackbar;

import app.util.DialogUtil;

public class LanguageErrorListener implements Response.ErrorListener {

    public final SelectLanguageActivity selectLanguageActivity;

    public LanguageErrorListener(SelectLanguageActivity activity){
        selectLanguageActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The snackbar and the view swap share one try, so if the snackbar call throws, the view
        // swap is skipped and the loading view stays visible.
        try {
            VolleyLog.d("Volly", "Error: " + error.getMessage());
            DialogUtil.showSnackbar(
                    selectLanguageActivity,
                    selectLanguageActivity.toolbarContent,
                    selectLanguageActivity.getResources().getColor(R.color.dark_red),
                    Snackbar.LENGTH_LONG,
                    "Oops! Something went wrong",
                    "Ok",
                    null
            );
            selectLanguageActivity.loadingView.setVisibility(View.GONE);
            selectLanguageActivity.languageList.setVisibility(View.VISIBLE);
        } catch (Exception e){
            e.printStackTrace();
        }
        // This check has its own try, so a failure in the block above does not stop the
        // connectivity toast, and a failure here does not undo the block above.
        try {
            if (!DialogUtil.isNetworkAvailable(selectLanguageActivity)) {
                Toast.makeText(selectLanguageActivity, "Please check your internet connection ...", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
