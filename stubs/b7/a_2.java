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

public class a_2 {
    // The shared player.
    public static a_2 o;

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

    public static a_2 d() {
        if (o == null) {
            o = new a_2();
        }
        return o;
    }

    // Loads the audio to play, replacing what was loaded before.
    public void a(Context context, Uri uri) {
        b();
        mediaPlayer = MediaPlayer.create(context, uri);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                showPlaying(false);
            }
        });
    }

    public void a(SeekBar bar) {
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

    public void b(ImageView view) {
        playView = view;
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a();
            }
        });
    }

    public void a(ImageView view) {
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
    public void a() {
        mediaPlayer.start();
        showPlaying(true);
        handler.post(progress);
    }

    // Stops and frees the player.
    public void b() {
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
