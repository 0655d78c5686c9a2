/*
 * One resolution step; returning null lets UriUtils try the next handler.
 */
package app.media;

import android.content.Context;

import app.picker.ImageRequest;
import app.picker.ImageResult;

public abstract class UriHandler {
  public abstract ImageResult resolve(Context context, ImageRequest request);
}
