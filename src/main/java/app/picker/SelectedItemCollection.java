package app.picker;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.belnonor.lyricsvideomaker.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.media.UriUtils;

/** The photos picked so far, in the order they were picked. */
public class SelectedItemCollection {
    public static final String STATE_SELECTION = "state_selection";

    public final Context context;
    public LinkedHashSet<ImageRequest> items;

    public SelectedItemCollection(Context context) {
        this.context = context;
    }

    /** Starts empty, or with the photos saved by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            items = new LinkedHashSet<>();
        } else {
            List<ImageRequest> saved = savedInstanceState.getParcelableArrayList(STATE_SELECTION);
            items = new LinkedHashSet<>(saved);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(items));
    }

    public boolean add(ImageRequest item) {
        return items.add(item);
    }

    public boolean remove(ImageRequest item) {
        return items.remove(item);
    }

    public boolean isSelected(ImageRequest item) {
        return items.contains(item);
    }

    public List<ImageRequest> asList() {
        return new ArrayList<>(items);
    }

    public List<Uri> asListOfUri() {
        List<Uri> uris = new ArrayList<>();
        for (ImageRequest item : items) {
            uris.add(item.uri);
        }
        return uris;
    }

    /** The file paths of the picked photos, looked up in the media store. */
    public ArrayList<String> asListOfString() {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageRequest item : items) {
            paths.add(UriUtils.getFilePath(context.getContentResolver(), item.uri));
        }
        return paths;
    }

    /** Null when the photo may be added: the selection is not full and the photo passes the checks. */
    public ImageResult isAcceptable(ImageRequest item) {
        int max = PickerConfig.Holder.INSTANCE.maxSelectable;
        if (items.size() >= max) {
            return new ImageResult(context.getString(R.string.error_over_count, max));
        }
        return UriUtils.resolveRequest(context, item);
    }

    /** The photo's place in the selection, counting from 1; 0 if it is not picked. */
    public int checkedNumOf(ImageRequest item) {
        return asList().indexOf(item) + 1;
    }
}
