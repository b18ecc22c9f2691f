/*
 * Decodes a hex string two digits at a time, so "0aff" becomes the bytes 10 and -1.
 */
package content;

import java.io.ByteArrayOutputStream;

public class HexUtil {
    public static byte[] hexToBytes(String key) {
        ByteArrayOutputStream bufstream = new ByteArrayOutputStream();
        int i = 0;
        while (i < key.length()) {
            int next = i + 2;
            // An odd-length string throws StringIndexOutOfBoundsException on its last digit, and a
            // non-hex pair throws NumberFormatException.
            bufstream.write(Integer.parseInt(key.substring(i, next), 16));
            i = next;
        }
        return bufstream.toByteArray();
    }
}
