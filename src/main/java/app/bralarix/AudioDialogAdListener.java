package app.bralarix;

import app.adapter.AudioSelectHandler;
import app.util.PrefsUtil;

public class AudioDialogAdListener extends s3.c_2 {
    public final AudioSelectionDialog audioDialog;

    public void J() {
        if (this.audioDialog.pendingState == 0 && this.audioDialog.ready) {
            PrefsUtil.getInstance(this.audioDialog.context).putString("SELECTED_AUDIO_PATH", this.audioDialog.selectedAudioFile.getAbsolutePath());
            ((AudioSelectHandler) this.audioDialog.listener).onAudioSelected(this.audioDialog.dialog, this.audioDialog.sourceFile.getAbsolutePath(), this.audioDialog.selectedAudioFile.getAbsolutePath());
        }
    }

    public void M() {
    }

    public void N() {
    }

    public AudioDialogAdListener(AudioSelectionDialog audioBottomDialog) {
        super();
        this.audioDialog = audioBottomDialog;
    }
}
