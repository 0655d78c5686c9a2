package app.picker;

import java.util.List;
import java.util.Set;

import app.media.MimeType;
import app.media.UriHandler;

/**
 * Settings of the photo picker. The screen that opens the picker fills the one shared instance in
 * {@link Holder#INSTANCE}; the picker reads it while it runs.
 */
public class PickerConfig {

    /** Types a photo must have to be picked (checked by UriUtils.resolveRequest). */
    public Set<MimeType> mimeTypes;
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    /** Theme of the picker screen, applied before its views are made. */
    public int themeId;
    /** Requested screen orientation; -1 leaves it as it is. */
    public int orientation;
    /** Checked photos show their place in the selection (1, 2, ...) instead of a tick. */
    public boolean countable;
    /** How many photos the selection holds at most. */
    public int maxSelectable;
    public int maxImageSelectable;
    public int maxVideoSelectable;
    /** Further checks a photo must pass, tried in order (UriUtils.resolveRequest). */
    public List<UriHandler> filters;
    /** Offers a camera tile in the "All" album. */
    public boolean capture;
    /** Where the camera writes its photo; required when capture is on. */
    public FileProviderHack captureStrategy;
    /** Grid columns, used when gridExpectedSize is 0. */
    public int spanCount;
    /** Wished cell width in pixels; the column count is worked out from the screen width. */
    public int gridExpectedSize;
    /** Share of a cell's width that thumbnails are decoded at. */
    public float thumbnailScale;
    public PickerImageEngine imageEngine;
    /** Set once the picker was configured; without it the picker screen closes at once. */
    public boolean initialized;
    /** Told of every change of the selection while the picker screen lives. */
    public SelectionListener onSelectedListener;
    public boolean originalEnabled;
    public int originalMaxSize;
    public boolean autoHideToolbar;

    public static final class Holder {
        public static final PickerConfig INSTANCE = new PickerConfig();
    }
}
