/*
 * Checks the equality, hashing and cache-key digests of the image-loading signature keys. Digests
 * are compared by running SHA-256 over what each key writes with updateDiskCacheKey and over
 * hand-built byte parts. ObjectKey must compare by object yet digest by text. UiModeSignature must
 * split only on the night bits of the UI mode and digest the app's version key before those bits.
 */
package app.signature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.load.Key;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureKeysTest {

    /**
     * Collects exactly what the key writes into a disk cache key.
     */
    private static byte[] digest(Key key) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(md);
        return md.digest();
    }

    /**
     * Hashes the parts in order, to show the byte sequence a key is expected to write.
     */
    private static byte[] digest(byte[]... parts) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (byte[] part : parts) md.update(part);
        return md.digest();
    }

    /**
     * Copies the application's configuration with only uiMode replaced, then returns a context
     * built on that configuration.
     */
    private static Context withUiMode(int uiMode) {
        Context app = RuntimeEnvironment.getApplication();
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.uiMode = uiMode;
        return app.createConfigurationContext(config);
    }

    @Test
    public void objectKeysEqualByObjectAndDigestItsText() throws Exception {
        ObjectKey key = new ObjectKey(42);
        assertEquals(new ObjectKey(42), key);
        assertEquals(new ObjectKey(42).hashCode(), key.hashCode());
        assertNotEquals(new ObjectKey(43), key);
        // Same text, different object: equal digests, yet unequal keys.
        assertNotEquals(new ObjectKey("42"), key);
        assertArrayEquals(digest(new ObjectKey("42")), digest(key));
        // The digest of an integer key equals that of its decimal text in UTF-8.
        assertArrayEquals(digest("42".getBytes(StandardCharsets.UTF_8)), digest(key));
        assertEquals("ObjectKey{object=42}", key.toString());
        // A null object is refused in the constructor with a fixed message.
        NullPointerException e = assertThrows(NullPointerException.class, () -> new ObjectKey(null));
        assertEquals("Argument must not be null", e.getMessage());
        // Digesting no parts matches the empty signature, so it writes no bytes at all.
        assertArrayEquals(digest(new byte[0][]), digest(EmptySignature.INSTANCE));
    }

    @Test
    public void uiModeSignatureSplitsOnlyOnNightBits() throws Exception {
        Context day = withUiMode(Configuration.UI_MODE_NIGHT_NO | Configuration.UI_MODE_TYPE_NORMAL);
        Context night = withUiMode(Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL);
        // Differs from day only in the type bits, which must not affect the key.
        Context dayCar = withUiMode(Configuration.UI_MODE_NIGHT_NO | Configuration.UI_MODE_TYPE_CAR);

        Key dayKey = UiModeSignature.forContext(day);
        Key nightKey = UiModeSignature.forContext(night);
        assertEquals(dayKey, UiModeSignature.forContext(dayCar));
        assertEquals(dayKey.hashCode(), UiModeSignature.forContext(dayCar).hashCode());
        // Car and normal modes give equal keys, equal hashes and identical digests.
        assertArrayEquals(digest(dayKey), digest(UiModeSignature.forContext(dayCar)));
        assertNotEquals(dayKey, nightKey);
        assertFalse(Arrays.equals(digest(dayKey), digest(nightKey)));

        // One version key per package, digested first, then the night bits as 4 big-endian bytes.
        Key version = AppVersionSignature.getVersionSignature(night);
        // Asking with a different context returns the same instance, not just an equal key.
        assertSame(version, AppVersionSignature.getVersionSignature(day));
        // The version code read from the package manager, as decimal text.
        String versionCode = String.valueOf(night.getPackageManager()
                .getPackageInfo(night.getPackageName(), 0).versionCode);
        assertEquals(new ObjectKey(versionCode), version);
        // The night mode constant fits in the low byte, so the three high bytes are zero.
        assertArrayEquals(digest(versionCode.getBytes(StandardCharsets.UTF_8),
                new byte[] {0, 0, 0, (byte) Configuration.UI_MODE_NIGHT_YES}), digest(nightKey));
        // The same night bits over a different version key give an unequal signature.
        assertNotEquals(new UiModeSignature(Configuration.UI_MODE_NIGHT_YES, new ObjectKey("other")),
                nightKey);
    }
}
