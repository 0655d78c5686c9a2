// Part of the FFmpeg replacement (the app's FFmpeg wrapper runs an ffmpeg built for Android,
// which cannot run here): hears, on the main thread, how an ffmpeg command runs.
package e6;

public interface FfmpegExecListener {
    void onStart();

    // One line of ffmpeg's output, e.g. its "frame=  120 fps=..." progress lines.
    void onProgress(String message);

    // The command failed; message is the path of the output it was writing (may be partial).
    void onFailure(String message);

    // The command succeeded; message is ffmpeg's whole output.
    void onSuccess(String message);

    // Called after onSuccess: the output file is complete.
    void onVideoSaved();
}
