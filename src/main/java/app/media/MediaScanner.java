/*
 * Asks the system media scanner to index one file path: the constructor connects at once, the
 * connected callback starts the scan, and completion disconnects and notifies the callback.
 */
package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.belnonor.lyricsvideomaker.gallery.SelectImageActivity.ScanCompleteCallback;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public String path;
    public MediaScannerConnection connection;
    public ScanCallback callback;

    public interface ScanCallback {
    }


    public MediaScanner(Context context, String fileName, ScanCallback callback) {
        path = fileName;
        this.callback = callback;
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(path, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
        // A non-null callback must also implement ScanCompleteCallback, because it is cast to that
        // type here.
        if (callback!=null) ((ScanCompleteCallback) callback).scanComplted();
    }
}
