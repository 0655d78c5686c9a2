package e6;

import android.content.Context;

import java.io.File;

import app.util.PrefsUtil;

// The ffmpeg command that turns the captured frames and the song into the saved video, and the
// clean-up of those frames afterwards.
public class VideoCommands {
    // Output frame rate: the frames span 30 seconds (the service gives count / 30 as their rate),
    // so the video has the 600 frames its progress ("frame=" count / 6) is measured against.
    public static final String OUTPUT_RATE = "20";

    // Arguments for ffmpeg: the numbered frames at the given rate plus the audio, as H.264 (sizes
    // rounded down to even, as yuv420p needs) with AAC audio, overwriting the output.
    public static String[] buildCommand(String framerate, String framePattern, String audioPath, String outputPath) {
        return new String[]{
                "-y",
                "-framerate", framerate,
                "-i", framePattern,
                "-i", audioPath,
                "-map", "0:v", "-map", "1:a",
                "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2",
                "-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p", "-r", OUTPUT_RATE,
                "-c:a", "aac",
                outputPath
        };
    }

    // Deletes the captured frames (Image-N.jpg) from IMAGES_PATH; the slides stay.
    public static void clearTemp(Context context) {
        String imagesPath = PrefsUtil.getInstance(context).getString("IMAGES_PATH");
        if (imagesPath == null) {
            return;
        }
        File[] files = new File(imagesPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith("Image-") && file.getName().endsWith(".jpg")) {
                file.delete();
            }
        }
    }
}
