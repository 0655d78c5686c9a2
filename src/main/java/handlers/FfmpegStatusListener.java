package handlers;

import android.util.Log;

import com.belnonor.lyricsvideomaker.activities.SaveVideoActivity;

public class FfmpegStatusListener extends e6.i_2 {
    public FfmpegStatusListener(SaveVideoActivity activity) {
    }

    @Override
    public void c() {
        Log.d("FFMPEG START", "ffmpeg : correct Loaded");
    }

    @Override
    public void b() {
        Log.d("FFMPEG START", "EXception no controlada : ");
    }
}
