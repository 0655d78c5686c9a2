package app.bralarix;

import android.app.Dialog;
import android.view.View;

/**
 * Runs the optional OK handler from the shared state and then always dismisses the dialog, so a
 * missing handler just closes it.
 */
public class PrimaryDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final PickerState state;

    public PrimaryDismissListener(PickerState state, Dialog dialog) {
        this.state = state;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (this.state.okHandler != null) {
            this.state.okHandler.onAction();
        }
        this.dialog.dismiss();
    }
}
