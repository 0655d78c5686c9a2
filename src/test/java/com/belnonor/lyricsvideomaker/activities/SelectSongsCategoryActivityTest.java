/*
 * Checks the category screen, which reads LANGUAGE from preferences and fetches that language's
 * categories from the local API server. Each category row shows a card colour and an icon loaded
 * later. A tap opens the song list with the category id. The screen shows a tap-target hint on its
 * first opening in the run, and on the second opening it shows none. The language button opens the
 * picker, and back returns to the start screen.
 */
package com.belnonor.lyricsvideomaker.activities;

import static com.belnonor.lyricsvideomaker.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.ServerTestSupport;
import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import apiserver.ApiServer;
import app.util.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectSongsCategoryActivityTest {
    /**
     * Set inside the test; stopServer assumes it is not null.
     */
    ApiServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    SelectSongsCategoryActivity open(String language, int count) throws Exception {
        // The activity reads the language when it is built, so it is stored first.
        PrefsUtil.getInstance(RuntimeEnvironment.getApplication()).putString("LANGUAGE", language);
        SelectSongsCategoryActivity activity = Robolectric.buildActivity(SelectSongsCategoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.dRecycleSelectCategory);
        // Rows arrive from the network; waitFor pumps the main looper until count rows are bound.
        waitFor(() -> list.getChildCount() == count);
        return activity;
    }

    static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.dCategoryName)).getText().toString();
    }

    /**
     * TapTargetView adds itself as a direct child of the window's decor view, so scanning those
     * children tells whether the hint is up.
     */
    static boolean hintShown(SelectSongsCategoryActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void categoriesOfTheChosenLanguage() throws Exception {
        server = ServerTestSupport.start();
        SelectSongsCategoryActivity hindi = open("1", 3);
        assertTrue(hintShown(hindi));
        RecyclerView list = hindi.findViewById(R.id.dRecycleSelectCategory);
        assertEquals("All Songs", name(list, 0));
        assertEquals("Love", name(list, 1));
        assertEquals("Sad", name(list, 2));
        // Each card's background comes from its category's colour.
        assertEquals(Color.parseColor("#C2185B"), ((CardView) list.getChildAt(1)).getCardBackgroundColor().getDefaultColor());
        ImageView icon = list.getChildAt(1).findViewById(R.id.dCategoryIcon);
        // The icon loads after the row is bound, so the test waits for a drawable.
        waitFor(() -> icon.getDrawable() != null);

        list.getChildAt(1).performClick();
        Intent songs = shadowOf(hindi).getNextStartedActivity();
        assertEquals(SelectSongActivity.class.getName(), songs.getComponent().getClassName());
        // The Love row, the second category, carries id 11.
        assertEquals(11, songs.getIntExtra("id", -1));
        // The language's first category stands for all its songs
        list.getChildAt(0).performClick();
        assertEquals(0, shadowOf(hindi).getNextStartedActivity().getIntExtra("id", -1));

        SelectSongsCategoryActivity english = open("2", 3);
        // This second opening, in the same run, must not show the hint again.
        assertFalse(hintShown(english));
        RecyclerView englishList = english.findViewById(R.id.dRecycleSelectCategory);
        assertEquals("Party", name(englishList, 1));
        // The loading view must be hidden once the rows are shown.
        assertEquals(View.GONE, english.findViewById(R.id.dLoading).getVisibility());

        english.findViewById(R.id.dLanguage).performClick();
        assertEquals(SelectLanguageActivity.class.getName(), shadowOf(english).getNextStartedActivity().getComponent().getClassName());
        english.onBackPressed();
        // Back from this screen starts StartActivity.
        assertEquals(StartActivity.class.getName(), shadowOf(english).getNextStartedActivity().getComponent().getClassName());
    }
}
