// Part of the FFmpeg replacement (the wrapper the app calls is not served by any registry):
// thrown by FfmpegManager.execute when a command is still running or ffmpeg cannot be started.
package f6;

public class FfmpegExecException extends Exception {
    public FfmpegExecException(String message) {
        super(message);
    }

    public FfmpegExecException(String message, Throwable cause) {
        super(message, cause);
    }
}
