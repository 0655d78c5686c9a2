package app.common;

import android.util.Log;

/**
 * Argument checks and error reporting shared by the app's helpers.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /** Returns reference, or throws NullPointerException with errorMessage if it is null. */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /** Logs throwable under tag as an error. */
    public static void reportError(String tag, Throwable throwable) {
        Log.e(tag, "Error", throwable);
    }
}
