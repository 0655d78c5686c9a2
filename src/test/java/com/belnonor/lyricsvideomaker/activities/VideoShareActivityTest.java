/*
 * Tests the screen that plays a finished video and passes it on. It checks play and pause, sharing
 * to a messaging app that is first absent and then registered through ShadowPackageManager, and
 * the Home and Back routes, which depend on how the screen was opened. Video files and the checks
 * on shared URIs come from MyCreationActivityTest helpers, and setUp resets provider roots before
 * each test.
 */
package com.belnonor.lyricsvideomaker.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.belnonor.lyricsvideomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.util.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class VideoShareActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        MyCreationActivityTest.freshProviderRoots();
    }

    /**
     * The "FlagBoolean" extra marks a launch from the creations list; without it the screen acts
     * as if the video was just saved.
     */
    VideoShareActivity open(File video, boolean fromCreations) {
        Intent intent = new Intent(app, VideoShareActivity.class).putExtra("VideoPath", video.getPath());
        if (fromCreations) {
            intent.putExtra("FlagBoolean", true);
        }
        return Robolectric.buildActivity(VideoShareActivity.class, intent).setup().get();
    }

    File video() throws Exception {
        File dir = new File(PrefsUtil.getInstance(app).getString("CREATE_VIDEO_PATH"));
        // A 160x120 mp4 in CREATE_VIDEO_PATH, stamped with the current time.
        return MyCreationActivityTest.mp4(dir, "song.mp4", "160x120", System.currentTimeMillis());
    }

    @Test
    public void watchAndShareOnWhatsApp() throws Exception {
        File video = video();
        VideoShareActivity activity = open(video, true);
        View play = activity.findViewById(R.id.dPlay), pause = activity.findViewById(R.id.dPause);
        assertEquals(video.getAbsolutePath(), shadowOf(activity.videoView).getVideoPath());
        assertTrue(activity.videoView.isPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.layout).getVisibility()); // no native ad fills
        pause.performClick();
        assertFalse(activity.videoView.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, pause.getVisibility());
        play.performClick();
        assertTrue(activity.videoView.isPlaying());
        assertEquals(View.GONE, play.getVisibility());

        // Without WhatsApp on the device the send fails and the toast says so.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, starting an activity that nothing resolves throws inside the
        // app instead of being recorded, so no intent is captured.
        activity.findViewById(R.id.dWhatsapp).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        pm.addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "video/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(whatsapp, filter);
        activity.findViewById(R.id.dWhatsapp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("video/mp4", sent.getType());
        assertEquals("com.whatsapp", sent.getPackage());
        // The receiver needs the read grant to open the content URI, which must map back to the
        // video file.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        MyCreationActivityTest.resolvesTo(uri, video);
    }

    @Test
    public void homeAndBackRoutes() throws Exception {
        File video = video();
        // Opened from My Creations: back only leaves.
        VideoShareActivity fromCreations = open(video, true);
        fromCreations.findViewById(R.id.dBack).performClick();
        assertTrue(fromCreations.isFinishing());
        assertNull(shadowOf(fromCreations).getNextStartedActivity());

        // Home opens the start screen.
        VideoShareActivity saved = open(video, false);
        saved.findViewById(R.id.dHome).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
        assertTrue(saved.isFinishing());

        // Just saved: back closes the save screen and opens My Creations, whose back opens the start screen.
        Activity saveScreen = Robolectric.buildActivity(Activity.class).create().get();
        // The static save-screen reference lets Back find and finish the save screen.
        SaveVideoActivity.instance = saveScreen;
        saved = open(video, false);
        saved.findViewById(R.id.dBack).performClick();
        assertTrue(saveScreen.isFinishing());
        Intent creations = shadowOf(saved).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), creations.getComponent().getClassName());
        assertTrue(creations.getBooleanExtra("activityback", false));
        MyCreationActivity list = Robolectric.buildActivity(MyCreationActivity.class, creations).setup().get();
        list.findViewById(R.id.dBack).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());

        MyCreationActivity plain = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        plain.findViewById(R.id.dBack).performClick();
        assertTrue(plain.isFinishing());
        assertNull(shadowOf(plain).getNextStartedActivity());
    }
}
