/*
 * Glide key wrapping a non-null object, whose identity comes from that object's equals, hashCode
 * and string form.
 */
package app.signature;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import app.common.Preconditions;
import app.util.Strings;

public final  class ObjectKey implements Key {
  public final Object object;

  public ObjectKey(Object object) {
    Preconditions.checkNotNull(object, "Argument must not be null");
    this.object = object;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The digest sees only the toString bytes in CHARSET, so objects with equal strings share disk
    // entries even when equals tells them apart.
    messageDigest.update(object.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof ObjectKey) {
      ObjectKey otherKey = (ObjectKey) other;
      return object.equals(otherKey.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return Strings.newStringBuilder("ObjectKey{object=")
        .append(object).append('}')
        .toString();
  }
}
