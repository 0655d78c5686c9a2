/*
 * Drives the lyrics-video editing screen under Robolectric with native graphics, stepping the main
 * looper by hand. songAndSlides writes eight coloured, numbered JPEG slides, sixteen lyric lines
 * and a 40-second tone into the prefs paths. It makes the tone with an ffmpeg process, which must
 * be on the PATH, and registers it with ShadowMediaPlayer. previewAndEditTheSlideshow watches the
 * slideshow advance, then changes theme, page effect, text colour, background colour, font and
 * position through sheets and dialogs, checking prefs, the live lyric views and the extras sent to
 * the save screen. rotatedWithTheFontSheetOpen checks that the pages and the font sheet still work
 * after recreation. Screenshots are written to target/editing-screens.
 */
package com.belnonor.lyricsvideomaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belnonor.lyricsvideomaker.R;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.skydoves.colorpickerview.ColorPickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import app.bralarix.FontPickerDialog;
import app.util.PrefsUtil;
import helpers.LyricsTextRenderer;
import transformers.CubeInTransformer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class VideoEditingActivityTest {
    /**
     * Background colour of slide k at index k; slide pixels are compared against these with
     * assertNear's tolerance.
     */
    static final int[] COLORS = {Color.RED, 0xFFFF8800, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, 0xFF8800FF, Color.MAGENTA};
    /**
     * Activity under test, assigned by each test; every helper below reads it, so they may only
     * run after it is set.
     */
    VideoEditingActivity a;
    PrefsUtil prefs;

    // Runs the main looper for ms, a frame at a time.
    static void idle(long ms) {
        // The last slice is whatever is left, so idle(50) advances 20, 20, then 10 ms, and each
        // frame's callbacks run before the next slice.
        for (long t = 0; t < ms; t += 20) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, ms - t)));
    }

    // Waits until the slideshow has put up slide k (0-based) and its lines, then lets it play.
    void showSlide(int k, long ms) {
        // slideIndex counts ahead of the shown slide, so slide k is up once it equals k+1,
        // wrapping to 0 after slide 7. Polling stops after 100 rounds of 50 ms, 5 s of looper
        // time, and the assertion then fails.
        for (int i = 0; i < 100 && a.slideIndex != (k + 1) % 8; i++) idle(50);
        assertEquals((k + 1) % 8, a.slideIndex);
        idle(ms);
    }

    Bitmap shot(String name) throws Exception {
        return shot(a.getWindow().getDecorView(), name);
    }

    static Bitmap shot(View root, String name) throws Exception {
        // the frame time a device's draw pass would give the view animations
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        // The root must already be laid out, because Bitmap.createBitmap throws on a zero width or
        // height.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory, and a shot with the same name overwrites
        // the previous one.
        File out = new File("target/editing-screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return bmp;
    }

    void assertLines(int k) {
        assertEquals(2, a.lyricTextViews.length);
        assertEquals("Line " + (2 * k + 1), a.lyricTextViews[0].getText().toString());
        assertEquals("Line " + (2 * k + 2), a.lyricTextViews[1].getText().toString());
        assertSame(a.lyricsLayout, a.lyricTextViews[0].getParent());
    }

    /**
     * Checks only the blue, green and red bytes, each within 39; alpha is ignored. Expected
     * 0xFFFF8800 against actual 0xFFF0901A differs by 15, 8 and 26, so it passes. The failure
     * message is the actual colour in hex.
     */
    static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 40);
        }
    }

    /**
     * Scrolling and idling first lets the list lay out and bind the holder, since
     * findViewHolderForAdapterPosition returns null for a position that is not laid out.
     */
    RecyclerView.ViewHolder sheetItem(Dialog sheet, int list, int position) {
        RecyclerView rv = sheet.findViewById(list);
        rv.scrollToPosition(position);
        idle(50);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /**
     * Assumes the click opens the colour picker as the newest dialog; the positive button applies
     * the selection.
     */
    void pickColor(int view, int color) throws Exception {
        a.findViewById(view).performClick();
        idle(50);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ColorPickerView) dialog.findViewById(com.skydoves.colorpickerview.R.id.colorPickerView)).selectByHsvColor(color);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // Slide k in COLORS[k] with its number, 16 lyrics lines and a 40-second song.
    DataSource songAndSlides() throws Exception {
        // Slides go into IMAGES_PATH as 0.jpg to 7.jpg, each with its 1-based number drawn large
        // in the middle.
        Application app = RuntimeEnvironment.getApplication();
        prefs = PrefsUtil.getInstance(app);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(200);
        for (int i = 0; i < 8; i++) {
            Bitmap slide = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(slide);
            c.drawColor(COLORS[i]);
            c.drawText(String.valueOf(i + 1), 130, 400, paint);
            try (FileOutputStream os = new FileOutputStream(new File(prefs.getString("IMAGES_PATH"), i + ".jpg"))) {
                slide.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
        }
        StringBuilder lyrics = new StringBuilder();
        for (int i = 1; i <= 16; i++) lyrics.append("Line ").append(i).append('\n');
        prefs.putString("LYRICS", lyrics.toString());
        File audio = new File(prefs.getString("LYRICS_VIDEO_PATH"), "song.mp3");
        // Runs a real ffmpeg process that writes a 440 Hz sine lasting 40 s; a non-zero exit fails
        // the test.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=40", "-b:a", "16k", audio.getPath()).start();
        assertEquals(0, ffmpeg.waitFor());
        prefs.putString("SELECTED_AUDIO_PATH", audio.getPath());
        DataSource song = DataSource.toDataSource(app, Uri.parse(audio.getPath()));
        // MediaInfo gives the player a 40000 ms duration and no preparation delay for this data
        // source.
        ShadowMediaPlayer.addMediaInfo(song, new ShadowMediaPlayer.MediaInfo(40000, 0));
        // With the choreographer paused, frame callbacks run only as the looper clock advances,
        // which is what idle does.
        ShadowChoreographer.setPaused(true);
        return song;
    }

    @Test
    public void previewAndEditTheSlideshow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataSource song = songAndSlides();
        // setup runs create, start and resume; on this first launch a tap-target hint is the
        // topmost decor child and must be dismissed before the slideshow can be driven.
        a = Robolectric.buildActivity(VideoEditingActivity.class).setup().get();
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        View hint = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(hint instanceof TapTargetView);
        ((TapTargetView) hint).dismiss(false);
        assertFalse(PrefsUtil.isFlagSet(app, "9"));
        assertTrue(a.mediaPlayer.isPlaying());
        assertEquals(song, shadowOf(a.mediaPlayer).getDataSource());

        // slide k comes 3.5 s after slide k-1, with lines 2k+1 and 2k+2
        for (int k = 0; k < 8; k++) {
            showSlide(k, 3000);
            assertEquals(k, a.viewPager.getCurrentItem());
            assertLines(k);
            if (k == 0 || k == 3) {
                // Slides 1 and 4 are photographed. Pixel (8, 200) lies near the left edge, clear
                // of the number and the lines, so it should show the slide colour.
                Bitmap bmp = shot("slide" + (k + 1));
                assertNear(COLORS[k], bmp.getPixel(8, 200));
                assertEquals(Color.WHITE, a.lyricTextViews[0].getCurrentTextColor());
            }
        }

        a.findViewById(R.id.dTheme).performClick();
        idle(50);
        // Theme tile at adapter position 2.
        ImageView tile = sheetItem(a.bottomSheetDialog, R.id.dRecycleThemes, 2).itemView.findViewById(R.id.dThemeImage);
        for (int i = 0; i < 100 && tile.getDrawable() == null; i++) { // Glide decodes off the main thread
            Thread.sleep(20);
            idle(20);
        }
        assertNotNull(tile.getDrawable());
        shot(a.bottomSheetDialog.getWindow().getDecorView(), "themes");
        tile.performClick();
        assertEquals(2, prefs.getInt("THEME_SELECT"));
        // Selecting a theme is expected to restart the slideshow, so the test waits for the first
        // slide before timing the line animation.
        showSlide(0, 0);
        shot("theme2-start");
        idle(700);
        assertSame(a.arrowFadeInAnimation, a.lyricTextViews[0].getAnimation());
        shot("theme2");

        a.findViewById(R.id.dImageTransform).performClick();
        idle(50);
        // Effect at position 8 installs a CubeInTransformer; 1200 ms into slide 1 the page is
        // still turning, so its Y rotation is non-zero.
        sheetItem(a.imageTransformDialog, R.id.dRecycleEffect, 8).itemView.performClick();
        assertEquals(8, prefs.getInt("IMAGE_TRANSFORM"));
        showSlide(1, 1200);
        shot("transform");
        assertTrue(ReflectionHelpers.getField(a.viewPager, "mPageTransformer") instanceof CubeInTransformer);
        assertTrue(a.viewPager.getChildAt(0).getRotationY() != 0);

        pickColor(R.id.dTextColor, Color.YELLOW);
        showSlide(0, 2000);
        assertEquals(Color.YELLOW, prefs.getInt("TEXT_COLOR"));
        assertEquals(Color.YELLOW, a.lyricTextViews[0].getCurrentTextColor());
        shot("textcolor");

        pickColor(R.id.dColor, Color.BLUE);
        showSlide(0, 2000);
        assertEquals(Color.BLUE, prefs.getInt("COLOR"));
        // The full colour is stored under COLOR, and the text background is the same blue at alpha
        // 0x80.
        assertEquals(0x800000FF, prefs.getInt("TEXT_BG_COLOR"));
        assertEquals(0x800000FF, ((ColorDrawable) a.lyricTextViews[0].getBackground()).getColor());
        shot("bgcolor");

        a.findViewById(R.id.dStyle).performClick();
        idle(50);
        // The font picker fragment is registered under the empty tag; clicking the first row sets
        // the static renderer typeface, which the next slide's lines pick up.
        FontPickerDialog fonts = (FontPickerDialog) a.getSupportFragmentManager().findFragmentByTag("");
        ((ListView) fonts.dialog.findViewById(R.id.listView)).getChildAt(0).performClick();
        assertSame(fonts.fonts.get(0), LyricsTextRenderer.typeface);
        showSlide(0, 2000);
        assertSame(fonts.fonts.get(0), a.lyricTextViews[0].getTypeface());
        shot("font");

        a.findViewById(R.id.dPosition).performClick();
        idle(50);
        a.bottomSheetDialog.findViewById(R.id.dDirectionTopRight).performClick();
        // Top-right is stored as 5; the line must then lie in the right half and the upper half of
        // the lyrics area.
        assertEquals(5, prefs.getInt("TEXT_DIRECTION"));
        showSlide(0, 2000);
        View line = a.lyricTextViews[0];
        assertTrue(line.getLeft() > a.lyricsLayout.getWidth() / 2 && line.getBottom() < a.lyricsLayout.getHeight() / 2);
        shot("position5");

        a.findViewById(R.id.dTheme).performClick();
        idle(50);
        sheetItem(a.bottomSheetDialog, R.id.dRecycleThemes, 3).itemView.findViewById(R.id.dThemeImage).performClick();
        assertEquals(3, prefs.getInt("THEME_SELECT"));
        // Theme 3 refuses a text position: the tap only shows the toast and leaves the sheet
        // closed.
        a.findViewById(R.id.dPosition).performClick();
        assertEquals("can't change text direction in this theme", ShadowToast.getTextOfLatestToast());
        assertFalse(a.bottomSheetDialog.isShowing());

        a.findViewById(R.id.dRemoveWaterMArk).performClick();
        idle(50);
        // The watermark lock dialog. Its GIF view is expected to hold a BitmapDrawable here, and
        // WATCH asks for an ad that never arrives, so the dialog closes, the toast asks to retry
        // and the watermark stays.
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(((ImageView) lock.findViewById(R.id.gifImageView)).getDrawable() instanceof BitmapDrawable);
        Button watch = lock.findViewById(R.id.positiveBtn);
        assertEquals("WATCH", watch.getText().toString());
        watch.performClick();
        idle(50);
        assertFalse(lock.isShowing());
        assertEquals("Try again..", ShadowToast.getTextOfLatestToast());
        assertFalse(a.watchAdDialog.getDialog() != null && a.watchAdDialog.getDialog().isShowing());
        assertFalse(VideoEditingActivity.isWatermarkRemoved);
        assertEquals(View.VISIBLE, a.waterRemovedLayout.getVisibility());
        idle(1500);
        shot("watermark");

        // Next hands theme, direction, left-right flag and hideWaterMark to the save screen, then
        // finishes this one.
        a.findViewById(R.id.dNext).performClick();
        Intent save = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(3, save.getIntExtra("SthemeSelect", -1));
        assertEquals(5, save.getIntExtra("STextDirection", -1));
        boolean leftRight = prefs.getBoolean("BOOLEAN_LEFT_RIGHT");
        assertEquals(leftRight, save.getBooleanExtra("aBooleanLeftRight", !leftRight));
        assertFalse(save.getBooleanExtra("hideWaterMark", true));
        assertTrue(a.isFinishing());

        // A fresh activity checks that Back alone finishes the screen.
        a = Robolectric.buildActivity(VideoEditingActivity.class).setup().get();
        a.findViewById(R.id.dBack).performClick();
        idle(50);
        assertTrue(a.isFinishing());
    }

    @Test
    public void rotatedWithTheFontSheetOpen() throws Exception {
        songAndSlides();
        // Frames run freely in this test, unlike the paused choreographer songAndSlides leaves
        // behind.
        ShadowChoreographer.setPaused(false);
        ActivityController<VideoEditingActivity> c = Robolectric.buildActivity(VideoEditingActivity.class).setup();
        c.get().findViewById(R.id.dStyle).performClick();
        idle(50);
        // The system makes the pages and the sheet again, without arguments.
        a = c.recreate().get();
        idle(50);
        // After recreation the first page must still show slide 0's bitmap from disk.
        ImageView page = a.viewPager.getChildAt(0).findViewById(R.id.dThemeImage);
        assertNear(COLORS[0], ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(8, 200));
        FontPickerDialog fonts = (FontPickerDialog) a.getSupportFragmentManager().findFragmentByTag("");
        ((ListView) fonts.dialog.findViewById(R.id.listView)).getChildAt(0).performClick();
        assertSame(fonts.fonts.get(0), LyricsTextRenderer.typeface);
    }
}
