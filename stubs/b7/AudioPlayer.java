// Replacement for an outside audio-player helper that no registry serves: plays one audio file
// with MediaPlayer, bound to a seek bar and to play and pause views. Member names are the ones
// its callers use.
package b7;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

public class AudioPlayer {
    // The shared player.
    public static AudioPlayer instance;

    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;
    public ImageView playView;
    public ImageView pauseView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    // Moves the seek bar with the playback while playing.
    public final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && seekBar != null) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                if (mediaPlayer.isPlaying()) {
                    handler.postDelayed(this, 100);
                }
            }
        }
    };

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    // Loads the audio to play, replacing what was loaded before.
    public void load(Context context, Uri uri) {
        release();
        mediaPlayer = MediaPlayer.create(context, uri);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                showPlaying(false);
            }
        });
    }

    public void setSeekBar(SeekBar bar) {
        seekBar = bar;
        seekBar.setMax(mediaPlayer.getDuration());
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setPlayView(ImageView view) {
        playView = view;
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    public void setPauseView(ImageView view) {
        pauseView = view;
        pauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                showPlaying(false);
            }
        });
    }

    // Plays from where it stands.
    public void play() {
        mediaPlayer.start();
        showPlaying(true);
        handler.post(progress);
    }

    // Stops and frees the player.
    public void release() {
        handler.removeCallbacks(progress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void showPlaying(boolean playing) {
        if (playView != null) {
            playView.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(playing ? View.VISIBLE : View.GONE);
        }
    }
}
