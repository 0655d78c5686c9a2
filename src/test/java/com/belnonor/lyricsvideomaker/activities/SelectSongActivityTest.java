/*
 * Tests the song list screen against the local API server, which is started before each test with
 * LANGUAGE set to 1. open passes a category id in the intent and waits for the expected rows. The
 * tests cover listing and search, and tapping a song to open AudioSelectionDialog. That dialog
 * downloads the MP3 with an AsyncTask into the mp3 folder under LYRICS_VIDEO_PATH and plays it.
 * Confirming stores the song in preferences and opens the image picker. Cancelling mid-download
 * leaves no file.
 */
package com.belnonor.lyricsvideomaker.activities;

import static com.belnonor.lyricsvideomaker.ServerTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.ServerTestSupport;
import com.belnonor.lyricsvideomaker.gallery.SelectImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import apiserver.ApiServer;
import app.bralarix.AudioSelectionDialog;
import app.util.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class SelectSongActivityTest {
    ApiServer server;
    PrefsUtil prefs;

    @Before
    public void startServer() throws Exception {
        server = ServerTestSupport.start();
        prefs = PrefsUtil.getInstance(RuntimeEnvironment.getApplication());
        // The screen reads LANGUAGE when it starts, so this must be set before any activity is
        // built.
        prefs.putString("LANGUAGE", "1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    SelectSongActivity open(int category, int count) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSongActivity.class).putExtra("id", category);
        SelectSongActivity activity = Robolectric.buildActivity(SelectSongActivity.class, intent).setup().get();
        // Rows arrive from the network; waitFor pumps the main looper until count rows are bound.
        waitFor(() -> activity.songsList.getChildCount() == count);
        return activity;
    }

    static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.dLyricsName)).getText().toString();
    }

    @Test
    public void songsOfTheCategoryAndSearch() throws Exception {
        SelectSongActivity activity = open(11, 2);
        assertEquals("Moonlit River", name(activity.songsList, 0));
        assertEquals("Paper Hearts", name(activity.songsList, 1));
        // The second song's partner field must show "Not known".
        assertEquals("Not known", ((TextView) activity.songsList.getChildAt(1).findViewById(R.id.dSongPartner)).getText().toString());

        activity.searchButton.performClick();
        assertEquals(View.VISIBLE, activity.searchView.getVisibility());
        // The query is upper case, yet it still matches "Paper Hearts", so search ignores case.
        activity.searchView.setQuery("PAPER", false);
        waitFor(() -> activity.songsList.getChildCount() == 1);
        assertEquals("Paper Hearts", name(activity.songsList, 0));
        activity.searchView.findViewById(R.id.search_close_btn).performClick();
        assertEquals(View.GONE, activity.searchView.getVisibility());
        // Clearing the query must bring back both songs of the category.
        activity.searchView.setQuery("", false);
        waitFor(() -> activity.songsList.getChildCount() == 2);

        // The interstitial never loads, so back leaves at once
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappedSongDownloadsPlaysAndConfirms() throws Exception {
        // Category 0 lists all three songs of the language; row 2 is the one whose audio is
        // song_2.mp3.
        SelectSongActivity activity = open(0, 3);
        File mp3 = new File(prefs.getString("LYRICS_VIDEO_PATH"), "mp3/song_2.mp3");
        // ShadowMediaPlayer fails to prepare a source it has no info for. This registers the
        // file-to-be with a 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.fromFile(mp3)), new ShadowMediaPlayer.MediaInfo(5000, 0));
        activity.songsList.getChildAt(2).performClick();
        // Running the main looper commits the fragment transaction that shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AudioSelectionDialog dialog = (AudioSelectionDialog) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> dialog.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
        // The saved file must match the server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(server.folder, "files/song_2.mp3").toPath()), Files.readAllBytes(mp3.toPath()));
        assertEquals("100%", dialog.percentText.getText().toString());
        assertEquals(View.VISIBLE, dialog.pauseButton.getVisibility());
        assertTrue(dialog.player.mediaPlayer.isPlaying());

        // Confirm stores name, lyrics and audio path, then starts SelectImageActivity.
        dialog.confirmLayout.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("Empty Station", prefs.getString("SELECTED_SONG_NAME"));
        // Only the start of the lyrics is checked; more lines may follow.
        assertTrue(prefs.getString("LYRICS").startsWith("waiting empty 1\nleaving empty 2"));
        assertEquals(mp3.getAbsolutePath(), prefs.getString("SELECTED_AUDIO_PATH"));

        // A song whose audio is already there plays without a second download
        dialog.dismiss();
        activity.songsList.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AudioSelectionDialog again = (AudioSelectionDialog) activity.getSupportFragmentManager().getFragments().get(0);
        // No task was created, because the audio file already exists from the first download.
        assertEquals(null, again.downloadTask);
        assertTrue(again.ready && again.player.mediaPlayer.isPlaying());
    }

    @Test
    public void cancelledDownloadLeavesNoFile() throws Exception {
        // Category 11 has two songs; row 0's audio is song_0.mp3.
        SelectSongActivity activity = open(11, 2);
        File mp3 = new File(prefs.getString("LYRICS_VIDEO_PATH"), "mp3/song_0.mp3");
        activity.songsList.getChildAt(0).performClick();
        // The dialog starts its download; cancel comes before the download's end reaches the screen
        activity.getSupportFragmentManager().executePendingTransactions();
        AudioSelectionDialog dialog = (AudioSelectionDialog) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(AsyncTask.Status.RUNNING, dialog.downloadTask.getStatus());
        dialog.cancelLayout.performClick();
        // Cancel must end the task, delete the partial file and dismiss the dialog.
        waitFor(() -> dialog.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(mp3.exists());
        assertFalse(dialog.isAdded());
    }
}
