/*
 * Previews a song in a dialog before the user picks it. If a copy already sits in the mp3 folder
 * under LYRICS_VIDEO_PATH, the dialog plays it at once through the shared player. Otherwise a
 * background task downloads the song there, shows percent progress, and then plays it. Confirm
 * releases the player and sets pendingState to 0. It then either shows a loaded interstitial,
 * whose close callback finishes the selection, or directly stores the path and calls the listener.
 * Cancel deletes a running download, and dismissal releases the player.
 */
package app.bralarix;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.AudioSelectHandler;
import app.helper.NetworkHelper;

import com.belnonor.lyricsvideomaker.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import app.util.DialogUtil;
import app.util.PrefsUtil;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AudioSelectionDialog extends DialogFragment {

    public InterstitialAd interstitialAd;
    /**
     * The confirm click sets this to 0, and the ad close callback reports a selection only while
     * it is 0.
     */
    public int pendingState;
    public Dialog dialog;
    public ImageView playButton, pauseButton;
    public SeekBar seekBar;
    public LinearLayout cancelLayout, confirmLayout;
    public String songName, audioUrl;
    public int fileSize;
    public TextView songNameText, partnerText, percentText;
    public ProgressBar progressBar;
    public Context context;
    public b7.AudioPlayer player;
    /**
     * This becomes true once a playable local copy exists, either found in the cache or after a
     * successful download. Selections are reported only while it is true.
     */
    public Boolean ready = false;
    /**
     * sourceFile is built from songName. selectedAudioFile always points at the cache path, even
     * before a download has finished.
     */
    public File sourceFile, selectedAudioFile;
    public AudioSelectListener listener;
    public AudioDownloadTask downloadTask;
    public String artistName;
    public interface AudioSelectListener extends AudioSelectHandler {}

    /**
     * The song name is later used as a file path and returned to the listener as the source path.
     */
    public AudioSelectionDialog(String songName, int fileSize, String audioUrl, String artistName, AudioSelectListener listener) {
        this.songName = songName;
        this.fileSize = fileSize;
        this.listener = listener;
        this.audioUrl = audioUrl;
        this.artistName = artistName;
        Log.e("TAG", "AudioDialog AudioFilePath :: " + this.audioUrl);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.dialog = super.onCreateDialog(savedInstanceState);
        Window window = this.dialog.getWindow();
        // The getClass call fails fast with a NullPointerException if the dialog has no window.
        window.getClass();
        // The title feature has to be requested before setContentView below, or the platform
        // throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.setContentView(R.layout.dialog_selected_audio);
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.progressBar = (ProgressBar) this.dialog.findViewById(R.id.dProgressbar);
        this.percentText = (TextView) this.dialog.findViewById(R.id.dPercentage);
        this.songNameText = (TextView) this.dialog.findViewById(R.id.dSongName);
        this.partnerText = (TextView) this.dialog.findViewById(R.id.dSongPartner);
        this.seekBar = (SeekBar) this.dialog.findViewById(R.id.dSeekBar);
        this.playButton = (ImageView) this.dialog.findViewById(R.id.dPlay);
        this.pauseButton = (ImageView) this.dialog.findViewById(R.id.dPause);
        this.cancelLayout = (LinearLayout) this.dialog.findViewById(R.id.dLayoutCancel);
        this.confirmLayout = (LinearLayout) this.dialog.findViewById(R.id.dConfirm);
        context = getContext();
        // A missing connection only shows a toast. The cache lookup and any download still go
        // ahead.
        if (DialogUtil.isNetworkAvailable(context)) {
            NetworkHelper.onConnected(context);
        } else {
            Toast.makeText(getContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
        }
        sourceFile = new File(this.songName);

        // Creates the mp3 cache folder so the download below has somewhere to write.
        String mp3 = PrefsUtil.getInstance(context).getString("LYRICS_VIDEO_PATH") + "/mp3/";


        File folder = new File(mp3);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File audioFile = new File(audioUrl);
        // The file name comes from the URL's last path segment. For example, a URL ending in
        // /track.mp3 with LYRICS_VIDEO_PATH set to /x gives /x/mp3/track.mp3.
        String audioPath = PrefsUtil.getInstance(context).getString("LYRICS_VIDEO_PATH") + "/mp3/" + audioFile.getName();
        File cachedAudioFile = new File(audioPath);
        if (cachedAudioFile.exists()) {
            // Any player still held by this dialog is released before the shared one is reused.
            if (player != null) {
                try {
                    this.player.release();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            this.progressBar.setVisibility(View.GONE);
            this.percentText.setVisibility(View.GONE);

            // The player is a single shared static instance, created lazily the first time it is
            // needed.
            if (b7.AudioPlayer.instance == null) {
                b7.AudioPlayer.instance = new b7.AudioPlayer();
            }

            b7.AudioPlayer sharedPlayer = b7.AudioPlayer.instance;
            sharedPlayer.load(getActivity(), Uri.fromFile(cachedAudioFile));
            sharedPlayer.setSeekBar(this.seekBar);
            sharedPlayer.setPlayView(this.playButton);
            sharedPlayer.setPauseView(this.pauseButton);
            this.player = sharedPlayer;

            player.play();

            this.progressBar.setVisibility(View.GONE);
            // A cache hit makes the song selectable at once, with no download.
            ready = true;
        } else {
            String audioPath1 = PrefsUtil.getInstance(context).getString("LYRICS_VIDEO_PATH") + "/mp3/" + audioFile.getName();

            // The size given to the constructor, not a size reported by the server, is used later
            // as the divisor for percent progress.
            this.downloadTask = new AudioDownloadTask(audioUrl, fileSize, audioPath1);
            downloadTask.execute();
        }
        selectedAudioFile = new File(cachedAudioFile.getAbsolutePath());
        this.songNameText.setText(songName);
        // The artist may arrive as the literal text "null" in any case, for example "NULL", which
        // is treated like a missing artist.
        if (artistName != null && !artistName.equalsIgnoreCase("null")) {
            partnerText.setText(artistName);
        } else {
            partnerText.setText(context.getResources().getString(R.string.not_known));
        }

        // mutate() gives this seek bar its own drawable state, so the color filter does not tint
        // other views that share the drawable.
        Drawable drawable = this.seekBar.getProgressDrawable().mutate();
        drawable.setColorFilter(getResources().getColor(R.color.background_color), PorterDuff.Mode.SRC_IN);
        this.seekBar.setProgressDrawable(drawable);
        this.cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadTask != null) {
                    // Only a running download leaves a partial file to delete here. cancel(true)
                    // then interrupts the task, and the task's onCancelled deletes the file as
                    // well.
                    if (downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                        String audioPath2 = PrefsUtil.getInstance(context).getString("LYRICS_VIDEO_PATH") + "/mp3/" + audioFile.getName();
                        File file = new File(audioPath2);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    downloadTask.cancel(true);
                }
                if (player != null) {
                    try {
                        player.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dialog.dismiss();
            }
        });
        this.confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    try {
                        player.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                pendingState = 0;
                //Showing Interstitial Ad
                if (null != interstitialAd && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    if (ready) {
                        PrefsUtil.getInstance(context).putString("SELECTED_AUDIO_PATH", selectedAudioFile.getAbsolutePath());
                        listener.onAudioSelected(dialog, sourceFile.getAbsolutePath(), selectedAudioFile.getAbsolutePath());
                    }
                }
            }
        });
        // The ad is requested only after the listeners are set up. A confirm tap before it loads
        // therefore takes the no-ad path.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.admob_interestial_ads));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AudioDialogAdListener(this));
        return this.dialog;
    }

    /**
     * Streams the URL into destPath on a worker thread, publishing percent progress as it goes.
     * success records whether the copy finished without an exception, and onPostExecute acts on
     * that on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class AudioDownloadTask extends AsyncTask<String, String, String> {
        public String url;
        public Boolean success = true;
        public int totalSize;
        public String destPath;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        public AudioDownloadTask(String url, int fileSize, String destPath) {
            this.url = url;
            this.totalSize = fileSize;
            this.destPath = destPath;
        }

        @Override
        public String doInBackground(String... params) {
            try {
                URL urlObj = new URL(this.url);
                urlObj.openConnection().connect();
                // This is the caller-supplied size. If it is 0, the long division below throws
                // ArithmeticException, which the catch turns into success = false.
                int fileLength = this.totalSize;

                // download the file
                BufferedInputStream bufferedInputStream = new BufferedInputStream(urlObj.openStream(), 8192);
                FileOutputStream fileOutputStream = new FileOutputStream(this.destPath);

                byte[] buffer = new byte[1024];
                long total = 0;
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    } else {
                        total += read;
                        // Progress is 100 × bytes so far ÷ the given size. For example, 500,000 of
                        // 2,000,000 bytes gives "25".
                        publishProgress("" + ((int) ((100 * total) / fileLength)));
                        fileOutputStream.write(buffer, 0, read);
                    }
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                bufferedInputStream.close();
            } catch (Exception ex) {
                // Any failure, whether the URL, the connection, the file or the division, leaves
                // success false. onPostExecute then shows a toast instead of playing.
                this.success = false;
                Log.e("TAG", "Error :: " + ex.getMessage());
            }
            return null;
        }


        @Override
        public void onCancelled(String s) {
            super.onCancelled(s);
            // A cancelled download removes its partial file, so a later open does not find it as a
            // cached copy.
            File file = new File(destPath);
            if (file.exists()) {
                file.delete();
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            File file = new File(destPath);
            if (file.exists()) {
                file.delete();
            }
        }

        @Override
        public void onPostExecute(String value) {
            super.onPostExecute(value);

            // On success the progress views are hidden and the pause button is shown before
            // playback starts.
            if (success) {
                ready = true;
                progressBar.setVisibility(View.GONE);
                percentText.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);

                File audioFile = new File(this.destPath);
                // The downloaded path is stored as SELECTED_AUDIO_PATH right away, before the user
                // confirms.
                PrefsUtil.getInstance(context).putString("SELECTED_AUDIO_PATH", audioFile.getAbsolutePath());
                System.out.println("Video_Selected_Audio_Path" + PrefsUtil.getInstance(context).getString("LYRICS_VIDEO_PATH"));
                if (audioFile.exists()) {
                    try {
                        b7.AudioPlayer audioPlayer = b7.AudioPlayer.getInstance();
                        audioPlayer.load(getActivity(), Uri.fromFile(audioFile));
                        audioPlayer.setSeekBar(seekBar);
                        audioPlayer.setPlayView(playButton);
                        audioPlayer.setPauseView(pauseButton);
                        player = audioPlayer;
                        player.play();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(AudioSelectionDialog.this.getContext(), "Can't Play  Audio" + this.url, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onProgressUpdate(String[] values) {
            super.onProgressUpdate(values);
            // The value arrives as the text of the percent that doInBackground computed.
            percentText.setText(Integer.parseInt(values[0]) + "%");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (player != null) {
            try {
                this.player.release();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
