/*
 * Glide signature combining the app version key with the night-mode bits of the UI mode, so cached
 * images differ between light and dark themes.
 */
package app.signature;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeSignature implements Key {
  public final int uiMode;
  public final Key delegate;

  public UiModeSignature(int uiMode, Key delegate) {
    this.uiMode = uiMode;
    this.delegate = delegate;
  }

  public static Key forContext(Context context) {
    Key delegate = AppVersionSignature.getVersionSignature(context);
    // Masking keeps only the night bits, so a change in UI mode type alone does not alter the key.
    int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return new UiModeSignature(uiMode, delegate);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    delegate.updateDiskCacheKey(messageDigest);
    // The delegate's bytes go in first, then uiMode as four big-endian bytes; UI_MODE_NIGHT_YES,
    // 0x20, adds 00 00 00 20.
    byte[] uiModeBytes = ByteBuffer.allocate(4).putInt(uiMode).array();
    messageDigest.update(uiModeBytes);
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof UiModeSignature)) {
      return false;
    }

    UiModeSignature other = (UiModeSignature) object;
    return uiMode == other.uiMode && delegate.equals(other.delegate);
  }

  @Override
  public int hashCode() {
    return Util.hashCode(delegate, uiMode);
  }
}
