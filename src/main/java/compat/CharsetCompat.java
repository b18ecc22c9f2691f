/*
 * Resolves a charset or a charset name, mapping null to the platform default charset instead of
 * failing.
 */
package compat;

import java.nio.charset.Charset;

public final class CharsetCompat {

   /**
    * No instances; both helpers are static.
    */
   private CharsetCompat() {
   }

   /**
    * The given charset, or the platform default when it is null.
    */
   public static Charset resolve(final Charset charset) {
      return charset == null ? Charset.defaultCharset() : charset;
   }

   /**
    * The charset of that name, or the platform default when the name is null. An unknown name
    * throws UnsupportedCharsetException.
    */
   public static Charset forName(final String charsetName) {
      return charsetName == null ? Charset.defaultCharset() : Charset.forName(charsetName);
   }
}
