/*
 * Exercises saving a lyrics video end to end. SaveVideoActivity asks for a name, captures
 * slideshow frames into Image-N.jpg files while its progress rises, then starts BackgroundService,
 * which runs the ffmpeg command from VideoCommands and opens the share screen when done. Other
 * tests check that command's output (even sizes, 20 fps, AAC audio) and clearTemp. They also check
 * how the service turns ffmpeg progress lines into its notification, that the save screen's pages
 * survive recreation, and how the service behaves without data, under a comma-decimal locale and
 * on failure. Real ffmpeg and ffprobe run as processes, so both must be on the PATH.
 */
package com.belnonor.lyricsvideomaker.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.SaveVideoActivity;
import com.belnonor.lyricsvideomaker.activities.VideoShareActivity;

import e6.FfmpegExecListener;
import e6.FfmpegManager;
import e6.VideoCommands;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import app.util.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveVideoTest {
    /**
     * Eight distinct slide colours; pixels are matched against them with near.
     */
    static final int[] SLIDES = {0xFF1565C0, 0xFF2E7D32, 0xFFB71C1C, 0xFF6D4C41, 0xFF6A1B9A, 0xFF00838F, 0xFFEF6C00, 0xFF37474F};

    static String run(String... command) throws Exception {
        // stderr is merged into stdout so a non-zero exit fails with the tool's own output as the
        // message; the trimmed output is returned.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    static void jpeg(File file, int color, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    static String sine(File file, int seconds) throws Exception {
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, file.getPath());
        return file.getPath();
    }

    /**
     * Sums the absolute red, green and blue differences and ignores alpha; 0xFF37474F against
     * 0xFF40504A gives 9 + 9 + 5 = 23, which is near.
     */
    static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) < 60;
    }

    @Test
    public void savingMyclipCapturesFramesAndTheServiceMakesTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtil prefs = PrefsUtil.getInstance(app);
        File images = new File(prefs.getString("IMAGES_PATH"));
        for (int i = 0; i < 8; i++) jpeg(new File(images, i + ".jpg"), SLIDES[i], 180, 320);
        StringBuilder lyrics = new StringBuilder();
        for (int i = 1; i <= 16; i++) lyrics.append("Lyrics line ").append(i).append('\n');
        prefs.putString("LYRICS", lyrics.toString());
        prefs.putInt("TEXT_DIRECTION", 2);
        prefs.putInt("IMAGE_TRANSFORM", 3);
        prefs.putString("SELECTED_SONG_NAME", "Song");
        String audio = sine(new File(prefs.getString("LYRICS_VIDEO_PATH"), "song.m4a"), 3);
        prefs.putString("SELECTED_AUDIO_PATH", audio);

        SaveVideoActivity activity = Robolectric.buildActivity(SaveVideoActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.editText);
        // The suggested name is the app name, then "_Song_" from SELECTED_SONG_NAME, then a
        // suffix.
        assertTrue(name.getText().toString().startsWith(app.getString(R.string.app_name) + "_Song_"));
        name.setText("");
        dialog.findViewById(R.id.dLyoutDone).performClick();
        // An empty name sets an error on the field and keeps the dialog open.
        assertEquals("Enter Files Name ", String.valueOf(name.getError()));
        assertTrue(dialog.isShowing());
        name.setText("myclip");
        dialog.findViewById(R.id.dLyoutDone).performClick();
        assertFalse(dialog.isShowing());

        // The capture reposts itself at once, so the clock is moved by hand: one frame per 500 ms.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int lastPercent = 0;
        Intent service = null;
        // Each step advances the clock 500 ms, then runs tasks one by one until a new frame is
        // counted, the queue empties or 500 tasks have run. There are at most 200 steps. Digits
        // are stripped out of the label, so "(42%)" reads 42, and the percentage may never fall.
        for (int step = 0; step < 200 && service == null; step++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            int shots = activity.screenshotCount;
            for (int n = 0; n < 500 && !looper.isIdle() && activity.screenshotCount == shots; n++) looper.runOneTask();
            int percent = Integer.parseInt(SaveVideoActivity.percentText.getText().toString().replaceAll("\\D", ""));
            assertTrue(percent >= lastPercent);
            lastPercent = percent;
            service = shadowOf(app).getNextStartedService();
        }
        assertNotNull(service);
        assertEquals(100, SaveVideoActivity.progressBar.getProgress());
        assertEquals("(100%)", SaveVideoActivity.percentText.getText().toString());
        assertEquals(BackgroundService.class.getName(), service.getComponent().getClassName());
        File output = new File(prefs.getString("CREATE_VIDEO_PATH"), "myclip.mp4");
        assertEquals(output.getPath(), String.valueOf(service.getExtras().get("OutputPath")));
        assertEquals(audio, service.getStringExtra("audiopath"));

        int frames = activity.screenshotCount;
        assertTrue(frames > 60);
        // The last frame shows the last slide with its lyrics lines in white over it.
        File last = new File(images, "Image-" + (frames - 1) + ".jpg");
        Bitmap frame;
        try (FileInputStream in = new FileInputStream(last)) {
            frame = BitmapFactory.decodeStream(in);
        }
        int slide = 0, white = 0;
        // Every second pixel in both directions is sampled; most samples must match slide 8's
        // colour and more than 20 must be white lyric text.
        for (int y = 0; y < frame.getHeight(); y += 2) {
            for (int x = 0; x < frame.getWidth(); x += 2) {
                int pixel = frame.getPixel(x, y);
                if (near(pixel, SLIDES[7])) slide++;
                if (near(pixel, Color.WHITE)) white++;
            }
        }
        int samples = (frame.getWidth() / 2) * (frame.getHeight() / 2);
        assertTrue(slide > samples / 2);
        assertTrue(white > 20);

        // The service runs as Android would start it; ffmpeg's callbacks come to the main looper.
        BackgroundService backgroundService = Robolectric.buildService(BackgroundService.class, service).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int notified = -1;
        Intent share = null;
        // ffmpeg works on its own thread in real time, so the wait is capped at 180 s of wall
        // time, with short sleeps between looper turns.
        for (long end = System.currentTimeMillis() + 180_000; share == null && System.currentTimeMillis() < end; ) {
            // One message at a time: the progress notification is gone once the video is saved
            if (looper.isIdle()) looper.idleFor(Duration.ofMillis(100)); else looper.runOneTask();
            // Keeps the highest progress value seen in any notification.
            for (Notification n : shadowOf(manager).getAllNotifications()) notified = Math.max(notified, n.extras.getInt(Notification.EXTRA_PROGRESS));
            share = shadowOf(app).getNextStartedActivity();
            if (share == null) Thread.sleep(50);
        }
        assertNotNull(share);
        assertEquals(VideoShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(output.getPath(), share.getStringExtra("VideoPath"));
        assertTrue(notified > 0);
        assertTrue(SaveVideoActivity.secondProgressBar.getProgress() > 0);
        // Rendering removes the captured frames.
        assertFalse(new File(images, "Image-0.jpg").exists());

        // & ~1 rounds each frame dimension down to even, so 181 would become 180.
        assertEquals("h264," + (frame.getWidth() & ~1) + "," + (frame.getHeight() & ~1), run("ffprobe", "-v", "error",
                "-select_streams", "v:0", "-show_entries", "stream=codec_name,width,height", "-of", "csv=p=0", output.getPath()));
        double seconds = Double.parseDouble(run("ffprobe", "-v", "error", "-select_streams", "a:0",
                "-show_entries", "stream=duration", "-of", "csv=p=0", output.getPath()));
        // The audio track must last within 0.3 s of the 3-second tone.
        assertEquals(3.0, seconds, 0.3);
    }

    @Test
    public void cancellingTheNameDialogLeavesTheScreen() {
        SaveVideoActivity activity = Robolectric.buildActivity(SaveVideoActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dLayoutCancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Cancelling finishes the screen without starting the render service.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() == null);
    }

    @Test
    public void commandEncodesOddSizedFramesWithAudioAndClearTempKeepsTheSlides() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtil prefs = PrefsUtil.getInstance(app);
        File images = new File(prefs.getString("IMAGES_PATH"));
        jpeg(new File(images, "0.jpg"), SLIDES[0], 180, 320);
        // Three 101x75 frames, so the odd sizes must be rounded down by the command.
        for (int i = 0; i < 3; i++) jpeg(new File(images, "Image-" + i + ".jpg"), SLIDES[i + 1], 101, 75);
        String audio = sine(new File(images.getParentFile(), "a.m4a"), 1);
        File output = new File(prefs.getString("CREATE_VIDEO_PATH"), "odd.mp4");
        // buildCommand returns ffmpeg's arguments without the program name and with the output
        // path last, so "ffmpeg" is put in front.
        String[] command = VideoCommands.buildCommand("3", new File(images, "Image-%d.jpg").getPath(), audio, output.getPath());
        assertEquals(output.getPath(), command[command.length - 1]);
        String[] full = new String[command.length + 1];
        full[0] = "ffmpeg";
        System.arraycopy(command, 0, full, 1, command.length);
        run(full);
        run(full); // an existing output is overwritten
        // Sizes rounded down to even (yuv420p), at the output rate of 20 frames a second.
        assertEquals("h264,100,74,20/1", run("ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", "stream=codec_name,width,height,r_frame_rate", "-of", "csv=p=0", output.getPath()));
        assertEquals("aac", run("ffprobe", "-v", "error", "-select_streams", "a:0",
                "-show_entries", "stream=codec_name", "-of", "csv=p=0", output.getPath()));

        // clearTemp deletes the Image-N frames and keeps the slide 0.jpg; the tone was written to
        // the parent directory, so it is not listed.
        VideoCommands.clearTemp(app);
        assertArrayEquals(new String[]{"0.jpg"}, images.list());
    }

    @Test
    public void frameLinesMoveTheRenderProgressAndOtherLinesDoNot() {
        Application app = RuntimeEnvironment.getApplication();
        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
        FfmpegExecListener[] heard = new FfmpegExecListener[1];
        // execute is overridden to keep the listener and run nothing, so progress lines can be fed
        // in directly.
        service.ffmpeg = new FfmpegManager(app) {
            @Override
            public void execute(String[] command, FfmpegExecListener listener) {
                heard[0] = listener;
            }
        };
        service.runFfmpegCommand(new String[]{"out.mp4"}, "out.mp4");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A stream line also names "fps" but holds no frame count; a zero count is skipped too.
        heard[0].onProgress("  Stream #0:0: Video: mjpeg (Baseline), yuvj420p(pc), 320x470, 5.87 fps, 5.87 tbr");
        heard[0].onProgress("frame=    0 fps=0.0 q=0.0 size=       0kB time=00:00:00.00 bitrate=N/A speed=   0x");
        assertEquals(0, shadowOf(manager).size());
        // The count is measured against the 600 frames of the 30-second video.
        heard[0].onProgress("frame=  300 fps= 41 q=28.0 size=     256kB time=00:00:14.90 bitrate= 140.7kbits/s dup=210 drop=0 speed=2.04x");
        // Frame 300 of 600 gives 50 in the notification with id 500.
        assertEquals(50, shadowOf(manager).getNotification(500).extras.getInt(Notification.EXTRA_PROGRESS));
        heard[0].onProgress("frame=  600 fps= 40 q=-1.0 Lsize=     512kB time=00:00:29.95 bitrate= 140.0kbits/s dup=420 drop=0 speed=2.01x");
        assertEquals(100, shadowOf(manager).getNotification(500).extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("Video Rendering (2/2)", String.valueOf(shadowOf(manager).getNotification(500).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void theSaveScreenRotatedShowsItsSlides() throws Exception {
        File images = new File(PrefsUtil.getInstance(RuntimeEnvironment.getApplication()).getString("IMAGES_PATH"));
        for (int i = 0; i < 8; i++) jpeg(new File(images, i + ".jpg"), SLIDES[i], 180, 320);
        // The system makes the pages again, without arguments.
        SaveVideoActivity activity = Robolectric.buildActivity(SaveVideoActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView page = activity.viewPager.getChildAt(0).findViewById(R.id.dThemeImage);
        assertTrue(near(SLIDES[0], ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(90, 160)));
    }

    @Test
    public void theServiceUnderACommaLocaleAndWhereItStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Restarted by the system without its data: nothing to make, so it stops at once.
        BackgroundService restarted = Robolectric.buildService(BackgroundService.class).create().get();
        // With a null intent there is nothing to render, so the service stops itself and posts
        // nothing.
        restarted.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
        assertEquals(0, shadowOf(manager).size());

        File images = new File(PrefsUtil.getInstance(app).getString("IMAGES_PATH"));
        // Empty files, counted only to set the frame rate.
        for (int i = 0; i < 88; i++) new File(images, "Image-" + i + ".jpg").createNewFile();
        File output = new File(PrefsUtil.getInstance(app).getString("CREATE_VIDEO_PATH"), "clip.mp4");
        String[][] command = new String[1][];
        FfmpegExecListener[] heard = new FfmpegExecListener[1];
        // The shared FfmpegManager instance is replaced, and the finally block resets it along
        // with the locale so later tests see the defaults.
        FfmpegManager.instance = new FfmpegManager(app) {
            @Override
            public void execute(String[] c, FfmpegExecListener listener) {
                command[0] = c;
                heard[0] = listener;
            }
        };
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            BackgroundService service = Robolectric.buildService(BackgroundService.class,
                    new Intent().putExtra("OutputPath", output.getPath()).putExtra("audiopath", "a.m4a")).create().startCommand(0, 1).get();
            // Two seconds of looper time let the service build and hand over its command.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // 88 frames over 30 seconds, written as ffmpeg reads a rate
            assertEquals("2.93", command[0][Arrays.asList(command[0]).indexOf("-framerate") + 1]);
            // A failed render leaves no part of the video, no notification, no running service.
            assertTrue(output.createNewFile());
            heard[0].onFailure("Conversion failed!");
            assertFalse(output.exists());
            assertTrue(shadowOf(service).isStoppedBySelf());
            assertEquals(0, shadowOf(manager).size());
            assertEquals(null, shadowOf(service).getLastForegroundNotification());
        } finally {
            Locale.setDefault(locale);
            FfmpegManager.instance = null;
        }
    }
}
