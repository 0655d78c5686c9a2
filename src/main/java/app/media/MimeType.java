package app.media;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.Locale;

import app.filetype.FileTypeChecker;

/** The photo types the picker can be limited to, by MIME type and file name extensions. */
public enum MimeType implements FileTypeChecker {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp");

    public final String mimeType;
    public final String[] extensions;

    MimeType(String mimeType, String... extensions) {
        this.mimeType = mimeType;
        this.extensions = extensions;
    }

    /** True if the content's type is this one, or its file name ends with one of the extensions. */
    @Override
    public boolean matches(ContentResolver contentResolver, Uri uri) {
        if (uri == null) {
            return false;
        }
        if (mimeType.equals(contentResolver.getType(uri))) {
            return true;
        }
        String path = UriUtils.getFilePath(contentResolver, uri);
        if (path != null) {
            path = path.toLowerCase(Locale.US);
            for (String extension : extensions) {
                if (path.endsWith("." + extension)) {
                    return true;
                }
            }
        }
        return false;
    }
}
