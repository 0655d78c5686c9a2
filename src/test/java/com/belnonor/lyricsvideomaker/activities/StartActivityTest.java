/*
 * Checks the home screen. The more-apps list comes from the server's catalogue and leaves out the
 * entry that links to this app. An image slider has dots that track the page. Buttons open the
 * creations and language screens, and a tapped app opens its link. Back shows an exit dialog with
 * No and Yes buttons. Without a server, the more-apps section hides. StartActivity.adItems is
 * static, so it outlives each activity and is emptied after every test.
 */
package com.belnonor.lyricsvideomaker.activities;

import static com.belnonor.lyricsvideomaker.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {
    ApiServer server;

    @After
    public void stopServer() {
        // Without this, the next test would start with this test's catalogue entries.
        StartActivity.adItems.clear();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void homeShowsMoreAppsSliderAndExitDialog() throws Exception {
        server = ServerTestSupport.start();
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();
        RecyclerView apps = activity.findViewById(R.id.recAds);
        // Rows come from a Volley request; waitFor pumps the main looper until both are bound.
        waitFor(() -> apps.getChildCount() == 2);
        // The catalogue's apps but the one that links to this app
        assertEquals("Quote Cards", ((TextView) apps.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        assertEquals("Status Saver", ((TextView) apps.getChildAt(1).findViewById(R.id.txtName)).getText().toString());
        // Icons load after binding, so the test waits for the first one.
        waitFor(() -> ((ImageView) apps.getChildAt(0).findViewById(R.id.imgIcon)).getDrawable() != null);

        // The dots follow the page
        assertEquals(R.drawable.active_dot, shadowOf(activity.dots[0].getDrawable()).getCreatedFromResId());
        activity.viewPager.setCurrentItem(1);
        // After moving to page 1, dot 0 turns inactive and dot 1 turns active.
        assertEquals(R.drawable.non_active_dot, shadowOf(activity.dots[0].getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.active_dot, shadowOf(activity.dots[1].getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.dMyCreations).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.viewPager.setCurrentItem(0);
        activity.findViewById(R.id.dCreateVideo).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectLanguageActivity.class.getName(), next.getComponent().getClassName());

        // A tapped app opens its link
        apps.getChildAt(1).performClick();
        // The started intent's data is the link of the second app in the catalogue.
        assertEquals("https://apps.example/details?id=com.example.statussaver", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.dNo).performClick();
        // No only dismisses the dialog; the activity keeps running.
        assertFalse(exit.isShowing());
        activity.onBackPressed();
        // A second back press builds a new dialog, and Yes finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dYes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsHiddenWithoutServer() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        View moreApps = activity.findViewById(R.id.more_app);
        // With no server the request fails, and the section is set to GONE.
        waitFor(() -> moreApps.getVisibility() == View.GONE);
    }
}
