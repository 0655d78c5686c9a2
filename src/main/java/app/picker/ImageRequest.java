package app.picker;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * One photo of the media store as the picker offers it: its row id, type, content URI and size in
 * bytes. The row id -1 stands for the camera tile.
 */
public class ImageRequest implements Parcelable {
    public static final long ITEM_ID_CAPTURE = -1;

    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;

    public ImageRequest(long id, String mimeType, long size) {
        this.id = id;
        this.mimeType = mimeType;
        this.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        this.size = size;
    }

    /** Reads the row the cursor stands on (columns _id, mime_type, _size). */
    public static ImageRequest valueOf(Cursor cursor) {
        return new ImageRequest(
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)));
    }

    public boolean isCapture() {
        return id == ITEM_ID_CAPTURE;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageRequest && ((ImageRequest) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeLong(size);
    }

    public static final Creator<ImageRequest> CREATOR = new Creator<ImageRequest>() {
        @Override
        public ImageRequest createFromParcel(Parcel in) {
            return new ImageRequest(in.readLong(), in.readString(), in.readLong());
        }

        @Override
        public ImageRequest[] newArray(int size) {
            return new ImageRequest[size];
        }
    };
}
