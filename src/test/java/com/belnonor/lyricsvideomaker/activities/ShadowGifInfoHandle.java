// Stand-in, for the runs only, of android-gif-drawable's native GIF decoder, which cannot be
// loaded here: no library is loaded, and opening an image fails as the decoder fails on a
// file that is not a GIF, so GifImageView shows the resource as a plain image.
package com.belnonor.lyricsvideomaker.activities;

import java.io.FileDescriptor;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import pl.droidsonroids.gif.GifError;
import pl.droidsonroids.gif.GifIOException;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginal) throws IOException {
        throw ReflectionHelpers.callConstructor(GifIOException.class,
                ClassParameter.from(int.class, GifError.NOT_GIF_FILE.getErrorCode()), ClassParameter.from(String.class, null));
    }
}
