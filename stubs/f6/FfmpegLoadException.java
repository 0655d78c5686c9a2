// Part of the FFmpeg replacement (the app's FFmpeg wrapper runs an ffmpeg built for Android,
// which cannot run here): thrown by FfmpegManager.load when no ffmpeg binary can be run on this
// machine.
package f6;

public class FfmpegLoadException extends Exception {
    public FfmpegLoadException(String message) {
        super(message);
    }
}
