// FFmpeg replacement: the app's FFmpeg wrapper runs an ffmpeg built for Android, which cannot run
// here. This one runs the machine's ffmpeg (Debian's /usr/bin/ffmpeg, installed by .ci/run) with
// ProcessBuilder. load checks that it runs; execute starts a command on a background thread and
// reports to the listener on the main thread: onStart, each output line (ffmpeg ends its progress
// lines with '\r') to onProgress, then onSuccess and onVideoSaved when ffmpeg exits with 0, else
// onFailure with the command's output path (its last argument).
package e6;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import f6.FfmpegExecException;
import f6.FfmpegLoadException;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FfmpegManager {
    public static FfmpegManager instance;
    public static String binary = "/usr/bin/ffmpeg";

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Process process;

    public FfmpegManager(Context context) {
        this.context = context;
    }

    // Throws when there is no ffmpeg binary; else runs "ffmpeg -version" and tells the listener
    // whether it ran.
    public void load(FfmpegLoadListener listener) throws FfmpegLoadException {
        if (!new File(binary).isFile()) {
            throw new FfmpegLoadException("ffmpeg not found at " + binary);
        }
        boolean ran;
        try {
            Process check = new ProcessBuilder(binary, "-version").redirectErrorStream(true).start();
            check.getInputStream().readAllBytes();
            ran = check.waitFor() == 0;
        } catch (Exception e) {
            ran = false;
        }
        if (ran) {
            listener.onLoadSuccess();
        } else {
            listener.onLoadError();
        }
    }

    // Ends a command that is still running, so that a new one can be executed.
    public synchronized void prepare() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }

    public synchronized void execute(String[] command, final FfmpegExecListener listener) throws FfmpegExecException {
        if (process != null && process.isAlive()) {
            throw new FfmpegExecException("an ffmpeg command is already running");
        }
        List<String> args = new ArrayList<>();
        args.add(binary);
        args.addAll(Arrays.asList(command));
        final Process started;
        try {
            started = new ProcessBuilder(args).redirectErrorStream(true).start();
        } catch (Exception e) {
            throw new FfmpegExecException("cannot start ffmpeg", e);
        }
        process = started;
        final String outputPath = command.length > 0 ? command[command.length - 1] : "";
        handler.post(listener::onStart);
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            int exit = -1;
            try (Reader reader = new InputStreamReader(started.getInputStream())) {
                StringBuilder line = new StringBuilder();
                int c;
                while ((c = reader.read()) != -1) {
                    if (c == '\n' || c == '\r') {
                        if (line.length() > 0) {
                            final String message = line.toString();
                            output.append(message).append('\n');
                            handler.post(() -> listener.onProgress(message));
                            line.setLength(0);
                        }
                    } else {
                        line.append((char) c);
                    }
                }
                exit = started.waitFor();
            } catch (Exception e) {
                Log.e("FfmpegManager", "ffmpeg run broken", e);
            }
            synchronized (FfmpegManager.this) {
                if (process == started) {
                    process = null;
                }
            }
            final String result = output.toString();
            if (exit == 0) {
                handler.post(() -> {
                    listener.onSuccess(result);
                    listener.onVideoSaved();
                });
            } else {
                Log.e("FfmpegManager", "ffmpeg exited with " + exit + ":\n" + result);
                handler.post(() -> listener.onFailure(outputPath));
            }
        }, "ffmpeg").start();
    }
}
