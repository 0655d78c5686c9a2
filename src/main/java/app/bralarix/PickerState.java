package app.bralarix;

import android.app.Activity;

public class PickerState {
    public Activity activity;
    public PickerHandler cancelHandler;
    public PickerHandler okHandler;
    public boolean selected;
    public String header;
    public String footer;

    public String sourcePath;
    public String outputPath;

    public int count;

    public String subtitle;
    public String label;

    public PickerState(Activity activity){
        this.activity = activity;
    }
}
