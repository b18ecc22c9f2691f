/*
 * Holds the decoded key and secret bytes passed to the native drivers, plus a weak reference to a
 * Context. Because assertionsOff is set true in the static block, the length checks never run.
 */
package content;

import android.content.Context;

import java.lang.ref.WeakReference;

public class DriverKeys {
    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    /**
     * A weak reference, so holding the keys does not keep the Context alive.
     */
    public WeakReference<Context> contextRef;
    public final byte[] key;
    public final byte[] secret;

    public DriverKeys(Context context, String key, String secret) {
        // The checks expect 34 hex digits for the key and 32 for the secret, which decode to 17
        // and 16 bytes.
        if (!assertionsOff && key.length() != 34) {
            throw new AssertionError();
        } else if (assertionsOff || secret.length() == 32) {
            contextRef = new WeakReference(context);
            this.key = HexUtil.hexToBytes(key);
            this.secret = HexUtil.hexToBytes(secret);
        } else {
            throw new AssertionError();
        }
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getSecret() {
        return secret;
    }
}
