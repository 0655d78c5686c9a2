/*
 * Helpers shared by the screens: a connectivity check, a progress spinner dialog kept in a static
 * field so the caller can dismiss it later, and a coloured snackbar with an optional action.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.google.android.material.snackbar.Snackbar;

// Dialog, snackbar and network helpers shared by the screens.
public class DialogUtil {
    // The progress dialog shown by showProgress, dismissed by its caller when the work is done.
    public static Dialog dialog;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service, no network is reported.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showProgress(Activity activity) {
        // Each call replaces the stored reference, so only the latest dialog can be reached
        // through it.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps do not close it; only dismissing the stored dialog does.
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
        // The transparent window background leaves only the spinner visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public static Snackbar showSnackbar(Activity activity, View view, int backgroundColor, int duration,
                                        String message, String action, View.OnClickListener actionListener) {
        Snackbar snackbar = Snackbar.make(view, message, duration);
        snackbar.getView().setBackgroundColor(backgroundColor);
        if (action != null) {
            // Snackbar shows the action button only when a listener is given, so a listener that
            // does nothing is put in when none is passed; a tap then just dismisses the snackbar.
            snackbar.setAction(action, actionListener != null ? actionListener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        snackbar.show();
        return snackbar;
    }
}
