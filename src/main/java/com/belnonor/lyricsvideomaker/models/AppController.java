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
        File root = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        PrefsUtil prefs = PrefsUtil.getInstance(this);
        prefs.putString("LYRICS_VIDEO_PATH", root.getAbsolutePath());
        prefs.putString("IMAGES_PATH", new File(root, ".tempImages").getAbsolutePath());
        prefs.putString("CREATE_VIDEO_PATH", new File(root, "My Creations").getAbsolutePath());
        new File(root, ".tempImages").mkdirs();
        new File(root, "My Creations").mkdirs();
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }
}
