/*
 * Behaves as a plain Volley StringRequest: method, URL and both listeners go to the parent
 * unchanged. The only addition is a public final reference to the SelectLanguageActivity that was
 * passed in.
 */
package handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belnonor.lyricsvideomaker.activities.SelectLanguageActivity;

// The request for the language list of SelectLanguageActivity.
public class CategoryRequest extends StringRequest {
    public final SelectLanguageActivity selectLanguageActivity;

    public CategoryRequest(SelectLanguageActivity activity,
                           int method,
                           String url,
                           Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        selectLanguageActivity = activity;
    }
}
