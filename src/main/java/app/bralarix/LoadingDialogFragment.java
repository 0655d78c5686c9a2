/*
 * Shows a transparent, untitled dialog with the message "Loading Video Ad..". The user cannot
 * dismiss it, so the code that shows it must also close it.
 */
package app.bralarix;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.belnonor.lyricsvideomaker.R;

public class LoadingDialogFragment extends DialogFragment {
    public Dialog dialog;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.dialog = super.onCreateDialog(savedInstanceState);
        // On platforms older than KitKat the title bar is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.dialog.getWindow();
            window.getClass();
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.setContentView(R.layout.loading);
        // With this set, the back key and outside taps do not close the dialog, so only a dismiss
        // call from code ends it.
        this.dialog.setCancelable(false);
        ((TextView) this.dialog.findViewById(R.id.title)).setText("Loading Video Ad..");
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this.dialog;
    }
}
