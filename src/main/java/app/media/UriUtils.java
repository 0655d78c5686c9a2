/*
 * Static helpers for picked image URIs: checking a request's file type and handing it to
 * configured handlers, reading image dimensions, and turning a URI into a file path.
 */
package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;

import com.belnonor.lyricsvideomaker.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.filetype.FileTypeChecker;
import app.picker.PickerConfig;
import app.picker.ImageRequest;
import app.picker.ImageResult;

public final class UriUtils {


  public static ImageResult resolveRequest(Context context, ImageRequest request) {
    boolean acceptedFileType = false;

    if (context != null) {
      ContentResolver contentResolver = context.getContentResolver();
      // The request is accepted as soon as any configured checker matches the URI through the
      // content resolver.
      for (FileTypeChecker checker : PickerConfig.Holder.INSTANCE.mimeTypes) {
        if (checker.matches(contentResolver, request.uri)) {
          acceptedFileType = true;
          break;
        }
      }
    }

    if (!acceptedFileType) {
      return new ImageResult(context.getString(R.string.error_file_type));
    }

    // Handlers run in list order and the first non-null result wins; null is returned when the
    // list is null or every handler declines.
    List<UriHandler> handlerList = PickerConfig.Holder.INSTANCE.filters;
    if (handlerList != null) {
      for (UriHandler uriHandler : handlerList) {
        ImageResult result = uriHandler.resolve(context, request);
        if (result != null) {
          return result;
        }
      }
    }

    return null;
  }


  public static Point getImageSize(ContentResolver contentResolver, Uri uri) {

    InputStream inputStream = null;

    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // Bounds-only decoding reads the header without allocating pixels; if the stream cannot be
      // decoded, outWidth and outHeight are -1.
      options.inJustDecodeBounds = true;
      inputStream = contentResolver.openInputStream(uri);
      BitmapFactory.decodeStream(inputStream, null, options);
      return new Point(options.outWidth, options.outHeight);
    } catch (FileNotFoundException e) {
      // A URI that cannot be opened yields a 0 by 0 size rather than an exception.
      return new Point(0, 0);
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }


  /**
   * Gets the file path from URI.
   *
   * @param contentResolver - contentResolver.
   * @param imageUri        - imageUri.
   * @return the filepath.
   */
  public static String getFilePath(ContentResolver contentResolver, Uri imageUri) {
    if (imageUri == null) {
      return null;
    }
    if (ContentResolver.SCHEME_CONTENT.equals(imageUri.getScheme())) {
      Cursor cursor = null;
      try {
        cursor =
            contentResolver.query(imageUri, new String[]{MediaStore.Images.ImageColumns.DATA},
                null,
                null,
                null);
        if (cursor == null || !cursor.moveToFirst()) {
          return null;
        }
        return cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    } else {
      return imageUri.getPath();
    }
  }
}
