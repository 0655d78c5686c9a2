package app.adapter;

import android.app.Dialog;

// Told when the user confirms a song whose audio is ready: the dialog, the song and the audio file.
public interface AudioSelectHandler {
    void onAudioSelected(Dialog audioSelectionDialog, String audio, String audName);
}
