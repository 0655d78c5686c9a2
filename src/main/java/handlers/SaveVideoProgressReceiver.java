/*
 * Forwards each progress broadcast to the static SaveVideoActivity.updateProgress, passing a
 * boolean flag and an integer progress; missing extras default to true and 0.
 */
package handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnonor.lyricsvideomaker.activities.SaveVideoActivity;

public class SaveVideoProgressReceiver extends BroadcastReceiver {
    public SaveVideoProgressReceiver(SaveVideoActivity activity) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SaveVideoActivity.updateProgress(intent.getBooleanExtra("boolean", true),
                intent.getIntExtra("progress", 0));
    }
}
