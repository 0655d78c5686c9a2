package helpers;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import app.util.PrefsUtil;

// Puts the stored song's lyrics on the slides: the LYRICS lines are spread in order over the
// 8 slides (at most 5 lines a slide), drawn with TEXT_COLOR on TEXT_BG_COLOR in the chosen
// typeface, at the position TEXT_DIRECTION gives (0 random, 1 top left, 2 centre,
// 3 bottom left, 4 bottom right, 5 top right).
public class LyricsTextRenderer {
    public static final int SLIDES = 8;
    public static final int MAX_LINES = 5;
    public static Typeface typeface;
    public static Random random = new Random();

    public static void init() {
        random = new Random();
    }

    // The non-empty lines of the lyrics that fall on the given slide.
    public static ArrayList<String> linesForSlide(String lyrics, int slide) {
        ArrayList<String> all = new ArrayList<>();
        if (lyrics != null) {
            for (String line : lyrics.split("\r?\n")) {
                if (line.trim().length() > 0) {
                    all.add(line.trim());
                }
            }
        }
        ArrayList<String> lines = new ArrayList<>();
        if (slide < 0 || slide >= SLIDES) {
            return lines;
        }
        int start = slide * all.size() / SLIDES;
        int end = (slide + 1) * all.size() / SLIDES;
        for (int i = start; i < end && lines.size() < MAX_LINES; i++) {
            lines.add(all.get(i));
        }
        return lines;
    }

    public static int gravityFor(int direction) {
        switch (direction) {
            case 1:
                return Gravity.TOP | Gravity.START;
            case 3:
                return Gravity.BOTTOM | Gravity.START;
            case 4:
                return Gravity.BOTTOM | Gravity.END;
            case 5:
                return Gravity.TOP | Gravity.END;
            default:
                return Gravity.CENTER;
        }
    }

    // Fills the layout with the slide's lines and returns their views (at least one view, empty
    // when the slide has no line). A random position also stores which side it chose in
    // BOOLEAN_LEFT_RIGHT (true for the left), which the slideshow's animations follow.
    public static TextView[] createLyricViews(Activity activity, LinearLayout layout, int slide, float textSize) {
        PrefsUtil prefs = PrefsUtil.getInstance(activity);
        ArrayList<String> lines = linesForSlide(prefs.getString("LYRICS"), slide);
        int direction = prefs.getInt("TEXT_DIRECTION", 0);
        if (direction == 0) {
            direction = 1 + random.nextInt(5);
            prefs.putBoolean("BOOLEAN_LEFT_RIGHT", direction == 1 || direction == 3);
        }
        int gravity = gravityFor(direction);
        layout.removeAllViews();
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(gravity);
        if (lines.isEmpty()) {
            lines.add("");
        }
        TextView[] views = new TextView[lines.size()];
        for (int i = 0; i < lines.size(); i++) {
            TextView view = new TextView(activity);
            view.setText(lines.get(i));
            view.setTextSize(textSize);
            view.setTextColor(prefs.getInt("TEXT_COLOR", Color.WHITE));
            view.setBackgroundColor(prefs.getInt("TEXT_BG_COLOR", Color.TRANSPARENT));
            view.setGravity(gravity);
            view.setPadding(12, 4, 12, 4);
            if (typeface != null) {
                view.setTypeface(typeface);
            }
            layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            views[i] = view;
        }
        return views;
    }
}
