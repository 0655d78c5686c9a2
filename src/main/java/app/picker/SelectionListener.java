package app.picker;

import android.net.Uri;

import java.util.List;

/** Told of the whole selection, as content URIs and as file paths, each time it changes. */
public interface SelectionListener {
    void onSelected(List<Uri> uris, List<String> paths);
}
