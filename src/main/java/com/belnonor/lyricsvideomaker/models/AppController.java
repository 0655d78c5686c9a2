/*
 * Gives the process one shared entry point: onCreate stores the Application in instance, so
 * getInstance returns null until the Application has been created. Network requests go through
 * addToRequestQueue, which tags each one and hands it to a single queue that is made on first use.
 */
package com.belnonor.lyricsvideomaker.models;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belnonor.lyricsvideomaker.R;

import java.io.File;

import app.util.PrefsUtil;

// The application: holds the one Volley request queue, and at start sets the folders every
// screen works in (IMAGES_PATH, CREATE_VIDEO_PATH, LYRICS_VIDEO_PATH) and makes them.
public class AppController extends Application {
    public static final String TAG = "AppController";
    public static AppController instance;
    public RequestQueue requestQueue;

    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // All three paths hang off one root folder, named by the app_name string, under external
        // storage. The root is never made on its own: mkdirs on either subfolder also creates it
        // as a parent.
        File root = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        File images = new File(root, ".tempImages");
        File videos = new File(root, "My Creations");
        PrefsUtil prefs = PrefsUtil.getInstance(this);
        prefs.putString("LYRICS_VIDEO_PATH", root.getAbsolutePath());
        prefs.putString("IMAGES_PATH", images.getAbsolutePath());
        prefs.putString("CREATE_VIDEO_PATH", videos.getAbsolutePath());
        images.mkdirs();
        videos.mkdirs();
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // A null or empty tag falls back to TAG, so every queued request carries a non-empty tag.
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }
}
