/*
 * Creates DriverKeys for a context from two fixed hex strings.
 */
package content;

import android.content.Context;

public class KeyFactory2 {
    public static DriverKeys create(Context context) {
        return new DriverKeys(context, "0000000000000000000000000000000000", "00000000000000000000000000000000");
    }
}
