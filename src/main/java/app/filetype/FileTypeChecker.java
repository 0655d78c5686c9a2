package app.filetype;

import android.content.ContentResolver;
import android.net.Uri;

/** Says whether the content at a URI is of a given file type. */
public interface FileTypeChecker {
    boolean matches(ContentResolver contentResolver, Uri uri);
}
