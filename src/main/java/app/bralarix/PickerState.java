package app.bralarix;

import android.app.Activity;

public class PickerState {
    public Activity activity;
    public PickerHandler cancelHandler;
    public PickerHandler okHandler;
    public boolean selected;
    public String title;
    public String message;

    public String sourcePath;
    public String outputPath;

    public int count;

    public String positiveColor;
    public String negativeColor;

    public PickerState(Activity activity){
        this.activity = activity;
    }
}
