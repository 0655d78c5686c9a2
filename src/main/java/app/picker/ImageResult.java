package app.picker;

/** Why a photo may not be picked; the message is shown to the user. */
public class ImageResult {
    public final String message;

    public ImageResult(String message) {
        this.message = message;
    }
}
