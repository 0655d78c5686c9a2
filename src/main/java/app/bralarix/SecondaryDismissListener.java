package app.bralarix;

import android.app.Dialog;
import android.view.View;

/**
 * Runs the optional cancel handler from the shared state and then always dismisses the dialog, so
 * a missing handler just closes it.
 */
public class SecondaryDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final PickerState state;

    public SecondaryDismissListener(PickerState state, Dialog dialog) {
        this.state = state;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (this.state.cancelHandler != null) {
            this.state.cancelHandler.onAction();
        }
        this.dialog.dismiss();
    }
}
