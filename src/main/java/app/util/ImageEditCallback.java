package app.util;

// The list side of a photo drag (ImageSwapAdapter): moves a photo while it is dragged over
// another place, and refreshes the cards (their numbers) once it is dropped.
public interface ImageEditCallback {
    void onRowMoved(int fromPosition, int toPosition);

    void clearAll();
}
