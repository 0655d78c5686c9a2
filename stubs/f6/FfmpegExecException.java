// Part of the FFmpeg replacement (the app's FFmpeg wrapper runs an ffmpeg built for Android,
// which cannot run here): thrown by FfmpegManager.execute when a command is still running or
// ffmpeg cannot be started.
package f6;

public class FfmpegExecException extends Exception {
    public FfmpegExecException(String message) {
        super(message);
    }

    public FfmpegExecException(String message, Throwable cause) {
        super(message, cause);
    }
}
