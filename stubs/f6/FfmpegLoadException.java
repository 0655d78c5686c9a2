// Part of the FFmpeg replacement (the wrapper the app calls is not served by any registry):
// thrown by FfmpegManager.load when no ffmpeg binary can be run on this machine.
package f6;

public class FfmpegLoadException extends Exception {
    public FfmpegLoadException(String message) {
        super(message);
    }
}
