package app.bralarix;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.belnonor.lyricsvideomaker.R;

public class LoadingDialogFragment extends DialogFragment {
    public Dialog dialog;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.dialog = super.onCreateDialog(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = this.dialog.getWindow();
            window.getClass();
            window.requestFeature(1);
        }
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.dialog.setContentView(R.layout.loading);
        this.dialog.setCancelable(false);
        ((TextView) this.dialog.findViewById(R.id.title)).setText("Loading Video Ad..");
        this.dialog.getWindow().setLayout(-1, -2);
        return this.dialog;
    }
}
