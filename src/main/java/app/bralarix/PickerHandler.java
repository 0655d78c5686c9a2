package app.bralarix;

// What a button of a PickerState dialog does when pressed (okHandler, cancelHandler).
public interface PickerHandler {
    void onAction();
}
