// Part of the FFmpeg replacement (the wrapper the app calls is not served by any registry):
// told by FfmpegManager.load whether the ffmpeg binary is ready.
package e6;

public abstract class FfmpegLoadListener {
    public void onLoadSuccess() {
    }

    public void onLoadError() {
    }
}
