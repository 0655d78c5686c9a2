/*
 * Checks how LyricsTextRenderer turns the lyrics stored through PrefsUtil into TextViews for one
 * of eight slides, placed in a LinearLayout. Each test writes preferences first, then calls
 * createLyricViews with a slide index and a text size. It then reads back the returned views, the
 * layout's children and gravity, and the preferences the renderer writes itself. setUp builds a
 * fresh Activity, layout and PrefsUtil and calls init before every test.
 */
package helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class LyricsTextRendererTest {
    Activity activity;
    LinearLayout layout;
    PrefsUtil prefs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).get();
        layout = new LinearLayout(activity);
        prefs = PrefsUtil.getInstance(activity);
        LyricsTextRenderer.init();
    }

    /**
     * Returns the texts of one slide's views. It also checks that each returned view is the layout
     * child at the same index, and that the layout holds nothing else. Because one layout is
     * reused for several calls in a test, the count check also requires createLyricViews to drop
     * the views of the slide before.
     */
    List<String> render(int slide) {
        List<String> lines = new ArrayList<>();
        for (TextView view : LyricsTextRenderer.createLyricViews(activity, layout, slide, 18.0f)) {
            assertEquals(view, layout.getChildAt(lines.size()));
            lines.add(view.getText().toString());
        }
        assertEquals(lines.size(), layout.getChildCount());
        return lines;
    }

    static String song(int count) {
        StringBuilder lyrics = new StringBuilder();
        for (int i = 1; i <= count; i++) lyrics.append("line ").append(i).append(i % 3 == 0 ? "\r\n\n  \n" : "\n");
        return lyrics.toString();
    }

    @Test
    public void linesAreSpreadInOrderOverTheEightSlidesAtMostFiveEach() {
        prefs.putString("LYRICS", song(20));
        List<String> all = new ArrayList<>();
        for (int slide = 0; slide < 8; slide++) {
            List<String> lines = render(slide);
            // Twenty lines over eight slides average 2.5, so each slide may hold two or three; the
            // loop below checks that no line is lost or reordered.
            assertTrue(lines.size() == 2 || lines.size() == 3);
            all.addAll(lines);
        }
        for (int i = 0; i < 20; i++) assertEquals("line " + (i + 1), all.get(i));

        prefs.putString("LYRICS", song(48));
        assertEquals(List.of("line 7", "line 8", "line 9", "line 10", "line 11"), render(1));

        // a short song leaves slides without lines: one empty view, which the callers still animate
        prefs.putString("LYRICS", song(3));
        assertEquals(List.of(""), render(0));
        assertEquals(List.of("line 3"), render(7));
    }

    @Test
    public void linesTakeTheStoredColoursAndPosition() {
        prefs.putString("LYRICS", song(16));
        prefs.putInt("TEXT_DIRECTION", 2);
        // Direction 2 is set so this first render does not use random placement. No colour keys
        // are stored yet, so the defaults show: white text on a transparent background.
        TextView plain = LyricsTextRenderer.createLyricViews(activity, layout, 0, 18.0f)[0];
        assertEquals(Color.WHITE, plain.getCurrentTextColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) plain.getBackground()).getColor());
        // The size argument is in sp: the view's pixel size is 18 times the display's
        // scaledDensity.
        assertEquals(18.0f * activity.getResources().getDisplayMetrics().scaledDensity, plain.getTextSize(), 0.01f);

        prefs.putInt("TEXT_COLOR", Color.YELLOW);
        prefs.putInt("TEXT_BG_COLOR", 0x800000FF);
        // Indexed by the TEXT_DIRECTION value. Slot 0 is only a filler, because direction 0 means
        // random placement, which the next test covers. The gravity is read from the layout, not
        // from the line views.
        int[] gravities = {0, Gravity.TOP | Gravity.START, Gravity.CENTER, Gravity.BOTTOM | Gravity.START,
                Gravity.BOTTOM | Gravity.END, Gravity.TOP | Gravity.END};
        for (int direction = 1; direction <= 5; direction++) {
            prefs.putInt("TEXT_DIRECTION", direction);
            // Index 1 exists because 16 lines give slide 0 two lines.
            TextView view = LyricsTextRenderer.createLyricViews(activity, layout, 0, 18.0f)[1];
            assertEquals(Color.YELLOW, view.getCurrentTextColor());
            assertEquals(0x800000FF, ((ColorDrawable) view.getBackground()).getColor());
            assertEquals(gravities[direction], layout.getGravity());
        }
    }

    @Test
    public void randomPositionStoresTheSideItChose() {
        prefs.putString("LYRICS", song(16));
        prefs.putInt("TEXT_DIRECTION", 0);
        // A seeded Random in the renderer's static field makes the forty random choices
        // repeatable.
        LyricsTextRenderer.random = new Random(7);
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            LyricsTextRenderer.createLyricViews(activity, layout, i % 8, 18.0f);
            int gravity = layout.getGravity();
            boolean left = gravity == (Gravity.TOP | Gravity.START) || gravity == (Gravity.BOTTOM | Gravity.START);
            // Each render with direction 0 must store BOOLEAN_LEFT_RIGHT as true exactly when the
            // chosen gravity is on the start side (top-start or bottom-start).
            assertEquals(left, prefs.getBoolean("BOOLEAN_LEFT_RIGHT"));
            seen.add(gravity);
        }
        // All five fixed positions show up in forty renders. TEXT_DIRECTION is still 0 afterwards,
        // so the random choice is never saved as a fixed direction.
        assertEquals(5, seen.size());
        assertEquals(0, prefs.getInt("TEXT_DIRECTION"));
    }
}
