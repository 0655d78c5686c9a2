// Part of the FFmpeg replacement (the app's FFmpeg wrapper runs an ffmpeg built for Android,
// which cannot run here): told by FfmpegManager.load whether the ffmpeg binary is ready.
package e6;

public abstract class FfmpegLoadListener {
    public void onLoadSuccess() {
    }

    public void onLoadError() {
    }
}
