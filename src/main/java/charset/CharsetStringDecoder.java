/*
 * Turns a whole byte array into a String with a given charset, building a fresh CharsetDecoder
 * from createDecoder on every decode2 call. The replaceMalformed flag chooses between substituting
 * replacement text for bad input and throwing on it.
 */
package charset;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * Decodes a byte array to a string
 */
public final class CharsetStringDecoder implements StringDecoder {

   /**
    * Text put in place of each malformed or unmappable sequence when replaceMalformed is set.
    */
   public static final String REPLACEMENT_STRING = String.valueOf((char) 0x3f);
   public static final byte[] REPLACEMENT_BYTES = new byte[]{0x3f};
   public static final char[] HEX_DIGITS = new char[]{0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36,
         0x37, 0x38, 0x39, 0x41, 0x42, 0x43, 0x44, 0x45, 0x46};

   public final Charset charset;
   public final boolean replaceMalformed;

   public CharsetStringDecoder(final Charset charset, boolean replaceMalformed) {
      this.charset = charset;
      this.replaceMalformed = replaceMalformed;
   }

   @Override
   public String decode2(byte[] input) throws IOException {
      // A new decoder per call is needed because CharsetDecoder keeps state and must not be shared
      // across threads; in REPORT mode bad input throws CharacterCodingException, which is an
      // IOException.
      return createDecoder().decode(ByteBuffer.wrap(input)).toString();
   }

   public final CharsetDecoder createDecoder() {
      if (replaceMalformed) {
         return charset
               .newDecoder()
               .onMalformedInput(CodingErrorAction.REPLACE)
               .onUnmappableCharacter(CodingErrorAction.REPLACE)
               .replaceWith(REPLACEMENT_STRING);
      } else {
         // Any malformed or unmappable byte sequence makes decode fail instead of producing text.
         return charset
               .newDecoder()
               .onMalformedInput(CodingErrorAction.REPORT)
               .onUnmappableCharacter(CodingErrorAction.REPORT);
      }
   }

}
