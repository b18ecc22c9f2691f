/*
 * Contract for decoding a complete byte array to a String, with failures reported as IOException.
 */
package charset;

import java.io.IOException;

public interface StringDecoder {
   String decode2(byte[] input) throws IOException;
}
