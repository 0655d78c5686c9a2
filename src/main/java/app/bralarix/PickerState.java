/*
 * Holds the settings for one picker dialog: its activity, texts, colors, image, whether it can be
 * cancelled, and the two button handlers.
 */
package app.bralarix;

import android.app.Activity;

public class PickerState {
    public Activity activity;
    public PickerHandler cancelHandler;
    public PickerHandler okHandler;
    public boolean cancelable;
    public String title;
    public String message;

    public String negativeText;
    public String positiveText;

    public int imageResId;

    public String positiveColor;
    public String negativeColor;

    public PickerState(Activity activity){
        this.activity = activity;
    }
}
