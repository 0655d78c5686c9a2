/*
 * Logs whether the ffmpeg binary loaded or failed to load as a debug entry; nothing else reacts to
 * either outcome.
 */
package handlers;

import android.util.Log;

import com.belnonor.lyricsvideomaker.activities.SaveVideoActivity;

import e6.FfmpegLoadListener;

public class FfmpegStatusListener extends FfmpegLoadListener {
    public FfmpegStatusListener(SaveVideoActivity activity) {
    }

    @Override
    public void onLoadSuccess() {
        Log.d("FFMPEG START", "ffmpeg : correct Loaded");
    }

    @Override
    public void onLoadError() {
        Log.d("FFMPEG START", "EXception no controlada : ");
    }
}
