/*
 * Checks the language picker against the local API server. The language list fills from the
 * server. A tap stores the chosen language number and opens the category screen. A tap with no
 * network shows a toast. With no server, the screen shows a snackbar error instead. Each test that
 * starts a server keeps it in a field, so the @After method can stop it; the last test starts
 * none.
 */
package com.belnonor.lyricsvideomaker.activities;

import static com.belnonor.lyricsvideomaker.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.ServerTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import app.util.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class SelectLanguageActivityTest {
    /**
     * Stays null in the test that runs without a server, which is why stopServer checks it.
     */
    ApiServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void languagesFromServerAndTapStoresLanguage() throws Exception {
        server = ServerTestSupport.start();
        SelectLanguageActivity activity = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.dRecycleLanguage);
        // The rows arrive from a Volley thread; waitFor keeps pumping the main looper until all
        // three are bound.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.dLoading).getVisibility());
        // Expected flags for the three rows, in the order the server's list gives them.
        int[] flags = {R.drawable.lan_hindi, R.drawable.lan_english, R.drawable.lan_gujarati};
        for (int i = 0; i < 3; i++) {
            ImageView flag = list.getChildAt(i).findViewById(R.id.dLangaugeItem);
            assertEquals(flags[i], shadowOf(flag.getDrawable()).getCreatedFromResId());
        }
        // The second row must store "2" under LANGUAGE, start the category screen and finish this
        // one.
        list.getChildAt(1).performClick();
        assertEquals("2", PrefsUtil.getInstance(activity).getString("LANGUAGE"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectSongsCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNetworkToastsAndStays() throws Exception {
        server = ServerTestSupport.start();
        SelectLanguageActivity activity = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.dRecycleLanguage);
        waitFor(() -> list.getChildCount() == 3);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity's connectivity check fails before anything starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.getChildAt(0).performClick();
        assertEquals("Please check your internet connection ...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serverDownShowsSnackbar() throws Exception {
        SelectLanguageActivity activity = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.dRecycleLanguage);
        // With no server the request fails, and the error path also makes the list visible; that
        // visibility is the signal to stop waiting.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        // A snackbar is attached to the window, so its text view is found from the decor view by
        // Material's own id.
        TextView message = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Oops! Something went wrong", message.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.dLoading).getVisibility());
    }
}
