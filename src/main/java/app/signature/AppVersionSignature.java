/*
 * Produces a Glide cache signature per package from the installed version code, cached in a
 * concurrent map so each package is normally resolved once.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import app.util.Strings;

public final class AppVersionSignature {
  public static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

  public static Key getVersionSignature(Context context) {
    String packageName = context.getPackageName();
    Key key = signatureCache.get(packageName);
    if (key == null) {
      PackageInfo info = null;
      try {
        info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      } catch (PackageManager.NameNotFoundException e) {
        Log.e("AppVersionSignature", Strings.newStringBuilder("Cannot resolve info for")
            .append(context.getPackageName()).toString(), e);
      }

      // Without package info a random UUID is used, so the key matches nothing cached earlier and
      // older disk entries are not reused.
      String versionCode = info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
      key = new ObjectKey(versionCode);
      // putIfAbsent makes racing callers all return whichever key was stored first.
      Key existing = signatureCache.putIfAbsent(packageName, key);
      if (existing != null) {
        key = existing;
      }
    }
    return key;
  }
}
