package charset;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Collection;

import compat.CharsetCompat;

public abstract class Charsets {

   /**
    * Utf-8 decoder.
    */
   public static final StringDecoder DEFAULT_DECODER = Charsets.decoderFor(StandardCharsets.UTF_8);

   /**
    * Ignores case; charsetName is the receiver and must not be null.
    */
   public static boolean namesEqual(final String decimalName, final String charsetName) {
      return namesEqualIgnoreCase(decimalName, charsetName);
   }

   /**
    * Find a {@link StringDecoder} for a given charset name
    *
    * @param charsetName the charset name
    * @return decoder for the given charset. Falls back to the default charset if the charset
    * is not supported
    */
   public static StringDecoder decoderForName(final String charsetName) {
      // An unsupported name falls back to the default charset; replacement is on only if the
      // charset used is UTF-8.
      return new CharsetStringDecoder(
            lookupCharset(charsetName),
            isUtf8OrDefault(lookupCharset(charsetName).name()));
   }

   /**
    * Find a {@link StringDecoder} for a given charset
    *
    * @param charset the charset
    * @return decoder for the given charset.
    */
   public static StringDecoder decoderFor(final Charset charset) {
      // Replacement is on only for UTF-8; other charsets report bad input as an exception.
      return new CharsetStringDecoder(CharsetCompat.resolve(charset), isUtf8(
            CharsetCompat.resolve(charset)));
   }

   public static boolean isUtf8OrDefault(final String name) {
      final String targetName;
      // A null name is judged by the platform default charset instead.
      if (name == null) {
         targetName = Charset.defaultCharset().name();
      } else {
         targetName = name;
      }
      return isUtf8Name(targetName);
   }

   public static boolean isUtf8(Charset charset) {
      return isUtf8Name(CharsetCompat.resolve(charset).name());
   }

   /**
    * Checks whether the given name is the canonical name or one of the aliases of UTF-8,
    * ignoring case.
    *
    * @param charset as a name
    * @return true if the name denotes UTF-8
    */
   public static boolean isUtf8Name(String charset) {
      // Ignoring case, "utf-8" matches the canonical "UTF-8" here without checking aliases.
      if (StandardCharsets.UTF_8.name().equalsIgnoreCase(charset)) {
         return true;
      }
      Collection<String> aliases = StandardCharsets.UTF_8.aliases();
      // A null name gives false, since each alias is the receiver of equalsIgnoreCase.
      return aliases.stream().anyMatch(new CharsetAliasPredicate(charset));
   }

   /**
    * Checks that n1 and n2 are {@link String#equalsIgnoreCase(String)} equal.
    *
    * @return TRUE if n1 equals n2
    */
   public static boolean namesEqualIgnoreCase(String n1, String n2) {
      // n1 may be null and then the result is false; a null n2 throws.
      return n2.equalsIgnoreCase(n1);
   }

   /**
    * Get a {@link Charset} for a given {@link String} canonicalName or alias.
    *
    * @param charsetName the {@link String} for which to get the {@link Charset}
    * @return the {@link Charset} corresponding to the given {@link String} or default {@link
    * Charset}
    */
   public static Charset lookupCharset(String charsetName) {
      // Starts as the default so an unsupported name still returns a usable charset.
      Charset charset = Charset.defaultCharset();
      try {
         charset = CharsetCompat.forName(charsetName);
      } catch (UnsupportedCharsetException e) {
         // use default one
      }
      return charset;
   }
}
