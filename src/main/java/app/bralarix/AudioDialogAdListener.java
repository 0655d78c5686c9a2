/*
 * Finishes an audio selection after the interstitial ad that the preview dialog showed is closed.
 * It reports the selection only when that dialog's confirm step left it ready.
 */
package app.bralarix;

import app.util.PrefsUtil;

import com.google.android.gms.ads.AdListener;

public class AudioDialogAdListener extends AdListener {
    public final AudioSelectionDialog audioDialog;

    /**
     * This runs the same step as the dialog's no-ad confirm path. It runs only when pendingState
     * is 0 and a local copy exists: it stores the cached path as SELECTED_AUDIO_PATH and then
     * reports the source and cached paths to the listener.
     */
    public void onAdClosed() {
        if (this.audioDialog.pendingState == 0 && this.audioDialog.ready) {
            PrefsUtil.getInstance(this.audioDialog.context).putString("SELECTED_AUDIO_PATH", this.audioDialog.selectedAudioFile.getAbsolutePath());
            this.audioDialog.listener.onAudioSelected(this.audioDialog.dialog, this.audioDialog.sourceFile.getAbsolutePath(), this.audioDialog.selectedAudioFile.getAbsolutePath());
        }
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public AudioDialogAdListener(AudioSelectionDialog audioBottomDialog) {
        super();
        this.audioDialog = audioBottomDialog;
    }
}
