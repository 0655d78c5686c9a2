// Stand-in for the device's media store (the "media" content provider), which Robolectric lacks:
// it answers queries on external images (content://media/external/images/media[/<id>]) from the
// image files found in shared storage (the folder holding Pictures), each folder being a bucket. Read only. A test run
// registers it for the authority "media" (Robolectric.setupContentProvider).
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaProvider extends ContentProvider {
    static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_MODIFIED};
    static final Map<String, String> TYPES = Map.of("jpg", "image/jpeg", "jpeg", "image/jpeg",
            "png", "image/png", "gif", "image/gif", "bmp", "image/x-ms-bmp", "webp", "image/webp");

    /** Row ids given to files on first sight, kept while the provider lives. */
    final Map<String, Long> ids = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
                                     String[] selectionArgs, String sortOrder) {
        List<Map<String, Object>> rows = rows(uri);
        if (rows == null) {
            return null;
        }
        // Selections are "<column>=?" terms joined by AND.
        if (selection != null) {
            // Each AND-joined term is treated as "<column>=?" and compared as text with its
            // argument, unlike the real media store, which hands the selection to SQLite, so OR,
            // LIKE, literals or parentheses are not understood here.
            String[] terms = selection.split("(?i) AND ");
            rows.removeIf(row -> {
                for (int i = 0; i < terms.length; i++) {
                    String column = terms[i].replace("=?", "").trim();
                    if (!String.valueOf(row.get(column)).equals(selectionArgs[i])) {
                        return true;
                    }
                }
                return false;
            });
        }
        // Sort orders are "<column> [ASC|DESC]"; ties go by row id.
        if (sortOrder != null) {
            // Only a single column with an optional ASC or DESC is read, where the real media
            // store passes the whole clause to SQLite.
            String[] parts = sortOrder.trim().split("\\s+");
            Comparator<Map<String, Object>> order = Comparator.comparing(row -> (Comparable) row.get(parts[0]));
            order = order.thenComparing(row -> (Long) row.get(MediaStore.Images.Media._ID));
            rows.sort(parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? order.reversed() : order);
        }
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized String getType(Uri uri) {
        List<Map<String, Object>> rows = rows(uri);
        if (rows == null) {
            return null;
        }
        if (uri.getPathSegments().size() == 3) {
            return "vnd.android.cursor.dir/image";
        }
        return rows.isEmpty() ? null : (String) rows.get(0).get(MediaStore.Images.Media.MIME_TYPE);
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<Map<String, Object>> rows = rows(uri);
        if (rows == null || rows.size() != 1 || uri.getPathSegments().size() < 4) {
            throw new FileNotFoundException(uri.toString());
        }
        // The mode argument is ignored and the file always opens read only, unlike the real media
        // store, which can also open media for writing.
        return ParcelFileDescriptor.open(new File((String) rows.get(0).get(MediaStore.Images.Media.DATA)),
                ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /** The rows the URI names (all images, or the one of an id); null for URIs not served. */
    List<Map<String, Object>> rows(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3 || segments.size() > 4
                || !segments.subList(0, 3).equals(Arrays.asList("external", "images", "media"))) {
            return null;
        }
        List<File> files = new ArrayList<>();
        // The shared storage holding the standard folders (Pictures, DCIM, ...).
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile(), files);
        files.sort(Comparator.comparing(File::getAbsolutePath));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (File file : files) {
            Long id = ids.get(file.getAbsolutePath());
            if (id == null) {
                id = (long) ids.size() + 1;
                ids.put(file.getAbsolutePath(), id);
            }
            if (segments.size() == 4 && !segments.get(3).equals(String.valueOf(id))) {
                continue;
            }
            File folder = file.getParentFile();
            Map<String, Object> row = new HashMap<>();
            row.put(MediaStore.Images.Media._ID, id);
            row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            row.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            row.put(MediaStore.Images.Media.BUCKET_ID, (long) folder.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder.getName());
            row.put(MediaStore.Images.Media.MIME_TYPE, TYPES.get(extension(file)));
            row.put(MediaStore.Images.Media.SIZE, file.length());
            row.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
            rows.add(row);
        }
        return rows;
    }

    /** Image files under the folder, skipping hidden files and folders. */
    static void collect(File folder, List<File> files) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, files);
            } else if (TYPES.containsKey(extension(child))) {
                files.add(child);
            }
        }
    }

    static String extension(File file) {
        String name = file.getName();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts, deletes and updates all throw here, where the real media store accepts them
        // from permitted callers.
        throw new UnsupportedOperationException("The media store stand-in is read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media store stand-in is read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media store stand-in is read only");
    }
}
