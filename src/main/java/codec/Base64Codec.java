/*
 * Encodes text as Base64 of its UTF-8 bytes, so the charset is fixed rather than the platform
 * default.
 */
package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Base64Codec {
    /**
     * Base64 of the UTF-8 bytes of the text; flags are those of android.util.Base64.
     */
    public static String encode(String text, int flags) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), flags);
    }
}
